/*
 * Forwards voice-module events to Lua. Every callback queues a Runnable on the stored activity's
 * GL thread, and that Runnable calls a Lua global function by name with one string argument.
 * Events without data pass an empty string. The activity is the only state, and every method needs
 * it to be non-null.
 */
package com.oblelio;

import com.oblelio.voice.utils.VoiceCallbackListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class AppVoiceCallbackListener implements VoiceCallbackListener {
	/**
	 * Activity whose GL thread runs each Lua call. It is set once in the constructor, and every
	 * callback dereferences it.
	 */
	private Cocos2dxActivity instance;

	public AppVoiceCallbackListener(Cocos2dxActivity activity) {
		instance = activity;
	}
	
	public void onBeginOfSpeech() {
		// The Lua call runs later on the GL thread, not on the thread that reports the event, so
		// this method returns before Lua sees the event.
		instance.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onVoiceBeginOfSpeech", "");
			}
		});
	}

	public void onEndOfSpeech() {
		instance.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onVoiceEndOfSpeech", "");
			}
		});
	}

	/**
	 * The parameter is final so the anonymous Runnable can capture it. The string reaches Lua
	 * unchanged.
	 */
	public void onResult(final String resultStr) {
		instance.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onVoiceResult", resultStr);
			}
		});
	}
	
	public void onVolumeChanged(final float volume) {
		instance.runOnGLThread(new Runnable() {
			public void run() {
				// Concatenating with "" uses Float.toString, so 0.5f arrives as "0.5" and 3f as
				// "3.0".
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onVoiceVolumeChanged", volume+"");
			}
		});
	}
	
	public void onError(final String errStr) {
		instance.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onVoiceError", errStr);
			}
		});
	}
	
	public void onPlayVoiceFinish() {
		instance.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onPlayVoiceFinish", "");
			}
		});
	}
	
	public void onRecordFinish() {
		instance.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onPlayVoiceFinish", "");
			}
		});
	}
	
	public void setAccessToken(final String accessToken){
		instance.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setAccessToken", accessToken);
			}
		});
	}
	
	public void onVoicePut(final String succ) {
		instance.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onVoicePut", succ);
			}
		});
	}
	
	public void onVoiceGet(final String succ) {
		instance.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onVoiceGet", succ);
			}
		});
	}
	
	public void setLuaWritePath(final String path) {
		instance.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setLuaWritePath", path);
			}
		});
	}
}
