/*
 * Receives an alarm broadcast for a scheduled event and posts a reminder notification that opens
 * the event's details screen when tapped. onReceive first copies the intent extras into instance
 * fields through setExtras. It then looks the guide up by product identifier, falling back to a
 * downloaded guide with the same id, and posts only if a guide is found and the guide id is
 * positive. The event's database id serves as both the notification id and the intent action, and
 * removeEventNotificationAtBar cancels by that same id.
 */
package com.sydato.android.app.receiver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.sydato.android.R;
import com.sydato.android.controller.Build;
import com.sydato.android.feature.schedule.EventDetailsActivity;
import com.sydato.android.model.GuideParams;
import com.sydato.android.util.Guide;
import com.sydato.android.util.GuideSet;

public class EventAlertAlarm extends BroadcastReceiver {

    private String eventTitle;
    private String productIdentifier;

    private String eventId;
    private int eventDbId;
    private int guideId;

    @Override
    public void onReceive(Context context, Intent intent) {
        // setExtras must run first because every field read below is filled there; with no extras
        // bundle the fields keep their prior values, which on a new receiver are null and 0, so
        // the guideId check below fails and nothing is posted.
        setExtras(intent);

        Guide guide = GuideSet.get().get(productIdentifier);
        guide = (guide == null) ? GuideSet.get().getDownloadedWithId(guideId) : guide;

        // guideId > 0 also rejects the -1 that setExtras stores when the "guideId" extra is
        // missing.
        if (guide != null && guideId > 0) {
            // Standalone and enterprise builds get the alarm status-bar icon; every other build
            // gets the other icon.
            int icon = Build.isStandalone(context) || Build.isEnterprise(context) ? R.drawable.ic_stat_alarm : R.drawable.ic_stat_gb;
            String tickerText = context.getString(R.string.EVENT_REMINDER, eventTitle);
            long when = System.currentTimeMillis();
            String contentTitle = context.getString(R.string.REMINDER_TITLE);
            String contentText = eventTitle;

            Intent notificationIntent = new Intent(context, EventDetailsActivity.class);
            new GuideParams(guideId).setAsExtras(notificationIntent);
            notificationIntent.putExtra("guideId", guideId);
            notificationIntent.putExtra("id", eventId);
            notificationIntent.putExtra("notificationId", eventDbId);

            // Extras take no part in intent matching, so a distinct action per event keeps one
            // event's PendingIntent from matching another's; otherwise, with request code 0,
            // FLAG_UPDATE_CURRENT would overwrite the first event's extras with the second's.
            notificationIntent.setAction(String.valueOf(eventDbId));

            PendingIntent contentIntent = PendingIntent.getActivity(context,
                    0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(icon)
                    .setTicker(tickerText)
                    .setWhen(when)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                    .setAutoCancel(true)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setContentIntent(contentIntent);

            Notification note = builder.build();

            // Posting under eventDbId means a repeat alarm for the same event replaces its
            // notification rather than adding a second one.
            NotificationManagerCompat.from(context)
                    .notify(eventDbId, note);
        }
    }

    private void setExtras(Intent intent) {
        Bundle bundle = intent.getExtras();
        if(bundle != null) {
            eventTitle = bundle.getString("eventTitle");
            productIdentifier = bundle.getString("productIdentifier");
            eventId = bundle.getString("id");
            eventDbId = bundle.getInt("eventDbId");
            // -1 marks a missing guide id; the int extras without defaults fall back to 0.
            guideId = bundle.getInt("guideId", -1);
        }
    }

    /**
     * The id passed in must be the event's database id, since that is the id onReceive posts
     * under.
     */
    public static void removeEventNotificationAtBar(Context context, int eventId) {
        NotificationManagerCompat.from(context).cancel(eventId);
    }
}
