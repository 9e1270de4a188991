// Stand-in for the UC game SDK (not served by any registry): the ids that the game was given by UC.
package cn.uc.gamesdk.open;

public class GameParamInfo {
	private int cpId;
	private int gameId;
	private int serverId;
	private UCOrientation orientation;

	public void setCpId(int cpId) {
		this.cpId = cpId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public int getGameId() {
		return gameId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setOrientation(UCOrientation orientation) {
		this.orientation = orientation;
	}
}
