/*
 * Shows every row of the GuideEvent table in the current guide's database as a list of names,
 * ordered by start time, and returns the tapped one to the caller. The sessions are kept in
 * mSessions so that a click position maps straight back to its entity, because the names are added
 * in the same order.
 */
package com.sydato.android.feed;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sydato.android.guide.GuideEvent;
import com.sydato.android.guide.GuideEventDao;
import com.sydato.android.util.GlobalsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the current guide's sessions by start time; the picked one is answered as "guideId" and
 * "sessionId" extras.
 */
public class TagSessionActivity extends ListActivity {
    private List<GuideEvent> mSessions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start times are strings, so orderAsc sorts them as text, which matches time order only
        // while every value has the same fixed-width format.
        mSessions = GlobalsUtil.GUIDE.getDatabase(this).getSession().getGuideEventDao().queryBuilder()
                .orderAsc(GuideEventDao.Properties.StartTime).list();
        List<String> names = new ArrayList<>();
        for (GuideEvent session : mSessions) {
            names.add(session.getName());
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        // The guide id is narrowed to int while the session id goes as a long, so a receiver must
        // read each extra with the matching type.
        setResult(RESULT_OK, new Intent().putExtra("guideId", (int) GlobalsUtil.GUIDE_ID)
                .putExtra("sessionId", mSessions.get(position).getId().longValue()));
        finish();
    }
}
