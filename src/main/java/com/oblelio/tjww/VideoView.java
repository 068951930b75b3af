/*
 * A SurfaceView that owns at most one MediaPlayer. surfaceCreated builds and starts it from the
 * descriptor given to setVideo, and surfaceDestroyed releases it. Both playback completion and a
 * finger lifted off the view call the same onVideoFinish on the activity player.
 */
package com.oblelio.tjww;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.oblelio.util.JyLog;

import java.io.IOException;

/**
 * The surface that AppVideoPlayer puts over the game. It plays the video once its surface exists;
 * when the video completes, or the player touches it to skip, the video is finished.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback, MediaPlayer.OnCompletionListener {
	private AssetFileDescriptor video;
	private MediaPlayer player;

	public VideoView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public void setVideo(AssetFileDescriptor afd) {
		video = afd;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// With no video set no player is made, so the view stays blank until it is touched.
		if (video == null) {
			return;
		}
		player = new MediaPlayer();
		try {
			player.setDataSource(video.getFileDescriptor(), video.getStartOffset(), video.getLength());
			player.setDisplay(holder);
			player.setOnCompletionListener(this);
			// prepare is synchronous, so start can follow it directly. An IOException is logged
			// and leaves a player that was never started, which surfaceDestroyed still releases.
			player.prepare();
			player.start();
		} catch (IOException e) {
			JyLog.e(e.getMessage(), e);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		AppActivityManager.getInstance().getActivityPlayer().onVideoFinish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// A touch does not stop the player here; the player is released only when the surface
			// is destroyed.
			AppActivityManager.getInstance().getActivityPlayer().onVideoFinish();
		}
		// Returning true consumes ACTION_DOWN as well, which is what lets the later ACTION_UP
		// reach this view.
		return true;
	}
}
