/*
 * Caches the photos of one album in a Cache store named "album_photos:<albumId>", one entry per
 * photo keyed by its id. Reads go through the base class's read and readAll, and getPhotoRow
 * filters the full list down to one row in memory. updateCache stamps each photo with the album
 * id, adds its like state when a user is logged in, and then replaces the whole store with the new
 * list.
 */
package com.sydato.android.cache;

import android.content.Context;

import com.sydato.android.rest.model.AlbumPhoto;

import java.util.Iterator;
import java.util.List;

public class AlbumPhotoCache extends Cache {
    private static final String DB_NAME = "album_photos";
    private long mAlbumId;

    public AlbumPhotoCache(Context context, long albumId) {
        super(context, String.format("%s:%s", DB_NAME, albumId));
        mAlbumId = albumId;
    }

    public AlbumPhoto getPhoto(int photoId) {
        open();
        // The key joins the store name and the photo id; for album 7 and photo 42 it is
        // "album_photos:7:42".
        Object object = read(String.format("%s:%s", mDbName, photoId), AlbumPhoto.class);
        close();

        if (object != null && object instanceof AlbumPhoto) {
            return (AlbumPhoto) object;
        }

        return null;
    }

    public List<AlbumPhoto> getPhotos() {
        return readAll(AlbumPhoto.class);
    }

    public List<AlbumPhoto> getPhotoRow(int rowNumber) {
        List<AlbumPhoto> photos = getPhotos();

        if (photos != null) {
            Iterator<AlbumPhoto> iterator = photos.iterator();

            while (iterator.hasNext()) {
                AlbumPhoto photo = iterator.next();

                // Null entries are kept; every other photo whose row position differs from
                // rowNumber is removed from the list that getPhotos returned.
                if (photo != null && !photo.getRowPosition().equals(rowNumber)) {
                    iterator.remove();
                }
            }
        }

        return photos;
    }

    @Override
    protected String generateKey(Object object) {
        AlbumPhoto photo = (AlbumPhoto)object;
        return String.format("%s", photo.getId());
    }

    /**
     * Rewrites the cached photos themselves, refreshing their album id and like state.
     */
    public void updateCache(boolean updateTimeChecked) {
        updateCache( getPhotos(), updateTimeChecked );
    }

    public void updateCache(List<AlbumPhoto> photos, boolean updateTimeChecked) {
        // A null or empty list returns at once, so the current cache stays as it is and close is
        // not called.
        if (photos == null || photos.isEmpty()) {
            return;
        }

        // Null when no user is logged in, in which case the photos' existing like flags are left
        // unchanged.
        LikeCache likeCache = LikeCache.getLikeCacheForCurrentUser(mContext);

        for (AlbumPhoto photo : photos) {
            if (photo == null) {
                continue;
            }

            // The cast keeps only the low 32 bits of the album id.
            photo.setAlbumId((int) mAlbumId);

            if (likeCache != null) {
                photo.setIsLiked(likeCache.isPhotoLiked(photo.getId()));
            }
        }

        if (likeCache != null) {
            likeCache.close();
        }

        // Clearing before writing makes the store hold exactly the given list, so photos no longer
        // in the album do not linger.
        deleteAll();
        write(photos);

        if (updateTimeChecked) {
            updateLastTimeChecked();
        }

        close();
    }
}
