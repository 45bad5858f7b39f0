/*
 * Shows one schedule event with a collapsing app bar, an optional cover image and a pager with a
 * details tab and a discussion tab. onCreateView builds everything once per view: it reads the
 * guide and session ids from the arguments, loads a DetailsContext, wires up the pager, tabs,
 * toolbar and app-bar listener, and adds a share menu item. Whether there is a cover image, as
 * hasCoverImage decides, controls where the title is shown, the toolbar background and whether the
 * icons are light or tinted. The app-bar listener switches these as the bar collapses or expands,
 * and onCreateOptionsMenu reapplies them through tintToolbarIcons. onResume and onPause set and
 * clear the current session id in GlobalsUtil.
 */
package com.sydato.android.feature.schedule;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydato.android.R;
import com.sydato.android.activity.ObservableActivity;
import com.sydato.android.activity.menu.MenuDelegate;
import com.sydato.android.activity.menu.MenuItems;
import com.sydato.android.app.activity.EditDetailsNoteActivity;
import com.sydato.android.app.activity.guide.Util;
import com.sydato.android.app.activity.guide.details.DetailsContext;
import com.sydato.android.app.activity.guide.details.ModuleDetailsContext;
import com.sydato.android.app.activity.guide.details.ShareDetailsMenuItem;
import com.sydato.android.app.fragment.ModuleFragment;
import com.sydato.android.component.ComponentViewPager;
import com.sydato.android.controller.analytics.TrackerEventBuilder;
import com.sydato.android.guide.Guide;
import com.sydato.android.persistence.Persistence;
import com.sydato.android.util.ActionBarUtil;
import com.sydato.android.util.AnalyticsTrackerUtil;
import com.sydato.android.util.BundleUtil;
import com.sydato.android.util.DimensionUtil;
import com.sydato.android.util.FeedUtil;
import com.sydato.android.util.GlobalsUtil;
import com.sydato.android.util.GuideSet;
import com.sydato.android.util.MenuUtil;
import com.squareup.picasso.Picasso;

import java.io.File;

public class EventDetailsFragment extends ModuleFragment {

    public static final String PAGE_SELECTION = "pageSelection";
    /**
     * Set only by the app-bar listener; onCreateOptionsMenu reads it so the icons of a newly
     * created menu match the bar's current state.
     */
    private boolean mAppBarIsCollapsed = false;

    private ObservableActivity mObservableActivity;
    private View mContentView;
    private ImageView mEventImage;
    private ComponentViewPager mViewPager;
    private TabLayout.TabLayoutOnPageChangeListener mTabLayoutOnPageChangeListener;
    private TabLayout mTabLayout;
    private EventDetailsPageAdapter mPageAdapter;
    private DetailsContext mDetailsContext;
    private Menu mMenu;
    private long mSessionId;
    private TextView mEventName;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private AppBarLayout mAppBarLayout;
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener;
    private Toolbar mToolbar;
    /**
     * The toolbar background as it was before this fragment replaced it, captured in a posted
     * runnable; onExpanded restores it when there is a cover image.
     */
    private Drawable mToolbarOriginalBackground;

    /**
     * Registered in onCreateView through ActionBarUtil. onOffsetChanged keeps two buttons placed
     * relative to the app-bar scroll, while onCollapsed and onExpanded swap the title, toolbar
     * background and icon style.
     */
    private ActionBarUtil.AppBarLayoutListener mAppBarLayoutListener = new ActionBarUtil.AppBarLayoutListener() {

        // The toolbar title saved on collapse when there is no cover image, so onExpanded can put
        // it back.
        String mLastTitle;

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            View footerButton = mContentView.findViewById(R.id.eventDetailsFooterButton);
            FrameLayout.LayoutParams convinceMeButtonLayoutParams = (FrameLayout.LayoutParams) footerButton.getLayoutParams();
            // The margin is the part of the scroll range not yet scrolled away. With a range of
            // 300 px, an offset of 0 (expanded) gives 300 and an offset of -300 (collapsed) gives
            // 0, so the button moves down as the bar collapses.
            convinceMeButtonLayoutParams.bottomMargin = appBarLayout.getTotalScrollRange() + verticalOffset;
            footerButton.setLayoutParams(convinceMeButtonLayoutParams);
            footerButton.requestLayout();

            View createPostFabButton = mContentView.findViewById(R.id.createPostFabButton);
            CoordinatorLayout.LayoutParams createPostFabLayoutParams = (CoordinatorLayout.LayoutParams) createPostFabButton.getLayoutParams();
            // The same scroll-dependent margin plus 16 dp converted to pixels, so when fully
            // collapsed the button still sits 16 dp above its bottom edge.
            createPostFabLayoutParams.bottomMargin = appBarLayout.getTotalScrollRange() + verticalOffset + DimensionUtil.dpToPx(getContext(), 16.0f);
            createPostFabButton.setLayoutParams(createPostFabLayoutParams);
            createPostFabButton.requestLayout();
        }

