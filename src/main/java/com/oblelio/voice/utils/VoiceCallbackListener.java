package com.oblelio.voice.utils;

/**
 * Callbacks from voice recognition and playback, forwarded to the Lua side.
 */
public interface VoiceCallbackListener {

	/**
	 * 有语音结果返回,语音识别需要开启SpeechUtility的配置
	 * @param result 返回识别结果
	 */
	public void onResult(String result);
	
	/**
	 * Called when the beginning of speech has sent by server.<br>
	 * Need to setting {@link com.iflytek.cloud.SpeechConstant#MVR_ENABLE} to 1 and
	 * {@link com.iflytek.cloud.SpeechConstant#ENGINE_TYPE} to {@link com.iflytek.cloud.SpeechConstant#TYPE_CLOUD}
	 * the prior condition is "Enable voice wake-up"
	 * or {@link com.iflytek.cloud.SpeechConstant#VAD_BOS}
	 * or {@link com.iflytek.cloud.SpeechConstant#VAD_EOS}.
	 */
	public void onBeginOfSpeech();

	/**
	 * Called when an error occurred.
	 *
	 * @param errorStr
	 */
	public void onError(String errorStr);

	/**
	 * Called when user closed the voice input panel.
	 */
	public void onEndOfSpeech();

	/**
	 * uri of the sound recording, the uri can be parsed using the method parse in SpeechUtility.<br>
	 * Need to setting {@link com.iflytek.cloud.SpeechConstant#AUDIO_FORMAT} to
	 * {@link com.iflytek.cloud.SpeechConstant#FORMAT_WAV}<br>
	 * and setting {@link com.iflytek.cloud.SpeechConstant#ASR_AUDIO_PATH} to specify the file path.
	 * eg:SpeechUtility.parse(SpeechUtility.getUri(SpeechConstant.ASR_AUDIO_PATH))
	 *
	 */
	public void onRecordFinish();

	/**
	 * Called when volume level updated.
	 */
	public void onVolumeChanged(float percent);

	

	/**
	 * 设置开放平台语音识别KEY
	 * @param _token
	 */
	public void setAccessToken(String _token);

	/**
	 * 调用LUA底层接口
	 * @param msg
	 */
	void onVoiceGet(String msg);

	/**
	 * 调用LUA底层接口
	 * @param msg
	 */
	void onVoicePut(String msg);


	/**
	 * 设置LUA工程写文件路径，用于StreamMgrAndroid写文件
	 * @param pathName
	 */
	void setLuaWritePath(String pathName);
	
	/**
	 * 播放语音结束
	 */
	public void onPlayVoiceFinish();
}
