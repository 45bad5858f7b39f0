/*
 * Lists the guide's POIs that match a filter, queried once when the adapter is built. Rows are
 * recycled through an ItemView kept as each row's tag. Subclasses supply the row layout, the
 * thumbnail and the checkmark, and this base fills in the name. Thumbnail files and to-do state
 * come from the current guide held in GlobalsUtil.
 */
package com.sydato.android.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydato.android.R;
import com.sydato.android.guide.GuidePoi;
import com.sydato.android.model.PoiItem;
import com.sydato.android.persistence.GuideBundle;
import com.sydato.android.persistence.GuideDatabase;
import com.sydato.android.persistence.PoiQuery;
import com.sydato.android.util.GlobalsUtil;

import java.util.Collections;
import java.util.List;

/**
 * Rows of the guide's POIs that the filter selects.
 */
public abstract class PoiAdapter extends CheckableAdapter {
    protected final Context context;
    protected final LayoutInflater inflater;
    /**
     * True when at least one listed POI has a non-empty thumbnail; only the constructor sets it.
     */
    protected boolean thumbnailsExist;
    private final List<GuidePoi> mPois;
    private final GuideBundle mOptions;

    public PoiAdapter(Context context, String filter, GuideDatabase database, PoiQuery query,
                      GuideBundle options, CheckableAdapter.ActionModeListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        mOptions = options;
        // Writes the filter into the caller's query object before running it, so that object keeps
        // this filter afterwards.
        query.filter = filter;
        // The list is read only once, so later database changes show up only in a new adapter.
        mPois = database.queryPois(query);
        for (GuidePoi poi : mPois) {
            thumbnailsExist |= !TextUtils.isEmpty(poi.getThumbnail());
        }
    }

    @Override
    public int getCount() {
        return mPois.size();
    }

    @Override
    public PoiItem getItem(int position) {
        // Each call wraps the POI in a new PoiItem.
        return new PoiItem(mPois.get(position));
    }

    @Override
    public long getItemId(int position) {
        return mPois.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : createView(parent);
        // createView must build its row through ItemView so the tag is set; a recycled row reuses
        // the tag it already has.
        bindView(position, (ItemView) row.getTag());
        return row;
    }

    protected abstract View createView(ViewGroup parent);

    protected void bindView(int position, ItemView view) {
        PoiItem item = getItem(position);
        view.name.setText(item.getPoiName());
        setThumbnail(item, view);
        setCheckmarkVisibility(item, view);
    }

    protected abstract void setThumbnail(PoiItem item, ItemView view);

    protected abstract void setCheckmarkVisibility(PoiItem item, ItemView view);

    /** The thumbnail's file in the guide bundle; null for none. */
    protected Uri getThumbnailUri(String thumbnail) {
        return TextUtils.isEmpty(thumbnail) ? null
                : Uri.fromFile(mOptions.getImageAsFile(GlobalsUtil.GUIDE.getProductIdentifier(), thumbnail));
    }

    /** Whether the guide's to-do list (preferences "todo:<guideId>") holds the POI. */
    protected boolean isTodoAdded(long poiId) {
        // Ids are stored as decimal strings, so POI 17 matches "17"; a missing set reads as empty,
        // which gives false.
        return context.getSharedPreferences("todo:" + GlobalsUtil.GUIDE_ID, Context.MODE_PRIVATE)
                .getStringSet("poi_ids", Collections.<String>emptySet()).contains(String.valueOf(poiId));
    }

    /** The views of a row, kept as its tag. */
    public static class ItemView {
        public final View row;
        public final ImageView thumbnail;
        public final TextView name;
        public final ImageView checkmark;

        public ItemView(View row) {
            this.row = row;
            thumbnail = (ImageView) row.findViewById(R.id.thumbnail);
            name = (TextView) row.findViewById(R.id.name);
            checkmark = (ImageView) row.findViewById(R.id.checkmark);
            // Tagging the row with this holder lets getView rebind a recycled row without looking
            // up its views again.
            row.setTag(this);
        }
    }
}
