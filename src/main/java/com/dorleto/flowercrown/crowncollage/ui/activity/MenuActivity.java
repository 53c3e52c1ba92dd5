/*
 * Runs the main menu screen: a drawer that lists suggested apps, a menu fragment in the content
 * frame, a timed loading overlay before an interstitial ad, and a confirm dialog on back. At
 * creation the suggested apps, ad info and update info come either from the web service or from
 * stored JSON. The web service path also saves the response as JSON in shared preferences. Both
 * paths end in updateApp and setMenuListMoreApp. Tapping a drawer entry opens its target URL or
 * its store page. Back closes an open drawer first and otherwise shows the suggestion dialog,
 * whose exit choice finishes the activity.
 */
package com.dorleto.flowercrown.crowncollage.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bazooka.networklibs.core.model.AdsInfo;
import com.bazooka.networklibs.core.model.AppInfo;
import com.bazooka.networklibs.core.model.ListMoreApp;
import com.bazooka.networklibs.core.model.MoreApp;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.dorleto.flowercrown.crowncollage.AppConst;
import com.dorleto.flowercrown.crowncollage.AppUtils;
import com.dorleto.flowercrown.crowncollage.R;
import com.dorleto.flowercrown.crowncollage.ui.adapter.ListAppMenuAdapter;
import com.dorleto.flowercrown.crowncollage.ui.fragment.MenuFragment;
import com.google.gson.Gson;
import com.raltavan.fragment.MoreAppSuggestDialog;

import dg.admob.AdmobAds;

import java.util.ArrayList;
import java.util.List;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.CacheCounter;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;

