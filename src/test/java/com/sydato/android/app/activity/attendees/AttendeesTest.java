/*
 * Robolectric tests of the attendees screen against a local ApiStandIn server. Helper methods
 * create users on that server, check them in to guide 7 and send invitations, then sign the app in
 * as one of them. The tests build AttendeesActivity, read the RecyclerView rows as a "|"-joined
 * string and poll until the expected state appears. They cover incoming requests folding and
 * unfolding, connecting with and without sign-in and check-in, withdrawing an invitation including
 * a network failure, and an SSO client whose session token is rejected.
 */
package com.sydato.android.app.activity.attendees;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydato.android.CurrentUser;
import com.sydato.android.R;
import com.sydato.android.activity.ObservableActivity;
import com.sydato.android.app.activity.SSOLoginActivity;
import com.sydato.android.app.activity.attendees.connection.invitation.InvitationApi;
import com.sydato.android.app.activity.attendees.connection.invitation.RequestBody;
import com.sydato.android.app.activity.registration.SignUpForkActivity;
import com.sydato.android.app.activity.user_profile.ConnectionChangedEvent;
import com.sydato.android.TestGuides;
import com.sydato.android.network.ApiUtil;
import com.sydato.android.network.CheckInRequest;
import com.sydato.android.persistence.CurrentUserState;
import com.sydato.android.persistence.SessionState;
import com.sydato.android.util.GlobalsUtil;
import com.sydato.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttendeesTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private ApiStandIn mApi;
    private ObservableActivity mActivity;
    private RecyclerView mList;
    /**
     * Counts ConnectionChangedEvent posts seen through EventBus during one test.
     */
    private int mEvents;

    @Before
    public void setUp() throws Exception {
        mApi = TestGuides.startApi();
        GlobalsUtil.reset();
        // Guide 7 is the one the helpers check users in to and invite for.
        GlobalsUtil.GUIDE_ID = 7;
        // Registering delivers ConnectionChangedEvent to onEvent.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        mApi.stop();
        // Clears the base URL that startApi set, so the next test does not reach a stopped server.
        ApiUtil.sBaseUrl = null;
    }

    /**
     * Called through EventBus for each connection change the screen posts.
     */
    public void onEvent(ConnectionChangedEvent event) {
        mEvents++;
    }

    /**
     * Signs a user in on the server, checks them in to guide 7 and, when to is given, invites that
     * user id; returns the bare token without the five-character "GBST " prefix.
     */
    private String attendee(String email, String to) throws Exception {
        String auth = "GBST " + mApi.signIn(email);
        ApiUtil.newRetrofit2Api(mContext, CheckInRequest.Api.class).checkIn(auth, 7).execute();
        if (to != null) {
            ApiUtil.newRetrofit2Api(mContext, InvitationApi.class).sendInvitation(auth, new RequestBody(to, "7")).execute();
        }
        return auth.substring(5);
    }

    /**
     * Creates me@x on the server and stores its token and user locally, so the app acts as that
     * user.
     */
    private String signIn() throws Exception {
        String token = attendee("me@x", null);
        String me = mApi.getUserId(token);
        SessionState.getInstance(mContext).setData(token);
        CurrentUserState.getInstance(mContext).setData(new CurrentUser(me, "Me", null));
        return me;
    }

    /**
     * The list is the first child of the content view; with the animator off, rows settle at once,
     * and the method waits for the exact row text.
     */
    private void show(String rows) throws Exception {
        mActivity = Robolectric.buildActivity(AttendeesActivity.class).setup().get();
        mList = (RecyclerView) ((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(0);
        mList.setItemAnimator(null);
        waitFor(() -> shown().equals(rows));
    }

    /**
     * Section rows such as "View all" are plain TextViews; attendee rows keep their name in text1,
     * and the "User " prefix is stripped, so "User 2" reads as "2".
     */
    private String text(View row) {
        return ((TextView) (row instanceof TextView ? row : row.findViewById(android.R.id.text1))).getText().toString().replace("User ", "");
    }

    /**
     * Each row ends with "|", so three rows read like "1|2|3|".
     */
    private String shown() {
        String rows = "";
        for (int i = 0; i < mList.getChildCount(); i++) {
            rows += text(mList.getChildAt(i)) + "|";
        }
        return rows;
    }

    /**
     * Searches from the last row backwards, so a name shown both in the requests and in the full
     * list matches the full list; the text must be on screen, as the loop has no other end.
     */
    private View row(String text) {
        for (int i = mList.getChildCount() - 1; ; i--) {
            if (text(mList.getChildAt(i)).equals(text)) {
                return mList.getChildAt(i);
            }
        }
    }

    private boolean shows(String name, int id) {
        return row(name).findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * A visible cancel action means the invitation to that attendee is pending.
     */
    private void pending(String name) throws InterruptedException {
        waitFor(() -> shows(name, R.id.cancelAction));
    }

    private void click(String name, int id) {
        row(name).findViewById(id).performClick();
    }

    /**
     * Polls up to 500 times at 10 ms, then asserts, so a condition never met fails the test.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Presses the positive button of the latest dialog.
     */
    private void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void incomingRequestsShowTwoThenAllThenTwo() throws Exception {
        // The expected rows assume users are numbered in sign-up order, so me@x is 1 and the five
        // inviters are 2 to 6.
        String me = signIn();
        for (int i = 0; i < 5; i++) {
            attendee(i + "@x", me);
        }
        // Two incoming requests, then View all, then the full attendee list.
        String two = "2|3|View all|2|3|4|5|6|";
        show(two);
        row("View all").performClick();
        // Unfolded, all five requests come before View less and the full list.
        waitFor(() -> shown().startsWith("2|3|4|5|6|View less|2|"));
        row("View less").performClick();
        waitFor(() -> shown().equals(two));
    }

    @Test
    public void connectSignsInChecksInAndSends() throws Exception {
        // No one is signed in yet, so the first connect must ask for sign-in.
        attendee("a@x", null);
        attendee("b@x", null);
        attendee("c@x", null);
        show("1|2|3|");
        click("1", R.id.connectAction);
        ShadowActivity.IntentForResult signUp = shadowOf(mActivity).peekNextStartedActivityForResult();
        assertEquals(SignUpForkActivity.class.getName(), signUp.intent.getComponent().getClassName());
        // Signing in before the result is delivered lets the resumed flow send the invitation.
        signIn();
        shadowOf(mActivity).receiveResult(signUp.intent, Activity.RESULT_OK, null);
        pending("1");

        click("2", R.id.connectAction);
        pending("2");
        // One event for each of the two invitations sent.
        assertEquals(2, mEvents);
        // The second Analytics log entry must record the connection to user 2.
        String tracked = ShadowLog.getLogsForTag("Analytics").get(1).msg;
        assertTrue(tracked, tracked.contains("ConnectionInitiated") && tracked.contains("target_user_id=2"));

        // With the guide no longer marked as attended, connecting shows a dialog that confirm
        // accepts before the invitation goes out.
        GlobalsUtil.GUIDES_ATTENDING.clear();
        click("3", R.id.connectAction);
        confirm();
        pending("3");
    }

    @Test
    public void cancelWithdrawsTheInvitationOrToasts() throws Exception {
        String me = signIn();
        GlobalsUtil.GUIDES_ATTENDING.add(7L);
        attendee("a@x", me);
        attendee("b@x", me);
        attendee("c@x", null);
        // Two incoming requests from a and b, then the full list of 2, 3 and 4; c did not invite,
        // so 4 can be invited.
        show("2|3|2|3|4|");
        click("4", R.id.connectAction);
        pending("4");
        click("4", R.id.cancelAction);
        confirm();
        waitFor(() -> shows("4", R.id.connectAction) && !shows("4", R.id.cancelAction));
        String auth = "GBST " + SessionState.getInstance(mContext).getData();
        // After the withdrawal only the two invitations from a and b remain on the server.
        assertEquals(2, ApiUtil.newRetrofit2Api(mContext, InvitationApi.class).getInvitations(auth).execute().body().size());

        click("4", R.id.connectAction);
        pending("4");
        // Stopping the server makes the next withdrawal fail, which must surface as the connection
        // error toast.
        mApi.stop();
        click("4", R.id.cancelAction);
        confirm();
        waitFor(() -> mContext.getString(R.string.ERROR_CHECK_CONNECTION).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unauthorizedSsoClientIsSignedOutAndSentToSsoSignIn() throws Exception {
        attendee("a@x", null);
        // Marks the app as an SSO client and stores a token the server will reject.
        mContext.getSharedPreferences("settings", 0).edit().putBoolean("sso_client", true).apply();
        SessionState.getInstance(mContext).setData("expired");
        GlobalsUtil.GUIDES_ATTENDING.add(7L);
        show("1|");
        click("1", R.id.connectAction);
        // The rejected token must sign the user out, start SSO sign-in and finish the activity.
        waitFor(() -> mActivity.isFinishing());
        assertFalse(SessionState.getInstance(mContext).isUserLoggedIn());
        assertEquals(SSOLoginActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
    }
}
