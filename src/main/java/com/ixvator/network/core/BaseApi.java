/*
 * Shared base for the service APIs. The constructor picks the base URL from the environment stored
 * by init. createRetrofit builds one Retrofit per base URL and service class and keeps it in a
 * static map. Each instance lazily builds one OkHttpClient that combines its own interceptor with
 * shared header, logging and cache interceptors over a single disk cache. init must run before any
 * subclass is constructed: otherwise the constructor reads the default environment 0, and
 * createRetrofit throws while config is null. unwrapResponse and its aliases reduce a BaseResponse
 * stream to its data.
 */
package com.ixvator.network.core;

import android.util.Log;

import com.ixvator.network.BaseResponse;
import com.ixvator.network.converter.ResponseConverters;
import com.ixvator.network.config.ApiEndpoints;
import com.ixvator.network.interceptor.CacheNetworkInterceptor;
import com.ixvator.network.interceptor.ConfigHeaderInterceptor;
import com.ixvator.network.interceptor.LoggingInterceptor;

import java.util.HashMap;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;

public abstract class BaseApi implements ApiEndpoints {
    /**
     * Keyed by base URL joined with the service class name, so the same interface under two base
     * URLs gets two Retrofit instances.
     */
    private static HashMap<String, Retrofit> retrofitCache = new HashMap<>();
    private String baseUrl;
    protected static NetworkConfig config;

    private static int environment = 0;
    private boolean useGson;

    /**
     * The abstract URL getters are called from this constructor, so subclass overrides must not
     * depend on subclass fields, which are not yet initialised. The URL is fixed at construction
     * and does not follow a later init.
     */
    public BaseApi() {
        super();
        // 1：测试环境，2：正式环境，其他：开发环境
        switch (environment) {
            case 1:
                baseUrl = getTestUrl();
                break;
            case 2:
                baseUrl = getProdUrl();
                break;
            default:
                baseUrl = getDevUrl();
                break;
        }
        useGson = usesGson();
    }

    public static void init(NetworkConfig config) {
        BaseApi.config = config;
        BaseApi.environment = config.getEnvironment();
    }


    protected abstract boolean usesGson();

    protected abstract Interceptor createInterceptor();

    private OkHttpClient okHttpClient;
    // One cache for every client, as they all use the same directory.
    private static Cache cache;

    private OkHttpClient buildClient() {

        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            if (createInterceptor() != null) {
                builder.addInterceptor(createInterceptor());
            }

            if (cache == null) {
                // Created once, in the application's cache directory, with a limit of 100 * 1024 *
                // 1024 = 104,857,600 bytes.
                cache = new Cache(config.getApplication().getCacheDir(), 100 * 1024 * 1024); // 100M缓存
            }
            builder.cache(cache);

            // Application interceptors run in the order added: the per-API one, then config
            // headers, then logging. The network interceptor runs only for requests that reach the
            // network, not for cache hits.
            builder.addInterceptor(new ConfigHeaderInterceptor(config));
            builder.addInterceptor(new LoggingInterceptor());
            builder.addNetworkInterceptor(new CacheNetworkInterceptor(config));
            okHttpClient = builder.build();
        }

        return okHttpClient;
    }

    public <T> Observable<T> unwrapResponse(Observable<BaseResponse<T>> observable) {
        // Wrapping the observable in just and flattening it yields the same stream again; each
        // BaseResponse is then replaced by its getData() value.
        return Observable.just(observable)
                // 展开外层包装
                .flatMap(wrapped -> wrapped)
                .flatMap(baseResponse -> {
                    return Observable.just(baseResponse.getData());
                });
    }

    // Callers use these names for unwrapResponse.
    public <T> Observable<T> request(Observable<BaseResponse<T>> observable) {
        return unwrapResponse(observable);
    }

    public <T> Observable<T> transform(Observable<BaseResponse<T>> observable) {
        return unwrapResponse(observable);
    }


    protected Retrofit createRetrofit(Class cls) {
        if (config == null)
            throw new NullPointerException("使用前需要先init");

        if (retrofitCache.get(baseUrl + cls.getName()) != null) {
            Log.d("NetworkApi", "get retrofit from cache");
            return retrofitCache.get(baseUrl + cls.getName());
        }

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);

        builder.client(buildClient());

        if (!useGson) {
            builder.addConverterFactory(ResponseConverters.create());
        } else {
            builder.addConverterFactory(GsonConverterFactory.create());
        }

        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        Retrofit retrofit = builder.build();

        retrofitCache.put(baseUrl + cls.getName(), retrofit);
        Log.d("NetworkApi", "get retrofit from new");
        return retrofit;
    }

}
