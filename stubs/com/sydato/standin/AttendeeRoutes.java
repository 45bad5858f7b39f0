/*
 * Stand-in for the guide backend's attendee endpoints, on ApiStandIn: check-in and attendance,
 * the checked-in users as the guide's attendees ("User <id>"), and invitations, listed to their
 * sender and recipient and withdrawn by their sender. The server answers on one thread.
 */
package com.sydato.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class AttendeeRoutes {
    private final Map<String, Set<String>> mAttendees = new HashMap<>();
    private final List<JsonObject> mInvitations = new ArrayList<>();
    private int mNextId = 1;

    static void register(ApiStandIn api) {
        AttendeeRoutes routes = new AttendeeRoutes();
        api.route("GET", "/guides/(\\d+)/attendees", call -> {
            JsonArray data = new JsonArray();
            for (String id : routes.attendees(call)) {
                data.add(JsonParser.parseString(String.format("{usr: {id_legacy: '%s', first_name: 'User %<s'}}", id)));
            }
            JsonObject response = new JsonObject();
            response.add("data", data);
            return ApiStandIn.ok(response);
        });
        signedIn(api, "GET", "/guides/(\\d+)/attendance", call -> attendance(routes.attendees(call).contains(call.userId())));
        signedIn(api, "POST", "/guides/(\\d+)/attendance", call -> {
            routes.attendees(call).add(call.userId());
            return attendance(true);
        });
        signedIn(api, "GET", "/invitations", call -> {
            JsonArray invitations = new JsonArray();
            routes.mInvitations.stream().filter(invitation -> is(invitation, "sender", call.userId()) || is(invitation, "recipient", call.userId()))
                    .forEach(invitations::add);
            return ApiStandIn.ok(invitations);
        });
        signedIn(api, "POST", "/invitations", call -> {
            JsonObject invitation = call.body().getAsJsonObject();
            invitation.addProperty("id", routes.mNextId++);
            invitation.addProperty("sender", call.userId());
            routes.mInvitations.add(invitation);
            return ApiStandIn.ok(invitation);
        });
        signedIn(api, "DELETE", "/invitations/(\\d+)", call -> routes.mInvitations.removeIf(invitation ->
                is(invitation, "id", call.group(1)) && is(invitation, "sender", call.userId())) ? ApiStandIn.ok(new JsonObject()) : ApiStandIn.status(404));
    }

    /** Routes the requests of signed-in users to handler and refuses the others. */
    private static void signedIn(ApiStandIn api, String method, String path, ApiStandIn.Handler handler) {
        api.route(method, path, call -> call.refusal() != null ? call.refusal() : handler.handle(call));
    }

    private static ApiStandIn.Reply attendance(boolean attending) {
        return ApiStandIn.ok(JsonParser.parseString("{attending: " + attending + "}"));
    }

    private static boolean is(JsonObject invitation, String key, String value) {
        return invitation.get(key).getAsString().equals(value);
    }

    /** The users checked in to the guide of the call's path. */
    private Set<String> attendees(ApiStandIn.Call call) {
        return mAttendees.computeIfAbsent(call.group(1), id -> new LinkedHashSet<>());
    }
}
