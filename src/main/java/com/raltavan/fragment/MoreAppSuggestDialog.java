/*
 * Shows a dialog of suggested apps fetched from a web service, paged in a ViewPager that advances
 * by itself, and falls back to a plain exit prompt when there is no network, the request fails, or
 * every suggested app is already installed. onViewCreated checks the network and calls
 * getListMoreApp, whose callback filters the list and either builds the pager through
 * setListAdapter or calls hideMainLayout. setListAdapter starts a Timer whose ticks move the pager
 * on the UI thread, and onDestroyView cancels it. Each page is a MoreFragment that sets the shared
 * isFling flag while the user drags, which pauses the auto-advance. The Cancel and Exit taps only
 * go to the OnClickDialog set by setListener.
 */
package com.raltavan.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bazooka.networklibs.core.ApiService;
import com.bazooka.networklibs.core.model.MoreAppSuggest;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bazooka.networklibs.core.network.RestClient;
import com.raltavan.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

public class MoreAppSuggestDialog extends DialogFragment implements View.OnClickListener {

    private final static String TAG = "MoreAppSuggestDialog";

    /**
     * Written by every page's scroll listener and read by the timer task; true while the pager is
     * being dragged or settling.
     */
    private boolean isFling = false;
    private View rootView;
    /**
     * Holds only the suggested apps that are not installed; the adapter reads it for both its
     * count and its pages.
     */
    private List<MoreAppSuggest> mListMoreApp;
    private TextView mTextCancel, mTextExit, mTextTitle;

    private CirclePageIndicator indicator;
    private ViewPager mViewPager;
    private ViewPagerAdapter mAdapter;
    /**
     * Multiplied by 1000 in pageSwitcher, so 2 gives a 2000 ms tick.
     */
    private static final int AUTO_DELAY = 2; // in seconds
    /**
     * Index the timer last moved to; it wraps back to 0 once it reaches the adapter's count.
     */
    private int page = 0;
    private Timer timer;

    private OnClickDialog mOnClick;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MoreAppSuggestDialog.
     */
    public static MoreAppSuggestDialog newInstance() {
        // The dialog never reads its arguments, so a null bundle is fine here.
        return newInstance(null);
    }

