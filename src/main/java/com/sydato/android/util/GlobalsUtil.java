/*
 * Static holder for the current guide and its ids, read by the feed helpers. reset stores -1 and
 * clears the guide; before any call the long fields are 0.
 */
package com.sydato.android.util;

import java.util.HashSet;

public class GlobalsUtil {

    public static long GUIDE_ID;
    public static long GUIDE_OWNER_ID;
    public static long CURRENT_SESSION_ID;
    public static HashSet<Long> GUIDES_ATTENDING = new HashSet<>();
    public static Guide GUIDE;

    public static void reset() {
        GUIDE_ID = -1;
        GUIDE_OWNER_ID = -1;
        CURRENT_SESSION_ID = -1;
        GUIDES_ATTENDING.clear();
        GUIDE = null;
    }

    /**
     * Ignores null guides and ids of 0 or less, leaving the previous values in place.
     */
    public static void setGuide(Guide guide) {
        if (guide != null) {
            if (guide.getGuideId() > 0) {
                GUIDE = guide;
                GUIDE_ID = guide.getGuideId();
                GUIDE_OWNER_ID = guide.getOwnerId();
            }
        }
    }


}
