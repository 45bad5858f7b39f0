/*
 * Builds the feed screen in code and keeps its list in step with a per-guide cache and the server.
 * onCreate makes the cache and the REST client and registers for activity results. onCreateView
 * builds the view tree, subscribes to the EventBus and shows cached cards before asking for fresh
 * ones. A successful fetch replaces the cache contents and the list, and both success and failure
 * end the refresh spinner. The first fetch starts from onCreateView, because filling the list and
 * stopping the spinner need mAdapter and mRefreshLayout, which exist only from there.
 */
package com.sydato.android.feed.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sydato.android.activity.ActivityDelegate;
import com.sydato.android.activity.ObservableActivity;
import com.sydato.android.cache.FeedCache;
import com.sydato.android.feed.CreatePostActivity;
import com.sydato.android.feed.model.card.FeedCard;
import com.sydato.android.messaging.event.FeedEvent;
import com.sydato.android.rest.RestClient;
import com.sydato.android.rest.api.FeedApi;
import com.sydato.android.rest.response.GetFeedResponse;
import com.sydato.android.ui.view.LinearLayoutManagerWithCustomScrollers;
import com.sydato.android.util.DimensionUtil;
import com.sydato.android.util.FeedUtil;
import com.sydato.android.util.GlobalsUtil;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import retrofit2.Response;

/**
 * The guide feed: the guide's cards from its FeedCache, then from the API, fetched again on pull;
 * the button writes a post. Created and deleted posts arrive as FeedEvents while the view exists.
 * Subclasses show other cards through the hooks.
 */
public class FeedFragment extends Fragment {
    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
     */
    protected static final long UPDATE_INTERVAL_MS = 5 * 60 * 1000;

    protected FeedItemAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected FeedCache mFeedCache;
    protected RestClient mClient;
    protected FloatingActionButton mFloatingActionButton;
    protected boolean hasUserPost;
    private SwipeRefreshLayout mRefreshLayout;

    /**
     * Passes results of activities started from the host on to onActivityObserverResult and
     * answers false for every result.
     */
    private final ActivityDelegate mActivityObserver = new ActivityDelegate.Observer() {
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            onActivityObserverResult(requestCode, resultCode, data);
            return false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cache is keyed by the guide's product identifier, the same value getFeed sends to
        // the API, so cached and fetched cards belong to one guide.
        mFeedCache = new FeedCache(getContext(), GlobalsUtil.GUIDE.getProductIdentifier());
        // The client must exist before onCreateView, which reaches getFeed through
        // getInitialItems.
        initializeRestClient();
        ((ObservableActivity) getActivity()).activityObservable.register(mActivityObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManagerWithCustomScrollers(getContext()));
        mAdapter = createFeedItemAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout = new SwipeRefreshLayout(getContext());
        // A pull calls onPullToRefresh, and the spinner the layout shows is stopped only in
        // onFinishedSettingAllItems.
        mRefreshLayout.setOnRefreshListener(this::onPullToRefresh);
        mRefreshLayout.addView(mRecyclerView);
        FrameLayout view = new FrameLayout(getContext());
        view.addView(mRefreshLayout);
        mFloatingActionButton = new FloatingActionButton(getContext());
        mFloatingActionButton.setOnClickListener(button -> startCreatePostActivity());
        // -2 is wrap content for both dimensions, and the button sits in the bottom end corner, 16
        // dp from each edge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END);
        int margin = DimensionUtil.dpToPx(getContext(), 16);
        params.setMargins(margin, margin, margin, margin);
        view.addView(mFloatingActionButton, params);
        // Registering once per view, undone in onDestroyView, means FeedEvents are handled only
        // while mAdapter exists.
        EventBus.getDefault().register(this);
        // Runs last, after mAdapter and mRefreshLayout are set, because it fills the adapter and
        // stops the spinner at once.
        getInitialItems();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view goes stops events from reaching an adapter that is no
        // longer shown.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        ((ObservableActivity) getActivity()).activityObservable.unregister(mActivityObserver);
        super.onDestroy();
    }

