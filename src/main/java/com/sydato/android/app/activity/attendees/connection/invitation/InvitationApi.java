/*
 * Declares the Retrofit calls for a guide's attendee list and for invitations: listing, sending
 * and withdrawing them. Each invitation call takes its Authorization header from the caller, while
 * the attendee list needs only the guide id.
 */
package com.sydato.android.app.activity.attendees.connection.invitation;

import com.sydato.android.rest.response.GetAttendeesResponse;

import java.util.List;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;

public interface InvitationApi {
    @GET("guides/{id}/attendees")
    Call<GetAttendeesResponse> getAttendees(@Path("id") long guideId);

    @GET("invitations")
    Call<List<Invitation>> getInvitations(@Header("Authorization") String authHeader);

    @POST("invitations")
    Call<Invitation> sendInvitation(@Header("Authorization") String authHeader, @Body RequestBody body);

    /**
     * The reply is typed Object, so callers such as ActionResponseCallback look only at success
     * and the status code.
     */
    @DELETE("invitations/{id}")
    Call<Object> cancelInvitation(@Header("Authorization") String authHeader, @Path("id") long id);
}
