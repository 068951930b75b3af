package com.oblelio.voice.utils;

import android.app.Activity;

/**
 * Holds the activity and the listener to which voice results are handed.
 */
public class VoiceManagement {
	/**
	 * Created eagerly, so getInstance never returns null; its fields stay null until set.
	 */
	private static VoiceManagement instance = new VoiceManagement();

	private Activity activity;
	/**
	 * AppActivityTest reads this field by name through reflection.
	 */
	private VoiceCallbackListener voiceCallBackListener;

	public static VoiceManagement getInstance() {
		return instance;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setVoiceCallBackListener(VoiceCallbackListener listener) {
		voiceCallBackListener = listener;
	}
}
