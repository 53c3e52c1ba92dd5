/*
 * Shows a full-screen exit dialog with an optional promoted-app banner, an embedded horizontal
 * more-apps list and a 300x250 AdMob ad. onCreateView inflates and binds the layout and looks up
 * the embedded list fragment. onViewCreated then styles the dialog, reads the banner from the
 * arguments, recolours the list and loads the ad. Clicks on cancel, rate, close and the banner
 * image all land in onClick, and onDismiss removes the embedded fragment.
 */
package com.dorleto.flowercrown.crowncollage.ui.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bazooka.networklibs.core.model.AdsInfo;
import com.dorleto.flowercrown.crowncollage.AppConst;
import com.dorleto.flowercrown.crowncollage.AppUtils;
import com.dorleto.flowercrown.crowncollage.R;

import dg.admob.AdmobAds;

import mylibsutil.util.ExtraUtils;

public class ExitDialogFragment extends DialogFragment {
    @Bind(R.id.button_cancel)
    Button mButtonCancel;
    @Bind(R.id.button_rate)
    Button mButtonRate;
    @Bind(R.id.button_close)
    Button mButtonClose;
    @Bind(R.id.image_app_default)
    ImageView mImageApp;
    @Bind(R.id.linear_top)
    LinearLayout mLayoutTop;
    @Bind(R.id.linear_ads)
    LinearLayout mLinearAds;
    /**
     * Banner read from the arguments in onViewCreated; null hides the top area and makes banner
     * taps do nothing.
     */
    private AdsInfo mAdsInfo = null;
    private View rootView;
    private MoreAppHorizontalFragment fragment;

    /**
     * No-argument form: getArguments() then returns null, so no banner is shown.
     */
    public static ExitDialogFragment newInstance() {
        return newInstance(null);
    }

    public static ExitDialogFragment newInstance(Bundle data) {
        ExitDialogFragment fragment = new ExitDialogFragment();
        fragment.setArguments(data);
        return fragment;
    }

    protected void setNoTitle() {
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // getDialog() is null until the dialog has been created, which happens before
        // onCreateView; calling this from onViewCreated relies on that order.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_exit_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // May be null if the manager holds no fragment with this id; every use below checks for
        // that.
        fragment = (MoreAppHorizontalFragment) getFragmentManager().findFragmentById(R.id.fragmennMoreAppDialogExit);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNoTitle();
        Bundle args = getArguments();
        // Missing arguments and a missing key both leave mAdsInfo null.
        mAdsInfo = args != null ? (AdsInfo) args.getSerializable(AppConst.BUNDLE_KEY_BANNER_ADS) : null;
        if(fragment!= null){
            // Both setters write straight to the list fragment's views, so they need that
            // fragment's view to be built by now.
            fragment.setTextColor(getResources().getColor(R.color.color_text_exit_dialog));
            fragment.setBackgroundColor(getResources().getColor(R.color.color_bg_exit_dialog));
        }
        if (mAdsInfo != null) {
            mLayoutTop.setVisibility(View.VISIBLE);
            AppUtils.displayImage(getContext(), mImageApp, mAdsInfo.getUrlImage());
        } else {
            mLayoutTop.setVisibility(View.GONE);
        }
        showAds();
    }

    private void showAds() {

        // Places the 300x250 ad into the view with id linear_ads found under rootView, which is
        // why rootView is kept as a field.
        AdmobAds.getInstance().addAdView300x250_For_LayoutView(getActivity(), R.id.linear_ads,rootView, "ca-app-pub-0000000000000000/0000000000");
    }

    @OnClick({R.id.button_cancel, R.id.button_rate, R.id.button_close, R.id.image_app_default})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_cancel:
                dismiss();
                break;
            case R.id.button_rate:
                // Rating leaves the dialog open.
                AppUtils.openRateApp(getActivity());
                break;
            // Cancel only closes the dialog; close also finishes the hosting activity, ending the
            // screen the user was leaving.
            case R.id.button_close:
                dismiss();
                getActivity().finish();
                break;
            case R.id.image_app_default:
                if (mAdsInfo != null) {
                    String urlTarget = mAdsInfo.getUrlTarget();
                    // A blank target URL falls back to the store page of the banner's package;
                    // otherwise the URL opens in a browser.
                    if (ExtraUtils.isBlank(urlTarget)) {
                        ExtraUtils.openMarket(getContext(), mAdsInfo.getPackageName());
                    } else {
                        ExtraUtils.openBrowser(getContext(), urlTarget);
                    }
                }
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Removes the embedded list fragment so that inflating this layout again does not meet a
        // leftover fragment with the same id. The commit runs even when there is nothing to
        // remove. When the activity goes (rotation, or the user leaves) the dismiss comes after this
        // fragment has left its manager: nothing is removed, and a restored dialog takes the list
        // fragment up again.
        if (getFragmentManager() == null) return;
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if(fragment!= null){
            ft.remove(fragment);
        }
        ft.commit();
    }
}
