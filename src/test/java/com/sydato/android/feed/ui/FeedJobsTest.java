package com.sydato.android.feed.ui;

import android.app.*;
import android.content.*;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.*;
import android.widget.*;

import com.sydato.android.*;
import com.sydato.android.app.activity.*;
import com.sydato.android.app.receiver.EventAlertAlarm;
import com.sydato.android.feature.schedule.EventDetailsActivity;
import com.sydato.android.feed.CreatePostActivity;
import com.sydato.android.feed.model.Tag;
import com.sydato.android.guide.GuideEvent;
import com.sydato.android.rest.model.AppProfile;
import com.google.gson.Gson;
import com.sydato.android.persistence.*;
import com.sydato.android.util.*;
import com.sydato.standin.ApiStandIn;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.util.*;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = TestGuides.startApi();
        GlobalsUtil.reset();
        TestGuides.writeAndOpen(app, true, true);
        SessionState.getInstance(app).setData(api.signIn("ann"));
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /**
     * Tries up to 300 rounds of idling the main looper and sleeping 10 ms, about 3 seconds of
     * waiting. If the condition never holds, the final assertTrue fails the test instead of
     * letting it run on.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Builds and binds a new view holder for position i straight from the adapter, so a row's text
     * can be read without the RecyclerView laying out.
     */
    private static View row(FeedFragment feed, int i) {
        RecyclerView.ViewHolder row = feed.mAdapter.createViewHolder(feed.mRecyclerView, feed.mAdapter.getItemViewType(i));
        feed.mAdapter.bindViewHolder(row, i);
        return row.itemView;
    }

    /**
     * Joins every row's text, each followed by "|". For example, posts "Hi" and "Old" give
     * "Hi|Old|", and an empty adapter gives "".
     */
    private static String rows(FeedFragment feed) {
        String rows = "";
        for (int i = 0; i < feed.mAdapter.getItemCount(); i++) {
            rows += text(row(feed, i)) + "|";
        }
        return rows;
    }

    private static EventDetailsActivity open(Intent intent, String title) {
        EventDetailsActivity details = Robolectric.buildActivity(EventDetailsActivity.class, intent).setup().get();
        // Idling the main looper lets the screen show its loaded event before the title is
        // compared.
        shadowOf(getMainLooper()).idle();
        assertEquals(title, text(details.findViewById(R.id.eventName)));
        return details;
    }

    private FeedFragment discussion() {
        // Opens event 11 of guide 7 and takes the fragment at index 1 of the fragment manager,
        // which the cast expects to be a FeedFragment.
        return (FeedFragment) open(EventDetailsActivity.getIntent(app, 7, 11, 1), "Opening").getSupportFragmentManager().getFragments().get(1);
    }

    private CreatePostActivity post(Intent intent, String text) throws Exception {
        CreatePostActivity create = Robolectric.buildActivity(CreatePostActivity.class, intent).setup().get();
        ((EditText) create.findViewById(R.id.post_text)).setText(text);
        // The post button's view is looked up by a background thread of the screen.
        Field button = CreatePostActivity.class.getDeclaredField("mPostMenuItemTextButton");
        button.setAccessible(true);
        // This loop does not idle the looper and gives up silently after about 3 seconds; the menu
        // click below happens either way.
        for (int i = 0; i < 300 && button.get(create) == null; i++) {
            Thread.sleep(10);
        }
        shadowOf(create).clickMenuItem(R.id.menu_post);
        return create;
    }

    private static AlertDialog dialog() {
        // Answers the most recently shown alert dialog, or null while none has been shown.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void eventDetails() {
        EventDetailsActivity details = open(EventDetailsActivity.getIntent(app, 7, 11, 1), "Opening");
        assertEquals(1, ((ViewPager) details.findViewById(R.id.eventViewPager)).getCurrentItem());
        // The first Analytics log entry must be the event view, naming event 11 and guide 7.
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.contains("EventView, event_id=11, guide_id=7"));
        shadowOf(details).clickMenuItem(R.id.add_new_note);
        assertTrue(shadowOf(details).getNextStartedActivity().toString().contains("EditDetailsNote"));
        shadowOf(details).clickMenuItem(R.id.share_details);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(details).getNextStartedActivity().getAction());
        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());
        // After a rotation, the retained screen acts on the new activity.
        details = Robolectric.buildActivity(EventDetailsActivity.class, EventDetailsActivity.getIntent(app, 7, 11, 1)).setup().recreate().get();
        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());

        // Posting is disabled for guide 7 before the reminder's details screen is opened; that
        // screen's tab layout is then expected to be hidden.
        app.getSharedPreferences("guide_options:7", 0).edit().putBoolean("feed_posting_disabled", true).commit();
        ShadowNotificationManager bar = shadowOf(app.getSystemService(NotificationManager.class));
        Intent alarm = new Intent().putExtra("eventTitle", "Keynote").putExtra("id", "10");
        // Without eventDbId and guideId extras, the alarm posts no notification.
        new EventAlertAlarm().onReceive(app, alarm);
        assertEquals(0, bar.size());
        new EventAlertAlarm().onReceive(app, alarm.putExtra("eventDbId", 5).putExtra("guideId", 7));
        // The notification id equals the eventDbId extra, 5, which is also the id used to remove
        // it below.
        Notification reminder = bar.getNotification(5);
        assertEquals("Keynote", reminder.extras.getString(Notification.EXTRA_TEXT));
        details = open(shadowOf(reminder.contentIntent).getSavedIntent(), "Keynote");
        assertEquals(View.GONE, details.findViewById(R.id.eventTabLayout).getVisibility());
        EventAlertAlarm.removeEventNotificationAtBar(app, 5);
        assertEquals(0, bar.size());
    }

    @Test
    public void sessionDiscussion() throws Exception {
        // An older post "Old", tagged with session 11, is created first, and the test waits until
        // its screen finishes.
        waitFor(post(new Intent(app, CreatePostActivity.class).putExtra("sessionTagId", 11L), "Old")::isFinishing);
        FeedFragment first = discussion();
        waitFor(() -> rows(first).equals("Old|"));
        // The floating button starts CreatePostActivity, and its started intent is reused to post
        // "Hi".
        first.mFloatingActionButton.performClick();
        waitFor(post(shadowOf(app).getNextStartedActivity(), "Hi")::isFinishing);
        // The new post is listed above the older one.
        assertEquals("Hi|Old|", rows(first));
        // A discussion opened again while its cache is fresh shows the new post without a fetch.
        api.stop();
        FeedFragment cached = discussion();
        assertEquals("Hi|Old|", rows(cached));
        // With a fresh cache and the server stopped, pull-to-refresh leaves the rows unchanged and
        // shows no error toast.
        cached.onPullToRefresh();
        assertEquals("Hi|Old|", rows(cached));
        assertNull(ShadowToast.getLatestToast());
        // Clearing cache_last_checked makes the cache stale, so the next refresh calls the stopped
        // server and an error toast appears.
        app.getSharedPreferences("cache_last_checked", 0).edit().clear().commit();
        cached.onPullToRefresh();
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void createPost() throws Exception {
        // With empty text the post click shows no loading overlay.
        assertEquals(View.GONE, post(new Intent(app, CreatePostActivity.class), "").findViewById(R.id.loadingOverlayPostCreate).getVisibility());
        CreatePostActivity create = post(new Intent(app, CreatePostActivity.class), " ");
        create.findViewById(R.id.createPostTagSession).performClick();
        // Answers the session picker with result -1 (RESULT_OK) and sessionId 10, which tags the
        // post with "Keynote".
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, -1, new Intent().putExtra("sessionId", 10L));
        assertEquals("\u2014 at Keynote", text(create.findViewById(R.id.tagText)));
        create.findViewById(R.id.createPostRemoveTag).performClick();
        assertEquals(View.GONE, create.findViewById(R.id.tagContainer).getVisibility());
        MenuItem send = shadowOf(create).getOptionsMenu().findItem(R.id.menu_post);
        // After the tag is removed, the text is only a space, so the send item becomes disabled.
        waitFor(() -> !send.isEnabled());
        EditText text = create.findViewById(R.id.post_text);
        text.setText("Hi");
        // Two typed characters leave 253 remaining.
        assertEquals("253", text(create.findViewById(R.id.createPostRemainingChars)));
        assertTrue(send.isEnabled());
        api.blockedUserIds.add("1");
        shadowOf(create).clickMenuItem(R.id.menu_post);
        waitFor(() -> dialog() != null);
        // With sso_client set and an expired token, posting starts a login screen for a result.
        // After bob's token is stored and RESULT_OK is returned, the create screen finishes.
        app.getSharedPreferences("settings", 0).edit().putBoolean("sso_client", true).commit();
        SessionState.getInstance(app).setData("expired");
        shadowOf(create).clickMenuItem(R.id.menu_post);
        waitFor(() -> shadowOf(create).peekNextStartedActivityForResult() != null);
        Intent login = shadowOf(create).getNextStartedActivityForResult().intent;
        SessionState.getInstance(app).setData(api.signIn("bob"));
        shadowOf(create).receiveResult(login, -1, null);
        waitFor(create::isFinishing);
    }

    @Test
    public void guideFeedPostActions() throws Exception {
        // The post is tagged with session 10, which the row below shows as "— at Keynote".
        waitFor(post(new Intent(app, CreatePostActivity.class).putExtra("sessionTagId", 10L), "First")::isFinishing);
        FeedFragment feed = (FeedFragment) Robolectric.buildActivity(FeedActivity.class).setup().get().getSupportFragmentManager().getFragments().get(0);
        // The wait also requires the feed cache to hold exactly one card, not just the row text.
        waitFor(() -> rows(feed).equals("First \u2014 at Keynote |") && feed.mFeedCache.count() == 1);
        ((Spanned) ((TextView) row(feed, 0)).getText()).getSpans(0, 20, ClickableSpan.class)[0].onClick(null);
        // Clicking the first clickable span in the row's first 20 characters opens event 10.
        assertEquals("10", shadowOf(app).getNextStartedActivity().getStringExtra("id"));
        // While the feed is unregistered from the EventBus, the "Second" post shows up only after
        // the pull-to-refresh below.
        EventBus.getDefault().unregister(feed);
        waitFor(post(new Intent(app, CreatePostActivity.class), "Second")::isFinishing);
        feed.onPullToRefresh();
        waitFor(() -> rows(feed).startsWith("Second|First"));
        // Long-clicks the top row three times and picks items 0 to 2 of its dialog. Between them
        // these copy the text, report the post and raise a confirmation dialog.
        for (int i = 0; i < 3; i++) {
            row(feed, 0).performLongClick();
            shadowOf(dialog()).clickOnItem(i);
        }
        assertEquals("Second", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        waitFor(() -> "Reported successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The feed is registered again before the delete is confirmed; the wait below then sees
        // "First" back on top.
        EventBus.getDefault().register(feed);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(feed).startsWith("First") && "Post deleted".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void feedUtil() {
        List<Tag> tags = Collections.singletonList(new Tag(Tag.ContentType.SESSION, 10, "Talk"));
        assertEquals("Join Talk", FeedUtil.replaceTagsWithText("Join <@schedule.session:10>", tags));
        assertEquals("Join <@schedule.session:10>", FeedUtil.replaceTextWithTags("Join Talk", tags));
        // A tag with a null name leaves its placeholder in the text.
        assertEquals("<@schedule.session:10>", FeedUtil.replaceTagsWithText("<@schedule.session:10>", Collections.singletonList(new Tag(Tag.ContentType.SESSION, 10, null))));
        assertFalse(FeedUtil.isValidInputText(new SpannableStringBuilder(" \n")));
        // In the test guide, session 11 yields "my_schedule" and session 8 yields an empty string.
        assertEquals("my_schedule", FeedUtil.getSessionCardType(11));
        assertEquals("", FeedUtil.getSessionCardType(8));
        TextView profile = new TextView(app);
        // With only a company set, the profile shows the company; with a position as well, it
        // shows "position, company".
        FeedUtil.setAppProfileText(new Gson().fromJson("{company:'Labs'}", AppProfile.class), profile);
        assertEquals("Labs", text(profile));
        FeedUtil.setAppProfileText(new Gson().fromJson("{position:'Engineer',company:'Labs'}", AppProfile.class), profile);
        assertEquals("Engineer, Labs", text(profile));
        // Two events are written for guide 7, starting 30 and 90 minutes from now in Berlin local
        // time.
        LocalDateTime now = LocalDateTime.now(DateTimeZone.forID("Europe/Berlin"));
        GlobalsUtil.GUIDE.getDatabase(app).getSession().getGuideEventDao().insertInTx(
                new GuideEvent(20L, 7L, "Soon", now.plusMinutes(30).toString(), null, null, null, null),
                new GuideEvent(21L, 7L, "Later", now.plusMinutes(90).toString(), null, null, null, null));
        FeedUtil.removeAllMyScheduleSessionIds();
        // Adds 20, 21, 20 and 99. Only [20] is kept: the repeated 20 appears once, and neither 21,
        // starting 90 minutes out, nor 99, which has no event row, is listed.
        for (int id : new int[]{20, 21, 20, 99}) {
            FeedUtil.addMyScheduleSessionId(app, id);
        }
        assertEquals(Collections.singletonList(20), FeedUtil.getMyScheduleSessionIds());
        FeedUtil.trackCreatedPost(4);
        // Tracking a created post logs guide 7 and organization 3.
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.contains("PostCreated, guide_id=7, organization_id=3"));
    }
}
