/*
 * Turns a site URI string into a Fragment. The URI becomes an intent through UriLauncher, the
 * PackageManager names the activity that would handle that intent, and the activity's class name
 * selects a Provider in FRAGMENT_MAP that builds the matching fragment. canResolve runs the same
 * lookup without building anything. resolve adds the guide id, title and URI as extras first, and
 * BaseProvider hands all extras to the fragment as its arguments. A URI that fails to resolve, or
 * that resolves to an activity missing from the map, gives false or null.
 */
package com.sydato.android.controller.urilauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import com.sydato.android.app.activity.CalendarActivity;
import com.sydato.android.app.activity.FeedActivity;
import com.sydato.android.app.activity.GoogleMapsActivity;
import com.sydato.android.app.activity.InboxActivity;
import com.sydato.android.app.activity.MapActivity;
import com.sydato.android.app.activity.NotesActivity;
import com.sydato.android.app.activity.PoisActivity;
import com.sydato.android.app.activity.RssActivity;
import com.sydato.android.app.activity.ScheduleActivity;
import com.sydato.android.app.activity.TodoActivity;
import com.sydato.android.app.activity.TwitterActivity;
import com.sydato.android.app.activity.WebActivity;
import com.sydato.android.app.activity.attendees.AttendeesActivity;
import com.sydato.android.app.activity.attendees.AttendeesFragmentProvider;
import com.sydato.android.app.activity.guide.details.poi.PoiActivity;
import com.sydato.android.app.activity.menuitem_card.MenuItemCardFragmentProvider;
import com.sydato.android.app.activity.menuitem_card.MenuItemCardHomeActivity;
import com.sydato.android.app.activity.messaging.MessagingActivity;
import com.sydato.android.app.activity.messaging.MessagingProvider;
import com.sydato.android.app.activity.photos.AlbumActivity;
import com.sydato.android.app.activity.tour.TourActivity;
import com.sydato.android.app.activity.tour.TourFragmentProvider;
import com.sydato.android.controller.AlbumProvider;
import com.sydato.android.controller.CalendarFragmentProvider;
import com.sydato.android.controller.EventProvider;
import com.sydato.android.controller.FeedProvider;
import com.sydato.android.controller.GoogleMapsProvider;
import com.sydato.android.controller.InboxProvider;
import com.sydato.android.controller.MapProvider;
import com.sydato.android.controller.NotesProvider;
import com.sydato.android.controller.PoiProvider;
import com.sydato.android.controller.PoisProvider;
import com.sydato.android.controller.RssProvider;
import com.sydato.android.controller.ScheduleProvider;
import com.sydato.android.controller.TodoProvider;
import com.sydato.android.controller.TwitterFragmentProvider;
import com.sydato.android.controller.WebProvider;
import com.sydato.android.feature.schedule.EventDetailsActivity;

import java.util.HashMap;
import java.util.Map;

public class FragmentResolver {

    public static boolean canResolve(String siteSubdomain, Context context) {
        Intent intent = getIntent(siteSubdomain, context);

        if (intent == null) {
            return false;
        }

        return canResolve(intent, context);
    }

    public static boolean canResolve(Intent intent, Context context) {
        // A null class name, meaning no activity handles the intent, is never a map key, so it
        // yields false.
        String className = getClassName(intent, context);
        return FRAGMENT_MAP.containsKey(className);
    }

    public static Fragment resolve(String siteSubdomain, Context context, int guideId, String title) {
        Intent intent = getIntent(siteSubdomain, context);
        if (intent == null) {
            return null;
        }
        // Extras take no part in activity resolution, so adding them here does not change which
        // provider is picked; they reach the fragment as arguments.
        intent.putExtra("guideId", guideId);
        intent.putExtra("title", title);
        intent.putExtra("gbUri", siteSubdomain);

        String className = getClassName(intent, context);
        return FRAGMENT_MAP.containsKey(className) ?
                FRAGMENT_MAP.get(className).make(intent) : null;
    }

    private static String getClassName(Intent intent, Context context) {
        PackageManager packageManager = context.getPackageManager();
        // resolveActivity gives null when no installed activity matches the intent.
        ComponentName componentName = intent.resolveActivity(packageManager);
        return componentName == null ? null : componentName.getClassName();
    }

    private static Intent getIntent(String siteSubdomain, Context context) {
        Intent intent = null;
        try {
             // Any exception from UriLauncher.getIntent is swallowed and reported as a null
             // intent, so a URI that fails to parse looks the same as one with no handler.
             intent = UriLauncher.getIntent(siteSubdomain, context);
        } catch (Exception ignore) {}
        return intent;
    }

    /**
     * Keys are fully qualified activity class names, matching what ComponentName.getClassName
     * returns; a screen becomes embeddable as a fragment only once its activity and provider are
     * added here.
     */
    private static final Map<String, Provider> FRAGMENT_MAP = new HashMap<String, Provider>() {{
        put(PoisActivity.class.getName(), new PoisProvider());
        put(PoiActivity.class.getName(), new PoiProvider());
        put(EventDetailsActivity.class.getName(), new EventProvider());
        put(AlbumActivity.class.getName(), new AlbumProvider());
        put(RssActivity.class.getName(), new RssProvider());
        put(TodoActivity.class.getName(), new TodoProvider());
        put(MapActivity.class.getName(), new MapProvider());
        put(InboxActivity.class.getName(), new InboxProvider());
        put(ScheduleActivity.class.getName(), new ScheduleProvider());
        put(TwitterActivity.class.getName(), new TwitterFragmentProvider());
        put(WebActivity.class.getName(), new WebProvider());
        put(CalendarActivity.class.getName(), new CalendarFragmentProvider());
        put(NotesActivity.class.getName(), new NotesProvider());
        put(GoogleMapsActivity.class.getName(), new GoogleMapsProvider());
        put(MessagingActivity.class.getName(), new MessagingProvider());
        put(AttendeesActivity.class.getName(), new AttendeesFragmentProvider());
        put(TourActivity.class.getName(), new TourFragmentProvider());
        put(MenuItemCardHomeActivity.class.getName(), new MenuItemCardFragmentProvider());
        put(FeedActivity.class.getName(), new FeedProvider());
    }};


    /**
     * A Provider builds the fragment that stands in for one activity, given the intent that would
     * have launched it.
     */
    public interface Provider {
        Fragment make(Intent intent);
    }

    /**
     * Subclasses supply only the fragment instance; the intent's whole extras bundle, including
     * the guide id, title and URI added by resolve, becomes its arguments.
     */
    public static abstract class BaseProvider implements Provider {
        @Override
        public Fragment make(Intent intent) {
            Fragment ret = makeFragment();
            ret.setArguments(intent.getExtras());
            return ret;
        }

        protected abstract Fragment makeFragment();
    }
}
