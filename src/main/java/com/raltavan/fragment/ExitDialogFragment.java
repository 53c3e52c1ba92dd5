/*
 * Shows an exit dialog that can hold an optional promoted app, an optional AdMob banner and an
 * embedded more-apps fragment, with buttons to cancel, rate or close the app. newInstance puts the
 * promoted app under "ADS_INFO" and the banner id under "ADMOB_BANNER" in the arguments, and
 * onViewCreated reads both to decide what to show. onCreateView looks up the widgets and the
 * more-apps fragment, and onDismiss removes that fragment again through the same fragment manager.
 */
package com.raltavan.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bazooka.networklibs.core.model.AdsInfo;
import com.dorleto.flowercrown.crowncollage.ui.fragment.MoreAppHorizontalFragment;
import com.raltavan.R;

import dg.admob.AdmobAds;

import mylibsutil.util.ExtraUtils;

public class ExitDialogFragment extends DialogFragment implements View.OnClickListener {

    private LinearLayout mLayoutTop;
    private LinearLayout mLinearAds;
    private Button mButtonCancel;
    private Button mButtonRate;
    private Button mButtonClose;
    private ImageView mImageApp;
    private MoreAppHorizontalFragment fragment;
    private View rootView;
    private String mAdmobBanner;
    private AdsInfo mAdsInfo;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ExitDialogFragment.
     */
    public static ExitDialogFragment newInstance() {
        // An empty bundle, not null, is passed because onViewCreated calls getArguments() without
        // a null check.
        return newInstance(new Bundle());
    }

    public static ExitDialogFragment newInstance(Bundle data) {
        ExitDialogFragment fragment = new ExitDialogFragment();
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Needs getDialog() to be non-null, so it only works once the fragment is shown as a dialog;
     * the transparent window background lets the layout's own background show.
     */
    protected void setNoTitle() {
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_exit_fragment, container, false);

        // The more-apps fragment is found through the outer fragment manager, not this fragment's
        // view, and may be null; onViewCreated and onDismiss both check for that.
        fragment = (MoreAppHorizontalFragment)
                getFragmentManager().findFragmentById(R.id.fragmennMoreAppDialogExit);
        mLinearAds = (LinearLayout) rootView.findViewById(R.id.linear_ads);
        mLayoutTop = (LinearLayout) rootView.findViewById(R.id.linear_top);
        mButtonCancel = (Button) rootView.findViewById(R.id.button_cancel);
        mButtonRate = (Button) rootView.findViewById(R.id.button_rate);
        mButtonClose = (Button) rootView.findViewById(R.id.button_close);
        mImageApp = (ImageView) rootView.findViewById(R.id.image_app_default);

        mButtonCancel.setOnClickListener(this);
        mButtonRate.setOnClickListener(this);
        mButtonClose.setOnClickListener(this);
        mImageApp.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setNoTitle();

        mAdsInfo = (AdsInfo) getArguments().getSerializable("ADS_INFO");
        mAdmobBanner = getArguments().getString("ADMOB_BANNER");

        // Recolours the embedded list so it matches the exit dialog's text and background colours.
        if (fragment != null) {
            fragment.setTextColor(getResources().getColor(R.color.color_text_exit_dialog));
            fragment.setBackgroundColor(getResources().getColor(R.color.color_bg_exit_dialog));
        }

        // With no promoted app the top block is hidden, which also hides the image that onClick
        // handles; the icon resource is passed twice, as both the loading and the error image.
        if (mAdsInfo != null) {
            mLayoutTop.setVisibility(View.VISIBLE);
            ExtraUtils.displayImage(getContext(), mImageApp, mAdsInfo.getUrlImage(),
                    R.drawable.my_lib_icon_default,
                    R.drawable.my_lib_icon_default);
        } else
            mLayoutTop.setVisibility(View.GONE);
        // Runs last, after rootView is set, because the banner is added into the linear_ads view
        // inside rootView.
        showAds();
    }

    private void showAds() {
        // A null or empty banner id skips the ad, so the linear_ads area stays empty.
        if (!TextUtils.isEmpty(mAdmobBanner)) {
            // Load Admob Banner
            AdmobAds.getInstance().addAdView300x250_For_LayoutView(getActivity(), R.id.linear_ads,
                    rootView, mAdmobBanner);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.button_cancel) {
            dismiss();

        } else if (i == R.id.button_rate) {
            // Opens the store page for the host app's own package.
            ExtraUtils.openMarket(getActivity(), getActivity().getPackageName());

        } else if (i == R.id.button_close) {
            // Close both dismisses the dialog and finishes the host activity, which is how the app
            // exits.
            dismiss();
            getActivity().finish();

        } else if (i == R.id.image_app_default) {
            // Guards against a tap with no promoted app; a blank target URL sends the user to the
            // store by package name, otherwise the URL opens in a browser.
            if (mAdsInfo == null) return;
            String urlTarget = mAdsInfo.getUrlTarget();
            if (ExtraUtils.isBlank(urlTarget))
                ExtraUtils.openMarket(getContext(), mAdsInfo.getPackageName());
            else
                ExtraUtils.openBrowser(getContext(), urlTarget);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The transaction is committed even when there is no fragment to remove. When the activity
        // goes (rotation, or the user leaves) the dismiss comes after this fragment has left its
        // manager, and nothing is removed.
        if (getFragmentManager() == null) return;
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (fragment != null) ft.remove(fragment);
        ft.commit();
    }
}
