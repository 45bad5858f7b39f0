/*
 * Gson model of an album photo: its id, its album, an optional row position and whether the user
 * likes it.
 */
package com.sydato.android.rest.model;

import com.google.gson.annotations.SerializedName;

public class AlbumPhoto {
    @SerializedName("id")
    private int mId;

    @SerializedName("album_id")
    private int mAlbumId;

    /**
     * Integer rather than int, so a row position that is missing or null in the JSON stays null.
     */
    @SerializedName("row_position")
    private Integer mRowPosition;

    @SerializedName("is_liked")
    private boolean mIsLiked;

    /**
     * Album id stays 0 and liked stays false until their setters run.
     */
    public AlbumPhoto(int id, Integer rowPosition) {
        mId = id;
        mRowPosition = rowPosition;
    }

    public int getId() {
        return mId;
    }

    public int getAlbumId() {
        return mAlbumId;
    }

    public void setAlbumId(int albumId) {
        mAlbumId = albumId;
    }

    public Integer getRowPosition() {
        return mRowPosition;
    }

    public boolean isLiked() {
        return mIsLiked;
    }

    public void setIsLiked(boolean isLiked) {
        mIsLiked = isLiked;
    }
}
