/*
 * Shows a horizontal strip of promoted apps that are not installed on the device. The list comes
 * from a web service or from a JSON copy in shared preferences: onViewCreated picks the source
 * from the reload flag and connectivity, each successful fetch refreshes the cached copy, and
 * setMenuListMoreApp filters out installed apps and builds the adapter. Column width is computed
 * once in onAttach and handed to every adapter built afterwards. Taps come back through
 * onItemClicked and open either a store page or a web link.
 */
package com.dorleto.flowercrown.crowncollage.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bazooka.networklibs.core.model.ListMoreApp;
import com.bazooka.networklibs.core.model.MoreApp;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.dorleto.flowercrown.crowncollage.AppConst;
import com.dorleto.flowercrown.crowncollage.AppUtils;
import com.dorleto.flowercrown.crowncollage.R;
import com.dorleto.flowercrown.crowncollage.ui.adapter.MoreAppAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mylibsutil.myinterface.OnRecyclerClickListener;
import mylibsutil.util.CacheCounter;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;

public class MoreAppHorizontalFragment extends BaseFragment implements OnRecyclerClickListener {

    private static final String TAG = "MoreAppHorizontalFragment";

    @Bind(R.id.recycler_more_app)
    RecyclerView mRecyclerView;

    @Bind(R.id.text_more_frame)
    TextView mTextMoreFrame;
    private LinearLayoutManager mLayoutManager;


    private MoreAppAdapter mAdapter;
    private View mRootView;
    private static final int COLUMNS_COUNT = 5;
    /**
     * Pixel width of each list column, set in onAttach before any adapter is built; 0 until then.
     */
    private int mColumnWith = 0;
    private static final int DIMEN_PADDING = R.dimen.very_tiny_space;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DisplayMetrics dm = ExtraUtils.getDisplayInfo(getActivity());
        int screenWith = dm.widthPixels;
        float screenDpi = ExtraUtils.convertDpToPixel(1, getActivity());
        float padding = getResources().getDimensionPixelSize(DIMEN_PADDING) / 2f;
        // Fits five columns to the screen width, minus half the padding dimension, plus what
        // convertDpToPixel returns for 1. Example: a width of 1080 gives 1080/5 = 216 by integer
        // division; with 8-pixel padding (4 after halving) and 3 from the conversion, round(216 -
        // 4 + 3) = 215.
        mColumnWith = Math.round((screenWith / COLUMNS_COUNT) - padding + screenDpi);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_recycler_more_app, container,false);
        ButterKnife.bind(this,mRootView);
        // The header starts visible and is hidden only by a failed fetch; a later successful load
        // shows it again.
        setVisibleMoreFrameText(true);
        return mRootView;
    }
    /**
     * Both setters write to views built in onCreateView, so callers must wait until this
     * fragment's view exists.
     */
    public void setTextColor(int color){
        mTextMoreFrame.setTextColor(color);
    }
    public void setBackgroundColor(int resColor){
        mRootView.setBackgroundColor(resColor);
    }
    private void setVisibleMoreFrameText(boolean enable){
        mTextMoreFrame.setVisibility(enable? View.VISIBLE: View.GONE);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        L.d(TAG,"RELOAD RELOAD: " + CacheCounter.getInstance().IsReload());
        // Fresh data is fetched only when a reload is due and the device is online; in every other
        // case the cached JSON is tried first.
        if (CacheCounter.getInstance().IsReload()){
            if(UtilLib.getInstance().haveNetworkConnection(getContext())){
                getMenuListApp();
            } else {
                loadDataFromCached();
            }
        }else{
            loadDataFromCached();
        }

    }
    private void loadDataFromCached(){
        String jsonMoreApp = SharePrefUtils.getString(AppConst.SHARE_PREFS_MORE_FRAME,"");
        // An empty cache falls through to a network fetch even when offline, in which case
        // onFailed hides the header.
        if(TextUtils.isEmpty(jsonMoreApp)){
            getMenuListApp();
        } else {
            ListMoreApp moreApp = new Gson().fromJson(jsonMoreApp,ListMoreApp.class);
            setMenuListMoreApp(moreApp.getListMoreApp());
        }
    }


    private void openDownloadApp(String appPackage){
        ExtraUtils.openMarket(getActivity(), appPackage);
    }

    private void getMenuListApp() {
        // Queries with this app's package name and the device language code from BaseFragment.
        getWebService().getListMoreFrame(getActivity().getPackageName(), getLocale()).enqueue(new NetworkCallback<NetResponse<ListMoreApp>>() {
            @Override
            public void onSuccess(NetResponse<ListMoreApp> response) {
                ListMoreApp moreApp = response.getData();
                Gson gson = new Gson();
                String json = gson.toJson(moreApp);
                // Cached before display, so the next open without a reload shows this list. It is
                // shown only while the fragment is still added: the user may have left the screen.
                cacheData(json);
                if (isAdded()) setMenuListMoreApp(moreApp.getListMoreApp());
            }

            @Override
            public void onFailed(NetworkError error) {
                setVisibleMoreFrameText(false);
                AppUtils.printLogServerError(TAG, error);
            }
        });
    }

    private void setMenuListMoreApp(List<MoreApp> data) {
        // A null list changes nothing: any old adapter stays, and the header keeps its current
        // visibility.
        if (data != null) {
            setVisibleMoreFrameText(true);
            // A new adapter is built on every load instead of updating the old one, so column
            // width and spacing are set again each time.
            mAdapter = new MoreAppAdapter(getActivity(), getAppNotInstalled(data));
            mAdapter.setColumnWith(mColumnWith);
            mAdapter.setColumnSpace(getResources().getDimensionPixelSize(DIMEN_PADDING));
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Keeps the server's order and drops each entry whose package is already installed; an empty
     * input gives an empty list.
     */
    private List<MoreApp> getAppNotInstalled(List<MoreApp> inData) {
        List<MoreApp> newData = new ArrayList<>();
        for (int i = 0; i < inData.size(); i++) {
            MoreApp item = inData.get(i);
            if (!UtilLib.getInstance().appInstalledOrNot(item.getPackageName(),getActivity()))
                newData.add(item);
        }
        return newData;
    }
    private void cacheData(String json){
        SharePrefUtils.putString(AppConst.SHARE_PREFS_MORE_FRAME,json);
    }

    @Override
    public void onItemClicked(int position, View view, Object obj) {
        // Other payload types are ignored. A blank target URL opens the app's store page; any
        // other value opens in the browser.
        if(obj instanceof MoreApp) {
            MoreApp item = (MoreApp) obj;
            String targetUrl = item.getUrlTarget();
            if(ExtraUtils.isBlank(targetUrl)){
                openDownloadApp(item.getPackageName());
            }else{
                ExtraUtils.openBrowser(getActivity(),targetUrl);
            }
        }
    }
}
