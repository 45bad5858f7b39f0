package com.sydato.android.rest.model;

import java.util.EnumMap;
import java.util.Map;

/**
 * The API's names for the kinds of content an object id belongs to.
 */
public class NaturalKey {

    public enum ContentType {
        GUIDE,
        COMMENT,
        ADMIN,
        PHOTO
    }

    public static final Map<ContentType, String> sContentTypeMap = new EnumMap<>(ContentType.class);

    static {
        sContentTypeMap.put(ContentType.GUIDE, "guide.guide");
        sContentTypeMap.put(ContentType.COMMENT, "feed.comment");
        sContentTypeMap.put(ContentType.ADMIN, "feed.adminpost");
        sContentTypeMap.put(ContentType.PHOTO, "photos.photo");
    }
}
