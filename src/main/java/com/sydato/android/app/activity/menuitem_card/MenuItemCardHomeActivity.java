package com.sydato.android.app.activity.menuitem_card;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sydato.android.app.activity.SingleFragmentActivity;
import com.sydato.android.model.GuideParams;
import com.sydato.android.util.GuideSet;

/**
 * The launcher: the home of the guide in the GuideParams extras, else of the first downloaded one.
 */
public class MenuItemCardHomeActivity extends SingleFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (GuideParams.getGuideId(getIntent()) == -1 && !GuideSet.get().getDownloaded().isEmpty()) {
            new GuideParams((int) GuideSet.get().getDownloaded().get(0).getGuideId()).setAsExtras(getIntent());
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment makeFragment() {
        return new MenuItemCardFragmentProvider().make(getIntent());
    }
}
