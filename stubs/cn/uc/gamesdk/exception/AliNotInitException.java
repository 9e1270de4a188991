// Stand-in for the UC game SDK (not served by any registry): thrown when a call comes before init.
package cn.uc.gamesdk.exception;

public class AliNotInitException extends Exception {
	public AliNotInitException() {
		super("sdk not initialized");
	}
}
