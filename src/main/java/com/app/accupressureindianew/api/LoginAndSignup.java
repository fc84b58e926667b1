package com.app.accupressureindianew.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The app's requests: each one a GET of a whole URL whose answer is a JSON object.
 */
public interface LoginAndSignup {
    @GET
    Call<JsonObject> getJson(@Url String url);
}
