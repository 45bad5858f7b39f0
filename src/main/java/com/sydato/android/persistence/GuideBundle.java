/*
 * Resolves where a downloaded guide's files live under the app's private files directory.
 * GuideDatabase opens guide.db there, and this class resolves image names inside the same folder.
 */
package com.sydato.android.persistence;

import android.content.Context;

import java.io.File;

/**
 * A downloaded guide's folder, <filesDir>/guides/<productIdentifier>/: its database and images.
 */
public class GuideBundle {
    public static final String GUIDES_FOLDER = "guides";

    private final Context mContext;

    public GuideBundle(Context context) {
        mContext = context;
    }

    /**
     * For productIdentifier demo the path is <filesDir>/guides/demo, as an absolute path.
     */
    public static String getGuideBundleRootPath(String productIdentifier, Context context) {
        return new File(new File(context.getFilesDir(), GUIDES_FOLDER), productIdentifier).getAbsolutePath();
    }

    public File getImageAsFile(String productIdentifier, String image) {
        // The image name is taken relative to the bundle folder of productIdentifier.
        return new File(getGuideBundleRootPath(productIdentifier, mContext), image);
    }
}
