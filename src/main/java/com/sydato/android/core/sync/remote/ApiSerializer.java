package com.sydato.android.core.sync.remote;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Turns a list of objects into the body the API takes.
 */
public interface ApiSerializer<T> {
    JsonObject serialize(List<T> lst, Gson gson);
}
