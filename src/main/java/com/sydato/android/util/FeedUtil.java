/*
 * Feed helpers for copying, reporting and deleting posts, sending analytics events, formatting
 * profile lines and tagged post text, and holding a small amount of static feed state. Report and
 * delete build a RestClient, attach a callback that shows toasts or hands errors to the client,
 * then start the async request; delete also announces success on the EventBus. Every tracking
 * method starts from createTrackerEventCommon, so each event carries the guide and organization
 * ids read from GlobalsUtil at call time. The schedule id list and the limited-session flag are
 * static and shared by all callers, with no locking.
 */
package com.sydato.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sydato.android.R;
import com.sydato.android.cache.FeedCache;
import com.sydato.android.controller.analytics.TrackerEventBuilder;
import com.sydato.android.feature.schedule.EventDetailsActivity;
import com.sydato.android.feed.model.Tag;
import com.sydato.android.feed.model.card.AdminPost;
import com.sydato.android.feed.model.card.Comment;
import com.sydato.android.feed.model.card.FeedCard;
import com.sydato.android.feed.model.card.Post;
import com.sydato.android.feed.model.card.Posting;
import com.sydato.android.guide.DaoSession;
import com.sydato.android.guide.GuideEvent;
import com.sydato.android.guide.GuideEventDao;
import com.sydato.android.guide.GuideMenuItem;
import com.sydato.android.messaging.event.FeedEvent;
import com.sydato.android.persistence.GuideOptionPersistence;
import com.sydato.android.persistence.Persistence;
import com.sydato.android.persistence.SessionState;
import com.sydato.android.rest.RestClient;
import com.sydato.android.rest.api.FeedApi;
import com.sydato.android.rest.model.AppProfile;
import com.sydato.android.rest.payload.ReportPayload;
import com.sydato.android.ui.view.ClickableMovementMethod;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;

public class FeedUtil {

    /**
     * Tag used by every Log.d call in the tracking methods.
     */
    private static String FEED_TRACKING_LOG_TAG = "FEED TRACKING";

    /**
     * Session ids shared across callers; the setters append or remove in place, and
     * getMyScheduleSessionIds hands out this same list.
     */
    private static List<Integer> mMyScheduleSessionIds = new ArrayList<>();
    /**
     * Plain flag set by setIsLimitedSessionUpdated and read by getIsLimitedSessionUpdated; it
     * stays false until first set.
     */
    private static boolean misLimitedSessionUpdated = false;

    /**
     * Puts a card's text on the clipboard, labelled with the localized word for comment or post
     * followed by the id. Null cards and cards that are neither a Post nor an AdminPost are
     * ignored.
     */
    public static void copy(Context context, FeedCard feedCard) {
        if (feedCard != null) {
            // isAssignableFrom also accepts subclasses of Post, so a Comment takes this branch and
            // gets the comment label.
            if (Post.class.isAssignableFrom(feedCard.getClass())) {
                Post post = (Post) feedCard;
                String postId = String.format("%s %s", context.getString(feedCard instanceof Comment ? R.string.COMMENT : R.string.POST), post.getId());
                String postText = post.getText();
                ClipboardUtil.addText(context, postId, postText);
            } else if (feedCard instanceof AdminPost) {
                AdminPost adminPost = (AdminPost) feedCard;
                String postId = String.format("%s %s", context.getString(R.string.POST), adminPost.getId());
                // Admin posts have no single text field, so the title and message are joined with
                // a newline.
                String postText = String.format("%s\n%s", adminPost.getTitle(), adminPost.getMessage());
                ClipboardUtil.addText(context, postId, postText);
            }
        }
    }

