/*
 * Shows a feed of posts tagged to one schedule session. The posts come from a per-session cache or
 * from a REST request. The cache is built in onCreate from the "sessionId" argument, so the
 * methods that use it check for null first. A fetch happens when shouldUpdate finds the cache's
 * last-checked time older than UPDATE_INTERVAL_MS, or when the initial cache load finds no cards.
 * A successful response replaces the cached cards, is displayed, and restamps the last-checked
 * time, while feed events keep the cache in step with local creates and deletes.
 */
package com.sydato.android.feature.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sydato.android.R;
import com.sydato.android.app.activity.guide.Util;
import com.sydato.android.cache.FeedSessionDiscussionCache;
import com.sydato.android.feed.CreatePostActivity;
import com.sydato.android.feed.model.card.FeedCard;
import com.sydato.android.feed.model.card.Post;
import com.sydato.android.feed.ui.FeedFragment;
import com.sydato.android.feed.ui.FeedItemAdapter;
import com.sydato.android.messaging.event.FeedEvent;
import com.sydato.android.rest.RestClient;
import com.sydato.android.rest.api.FeedApi;
import com.sydato.android.rest.response.GetFeedResponse;
import com.sydato.android.ui.view.LinearLayoutManagerWithCustomScrollers;
import com.sydato.android.util.FeedUtil;
import com.sydato.android.util.GlobalsUtil;

import java.util.List;

import retrofit2.Response;

/**
 * Fragment for a conversation about a session.
 */
public class SessionDiscussionFragment extends FeedFragment {

    // Session that is the subject of this discussion
    private long mSessionId;

    // Used to handle REST calls to our API
    protected RestClient.RestCallback mGetFeedCallback = new RestClient.RestCallback() {
        @Override public void onSuccess(final Response<Object> response) {
            // A missing body, or one of another type, falls back to the cached cards instead of
            // leaving the list unset.
            if (response.body() != null && response.body() instanceof GetFeedResponse) {
                GetFeedResponse feedResponse = (GetFeedResponse) response.body();
                // The cache is rewritten before display, so a later loadFromCache shows the same
                // cards as this response.
                cacheFeedSessionDiscussionCards(feedResponse.getCards());
                filterAndSetFeedItems(feedResponse.getCards());

                // Restamping the last-checked time makes shouldUpdate return false until
                // UPDATE_INTERVAL_MS has passed again.
                handleLocalChange();
            } else {
                loadFromCache();
            }
        }

        @Override public void onFailure(final Response<Object> response) {
            onApiCallFailure(response.message());
        }

        @Override public void onFailure(final Throwable t) {
            onApiCallFailure(t.getLocalizedMessage());
        }
    };

    // The cache used for data in this view
    protected FeedSessionDiscussionCache mFeedSessionDiscussionCache;


    public SessionDiscussionFragment() {
    }

    /**
     * Returns a new instance of a session discussion
     * @param sessionId   Session ID
     */
    public static SessionDiscussionFragment newInstance(long sessionId) {
        final SessionDiscussionFragment fragment = new SessionDiscussionFragment();

        final Intent intent = new Intent();
        // The id is stored as a String extra, and onCreate reads it back through Util.getLong
        // under the same "sessionId" key; the Intent only serves to build the argument Bundle.
        intent.putExtra("sessionId", String.valueOf(sessionId));
        fragment.setArguments(intent.getExtras());

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        mSessionId = Util.getLong(arguments, "sessionId");
        mFeedSessionDiscussionCache = new FeedSessionDiscussionCache(
                getContext(),
                GlobalsUtil.GUIDE.getProductIdentifier(),
                mSessionId);
    }


    @Override public void onEventMainThread(FeedEvent event) {
        switch (event.getEventType()) {
            case CREATED:
                // A new post goes to the top of the list and the list snaps there. The post is
                // then written to both the general feed cache and this session's cache.
                mAdapter.addItem(event.getFeedItem(), 1, 0);
                ((LinearLayoutManagerWithCustomScrollers) mRecyclerView.getLayoutManager()).snapToPosition(0);
                mFeedCache.write(event.getFeedItem());
                mFeedSessionDiscussionCache.write(event.getFeedItem());
                handleLocalChange();
                break;
            // A deletion is removed from the session cache here and then falls through, so the
            // superclass also handles the event.
            case DELETED:
                mFeedSessionDiscussionCache.delete(event.getFeedItem());
                handleLocalChange();
                // falls through to the default handling
            default:
                super.onEventMainThread(event);
        }
    }

