/*
 * Stand-in for the channel game SDK (cn.uc.gamesdk), a sign-in and billing service that is not
 * part of this build: only the members that the game calls.
 */
package cn.uc.gamesdk.info;

/** The stand-in serves one game on one server, so it reads none of this. */
public class GameParamInfo {
	public void setCpId(int cpId) {
	}

	public void setGameId(int gameId) {
	}

	public void setServerId(int serverId) {
	}

	public void setFeatureSwitch(FeatureSwitch featureSwitch) {
	}
}
