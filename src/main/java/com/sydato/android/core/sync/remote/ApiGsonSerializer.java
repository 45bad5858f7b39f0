/*
 * Wraps a list serialized by Gson into a JSON object under the key "objects". If either the Gson
 * given to the constructor or the Gson passed to serialize is null, an empty object is returned
 * instead.
 */
package com.sydato.android.core.sync.remote;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class ApiGsonSerializer<T> implements ApiSerializer<T> {
    private static final String DATA_KEY = "objects";
    private final Gson gson;

    public ApiGsonSerializer(Gson gson) {
        this.gson = gson;
    }

    @Override
    public JsonObject serialize(List<T> lst, Gson gson) {
        JsonObject obj;
        if (this.gson != null && gson != null) {

            JsonArray result = null;

            // The instance's Gson is tried first, and the argument Gson is used only when that
            // tree is null. Either tree must be a JSON array, because getAsJsonArray is called on
            // it.
            if (this.gson.toJsonTree(lst) != null) {
                result = this.gson.toJsonTree(lst).getAsJsonArray();
            } else if (gson.toJsonTree(lst) != null) {
                result = gson.toJsonTree(lst).getAsJsonArray();
            }

            obj = new JsonObject();
            obj.add(DATA_KEY, result);

        } else {
            obj = new JsonObject();
        }

        return obj;
    }
}
