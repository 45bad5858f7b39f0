/*
 * Base for adapters of user rows. Subclasses keep the two AttendeeAdapterItem lists and bind the
 * rows, while this class answers the count and the view type from the shown list alone, so one
 * adapter can mix row types.
 */
package com.sydato.android.app.activity.user_profile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sydato.android.app.activity.attendees.AttendeeAdapterItem;
import com.sydato.android.model.PublicUser;

import java.util.ArrayList;

/** Rows of users: mItemListAll holds all, mItemList those shown. It tracks nothing. */
public abstract class PublicUserRecyclerViewAdapter<T extends PublicUser> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context mContext;
    protected final View.OnClickListener mClickListener;
    protected ArrayList<AttendeeAdapterItem> mItemListAll = new ArrayList<>();
    protected ArrayList<AttendeeAdapterItem> mItemList = new ArrayList<>();

    public PublicUserRecyclerViewAdapter(Context context, View.OnClickListener clickListener, boolean enableTracking) {
        mContext = context;
        mClickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // Counts mItemList rather than mItemListAll, so users that are held but not shown get no
        // rows.
        return mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from each item, so a subclass's onCreateViewHolder must handle every type
        // its items report.
        return mItemList.get(position).getType();
    }
}
