// Stand-in for the maker's network library (com.bazooka.networklibs): builds the retrofit service.
package com.bazooka.networklibs.core.network;

import android.os.Handler;
import android.os.Looper;

import com.bazooka.networklibs.NetworkConfig;
import com.bazooka.networklibs.core.ApiService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {
    private static RestClient sInstance;
    private final ApiService mService;

    private RestClient(String endpoint) {
        final Handler main = new Handler(Looper.getMainLooper());
        mService = new Retrofit.Builder()
                .baseUrl(endpoint)
                .addConverterFactory(GsonConverterFactory.create())
                // callbacks touch views, so they run on the main thread as on a device
                .callbackExecutor(main::post)
                .build()
                .create(ApiService.class);
    }

    public static synchronized RestClient getInstance() {
        if (sInstance == null) sInstance = new RestClient(NetworkConfig.getEndpoint());
        return sInstance;
    }

    public ApiService getService() {
        return mService;
    }
}
