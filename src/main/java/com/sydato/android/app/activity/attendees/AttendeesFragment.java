/*
 * Builds a RecyclerView of attendee rows. A Task fetches the guide's attendees into AttendeeCache
 * and then the user's invitations, and its result reaches Adapter.show, which lists inbound
 * requests first, capped by a View All button, then every other cached attendee. Rows report
 * changed users back through onPublicUserUpdated, and the View All and View Less buttons switch
 * the request list through onClick.
 */
package com.sydato.android.app.activity.attendees;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydato.android.R;
import com.sydato.android.app.activity.attendees.connection.invitation.Invitation;
import com.sydato.android.app.activity.attendees.connection.invitation.InvitationApi;
import com.sydato.android.app.activity.attendees.connectionuser.ConnectionUser;
import com.sydato.android.cache.AttendeeCache;
import com.sydato.android.model.PublicUser;
import com.sydato.android.network.ApiUtil;
import com.sydato.android.network.Task;
import com.sydato.android.persistence.CurrentUserState;
import com.sydato.android.persistence.SessionState;
import com.sydato.android.rest.model.Attendee;
import com.sydato.android.rest.response.GetAttendeesResponse;
import com.sydato.android.util.GlobalsUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The incoming connection requests to the user, then the guide's other attendees, fetched into
 * the cache (which shows without an answer).
 */
public class AttendeesFragment extends Fragment implements View.OnClickListener {
    private AttendeeCache mCache;
    private Adapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = getActivity();
        mCache = new AttendeeCache(context, GlobalsUtil.GUIDE_ID);
        mAdapter = new Adapter(context);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(mAdapter);
        new Task<List<Invitation>>() {
            @Override
            protected List<Invitation> execute() {
                InvitationApi api = ApiUtil.newRetrofit2Api(context, InvitationApi.class);
                try {
                    // Every attendee is written to the cache before the invitations are requested;
                    // the adapter later takes the attendee list and names from the cache, not from
                    // this response.
                    for (GetAttendeesResponse.AttendeesData data : api.getAttendees(GlobalsUtil.GUIDE_ID).execute().body().getAttendeesDataList()) {
                        mCache.write(data.getAttendee());
                    }
                    // The session token is sent as "GBST " followed by the token.
                    return api.getInvitations("GBST " + SessionState.getInstance(context).getData()).execute().body();
                } catch (IOException e) {
                    // On a network error the result is null, so show lists no requests and only
                    // what the cache already holds.
                    return null;
                }
            }

            @Override
            protected void onPostExecute() {
                mAdapter.show(context, getResult());
            }
        }.start();
        return list;
    }

    /** A View All or View Less button. */
    @Override
    public void onClick(View view) {
        // The tag is the item type set in onBindViewHolder: 3 means View All, and anything else is
        // taken as View Less.
        if ((int) view.getTag() == 3) {
            mAdapter.showAllRequests();
        } else {
            mAdapter.showLessRequests();
        }
    }

    private class Adapter extends AttendeesWithIncomingRequestsAdapter<PublicUser> implements PublicUserListener {

        Adapter(Context context) {
            super(context, AttendeesFragment.this);
        }

        void show(Context context, List<Invitation> invitations) {
            String me = CurrentUserState.getUserIdLegacy(context);
            Map<String, PublicUser> users = new HashMap<>();
            for (int i = 0; invitations != null && i < invitations.size(); i++) {
                ConnectionUser user = ConnectionUser.createConnectionUser(CurrentUserState.getUserId(context), me, invitations.get(i));
                // Keyed by legacy id, so the attendee loop below reuses this user, with its
                // status, instead of a bare PublicUser.
                users.put(user.getIdLegacy(), user);
                if ("inbound".equals(user.getStatus())) {
                    mIncomingRequests.add(new AttendeeAdapterItem(user, 1));
                }
            }
            // With 5 inbound requests and a minimum of 2, shown is 2, rows 0 and 1 are added, the
            // last index is 1 and a View All row follows; with 0 requests, shown is 0, the last
            // index is -1 and there is no button.
            int shown = Math.min(mIncomingRequests.size(), getMinIncomingRequestsToShow());
            mItemListAll.addAll(mIncomingRequests.subList(0, shown));
            mLastIncomingRequestIndex = shown - 1;
            if (mIncomingRequests.size() > shown) {
                mItemListAll.add(new AttendeeAdapterItem(null, 3));
            }
            for (Attendee attendee : mCache.getAttendees()) {
                String id = attendee.getIdLegacy();
                // The signed-in user is left out, compared by legacy id.
                if (!id.equals(me)) {
                    mItemListAll.add(new AttendeeAdapterItem(users.containsKey(id) ? users.get(id) : new PublicUser(id), 2));
                }
            }
            mItemList.addAll(mItemListAll);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            // View types above 2 are the View All and View Less buttons and get a bare TextView;
            // types 1 and 2 inflate attendee_row.
            return new RecyclerView.ViewHolder(type > 2 ? new TextView(mContext) : LayoutInflater.from(mContext).inflate(R.layout.attendee_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AttendeeAdapterItem item = mItemList.get(position);
            if (item.getType() > 2) {
                ((TextView) holder.itemView).setText(item.getType() == 3 ? R.string.VIEW_ALL : R.string.VIEW_LESS);
                // onClick reads this tag to tell the two buttons apart.
                holder.itemView.setTag(item.getType());
                holder.itemView.setOnClickListener(mClickListener);
            } else {
                // The root of attendee_row must be an OutboundActionView; the first name comes
                // from the cache entry with the user's legacy id.
                OutboundActionView row = (OutboundActionView) holder.itemView;
                ((TextView) row.findViewById(android.R.id.text1)).setText(mCache.getAttendee(item.getUser().getIdLegacy()).getFirstName());
                // Registering the adapter lets the row report a changed user back to
                // onPublicUserUpdated, which redraws it.
                row.setPublicUserListener(this);
                row.refresh(item.getUser());
            }
        }

        @Override
        public void onPublicUserUpdated(PublicUser user) {
            // Checks every row, because one user can appear both as a request and as an attendee;
            // button rows have no user and are skipped, and each match keeps its type.
            for (int i = 0; i < mItemList.size(); i++) {
                PublicUser shown = mItemList.get(i).getUser();
                if (shown != null && shown.getIdLegacy().equals(user.getIdLegacy())) {
                    mItemList.set(i, new AttendeeAdapterItem(user, mItemList.get(i).getType()));
                    notifyItemChanged(i);
                }
            }
        }
    }
}
