/*
 * Keeps a NoticeReceiver registered for ACTION_TIME_TICK for as long as the service lives. Binding
 * is not supported, so the service only runs when started.
 */
package com.oblelio.tjww;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.oblelio.jyoupay.R;
import com.oblelio.notify.NoticeReceiver;

/**
 * 定时通知服务：TIME_TICK只发给运行时注册的接收器，所以在这里注册
 */
public class MyService extends Service {
	private NoticeReceiver noticeReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		noticeReceiver = new NoticeReceiver(AppActivity.class, MyService.class, R.drawable.ic_launcher);
		registerReceiver(noticeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
	}

	@Override
	public void onDestroy() {
		// Undoes the registration made in onCreate, so no tick receiver outlives the service.
		unregisterReceiver(noticeReceiver);
		super.onDestroy();
	}
}
