/*
 * Plays a video from the app's assets as a view added over the activity's decor view. When the
 * video finishes, the view is removed and the Lua global onVideoFinish is called. Each play
 * creates a new view, which onVideoFinish detaches and drops.
 */
package com.oblelio.tjww;

import android.content.res.AssetFileDescriptor;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class AppVideoPlayer implements IActivityPlayer {
	
	private Cocos2dxActivity activity = null;
	private VideoView videoView;
	private ViewGroup group;
	private LinearLayout skipLayout;

	public AppVideoPlayer(Cocos2dxActivity _activity) {
		this.activity = _activity;
		group = (ViewGroup) activity.getWindow().getDecorView();
	}

	@Override
	public void onPlayVideo(String name) {
		videoView = new VideoView(activity);
		try {
			// If the asset cannot be opened, the stack trace is printed and the view is still
			// added with no video set.
			AssetFileDescriptor afd = activity.getAssets().openFd(name);
			videoView.setVideo(afd);
		} catch (IOException e) {
			e.printStackTrace();
		}
		group.addView(videoView);
		videoView.setZOrderMediaOverlay(true);
	}



	@Override
	public void onVideoFinish() {
		group.removeView(videoView);
		group.removeView(skipLayout);
		skipLayout = null;
		this.videoView = null;
		
		// 通知Lua视频播放结束
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onVideoFinish", "");
			}
		});
	}
}
