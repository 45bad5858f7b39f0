/*
 * Backs the feed list with its own copy of the cards and two row kinds: type 0 is a single
 * empty-state row used while there are no cards, and type 1 is a padded TextView for each card.
 * Every change edits mItems and then redraws the whole list with notifyDataSetChanged. Binding
 * treats every card as a Posting, and the long-click dialog picks its actions by whether the card
 * is a Post.
 */
package com.sydato.android.feed.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydato.android.R;
import com.sydato.android.feed.model.card.FeedCard;
import com.sydato.android.feed.model.card.Post;
import com.sydato.android.feed.model.card.Posting;
import com.sydato.android.util.AnalyticsTrackerUtil;
import com.sydato.android.util.DimensionUtil;
import com.sydato.android.util.FeedUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed's cards, or the empty view while there are none. A long click on a card offers copy,
 * and for a post also report and delete.
 */
public class FeedItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final boolean mIsFeed;
    /**
     * setItems copies the given cards into this list, so later changes to the caller's list do not
     * show up here.
     */
    private final List<FeedCard> mItems = new ArrayList<>();

    /** isFeed: the cards are the guide feed's, and interactions with them are tracked as such. */
    public FeedItemAdapter(Context context, boolean isFeed) {
        mContext = context;
        mIsFeed = isFeed;
    }

    protected int getEmptyViewLayoutResource() {
        return R.layout.view_empty_feed;
    }

    public void setItems(List<FeedCard> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /** Adds the card at position; viewType is the row kind it shows as, a card for every feed card. */
    public void addItem(FeedCard item, int viewType, int position) {
        // Position 0 puts the card at the top, and a position greater than the current size throws
        // IndexOutOfBoundsException.
        mItems.add(position, item);
        notifyDataSetChanged();
    }

    /** Removes the posting with the same id. */
    public void removeItem(FeedCard item) {
        // Returns right after the first match, so the loop never goes on over the list it has just
        // changed. If no posting has the id, nothing changes.
        for (FeedCard card : mItems) {
            if (((Posting) card).getId() == ((Posting) item).getId()) {
                mItems.remove(card);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        // There is always at least one row, so the empty view has a slot: 0 cards give 1 row, and
        // 5 cards give 5.
        return Math.max(1, mItems.size());
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one type, chosen only by whether the list is empty.
        return mItems.isEmpty() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(mContext).inflate(getEmptyViewLayoutResource(), parent, false);
        } else {
            view = new TextView(mContext);
            int padding = DimensionUtil.dpToPx(mContext, 16);
            view.setPadding(padding, padding, padding, padding);
        }
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract and these rows need
        // no extra fields.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty-view row has no card to bind.
        if (!mItems.isEmpty()) {
            final FeedCard card = mItems.get(position);
            TextView text = (TextView) holder.itemView;
            // Clears the recycled row's old text before the new text is set.
            text.setText(null);
            FeedUtil.setTextWithClickableTags(mContext, text, (Posting) card);
            // Replaces any listener the recycled row had, so the dialog always acts on the card
            // that is bound now.
            text.setOnLongClickListener(view -> {
                showActions(card);
                return true;
            });
        }
    }

    private void showActions(final FeedCard card) {
        String[] actions = {mContext.getString(R.string.COPY), mContext.getString(R.string.REPORT), mContext.getString(R.string.DELETE)};
        // Cards other than posts get only the first action, so which is 0 for them and the Post
        // casts below are reached only for posts.
        new AlertDialog.Builder(mContext).setItems(card instanceof Post ? actions : new String[] {actions[0]}, (dialog, which) -> {
            if (which == 0) {
                FeedUtil.copy(mContext, card);
            } else if (which == 1) {
                FeedUtil.reportPost(mContext, (Post) card);
            } else {
                FeedUtil.deletePost(mContext, (Post) card);
            }
            if (mIsFeed) {
                // which is also used as an index into the interaction types, so their order has to
                // match COPY, REPORT, DELETE.
                FeedUtil.trackCardInteraction(card.getCardType(), AnalyticsTrackerUtil.FEED_INTERACTION_TYPE.values()[which], ((Posting) card).getId());
            }
        }).show();
    }
}
