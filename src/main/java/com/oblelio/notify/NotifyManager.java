/*
 * Reads config/Notification.json from the app assets. It runs the register-based and daily rules
 * against the current "HHmm" and posts each Notify they return as a system notification. Each rule
 * can post at most one notification per call. Tapping a notification opens appActivityClass.
 */
package com.oblelio.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.oblelio.util.FileUtil;
import com.oblelio.util.JyLog;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;

import org.json.JSONObject;
import org.json.JSONTokener;

public class NotifyManager {
    private static final String TAG = "oblelioTAG";
    private Class<?> appActivityClass;
    private int appIcon;
    private RegisterNotifyUtil registerNotifyUtil;
    private EverydayNotifyUtil everydayNotifyUtil;

    public NotifyManager(Class<?> activityClass, int icon) {
        appActivityClass = activityClass;
        appIcon = icon;
        registerNotifyUtil = new RegisterNotifyUtil();
        everydayNotifyUtil = new EverydayNotifyUtil();
    }

    public void doNotification(Context context) {
        // A missing or unparsable asset leaves this null, and then nothing is posted.
        JSONObject jsonResult = readNotificationConfig(context);
        String curHourMinute = getCurHourMinute();

        if (jsonResult != null) {
            // deal with RegisterNotifyUtil etc
            execNotify(registerNotifyUtil, jsonResult, context, curHourMinute);
            // Both rules run independently. If both match, two notifications are posted, and if
            // they share an id the second replaces the first.
            execNotify(everydayNotifyUtil, jsonResult, context, curHourMinute);
        }
    }

    private void execNotify(INotifyUtil notifyUtil, JSONObject jsonResult,
            Context context, String curHourMinute) {
        if (jsonResult == null) {
            return;
        }
        Notify notify = notifyUtil.parseNotify(jsonResult, context,
                curHourMinute);
        if (notify != null) {
            execNotify(context, notify);
        }
    }

    /**
     * Exceptions are caught and printed, so callers only see null.
     */
    private JSONObject readNotificationConfig(Context context) {
        JSONObject object = null;
        try {
            InputStream is = context.getAssets().open("config/Notification.json");
            String strJson = FileUtil.readFileContent(new InputStreamReader(is,
                    "UTF-8"));
            object = new JSONObject(new JSONTokener(strJson));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public void execNotify(Context context, Notify notify) {
        JyLog.e(TAG, "==executeNotification==");
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        Intent resultIntent = new Intent();

        // This first content intent carries an empty Intent and is overwritten by setContentIntent
        // below.
        PendingIntent pendingIntentSafe = PendingIntent.getActivity(context, 1, resultIntent, Notification.FLAG_AUTO_CANCEL);
        mBuilder.setContentTitle(notify.getContentTitle())
                .setContentText(notify.getContentText())
                .setContentIntent(pendingIntentSafe)
                .setTicker(notify.getTitle())
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(false)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setSmallIcon(appIcon);

        // These calls repeat the title and text, make the notification dismiss on tap, and replace
        // the ticker set above with the content title.
        mBuilder.setAutoCancel(true)
                .setContentTitle(notify.getContentTitle())
                .setContentText(notify.getContentText())
                .setTicker(notify.getContentTitle());


        // Creates an explicit intent for an Activity in your app
        resultIntent = new Intent(context, appActivityClass);

        // SINGLE_TOP reuses the activity if it is already on top instead of stacking a new copy.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT updates the same pending intent on every call
        // rather than creating one per notification.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context,
                0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(resultPendingIntent);
        // Posting again with an id already shown replaces that notification.
        mNotificationManager.notify(notify.getId(), mBuilder.build());

    }

    private String getCurHourMinute() {
        Calendar can = Calendar.getInstance();
        int minute = can.get(Calendar.MINUTE);
        int hour = can.get(Calendar.HOUR_OF_DAY);

        String str = "";
        // Hour and minute are each zero-padded to two digits, so 9:05 gives "0905" and 14:30 gives
        // "1430", matching the config's "hhmm" strings.
        str += hour >= 10 ? String.valueOf(hour) : "0" + String.valueOf(hour);
        str += minute >= 10 ? String.valueOf(minute) : "0"
                + String.valueOf(minute);
        return str;
    }
}
