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
import org.robolectric.annotation.Config;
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
@Config(qualifiers = "h2000dp")
public class AttendeesTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private ApiStandIn mApi;
    private ObservableActivity mActivity;
    private int mEvents;

    @Before
    public void setUp() throws Exception {
        mApi = ApiStandIn.start(0);
        ApiUtil.sBaseUrl = "http://localhost:" + mApi.getPort() + "/";
        GlobalsUtil.reset();
        GlobalsUtil.GUIDE_ID = 7;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        mApi.stop();
        ApiUtil.sBaseUrl = null;
    }

    public void onEvent(ConnectionChangedEvent event) {
        mEvents++;
    }

    /** A checked-in attendee inviting the user with id "to" unless null; answers its token. */
    private String attendee(String email, String to) throws Exception {
        String token = mApi.signIn(email);
        ApiUtil.newRetrofit2Api(mContext, CheckInRequest.Api.class).checkIn("GBST " + token, 7).execute();
        if (to != null) {
            ApiUtil.newRetrofit2Api(mContext, InvitationApi.class).sendInvitation("GBST " + token, new RequestBody(to, "7")).execute();
        }
        return token;
    }

    private String signIn(String email) throws Exception {
        String token = attendee(email, null);
        SessionState.getInstance(mContext).setData(token);
        CurrentUserState.getInstance(mContext).setData(new CurrentUser(mApi.getUserId(token), "Me", null));
        return mApi.getUserId(token);
    }

    private void show(String rows) throws Exception {
        mActivity = Robolectric.buildActivity(ObservableActivity.class).setup().get();
        mActivity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AttendeesFragment()).commitNow();
        list().setItemAnimator(null);
        waitFor(() -> shown().equals(rows));
    }

    private RecyclerView list() {
        return (RecyclerView) ((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private String text(View row) {
        return ((TextView) (row instanceof OutboundActionView ? row.findViewById(android.R.id.text1) : row)).getText().toString();
    }

    private String shown() {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list().getChildCount(); i++) {
            rows.append(text(list().getChildAt(i))).append('|');
        }
        return rows.toString();
    }

    /** The last row showing that text. */
    private View row(String text) {
        for (int i = list().getChildCount() - 1; ; i--) {
            if (text(list().getChildAt(i)).equals(text)) {
                return list().getChildAt(i);
            }
        }
    }

    private boolean pending(String name) {
        return row(name).findViewById(R.id.cancelAction).getVisibility() == View.VISIBLE;
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void confirm() {
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void incomingRequestsShowTwoThenAllThenTwo() throws Exception {
        String me = signIn("me@x");
        for (int i = 0; i < 5; i++) {
            attendee(i + "@x", me);
        }
        String two = "User 2|User 3|View all|User 2|User 3|User 4|User 5|User 6|";
        show(two);
        row("View all").performClick();
        waitFor(() -> shown().equals("User 2|User 3|User 4|User 5|User 6|View less|User 2|User 3|User 4|User 5|User 6|"));
        row("View less").performClick();
        waitFor(() -> shown().equals(two));
    }

    @Test
    public void connectSignsInChecksInAndSends() throws Exception {
        attendee("a@x", null);
        attendee("b@x", null);
        attendee("c@x", null);
        show("User 1|User 2|User 3|");
        row("User 1").findViewById(R.id.connectAction).performClick();
        ShadowActivity.IntentForResult signUp = shadowOf(mActivity).peekNextStartedActivityForResult();
        assertEquals(SignUpForkActivity.class.getName(), signUp.intent.getComponent().getClassName());
        signIn("me@x");
        shadowOf(mActivity).receiveResult(signUp.intent, Activity.RESULT_OK, null);
        waitFor(() -> pending("User 1"));

        row("User 2").findViewById(R.id.connectAction).performClick();
        waitFor(() -> pending("User 2"));
        assertEquals(2, mEvents);
        String tracked = ShadowLog.getLogsForTag("Analytics").get(1).msg;
        assertTrue(tracked, tracked.contains("ConnectionInitiated") && tracked.contains("target_user_id=2"));

        GlobalsUtil.GUIDES_ATTENDING.clear();
        row("User 3").findViewById(R.id.connectAction).performClick();
        confirm();
        waitFor(() -> pending("User 3"));
        assertTrue(GlobalsUtil.GUIDES_ATTENDING.contains(7L));
    }

    @Test
    public void cancelWithdrawsTheInvitationOrToasts() throws Exception {
        String me = signIn("me@x");
        GlobalsUtil.GUIDES_ATTENDING.add(7L);
        attendee("a@x", me);
        attendee("b@x", me);
        attendee("c@x", null);
        show("User 2|User 3|User 2|User 3|User 4|");
        row("User 4").findViewById(R.id.connectAction).performClick();
        waitFor(() -> pending("User 4"));
        row("User 4").findViewById(R.id.cancelAction).performClick();
        confirm();
        waitFor(() -> !pending("User 4") && row("User 4").findViewById(R.id.connectAction).getVisibility() == View.VISIBLE);
        String auth = "GBST " + SessionState.getInstance(mContext).getData();
        assertEquals(2, ApiUtil.newRetrofit2Api(mContext, InvitationApi.class).getInvitations(auth).execute().body().size());

        row("User 4").findViewById(R.id.connectAction).performClick();
        waitFor(() -> pending("User 4"));
        mApi.stop();
        row("User 4").findViewById(R.id.cancelAction).performClick();
        confirm();
        waitFor(() -> mContext.getString(R.string.ERROR_CHECK_CONNECTION).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unauthorizedSsoClientIsSignedOutAndSentToSsoSignIn() throws Exception {
        attendee("a@x", null);
        mContext.getSharedPreferences("settings", 0).edit().putBoolean("sso_client", true).apply();
        SessionState.getInstance(mContext).setData("expired");
        GlobalsUtil.GUIDES_ATTENDING.add(7L);
        show("User 1|");
        row("User 1").findViewById(R.id.connectAction).performClick();
        waitFor(() -> mActivity.isFinishing());
        assertFalse(SessionState.getInstance(mContext).isUserLoggedIn());
        assertEquals(SSOLoginActivity.class.getName(), shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
    }
}
