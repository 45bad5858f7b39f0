/*
 * Drives the connect and cancel-connection buttons for one user inside an ObservableActivity. A
 * connect click first passes a login gate and a network check-in gate, then onAction picks between
 * sending an invitation (empty status) and cancelling one ("outbound"). Successful results reach
 * the PublicUserListener through postPublicUserUpdate and are announced with a
 * ConnectionChangedEvent on the default EventBus. The static sClickedUser is shared by every
 * instance, so after the login screen returns only the attached view holding that same user object
 * resumes the action. Subclasses draw the state in setView and show progress in setLoading.
 */
package com.sydato.android.app.activity.attendees;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.sydato.android.R;
import com.sydato.android.activity.ActivityDelegate;
import com.sydato.android.activity.ObservableActivity;
import com.sydato.android.app.activity.attendees.connection.invitation.Invitation;
import com.sydato.android.app.activity.attendees.connection.invitation.InvitationApi;
import com.sydato.android.app.activity.attendees.connection.invitation.RequestBody;
import com.sydato.android.app.activity.attendees.connectionuser.ConnectionUser;
import com.sydato.android.app.activity.attendees.popup.ActionResponseCallback;
import com.sydato.android.app.activity.attendees.popup.action.CancelInvitationAction;
import com.sydato.android.app.activity.attendees.popup.action.CheckInAction;
import com.sydato.android.app.activity.registration.SignUpForkActivity;
import com.sydato.android.app.activity.user_profile.ConnectionChangedEvent;
import com.sydato.android.controller.analytics.TrackerEventBuilder;
import com.sydato.android.model.CurrentUserAttendingEvents;
import com.sydato.android.model.ErrorResponse;
import com.sydato.android.model.PublicUser;
import com.sydato.android.network.ApiUtil;
import com.sydato.android.network.CheckInRequest;
import com.sydato.android.network.RequestQueue;
import com.sydato.android.persistence.CurrentUserState;
import com.sydato.android.persistence.SessionState;
import com.sydato.android.util.AccountUtil;
import com.sydato.android.util.AnalyticsTrackerUtil;
import com.sydato.android.util.GlobalsUtil;
import com.sydato.android.util.SSOUtil;
import com.sydato.android.util.ToastUtil;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.Response;

public abstract class OutboundActionView extends LinearLayout {

    /**
     * Static, so it outlives the view that set it; it is overwritten on every connect click and
     * compared by identity, not equality, in activityObserver.
     */
    private static PublicUser sClickedUser;
    private PublicUserListener mPublicUserListener;
    private View mConnectActionView;
    private View mCancelActionView;
    protected View mLoadingView;
    protected PublicUser mUser;
    protected static final int LOGIN_REQUEST_CODE = 10;
    /**
     * Matched case-insensitively against the failure message in sendInvitation to detect a
     * rejected session.
     */
    private final String UNAUTHORIZED_ERROR = "401 Unauthorized";
    /**
     * Null only in layout-editor previews, which is why the attach, detach and refresh paths check
     * isInEditMode before touching the activity.
     */
    protected final ObservableActivity mActivity;

