/*
 * Shows the main menu: a top bar with a menu icon, four action icons sized from the screen, and a
 * banner ad. onAttach keeps the host as a click listener if it is one. onCreateView inflates,
 * binds, resizes and adds the ad. OnClick sends each tap to the host, the frame editor, the saved
 * photo gallery, the rating page or the app list.
 */
package com.dorleto.flowercrown.crowncollage.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorleto.flowercrown.crowncollage.AppConst;
import com.dorleto.flowercrown.crowncollage.AppUtils;
import com.dorleto.flowercrown.crowncollage.R;
import com.dorleto.flowercrown.crowncollage.ui.activity.MainActivity;
import com.dorleto.flowercrown.crowncollage.ui.activity.PhotoGalleryActivity;

import dg.admob.AdmobAds;

import java.io.File;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.T;

public class MenuFragment extends BaseFragment {
    private static final String TAG = "MenuFragment";
    /**
     * Reference screen and icon sizes; resizeMenu scales icons by the ratio of the real screen to
     * these numbers.
     */
    private static final int MENU_ORIGIN_WIDTH = 720;
    private static final int MENU_ORIGIN_HEIGHT = 1280;
    private static final int ICON_ORIGIN_WIDTH = 465;
    private static final int ICON_ORIGIN_HEIGHT = 104;

    @Bind(R.id.layoutTop)
    FrameLayout mLayoutTop;
    @Bind(R.id.image_menu)
    ImageView mImageMenu;
    @Bind(R.id.image_menu_frame)
    ImageView mImageFrame;
    @Bind(R.id.image_menu_photo)
    ImageView mImagePhoto;
    @Bind(R.id.image_menu_rate_us)
    ImageView mImageRate;
    @Bind(R.id.image_menu_more)
    ImageView mImageMore;
    /**
     * Null when the host does not implement View.OnClickListener; the menu icon then does nothing.
     */
    private View.OnClickListener mOnParentClick;
    private View mRootView;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mOnParentClick = ((View.OnClickListener) context);
        } catch (ClassCastException ex) {
            L.e(TAG, ex.getMessage() + "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_menu, container, false);
        ButterKnife.bind(this, mRootView);
        // Needs the bound views, so it runs after ButterKnife.bind.
        resizeMenu();
        //## ADS ##
        LinearLayout layoutAdmob = (LinearLayout) mRootView.findViewById(R.id.layoutAdmob);
        AdmobAds.getInstance().addAdView_For_LayoutView(getActivity(), layoutAdmob, "ca-app-pub-0000000000000000/0000000000", true);

        return mRootView;
    }


    private void resizeMenu() {

        DisplayMetrics dm = ExtraUtils.getDisplayInfo(getActivity());
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Width and height scale separately, so the icons follow the screen's aspect ratio. At
        // 1080x1920, width is 1080*465/720 = 697 (697.5 truncated) and height is 1920*104/1280 =
        // 156.
        int iconWidth = screenWidth * ICON_ORIGIN_WIDTH / MENU_ORIGIN_WIDTH;
        int iconHeight = screenHeight * ICON_ORIGIN_HEIGHT / MENU_ORIGIN_HEIGHT;
        ExtraUtils.setLayoutParams(mImageFrame, iconWidth, iconHeight);
        ExtraUtils.setLayoutParams(mImagePhoto, iconWidth, iconHeight);
        ExtraUtils.setLayoutParams(mImageRate, iconWidth, iconHeight);
        ExtraUtils.setLayoutParams(mImageMore, iconWidth, iconHeight);

        // Divides first, so the remainder is dropped: on a 1920-pixel screen this gives 19 times
        // PERCENT_TOP rather than 19.2 times.
        int displayHeight = (screenHeight / 100) * AppConst.PERCENT_TOP;

        // Changes the existing params in place without requestLayout; this takes effect because it
        // runs before the view's first layout pass.
        mLayoutTop.getLayoutParams().height = displayHeight;

        // The menu icon is a square as tall as the top bar.
        ExtraUtils.setLayoutParams(mImageMenu, displayHeight, displayHeight);
    }

    @OnClick({R.id.image_menu, R.id.image_menu_frame, R.id.image_menu_photo, R.id.image_menu_rate_us, R.id.image_menu_more})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.image_menu:
                if (mOnParentClick != null) {
                    mOnParentClick.onClick(view);
                }
                break;
            case R.id.image_menu_frame:
                nextMainActivity();
                break;
            case R.id.image_menu_photo:
                openMyPhoto();
                break;
            case R.id.image_menu_rate_us:
                AppUtils.openRateApp(getActivity());
                break;
            case R.id.image_menu_more:
                AppUtils.openListApp(getActivity());
                break;
        }
    }

    void nextMainActivity(){
        Intent mIntent =new Intent(getActivity(), MainActivity.class);
        startActivity(mIntent);
    }
    private void openMyPhoto(){
        String path = AppConst.PATH_FILE_SAVE_PHOTO;
        File f = new File(path);
        // A missing folder and an empty one show the same toast; listFiles returning null counts
        // as empty.
        if(f.exists()){
            File array[] = f.listFiles();
            if(array != null && array.length!=0){
                // The interstitial is requested just before the gallery opens, and only when there
                // is at least one saved file.
                AdmobAds.getInstance().showInterstitialAd();
                Intent intent = new Intent(getActivity(), PhotoGalleryActivity.class);
                startActivity(intent);
            }else{
                T.show("NO PHOTO");
            }
        }else{
            T.show("NO PHOTO");
        }
    }
}
