package com.oblelio.notify;

import android.content.Context;

import org.json.JSONObject;

/**
 * An implementation returns null when no notice is due at curHourMinute.
 */
public interface INotifyUtil {
	/**
	 * @return parse json configure and get the specific notice content
	 */

	public Notify parseNotify(JSONObject jsonResult, Context context, String curHourMinute);
}
