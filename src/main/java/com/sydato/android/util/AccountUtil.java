package com.sydato.android.util;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.sydato.android.R;
import com.sydato.android.model.ErrorResponse;
import com.sydato.android.persistence.SessionState;

/**
 * The account settings and the user's avatar.
 */
public class AccountUtil {

    /**
     * True when the app signs in through single sign-on: the "sso_client" setting, false unless
     * set.
     */
    public static boolean isSSOClient(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("sso_client", false);
    }

    /** Forgets the session token. */
    public static void setUserSignedOut(Context context) {
        SessionState.getInstance(context).setData(null);
    }

    /** True for a 401 on an SSO client, then signed out if signOut. */
    public static boolean consumeNotAuthorizedError(Context context, ErrorResponse errorResponse, boolean signOut) {
        boolean unauthorized = errorResponse.getStatus() == 401 && isSSOClient(context);
        if (unauthorized && signOut) {
            setUserSignedOut(context);
        }
        return unauthorized;
    }

    /**
     * Loads the avatar at url into imageView, or shows the placeholder when there is no url.
     * skipCache loads it anew instead of from memory.
     */
    public static void setAvatarThumbnail(Context context, ImageView imageView, String url, String firstName, boolean skipCache) {
        imageView.setContentDescription(firstName);
        if (url == null || url.isEmpty()) {
            imageView.setImageResource(R.drawable.photo_placeholder);
            return;
        }
        RequestCreator request = Picasso.with(context).load(url).placeholder(R.drawable.photo_placeholder);
        if (skipCache) {
            request.memoryPolicy(MemoryPolicy.NO_CACHE);
        }
        request.into(imageView);
    }
}
