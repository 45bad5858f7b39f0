package com.sydato.android.feature.schedule;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.sydato.android.R;
import com.sydato.android.TestGuides;
import com.sydato.android.app.activity.EditDetailsNoteActivity;
import com.sydato.android.app.receiver.EventAlertAlarm;
import com.sydato.android.guide.GuideEvent;
import com.sydato.android.persistence.Persistence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventDetailsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private EventDetailsActivity open(Intent intent) {
        EventDetailsActivity activity = Robolectric.buildActivity(EventDetailsActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static String shown(EventDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void eventDetailsShowTheSessionOnTheChosenPageWithNotesAndShare() {
        TestGuides.writeAndOpen(app, true, true);
        EventDetailsActivity activity = open(EventDetailsActivity.getIntent(app, 7, 11, 1));
        assertEquals("Opening", shown(activity, R.id.eventName));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.eventViewPager)).getCurrentItem());
        assertEquals("Discussion", ((Toolbar) activity.findViewById(R.id.eventToolbar)).getTitle());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.eventTabLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.eventImageContainer).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.contains("event=EventView, event_id=11, guide_id=7"));

        shadowOf(activity).clickMenuItem(R.id.add_new_note);
        assertEquals(EditDetailsNoteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.share_details);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Opening (Conf 2026)\nWelcome.", send.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void coverWithoutTabsAndTheReminderOpensTheDetails() {
        TestGuides.writeAndOpen(app, false, false);
        app.getSharedPreferences("guide_options:7", 0).edit().putBoolean("feed_posting_disabled", true).commit();
        GuideEvent keynote = Persistence.GUIDE_SESSION.get(7L).getGuideEventDao().load(10L);
        keynote.setImage("cover.jpg");
        Persistence.GUIDE_SESSION.get(7L).getGuideEventDao().update(keynote);

        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(app.NOTIFICATION_SERVICE));
        new EventAlertAlarm().onReceive(app, new Intent());
        new EventAlertAlarm().onReceive(app, new Intent().putExtra("productIdentifier", "conf2026").putExtra("guideId", 0));
        assertEquals(0, notifications.size());
        new EventAlertAlarm().onReceive(app, new Intent().putExtra("eventTitle", "Keynote").putExtra("productIdentifier", "conf2026")
                .putExtra("id", "10").putExtra("eventDbId", 5).putExtra("guideId", 7));
        Notification notification = notifications.getNotification(5);
        assertEquals("Event reminder", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Keynote", notification.extras.getString(Notification.EXTRA_TEXT));

        EventDetailsActivity activity = open(shadowOf(notification.contentIntent).getSavedIntent());
        assertEquals("Keynote", shown(activity, R.id.eventName));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.eventImageContainer).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.eventTabLayout).getVisibility());
        assertNull(((Toolbar) activity.findViewById(R.id.eventToolbar)).getMenu().findItem(R.id.share_details));
        assertNull(((Toolbar) activity.findViewById(R.id.eventToolbar)).getMenu().findItem(R.id.add_new_note));

        EventAlertAlarm.removeEventNotificationAtBar(app, 5);
        assertEquals(0, notifications.size());
    }
}
