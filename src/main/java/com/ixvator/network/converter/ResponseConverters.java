package com.ixvator.network.converter;

import c.b.b.e_2;
import c.b.b.t;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter factory. Request bodies are written with the shared gson instance; response
 * bodies are unwrapped and checked for a return code before being handed back.
 */
public final class ResponseConverters extends Converter.Factory {
    private final e_2 gson;

    private ResponseConverters(e_2 gson) {
        // Fails at construction, so a missing gson never reaches a converter call.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;

    }

    public static ResponseConverters createDefault() {
        return create(new e_2());
    }

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     *
     * @throws NullPointerException if {@code gson == null}
     */
    public static ResponseConverters create(e_2 gson) {
        return new ResponseConverters(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Retrofit asks for a converter per declared parameter type; the adapter resolved here is
        // reused for every value of that type.
        t<?> adapter = gson.k(c.b.b.x.a.b(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        t<?> adapter = gson.k(c.b.b.x.a.b(type));
        // Only the adapter is passed on; the response converter does not use this factory's gson.
        return new GsonResponseBodyConverter<>(adapter);
    }
}
