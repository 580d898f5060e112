package com.peltadex.tianqi.util;

import com.google.gson.Gson;

/**
 * JSON to bean conversion with Gson.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static Object jsonToObject(String json, Class<?> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
