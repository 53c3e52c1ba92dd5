/*
 * Sets up process-wide helpers once at start in onCreate: multidex, T, SharePrefUtils, the network
 * library with the server endpoint and dev flag, the tracker, ad display and L.
 */
package com.dorleto.flowercrown.crowncollage;

import android.app.Application;
import android.support.multidex.MultiDex;

import com.bazooka.networklibs.NetworkConfig;
import com.dorleto.flowercrown.BuildConfig;

import dg.admob.AdmobAds;

import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;

public class GlobalApplication extends Application {

    public static final boolean DEV_MODE = BuildConfig.DEV_MODE;

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(getApplicationContext());
        T.init(getApplicationContext());
        SharePrefUtils.init(getApplicationContext());
        NetworkConfig.init(BuildConfig.SERVER_ENDPOINT, DEV_MODE);
        AppUtils.getDefaultTracker(this);
        AdmobAds.getInstance().setIsShow(true);
        // BuildConfig.DEBUG is false here, because Boolean.parseBoolean(null) returns false.
        L.setDEBUG(BuildConfig.DEBUG);
    }
}