    public OutboundActionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Outside edit mode a context that is not an ObservableActivity throws ClassCastException
        // here, so the view must be inflated with its activity as context.
        if(!isInEditMode()) {
            mActivity = (ObservableActivity) context;
        }
        else {
            mActivity = null;
        }
    }

    /**
     * The user is stored even in edit mode, but the subclass only redraws outside it.
     */
    public void refresh(PublicUser user) {
        mUser = user;

        if (!isInEditMode()) {
            setView(mUser);
        }
    }

    /**
     * A null or empty status sends an invitation and "outbound" cancels one; any other status does
     * nothing.
     */
    public void onAction(PublicUser user) {
        String connectionStatus = user.getStatus();
        if(TextUtils.isEmpty(connectionStatus)) {
            sendInvitation();
        } else if("outbound".equals(connectionStatus)) {
            cancelInvitation();
        }
    }

    /**
     * Called from refresh with the newly stored user to draw the buttons for its state.
     */
    public abstract void setView(PublicUser user);

    public void setPublicUserListener(PublicUserListener publicUserListener) {
        mPublicUserListener = publicUserListener;
    }

    /**
     * Created with the instance and attached to the inflated child views in onFinishInflate.
     */
    private View.OnClickListener actionConnectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onActionConnectClick();
        }
    };

    private View.OnClickListener actionCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onActionCancelClick();
        }
    };

    public View getConnectActionView() {
        return mConnectActionView;
    }

    public View getCancelActionView() {
        return mCancelActionView;
    }

    public void setLoadingView(View loadingView) {
        mLoadingView = loadingView;
    }

    public View getLoadingView() {
        return mLoadingView;
    }

    public PublicUser getUser() {
        return mUser;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // connectAction must exist in the layout, since its listener is set without a null check;
        // cancelAction and loadingOutboundAction may be absent.
        mConnectActionView = findViewById(R.id.connectAction);
        mConnectActionView.setOnClickListener(actionConnectClickListener);
        mCancelActionView = findViewById(R.id.cancelAction);

        if(mCancelActionView != null) {
            mCancelActionView.setOnClickListener(actionCancelClickListener);
        }

        // Replaces any view passed to setLoadingView before inflation finished, and may leave
        // mLoadingView null.
        mLoadingView = findViewById(R.id.loadingOutboundAction);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (!isInEditMode()) {
            // Login results are only seen while attached; the matching unregister in
            // onDetachedFromWindow keeps a removed view from reacting.
            mActivity.activityObservable.register(activityObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (!isInEditMode()) {
            mActivity.activityObservable.unregister(activityObserver);
        }
    }

    protected void postPublicUserUpdate(PublicUser user) {
        // Updates are dropped when there is no listener or no user. The previous view user's
        // lastStatus is copied onto the new object, with "" standing in for a null or empty value.
        if(mPublicUserListener != null && user != null) {
            if(mUser != null) {
                //Preserve last status
                user.setLastStatus(!TextUtils.isEmpty(mUser.getLastStatus()) ? mUser.getLastStatus() : "");
            }
            mPublicUserListener.onPublicUserUpdated(user);
        }
    }

    protected void onActionConnectClick() {
        // Save clicked user so that we can respond to the post-login event.
        sClickedUser = mUser;
        // Gates run in order: a non-SSO client that is not logged in is sent to sign-up with
        // LOGIN_REQUEST_CODE; otherwise, when GUIDE_ID is positive and the user is not attending
        // it, a dialog offers check-in; only when both gates pass does onAction run directly.
        if(!AccountUtil.isSSOClient(getContext()) && !SessionState.getInstance(getContext()).isUserLoggedIn()) {
            SignUpForkActivity.startForResult((Activity)getContext(), LOGIN_REQUEST_CODE);
        } else if (GlobalsUtil.GUIDE_ID > 0 && !CurrentUserAttendingEvents.getInstance().getAttendance(GlobalsUtil.GUIDE_ID)) {
            new AlertDialog.Builder(mActivity)
                    .setMessage(this.getContext().getResources().getString(R.string.CHECK_IN_TO_NETWORK))
                    .setPositiveButton(this.getContext().getResources().getString(R.string.CHECK_IN), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                           performCheckInAction();
                        }
                    })
                    .setNegativeButton(this.getContext().getResources().getString(R.string.CLOSE), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .show();
        } else {
            // This also cancels an invitation when the status is "outbound", because onAction
            // branches on the status.
            onAction(mUser);
        }
    }

    /**
     * Skips the login and check-in gates and relies on onAction's status check alone.
     */
    protected void onActionCancelClick() {
        onAction(mUser);
    }

    private void sendInvitation() {
        // Both callbacks below clear this flag, so the loading state ends on success and on
        // failure.
        setLoading(true);

        String sessionToken = SessionState.getInstance(getContext()).getData();
        // The header is "GBST " followed by the stored session token.
        String authHeader = "GBST "+ sessionToken;

        InvitationApi api = ApiUtil.newRetrofit2Api(getContext(), InvitationApi.class);
        // The body carries the target user's legacy id and the current GUIDE_ID as a string.
        api.sendInvitation(authHeader, new RequestBody(mUser.getIdLegacy(), String.valueOf(GlobalsUtil.GUIDE_ID)))
           .enqueue(new Callback<Invitation>() {
               @Override
               public void onResponse(Response<Invitation> response) {
                   setLoading(false);
                   Invitation invitation = response.body();

                   // A response with no body only clears the loading state: no update, event,
                   // tracking or toast follows.
                   if(invitation != null) {
                       // Listeners receive this new ConnectionUser built from the current user's
                       // ids and the invitation; mUser itself is not reassigned here.
                       ConnectionUser user = ConnectionUser.createConnectionUser(CurrentUserState.getUserId(getContext()), CurrentUserState.getUserIdLegacy(getContext()), invitation);
                       postPublicUserUpdate(user);
                       EventBus.getDefault().post(new ConnectionChangedEvent());

                       //Track connection initiated
                       Log.d("ANALYTICS TRACKING", String.format("connection sent to user with id %s", user.getIdLegacy()));
                       AnalyticsTrackerUtil.trackEvent(new TrackerEventBuilder()
                               .setEvent("ConnectionInitiated")
                               .addProperty("target_user_id", user.getIdLegacy())
                               .addProperty("guide_id", GlobalsUtil.GUIDE_ID)
                               .addProperty("organization_id", GlobalsUtil.GUIDE_OWNER_ID)
                               .build());
                   }
               }

               @Override
               public void onFailure(Throwable t) {
                   setLoading(false);
                   // Only an SSO client whose failure message is "401 Unauthorized" is signed out
                   // and sent to SSO login; the toast below is shown on every failure, that one
                   // included.
                   if(UNAUTHORIZED_ERROR.equalsIgnoreCase(t.getMessage()) && AccountUtil.isSSOClient(getContext())) {
                       // Pass-through authentication error; prompt to sign in after closing Activity
                       AccountUtil.setUserSignedOut(getContext());
                       finishAndLaunchSSOLogin(getContext());
                   }
                   ToastUtil.showToastBottom(getContext(), getResources().getString(R.string.ERROR_CHECK_CONNECTION));
               }
           });
    }

    private void cancelInvitation() {
        // Cancelling needs the connection id, so a user that is not a ConnectionUser gets no
        // dialog and nothing happens.
        if(mUser instanceof ConnectionUser) {
            final ConnectionUser connectionUser = (ConnectionUser) mUser;

            final CancelInvitationAction cancelInvitationAction = new CancelInvitationAction(getContext(), connectionUser.getConnectionId());
            // Ask for confirmation before cancelling the request
            new AlertDialog.Builder(mActivity)
                    .setMessage(this.getContext().getResources().getString(R.string.CANCEL_CONNECT_REQUEST))
                    .setPositiveButton(this.getContext().getResources().getString(R.string.CANCEL_REQUEST), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelInvitationAction.run(new ActionResponseCallback() {
                                @Override
                                public void onSuccess() {
                                    setLoading(false);
                                    // Clearing the status on the same object makes the next
                                    // onAction send a new invitation; that object is then posted
                                    // to the listener.
                                    if(mUser instanceof ConnectionUser) {
                                        ConnectionUser updatedUser = (ConnectionUser) mUser;
                                        updatedUser.setStatus("");
                                    }
                                    postPublicUserUpdate(mUser);
                                    EventBus.getDefault().post(new ConnectionChangedEvent());
                                }

                                @Override
                                public void onError() {
                                    setLoading(false);
                                    ToastUtil.showToastBottom(getContext(), getResources().getString(R.string.ERROR_CHECK_CONNECTION));
                                }

                                @Override
                                public void onError(ErrorResponse errorResponse) {
                                    // Any error other than a consumed authorization error is shown
                                    // as onError() shows it.
                                    if(errorResponse != null && AccountUtil.consumeNotAuthorizedError(getContext(), errorResponse, true)) {
                                        // Pass-through authentication error; prompt to sign in after closing Activity
                                        finishAndLaunchSSOLogin(getContext());
                                    } else {
                                        onError();
                                    }
                                }
                            });
                        }
                    })
                    .setNegativeButton(this.getContext().getResources().getString(R.string.CLOSE), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .show();
        }
    }

    private void performCheckInAction() {
        // On success the pending connect action continues for mUser; an error without a response
        // shows the connection toast.
        new CheckInAction (this.getContext(), GlobalsUtil.GUIDE_ID).run(new ActionResponseCallback() {
            @Override
            public void onSuccess() {
                // Calls onAction rather than onActionConnectClick, so the login and check-in gates
                // are not run again.
                onAction(mUser);
            }

            @Override
            public void onError() {
                ToastUtil.showToastBottom(getContext(), getResources().getString(R.string.ERROR_CHECK_CONNECTION));
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                // Any other error response, including a null one, ends with no message to the
                // user.
                if(errorResponse != null && AccountUtil.consumeNotAuthorizedError(getContext(),errorResponse, true)) {
                    // Pass-through authentication error; prompt to sign in after closing Activity
                    finishAndLaunchSSOLogin(getContext());
                }
            }
        });
    }
    
    /**
     * The hosting activity is finished first, then SSO login is started from it with
     * LOGIN_REQUEST_CODE; the same context serves as both the Activity and the Context argument.
     */
    private void finishAndLaunchSSOLogin(Context context) {
        // Pass-through authentication error; prompt to sign in after closing Activity
        ((ObservableActivity)getContext()).finish();
        SSOUtil.getInstance().checkAndInitiateSSOLogin((Activity) context, context, LOGIN_REQUEST_CODE);
    }

    private final ActivityDelegate activityObserver = new ActivityDelegate.Observer() {

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            // All three must hold: this view's user is the object saved at click time, login
            // returned RESULT_OK, and the request code is LOGIN_REQUEST_CODE. Other results fall
            // through to the default observer handling.
            if(mUser == sClickedUser && resultCode == Activity.RESULT_OK && requestCode == LOGIN_REQUEST_CODE){
                // After attendance is fetched, performCheckInAction runs on every successful
                // response, whatever the response holds, and then continues the connect action.
                RequestQueue.getInstance().queue(new CheckInRequest.GetAttendance(getContext(), (int) GlobalsUtil.GUIDE_ID) {
                    @Override
                    public void onSuccess(CheckInRequest.AttendanceResponse response) {
                        super.onSuccess(response);
                        // User is logged in; check in and continue the connect action.
                        performCheckInAction();
                    }
                });
                // Returning true marks the login result as handled by this view.
                return true;
            }
            return super.onActivityResult(requestCode, resultCode, data);
        }
    };

    /**
     * Called with true only when an invitation is sent; every callback path that ends a request
     * calls it with false.
     */
    public abstract void setLoading(boolean loading);
}
