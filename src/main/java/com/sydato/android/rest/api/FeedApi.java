/*
 * Declares the feed requests: reading a guide's feed, reading its comments on one tagged object,
 * and creating, reporting and deleting posts, each returned as a Call to run.
 */
package com.sydato.android.rest.api;

import com.sydato.android.feed.model.card.Post;
import com.sydato.android.rest.payload.PostPayload;
import com.sydato.android.rest.payload.ReportPayload;
import com.sydato.android.rest.response.GetFeedResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The guide feed and its posts. authHeader is "GBST " and the session token.
 */
public interface FeedApi {
    @GET("feed/{productIdentifier}")
    Call<GetFeedResponse> getFeed(@Path("productIdentifier") String productIdentifier);

    /**
     * Returns the same answer type as getFeed, narrowed by the content_type and object_id query
     * parameters.
     */
    @GET("feed/{productIdentifier}/comments")
    Call<GetFeedResponse> getCommentsWithTaggedObject(@Path("productIdentifier") String productIdentifier,
            @Query("content_type") String contentType, @Query("object_id") long objectId);

    @POST("posts")
    Call<Post> createPost(@Header("Authorization") String authHeader, @Body PostPayload payload);

    /**
     * Identifies the reporter by the Device-Id header instead of an Authorization header.
     */
    @POST("posts/{postId}/report")
    Call<Post> reportComment(@Header("Device-Id") String deviceId, @Path("postId") int postId, @Body ReportPayload payload);

    /**
     * Call<Void> discards any response body, so only the status of the answer matters.
     */
    @DELETE("posts/{postId}")
    Call<Void> deletePost(@Header("Authorization") String authHeader, @Path("postId") int postId);
}
