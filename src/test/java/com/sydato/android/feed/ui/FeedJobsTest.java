package com.sydato.android.feed.ui;

import android.app.*;
import android.content.*;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.*;
import android.widget.*;

import com.google.gson.Gson;
import com.sydato.android.*;
import com.sydato.android.app.activity.*;
import com.sydato.android.app.receiver.EventAlertAlarm;
import com.sydato.android.feature.schedule.EventDetailsActivity;
import com.sydato.android.feed.CreatePostActivity;
import com.sydato.android.feed.model.Tag;
import com.sydato.android.feed.model.card.Post;
import com.sydato.android.guide.GuideEvent;
import com.sydato.android.model.GuideParams;
import com.sydato.android.network.ApiUtil;
import com.sydato.android.persistence.*;
import com.sydato.android.rest.model.AppProfile;
import com.sydato.android.util.*;
import com.sydato.standin.ApiStandIn;

import org.joda.time.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

import static android.os.Looper.getMainLooper;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {
    public static class Host extends SingleFragmentActivity {
        @Override
        protected Fragment makeFragment() {
            return new FeedFragment();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = ApiStandIn.start(0);
        ApiUtil.sBaseUrl = "http://localhost:" + api.getPort() + "/";
        GlobalsUtil.reset();
        TestGuides.writeAndOpen(app, true, true);
        signIn("ann");
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private void signIn(String name) {
        String token = api.signIn(name);
        SessionState.getInstance(app).setData(token);
        CurrentUserState.getInstance(app).setData(new CurrentUser(api.getUserId(token), name, null));
    }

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

    private static View row(FeedFragment feed, int i) {
        RecyclerView.ViewHolder row = feed.mAdapter.createViewHolder(feed.mRecyclerView, feed.mAdapter.getItemViewType(i));
        feed.mAdapter.bindViewHolder(row, i);
        return row.itemView;
    }

    /** The texts of the rows shown, each followed by "|". */
    private static String rows(FeedFragment feed) {
        String rows = "";
        for (int i = 0; i < feed.mAdapter.getItemCount(); i++) {
            rows += text(row(feed, i)) + "|";
        }
        return rows;
    }

    private static EventDetailsActivity open(Intent intent, String title) {
        EventDetailsActivity details = Robolectric.buildActivity(EventDetailsActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(title, text(details.findViewById(R.id.eventName)));
        return details;
    }

    private FeedFragment discussion() {
        return (FeedFragment) open(EventDetailsActivity.getIntent(app, 7, 11, 1), "Opening").getSupportFragmentManager().getFragments().get(1);
    }

    private CreatePostActivity post(Intent intent, String text) {
        CreatePostActivity create = Robolectric.buildActivity(CreatePostActivity.class, intent).setup().get();
        ((EditText) create.findViewById(R.id.post_text)).setText(text);
        shadowOf(create).clickMenuItem(R.id.menu_post);
        return create;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void eventDetails() {
        EventDetailsActivity details = open(EventDetailsActivity.getIntent(app, 7, 11, 1), "Opening");
        assertEquals(1, ((ViewPager) details.findViewById(R.id.eventViewPager)).getCurrentItem());
        assertEquals(VISIBLE, details.findViewById(R.id.eventTabLayout).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.contains("EventView, event_id=11, guide_id=7"));
        shadowOf(details).clickMenuItem(R.id.add_new_note);
        assertTrue(shadowOf(details).getNextStartedActivity().getComponent().getClassName().endsWith("EditDetailsNoteActivity"));
        shadowOf(details).clickMenuItem(R.id.share_details);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(details).getNextStartedActivity().getAction());
        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());
    }

    @Test
    public void eventReminder() {
        app.getSharedPreferences("guide_options:7", 0).edit().putBoolean("feed_posting_disabled", true).commit();
        ShadowNotificationManager bar = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Intent alarm = new Intent().putExtra("eventTitle", "Keynote").putExtra("productIdentifier", "conf2026").putExtra("id", "10");
        new EventAlertAlarm().onReceive(app, alarm);
        assertEquals(0, bar.size());
        new EventAlertAlarm().onReceive(app, alarm.putExtra("eventDbId", 5).putExtra("guideId", 7));
        Notification reminder = bar.getNotification(5);
        assertEquals("Keynote", reminder.extras.getString(Notification.EXTRA_TEXT));
        EventDetailsActivity details = open(shadowOf(reminder.contentIntent).getSavedIntent(), "Keynote");
        assertEquals(GONE, details.findViewById(R.id.eventTabLayout).getVisibility());
        EventAlertAlarm.removeEventNotificationAtBar(app, 5);
        assertEquals(0, bar.size());
    }

    @Test
    public void sessionDiscussion() throws Exception {
        FeedFragment first = discussion();
        waitFor(() -> app.getSharedPreferences("cache_last_checked", 0).getAll().size() > 0);
        assertTrue(rows(first).startsWith("No discussion"));
        first.mFloatingActionButton.performClick();
        CreatePostActivity create = post(shadowOf(app).getNextStartedActivity(), "Hi");
        assertEquals("\u2014 at Opening", text(create.findViewById(R.id.tagText)));
        waitFor(create::isFinishing);
        assertEquals("Hi|", rows(first));
        FeedFragment second = discussion();
        waitFor(() -> rows(second).equals("Hi|"));
        api.stop();
        FeedFragment cached = discussion();
        cached.onPullToRefresh();
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals("Hi|", rows(cached));
        assertNull(ShadowToast.getLatestToast());
        app.getSharedPreferences("cache_last_checked", 0).edit().clear().commit();
        cached.onPullToRefresh();
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void createPost() throws Exception {
        CreatePostActivity create = post(new Intent(app, CreatePostActivity.class), " ");
        create.findViewById(R.id.createPostTagSession).performClick();
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, -1, new Intent().putExtra("sessionId", 10L));
        assertEquals("\u2014 at Keynote", text(create.findViewById(R.id.tagText)));
        create.findViewById(R.id.createPostRemoveTag).performClick();
        assertEquals(GONE, create.findViewById(R.id.tagContainer).getVisibility());
        MenuItem send = shadowOf(create).getOptionsMenu().findItem(R.id.menu_post);
        waitFor(() -> !send.isEnabled());
        EditText text = create.findViewById(R.id.post_text);
        text.setText("Hi");
        assertEquals("253", text(create.findViewById(R.id.createPostRemainingChars)));
        assertTrue(send.isEnabled());
        api.blockedUserIds.add("1");
        shadowOf(create).clickMenuItem(R.id.menu_post);
        waitFor(() -> dialog() != null);
        assertEquals("You have been blocked from posting in Conf 2026.", shadowOf(dialog()).getMessage());
        app.getSharedPreferences("settings", 0).edit().putBoolean("sso_client", true).commit();
        SessionState.getInstance(app).setData("expired");
        shadowOf(create).clickMenuItem(R.id.menu_post);
        waitFor(() -> shadowOf(create).peekNextStartedActivityForResult() != null);
        Intent login = shadowOf(create).getNextStartedActivityForResult().intent;
        signIn("bob");
        text.setText("");
        shadowOf(create).receiveResult(login, -1, null);
        assertEquals(GONE, create.findViewById(R.id.loadingOverlayPostCreate).getVisibility());
        text.setText("Hi");
        shadowOf(create).receiveResult(login, -1, null);
        waitFor(create::isFinishing);
    }

    @Test
    public void guideFeedAndPostActions() throws Exception {
        waitFor(post(new Intent(app, CreatePostActivity.class), "First")::isFinishing);
        Intent intent = new Intent(app, Host.class);
        new GuideParams(7).setAsExtras(intent);
        FeedFragment feed = (FeedFragment) Robolectric.buildActivity(Host.class, intent).setup().get().getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> rows(feed).equals("First|") && feed.mFeedCache.count() == 1);
        EventBus.getDefault().unregister(feed);
        waitFor(post(new Intent(app, CreatePostActivity.class), "Second")::isFinishing);
        feed.onPullToRefresh();
        waitFor(() -> rows(feed).equals("Second|First|"));
        for (int action = 0; action < 3; action++) {
            row(feed, 0).performLongClick();
            shadowOf(dialog()).clickOnItem(action);
        }
        assertEquals("Second", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        waitFor(() -> "Reported successfully".equals(ShadowToast.getTextOfLatestToast()));
        EventBus.getDefault().register(feed);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(feed).equals("First|") && "Post deleted".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void feedUtil() {
        List<Tag> tags = Collections.singletonList(new Tag(Tag.ContentType.SESSION, 10, "Talk"));
        Post post = new Post();
        post.setText("Hi");
        post.setTags(Collections.singletonMap("<@schedule.session:10>", tags.get(0)));
        TextView view = new TextView(app);
        FeedUtil.setTextWithClickableTags(app, view, post);
        assertEquals("Hi \u2014 at Keynote ", text(view));
        ((Spanned) view.getText()).getSpans(0, 20, ClickableSpan.class)[0].onClick(view);
        assertEquals("10", shadowOf(app).getNextStartedActivity().getStringExtra("id"));
        assertEquals("Join Talk", FeedUtil.replaceTagsWithText("Join <@schedule.session:10>", tags));
        assertEquals("Join <@schedule.session:10>", FeedUtil.replaceTextWithTags("Join Talk", tags));
    }

    @Test
    public void feedFlagsAndHelpers() {
        assertTrue(FeedUtil.isFeedEnabled(app) && !FeedUtil.isUserPostingDisabled());
        assertFalse(FeedUtil.isValidInputText(new SpannableStringBuilder(" \n")));
        String soon = new DateTime(DateTimeZone.forID("Europe/Berlin")).plusMinutes(30).toString("yyyy-MM-dd'T'HH:mm");
        Persistence.GUIDE_SESSION.get(7L).getGuideEventDao().insert(new GuideEvent(12L, 7L, "Soon", soon, soon, "", null, null));
        FeedUtil.addMyScheduleSessionId(app, 10);
        FeedUtil.addMyScheduleSessionId(app, 12);
        assertEquals(Collections.singletonList(12), FeedUtil.getMyScheduleSessionIds());
        assertEquals("upcoming_session", FeedUtil.getSessionCardType(9));
        TextView profile = new TextView(app);
        FeedUtil.setAppProfileText(new Gson().fromJson("{position:'Engineer',company:'Labs'}", AppProfile.class), profile);
        assertEquals("Engineer, Labs", text(profile));
        FeedUtil.trackCreatedPost(4);
        assertEquals("{event=InteractFeedPostCreated, guide_id=7, organization_id=3, post_id=4}", ShadowLog.getLogsForTag("Analytics").get(0).msg);
    }
}
