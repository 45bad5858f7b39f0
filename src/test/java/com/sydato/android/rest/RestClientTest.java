/*
 * Sends real requests through RestClient and a Retrofit API to the local ApiStandIn and checks
 * each way a call can end. request starts an async call and spins the main looper until a callback
 * fills a two-slot answer. The slot tells success with the parsed body, an HTTP error with its
 * code, or no answer with the throwable. tearDown stops the server and clears the static base URL.
 */
package com.sydato.android.rest;

import android.os.Looper;

import com.sydato.android.feed.model.Tag;
import com.sydato.android.feed.model.card.Post;
import com.sydato.android.TestGuides;
import com.sydato.android.network.ApiUtil;
import com.sydato.android.rest.api.AccountApi;
import com.sydato.android.rest.api.FeedApi;
import com.sydato.android.rest.payload.PostPayload;
import com.sydato.android.rest.response.GetFeedResponse;
import com.sydato.android.rest.response.LoginResponse;
import com.sydato.standin.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import retrofit.http.DELETE;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RestClientTest {
    interface Beta1Api {
        /**
         * A DELETE on posts/1 that returns the raw body, used only to see how a 401 reaches the
         * callback.
         */
        @DELETE("posts/1")
        retrofit.Call<Object> delete();
    }

    private ApiStandIn mApi;

    @Before
    public void setUp() throws Exception {
        mApi = TestGuides.startApi();
    }

    @After
    public void tearDown() {
        mApi.stop();
        // Clears the static base URL after each test, so no value left by this test carries into
        // the next one.
        ApiUtil.sBaseUrl = null;
    }

    /** Runs the request; answers {"success" | "error" | "none", the response or throwable}. */
    private Object[] request(String method, Object... args) throws InterruptedException {
        // Slot 0 holds the outcome tag and slot 1 holds the payload; for an HTTP error that
        // payload is the status code, not the body.
        final Object[] answer = new Object[2];
        new RestClient(new RestClient.RestCallback() {
            public void onSuccess(Response<Object> response) { answer[0] = "success"; answer[1] = response.body(); }
            public void onFailure(Response<Object> response) { answer[0] = "error"; answer[1] = response.code(); }
            public void onFailure(Throwable t) { answer[0] = "none"; answer[1] = t; }
        }).requestAsync(method.equals("login") ? AccountApi.class : FeedApi.class, method, args);
        idleUntil(answer);
        return answer;
    }

    /**
     * Allows up to 1000 rounds of about 10 ms each. Unlike a waiting assert, it returns quietly,
     * and answer[0] may still be null.
     */
    private static void idleUntil(Object[] answer) throws InterruptedException {
        for (int i = 0; i < 1000 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void restClientAnswersSuccessHttpErrorsAndNoAnswer() throws Exception {
        // The login answer gives the token and the numeric user id that the post payload needs.
        LoginResponse.Data login = ((LoginResponse) request("login", "ann@example.org", "pw")[1]).getData();
        PostPayload payload = new PostPayload("guide", 1, "Hi", Integer.parseInt(login.getUser().getId()),
                Collections.singletonList(new Tag(Tag.ContentType.SESSION, 10, "Keynote")));

        // The token is sent with a "GBST " prefix.
        Object[] created = request("createPost", "GBST " + login.getGbst(), payload);
        assertEquals("success", created[0]);
        assertEquals("Hi", ((Post) created[1]).getText());
        // The returned post keys its tags by placeholder text.
        assertTrue(((Post) created[1]).getTags().containsKey("<@schedule.session:10>"));
        // The new post can be found again by its session tag.
        Object[] tagged = request("getCommentsWithTaggedObject", "guide", "schedule.session", 10L);
        assertEquals(1, ((GetFeedResponse) tagged[1]).getCards().size());

        // A request without a real token is refused with 401.
        assertEquals(401, request("createPost", "GBST null", payload)[1]);
        mApi.blockedUserIds.add(login.getUser().getId());
        assertEquals(403, request("createPost", "GBST " + login.getGbst(), payload)[1]);
        mApi.stop();
        // With the server stopped there is no HTTP answer, so the throwable callback runs.
        assertEquals("none", request("getFeed", "guide")[0]);
    }

    @Test
    public void retrofit2ApiFailsA401AsUnauthorized() throws Exception {
        final Object[] answer = new Object[1];
        ApiUtil.newRetrofit2Api(RuntimeEnvironment.getApplication(), Beta1Api.class).delete().enqueue(new retrofit.Callback<Object>() {
            public void onResponse(retrofit.Response<Object> response) { answer[0] = response.code(); }
            public void onFailure(Throwable t) { answer[0] = t.getMessage(); }
        });
        idleUntil(answer);
        assertEquals("401 Unauthorized", answer[0]);
    }
}
