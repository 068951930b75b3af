/*
 * Process-wide holder for the current Cocos2d-x activity and its video player, which also hands
 * that activity to voice management and starts a background service. getInstance lazily creates
 * the one shared instance. The stored activity is what helpers such as SystemUtil read later, so
 * initActivity must run before them.
 */
package com.oblelio.tjww;

import android.content.Intent;
import android.util.Log;

import com.oblelio.AppVoiceCallbackListener;
import com.oblelio.voice.utils.VoiceManagement;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivityManager {
	private static final String TAG="oblelio";
	private Cocos2dxActivity activity;
	private IActivityPlayer activityPlayer;

    private static AppActivityManager _instance = null;
    
    public static AppActivityManager getInstance() {
        if (_instance == null) {
            _instance = new AppActivityManager();
        }
        return _instance;
    }
        
    public void initActivity(Cocos2dxActivity activity, boolean isInitVideoPlayer) {
    	// This overload always turns voice setup on.
    	initActivity(activity, isInitVideoPlayer, true);
    }
    
    public void initActivity(Cocos2dxActivity _activity, boolean isInitVideoPlayer, boolean isInitVoice) {
    	// A null activity is not stored, but it is still passed to the video player and voice
    	// manager below. AppVideoPlayer's constructor reads the activity's window, so a real
    	// activity is needed when isInitVideoPlayer is true.
    	if (_activity != null) {
    		this.setActivity(_activity);
    	}
    	if (isInitVideoPlayer) {
    		this.setActivityPlayer(new AppVideoPlayer(_activity));
    	}
    	if (isInitVoice) {
    		// 初始化语音
        	VoiceManagement.getInstance().setActivity(_activity);
        	VoiceManagement.getInstance().setVoiceCallBackListener(new AppVoiceCallbackListener(_activity));
    	}
    }
    
    public void initNotifyService(Cocos2dxActivity _activity, Class<?> cls) {
    	// 初始化定时系统服务
		Log.v(TAG, "初始化定时系统服务");
		Intent intent = new Intent(_activity, cls);
        // Started rather than bound, so the service runs until it is stopped.
        _activity.startService(intent);
    }

	public Cocos2dxActivity getActivity() {
		return activity;
	}

	public void setActivity(Cocos2dxActivity activity) {
		this.activity = activity;
	}

	public IActivityPlayer getActivityPlayer() {
		return activityPlayer;
	}

	public void setActivityPlayer(IActivityPlayer activityPlayer) {
		this.activityPlayer = activityPlayer;
	}
}