        @Override
        public void onCollapsed() {
            mAppBarIsCollapsed = true;
            if (mCollapsingToolbarLayout != null) {
                // The title stays empty when no DetailsContext was loaded.
                String title = "";
                if (mDetailsContext != null) {
                    title = mDetailsContext.getTitle();
                }
                mCollapsingToolbarLayout.setTitle(title);

                // With a cover image, the collapsing layout shows the title and the toolbar only
                // needs the action_bar_bgd background. Without one, the toolbar title switches
                // from the tab name to the event title, and the tab name is saved first.
                if (hasCoverImage()) {
                    mToolbar.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.action_bar_bgd));
                } else {
                    mLastTitle = mToolbar.getTitle().toString();
                    mToolbar.setTitle(title);
                }
                // Passing true selects the standard icons tinted with navbar_icon_primary.
                tintToolbarIcons(true);
            }
        }

        @Override
        public void onExpanded() {
            mAppBarIsCollapsed = false;
            if (mCollapsingToolbarLayout != null) {
                // The collapsed title is removed; the event name remains visible in its own
                // TextView.
                mCollapsingToolbarLayout.setTitle("");
                if (hasCoverImage()) {
                    mToolbar.setBackgroundDrawable(mToolbarOriginalBackground);
                } else {
                    // Restores the tab title that onCollapsed saved.
                    mToolbar.setTitle(mLastTitle);
                }
                tintToolbarIcons(false);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained, so a rotation keeps this instance; onCreateView builds the view for each host.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be an ObservableActivity. It is read again on each call because a retained
        // fragment can be attached to a new activity after rotation.
        mObservableActivity = (ObservableActivity) getContext();
        // Everything below runs once per view. onDestroyView drops the view of a destroyed host.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.activity_event_details, container, false);
            // The guide id is read as an int and widened to long; the session id comes from the
            // "id" argument.
            long guideId = BundleUtil.getInt("guideId", getArguments());
            mSessionId = Util.getLong(getArguments(), "id");
            // The same module type value 1 is also passed to addShareButton and to
            // EditDetailsNoteActivity.start.
            mDetailsContext = SessionDetailsFragment.getDetailsContext(mObservableActivity, 1, guideId, mSessionId);

            mViewPager = (ComponentViewPager) mContentView.findViewById(R.id.eventViewPager);
            // The page fragments are added through the activity's fragment manager, not this
            // fragment's child manager.
            mPageAdapter = new EventDetailsPageAdapter(mObservableActivity.getSupportFragmentManager(), getContext(), guideId, mSessionId);
            mViewPager.setAdapter(mPageAdapter);

            mTabLayout = (TabLayout) mContentView.findViewById(R.id.eventTabLayout);
            mTabLayout.setupWithViewPager(mViewPager);

            // Extends the tab listener so that selecting a page, besides updating the tabs, sets
            // the toolbar title to Details or Discussion when there is no cover image. With a
            // cover image the title is left as it is.
            mTabLayoutOnPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(mTabLayout) {
                @Override
                public void onPageSelected(final int position) {
                    super.onPageSelected(position);
                    if (mToolbar != null) {
                        // Posted, so the title is set after onCreateView has returned, including
                        // the setSupportActionBar call.
                        mToolbar.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!hasCoverImage()) {
                                    // Every position other than PAGE_DETAILS counts as the
                                    // discussion page; the adapter has only positions 0 and 1.
                                    if (position == EventDetailsPageAdapter.PAGE_DETAILS) {
                                        mToolbar.setTitle(getString(R.string.DETAILS));
                                    } else {
                                        mToolbar.setTitle(getString(R.string.DISCUSSION));
                                    }
                                }
                            }
                        });
                    }
                }
            };
            mViewPager.addOnPageChangeListener(mTabLayoutOnPageChangeListener);

            mEventImage = (ImageView) mContentView.findViewById(R.id.eventImage);

            mEventName = (TextView) mContentView.findViewById(R.id.eventName);
            mEventName.setText(mDetailsContext.getTitle());

            mToolbar = (Toolbar) mContentView.findViewById(R.id.eventToolbar);
            // Runs after onCreateView returns. The original background is saved before it is
            // replaced, so onExpanded can restore it.
            mToolbar.post(new Runnable() {
                @Override
                public void run() {
                    mToolbarOriginalBackground = mToolbar.getBackground();

                    if (!hasCoverImage()) {
                        mToolbar.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.action_bar_bgd));
                    }
                }
            });

            mObservableActivity.setSupportActionBar(mToolbar);

            if (mObservableActivity.getSupportActionBar() != null) {
                // The action bar shows its own title only when there is no cover image; with a
                // cover image the collapsing layout draws the title, as set by setTitleEnabled
                // below.
                mObservableActivity.getSupportActionBar().setDisplayShowTitleEnabled(!hasCoverImage());
                mObservableActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            if (hasCoverImage()) {
                // The cover is read from the local file that getCoverImage returns, and is cropped
                // to fill the image view.
                Picasso.with(getContext()).load(getCoverImage())
                    .placeholder(R.drawable.cover_overlay)
                    .fit().centerCrop()
                    .into(mEventImage);
            } else {
                // Without a cover, the image container is hidden and the title container is pushed
                // down by the toolbar height. The height is read in a posted runnable so that it
                // is the measured height rather than 0 from before layout.
                mContentView.findViewById(R.id.eventImageContainer).setVisibility(View.GONE);

                final LinearLayout linearLayout = (LinearLayout) mContentView.findViewById(R.id.eventImageAndTitleToolbarContainer);
                mToolbar.post(new Runnable() {
                    @Override
                    public void run() {
                        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) linearLayout.getLayoutParams();
                        layoutParams.setMargins(0, mToolbar.getHeight(), 0, 0);
                        linearLayout.setLayoutParams(layoutParams);
                        linearLayout.requestLayout();
                    }
                });
            }

            mCollapsingToolbarLayout = (CollapsingToolbarLayout) mContentView.findViewById(R.id.eventDetailsCollapsingToolbar);
            mCollapsingToolbarLayout.setTitleEnabled(hasCoverImage());

            mAppBarLayout = (AppBarLayout) mContentView.findViewById(R.id.eventAppBar);
            // The returned listener is kept so onDestroy can remove it.
            mOnOffsetChangedListener = ActionBarUtil.addAppBarLayoutListener(mAppBarLayout, mAppBarLayoutListener);

            // The share item is added to the activity's menu observable only when the guide's
            // summary allows sharing.
            addShareButton(mObservableActivity, mDetailsContext, guideId, mObservableActivity.menuObservable, 1);

            // Must run after mTabLayoutOnPageChangeListener and mToolbar are assigned, because
            // setInitialPage calls the listener directly.
            setInitialPage();

            // When the feed is off or user posting is disabled, the tabs and their keyline are
            // hidden and the pager is disabled.
            if (!FeedUtil.isFeedEnabled(getContext()) || FeedUtil.isUserPostingDisabled()) {
                mContentView.findViewById(R.id.eventTabLayoutKeyline).setVisibility(View.GONE);
                mTabLayout.setVisibility(View.GONE);
                mViewPager.setEnabled(false);
            }

            // Tracked each time the view is built, not on each resume.
            trackPageView();
        }

        return mContentView;
    }

    @Override
    public void onDestroyView() {
        // The other view fields still point at the old views until onCreateView assigns new ones.
        mContentView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Removes the listener from the app bar of the most recently built view.
        ActionBarUtil.removeAppBarLayoutListener(mAppBarLayout, mOnOffsetChangedListener);
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The note item is added only when the guide summary allows notes. Its icon is set here
        // from hasCoverImage, and tintToolbarIcons below then resets it for the current bar state.
        if (GlobalsUtil.GUIDE.getSummary().allowNotes) {
            MenuItem addNote = menu.add(Menu.NONE, R.id.add_new_note, Menu.NONE, R.string.NOTES)
                    .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            int icon = hasCoverImage() ? R.drawable.ic_actionbar_note_light : R.drawable.ic_actionbar_note;
            MenuUtil.setIcon(mObservableActivity, addNote, icon);
        }

        // Kept so setMenuIcons can restyle the items as the bar collapses and expands.
        mMenu = menu;
        tintToolbarIcons(mAppBarIsCollapsed);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int itemId = item.getItemId();
        // Up finishes the activity rather than navigating to a parent.
        if (itemId == android.R.id.home) {
            mObservableActivity.finish();
        } else if (itemId == R.id.add_new_note) {
            // The session id is passed as a string, and the guide id comes from GlobalsUtil rather
            // than from this fragment's arguments.
            EditDetailsNoteActivity.start(mObservableActivity, 1, String.valueOf(mSessionId), (int) GlobalsUtil.GUIDE_ID);
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onResume() {
        // Set while this event is in the foreground; onPause puts back -1.
        GlobalsUtil.CURRENT_SESSION_ID = mSessionId;
        super.onResume();
    }

    @Override
    public void onPause() {
        GlobalsUtil.CURRENT_SESSION_ID = -1;
        super.onPause();
    }

    private void setInitialPage() {
        Bundle arguments = this.getArguments();
        if (arguments != null && arguments.containsKey(PAGE_SELECTION)) {
            // Calling the listener directly updates the tabs and the toolbar title for the
            // requested page, or for PAGE_DETAILS when no selection was given.
            mTabLayoutOnPageChangeListener.onPageSelected(arguments.getInt(PAGE_SELECTION));
        } else {
            mTabLayoutOnPageChangeListener.onPageSelected(EventDetailsPageAdapter.PAGE_DETAILS);
        }
    }

    private boolean hasCoverImage() {
        // There is a cover only when the details context exists and has a non-empty image name;
        // null and "" both count as no cover.
        return mDetailsContext != null && !TextUtils.isEmpty(mDetailsContext.getImage());
    }

    private File getCoverImage() {
        // Returns null unless there is a cover, BUNDLE_PERSISTENCE is set, it has an entry for the
        // global guide id, and GlobalsUtil.GUIDE is set. The file is then looked up by the guide's
        // product identifier and the image name.
        if (hasCoverImage() && Persistence.BUNDLE_PERSISTENCE != null &&
            Persistence.BUNDLE_PERSISTENCE.get(GlobalsUtil.GUIDE_ID) != null && GlobalsUtil.GUIDE != null) {
            return Persistence.BUNDLE_PERSISTENCE.get(GlobalsUtil.GUIDE_ID)
                    .getImageAsFile(GlobalsUtil.GUIDE.getProductIdentifier(),
                    mDetailsContext.getImage());
        }
        return null;
    }

    private void addShareButton(Activity activity, final DetailsContext detailsContext, long guideId,
                                MenuDelegate.Observable menu, int moduleType) {
        // The details context must be a ModuleDetailsContext, because its module is passed to the
        // share item.
        ModuleDetailsContext moduleDetailsContext = (ModuleDetailsContext) detailsContext;
        Guide guide = Persistence.GUIDE_SESSION.get(guideId).getGuideDao().load(guideId);
        // Sharing is decided by the summary of the downloaded guide whose id matches the guide
        // loaded from the DAO.
        if (GuideSet.get().getDownloadedWithId(guide.getId().intValue()).getSummary().sharing) {
            MenuItems.add(menu, new ShareDetailsMenuItem(activity, guide, moduleDetailsContext.module), moduleType);
        }
    }

    private void tintToolbarIcons(boolean isScrolledToolbar) {
        // Light icons are used only when there is a cover and the bar is expanded. In every other
        // case the standard icons are tinted with navbar_icon_primary.
        if (hasCoverImage() && !isScrolledToolbar) {
            ActionBarUtil.setBackButtonIcon(mToolbar, R.drawable.ic_actionbar_back_light);
            ActionBarUtil.setOverflowIcon(mToolbar, R.drawable.ic_actionbar_overflow_light);
            setMenuIcons(R.drawable.ic_actionbar_note_light, R.drawable.ic_actionbar_share_light);
        } else {
            ActionBarUtil.setBackButtonIcon(mToolbar, R.drawable.ic_actionbar_back, R.color.navbar_icon_primary);
            ActionBarUtil.setOverflowIcon(mToolbar, R.drawable.ic_actionbar_overflow, R.color.navbar_icon_primary);
            setMenuIcons(R.drawable.ic_actionbar_note, R.drawable.ic_actionbar_share, R.color.navbar_icon_primary);
        }
    }

    /**
     * A tint value of -1 means no tint is applied.
     */
    private void setMenuIcons(int noteResId, int shareResId) {
        setMenuIcons(noteResId, shareResId, -1);
    }

    private void setMenuIcons(int noteResId, int shareResId, int tintColor) {
        if (mMenu != null) {
            for (int i = 0; i < mMenu.size(); i++) {
                // Items are matched by their id. Items other than the note and share items keep
                // their icons.
                if (mMenu.getItem(i).getItemId() == R.id.add_new_note) {
                    MenuUtil.setIcon(getContext(), mMenu.getItem(i), noteResId);
                } else if (mMenu.getItem(i).getItemId() == R.id.share_details) {
                    MenuUtil.setIcon(getContext(), mMenu.getItem(i), shareResId);
                }
            }
            // When a tint is given, it applies to every item in the menu, not only the note and
            // share items.
            if (tintColor != -1) {
                MenuUtil.tintAllIcons(getContext(), mMenu, tintColor);
            }
        }
    }

    private void trackPageView() {
        // Records an EventView event carrying the session id as event_id and the global guide id
        // as guide_id.
        AnalyticsTrackerUtil.trackEvent(new TrackerEventBuilder()
                .setEvent("EventView")
                .addProperty("event_id", mSessionId)
                .addProperty("guide_id", GlobalsUtil.GUIDE_ID)
                .build(), GlobalsUtil.GUIDE_OWNER_ID);
    }
}
