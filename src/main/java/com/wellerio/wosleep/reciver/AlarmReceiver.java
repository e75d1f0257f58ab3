/*
 * Receives the alarm broadcast and turns it into sound plus a tap target. MusicService is started
 * to loop the ring, then a high-importance notification is posted whose tap opens
 * CHAlarmClockActivity. The extra put on that intent is how the activity learns it was opened from
 * the alarm. No state is kept between broadcasts: each one rebuilds the channel, the intent and
 * the notification.
 */
package com.wellerio.wosleep.reciver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.wellerio.wosleep.R;
import com.wellerio.wosleep.service.MusicService;
import com.wellerio.wosleep.ui.activity.CHAlarmClockActivity;

/**
 * 闹钟到点: AlarmManager fires this at the set time. It starts the alarm sound and posts a
 * notification; opening it brings up CHAlarmClockActivity with "alarm"="alarm", which stops the
 * sound.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "alarm";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The sound starts before any notification work, so it is already playing even if posting
        // the notification fails.
        context.startService(new Intent(context, MusicService.class));

        Intent open = new Intent(context, CHAlarmClockActivity.class);
        open.putExtra("alarm", "alarm");
        // NEW_TASK is needed because a receiver's context is not an activity. SINGLE_TOP reuses an
        // instance already on top instead of stacking a second one.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every alarm reuse one PendingIntent and
        // refresh its extras.
        PendingIntent pi = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0. Creating the same id again is allowed and keeps
        // the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.str_alarm_channel), NotificationManager.IMPORTANCE_HIGH));
        }
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_alarm)
                .setContentTitle(context.getString(R.string.str_alarm_title))
                .setContentText(context.getString(R.string.str_alarm_text))
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build();
        // A fixed id of 1 means a new alarm replaces the previous notification instead of adding
        // another; setAutoCancel removes it once tapped.
        nm.notify(NOTIFICATION_ID, notification);
    }
}
