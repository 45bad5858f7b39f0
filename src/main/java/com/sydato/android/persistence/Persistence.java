/*
 * Keeps three static maps, all keyed by guide id, for the guide's DAO session, bundle and option
 * store; open fills all three together.
 */
package com.sydato.android.persistence;

import android.content.Context;

import com.sydato.android.guide.DaoSession;
import com.sydato.android.util.Guide;

import java.util.HashMap;
import java.util.Map;

/**
 * Registries of the open guides, by guide id.
 */
public class Persistence {
    public static final Map<Long, DaoSession> GUIDE_SESSION = new HashMap<>();
    public static final Map<Long, GuideBundle> BUNDLE_PERSISTENCE = new HashMap<>();
    public static final Map<Long, GuideOptionPersistence> GUIDE_OPTION_PERSISTENCE = new HashMap<>();

    public static void open(Context context, Guide guide) {
        long guideId = guide.getGuideId();
        // put replaces any entry already there, so opening the same guide twice leaves only the
        // newest session, bundle and options.
        GUIDE_SESSION.put(guideId, guide.getDatabase(context).getSession());
        BUNDLE_PERSISTENCE.put(guideId, new GuideBundle(context));
        GUIDE_OPTION_PERSISTENCE.put(guideId, new GuideOptionPersistence(context, guideId));
    }
}
