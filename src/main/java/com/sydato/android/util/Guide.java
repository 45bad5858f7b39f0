/*
 * Wraps one downloaded guide bundle, identified by its product identifier. The constructor opens
 * that bundle's own database and looks up its single guide row once, then copies the notes,
 * sharing and time zone settings into a Summary. The getters serve later lookups from the stored
 * row and Summary, so the database is not queried again. A bundle with no guide row still gives a
 * usable object: the ids are -1, the name is null, both flags are false and the zone is UTC.
 */
package com.sydato.android.util;

import android.content.Context;

import com.sydato.android.guide.GuideDao;
import com.sydato.android.persistence.GuideDatabase;

import org.joda.time.DateTimeZone;

/**
 * One downloaded guide bundle, described by the guide row of its database.
 */
public class Guide {

    /**
     * Settings read from the guide row once, in the constructor; callers get this same shared
     * instance.
     */
    public static class Summary {
        public boolean allowNotes;
        public boolean sharing;
        public DateTimeZone dateTimeZone;
    }

    private final String mProductIdentifier;
    private final GuideDatabase mDatabase;
    /**
     * Null when the database has no row for this product identifier; every getter checks for this.
     */
    private final com.sydato.android.guide.Guide mRow;
    private final Summary mSummary = new Summary();

    public Guide(Context context, String productIdentifier) {
        mProductIdentifier = productIdentifier;
        mDatabase = new GuideDatabase(context, productIdentifier);
        // The query expects at most one guide row with this product identifier.
        mRow = mDatabase.getSession().getGuideDao().queryBuilder()
                .where(GuideDao.Properties.ProductIdentifier.eq(productIdentifier)).unique();
        // A null flag in the row counts as false, the same as a missing row.
        mSummary.allowNotes = mRow != null && Boolean.TRUE.equals(mRow.getAllowNotes());
        mSummary.sharing = mRow != null && Boolean.TRUE.equals(mRow.getSharing());
        // With no row or no stored zone id, times are read in UTC.
        mSummary.dateTimeZone = mRow != null && mRow.getTimeZone() != null
                ? DateTimeZone.forID(mRow.getTimeZone()) : DateTimeZone.UTC;
    }

    /** -1 when the bundle's database holds no guide row. */
    public long getGuideId() {
        return mRow != null ? mRow.getId() : -1;
    }

    public long getOwnerId() {
        // A row without an owner also gives -1, so callers cannot tell that case from a missing
        // row.
        return mRow != null && mRow.getOwnerId() != null ? mRow.getOwnerId() : -1;
    }

    public String getName() {
        return mRow != null ? mRow.getName() : null;
    }

    public String getProductIdentifier() {
        return mProductIdentifier;
    }

    public Summary getSummary() {
        return mSummary;
    }

    public GuideDatabase getDatabase(Context context) {
        return mDatabase;
    }
}
