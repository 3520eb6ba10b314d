/*
 * Wraps one lazily built Retrofit service whose methods each take a full address, so every
 * download is one GET parsed by Gson. All public methods go through getApi and enqueue. The
 * request therefore runs off the main thread, and its callback is posted back to the main looper.
 */
package com.bramerel.frame.network;

import android.os.Handler;
import android.os.Looper;

import com.bramerel.frame.model.AdsResponse;
import com.bramerel.frame.model.CountryResponse;

import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The library's downloads over Retrofit and Gson. Every address comes from the caller or from
 * the two service settings below; callbacks run on the main thread.
 */
public class Download {

    /**
     * The IP echo service: answers the caller's public address as plain text.
     */
    public static String ipServiceUrl = "http://127.0.0.1:8089/ip";
    /**
     * The country lookup: ipServiceUrl's answer is added as the "ip" query parameter.
     */
    public static String countryServiceUrl = "http://127.0.0.1:8089/country";

    public interface Api {
        @GET
        Call<ArrayList<Object>> getJsonArray(@Url String url);

        @GET
        Call<ResponseBody> getBody(@Url String url);

        @GET
        Call<AdsResponse> getAds(@Url String url);

        @GET
        Call<CountryResponse> getCountry(@Url String url);
    }

    /**
     * Public and non-final, so it can be replaced; getApi builds a new one only while it is null.
     */
    public static Api api;

    /**
     * The first call builds the service; later calls reuse it.
     */
    public static Api getApi() {
        if (api == null) {
            // Callbacks are posted through this handler, so onResponse and onFailure run on the
            // main thread.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            api = new Retrofit.Builder()
                    // Every call passes a full address, so the base is never used.
                    .baseUrl("http://localhost/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build()
                    .create(Api.class);
        }
        return api;
    }

    /**
     * Reads the file at url as a JSON array.
     */
    public static void downloadFile(String url, Callback<ArrayList<Object>> callback) {
        getApi().getJsonArray(url).enqueue(callback);
    }

    /**
     * Hands over the raw body of url.
     */
    public static void downloadFileStream(String url, Callback<ResponseBody> callback) {
        getApi().getBody(url).enqueue(callback);
    }

    /**
     * Reads the own-ads list at url.
     */
    public static void downAdsFile(Callback<AdsResponse> callback, String url) {
        getApi().getAds(url).enqueue(callback);
    }

    public static void getIp(Callback<ResponseBody> callback) {
        getApi().getBody(ipServiceUrl).enqueue(callback);
    }

    public static void getCountry(Callback<CountryResponse> callback, String ip) {
        // The ip is appended as given: an ip X gives countryServiceUrl followed by ?ip=X.
        getApi().getCountry(countryServiceUrl + "?ip=" + ip).enqueue(callback);
    }
}
