/*
 * Lists the menu items of the guide in GlobalsUtil.GUIDE, loaded from that guide's database, by
 * name in a plain ListView. Tapping a row resolves the item's URL through FragmentResolver and
 * puts the resulting fragment in place of the activity content, with a back-stack entry. mItems
 * links the two steps, because row positions index into it.
 */
package com.sydato.android.app.activity.menuitem_card;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sydato.android.controller.urilauncher.FragmentResolver;
import com.sydato.android.guide.GuideMenuItem;
import com.sydato.android.util.GlobalsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The current guide's menu items; tapping one shows the fragment its URI resolves to.
 */
public class MenuItemCardFragment extends Fragment implements AdapterView.OnItemClickListener {
    private List<GuideMenuItem> mItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no current guide the list stays empty instead of failing.
        if (GlobalsUtil.GUIDE != null) {
            mItems = GlobalsUtil.GUIDE.getDatabase(getContext()).getSession().getGuideMenuItemDao().loadAll();
        }
        List<String> names = new ArrayList<>();
        for (GuideMenuItem item : mItems) {
            names.add(item.getName());
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this);
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GuideMenuItem item = mItems.get(position);
        // The guide id is narrowed to int for the resolver, and the item's name goes along with
        // its URL.
        Fragment fragment = FragmentResolver.resolve(item.getUrl(), getContext(), (int) GlobalsUtil.GUIDE_ID, item.getName());
        // When the resolver returns null, the tap does nothing.
        if (fragment != null) {
            // The back-stack entry lets Back return to this list.
            getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).addToBackStack(null).commit();
        }
    }
}
