/*
 * Shows the photo files passed in the intent as a swipeable full-screen pager, opening at the
 * photo whose absolute path matches the selected path. Back, share, set-as-live-wallpaper and
 * delete icons sit alongside, with a banner ad. The pager is filled only after its first layout
 * and only with read-storage permission. Without that permission it is requested, and the answer
 * either fills the pager or leads to a deny dialog or a reminder dialog. The activity, its adapter
 * and the delete flow all share mPhotoFiles: a delete removes the entry from it and rebuilds the
 * pager at the first photo.
 */
package com.dorleto.flowercrown.crowncollage.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorleto.flowercrown.crowncollage.AppConst;
import com.dorleto.flowercrown.crowncollage.AppUtils;
import com.dorleto.flowercrown.crowncollage.R;
import com.dorleto.flowercrown.crowncollage.ui.fragment.BaseFragment;
import com.dorleto.flowercrown.crowncollage.ui.livewallpaper.MainLiveWallpaperService;

import dg.admob.AdmobAds;

import java.io.File;
import java.util.List;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class PhotoDetailActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    @Bind(R.id.pager_photo) ViewPager mPager;
    @Bind(R.id.image_back) ImageView mImageBack;
    @Bind(R.id.image_share_photo) ImageView mImageShare;
    @Bind(R.id.image_set_wallpaper) ImageView mImageSetWallpaper;
    @Bind(R.id.image_delete_photo) ImageView mImageDelete;
    
    private final static String TAG = "PhotoDetailActivity";
    private static final int REQUEST_CODE_SHOW_PHOTO = 2222;
    private List<File> mPhotoFiles;
    private int mInitialPosition = 0;
    private ListImageAdapter mAdapter;
    private int mTargetWidth = 0;
    private int mTargetHeigh = 0;
    /**
     * Icon size is scaled from a 150x180 icon drawn for a 720x1280 screen.
     */
    private static final int ICON_ORIGIN_WIDTH = 150;
    private static final int ICON_ORIGIN_HEIGHT = 180;
    private static final int MENU_ORIGIN_WIDTH = 720;
    private static final int MENU_ORIGIN_HEIGHT = 1280;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_photo);
        ButterKnife.bind(this);
        resizeToolAction();
        Bundle bundle = getIntent().getExtras();
        String imageSelectedPath = bundle.getString(AppConst.BUNDLE_KEY_IMAGE_SELECTED);
        mPhotoFiles = (List<File>) bundle.getSerializable(AppConst.BUNDLE_KEY_LIST_PHOTO);
        if(mPhotoFiles != null){
            L.d(TAG, "INITIAL POSITION: " + mInitialPosition);
            int size = mPhotoFiles.size();
            // Finds the selected photo by exact absolute-path match; with no match
            // mInitialPosition stays 0 and the pager opens on the first photo.
            for(int i = 0; i < size; i++){
                String path = mPhotoFiles.get(i).getAbsolutePath();
                if(path.equals(imageSelectedPath)){
                    mInitialPosition = i;
                    L.d(TAG,"INITIAL POSITION:"+ mInitialPosition);
                    break;
                }
            }
            // Waits for the pager's first layout so that its width and height are known, records
            // them, fills the pager, then removes itself so that this runs once.
            mPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override public void onGlobalLayout() {
                    mTargetWidth = mPager.getWidth();
                    mTargetHeigh = mPager.getHeight();
                    showListPhoto();
                    ExtraUtils.removeGlobalOnLayoutListener(mPager, this);
                }
            });
        }

        AdmobAds.getInstance().addAdView_For_LayoutView(this, R.id.layoutAdmob, "YOUR_ADMOB_BANNER_ID", true);

    }

    private void resizeToolAction() {
        DisplayMetrics dm = ExtraUtils.getDisplayInfo(this);
        final int screenWidth = dm.widthPixels;
        final int screenHeight = dm.heightPixels;
        // Each side scales by its own screen ratio; e.g. a 1080x1920 screen gives 1080*150/720 =
        // 225 wide and 1920*180/1280 = 270 high. Multiplying before dividing leaves the integer
        // rounding to the last step.
        int iconWidth = screenWidth * ICON_ORIGIN_WIDTH /MENU_ORIGIN_WIDTH;
        int iconHeight = screenHeight * ICON_ORIGIN_HEIGHT /MENU_ORIGIN_HEIGHT;
        ExtraUtils.setLayoutParams(mImageBack, iconWidth, iconHeight);
        ExtraUtils.setLayoutParams(mImageShare, iconWidth, iconHeight);
        ExtraUtils.setLayoutParams(mImageSetWallpaper, iconWidth, iconHeight);
        ExtraUtils.setLayoutParams(mImageDelete, iconWidth, iconHeight);
        // The back icon is sized again as a square of PERCENT_TOP percent of the screen height,
        // which replaces the size set just above. screenHeight/100 is integer division, so 1920
        // gives 19 per percent.
        int displayHeight = (screenHeight/100) * AppConst.PERCENT_TOP;
        ExtraUtils.setLayoutParams(mImageBack,displayHeight, displayHeight);
    }

    @Override @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only answers to this activity's read-storage request are handled; other request codes
        // are ignored.
        if (requestCode == REQUEST_CODE_SHOW_PHOTO) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showListPhoto();
                L.e("Click button isPermissionAllow");
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                L.e("Click button DENIED");
                AppUtils.showRememberDialog(this);
            } else {
                L.e("DENIED");
                showDenyDialog();
            }
        }
    }

    private void showDenyDialog() {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // Asks again with the same request code, so the answer comes back to
                // onRequestPermissionsResult.
                requestPermission();
            }
        });
    }

    @OnClick({R.id.image_back, R.id.image_share_photo, R.id.image_set_wallpaper, R.id.image_delete_photo})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.image_share_photo:
                // Share, set-wallpaper and delete need the pager's adapter set (read permission
                // given) and a non-empty list.
                if (mAdapter != null && mPhotoFiles.size() > 0) {
                    shareImage(getCurrentPhoto());
                }
                break;
            case R.id.image_set_wallpaper:
                if (mAdapter != null && mPhotoFiles.size() > 0) {
                    // The path is stored under the key that MainLiveWallpaperService declares, and
                    // then the live wallpaper chooser for that service is opened.
                    File currentPhoto = getCurrentPhoto();
                    String path = currentPhoto.getAbsolutePath();
                    SharePrefUtils.putString(MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND, path);
                    UtilLib.getInstance().nextChoseLiveWallpaper(this, MainLiveWallpaperService.class);
                }
                break;
            case R.id.image_delete_photo:
                if (mAdapter != null && mPhotoFiles.size() > 0) {
                    deletePhoto(getCurrentPhoto());
                }
                break;
            default:
                break;
        }
    }

    private File getCurrentPhoto() {
        // Builds a fresh ImageFragment for the current index just to read its file, so the result
        // is the entry of mPhotoFiles at mPager.getCurrentItem(), not the fragment on screen.
        return ((ImageFragment) ((ListImageAdapter) mPager.getAdapter()).getItem(mPager.getCurrentItem())).getImageSource();
    }

    private void requestPermission() {
        AppUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_CODE_SHOW_PHOTO);
    }

    private void showListPhoto() {
        if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // An empty or missing list shows "NO PHOTO" and closes the screen; deleting the last
            // photo ends the activity this way.
            if (mPhotoFiles != null && mPhotoFiles.size() > 0) {
                // A new adapter each time rebuilds every page from mPhotoFiles, and setCurrentItem
                // then jumps to mInitialPosition.
                mAdapter = new ListImageAdapter(getSupportFragmentManager());
                mPager.setAdapter(mAdapter);
                mPager.setCurrentItem(mInitialPosition);
            } else {
                T.show("NO PHOTO");
                finish();
            }
        } else {
            requestPermission();
        }
    }

    /**
     * Pages read mPhotoFiles directly, so getCount and getItem follow the current list.
     */
    private class ListImageAdapter extends FragmentStatePagerAdapter {
        public ListImageAdapter(FragmentManager fm) {
            super(fm);
        }

        public void removePosition(int position) {
            // Removing from the shared list moves each later photo down one index, and
            // notifyDataSetChanged then redraws the pages.
            mPhotoFiles.remove(position);
            notifyDataSetChanged();
        }

        @Override public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
            // so no page keeps showing a removed file.
            return POSITION_NONE;
        }

        @Override public Fragment getItem(int position) {
            return new ImageFragment(mPhotoFiles.get(position));
        }

        @Override public int getCount() {
            return mPhotoFiles.size();
        }
    }

    /**
     * Holds the file given to its constructor, also in its arguments, from which a page that the
     * pager restores (after rotation) reads it. CENTER shows the image unscaled in the middle of
     * the page.
     */
    @SuppressLint("ValidFragment")
    public static class ImageFragment extends BaseFragment {
        private File mImageFile;
        private ImageView mImage;

        public ImageFragment() {
        }

        public ImageFragment(File image) {
            mImageFile = image;
            Bundle args = new Bundle();
            args.putSerializable("IMAGE_FILE", image);
            setArguments(args);
        }

        public File getImageSource() {
            return mImageFile;
        }

        @Nullable @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            mImageFile = (File) getArguments().getSerializable("IMAGE_FILE");
            mImage = new ImageView(getContext());
            mImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mImage.setScaleType(ImageView.ScaleType.CENTER);

            return mImage;
        }

        @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            AppUtils.displayImage(getContext(), mImage, mImageFile, R.drawable.mylibsutil_bg_null, R.drawable.mylibsutil_bg_null);

        }

    }

    private void deletePhoto(final File file) {
        // A null file, or one already gone from storage, returns without asking.
        if (file == null || !file.exists()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setMessage(R.string.message_confirm_delete_photo);
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // The list and pager change only if the file was really deleted from storage; a
                // failed delete just closes the dialog.
                if (file != null && file.delete()) {
                    T.show("Photo Deleted");
                    mAdapter.removePosition(mPager.getCurrentItem());
                    // After a delete the pager is rebuilt at the first photo, and the static
                    // PhotoGalleryActivity.FILE_CHANGED flag is set.
                    mInitialPosition = 0;
                    showListPhoto();
                    PhotoGalleryActivity.FILE_CHANGED = true;
                }
                dialog.dismiss();
            }
        });
        // NO has no listener; it just closes the dialog, as cancelling does, since the dialog is
        // cancelable.
        builder.setNegativeButton("NO", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void shareImage(File file) {
        UtilLib.getInstance().shareImageAndText(this, file.getAbsolutePath(), "Share Photo", "");

    }

}
