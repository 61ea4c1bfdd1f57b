package com.renrevan.foundationforoet.Network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the APIService. The base URL is ConstantValues.BASE_URL unless the system property
 * "foundationforoet.base_url" names another one; it must end with "/". The service is kept and
 * built again only when that URL changes. Callbacks run on the main thread.
 */
public class NetworkUtils {

    private static String baseUrl;
    private static APIService apiService;

    public static synchronized APIService getApiService() {
        String url = System.getProperty("foundationforoet.base_url");
        if (url == null || url.isEmpty()) {
            url = ConstantValues.BASE_URL;
        }
        if (apiService == null || !url.equals(baseUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
            apiService = retrofit.create(APIService.class);
            baseUrl = url;
        }
        return apiService;
    }
}
