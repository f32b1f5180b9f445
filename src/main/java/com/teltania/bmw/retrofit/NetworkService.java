package com.teltania.bmw.retrofit;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiInterface on WebRequest.BASE_URL. The system property "bmw.base_url" points the
 * app at another server, such as one on this machine.
 */
public class NetworkService {
    private static Retrofit retrofit;

    public static ApiInterface getApiService(Context context) {
        String baseUrl = System.getProperty("bmw.base_url", WebRequest.BASE_URL);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(ApiInterface.class);
    }
}
