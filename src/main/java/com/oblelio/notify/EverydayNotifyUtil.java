/*
 * Picks the daily notification whose "hhmm" equals the current time from the config's
 * "EverydayNotify" array and turns it into a Notify. Any parse error is logged and yields null.
 */
package com.oblelio.notify;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class EverydayNotifyUtil implements INotifyUtil {

	private static final String TAG = "oblelioTAG";

	@Override
	public Notify parseNotify(JSONObject jsonResult, Context context,
			String curHourMinute) {
		try {
			if (!jsonResult.isNull("EverydayNotify")) {
				JSONArray jsonArray = jsonResult.getJSONArray("EverydayNotify");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsObj = jsonArray.getJSONObject(i);
					// The first matching entry wins, so later entries with the same "hhmm" are
					// never shown.
					if (curHourMinute.equals(jsObj.getString("hhmm"))) {
						Notify notify = new Notify();
						// The "id" is read as a string and converted; a non-numeric value throws
						// and ends in the catch.
						notify.setId(Integer.valueOf(jsObj.getString("id")));
						notify.setTitle(jsObj.getString("title"));
						notify.setContentTitle(jsObj.getString("title"));
						notify.setContentText(jsObj.getString("content"));
						return notify;
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
		return null;
	}

}