    public static MoreAppSuggestDialog newInstance(Bundle data) {
        MoreAppSuggestDialog fragment = new MoreAppSuggestDialog();
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Without a listener, Cancel and Exit do nothing, since the dialog never dismisses itself.
     */
    public void setListener(OnClickDialog onClickDialog) {
        mOnClick = onClickDialog;
    }

    protected void setNoTitle() {
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Example on a 1080x1920 screen: the width becomes (int)(1080 * 0.93) = 1004 px, and with
        // a network connection the height becomes (int)(1920 * 0.85) = 1632 px.
        DisplayMetrics metrics = ExtraUtils.getDisplayInfo(getActivity());
        int widthScreen = metrics.widthPixels;
        int heightScreen = metrics.heightPixels;

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = (int) (widthScreen * 0.93);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.60f;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        // Offline, the dialog only shows the exit message, so it keeps WRAP_CONTENT height instead
        // of the tall pager size.
        if (!UtilLib.getInstance().haveNetworkConnection(getContext()))
            setSizeDialog(params);
        else {
            params.height = (int) (heightScreen * 0.85);
            setSizeDialog(params);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_more_app_suggestion, container, false);

        mViewPager = (ViewPager) rootView.findViewById(R.id.viewpager_more_app);
        indicator = (CirclePageIndicator) rootView.findViewById(R.id.circle_indicator);
        mTextCancel = (TextView) rootView.findViewById(R.id.text_view_cancel);
        mTextExit = (TextView) rootView.findViewById(R.id.text_view_exit);
        mTextTitle = (TextView) rootView.findViewById(R.id.text_dialog_suggest_title);
        mTextCancel.setOnClickListener(this);
        mTextExit.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setNoTitle and init must run before the branch because hideMainLayout and the pager both
        // assume the views are styled and looked up.
        setNoTitle();
        init();

        if (!UtilLib.getInstance().haveNetworkConnection(getContext()))
            hideMainLayout();
        else
            getListMoreApp();
    }

    private void setSizeDialog(WindowManager.LayoutParams params) {
        getDialog().getWindow().setAttributes(params);
    }

    // Init button all caps
    private void init() {
        // Below API 14 there is no setAllCaps, so the button strings are upper-cased by hand with
        // the default locale.
        if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mTextCancel.setAllCaps(true);
            mTextExit.setAllCaps(true);
        } else {
            String strCancel = getResources().getString(R.string.text_button_cancel_dialog);
            String strExit = getResources().getString(R.string.text_title_exit);
            mTextCancel.setText(strCancel.toUpperCase());
            mTextExit.setText(strExit.toUpperCase());
        }

    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.text_view_cancel) {
            if (mOnClick != null) mOnClick.onCancel();

        } else if (i == R.id.text_view_exit) {
            if (mOnClick != null) mOnClick.onExit();
        }
    }

    public String getLocale() {
        // Sends only the language code, for example "en" with no country part, to the suggestion
        // service.
        return Locale.getDefault().getLanguage();
    }

    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }

    private void hideMainLayout() {
        mViewPager.setVisibility(View.GONE);
        indicator.setVisibility(View.GONE);

        // Resources need the fragment attached to an activity, so the title text and colour are
        // skipped when it is not; the views are still hidden either way.
        if (isAdded()) {
            mTextTitle.setText(R.string.message_confirm_exit_app);
            mTextTitle.setTextColor(getResources().getColor(android.R.color.black));
        }
    }

    private void getListMoreApp() {
        getWebService().getMoreAppSuggest(getLocale())
                .enqueue(new NetworkCallback<NetResponse<MoreAppSuggest>>() {
                    @Override
                    public void onSuccess(NetResponse<MoreAppSuggest> response) {
                        // The reply may come after the dialog was closed and left its activity.
                        if (!isAdded()) return;
                        // A null list from the service comes back as null and an all-installed
                        // list comes back empty, and both end in hideMainLayout.
                        mListMoreApp = getAppNotInstalled(response.getData().getListMoreApp());
                        if (mListMoreApp != null && mListMoreApp.size() > 0)
                            setListAdapter();
                        else
                            hideMainLayout();
                    }

                    @Override
                    public void onFailed(NetworkError error) {
                        // Any failure, such as no reply or an error code, leaves the dialog as a
                        // plain exit prompt.
                        L.d(TAG, "LIST ERROR: " + error.getMessage());
                        hideMainLayout();
                    }
                });
    }

    // Filter data app installed. Return data app not installed
    private List<MoreAppSuggest> getAppNotInstalled(List<MoreAppSuggest> appData) {
        // Null is passed through so the caller can treat it like an empty result.
        if (appData == null) return null;

        List<MoreAppSuggest> newData = new ArrayList<>();
        for (int i = 0; i < appData.size(); i++) {
            MoreAppSuggest item = appData.get(i);
            // Example: with three suggestions of which one is installed, two pages are built.
            if (!UtilLib.getInstance().appInstalledOrNot(item.getPackageName(), getActivity()))
                newData.add(item);
            else
                L.d(TAG, "PKG INSTALLED: " + item.getPackageName());
        }
        return newData;
    }

    private void setListAdapter() {
        // Child fragment manager so each page's getParentFragment() returns this dialog, which
        // MoreFragment casts and uses.
        mAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        indicator.setViewPager(mViewPager);
        // Starts a new Timer every time a list arrives; onDestroyView cancels only the one held in
        // the timer field.
        pageSwitcher(AUTO_DELAY);
    }

    class RemindTask extends TimerTask {
        @Override
        public void run() {
            // The tick runs on the Timer's background thread, so it checks the fragment is still
            // attached and then moves to the UI thread, because views may only be changed there.
            if (isAdded())
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // On every timer tick keep on increasing the page of the view pager
                        // to scroll the view in sliding fashion. This is done only when
                        // the user does not touch the view
                        if (!isFling) {
                            if (page >= mAdapter.getCount()) page = 0;
                            else page += 1;
                            // This will slide the page to next one
                            mViewPager.setCurrentItem(page, true);
                        }
                    }
                });
        }
    }

    // delay: in seconds
    public void pageSwitcher(int seconds) {
        timer = new Timer();
        // The first run has zero delay, so a tick fires at once and then every seconds * 1000 ms
        // at a fixed rate.
        timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000);
    }

    @Override
    public void onDestroyView() {
        // Stops the auto page switch that pageSwitcher started.
        if (timer != null) timer.cancel();
        super.onDestroyView();
    }

    // ------------------------------------------------------------------
    // Event dialog
    public interface OnClickDialog {
        void onCancel();

        void onExit();
    }

    // Adapter ViewPager
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Called by the state adapter only when a page is needed; it relies on mListMoreApp
            // being set and non-empty, which setListAdapter's caller ensures.
            MoreAppSuggest item = mListMoreApp.get(position);
            return new MoreFragment(item);
        }

        @Override
        public int getCount() {
            return mListMoreApp.size();
        }
    }

    // Static: the fragment manager refuses inner-class fragments; the dialog is its parent fragment.
    public static class MoreFragment extends Fragment implements View.OnClickListener {

        private TextView mTextAppTitle;
        private TextView mTextStoreName;
        private TextView mTextDescription;
        private ImageView mImageIcon;
        private ImageView mImageIntro;
        private Button mButtonInstall;
        private MoreAppSuggest mData;
        private View root;
        private ViewPager.OnPageChangeListener mPageListener;

        /**
         * The framework uses this no-argument constructor to rebuild a page, and onCreate then
         * reads the data back from the arguments.
         */
        public MoreFragment() {
        }

        // The data goes in the arguments, so a page restored after rotation has it too.
        public MoreFragment(MoreAppSuggest data) {
            Bundle args = new Bundle();
            args.putSerializable("DATA", data);
            setArguments(args);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Reads back the suggestion stored under "DATA" by the data constructor.
            mData = (MoreAppSuggest) getArguments().getSerializable("DATA");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            root = inflater.inflate(R.layout.item_more_app_suggestion, container, false);

            mImageIcon = (ImageView) root.findViewById(R.id.image_icon_app);
            mTextAppTitle = (TextView) root.findViewById(R.id.text_app_title_name);
            mTextStoreName = (TextView) root.findViewById(R.id.text_store_name);
            mTextDescription = (TextView) root.findViewById(R.id.text_app_description);
            mImageIntro = (ImageView) root.findViewById(R.id.image_app_ads);
            mButtonInstall = (Button) root.findViewById(R.id.button_install_app);
            mImageIntro.setOnClickListener(this);
            mButtonInstall.setOnClickListener(this);

            return root;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Works only while this page sits in the dialog's child fragment manager; any other
            // parent would fail the cast.
            final MoreAppSuggestDialog dialog = (MoreAppSuggestDialog) getParentFragment();
            // Set the ViewPager OnPageChangeListener
            dialog.mViewPager.addOnPageChangeListener(
                    mPageListener = new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                            // Every live page adds a listener like this, and they all write the
                            // same value, so the flag is true from the start of a drag until the
                            // pager settles back to idle.
                            dialog.isFling = state != ViewPager.SCROLL_STATE_IDLE;
                        }
                    });

            ExtraUtils.displayImage(getContext(), mImageIcon, mData.getUrlIcon());
            ExtraUtils.displayImage(getContext(), mImageIntro, mData.getUrlImage());
            mTextAppTitle.setText(mData.getName());
            mTextStoreName.setText(mData.getStoreName());
            mTextDescription.setText(mData.getAppDescription());
            // The install button and the intro image share this handler, so tapping either opens
            // the same target.
            mButtonInstall.setOnClickListener(this);
        }

        @Override
        public void onDestroyView() {
            // Removes the listener that onViewCreated added to the dialog's pager.
            ((MoreAppSuggestDialog) getParentFragment()).mViewPager.removeOnPageChangeListener(mPageListener);
            super.onDestroyView();
        }

        @Override
        public void onClick(View v) {
            // Open browser with url target, if urlTarget is null or empty open market.
            String urlTarget = mData.getUrlTarget();
            // TextUtils.isEmpty treats both null and "" as empty, so a missing URL opens the store
            // page by package name instead.
            if (TextUtils.isEmpty(urlTarget))
                ExtraUtils.openMarket(getContext(), mData.getPackageName());
            else
                ExtraUtils.openBrowser(getContext(), urlTarget);
        }
    }

}
