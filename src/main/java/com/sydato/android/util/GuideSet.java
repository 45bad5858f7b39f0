/*
 * Keeps the process-wide list of downloaded guides, one for each folder name under the guides
 * folder of the app's files directory. The folder is listed again on each call, but a Guide, and
 * with it its open database, is created only the first time a name is seen and is then reused from
 * mOpened. That reuse means repeated lookups of one guide return the same object. init must run
 * before get() returns anything other than null.
 */
package com.sydato.android.util;

import android.content.Context;

import com.sydato.android.persistence.GuideBundle;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The downloaded guides: one per folder in <filesDir>/guides, read anew on each call.
 */
public class GuideSet {
    /**
     * Stays null until init is called.
     */
    private static GuideSet sInstance;

    private final Context mContext;
    /**
     * Maps a folder name to its Guide so that every lookup gives the same instance.
     */
    private final Map<String, Guide> mOpened = new HashMap<>();

    private GuideSet(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void init(Context context) {
        sInstance = new GuideSet(context);
    }

    public static GuideSet get() {
        return sInstance;
    }

    /** The downloaded guides, by product identifier. */
    public synchronized List<Guide> getDownloaded() {
        List<Guide> guides = new ArrayList<>();
        // list() returns null when the folder does not exist, which gives an empty result.
        String[] names = new File(mContext.getFilesDir(), GuideBundle.GUIDES_FOLDER).list();
        if (names != null) {
            // Sorting makes the order alphabetical by folder name, so "a" comes before "b"
            // whatever order the file system lists them in.
            Arrays.sort(names);
            for (String productIdentifier : names) {
                if (!mOpened.containsKey(productIdentifier)) {
                    mOpened.put(productIdentifier, new Guide(mContext, productIdentifier));
                }
                guides.add(mOpened.get(productIdentifier));
            }
        }
        return guides;
    }

    /**
     * Linear search that relists the folder, so a bundle added after an earlier call is found here
     * too.
     */
    public Guide get(String productIdentifier) {
        for (Guide guide : getDownloaded()) {
            if (guide.getProductIdentifier().equals(productIdentifier)) {
                return guide;
            }
        }
        return null;
    }

    /**
     * A bundle whose database holds no guide row has id -1, so it matches only a request for -1.
     */
    public Guide getDownloadedWithId(int guideId) {
        for (Guide guide : getDownloaded()) {
            if (guide.getGuideId() == guideId) {
                return guide;
            }
        }
        return null;
    }
}
