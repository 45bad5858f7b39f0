/*
 * Robolectric tests for URI routing and the launcher flow. The first test checks that every module
 * host resolves to its fragment with the standard arguments, and that unknown hosts, other schemes
 * and unparsable URIs do not. The second writes the sample bundle, opens the home activity and
 * clicks through to the schedule and then to a session's details.
 */
package com.sydato.android;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.sydato.android.app.activity.PoisFragment;
import com.sydato.android.app.activity.attendees.AttendeesFragment;
import com.sydato.android.app.activity.menuitem_card.MenuItemCardFragment;
import com.sydato.android.app.activity.menuitem_card.MenuItemCardHomeActivity;
import com.sydato.android.app.fragment.ModuleFragment;
import com.sydato.android.app.fragment.ScheduleFragment;
import com.sydato.android.controller.urilauncher.FragmentResolver;
import com.sydato.android.feature.schedule.EventDetailsActivity;
import com.sydato.android.feature.schedule.EventDetailsFragment;
import com.sydato.android.feed.ui.FeedFragment;
import com.sydato.android.start.SampleGuide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartsTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void eachModuleUriResolvesToItsFragmentWithItsArguments() {
        // Each pair maps a module host to the fragment class expected for it; many hosts share
        // ModuleFragment.
        Object[][] modules = {{"pois", PoisFragment.class}, {"event", EventDetailsFragment.class}, {"feed", FeedFragment.class},
                {"attendees", AttendeesFragment.class}, {"schedule", ScheduleFragment.class}, {"home", MenuItemCardFragment.class},
                {"poi", ModuleFragment.class}, {"album", ModuleFragment.class}, {"rss", ModuleFragment.class}, {"todo", ModuleFragment.class},
                {"map", ModuleFragment.class}, {"inbox", ModuleFragment.class}, {"twitter", ModuleFragment.class}, {"web", ModuleFragment.class},
                {"calendar", ModuleFragment.class}, {"notes", ModuleFragment.class}, {"googlemaps", ModuleFragment.class},
                {"messaging", ModuleFragment.class}, {"tour", ModuleFragment.class}};
        for (Object[] module : modules) {
            String uri = "sydato://" + module[0] + "/42";
            assertTrue(uri, FragmentResolver.canResolve(uri, context));
            Fragment fragment = FragmentResolver.resolve(uri, context, 7, "Title");
            assertEquals(uri, module[1], fragment.getClass());
            Bundle arguments = fragment.getArguments();
            // Each fragment must carry the guide id, the title, the full URI and the id taken from
            // the URI path.
            assertEquals(7, arguments.getInt("guideId"));
            assertEquals("Title", arguments.getString("title"));
            assertEquals(uri, arguments.getString("gbUri"));
            assertEquals("42", arguments.getString("id"));
        }
        // An unknown host, a non-sydato scheme and an unparsable string must all fail without
        // throwing.
        assertFalse(FragmentResolver.canResolve("sydato://nowhere", context));
        assertNull(FragmentResolver.resolve("sydato://nowhere", context, 7, "Title"));
        assertFalse(FragmentResolver.canResolve("http://example.org/schedule", context));
        assertNull(FragmentResolver.resolve(":not a uri", context, 7, "Title"));
    }

    @Test
    public void launcherListsTheMenuAndOpensTheScheduleThenASession() throws InterruptedException {
        // The activity needs the sample bundle written first to have a guide to show.
        SampleGuide.write(context);
        MenuItemCardHomeActivity home = Robolectric.buildActivity(MenuItemCardHomeActivity.class).setup().get();
        // The content fragment's root view is the menu list itself.
        ListView menu = (ListView) home.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        // Five menu entries from the sample JSON, with Schedule first.
        assertEquals(5, menu.getAdapter().getCount());
        assertEquals("Schedule", menu.getAdapter().getItem(0));

        // performItemClick needs only the position here, so the view argument is null.
        menu.performItemClick(null, 0, 0);
        // Idling runs the fragment transaction the click posted.
        shadowOf(getMainLooper()).idle();
        Fragment schedule = home.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(schedule instanceof ScheduleFragment);
        ListView sessions = (ListView) schedule.getView();
        // Sessions load in the background, so the adapter appears only after polling, for up to
        // about five seconds.
        for (int i = 0; i < 500 && sessions.getAdapter() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(3, sessions.getAdapter().getCount());
        // A row is the name, a newline, then the time range with an en dash, the track and the
        // location, separated by middle dots.
        assertEquals("Opening keynote\n09:00\u201310:00 \u00b7 Main stage \u00b7 Hall A", sessions.getAdapter().getItem(0));

        sessions.performItemClick(null, 1, 0);
        // Robolectric records the started intent instead of opening the activity, so it is built
        // from that intent next.
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(EventDetailsActivity.class.getName(), details.getComponent().getClassName());
        EventDetailsActivity session = Robolectric.buildActivity(EventDetailsActivity.class, details).setup().get();
        assertEquals("Building offline-first apps", ((TextView) session.findViewById(R.id.eventName)).getText().toString());
    }
}
