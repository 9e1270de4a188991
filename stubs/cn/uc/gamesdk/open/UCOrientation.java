// Stand-in for the UC game SDK (not served by any registry): the screen orientation of the game.
package cn.uc.gamesdk.open;

public enum UCOrientation {
	LANDSCAPE
}
