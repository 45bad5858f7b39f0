/*
 * Queries the current guide's local database through greenDAO query builders; both methods return
 * null when the context or GlobalsUtil.GUIDE is null.
 */
package com.sydato.android.util;

import android.content.Context;

import com.sydato.android.guide.GuideEvent;
import com.sydato.android.guide.GuideEventDao;
import com.sydato.android.guide.GuideMenuItem;
import com.sydato.android.guide.GuideMenuItemDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class GuideUtil {

    /**
     * Returns every menu item with the given purpose, possibly an empty list; the result is null
     * rather than empty when there is no context or guide, so callers check for both.
     */
    public static List<GuideMenuItem> getMenuItemsWithPurpose(Context context, String purpose) {
        List<GuideMenuItem> guideMenuItemList = null;
        if (context != null && GlobalsUtil.GUIDE != null) {
            QueryBuilder<GuideMenuItem> queryBuilder = GlobalsUtil.GUIDE.getDatabase(context).getSession().getGuideMenuItemDao().queryBuilder();
            guideMenuItemList = queryBuilder.where(GuideMenuItemDao.Properties.Purpose.eq(purpose)).list();
        }
        return guideMenuItemList;
    }


    /**
     * Looks up one event by id and returns null when no row matches.
     */
    public static GuideEvent getSession(Context context, long eventId) {
        if (context != null && GlobalsUtil.GUIDE != null) {
            QueryBuilder<GuideEvent> queryBuilder = GlobalsUtil.GUIDE.getDatabase(context).getSession().getGuideEventDao().queryBuilder();
            return queryBuilder.where(GuideEventDao.Properties.Id.eq(eventId)).unique();
        }

        return null;
    }

}