public class MenuActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    private ListAppMenuAdapter mMenuAdapter;
    @Bind(R.id.list_slider_menu)
    ListView mDrawerList;
    @Bind(R.id.layoutLoadingMenu)
    LinearLayout mLoadingAds;
    private AdsInfo mAdsInfo;
    private final static String TAG = "MenuActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        ButterKnife.bind(this);
        AppUtils.requestAllPermission(this);
        L.d(TAG, "LOCALE: " + getLocale());
        CacheCounter.getInstance().countOpenApp();
        L.d(TAG, "RELOAD RELOAD: " + CacheCounter.getInstance().IsReload());
        // IsReload is read after countOpenApp has recorded this opening and decides whether to
        // download again. Without network, or when no reload is due, the stored copy is used, and
        // loadDataFromCache itself downloads when nothing is stored.
        if (CacheCounter.getInstance().IsReload()) {
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                getMenuListApp();
            } else {
                loadDataFromCache();
            }
        } else {
            loadDataFromCache();
        }
        addFragment(R.id.frameLayoutMenu, new MenuFragment(), BaseActivity.BackStack.NONE);
        // A back dialog restored after rotation gets its listener again.
        mDialogBack = (MoreAppSuggestDialog) getSupportFragmentManager().findFragmentByTag("MoreAppSuggestDialog");
        if (mDialogBack != null) mDialogBack.setListener(onBackClick);
        showAds();
    }

    private void showAds() {
        AdmobAds.getInstance().iniInterstitialAd(this, "YOUR_ADMOB_INTERSTITIAL_ID");
        AdmobAds.getInstance().iniAdView300x250(this, "YOUR_ADMOB_BANNER_ID");
        // The empty listener makes the overlay clickable, so taps during the loading period are
        // used up by it and don't reach the views underneath.
        mLoadingAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // After 3000 ms the overlay is hidden, taken out of the drawer layout, and the
        // interstitial set up above is shown.
        UtilLib.getInstance().handlerDelay(new IHandler() {
            @Override
            public void doWork() {
                mLoadingAds.setVisibility(View.GONE);
                mDrawerLayout.removeView(mLoadingAds);
                AdmobAds.getInstance().showInterstitialAd();
            }
        }, 3000);
    }

    private void loadDataFromCache() {
        String jsonMoreApp = SharePrefUtils.getString(AppConst.SHARE_PREFS_MORE_APP, "");
        if (TextUtils.isEmpty(jsonMoreApp)) {
            getMenuListApp();
        } else {
            // The stored string is the Gson form of a ListMoreApp written by cacheData, so it
            // parses back into the same shape that the network path handles.
            ListMoreApp moreApp = new Gson().fromJson(jsonMoreApp, ListMoreApp.class);
            mAdsInfo = moreApp.getAdsInfo();
            updateApp(moreApp.getAppInfo());
            setMenuListMoreApp(moreApp.getListMoreApp());
        }
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            toggleSlideMenu();
        } else {
            mDialogBack = MoreAppSuggestDialog.newInstance();
            mDialogBack.setListener(onBackClick);
            // Not cancelable, so back or an outside tap does not close it; the user has to pick
            // exit or cancel, which onBackClick handles.
            mDialogBack.setCancelable(false);
            showDialog(mDialogBack);
        }
    }

    /**
     * Kept so that onCancel can dismiss the dialog, and so that a dialog restored with the
     * activity can be given onBackClick again.
     */
    private MoreAppSuggestDialog mDialogBack;

    private MoreAppSuggestDialog.OnClickDialog onBackClick = new MoreAppSuggestDialog.OnClickDialog() {
        @Override
        public void onExit() {
            MenuActivity.this.finish();
        }

        @Override
        public void onCancel() {
            if (mDialogBack != null) {
                mDialogBack.dismiss();
            }
        }
    };


    private void toggleSlideMenu() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the image_menu id toggles the drawer; any other view id is ignored.
        switch (v.getId()) {
            case R.id.image_menu:
                toggleSlideMenu();
                break;
            default:
                break;
        }
    }

    private void openDownloadApp(String appPackage) {
        ExtraUtils.openMarket(this, appPackage);
    }

    private void getMenuListApp() {
        // The request is for this package and locale. The callback runs later, so the drawer list
        // stays empty until it succeeds, and a failure only logs the error and leaves the screen
        // as it is.
        getWebService().getListMoreApp(getPackageName(), getLocale())
                .enqueue(new NetworkCallback<NetResponse<ListMoreApp>>() {
            @Override
            public void onSuccess(NetResponse<ListMoreApp> response) {
                ListMoreApp moreApp = response.getData();
                mAdsInfo = moreApp.getAdsInfo();
                Gson gson = new Gson();
                // The whole response is cached before the UI is updated, so a later start without
                // network can rebuild the same menu from it.
                String json = gson.toJson(moreApp);
                cacheData(json);
                updateApp(moreApp.getAppInfo());
                setMenuListMoreApp(moreApp.getListMoreApp());
            }

            @Override
            public void onFailed(NetworkError error) {
                AppUtils.printLogServerError(TAG, error);
            }
        });
    }

    private void cacheData(String json) {
        SharePrefUtils.putString(AppConst.SHARE_PREFS_MORE_APP, json);
    }


    private void updateApp(AppInfo appInfo) {
        if (appInfo == null) {
            return;
        }
        int newVersionCode = appInfo.getVersionCode();
        // An update is offered only when the server's version code is strictly higher, e.g. server
        // 12 against installed 10; equal codes do nothing.
        if (newVersionCode > AppUtils.getVersionCode()) {
            // "yes" in any letter case forces the update; any other value gives the optional
            // dialog.
            boolean isForce = appInfo.getForceUpdate().equalsIgnoreCase("yes");
            showUpdateDialog(appInfo.getUrlSwitch(), isForce);
        }
    }

    /**
     * Show dialog to update app
     */
    private void showUpdateDialog(final String urlSwitch, boolean isForceUpdate) {
        DialogInterface.OnClickListener onUpdate = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // A blank switch URL means updating through the store page of this same package;
                // otherwise the given URL opens in a browser.
                if (ExtraUtils.isBlank(urlSwitch)) {
                    ExtraUtils.openMarket(MenuActivity.this, getPackageName());
                } else {
                    ExtraUtils.openBrowser(MenuActivity.this, urlSwitch);
                }
            }
        };
        if (isForceUpdate) {
            AppUtils.showForceUpdateDialog(this, onUpdate);
        } else {
            AppUtils.showUpdateDialog(this, onUpdate, null);
        }

    }

    private void setMenuListMoreApp(List<MoreApp> data) {
        // A null list leaves the drawer's adapter and click listener as they were.
        if (data != null) {
            // Apps already installed on the device are filtered out first, so the drawer offers
            // only apps the user doesn't have.
            mMenuAdapter = new ListAppMenuAdapter(this, getAppNotInstalled(data));
            mDrawerList.setOnItemClickListener(new SlideClickListener());
            mDrawerList.setAdapter(mMenuAdapter);
        }
    }

    private List<MoreApp> getAppNotInstalled(List<MoreApp> inData) {
        List<MoreApp> newData = new ArrayList<>();
        // Keeps the input order; e.g. three entries with the second installed give a list of the
        // first and the third.
        for (int i = 0; i < inData.size(); i++) {
            MoreApp item = inData.get(i);
            if (!UtilLib.getInstance().appInstalledOrNot(item.getPackageName(), this)) {
                newData.add(item);
            }
        }
        return newData;
    }

    private class SlideClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item comes from the adapter, which holds the filtered list, so the position
            // matches the row the user sees.
            MoreApp item = (MoreApp) parent.getAdapter().getItem(position);
            if (item != null) {
                String targetUrl = item.getUrlTarget();
                // A blank target URL sends the user to the app's store page by package name;
                // otherwise the URL opens in a browser.
                if (ExtraUtils.isBlank(targetUrl)) {
                    openDownloadApp(item.getPackageName());
                } else {
                    ExtraUtils.openBrowser(MenuActivity.this, targetUrl);
                }
            }
        }
    }
}
