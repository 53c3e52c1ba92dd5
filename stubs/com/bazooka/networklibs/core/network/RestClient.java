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
    private final String mEndpoint;
    private final ApiService mService;

    private RestClient(String endpoint) {
        mEndpoint = endpoint;
        final Handler main = new Handler(Looper.getMainLooper());
        mService = new Retrofit.Builder()
                .baseUrl(endpoint)
                .addConverterFactory(GsonConverterFactory.create())
                // callbacks touch views, so they run on the main thread as on a device
                .callbackExecutor(main::post)
                .build()
                .create(ApiService.class);
    }

    /** Rebuilt when NetworkConfig.init was given another endpoint. */
    public static synchronized RestClient getInstance() {
        String endpoint = NetworkConfig.getEndpoint();
        if (sInstance == null || !sInstance.mEndpoint.equals(endpoint)) sInstance = new RestClient(endpoint);
        return sInstance;
    }

    public ApiService getService() {
        return mService;
    }
}
