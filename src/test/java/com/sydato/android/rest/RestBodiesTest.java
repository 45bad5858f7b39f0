/*
 * Plain JVM tests of JSON shapes, using a default Gson with no Android runtime. Posting payloads
 * must write their fields under snake_case keys, each with a fixed content type. Login and
 * attendee responses must parse their nested data. ApiGsonSerializer must wrap a list under
 * "objects", and the test expects an empty object when its argument Gson is null.
 */
package com.sydato.android.rest;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sydato.android.core.sync.remote.ApiGsonSerializer;
import com.sydato.android.feed.model.Tag;
import com.sydato.android.rest.payload.AdminCommentPayload;
import com.sydato.android.rest.payload.CommentPayload;
import com.sydato.android.rest.payload.PostPayload;
import com.sydato.android.rest.response.GetAttendeesResponse;
import com.sydato.android.rest.response.LoginResponse;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class RestBodiesTest {
    /**
     * Gson is used with default settings, so the keys come only from the model classes themselves.
     */
    private final Gson gson = new Gson();

    @Test
    public void postingPayloadsSerializeUnderTheirKeysWithTheApiContentType() {
        // The arguments become product_identifier "conf", object_id 7, the text, author 5 and one
        // session tag.
        JsonObject post = gson.toJsonTree(new PostPayload("conf", 7, "Hi <@schedule.session:3>", 5,
                Collections.singletonList(new Tag(Tag.ContentType.SESSION, 3, "Keynote")))).getAsJsonObject();
        assertEquals("conf", post.get("product_identifier").getAsString());
        assertEquals("guide.guide", post.get("content_type").getAsString());
        assertEquals(7, post.get("object_id").getAsInt());
        assertEquals("Hi <@schedule.session:3>", post.get("text").getAsString());
        assertEquals(5, post.get("author").getAsInt());
        // Each tag serializes as an object with its own content_type and object_id; its name is
        // not checked.
        JsonObject tag = post.getAsJsonArray("tags").get(0).getAsJsonObject();
        assertEquals("schedule.session", tag.get("content_type").getAsString());
        assertEquals(3, tag.get("object_id").getAsLong());

        // Comment and admin-comment payloads built from the same arguments differ in content_type:
        // "feed.comment" against "feed.adminpost".
        assertEquals("feed.comment", gson.toJsonTree(new CommentPayload("conf", 1, "a", 5, null)).getAsJsonObject().get("content_type").getAsString());
        assertEquals("feed.adminpost", gson.toJsonTree(new AdminCommentPayload("conf", 1, "a", 5, null)).getAsJsonObject().get("content_type").getAsString());
    }

    @Test
    public void responsesParseTheirShapes() {
        // The token sits at data.gbst and the user at data.user.
        LoginResponse login = gson.fromJson("{\"server_time\":99,\"code\":200,\"data\":{\"gbst\":\"tok\",\"user\":{\"id\":\"5\",\"first_name\":\"Ada\"}}}", LoginResponse.class);
        assertEquals(99, login.getServerTime());
        assertEquals(200, login.getCode());
        assertEquals("tok", login.getData().getGbst());
        assertEquals("Ada", login.getData().getUser().getFirstName());
        // A data object without a user parses with user left null.
        assertNull(gson.fromJson("{\"data\":{}}", LoginResponse.class).getData().getUser());

        // Each list entry wraps its attendee under "usr".
        GetAttendeesResponse attendees = gson.fromJson("{\"code\":200,\"data\":[{\"usr\":{\"id_legacy\":\"41\"}},{\"usr\":{\"id_legacy\":\"42\"}}]}", GetAttendeesResponse.class);
        assertEquals(2, attendees.getAttendeesDataList().size());
        assertEquals("42", attendees.getAttendeesDataList().get(1).getAttendee().getIdLegacy());
        // A missing data key leaves the list null, not empty.
        assertNull(gson.fromJson("{}", GetAttendeesResponse.class).getAttendeesDataList());
    }

    @Test
    public void apiSerializerWrapsObjectsAndNeedsBothGsons() {
        JsonObject body = new ApiGsonSerializer<String>(gson).serialize(Arrays.asList("a", "b"), gson);
        assertEquals(2, body.getAsJsonArray("objects").size());
        // With a null Gson given to the constructor, the body has no "objects" key.
        assertFalse(new ApiGsonSerializer<String>(null).serialize(Arrays.asList("a"), gson).has("objects"));
        // With a null Gson passed to serialize, the result is an empty JSON object.
        assertEquals("{}", new ApiGsonSerializer<String>(gson).serialize(Arrays.asList("a"), null).toString());
    }
}
