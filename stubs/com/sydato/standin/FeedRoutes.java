/*
 * Stand-in for the guide backend's sign-in and feed endpoints, on ApiStandIn: posts are kept in
 * memory with their tags, listed per guide or per tagged object, reported and deleted.
 */
package com.sydato.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class FeedRoutes {
    private final List<JsonObject> mPosts = new ArrayList<>();
    private int mNextId = 1;

    static void register(ApiStandIn api) {
        FeedRoutes feed = new FeedRoutes();
        api.route("POST", "/login", call -> {
            String email = call.param("email");
            String token = api.signIn(email);
            JsonObject user = new JsonObject();
            user.addProperty("id", api.getUserId(token));
            user.addProperty("first_name", email.split("@")[0]);
            JsonObject data = new JsonObject();
            data.addProperty("gbst", token);
            data.add("user", user);
            JsonObject login = new JsonObject();
            login.addProperty("server_time", System.currentTimeMillis() / 1000);
            login.addProperty("code", 200);
            login.add("data", data);
            return ApiStandIn.ok(login);
        });
        api.route("GET", "/feed/([^/]+)", call -> feed.cards(call.group(1), null));
        api.route("GET", "/feed/([^/]+)/comments", call ->
                feed.cards(call.group(1), "<@" + call.param("content_type") + ":" + call.param("object_id") + ">"));
        api.route("POST", "/posts", call -> call.refusal() != null ? call.refusal() : feed.create(call));
        api.route("POST", "/posts/(\\d+)/report", call -> {
            JsonObject post = feed.find(call.group(1));
            return post == null ? ApiStandIn.status(404) : ApiStandIn.ok(post);
        });
        api.route("DELETE", "/posts/(\\d+)", call -> {
            JsonObject post = feed.find(call.group(1));
            if (call.refusal() != null) {
                return call.refusal();
            }
            return post != null && feed.mPosts.remove(post) ? ApiStandIn.ok(new JsonObject()) : ApiStandIn.status(404);
        });
    }

    /** The guide's posts, newest first; with a tag only those carrying it. */
    private ApiStandIn.Reply cards(String productIdentifier, String tag) {
        JsonArray cards = new JsonArray();
        for (JsonObject post : mPosts) {
            if (post.get("product_identifier").getAsString().equals(productIdentifier) && (tag == null || post.getAsJsonObject("tags").has(tag))) {
                cards.add(post);
            }
        }
        JsonObject feed = new JsonObject();
        feed.add("cards", cards);
        return ApiStandIn.ok(feed);
    }

    /** Keeps the posted text and tags as a comment card; the tags keyed by their representation. */
    private ApiStandIn.Reply create(ApiStandIn.Call call) {
        JsonObject payload = call.body().getAsJsonObject();
        JsonObject post = new JsonObject();
        post.addProperty("id", mNextId);
        post.add("text", payload.get("text"));
        post.addProperty("score", mNextId++);
        post.addProperty("card_type", "comment");
        post.addProperty("author", call.userId());
        post.add("product_identifier", payload.get("product_identifier"));
        JsonObject tags = new JsonObject();
        if (payload.has("tags")) {
            for (JsonElement element : payload.getAsJsonArray("tags")) {
                JsonObject tag = element.getAsJsonObject();
                tags.add("<@" + tag.get("content_type").getAsString() + ":" + tag.get("object_id").getAsLong() + ">", tag);
            }
        }
        post.add("tags", tags);
        mPosts.add(0, post);
        return ApiStandIn.ok(post);
    }

    private JsonObject find(String id) {
        for (JsonObject post : mPosts) {
            if (post.get("id").getAsString().equals(id)) {
                return post;
            }
        }
        return null;
    }
}
