package com.sydato.android.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sydato.android.R;
import com.sydato.android.model.PoiItem;
import com.sydato.android.persistence.GuideBundle;
import com.sydato.android.persistence.GuideDatabase;
import com.sydato.android.persistence.PoiQuery;
import com.sydato.android.ui.view.Util;
import com.sydato.android.util.RoundedTransformation;
import com.squareup.picasso.Picasso;

public class PoiListAdapter extends PoiAdapter {

    public PoiListAdapter(Context context, String filter, GuideDatabase database,
                          PoiQuery query, GuideBundle options, CheckableAdapter.ActionModeListener listener) {
        super(context, filter, database, query, options, listener);
    }

    @Override
    protected View createView(ViewGroup parent) {
        final View row = inflater.inflate(R.layout.pois_row, parent, false);

        // The ItemView reference is dropped here, so any link between holder and row must be made
        // inside its constructor.
        new ItemView(row);

        return row;
    }

    @Override
    protected void bindView(int position, PoiAdapter.ItemView view) {
        super.bindView(position, view);

        // Refresh the row divider for this position
        Util.refreshDivider(this, view.row, position, R.id.divider);
    }

    @Override
    protected void setThumbnail(PoiItem item, PoiAdapter.ItemView view) {
        ImageView thumbnail = view.thumbnail;

        // Show the thumbnail only if thumbnails exist
        thumbnail.setVisibility(thumbnailsExist ? View.VISIBLE : View.GONE);

        // When thumbnails are hidden nothing is sized or loaded, so the row makes no image
        // request.
        if (thumbnailsExist) {
            // 50dp converted to pixels for the screen density, e.g. 100 px at density 2.0,
            // truncated by the int cast.
            final int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());

            thumbnail.getLayoutParams().height = height;

            final int radius = (int) context.getResources().getDimension(R.dimen.base_corner_radius);

            final String thumbnailPoiUrl = item.getPoiThumbnail();
            // TextUtils.isEmpty covers null too: a real URL clears the background, while an empty
            // or null one gets the placeholder background.
            if (!TextUtils.isEmpty(thumbnailPoiUrl)) {
                thumbnail.setBackgroundResource(0);
            } else {
                thumbnail.setBackgroundResource(R.drawable.photo_placeholder_bgd);
            }

            // The request runs even for an empty URL, using what getThumbnailUri returns. fit()
            // scales to the view's measured size, centerCrop fills it, and photo_placeholder shows
            // until loading ends.
            Picasso.with(context.getApplicationContext()).load(getThumbnailUri(thumbnailPoiUrl))
                    .transform(new RoundedTransformation(radius, 0))
                    .fit()
                    .placeholder(R.drawable.photo_placeholder)
                    .centerCrop()
                    .into(thumbnail);
        }
    }

    @Override
    protected void setCheckmarkVisibility(PoiItem item, ItemView view) {
        // Both branches set visibility, so a view bound again for another item never keeps a stale
        // checkmark.
        if (isTodoAdded(item.getPoiId())) {
            view.checkmark.setVisibility(View.VISIBLE);
        } else {
            view.checkmark.setVisibility(View.GONE);
        }
    }
}
