package com.ixmerix.bettingtips.restapi;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for RestApi. Callbacks are posted to the main thread, where the
 * screens that enqueue the calls update their views.
 */
public class RestApiClient {
    private final RestApi restApi;

    public RestApiClient(String baseUrl) {
        restApi = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(RestApi.class);
    }

    public RestApi getRestApi() {
        return restApi;
    }
}
