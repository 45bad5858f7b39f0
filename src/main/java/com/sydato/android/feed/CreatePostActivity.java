/*
 * Lets the user write a text post, optionally tagged with one guide session, and sends it through
 * a RestClient whose callback reacts to the result. Each edit updates a countdown from 255 and the
 * post menu button's enabled state and opacity. A helper thread waits for the menu button's view
 * to exist before applying the first opacity. Results of started activities come in through the
 * ActivityDelegate observer: a successful login calls createPost again, and a session picked in
 * TagSessionActivity becomes the only tag. The text's scroll view is either laid out above the
 * footer (keyboard shown, text edited) or allowed to run behind it, with bottom padding equal to
 * the footer's height.
 */
package com.sydato.android.feed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydato.android.CurrentUser;
import com.sydato.android.R;
import com.sydato.android.activity.ActivityDelegate;
import com.sydato.android.activity.ObservableActivity;
import com.sydato.android.app.activity.SSOLoginActivity;
import com.sydato.android.component.ComponentButton;
import com.sydato.android.component.ComponentEditText;
import com.sydato.android.feed.model.Tag;
import com.sydato.android.feed.model.card.Post;
import com.sydato.android.guide.GuideEvent;
import com.sydato.android.messaging.event.FeedEvent;
import com.sydato.android.persistence.CurrentUserState;
import com.sydato.android.persistence.SessionState;
import com.sydato.android.rest.RestClient;
import com.sydato.android.rest.api.FeedApi;
import com.sydato.android.rest.payload.PostPayload;
import com.sydato.android.util.AccountUtil;
import com.sydato.android.util.ActionBarUtil;
import com.sydato.android.util.ColorUtil;
import com.sydato.android.util.FeedUtil;
import com.sydato.android.util.GlobalsUtil;
import com.sydato.android.util.GuideUtil;
import com.sydato.android.util.KeyboardUtil;
import com.sydato.android.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Creates a post containing text from the user in the newsfeed.
 */
public class CreatePostActivity extends ObservableActivity {
    /**
     * Request code for SSOLoginActivity, started when posting returns 401 on an SSO client; on
     * RESULT_OK the observer calls createPost again, and the text is still in the field.
     */
    public static final int LOGIN_REQUEST_CODE = 10;
    /**
     * Request code for TagSessionActivity; on RESULT_OK its "sessionId" extra is passed to
     * addSessionTag.
     */
    public static final int TAG_SESSION_REQUEST_CODE = 11;

    /**
     * Label alpha used while FeedUtil.isValidInputText rejects the text; valid text gets 1.0.
     */
    private static float POST_TEXT_EMPTY_ALPHA = 0.4f;

    private Activity mActivity;
    private ComponentEditText mPostText;
    private ComponentButton mCharacterCount;
    private View mButtonTagPerson;
    private View mButtonTagSession;
    private View mButtonAddPhoto;
    private TextWatcher mTextWatcher;
    /**
     * Written by PostButtonOpacityThread and read on the UI thread, hence volatile; it stays null
     * until the menu view is found, which is why the text watcher checks it before changing
     * opacity.
     */
    private volatile View mPostMenuItemTextButton;
    private View mLoadingOverlay;
    /**
     * Set in onPrepareOptionsMenu; while it is null, setPostButtonMenuItemEnabled does nothing and
     * the post option is ignored.
     */
    private MenuItem mPostButtonMenuItem;
    private PostButtonOpacityThread mPostButtonOpacityThread;
    /**
     * Tags sent with the post; addSessionTag clears it before adding, so it holds at most one
     * session tag.
     */
    private List<Tag> mTags;
    private View mTagContainer;
    private TextView mTagText;
    private View mCreatePostRemoveTag;
    private View mPostTextScrollView;
    private View mPostTextContainer;
    private View mCreatePostFooter;
    private View mCreatePostFooterButtonContainer;
    private View mCreatePostLayout;

    private RestClient mClient;

    private ObservableActivity mObservableActivity;

