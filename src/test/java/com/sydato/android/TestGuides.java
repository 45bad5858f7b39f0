/*
 * Writes a minimal guide bundle into the database for product conf2026: a guide row, one track,
 * two events (one with a track and a location, one with neither) and two menu items. It then takes
 * the Guide from GuideSet, opens persistence for it and makes it the current guide. startApi
 * points the app's network layer at a local ApiStandIn server.
 */
package com.sydato.android;

import android.content.Context;

import com.sydato.android.guide.DaoSession;
import com.sydato.android.guide.Guide;
import com.sydato.android.guide.GuideEvent;
import com.sydato.android.guide.GuideEventLocation;
import com.sydato.android.guide.GuideMenuItem;
import com.sydato.android.guide.GuideTrack;
import com.sydato.android.network.ApiUtil;
import com.sydato.android.persistence.GuideDatabase;
import com.sydato.android.persistence.Persistence;
import com.sydato.android.util.GlobalsUtil;
import com.sydato.android.util.GuideSet;
import com.sydato.standin.ApiStandIn;

import java.io.IOException;

/**
 * Writes a small guide bundle, the way a download leaves one, and makes it current.
 */
public class TestGuides {
    public static final String PRODUCT = "conf2026";
    /**
     * Tests compare GlobalsUtil.GUIDE_ID against this value.
     */
    public static final long GUIDE_ID = 7;

    public static com.sydato.android.util.Guide writeAndOpen(Context context, boolean allowNotes, boolean sharing) {
        DaoSession session = new GuideDatabase(context, PRODUCT).getSession();
        // Owner id 3 and the Europe/Berlin zone are what DataCoreTest expects to read back.
        session.getGuideDao().insert(new Guide(GUIDE_ID, 3L, "Conf 2026", PRODUCT, allowNotes, sharing, "Europe/Berlin"));
        session.getGuideTrackDao().insert(new GuideTrack(1L, "Main track"));
        // Opening has id 11 and track 1; Keynote has id 10 and no track, which lets tests check
        // both ordering and the null track case.
        session.getGuideEventDao().insert(new GuideEvent(11L, GUIDE_ID, "Opening", "2026-12-17T09:00", "2026-12-17T09:30", "Welcome.", 1L, null));
        session.getGuideEventDao().insert(new GuideEvent(10L, GUIDE_ID, "Keynote", "2026-12-17T10:00", "2026-12-17T11:00", "The talk.", null, null));
        // Attaches Hall A to event 11 only.
        session.getGuideEventLocationDao().insert(new GuideEventLocation(null, 11L, "Hall A"));
        session.getGuideMenuItemDao().insert(new GuideMenuItem(1L, "Schedule", "Schedule", "sydato://schedule"));
        // The Guide feed purpose is what the feed lookup tests search for.
        session.getGuideMenuItemDao().insert(new GuideMenuItem(2L, "Feed", "Guide feed", "sydato://feed"));
        // GuideSet must be initialised, and the result is null unless a conf2026 folder is listed
        // under the guides folder.
        com.sydato.android.util.Guide guide = GuideSet.get().get(PRODUCT);
        Persistence.open(context, guide);
        GlobalsUtil.setGuide(guide);
        return guide;
    }

    /** Starts the API stand-in on a free port and points the app at it. */
    public static ApiStandIn startApi() throws IOException {
        // Port 0 picks a free port, which is read back for the base URL.
        ApiStandIn api = ApiStandIn.start(0);
        ApiUtil.sBaseUrl = "http://localhost:" + api.getPort() + "/";
        return api;
    }
}
