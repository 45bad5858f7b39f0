/*
 * Stand-in for the guide backend's REST API: a small in-memory HTTP server on the JDK's
 * com.sun.net.httpserver and Gson. Each area registers its routes (FeedRoutes); every answer is
 * computed from what was sent. Sign-in is a plain stand-in: any email and password sign in, as a
 * user made for that email. Run it with main (port in args[0], default 8089) or start it in a test.
 */
package com.sydato.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiStandIn {

    /** Answers one request of a route. */
    public interface Handler {
        Reply handle(Call call) throws IOException;
    }

    /** An HTTP status and its JSON body. */
    public static class Reply {
        final int mStatus;
        final JsonElement mBody;

        public Reply(int status, JsonElement body) {
            mStatus = status;
            mBody = body;
        }
    }

    /** One request: the groups of the route's path pattern, its parameters, body and user. */
    public class Call {
        private final Matcher mPath;
        private final Map<String, String> mParams = new HashMap<>();
        private JsonElement mBody = JsonNull.INSTANCE;
        private final String mUserId;

        Call(HttpExchange exchange, Matcher path) throws IOException {
            mPath = path;
            readParams(exchange.getRequestURI().getRawQuery());
            Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            String body = scanner.hasNext() ? scanner.next() : "";
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                readParams(body);
            } else if (!body.isEmpty()) {
                mBody = JsonParser.parseString(body);
            }
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            mUserId = auth != null && auth.startsWith("GBST ") ? mUserIdsByToken.get(auth.substring(5)) : null;
        }

        private void readParams(String encoded) throws IOException {
            if (encoded != null && !encoded.isEmpty()) {
                for (String pair : encoded.split("&")) {
                    String[] nameValue = pair.split("=", 2);
                    mParams.put(URLDecoder.decode(nameValue[0], "UTF-8"), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
                }
            }
        }

        public String group(int group) {
            return mPath.group(group);
        }

        /** A query or form parameter, or null. */
        public String param(String name) {
            return mParams.get(name);
        }

        public JsonElement body() {
            return mBody;
        }

        /** The signed-in user named by the "Authorization: GBST token" header, or null. */
        public String userId() {
            return mUserId;
        }

        /** 401 without a signed-in user, 403 for a blocked one, else null. */
        public Reply refusal() {
            return mUserId == null ? status(401) : blockedUserIds.contains(mUserId) ? status(403) : null;
        }
    }

    private static final Gson GSON = new Gson();

    /** Ids of users who may not post; a test may fill it. */
    public final Set<String> blockedUserIds = ConcurrentHashMap.newKeySet();
    private final Map<String, String> mUserIdsByEmail = new ConcurrentHashMap<>();
    private final Map<String, String> mUserIdsByToken = new ConcurrentHashMap<>();
    private final List<Object[]> mRoutes = new ArrayList<>();
    private final HttpServer mServer;

    private ApiStandIn(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(port), 0);
        mServer.createContext("/", this::dispatch);
        FeedRoutes.register(this);
        AttendeeRoutes.register(this);
    }

    /** Starts a stand-in on that port; 0 takes a free one. */
    public static ApiStandIn start(int port) throws IOException {
        ApiStandIn api = new ApiStandIn(port);
        api.mServer.start();
        return api;
    }

    public static void main(String[] args) throws IOException {
        ApiStandIn api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("API stand-in on port " + api.getPort());
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    public static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    public static Reply status(int status) {
        return new Reply(status, new JsonObject());
    }

    /** Routes requests of that method whose path matches pathRegex to handler. */
    public void route(String method, String pathRegex, Handler handler) {
        mRoutes.add(new Object[] {method, Pattern.compile(pathRegex), handler});
    }

    /** Signs in the user with that email, made on first sign-in with the next numeric id; answers a new token. */
    public String signIn(String email) {
        String token = UUID.randomUUID().toString();
        mUserIdsByToken.put(token, mUserIdsByEmail.computeIfAbsent(email, e -> String.valueOf(mUserIdsByEmail.size() + 1)));
        return token;
    }

    public String getUserId(String token) {
        return mUserIdsByToken.get(token);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply = status(404);
        for (Object[] route : mRoutes) {
            Matcher path = ((Pattern) route[1]).matcher(exchange.getRequestURI().getPath());
            if (route[0].equals(exchange.getRequestMethod()) && path.matches()) {
                reply = ((Handler) route[2]).handle(new Call(exchange, path));
                break;
            }
        }
        byte[] body = GSON.toJson(reply.mBody).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.mStatus, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
