package com.ixvator.network.log;

import c.b.b.e_2;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodies {
    /**
     * Raw Map: keys and values are not type-checked at compile time.
     */
    public static RequestBody toJsonRequestBody(Map map) {

        return RequestBody.Companion.create(new e_2().r(map),
                MediaType.parse("application/json; charset=utf-8")
        );
    }
}
