package com.ixvator.network.converter;

import c.b.b.e_2;
import c.b.b.t;

import com.google.gson.stream.JsonWriter;

import f.f_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * Serialises a value to a JSON request body, always encoded as UTF-8 to match the declared media
 * type.
 */
final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final e_2 gson;
    private final t<T> adapter;

    GsonRequestBodyConverter(e_2 gson, t<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        f_2 buffer = new f_2();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.V(), UTF_8);
        JsonWriter jsonWriter = gson.p(writer);
        adapter.f(jsonWriter, value);
        // Closing flushes the writer; without it encoded bytes can stay in the OutputStreamWriter
        // and the body would be cut short.
        jsonWriter.close();
        return RequestBody.create(JSON_MEDIA_TYPE, buffer.X());
    }
}