    // Initializes the REST client we use to get data
    @Override protected void initializeRestClient() {
        mClient = new RestClient(GetFeedResponse.class, mGetFeedCallback);
    }

    // Gets items to show when view initially appears
    @Override protected void getInitialItems() {
        // A stale cache is skipped entirely. A fresh one still triggers a request if it holds no
        // cards, because loadFromCache then returns false.
        if (shouldUpdate() || !loadFromCache()) {
            getFeedItems();
        }
    }

    // Creates the adapter used to populate cards in the recyclerview
    @Override protected FeedItemAdapter createFeedItemAdapter() {
        return new FeedItemAdapter(getContext(), false) {
            @Override
            protected int getEmptyViewLayoutResource() {
                return R.layout.view_empty_discussion;
            }
        };
    }

    /**
     * The null check covers calls made before onCreate has built the cache.
     */
    @Override protected void handleLocalChange() {
        if (mFeedSessionDiscussionCache != null) {
            mFeedSessionDiscussionCache.updateLastTimeChecked();
        }
    }

    @Override
    protected void onActivityObserverResult(int requestCode, int resultCode, final Intent data) {
        // No-op
    }
    // Handles what to do when the user pulls-to-refresh
    @Override protected void onPullToRefresh() {
        if (shouldUpdate()) {
            getFeedItems();
        } else {
            // When the data is not stale, no request is sent and the refresh ends at once.
            onFinishedSettingAllItems();
        }
    }

    // Launches the create post activity
    @Override protected void startCreatePostActivity() {
        final Intent intent = new Intent(getContext(), CreatePostActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        final Bundle bundle = new Bundle();
        // The session id goes under "sessionTagId", so the new post is created against this
        // session rather than under "sessionId".
        bundle.putLong("sessionTagId", mSessionId);
        intent.putExtras(bundle);

        getContext().startActivity(intent);
    }

    // Returns whether we should fetch new items
    private boolean shouldUpdate() {
        // A null cache yields false, so no fetch is triggered from this check.
        return mFeedSessionDiscussionCache != null &&
                System.currentTimeMillis() - mFeedSessionDiscussionCache.getLastTimeChecked() > UPDATE_INTERVAL_MS;
    }

    // Fetches items from the feed
    private void getFeedItems() {
        // FeedApi's "getCommentsWithTaggedObject" is requested with the product identifier, the
        // tag type "schedule.session" and the session id. The result arrives in mGetFeedCallback.
        mClient.requestAsync(
                FeedApi.class,
                "getCommentsWithTaggedObject",
                GlobalsUtil.GUIDE.getProductIdentifier(),
                "schedule.session",
                mSessionId
        );
    }

    // Gets items from the cache and displays them, setting flags to determine whether the user can post
    private boolean loadFromCache() {
        // An empty cache returns false, so the caller falls back to the network.
        if (mFeedSessionDiscussionCache != null && mFeedSessionDiscussionCache.count() > 0) {
            final List<FeedCard> cards = mFeedSessionDiscussionCache.getCards();
            for (FeedCard card : cards) {
                if (card instanceof Post) {
                    // Any Post among the cached cards sets hasUserPost; this method only ever sets
                    // it true, never back to false.
                    hasUserPost = true;
                    break;
                }
            }
            // The button is hidden only when posting is disabled and no Post was found among the
            // cached cards.
            if (FeedUtil.isUserPostingDisabled() && !hasUserPost) {
                mFloatingActionButton.setVisibility(View.GONE);
            }
            filterAndSetFeedItems(cards);
            return true;
        } else {
            return false;
        }
    }

    // Caches cards to the session discussion cache
    private void cacheFeedSessionDiscussionCards(List<? super FeedCard> list) {
        // The new list is written only after deleteAll reports success; otherwise the cache keeps
        // its old cards.
        if (list != null && mFeedSessionDiscussionCache != null && mFeedSessionDiscussionCache.deleteAll()) {
            mFeedSessionDiscussionCache.write(list);
        }
    }
}
