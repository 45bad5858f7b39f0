/*
 * Caches one user's likes in a store named "likes:<userId>", each entry keyed by content type and
 * object id. Single-item reads build the key from the store name, the type's string in
 * NaturalKey.sContentTypeMap and the object id, and list reads take every entry under the type
 * prefix. The isLiked helpers open the store around one lookup and report true only for a stored
 * like whose liked flag is set. getLikeCacheForCurrentUser returns null unless a user is logged in
 * and that user's data is present, so callers must check for null.
 */
package com.sydato.android.cache;

import android.content.Context;

import com.sydato.android.CurrentUser;
import com.sydato.android.persistence.CurrentUserState;
import com.sydato.android.persistence.SessionState;
import com.sydato.android.rest.model.Like;
import com.sydato.android.rest.model.NaturalKey;
import com.sydato.android.rest.model.NaturalKey.ContentType;

import java.util.List;

public class LikeCache extends Cache {
    private static final String DB_NAME = "likes";

    public LikeCache(Context context, String userId) {
        super(context, String.format("%s:%s", DB_NAME, userId));
    }

    public static LikeCache getLikeCacheForCurrentUser(Context context) {
        if (SessionState.getInstance(context).isUserLoggedIn()) {
            CurrentUser data = CurrentUserState.getInstance(context).getData();

            if (data != null) {
                return new LikeCache(context, data.getId());
            }
        }

        return null;
    }

    public Like getLike(ContentType contentType, int objectId) {
        // The key has the form "<store>:<type string>:<objectId>", built by the two constructKey
        // overloads.
        Object object = read(constructKey(contentType, objectId), Like.class);

        if (object != null && object instanceof Like) {
            return (Like) object;
        }

        return null;
    }

    /*
     * Photo
     */
    public Like getPhotoLike(int photoId) {
        return getLike(ContentType.PHOTO, photoId);
    }

    public List<Like> getPhotoLikes() {
        return readAll(Like.class, constructKey(ContentType.PHOTO));
    }

    /*
     * Post
     */
    public Like getPostLike(int postId) {
        // Posts are stored under the COMMENT content type.
        return getLike(ContentType.COMMENT, postId);
    }

    public List<Like> getPostLikes() {
        return readAll(Like.class, constructKey(ContentType.COMMENT));
    }

    /*
     * Admin Post
     */
    public Like getAdminPostLike(int adminPostId) {
        return getLike(ContentType.ADMIN, adminPostId);
    }

    public List<Like> getAdminPostLikes() {
        return readAll(Like.class, constructKey(ContentType.ADMIN));
    }

    /*
     * Helper
     */
    public boolean isPostLiked(int postId) {
        return isLiked(postId, ContentType.COMMENT);
    }

    public boolean isAdminPostLiked(int adminPostId) {
        return isLiked(adminPostId, ContentType.ADMIN);
    }

    public boolean isPhotoLiked(int photoId) {
        return isLiked(photoId, ContentType.PHOTO);
    }

    @Override
    protected String generateKey(Object object) {
        Like like = (Like)object;
        // Reads rebuild the type part from NaturalKey.sContentTypeMap, so a written like is found
        // only if getContentTypeString yields the same string.
        return String.format("%s:%s", like.getContentTypeString(), like.getObjectId());
    }

    private String constructKey(ContentType contentType) {
        return String.format("%s:%s", mDbName, NaturalKey.sContentTypeMap.get(contentType));
    }

    private String constructKey(ContentType contentType, int objectId) {
        return String.format("%s:%s", constructKey(contentType), objectId);
    }

    private boolean isLiked(int objectId, ContentType contentType) {
        // With no database handle the method returns false without opening the store.
        if (mDb != null) {
            Like like = null;

            open();

            // Only these three types are looked up; any other content type leaves like null, which
            // reads as not liked.
            switch (contentType) {
                case ADMIN:
                    like = getAdminPostLike(objectId);
                    break;
                case COMMENT:
                    like = getPostLike(objectId);
                    break;
                case PHOTO:
                    like = getPhotoLike(objectId);
                    break;
            }

            close();

            // A stored like whose liked flag is false counts as not liked.
            if (like != null && like.getLiked()) {
                return true;
            }
        }

        return false;
    }
}