    /** A created post goes on top, a deleted one goes; the cache follows. */
    public void onEventMainThread(FeedEvent event) {
        // Any event type other than CREATED is handled as a deletion.
        if (event.getEventType() == FeedEvent.EventType.CREATED) {
            // Index 0 is the top of the list, and 1 is the card row type.
            mAdapter.addItem(event.getFeedItem(), 1, 0);
            mFeedCache.write(event.getFeedItem());
        } else {
            // Removal matches by posting id, so the event's card need not be the same object as
            // the shown one.
            mAdapter.removeItem(event.getFeedItem());
            mFeedCache.delete(event.getFeedItem());
        }
    }

    protected void initializeRestClient() {
        // GetFeedResponse.class tells the client how to read the body, which is why onSuccess can
        // cast response.body() to it.
        mClient = new RestClient(GetFeedResponse.class, new RestClient.RestCallback() {
            @Override
            public void onSuccess(Response<Object> response) {
                List<FeedCard> cards = ((GetFeedResponse) response.body()).getCards();
                // Fresh cards are written only when clearing the cache succeeded. If deleteAll
                // fails, the old cache stays, and the fetched cards are still shown.
                if (mFeedCache.deleteAll()) {
                    mFeedCache.write(cards);
                }
                filterAndSetFeedItems(cards);
                // Runs after the cards are set, so the last-checked time moves only on a
                // successful fetch.
                handleLocalChange();
            }

            @Override
            public void onFailure(Response<Object> response) {
                // An HTTP error passes its status message, and a thrown error below passes the
                // exception's message, both to the same handler.
                onApiCallFailure(response.message());
            }

            @Override
            public void onFailure(Throwable throwable) {
                onApiCallFailure(throwable.getLocalizedMessage());
            }
        });
    }

    /** The cached cards at once, then the API's. */
    protected void getInitialItems() {
        FeedUtil.trackFeedView();
        // On an empty cache the adapter shows its empty view until getFeed's answer arrives.
        // Stopping the spinner here has no visible effect, since none is running.
        filterAndSetFeedItems(mFeedCache.getCards());
        getFeed();
    }

    protected FeedItemAdapter createFeedItemAdapter() {
        // true marks the cards as the guide feed's, and a subclass can return a different adapter
        // here.
        return new FeedItemAdapter(getContext(), true);
    }

    /** Notes that the shown cards are up to date. */
    protected void handleLocalChange() {
        mFeedCache.updateLastTimeChecked();
    }

    /** A screen started from here answered OK (a sign-in, a post): the cards are fetched again. */
    protected void onActivityObserverResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, such as a cancel, leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            getFeed();
        }
    }

    protected void onPullToRefresh() {
        FeedUtil.trackRefresh(true);
        getFeed();
    }

    protected void startCreatePostActivity() {
        startActivity(new Intent(getContext(), CreatePostActivity.class));
    }

    protected void onApiCallFailure(String message) {
        // The message goes to the client's own failure handling, and then the spinner is stopped
        // so a failed pull does not keep spinning.
        mClient.onApiCallFailure(getContext(), message);
        onFinishedSettingAllItems();
    }

    /** Shows the cards, leaving out those a cache could not read. */
    protected void filterAndSetFeedItems(List<FeedCard> cards) {
        // Null entries are skipped because the adapter casts every card to Posting when binding.
        // Example: [a, null, b] is shown as [a, b].
        List<FeedCard> shown = new ArrayList<>();
        for (FeedCard card : cards) {
            if (card != null) {
                shown.add(card);
            }
        }
        mAdapter.setItems(shown);
        onFinishedSettingAllItems();
    }

    /** Ends the pull-to-refresh spinner. */
    protected void onFinishedSettingAllItems() {
        // Also called when no refresh is running, as after the first cached load, where it has no
        // visible effect.
        mRefreshLayout.setRefreshing(false);
    }

    private void getFeed() {
        // Asynchronous: the answer arrives later in the callbacks set up in initializeRestClient.
        mClient.requestAsync(FeedApi.class, "getFeed", GlobalsUtil.GUIDE.getProductIdentifier());
    }
}
