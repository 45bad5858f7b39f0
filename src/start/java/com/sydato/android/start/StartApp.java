/*
 * Robolectric runner that starts the app against a local ApiStandIn server, writes the sample
 * guide bundle and opens the home activity. It then prints the visible texts. If the uri system
 * property is set, it resolves that URI to a fragment, shows it in place of the content and prints
 * again. screen waits for background work; texts walks the view tree and also expands
 * adapter-backed lists, so rows that are off screen are printed as well.
 */
package com.sydato.android.start;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sydato.android.app.activity.menuitem_card.MenuItemCardHomeActivity;
import com.sydato.android.controller.urilauncher.FragmentResolver;
import com.sydato.android.network.ApiUtil;
import com.sydato.android.util.GlobalsUtil;
import com.sydato.standin.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the API stand-in, the sample guide bundle, and the launcher under
 * Robolectric. Prints what the home screen shows and, given -Duri=..., the screen that URI opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server pick a free port, which is read back for the base URL.
        ApiStandIn api = ApiStandIn.start(0);
        ApiUtil.sBaseUrl = "http://localhost:" + api.getPort() + "/";
        // The bundle must exist before the activity is built, so the home screen finds a guide.
        SampleGuide.write(RuntimeEnvironment.getApplication());

        // setup() runs the activity through create, start and resume.
        MenuItemCardHomeActivity home = Robolectric.buildActivity(MenuItemCardHomeActivity.class).setup().get();
        System.out.println("== Home of " + GlobalsUtil.GUIDE.getName() + "\n" + screen(home));

        String uri = System.getProperty("uri", "");
        if (!uri.isEmpty()) {
            // The URI also serves as the title; the guide id comes from the guide the home screen
            // made current.
            Fragment fragment = FragmentResolver.resolve(uri, home, (int) GlobalsUtil.GUIDE_ID, uri);
            if (fragment == null) {
                System.out.println("== " + uri + ": no screen opens it");
            } else {
                // commitNow applies the replacement at once, so screen sees the new fragment.
                home.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
                System.out.println("== " + uri + "\n" + screen(home));
            }
        }
        api.stop();
    }

    /** The texts the activity shows, once its background work has settled. */
    public static String screen(Activity activity) throws InterruptedException {
        // Twenty rounds of draining the main looper and sleeping 50 ms give background loads about
        // one second to post their results.
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    @SuppressWarnings("unchecked")
    private static void texts(View view, StringBuilder out) {
        // Invisible and gone subtrees are skipped whole.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                // Passing null as the convertView builds a fresh view for every item, including
                // those not on screen.
                texts(adapter.getView(i, null, (ViewGroup) view), out);
            }
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView.Adapter adapter = ((RecyclerView) view).getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Each position gets its own new holder, bound as the RecyclerView would bind it.
                RecyclerView.ViewHolder holder = adapter.createViewHolder((ViewGroup) view, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                texts(holder.itemView, out);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Multi-line texts are joined with " | " so each text stays on one printed line.
            out.append("  ").append(((TextView) view).getText().toString().replace("\n", " | ")).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
