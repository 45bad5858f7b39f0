/*
 * Gson target for an attendee list reply: the "data" array becomes AttendeesData entries, each
 * wrapping one Attendee read from the "usr" key, next to whatever LegacyBaseResponse holds.
 */
package com.sydato.android.rest.response;

import com.google.gson.annotations.SerializedName;
import com.sydato.android.rest.model.Attendee;

import java.util.List;

public class GetAttendeesResponse extends LegacyBaseResponse {

    public List<AttendeesData> getAttendeesDataList() {
        return mAttendeesDataList;
    }

    public void setAttendeesDataList(List<AttendeesData> attendeesDataList) {
        this.mAttendeesDataList = attendeesDataList;
    }

    @SerializedName("data")
    private List<AttendeesData> mAttendeesDataList;

    /**
     * Non-static inner class, so each instance belongs to an enclosing GetAttendeesResponse.
     */
    public class AttendeesData {
        @SerializedName("usr")
        private Attendee mAttendee;

        public Attendee getAttendee() {
            return mAttendee;
        }

        public void setAttendee(Attendee mAttendee) {
            this.mAttendee = mAttendee;
        }
    }
}
