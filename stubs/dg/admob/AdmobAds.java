// Stand-in for the maker's ad service (dg.admob): shows no ad, only logs the calls.
package dg.admob;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import mylibsutil.util.L;

public class AdmobAds {
    private static final String TAG = "AdmobAds";
    private static final AdmobAds INSTANCE = new AdmobAds();
    private boolean mIsShow;

    public static AdmobAds getInstance() {
        return INSTANCE;
    }

    public void setIsShow(boolean isShow) {
        mIsShow = isShow;
    }

    public void addAdView_For_LayoutView(Activity activity, LinearLayout layout, String adId, boolean isBanner) {
        L.d(TAG, "banner " + adId + " (no ad shown, show=" + mIsShow + ")");
    }

    public void addAdView_For_LayoutView(Activity activity, int layoutId, String adId, boolean isBanner) {
        L.d(TAG, "banner " + adId + " (no ad shown)");
    }

    public void addAdView300x250_For_LayoutView(Activity activity, int layoutId, View root, String adId) {
        L.d(TAG, "300x250 " + adId + " (no ad shown)");
    }

    public void iniInterstitialAd(Activity activity, String adId) {
        L.d(TAG, "interstitial " + adId);
    }

    public void iniAdView300x250(Activity activity, String adId) {
        L.d(TAG, "300x250 " + adId);
    }

    public void showInterstitialAd() {
        L.d(TAG, "interstitial (no ad shown)");
    }

    public void showInterstitialAdDelay(int delayMs) {
        L.d(TAG, "interstitial in " + delayMs + " ms (no ad shown)");
    }
}
