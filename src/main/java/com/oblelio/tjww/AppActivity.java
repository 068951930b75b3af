/*
 * Main Cocos2d-x activity that registers itself statically and with AppActivityManager, starts the
 * notification service, sets up payment and sets the screen timeout. Static entry points relaunch
 * the app on the UI thread or show an SDK quit dialog, and the back key goes to a game exit
 * confirmation.
 */
package com.oblelio.tjww;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;

import com.oblelio.GameMiscInfo;
import com.oblelio.GameUtil;
import com.oblelio.jyoupay.PayManagement;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

	/**
	 * Set in onCreate, so restartGame must not be called before the activity has been created.
	 */
	public static AppActivity s_oActivityInstance = null;
	static String hostIPAddress = "0.0.0.0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		s_oActivityInstance  = this;
		
		// 初始化Activity
		AppActivityManager.getInstance().initActivity(this, true);
		AppActivityManager.getInstance().initNotifyService(this, MyService.class);
		PayManagement.createManagement(GameMiscInfo.getInstance(), this);
		
		// 设置屏幕超时时间为180秒
		Settings.System.putInt(getContentResolver(),
	                Settings.System.SCREEN_OFF_TIMEOUT, 180000);
		
		
	}

		
	public static void restartGame(){
		// Moves to the UI thread so the relaunch can be requested from any thread.
		s_oActivityInstance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				s_oActivityInstance.restart();
			}
		});
	}
	
	public void restart()
	{
		System.out.println("-----------------------" + getBaseContext().getPackageName());
        Intent i = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage( getBaseContext().getPackageName() );
        // CLEAR_TOP brings an existing launch activity to the front and removes the activities
        // above it, instead of stacking another copy.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
	}
	
	
	public static void rebootApp(){
		restartGame();
	    }
	public static void arpgexit(String tipTemp, String contentTemp, String leftstrTemp,String rightstrTemp)
	{
		// SDK退出窗口
		GameUtil.doSdkQuit(tipTemp, contentTemp, leftstrTemp, rightstrTemp);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GameUtil.exitGameConfirm();
			// Returning true consumes the back press, so the default finish does not run and the
			// exit confirmation decides.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
