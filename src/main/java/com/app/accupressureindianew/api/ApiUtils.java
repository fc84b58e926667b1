/*
 * Builds a Retrofit service for LoginAndSignup on top of an OkHttp client whose interceptor passes
 * each request's URL through Utility.serverUrl before it is sent. The builder requires BASE_URL,
 * but an absolute URL given to getJson replaces it. Every call builds a new client and a new
 * Retrofit instance.
 */
package com.app.accupressureindianew.api;

import android.os.Handler;
import android.os.Looper;

import com.app.accupressureindianew.Utility.Utility;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiUtils {
    public static final String BASE_URL = "https://shop.example/";

    public static LoginAndSignup getLoginAndSignup() {
        // Every request goes where Utility.serverUrl points it.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(Utility.serverUrl(chain.request().url().toString())).build()))
                .build();
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                // Callbacks run on the main thread, where the callers touch their views.
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(LoginAndSignup.class);
    }
}
