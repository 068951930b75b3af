package com.oblelio.tjww;

/**
 * Implemented by the video player that the activity manager holds.
 */
public interface IActivityPlayer {
	/**
	 * 播放视频
	 * @param name 视频文件名目
	 */
	public void onPlayVideo(String name);
	
	/**
	 * 视频完成时使用
	 */
	public void onVideoFinish();
}
