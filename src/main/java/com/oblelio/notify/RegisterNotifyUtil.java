/*
 * Chooses a notification by how many days have passed since the role was created and by the
 * current time. The creation time comes from UserInfo.json in the app files directory, and the
 * entries come from the config's "RegisterNotify" array. A missing file, no match or any error
 * yields null.
 */
package com.oblelio.notify;

import android.content.Context;

import com.oblelio.util.FileUtil;
import com.oblelio.util.JyLog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RegisterNotifyUtil implements INotifyUtil {

	private static final String TAG = "oblelioTAG";

	/**
	 * Returns null when the file does not exist. "CreateTime" holds seconds and is multiplied by
	 * 1000 into milliseconds for Date.
	 */
	private Date readRoleCreateDate(Context context) throws IOException,
			JSONException {
		String filePath = context.getFilesDir() + File.separator + "UserInfo.json";
		File f = new File(filePath);
		if (f.exists()) {
			String strJson = FileUtil.readFileContent(f);
			JSONObject jsonResult = new JSONObject(new JSONTokener(strJson));

			return new Date(jsonResult.getLong("CreateTime") * 1000);
		} else {
			return null;
		}

	}

	@Override
	public Notify parseNotify(JSONObject jsonResult, Context context,
			String curHourMinute) {
		try {
			Date roleCreateDate = readRoleCreateDate(context);
			if (roleCreateDate == null) {
				return null;
			}

			SimpleDateFormat fmt = new SimpleDateFormat(
					"yyyy-MM-dd 00:00:00", Locale.CHINA);
			// The pattern writes a literal 00:00:00, so formatting and then parsing gives midnight
			// of the creation day in the default time zone.
			Date roleCreateDateZero = fmt.parse(fmt.format(roleCreateDate));
			Date today = new Date();

			// all just the day's div value, have ignore the hour/minute/second
			// value
			long diffDays = (today.getTime() - roleCreateDateZero.getTime())
					/ 3600 / 24 / 1000;

			if (!jsonResult.isNull("RegisterNotify")) {
				JSONArray jsonArray = jsonResult.getJSONArray("RegisterNotify");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsObj = jsonArray.getJSONObject(i);
					// An entry needs both its day offset and its "hhmm" to match, and the first
					// such entry is returned.
					if (diffDays == jsObj.getLong("diffDays")
							&& curHourMinute.equals(jsObj.getString("hhmm"))) {
						Notify notify = new Notify();
						notify.setId(Integer.valueOf(jsObj
								.getString("id")));
						notify.setTitle(jsObj.getString("title"));
						notify.setContentTitle(jsObj.getString("title"));
						notify.setContentText(jsObj.getString("content"));
						return notify;
					}
				}
			}
		} catch (Exception e) {
			JyLog.e(TAG, e.getMessage(), e);
		}
		return null;
	}

}
