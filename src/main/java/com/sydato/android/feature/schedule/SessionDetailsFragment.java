/*
 * Builds a session's details page from the guide's DAO session. newInstance stores the guide and
 * session ids as arguments, and onCreateView loads the event and its location names and writes
 * them into one padded, scrolling TextView. getDetailsContext wraps the same event for the screen
 * header, and both look the guide up in Persistence.GUIDE_SESSION by its id.
 */
package com.sydato.android.feature.schedule;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydato.android.app.activity.guide.details.DetailsContext;
import com.sydato.android.app.activity.guide.details.ModuleDetailsContext;
import com.sydato.android.guide.DaoSession;
import com.sydato.android.guide.GuideEvent;
import com.sydato.android.persistence.Persistence;
import com.sydato.android.util.DimensionUtil;

import org.joda.time.LocalDateTime;

/**
 * The details page of a session: its name, time, locations and description.
 */
public class SessionDetailsFragment extends Fragment {

    public static SessionDetailsFragment newInstance(long guideId, long sessionId) {
        SessionDetailsFragment fragment = new SessionDetailsFragment();
        Bundle arguments = new Bundle();
        // Arguments are restored when the fragment is recreated, so the ids are kept here and not
        // in fields.
        arguments.putLong("guideId", guideId);
        arguments.putLong("sessionId", sessionId);
        fragment.setArguments(arguments);
        return fragment;
    }

    /** The session of the open guide as a details context. */
    public static DetailsContext getDetailsContext(Activity activity, int moduleType, long guideId, long sessionId) {
        return new ModuleDetailsContext(Persistence.GUIDE_SESSION.get(guideId).getGuideEventDao().load(sessionId));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaoSession session = Persistence.GUIDE_SESSION.get(getArguments().getLong("guideId"));
        GuideEvent event = session.getGuideEventDao().load(getArguments().getLong("sessionId"));
        // The location names come as one String from the location DAO, looked up by the event's
        // id.
        String locations = session.getGuideEventLocationDao().getNames(event.getId());
        TextView text = new TextView(getContext());
        // 16 dp is converted to pixels so the margin looks the same at any screen density.
        int padding = DimensionUtil.dpToPx(getContext(), 16);
        text.setPadding(padding, padding, padding, padding);
        // Start and end are parsed as ISO local date-times. The second line shows weekday, day,
        // month and start time, then only the end's hours and minutes, and a blank line sets the
        // description apart.
        text.setText(event.getName() + "\n" + LocalDateTime.parse(event.getStartTime()).toString("EEE d MMM, HH:mm")
                + " - " + LocalDateTime.parse(event.getEndTime()).toString("HH:mm") + "\n" + locations + "\n\n" + event.getDescription());
        // The scroll view lets a long description scroll, even inside a scrolling parent.
        NestedScrollView view = new NestedScrollView(getContext());
        view.addView(text);
        return view;
    }
}
