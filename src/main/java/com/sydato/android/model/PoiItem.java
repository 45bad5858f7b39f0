/*
 * Adapts a GuidePoi to the id, name and thumbnail a POI list row reads.
 */
package com.sydato.android.model;

import com.sydato.android.guide.GuidePoi;

/**
 * A POI as a list row shows it.
 */
public class PoiItem {
    private final GuidePoi mPoi;

    public PoiItem(GuidePoi poi) {
        mPoi = poi;
    }

    public long getPoiId() {
        // The Long id is unboxed, so the POI must have an id.
        return mPoi.getId();
    }

    public String getPoiName() {
        return mPoi.getName();
    }

    public String getPoiThumbnail() {
        return mPoi.getThumbnail();
    }
}