    /**
     * Receives the outcome of createPost's request. Every path hides the loading overlay. Success
     * with a body, a null body, 400/403 and a thrown failure re-enable the post button; a 401 or
     * any other HTTP error leaves it as createPost set it.
     */
    private RestClient.RestCallback mCreatePostCallback = new RestClient.RestCallback() {
        @Override
        public void onSuccess(Response<Object> response) {
            if (response.body() != null) {
                // A non-null body is cast to Post and marked as card type "comment" before being
                // posted on the EventBus as a CREATED FeedEvent, tracked, and the screen closed.
                Post post = (Post) response.body();
                post.setCardType("comment");
                EventBus.getDefault().post(new FeedEvent(post, FeedEvent.EventType.CREATED));
                FeedUtil.trackCreatedPost(post.getId());
                CreatePostActivity.this.finish();
            } else {
                // we'll not allow post content to be lost here
                ToastUtil.showToastBottom(CreatePostActivity.this.getApplicationContext(), R.string.ERROR);
            }
            // Matters mostly for the null-body branch, where the screen stays open with the text,
            // so the user can try again.
            setPostButtonMenuItemEnabled(true);
            mLoadingOverlay.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(Response<Object> response) {
            mLoadingOverlay.setVisibility(View.GONE);
            // Both 400 and 403 are shown as the user being blocked from posting.
            if ((response.code() == 400) || (response.code() == 403)) {
                FeedUtil.displayBlockedUserMessage(mActivity);
                setPostButtonMenuItemEnabled(true);
            } else if (response.code() == 401) {
                // Only SSO clients get a login screen; its result returns through activityObserver
                // as LOGIN_REQUEST_CODE and reposts.
                if (AccountUtil.isSSOClient(getApplicationContext())) {
                    SSOLoginActivity.startForResult(mActivity, LOGIN_REQUEST_CODE);
                }
            }

            // Runs for every HTTP failure code, after the code-specific handling above.
            mClient.onApiCallFailure(getApplicationContext(), response.message());
        }

        @Override
        public void onFailure(Throwable t) {
            mClient.onApiCallFailure(getApplicationContext(), t.getLocalizedMessage());
            setPostButtonMenuItemEnabled(true);
            mLoadingOverlay.setVisibility(View.GONE);
        }
    };

    /**
     * Registered with activityObservable in onCreate and onResume. Results other than RESULT_OK
     * are ignored here, but every result is still passed on to the default handler.
     */
    private final ActivityDelegate activityObserver = new ActivityDelegate.Observer() {
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case LOGIN_REQUEST_CODE:
                        createPost();
                        break;
                    case TAG_SESSION_REQUEST_CODE:
                        // -1 stands in when data is null or an extra is missing; addSessionTag
                        // finds no session for an unknown id and then changes nothing.
                        int guideId = -1;
                        long sessionId = -1;

                        if (data != null) {
                            guideId = data.getIntExtra("guideId", -1);
                            sessionId = data.getLongExtra("sessionId", -1);
                        }

                        addSessionTag(guideId, sessionId);
                        break;
                    default:
                        break;
                }
            }
            return super.onActivityResult(requestCode, resultCode, data);
        }
    };
    /**
     * Keyboard shown keeps the text above the footer and scrolls to its end; keyboard hidden lets
     * the text run behind the footer. Added in onResume and removed in onPause.
     */
    private KeyboardUtil.KeyboardVisibilityListener mKeyboardVisibilityListener = new KeyboardUtil.KeyboardVisibilityListener() {
        @Override
        public void onKeyboardVisibilityChanged(boolean visible) {
            if (visible) {
                showTextAboveFooter();
            } else {
                allowTextBehindFooter();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.feed_post_create);
        mActivity = this;

        mCharacterCount = (ComponentButton) findViewById(R.id.createPostRemainingChars);
        // Matches the 255 the text watcher counts down from, so the counter is right before the
        // first keystroke.
        mCharacterCount.setText("255");

        mPostText = (ComponentEditText) findViewById(R.id.post_text);
        // Called before the input method sees the key; on the release of Back, showTextAboveFooter
        // runs.
        mPostText.setKeyPreImeListener(new ComponentEditText.KeyPreImeListener() {
            @Override
            public void onKeyPreIme(int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) { // user dismissing keyboard
                        showTextAboveFooter();
                    }
                }
            }
        });

        mTags = new ArrayList<>();
        mTagContainer = findViewById(R.id.tagContainer);
        mTagText = (TextView) findViewById(R.id.tagText);
        mLoadingOverlay = findViewById(R.id.loadingOverlayPostCreate);
        mPostTextScrollView = findViewById(R.id.postTextScrollView);
        mPostTextContainer = findViewById(R.id.postTextContainer);

        mCreatePostFooter = findViewById(R.id.createPostFooter);
        mCreatePostFooterButtonContainer = findViewById(R.id.createPostFooterButtonContainer);
        // The footer buttons sit on the app background colour at 90% alpha, so text scrolled
        // behind the footer shows faintly through.
        mCreatePostFooterButtonContainer.setBackgroundColor(ColorUtil.adjustAlpha(
                getResources().getColor(R.color.app_bgd), 0.9f));
        mCreatePostRemoveTag = findViewById(R.id.createPostRemoveTag);

        mCreatePostRemoveTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeSessionTag();
            }
        });

        // Held as ObservableActivity to reach activityObservable and its startActivityForResult.
        mObservableActivity = this;

        mObservableActivity.activityObservable.register(activityObserver);

        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // not used
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remaining count is 255 minus the current length; for example, 250 characters
                // show "5".
                mCharacterCount.setText(String.valueOf(255 - s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The menu view may not have been found yet; PostButtonOpacityThread applies the
                // opacity once it has.
                if (mPostMenuItemTextButton != null) {
                    setPostButtonOpacity(s);
                }

                // Every edit puts the text back above the footer and scrolls to the end if the
                // cursor is there.
                showTextAboveFooter();
            }
        };
        mPostText.addTextChangedListener(mTextWatcher);
        mPostText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    allowTextBehindFooter();
                }
            }
        });

        // A vertical drag of more than 2 pixels between touch events lets the text run behind the
        // footer; returning false leaves the event to EditText's own handling.
        mPostText.setOnTouchListener(new View.OnTouchListener() {
            private static final int MOVEMENT_THRESHOLD = 2;

            private float mLastPositionY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getActionMasked() == MotionEvent.ACTION_MOVE) &&
                        (Math.abs(event.getY() - mLastPositionY) > MOVEMENT_THRESHOLD)) {
                    allowTextBehindFooter();
                }
                // Updated on every event, so the threshold compares each event with the one before
                // it, not with where the touch began.
                mLastPositionY = event.getY();
                return false;
            }
        });

        mButtonTagPerson = findViewById(R.id.createPostTagPerson);
        mButtonTagPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showToastBottom(view.getContext(), "Tag person");
                // Shows a toast and scrolls the text up by one line height.
                mPostTextScrollView.scrollBy(0, -mPostText.getLineHeight());
            }
        });

        mButtonTagSession = findViewById(R.id.createPostTagSession);
        mButtonTagSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked session comes back in activityObserver under
                // TAG_SESSION_REQUEST_CODE.
                mObservableActivity.startActivityForResult(new Intent(mActivity, TagSessionActivity.class), TAG_SESSION_REQUEST_CODE);
            }
        });
        mButtonAddPhoto = findViewById(R.id.createPostAddPhoto);
        mButtonAddPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtil.showToastBottom(view.getContext(), "Add photo");
                // Shows a toast and scrolls the text down by one line height.
                mPostTextScrollView.scrollBy(0, mPostText.getLineHeight());
            }
        });

        CurrentUser currentUser = CurrentUserState.getInstance(getApplicationContext()).getData();

        // With no stored user, the avatar stays as the layout defines it.
        if (currentUser != null) {
            ImageView postAvatar = (ImageView) findViewById(R.id.postAvatar);
            String avatarUrl = currentUser.getAvatarUrl();
            AccountUtil.setAvatarThumbnail(getApplicationContext(), postAvatar, avatarUrl, currentUser.getFirstName(), false);
        }

        Bundle bundle = getIntent().getExtras();

        // Any extras mean the screen opened for a given session: the tag is fixed, with its remove
        // control hidden and the session picker disabled. getLong gives 0 if "sessionTagId" is
        // missing, and 0 is then looked up like any id.
        if (bundle != null) {
            long id = bundle.getLong("sessionTagId");

            mCreatePostRemoveTag.setVisibility(View.GONE);
            mButtonTagSession.setEnabled(false);

            addSessionTag((int) GlobalsUtil.GUIDE_ID, id);
        }

        // Every requestAsync on this client reports to mCreatePostCallback.
        mClient = new RestClient(mCreatePostCallback);

        // Started here and interrupted in onDestroy.
        mPostButtonOpacityThread = new PostButtonOpacityThread();
        mPostButtonOpacityThread.start();

        ActionBarUtil.setBackButtonIcon(this, R.drawable.ic_actionbar_back, R.color.navbar_icon_primary);

        mCreatePostLayout = findViewById(R.id.createPostLayout);
        // Taps on empty space in the layout or the text container open the keyboard on the post
        // text.
        mCreatePostLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openKeyboardForPostText();
            }
        });
        mPostTextContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openKeyboardForPostText();
            }
        });
    }

    @Override
    protected void onResume() {
        mObservableActivity.activityObservable.register(activityObserver);
        // Paired with removeKeyboardVisibilityListener in onPause.
        KeyboardUtil.addKeyboardVisibilityListener(mCreatePostLayout, mKeyboardVisibilityListener);

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mPostText != null && mTextWatcher != null) {
            mPostText.removeTextChangedListener(mTextWatcher);
        }
        // Ends the polling loop if the menu view never appeared; an interrupt during its sleep
        // lands in the thread's catch.
        mPostButtonOpacityThread.interrupt();
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.feed_post_menu, menu);

        return true;
    }

    @Override
    protected void onPause() {
        mObservableActivity.activityObservable.register(activityObserver);
        KeyboardUtil.removeKeyboardVisibilityListener(mCreatePostLayout);
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cached for setPostButtonMenuItemEnabled and for the guard in onOptionsItemSelected.
        mPostButtonMenuItem = menu.findItem(R.id.menu_post);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_post:
                // The item is disabled while a request is in flight or the text is invalid, so
                // repeated taps send no duplicate posts.
                if (mPostButtonMenuItem != null && mPostButtonMenuItem.isEnabled()) {
                    createPost();
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    private void createPost() {
        // Only empty text is rejected here; whitespace-only text still reaches the request,
        // although the button state relies on FeedUtil.isValidInputText.
        if (!TextUtils.isEmpty(mPostText.getText().toString())) {
            // The button stays disabled and the overlay shown until mCreatePostCallback handles
            // the response.
            setPostButtonMenuItemEnabled(false);
            mLoadingOverlay.setVisibility(View.VISIBLE);

            // Authorization value built from a fixed prefix and the stored session data.
            String sessionToken = "GBST " + SessionState.getInstance(getApplicationContext()).getData();
            CurrentUser currentUser = CurrentUserState.getInstance(getApplicationContext()).getData();

            // The payload holds the guide's product identifier ("" with no guide), the guide id,
            // the text, the user id parsed as int (-1 with no user; a non-numeric id makes
            // parseInt throw) and the current tag list.
            mClient.requestAsync(FeedApi.class, "createPost", sessionToken,
                    new PostPayload(
                            GlobalsUtil.GUIDE != null ? GlobalsUtil.GUIDE.getProductIdentifier() : "",
                            (int) GlobalsUtil.GUIDE_ID,
                            mPostText.getText().toString(), currentUser != null ? Integer.parseInt(currentUser.getId()) : -1,
                            mTags
                    )
            );
        }
    }

    /**
     * Changes the enabled state and the label opacity together; before the menu is prepared,
     * neither changes.
     */
    private void setPostButtonMenuItemEnabled(boolean enabled) {
        if (mPostButtonMenuItem != null) {
            mPostButtonMenuItem.setEnabled(enabled);
            setPostButtonOpacity(enabled);
        }
    }

    /**
     * Text validity from FeedUtil.isValidInputText decides both the label opacity and whether the
     * item can be used.
     */
    private void setPostButtonOpacity(Editable text) {
        setPostButtonOpacity(FeedUtil.isValidInputText(text));
        setPostButtonMenuItemEnabled(FeedUtil.isValidInputText(text));
    }

    private void setPostButtonOpacity(boolean enable) {
        // 1.0 when enabled, otherwise POST_TEXT_EMPTY_ALPHA.
        mPostMenuItemTextButton.setAlpha(enable ? 1.0f : POST_TEXT_EMPTY_ALPHA);
    }

    /**
     * Looks the session up by sessionId; if none is found, the tags and tag line stay as they are.
     * If one is found, the tags are replaced by one SESSION tag and the line reads "— at <session
     * name>".
     */
    private void addSessionTag(int guideId, long sessionId) {
        GuideEvent event = GuideUtil.getSession(getApplicationContext(), sessionId);

        if (event != null) {
            mTags.clear();
            mTags.add(
                    new Tag(Tag.ContentType.SESSION, sessionId, event.getName())
            );

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("\u2014 at ");
            // The lead-in is drawn in the main text colour at 40% alpha; its span covers exactly
            // the prefix, so the name gets its own span.
            spannableStringBuilder.setSpan(
                    new ForegroundColorSpan(ColorUtil.adjustAlpha(getResources().getColor(R.color.app_bgd_text_main), 0.4f)),
                    0, "\u2014 at ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Index where the name starts; the prefix is em dash, space, "at", space, so start is
            // 5.
            int start = spannableStringBuilder.length();
            spannableStringBuilder.append(event.getName());
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_bgd_text_main)), start, start + event.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTagText.setText(spannableStringBuilder);
            mTagContainer.setVisibility(View.VISIBLE);

            // The visible tag line changes the layout, so the text is kept above the footer and
            // scrolled to its end.
            showTextAboveFooter();
        }
    }

    /**
     * Hides the tag line and empties the tags, so the next post carries none.
     */
    private void removeSessionTag() {
        mTagContainer.setVisibility(View.GONE);
        mTags.clear();
    }

    private void setPostTextContainerPaddingBottom(int paddingBottom) {
        if (mPostTextContainer != null) {
            mPostTextContainer.setPadding(
                    mPostTextContainer.getPaddingLeft(),
                    mPostTextContainer.getPaddingTop(),
                    mPostTextContainer.getPaddingRight(),
                    paddingBottom
            );
        }
    }

    /**
     * Typing mode: the scroll view ends at the footer's top, so no extra padding is needed, and
     * the view scrolls to the text's end.
     */
    private void showTextAboveFooter() {
        setPostTextScrollViewLayoutAboveRelativeToId(R.id.createPostFooter);
        setPostTextContainerPaddingBottom(0);
        scrollToPostTextBottom();
    }

    /**
     * Reading mode: the ABOVE rule is cleared so the scroll view reaches under the footer, and
     * bottom padding equal to the footer's height keeps the last lines scrollable past it.
     * getHeight is 0 before the footer has been laid out.
     */
    private void allowTextBehindFooter() {
        setPostTextScrollViewLayoutAboveRelativeToId(0);
        setPostTextContainerPaddingBottom(mCreatePostFooter.getHeight());
    }

    private void setPostTextScrollViewLayoutAboveRelativeToId(int resId) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPostTextScrollView.getLayoutParams();
        // An anchor of 0 clears the ABOVE rule instead of pointing it at a view.
        layoutParams.addRule(RelativeLayout.ABOVE, resId);
        mPostTextScrollView.setLayoutParams(layoutParams);
        mPostTextScrollView.requestLayout();
    }

    /**
     * Scroll the ScrollView to the actual bottom of the post text after a short delay
     */
    private void scrollToPostTextBottom() {
        if (mPostTextScrollView != null) {
            // The 500 ms delay lets the layout change settle before positions are read.
            mPostTextScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Scroll down only if the cursor is at the end of the text
                    if ((mPostText != null) && (mPostText.getText() != null)) {
                        // Only a cursor at the end of the text triggers the scroll; editing in the
                        // middle keeps the current position.
                        if (mPostText.getSelectionEnd() >= mPostText.getText().length()) {
                            int y = mPostText.getBottom();

                            if ((mTagContainer != null) && (mTagContainer.getVisibility() == View.VISIBLE)) {
                                mPostTextScrollView.scrollTo(0, mTagContainer.getBottom() - mPostTextContainer.getPaddingBottom());
                            }
                            // The target is the text's bottom minus the container's bottom
                            // padding; for example, bottom 1200 with padding 0 gives 1200, and
                            // ScrollView clamps it to its range.
                            mPostTextScrollView.scrollTo(0, y - mPostTextContainer.getPaddingBottom());
                        }
                    }
                }
            }, 500);
        }
    }

    private void openKeyboardForPostText() {
        KeyboardUtil.showKeyboard(getApplicationContext(), mPostText);
        // Opening the keyboard also switches to typing mode.
        showTextAboveFooter();
    }

    /**
     * Polls every 10 ms until the post menu item's view exists, then applies the opacity for the
     * current text on the UI thread.
     */
    private class PostButtonOpacityThread extends Thread {

        @Override
        public void run() {
            try {
                // The assignment in the condition stores each lookup in the volatile field, so the
                // UI thread sees the view once it is found; the loop also ends if mPostText is
                // null.
                while ((mPostMenuItemTextButton = findViewById(R.id.menu_post)) == null &&
                        (mPostText != null)) {
                    Thread.sleep(10);
                }

                // View changes must run on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mPostText != null) {
                            setPostButtonOpacity(mPostText.getText());
                        }
                    }
                });
            } catch (InterruptedException e) {
                // An interrupt from onDestroy ends up here and ends the thread.
                e.printStackTrace();
            }
        }

    }
}
