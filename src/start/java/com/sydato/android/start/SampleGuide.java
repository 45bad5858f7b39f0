/*
 * Loads sample-guide.json from the classpath root with Gson and writes its guide, tracks,
 * sessions, locations, points of interest and menu items into the guide database named by that
 * guide's product identifier. This leaves the same kind of bundle that a download would, so the
 * launcher can open it. All writes use insert-or-replace, so running it again overwrites rows that
 * have the same keys instead of failing.
 */
package com.sydato.android.start;

import android.content.Context;

import com.google.gson.Gson;
import com.sydato.android.guide.DaoSession;
import com.sydato.android.guide.Guide;
import com.sydato.android.guide.GuideEvent;
import com.sydato.android.guide.GuideEventLocation;
import com.sydato.android.guide.GuideMenuItem;
import com.sydato.android.guide.GuidePoi;
import com.sydato.android.guide.GuideTrack;
import com.sydato.android.persistence.GuideDatabase;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Writes the sample guide bundle of the start from sample-guide.json, as a download leaves one.
 */
public class SampleGuide {

    /**
     * Gson fills these fields from the JSON keys with the same names.
     */
    private static class Data {
        Guide guide;
        List<GuideTrack> tracks;
        List<GuideEvent> sessions;
        List<GuideEventLocation> locations;
        List<GuidePoi> pois;
        List<GuideMenuItem> menuItems;
    }

    public static Guide write(Context context) {
        Data data = new Gson().fromJson(new InputStreamReader(
                SampleGuide.class.getResourceAsStream("/sample-guide.json"), StandardCharsets.UTF_8), Data.class);
        // The database is chosen by the product identifier inside the JSON, so the bundle's name
        // comes from the data.
        DaoSession session = new GuideDatabase(context, data.guide.getProductIdentifier()).getSession();
        // The guide row is written alone; each of the lists below is written in its own
        // transaction.
        session.getGuideDao().insertOrReplace(data.guide);
        session.getGuideTrackDao().insertOrReplaceInTx(data.tracks);
        session.getGuideEventDao().insertOrReplaceInTx(data.sessions);
        session.getGuideEventLocationDao().insertOrReplaceInTx(data.locations);
        session.getGuidePoiDao().insertOrReplaceInTx(data.pois);
        session.getGuideMenuItemDao().insertOrReplaceInTx(data.menuItems);
        return data.guide;
    }
}
