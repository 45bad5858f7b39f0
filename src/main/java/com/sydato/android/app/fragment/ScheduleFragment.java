/*
 * Shows every session of the guide in GlobalsUtil.GUIDE as a two-line row and opens
 * EventDetailsActivity for a tapped row. onCreateView starts a LoadSessionItems task with a new
 * SessionQuery and at once returns an empty list. onCursorLoaded later fills the adapter and keeps
 * the rows in mRows, which onItemClick indexes by position.
 */
package com.sydato.android.app.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sydato.android.feature.schedule.EventDetailsActivity;
import com.sydato.android.feed.LoadSessionItems;
import com.sydato.android.feed.SessionQuery;
import com.sydato.android.model.ScheduleRowData;
import com.sydato.android.util.GlobalsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The current guide's sessions, one row each; tapping one opens its details.
 */
public class ScheduleFragment extends Fragment implements LoadSessionItems.Listener, AdapterView.OnItemClickListener {
    private ListView mList;
    private List<ScheduleRowData> mRows;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mList = new ListView(getContext());
        mList.setOnItemClickListener(this);
        LoadSessionItems task = LoadSessionItems.getLoadAll(new SessionQuery(), GlobalsUtil.GUIDE, getContext());
        task.setListener(this);
        task.start();
        return mList;
    }

    @Override
    public void onCursorLoaded(Cursor cursor, List<ScheduleRowData> rowData) {
        if (cursor != null) {
            // Only the row data is used, so the cursor is closed first, before any early return.
            cursor.close();
        }
        // getContext() is null once the fragment is detached, so a late result is dropped rather
        // than building an adapter without a context.
        if (rowData == null || getContext() == null) {
            return;
        }
        mRows = rowData;
        List<String> rows = new ArrayList<>();
        for (ScheduleRowData row : rowData) {
            List<String> details = new ArrayList<>();
            // E.g. a talk from 09:00 to 10:30 on track "Main" with no location reads "Talk", then
            // "09:00–10:30 · Main" on the second line.
            details.add(row.startTime.toString("HH:mm") + "\u2013" + row.endTime.toString("HH:mm"));
            for (String detail : new String[]{row.trackName, row.locationName}) {
                // Null or empty track and location names are left out, so no stray separator
                // appears.
                if (!TextUtils.isEmpty(detail)) {
                    details.add(detail);
                }
            }
            rows.add(row.name + "\n" + TextUtils.join(" \u00b7 ", details));
        }
        mList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions match mRows because the adapter was built from it in the same order. The guide
        // id is narrowed to int for the intent.
        startActivity(EventDetailsActivity.getIntent(getContext(), (int) GlobalsUtil.GUIDE_ID, mRows.get(position).eventId));
    }
}
