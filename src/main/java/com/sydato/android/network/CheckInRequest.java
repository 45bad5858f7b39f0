/*
 * Reads the signed-in user's attendance of a guide through a Retrofit API and keeps the answer in
 * GlobalsUtil.GUIDES_ATTENDING. GetAttendance runs as a Task: the request runs in the background,
 * then onPostExecute runs on the main thread. A missing or failed answer leaves the set unchanged.
 * CurrentUserAttendingEvents reads that set.
 */
package com.sydato.android.network;

import android.content.Context;

import com.sydato.android.persistence.SessionState;
import com.sydato.android.util.GlobalsUtil;

import java.io.IOException;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;

/** The signed-in user's attendance of a guide. */
public class CheckInRequest {

    public interface Api {
        @GET("guides/{id}/attendance")
        Call<AttendanceResponse> getAttendance(@Header("Authorization") String authHeader, @Path("id") long guideId);

        @POST("guides/{id}/attendance")
        Call<Object> checkIn(@Header("Authorization") String authHeader, @Path("id") long guideId);
    }

    public static class AttendanceResponse {
        /**
         * Filled by Gson from the JSON field attending.
         */
        private boolean attending;
    }

    /** Fetches the attendance into GlobalsUtil.GUIDES_ATTENDING; without an answer nothing happens. */
    public static class GetAttendance extends Task<AttendanceResponse> {
        private final Context mContext;
        private final long mGuideId;

        public GetAttendance(Context context, long guideId) {
            mContext = context;
            mGuideId = guideId;
        }

        @Override
        protected AttendanceResponse execute() {
            try {
                // Runs the call synchronously, which is allowed because Task runs execute on a
                // background thread. The Authorization header is "GBST " followed by the stored
                // session data. A network failure or a 401 raises IOException, and a non-2xx
                // answer has a null body, so both give a null result.
                return ApiUtil.newRetrofit2Api(mContext, Api.class).getAttendance("GBST " + SessionState.getInstance(mContext).getData(), mGuideId).execute().body();
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute() {
            // A null result, from a failure or an empty answer, skips onSuccess.
            if (getResult() != null) {
                onSuccess(getResult());
            }
        }

        public void onSuccess(AttendanceResponse response) {
            // The guide id is added or removed to match the server's answer, so a repeated fetch
            // leaves the set consistent.
            if (response.attending) {
                GlobalsUtil.GUIDES_ATTENDING.add(mGuideId);
            } else {
                GlobalsUtil.GUIDES_ATTENDING.remove(mGuideId);
            }
        }
    }
}
