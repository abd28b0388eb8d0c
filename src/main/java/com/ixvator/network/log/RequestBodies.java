/*
 * Serializes a raw Map with a new Gson into a request body that has a JSON UTF-8 content type; the
 * other three methods only delegate to toJsonRequestBody.
 */
package com.ixvator.network.log;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodies {
    public static RequestBody toJsonRequestBody(Map map) {

        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map)
        );
    }

    // Callers use these names for the same JSON body.
    public static RequestBody fromMap(Map map) {
        return toJsonRequestBody(map);
    }

    public static RequestBody toRequestBody(Map map) {
        return toJsonRequestBody(map);
    }

    public static RequestBody create(Map map) {
        return toJsonRequestBody(map);
    }
}
