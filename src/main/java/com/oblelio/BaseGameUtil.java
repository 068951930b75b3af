package com.oblelio;

import android.os.Build;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The part of the Lua bridge that needs no channel SDK: the engine's exit dialog and device info.
 */
public class BaseGameUtil {
	/** Title, message, confirm and cancel of the exit dialog. */
	protected static final String[] exitTips = { "提示", "确定要退出游戏吗？", "确定", "取消" };

	/**
	 * The engine shows the dialog with these texts; GameUtilTest expects this exact title and
	 * message before init.
	 */
	public static void exitGameConfirm() {
		Cocos2dxActivity.arpgexit(exitTips[0], exitTips[1], exitTips[2], exitTips[3]);
	}

	/** The device's model and Android version, e.g. "Pixel 5,11". */
	public static String getPhoneInfo() {
		return Build.MODEL + "," + Build.VERSION.RELEASE;
	}

	/**
	 * Only the manufacturer, without the model; Lua reads it through getParam("getFacNo").
	 */
	public static String getFacNo() {
		return Build.MANUFACTURER;
	}
}
