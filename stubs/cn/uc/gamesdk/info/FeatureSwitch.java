/*
 * Stand-in for the channel game SDK (cn.uc.gamesdk), a sign-in and billing service that is not
 * part of this build: only the members that the game calls.
 */
package cn.uc.gamesdk.info;

/** The stand-in has no pay history or logout pages to switch. */
public class FeatureSwitch {
	public FeatureSwitch(boolean payHistoryEnabled, boolean logoutEnabled) {
	}
}
