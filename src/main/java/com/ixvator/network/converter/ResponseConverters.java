package com.ixvator.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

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
    private final Gson gson;

    private ResponseConverters(Gson gson) {
        // Fails at construction, so a missing gson never reaches a converter call.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;

    }

    public static ResponseConverters create() {
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     *
     * @throws NullPointerException if {@code gson == null}
     */
    public static ResponseConverters create(Gson gson) {
        return new ResponseConverters(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Retrofit asks for a converter per declared parameter type; the adapter resolved here is
        // reused for every value of that type.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // Only the adapter is passed on; the response converter does not use this factory's gson.
        return new GsonResponseBodyConverter<>(adapter);
    }
}
