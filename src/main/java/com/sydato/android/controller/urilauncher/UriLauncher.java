package com.sydato.android.controller.urilauncher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * Turns a guide URI, sydato://<module>[/<id>], into the intent that opens that module.
 */
public class UriLauncher {
    public static final String SCHEME = "sydato";

    /**
     * The id, when the URI has one, travels as a String extra "id". A URI of another form throws
     * IllegalArgumentException.
     */
    public static Intent getIntent(String uri, Context context) {
        Uri parsed = Uri.parse(uri);
        if (!SCHEME.equals(parsed.getScheme()) || TextUtils.isEmpty(parsed.getHost())) {
            throw new IllegalArgumentException("Not a guide URI: " + uri);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, parsed).setPackage(context.getPackageName());
        List<String> path = parsed.getPathSegments();
        if (!path.isEmpty()) {
            intent.putExtra("id", path.get(0));
        }
        return intent;
    }
}
