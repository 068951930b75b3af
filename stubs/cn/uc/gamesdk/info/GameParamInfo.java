/*
 * Stand-in for the channel game SDK (cn.uc.gamesdk), a sign-in and billing service that is not
 * part of this build: only the members that the game calls.
 */
package cn.uc.gamesdk.info;

public class GameParamInfo {
	private int cpId;
	private int gameId;
	private int serverId;
	private FeatureSwitch featureSwitch;

	public void setCpId(int cpId) {
		this.cpId = cpId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setFeatureSwitch(FeatureSwitch featureSwitch) {
		this.featureSwitch = featureSwitch;
	}
}
