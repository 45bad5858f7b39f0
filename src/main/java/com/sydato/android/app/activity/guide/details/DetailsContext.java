package com.sydato.android.app.activity.guide.details;

/** What a details screen shows at its top: a title and the guide image name of its cover. */
public interface DetailsContext {
    String getTitle();

    String getImage();
}