    /**
     * Reports a post through the API's reportComment call, sending the device id and the guide's
     * product identifier. A null post is still sent, with id -1.
     */
    public static void reportPost(final Context context, final Post post) {

        RestClient client = new RestClient(Post.class);

        int postId = -1;
        if (post != null) {
            postId = post.getId();
        }

        client.setCallback(new RestClient.RestCallback() {
            @Override
            public void onSuccess(Response<Object> response) {
                // A successful response with an empty body is treated as an error.
                if (response.body() != null) {
                    ToastUtil.showToastBottom(context, context.getResources().getString(R.string.REPORTED_SUCCESSFULLY));
                } else {
                    ToastUtil.showToastBottom(context, R.string.ERROR);
                }
            }

            @Override
            public void onFailure(Response<Object> response) {
                client.onApiCallFailure(context, response.message());
            }

            @Override
            public void onFailure(Throwable throwable) {
                client.onApiCallFailure(context, throwable.getLocalizedMessage());
            }
        });
        client.requestAsync(FeedApi.class, "reportComment", DeviceUtil.getDeviceId(context), postId, new ReportPayload(GlobalsUtil.GUIDE.getProductIdentifier()));
    }

    /**
     * Asks for confirmation before deleting; the request is sent only when the user presses
     * Delete, and a null post does nothing.
     */
    public static void deletePost(final Context context, final Post post) {
        if (post != null) {

            // The localized post or comment word is lowercased to fit inside the sentence.
            String message = context.getResources().getString(R.string.ALERT_DELETE_POSTING, context.getResources().getString(post instanceof Comment ? R.string.COMMENT : R.string.POST).toLowerCase());

            new AlertDialog.Builder(context).setMessage(message)
                    .setPositiveButton(R.string.DELETE,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    final RestClient client = new RestClient(Post.class);
                                    final int postId = post.getId();
                                    client.setCallback(new RestClient.RestCallback() {
                                        @Override
                                        public void onSuccess(Response<Object> response) {
                                            if (response.isSuccessful()) {
                                                // Subscribers of the default EventBus receive the
                                                // DELETED event so they can drop the post; it is
                                                // posted only for a successful response and before
                                                // the toast.
                                                EventBus.getDefault().post(new FeedEvent(post, FeedEvent.EventType.DELETED));

                                                String message = context.getResources().getString(R.string.CONFIRMATION_DELETE_POSTING, context.getResources().getString(post instanceof Comment ? R.string.COMMENT : R.string.POST));
                                                ToastUtil.showToastBottom(context, message);
                                            } else {
                                                ToastUtil.showToastBottom(context, R.string.ERROR);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Response<Object> response) {
                                            client.onApiCallFailure(context, response.message());
                                        }

                                        @Override
                                        public void onFailure(Throwable throwable) {
                                            client.onApiCallFailure(context, throwable.getLocalizedMessage());
                                        }
                                    });
                                    String authToken = SessionState.getInstance(context).getData();
                                    // Stored session data gets a "GBST " prefix for the
                                    // authorization argument; without session data an empty string
                                    // is sent.
                                    authToken = (authToken != null) ? "GBST " + authToken : "";
                                    client.requestAsync(FeedApi.class, "deletePost", authToken, postId);
                                }
                            })
                    .setNegativeButton(R.string.CANCEL, null)
                    .show();
        }
    }

    /**
     * Records that the feed was viewed, with only the common guide and organization properties.
     */
    public static void trackFeedView() {
        AnalyticsTrackerUtil.trackEvent(createTrackerEventCommon("InteractFeedView").build());
    }

    public static void trackCreatedPost(int postId) {
        Log.d(FEED_TRACKING_LOG_TAG, String.format("post id=%s", postId));

        AnalyticsTrackerUtil.trackEvent(createTrackerEventCommon("InteractFeedPostCreated")
                .addProperty("post_id", postId)
                .build());
    }

    public static void trackCreatedComment(int postId, int commentId) {
        Log.d(FEED_TRACKING_LOG_TAG, String.format("post id=%s like comment id=%s", postId, commentId));

        AnalyticsTrackerUtil.trackEvent(createTrackerEventCommon("InteractFeedPostComment")
                .addProperty("post_id", postId)
                .addProperty("comment_id", commentId).build());
    }

    /**
     * Sends a like event with the card type, content id and like count.
     */
    public static void trackCardLike(String cardType, int contentId, int likeCount) {
        Log.d(FEED_TRACKING_LOG_TAG, String.format("content id=%s like count=%s", contentId, likeCount));

        AnalyticsTrackerUtil.trackEvent(createTrackerEventCommon("InteractFeedCardLike")
                .addProperty("card_type", cardType)
                .addProperty("content_id", contentId)
                .addProperty("like_count", likeCount).build());
    }

    /**
     * All card interactions share one event name; the overload with contentId adds a content_id
     * property.
     */
    public static void trackCardInteraction(String cardType, AnalyticsTrackerUtil.FEED_INTERACTION_TYPE interactionType) {
        AnalyticsTrackerUtil.trackEvent(createCardInteractionTrackerEventCommon(cardType, interactionType).build());
    }

    public static void trackCardInteraction(String cardType, AnalyticsTrackerUtil.FEED_INTERACTION_TYPE interactionType, Object contentId) {
        Log.d(FEED_TRACKING_LOG_TAG, String.format("content id=%s", contentId));

        AnalyticsTrackerUtil.trackEvent(createCardInteractionTrackerEventCommon(cardType, interactionType)
                .addProperty("content_id", contentId).build());
    }

    public static void trackRefresh(boolean networkRequestMade) {
        Log.d(FEED_TRACKING_LOG_TAG, String.format("network request made=%s", networkRequestMade));

        AnalyticsTrackerUtil.trackEvent(createTrackerEventCommon("InteractFeedRefresh")
                .addProperty("network_request_made", networkRequestMade)
                .build());
    }

    /**
     * Maps the interaction enum through FEED_INTERACTION_TYPE_MAP; a value missing from that map
     * yields null for interaction_type.
     */
    private static TrackerEventBuilder createCardInteractionTrackerEventCommon(String cardType, AnalyticsTrackerUtil.FEED_INTERACTION_TYPE interactionType) {
        Log.d(FEED_TRACKING_LOG_TAG, String.format("card type=%s interaction type=%s", cardType, AnalyticsTrackerUtil.FEED_INTERACTION_TYPE_MAP.get(interactionType)));

        return createTrackerEventCommon("InteractFeedCardInteraction")
                .addProperty("card_type", cardType)
                .addProperty("interaction_type", AnalyticsTrackerUtil.FEED_INTERACTION_TYPE_MAP.get(interactionType));
    }

    /**
     * Base builder for every feed event. GUIDE_ID and GUIDE_OWNER_ID are read at call time, so
     * after GlobalsUtil.reset they are sent as -1.
     */
    private static TrackerEventBuilder createTrackerEventCommon(String eventName) {
        Log.d(FEED_TRACKING_LOG_TAG, String.format("event name=%s guide id=%s org id=%s", eventName, GlobalsUtil.GUIDE_ID, GlobalsUtil.GUIDE_OWNER_ID));

        return new TrackerEventBuilder().setEvent(eventName)
                .addProperty("guide_id", GlobalsUtil.GUIDE_ID)
                .addProperty("organization_id", GlobalsUtil.GUIDE_OWNER_ID);
    }

    /**
     * Maps a numeric card type to an analytics card-type name; any value other than 9 through 12
     * gives an empty string.
     */
    public static String getSessionCardType(int cardType) {
        String sessionCardType = "";
        switch (cardType) {
            case 9:
                sessionCardType = "upcoming_session";
                break;
            case 10:
                sessionCardType = "most_popular_session";
                break;
            case 11:
                sessionCardType = "my_schedule";
                break;
            case 12:
                sessionCardType = "limited_space_session";
                break;
        }

        return sessionCardType;
    }

    /**
     * Posting counts as disabled only when options are stored for the current guide and they say
     * so; with no stored options this returns false.
     */
    public static boolean isUserPostingDisabled() {
        GuideOptionPersistence guideOptionPersistence = Persistence.GUIDE_OPTION_PERSISTENCE.get(GlobalsUtil.GUIDE_ID);
        return guideOptionPersistence != null && guideOptionPersistence.feedPostingDisabled();
    }

    /**
     * Shows the blocked-user alert with the guide name filled in; GlobalsUtil.GUIDE must be set,
     * and OK only dismisses the dialog.
     */
    public static void displayBlockedUserMessage(Context context) {
        new AlertDialog.Builder(context).setMessage(String.format(context.getString(R.string.BLOCKING_USER_MESSAGE), GlobalsUtil.GUIDE.getName())).setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Rejects null, empty and whitespace-only input; for example "  " trims to "" and returns
     * false.
     */
    public static boolean isValidInputText(Editable editableText) {
        return !(editableText == null || editableText.length() <= 0 || editableText.toString().trim().isEmpty());
    }

    /**
     * Appends the ids rather than replacing the list, and does not skip ids already present, so
     * calling twice with [5] leaves [5, 5]. Null or empty input changes nothing.
     */
    public static void setMyScheduleSessionIds(List<Integer> sessionIds) {
        if (sessionIds != null && !sessionIds.isEmpty()) {
            mMyScheduleSessionIds.addAll(sessionIds);
        }
    }

    /**
     * The Integer argument selects List.remove(Object), so the value is removed rather than an
     * index, and only its first occurrence.
     */
    public static void removeMyScheduleSessionId(Integer sessionId) {
        if (mMyScheduleSessionIds != null && !mMyScheduleSessionIds.isEmpty() && mMyScheduleSessionIds.contains(sessionId)) {
            mMyScheduleSessionIds.remove(sessionId);
        }
    }

    public static void removeAllMyScheduleSessionIds() {
        if (mMyScheduleSessionIds != null && !mMyScheduleSessionIds.isEmpty()) {
            mMyScheduleSessionIds.clear();
        }
    }

    /**
     * Adds a session id only if it is not already listed, the session exists in the guide
     * database, and DateUtil.isInNextHour accepts its localized start time. Each lookup step
     * checks for null, so a missing guide, database or DAO leaves the list unchanged.
     */
    public static void addMyScheduleSessionId(Context context, Integer sessionId) {
        if (mMyScheduleSessionIds != null && (mMyScheduleSessionIds.isEmpty() || !mMyScheduleSessionIds.contains(sessionId))) {
            DaoSession session = null;
            if (GlobalsUtil.GUIDE != null && GlobalsUtil.GUIDE.getDatabase(context) != null) {
                session = GlobalsUtil.GUIDE.getDatabase(context).getSession();
            }

            GuideEventDao guideEventDao = null;
            if (session != null) {
                guideEventDao = session.getGuideEventDao();
            }

            if (guideEventDao != null && guideEventDao.queryBuilder() != null) {
                GuideEvent event = guideEventDao.queryBuilder().where(GuideEventDao.Properties.Id.eq(sessionId)).unique();
                if (event != null) {
                    String dateString = event.getLocalStartTimeString();
                    boolean isSessionStartingInNextHour = DateUtil.isInNextHour(DateUtil.getLocalizedDate(context, dateString));

                    if (isSessionStartingInNextHour) {
                        mMyScheduleSessionIds.add(sessionId);
                    }
                }
            }
        }
    }

    /**
     * Returns the live shared list, so changes made through it affect every caller.
     */
    public static List<Integer> getMyScheduleSessionIds() {
        return mMyScheduleSessionIds;
    }

    /**
     * Shows "position, company", or whichever part is present; a position of "Engineer" with no
     * company gives "Engineer". The view is hidden first, so it stays hidden when the profile is
     * null or both fields are empty.
     */
    public static void setAppProfileText(AppProfile appProfile, TextView textViewAppProfile) {
        if (textViewAppProfile != null) {
            textViewAppProfile.setVisibility(View.GONE);

            if (appProfile != null) {
                StringBuilder builderAppProfile = new StringBuilder();
                if (!TextUtils.isEmpty(appProfile.getPosition())) {
                    builderAppProfile.append(appProfile.getPosition());
                }
                if (!TextUtils.isEmpty(appProfile.getCompany())) {
                    // The separator is added only when a position came before it.
                    if (!TextUtils.isEmpty(appProfile.getPosition())) {
                        builderAppProfile.append(", ");
                    }
                    builderAppProfile.append(appProfile.getCompany());
                }
                if(!TextUtils.isEmpty(builderAppProfile.toString())) {
                    textViewAppProfile.setText(builderAppProfile.toString());
                    textViewAppProfile.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public static void setIsLimitedSessionUpdated(boolean isUpdated) {
        misLimitedSessionUpdated = isUpdated;
    }

    public static boolean getIsLimitedSessionUpdated() {
        return misLimitedSessionUpdated;
    }

    /**
     * Writes the object to the feed cache for the current guide's product identifier, then closes
     * the cache. The object must not be null, since its class is read, and GlobalsUtil.GUIDE must
     * be set; objects that are not FeedCards are not written.
     */
    public static void updateFeedCache(Context context, Object object) {
        FeedCache feedCache = new FeedCache(context, GlobalsUtil.GUIDE.getProductIdentifier());

        if (feedCache != null && FeedCard.class.isAssignableFrom(object.getClass())) {
            feedCache.write(object);
            feedCache.close();
        }
    }

    /**
     * Turns tag markers into readable titles by passing replaceTags a map from each tag's
     * representation to its backup title; tags sharing a representation keep the last title.
     */
    public static String replaceTagsWithText(String text, List<Tag> tagList) {
        Map<String, String> mTagMap = new HashMap<>();

        if (tagList != null && !tagList.isEmpty()) {
            for (Tag tag : tagList) {
                mTagMap.put(tag.getTagRepresentation(), tag.getBackupTitle());
            }
        }

        return replaceTags(text, mTagMap);
    }

    /**
     * Reverse of replaceTagsWithText: titles found in plain text are turned back into tag markers.
     */
    public static String replaceTextWithTags(String text, List<Tag> tagList) {
        Map<String, String> mTagMap = new HashMap<>();

        if (tagList != null && !tagList.isEmpty()) {
            for (Tag tag : tagList) {
                mTagMap.put(tag.getBackupTitle(), tag.getTagRepresentation());
            }
        }

        // Titles are plain text that the tag pattern of replaceTags never matches, so each title
        // is replaced where it appears.
        for (Map.Entry<String, String> entry : mTagMap.entrySet()) {
            // String.replace changes every occurrence. HashMap order is unspecified, so when one
            // title contains another the result can depend on which entry runs first.
            text = TextUtils.isEmpty(text) ? text : text.replace(entry.getKey(), entry.getValue());
        }
        return text;
    }

    public static String replaceTags(String text, Map<String, String> mTagMap) {
        if (!TextUtils.isEmpty(text) && mTagMap != null && !mTagMap.isEmpty()) {
            // Replace tags
            // Example: <@session:xyz> => bar
            StringBuffer sb = new StringBuffer();
            // Matches "<@", a name without colons, ":", then a value without ">", closed by ">".
            Matcher m = Pattern.compile("<@[^:]*:[^>]*>").matcher(text);

            while(m.find()) {
                // A match that is not in the map is skipped here. The next appendReplacement or
                // appendTail then copies it through unchanged, as a match with a null title is.
                if(!TextUtils.isEmpty(m.group()) && mTagMap.containsKey(m.group())) {
                    String replacement = mTagMap.get(m.group());
                    // quoteReplacement keeps "$" and "\" in a title literal instead of reading
                    // them as group references.
                    m.appendReplacement(sb, Matcher.quoteReplacement(replacement != null ? replacement : m.group()));
                }
            }
            // Copies the text after the last replaced match, including any markers that were
            // skipped.
            m.appendTail(sb);
            text = sb.toString();
        }
        return text;
    }

    /**
     * The feed counts as enabled when the guide database has at least one menu item whose purpose
     * is "Guide feed"; a null context or a null result from GuideUtil gives false.
     */
    public static boolean isFeedEnabled(Context context) {
        boolean isEnabled = false;
        if (context != null) {
            List<GuideMenuItem> menuItems = GuideUtil.getMenuItemsWithPurpose(context, "Guide feed");
            if (menuItems != null && !menuItems.isEmpty()) {
                isEnabled = true;
            }
        }

        return isEnabled;
    }

    /**
     * Shows a post's text and, for each SESSION tag, appends a dimmed " — at " and a clickable
     * session name. Text "Great talk" with one tag becomes "Great talk — at Keynote ". Nothing is
     * set on the view when the text is empty.
     */
    public static void setTextWithClickableTags(Context context, TextView textView, Posting posting) {
        if (context != null && textView != null && posting != null) {
            String postText = null;

            if (Post.class.isAssignableFrom(posting.getClass())) {
                Post post = (Post) posting;
                postText = post.getText();
            } else if (AdminPost.class.isAssignableFrom(posting.getClass())) {
                AdminPost adminPost = (AdminPost) posting;
                postText = adminPost.getMessage();
            }

            if (!TextUtils.isEmpty(postText)) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(postText);
                if (posting.getTags() != null && !posting.getTags().isEmpty()) {
                    for (Map.Entry<String, Tag> entry : posting.getTags().entrySet()) {
                        // Session tags are shown only while CURRENT_SESSION_ID is -1, the value
                        // GlobalsUtil.reset stores.
                        if (entry.getValue() != null && entry.getValue().getContentType() == Tag.ContentType.SESSION && GlobalsUtil.CURRENT_SESSION_ID == -1) {
                            // Display tags
                            int start = builder.length();
                            String textAt = " \u2014 at ";
                            builder.append(textAt);
                            // The connector uses the main text colour at 40% alpha and spans only
                            // the characters just appended.
                            builder.setSpan(new ForegroundColorSpan(ColorUtil.adjustAlpha(context.getResources().getColor(R.color.card_text_main), 0.4f)), start, start + textAt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            start = builder.length();
                            GuideEvent session = GuideUtil.getSession(context, entry.getValue().getObjectId());
                            // The name from the local database wins; the tag's backup title is
                            // used when the session is missing or unnamed, and the span still
                            // receives the possibly null session.
                            String sessionName = entry.getValue().getBackupTitle();
                            if (session != null && !TextUtils.isEmpty(session.getName())) {
                                sessionName = session.getName();
                            }
                            builder.append(sessionName);
                            builder.setSpan(getClickableSpanSession(context, session), start, start + sessionName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            builder.append(" ");
                        }
                    }
                }
                textView.setText(builder);
                // Called after setText so the view handles taps on the clickable spans.
                ClickableMovementMethod.setTextViewLinkClickable(textView);
            }
        }
    }

    /**
     * A click opens event details only when the session, its guide id and its id are all present;
     * otherwise the tap does nothing.
     */
    private static ClickableSpan getClickableSpanSession(final Context context, final GuideEvent guideEvent) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (guideEvent != null && guideEvent.getGuideId() != null && guideEvent.getId() != null) {
                    Intent intent = EventDetailsActivity.getIntent(context.getApplicationContext(), guideEvent.getGuideId().intValue(), guideEvent.getId().longValue());
                    context.startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The name is drawn without underline, in fake bold, using the primary icon colour
                // at 80% alpha.
                ds.setUnderlineText(false);
                ds.setFakeBoldText(true);
                ds.setColor(ColorUtil.adjustAlpha(context.getResources().getColor(R.color.card_icon_primary), 0.8f));
            }
        };
    }
}
