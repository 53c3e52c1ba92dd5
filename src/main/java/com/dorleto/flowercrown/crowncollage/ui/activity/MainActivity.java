/*
 * Runs a photo editor that draws an AndEngine scene beneath Android view panels. onCreate wires
 * the view managers, and onCreateScene calls showStart, which builds the scene layers in the
 * background and then opens the photo chooser. A picked photo comes back through onActivityResult,
 * and onReload records its size for later capture. Selection callbacks set spriteTools and
 * typeObject, which the tool buttons then edit, and every edit clears the static isSave flag. Save
 * and share check the storage permission, capture the photo area to a file, and set isSave again;
 * onBackPressed reads that flag to choose between finishing and asking for confirmation.
 */
package com.dorleto.flowercrown.crowncollage.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import base.libs.andengine.BaseGame;
import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

import com.dorleto.flowercrown.crowncollage.AppConst;
import com.dorleto.flowercrown.crowncollage.AppUtils;
import com.dorleto.flowercrown.crowncollage.R;
import com.dorleto.flowercrown.crowncollage.ui.components.HandlerTools;
import com.dorleto.flowercrown.crowncollage.ui.components.ManagerRectanglePhoto;
import com.dorleto.flowercrown.crowncollage.ui.components.ManagerSeekBarForSticker;
import com.dorleto.flowercrown.crowncollage.ui.components.ManagerViewCenter;
import com.dorleto.flowercrown.crowncollage.ui.components.ManagerViewTopBottom;
import com.dorleto.flowercrown.crowncollage.ui.components.MyFile;
import com.dorleto.flowercrown.crowncollage.ui.components.MyScreenCapture;
import com.dorleto.flowercrown.crowncollage.ui.components.RectangleBaseClipping;
import com.dorleto.flowercrown.crowncollage.ui.components.RectangleFilter;
import com.dorleto.flowercrown.crowncollage.ui.components.RectangleFrame;
import com.dorleto.flowercrown.crowncollage.ui.components.RectangleTextAndSticker;
import com.dorleto.flowercrown.crowncollage.ui.dialog.DialogChoosePhoto;
import com.dorleto.flowercrown.crowncollage.ui.dialog.DialogConfirm;
import com.dorleto.flowercrown.crowncollage.ui.dialog.DialogInputText;
import com.dorleto.flowercrown.crowncollage.ui.dialog.DialogSavePhoto;
import com.dorleto.flowercrown.crowncollage.ui.interfaces.IBitmap;
import com.dorleto.flowercrown.crowncollage.ui.interfaces.OnCapture;
import com.dorleto.flowercrown.crowncollage.ui.interfaces.OnFilter;
import com.dorleto.flowercrown.crowncollage.ui.interfaces.OnFrame;
import com.dorleto.flowercrown.crowncollage.ui.interfaces.OnLayoutBottom;
import com.dorleto.flowercrown.crowncollage.ui.interfaces.OnLayoutTools;
import com.dorleto.flowercrown.crowncollage.ui.interfaces.OnLoadImageFromURL;
import com.dorleto.flowercrown.crowncollage.ui.interfaces.OnManagerViewCenter;
import com.dorleto.flowercrown.crowncollage.ui.interfaces.OnSetSpriteForTools;

import dg.admob.AdmobAds;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.view.RenderSurfaceView;

/**
 * Serves as the one listener for the bottom bar, the tool bar, the frame, filter and center
 * panels, sprite selection and permission results, which is why the managers are given this
 * activity in their constructors or setters.
 */
public class MainActivity extends BaseGame implements OnLayoutBottom, OnLayoutTools, OnFrame, OnManagerViewCenter, OnFilter, ActivityCompat.OnRequestPermissionsResultCallback, OnSetSpriteForTools {

    /**
     * Banner height in pixels, subtracted from the editing area's height in addRectangleMain and
     * from the capture height; it is 0 when there was no network at startup.
     */
    public static int PH_BANNER = 0;
    /**
     * True while no edit is unsaved: set on create and after each successful capture, cleared by
     * every edit, and read by onBackPressed.
     */
    public static boolean isSave = true;
    /**
     * Width and height of the loaded photo sprite, written by onReload for TYPE_PHOTO; both stay 0
     * until a photo has loaded, and caculatorRectangleCapture reads them.
     */
    public static int PW_PHOTO = 0;
    public static int PH_PHOTO = 0;

    /**
     * Root clipping area from addRectangleMain; iniUI attaches the photo, frame, text and sticker,
     * and filter layers to it at its full size.
     */
    RectangleBaseClipping mRectangleMain;
    ManagerViewTopBottom managerViewTopBottom;
    ManagerViewCenter managerViewCenter;
    RectangleFrame rectangleFrame;
    /**
     * Lets the crown list open only after the first photo load, not after later photo changes.
     */
    private boolean isFirstLoadImage = true;
    ManagerSeekBarForSticker mManagerSeekBarForSticker;
    ManagerRectanglePhoto managerRectanglePhoto;
    DialogInputText dialogInputText;

    MyScreenCapture myScreenCapture;

    RectangleFilter rectangleFilter;
    public RectangleTextAndSticker rectangleTextAndSticker;

    /**
     * Distinct codes let onRequestPermissionsResult resume either a save or a share once the
     * storage permission is granted.
     */
    int REQUEST_CODE_SAVE = 111;
    int REQUEST_CODE_SHARE = 112;
    /**
     * Sprite that the flip, zoom and rotate buttons act on; null means those buttons do nothing.
     */
    Sprite spriteTools;
    /**
     * -1 means no object is selected; otherwise it holds the selected object's AppConst.TYPE_*.
     */
    int typeObject = -1;
    /**
     * Applies the zoom and rotate steps to spriteTools according to typeObject.
     */
    HandlerTools handlerTools = new HandlerTools();


    @Override
    public void iniConfigScreen() {
        super.iniConfigScreen();
        // Assigned after the super call, so this orientation is the value in place when the method
        // returns.
        ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        // Enabled before the super call, which builds the mEngineOptions that is returned.
        setMultiTouch(true);
        super.onCreateEngineOptions();
        return this.mEngineOptions;
    }

    @Override
    protected void onSetContentView() {
        super.onSetContentView();
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        this.mRenderSurfaceView.setRenderer(this.mEngine, this);

        View v = View.inflate(this, R.layout.activity_main, null);
        this.mainView = (FrameLayout) v.findViewById(R.id.mainView);
        // Index 0 puts the GL surface first in the FrameLayout, so it draws beneath the inflated
        // panels.
        this.mainView.addView(this.mRenderSurfaceView, 0);
        this.layoutAdomb = (LinearLayout) v.findViewById(R.id.layoutAdomb);
        this.setContentView(v);
        // The banner goes into layoutAdomb; the interstitial is prepared here and shown after a
        // save.
        AdmobAds.getInstance().addAdView_For_LayoutView(this, layoutAdomb, "ca-app-pub-0000000000000000/0000000000", true);
        AdmobAds.getInstance().iniInterstitialAd(this, "ca-app-pub-0000000000000000/1111111111");

    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        isSave = true;
        // 50 dp converted to pixels; with no network it drops to 0, so the editing area also takes
        // the banner's space.
        PH_BANNER = (int) ExtraUtils.convertDpToPixel(50, this);
        if (!UtilLib.getInstance().haveNetworkConnection(this)) {
            PH_BANNER = 0;
        }


        // These findID calls look up views inside mainView, which onSetContentView assigns, so it
        // must already be set when they run.
        managerViewTopBottom = new ManagerViewTopBottom(this);
        managerViewTopBottom.findID(mainView);

        managerViewCenter = new ManagerViewCenter(this);
        managerViewCenter.findID(mainView);
        managerViewCenter.managerViewListFrames.setOnFrame(this);
        managerViewCenter.setOnManagerViewCenter(this);

        mManagerSeekBarForSticker = new ManagerSeekBarForSticker(this);
        mManagerSeekBarForSticker.findID(mainView);
    }

    @Override
    protected Scene onCreateScene() {
        super.onCreateScene();
        // Binding on action down keeps a dragged sprite receiving move and up events after the
        // finger leaves it, and front-to-back traversal gives the topmost entity the touch first.
        this.mainScene.setTouchAreaBindingOnActionDownEnabled(true);
        this.mainScene.setOnAreaTouchTraversalFrontToBack();
        this.mainScene.setBackground(new Background(0, 0, 0));
        // The scene is returned at once and filled by the background task that showStart starts.
        showStart();
        return this.mainScene;
    }

    void iniUI() {

        myScreenCapture = new MyScreenCapture();
        // The main area must exist first, because each later layer takes its size from it;
        // children attached later draw on top, so the filter layer covers the frame and the
        // stickers.
        addRectangleMain();
        managerRectanglePhoto = new ManagerRectanglePhoto(this);
        managerRectanglePhoto.onLoadResource();
        managerRectanglePhoto.addRectanglePhoto(this, mRectangleMain, AppConst.TYPE_PHOTO);

        rectangleFrame = new RectangleFrame(this, 0, 0, mRectangleMain.getWidth(), mRectangleMain.getHeight(), mVertexBufferObjectManager);
        mRectangleMain.attachChild(rectangleFrame);


        rectangleTextAndSticker = new RectangleTextAndSticker(this, 0, 0, mRectangleMain.getWidth(), mRectangleMain.getHeight(), mVertexBufferObjectManager);
        rectangleTextAndSticker.setOnSetSpriteForTools(this);
        rectangleTextAndSticker.onLoadResource();
        rectangleTextAndSticker.onAttach();
        mRectangleMain.attachChild(rectangleTextAndSticker);

        // The filter layer and the filter list hold references to each other: the layer is built
        // with the list, and the list is given the layer just below.
        rectangleFilter = new RectangleFilter(this, managerViewCenter.managerViewListFilter, 0, 0, mRectangleMain.getWidth(), mRectangleMain.getHeight(), mVertexBufferObjectManager);
        mRectangleMain.attachChild(rectangleFilter);
        managerViewCenter.managerViewListFilter.setRectangleFilter(rectangleFilter);

    }

    public void showStart() {
        // The background step builds the scene and hides the center panel; the completion step
        // hides the loading view and then shows the photo chooser through the handler helper.
        IDoBackGround mIDoBackGround = new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
                iniUI();
                managerViewCenter.setVisibleLayoutCenter(View.GONE, false);
            }

            @Override
            public void onCompleted() {
                UtilLib.getInstance().hideLoading();
                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        // The static flag is set before the dialog is shown, so a repeated call
                        // here does not open a second chooser.
                        if (!DialogChoosePhoto.isShowDialogChoosePhoto) {
                            DialogChoosePhoto.isShowDialogChoosePhoto = true;
                            DialogChoosePhoto mDialogChoosePhoto = new DialogChoosePhoto(MainActivity.this);
                            mDialogChoosePhoto.show();
                        }
                    }
                });

            }
        };
        // Both the loading view and the start of the background work are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UtilLib.getInstance().showLoading(MainActivity.this);
                UtilLib.getInstance().doBackGround(mIDoBackGround);
            }
        });


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only camera and file results are handled; cancelled results and null data are ignored.
        if (resultCode == RESULT_OK) {


            if (requestCode == AppConst.REQUEST_CODE_CHOOSE_PHOTO_VIA_CAMERA || requestCode == AppConst.REQUEST_CODE_CHOOSE_PHOTO_VIA_FILE) {
                if (data == null)
                    return;
                Uri uri = data.getData();

                // The close callback opens the crown list only for the first photo;
                // isFirstLoadImage stays false after that.
                managerRectanglePhoto.loadPhotoFromURI(uri, new IClose() {
                    @Override
                    public void onClose() {
                        if (isFirstLoadImage) {
                            isFirstLoadImage = false;
                            managerViewCenter.showListCrown();
                        }
                    }
                });

            }

        }
    }

    void addRectangleMain() {
        float pX = 0;
        float pY = ManagerViewTopBottom.PHEIGHT_TOP;
        float pW = ConfigScreen.SCREENWIDTH;
        // Full screen width, starting just below the top bar; for example a 1920 px screen with a
        // 150 top bar, a 200 bottom bar and a 100 banner gives a height of 1920 - 200 - 150 - 100
        // = 1470.
        float pH = ConfigScreen.SCREENHEIGHT - ManagerViewTopBottom.PHEIGHT_BOTTOM - ManagerViewTopBottom.PHEIGHT_TOP - PH_BANNER;
        float pHView = ConfigScreen.SCREENHEIGHT - ManagerViewTopBottom.PHEIGHT_BOTTOM - ManagerViewTopBottom.PHEIGHT_TOP - PH_BANNER;

        if (pH > pHView) {
            pH = pHView;
            pW = (AppConst.WIDTH_FRAME * pH) / AppConst.HEIGHT_FRAME;
            pX = (ConfigScreen.SCREENWIDTH / 2) - (pW / 2);
        }

        // Built as a RectangleFrame and attached straight to the scene, so it is the parent of all
        // the editor layers.
        mRectangleMain = new RectangleFrame(this, pX, pY, pW, pH, mVertexBufferObjectManager);
        mainScene.attachChild(mRectangleMain);
    }

    // Screen area of the photo to capture, centered horizontally
    void caculatorRectangleCapture() {
        // The transparent height is what remains below the photo, so subtracting it again leaves a
        // capture height of exactly PH_PHOTO. With a 1920 screen, a 100 banner, bottom and top
        // bars of 200 and 150, and a 1080 by 1000 photo, the transparent height is 470, the height
        // 1000, x is 0 and y is 1920 - 1000 - 150 = 770. That y is the photo's lower edge counted
        // up from the screen bottom when the photo sits at the top of the area.
        int pHeightTRANSPARENT = ConfigScreen.SCREENHEIGHT - PH_BANNER - ManagerViewTopBottom.PHEIGHT_BOTTOM - ManagerViewTopBottom.PHEIGHT_TOP - PH_PHOTO;
        int pHeightCapture = ConfigScreen.SCREENHEIGHT - PH_BANNER - ManagerViewTopBottom.PHEIGHT_BOTTOM - ManagerViewTopBottom.PHEIGHT_TOP - pHeightTRANSPARENT;
        int pXstartCapture = (ConfigScreen.SCREENWIDTH - PW_PHOTO) / 2;
        int pYstartCapture = ConfigScreen.SCREENHEIGHT - pHeightCapture - ManagerViewTopBottom.PHEIGHT_TOP;
        int pWidthCapture = PW_PHOTO;
        if (PW_PHOTO > PH_PHOTO) {
            // A wider-than-tall photo is treated as centered vertically in the main area: with a
            // 1470 area, y moves down by (1470 - 1000) / 2 = 235, from 770 to 535.
            pYstartCapture = pYstartCapture - (((int) mRectangleMain.getHeight() - PH_PHOTO) / 2);
        }

        myScreenCapture.set(pXstartCapture, pYstartCapture, pWidthCapture, pHeightCapture);
    }

    //---------------------------------------------Callback
    @Override
    public void onFrame(RelativeLayout relativeLayout) {
        // setVisibleLayoutCenter toggles the panel for this layout and returns the resulting
        // visibility, so the bottom button's highlight follows whether the panel opened or closed.
        int visible = managerViewCenter.setVisibleLayoutCenter(relativeLayout);
        managerViewTopBottom.setBtnBottomSelected(relativeLayout, visible);
    }

    @Override
    public void onSticker(RelativeLayout relativeLayout) {
        int visible = managerViewCenter.setVisibleLayoutCenter(relativeLayout);
        managerViewTopBottom.setBtnBottomSelected(relativeLayout, visible);
    }

    @Override
    public void onFilter(RelativeLayout relativeLayout) {
        int visible = managerViewCenter.setVisibleLayoutCenter(relativeLayout);
        managerViewTopBottom.setBtnBottomSelected(relativeLayout, visible);
    }

    @Override
    public void onText(RelativeLayout relativeLayout) {
        // Text uses a dialog and no panel, so the center panel is closed and no bottom button
        // stays highlighted.
        managerViewCenter.setVisibleLayoutCenter(null);
        managerViewTopBottom.setBtnBottomSelected(null, -1);

        // The text dialog is built once and reused; each non-null bitmap it returns becomes a new
        // TYPE_TEXT item and marks the work unsaved.
        if (dialogInputText == null) {
            dialogInputText = new DialogInputText(this, new IBitmap() {
                @Override
                public void onCompleted(Bitmap mBitmap) {
                    if (mBitmap != null) {
                        rectangleTextAndSticker.addItem(mBitmap, AppConst.TYPE_TEXT);
                        isSave = false;
                    }
                }
            });
        }
        dialogInputText.show();

    }

    @Override
    public void onSave(RelativeLayout relativeLayout) {
        managerViewCenter.setVisibleLayoutCenter(null);
        managerViewTopBottom.setBtnBottomSelected(null, -1);
        // When the permission is already granted the save starts now; otherwise a request goes out
        // and onRequestPermissionsResult continues with REQUEST_CODE_SAVE.
        if (isPermissionAllow(REQUEST_CODE_SAVE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            startSavePhoto();
    }

    void startSavePhoto() {
        MyFile.ini(this);
        // Selection borders and delete buttons are hidden first so that they are not in the
        // captured image, and the capture area is then computed from the current photo size.
        rectangleTextAndSticker.hideRectangBorderAndButtonDeleted();
        caculatorRectangleCapture();
        // The timestamp in the name gives each save its own file, whereas share always uses the
        // same name.
        myScreenCapture.capture(MainActivity.this, AppConst.NAME_PHOTO_SAVE + System.currentTimeMillis() + ".png", AppConst.ACTION_SAVE, new OnCapture() {
            @Override
            public void onSuccess(final String pathFile) {
                // The result dialog and the interstitial, delayed by 1000 ms, are posted through
                // the handler helper.
                isSave = true;
                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        DialogSavePhoto mDialogSavePhoto = new DialogSavePhoto(MainActivity.this, pathFile);
                        mDialogSavePhoto.show();

                        AdmobAds.getInstance().showInterstitialAdDelay(1000);
                    }
                });
            }

            @Override
            public void onFail() {
                // A failed capture is only logged, and isSave keeps its previous value.
                L.e("onSave onFail");
            }
        });
    }

    @Override
    public void onShare(RelativeLayout relativeLayout) {
        managerViewCenter.setVisibleLayoutCenter(null);
        managerViewTopBottom.setBtnBottomSelected(null, -1);
        // Same permission gate as save, but a later grant resumes through REQUEST_CODE_SHARE.
        if (isPermissionAllow(REQUEST_CODE_SHARE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            startSavePhotoForShare();
    }

    boolean isPermissionAllow(int requestCode, String permission) {
        // Returns true only when the permission is already held; otherwise it requests it and
        // returns false, and the caller's action resumes in onRequestPermissionsResult.
        boolean result = false;
        if (AppUtils.isPermissionAllow(this, permission))
            result = true;
        else
            AppUtils.requestPermission(this, permission, requestCode);
        return result;
    }

    void startSavePhotoForShare() {
        MyFile.ini(this);
        rectangleTextAndSticker.hideRectangBorderAndButtonDeleted();
        caculatorRectangleCapture();
        myScreenCapture.capture(MainActivity.this, AppConst.NAME_PHOTO_SHARE + ".png", AppConst.ACTION_SHARE, new OnCapture() {
            @Override
            public void onSuccess(final String pathFile) {
                isSave = true;
                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        // The shared text is the share message, the store link base and this
                        // package name joined together.
                        UtilLib.getInstance().shareImageAndText(MainActivity.this, pathFile, MainActivity.this.getPackageName(), AppConst.MESSAGE_SHARE + AppConst.BASE_GOOGLE_PLAY + MainActivity.this.getPackageName());
                    }
                });
            }

            @Override
            public void onFail() {
                L.e("onSave onFail");
            }
        });
    }

    @Override
    public void onMore() {
        UtilLib.getInstance().nextMyListAppOnGooglePlay(this, "TOP EDITORS' CHOICE");
    }

    @Override
    public void onHideViewCenter() {
        // The center panel was hidden, so no bottom button stays selected.
        managerViewTopBottom.setBtnBottomSelected(null, View.GONE);
    }

    @Override
    public void onItemFrameClick(int index) {
        // The URL is the root, the app folder, the thumbnail prefix, the index and the format
        // joined together, so index 3 puts "3" just before the format; the frame is loaded without
        // a completion callback.
        String url = AppConst.LINK_ROOT + AppConst.FOLDER_APP + AppConst.PREFIX_THUMB_FRAME + index + AppConst.FORMAT_FRAME;
        rectangleFrame.load(url, null);
    }


    public void onStickerEmoticonClick(Bitmap bitmap) {
        // A null bitmap is ignored; otherwise the sticker is added as a TYPE_STICKER item and the
        // work becomes unsaved.
        if (bitmap != null) {
            rectangleTextAndSticker.addItem(bitmap, AppConst.TYPE_STICKER);
            isSave = false;
        }
    }

    @Override
    public void onItemFilterClick(int index) {
        // Same pattern as frames; after a successful load the filter's intensity seek bar is shown
        // through the handler helper.
        String url = AppConst.LINK_ROOT + AppConst.FOLDER_FILTER + AppConst.ASSET_FOLDER_FILTER_NAME + index + AppConst.FORMAT_FILLTER;
        rectangleFilter.load(url, new OnLoadImageFromURL() {
            @Override
            public void onCompleted(Bitmap mBitmap) {
                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        managerViewCenter.managerViewListFilter.showLayoutSeekbar();
                    }
                });

            }

            @Override
            public void onFail() {

            }
        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The permission is checked again rather than read from grantResults; when granted, the
        // pending save or share runs now.
        if (requestCode == REQUEST_CODE_SAVE) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startSavePhoto();
            } else {
                // A rationale of true means the user can still be asked, so a dialog offers to
                // request again; false after a refusal means the system will not ask again, so the
                // user is sent to the app settings instead.
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_CODE_SAVE);
                else openAppSettings();
            }
        } else if (requestCode == REQUEST_CODE_SHARE) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startSavePhotoForShare();

            } else {
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_CODE_SHARE);
                else openAppSettings();
            }
        }
    }

    void showDenyDialog(final String permission, final int requestCode) {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Requests again with the same code, so the answer returns to
                // onRequestPermissionsResult and resumes the same action.
                AppUtils.requestPermission(MainActivity.this, permission, requestCode);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    void openAppSettings() {
        AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's system settings page, where the storage permission can be
                // granted by hand.
                ExtraUtils.openAppSettings(MainActivity.this, MainActivity.this.getPackageName());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    //-----------------OnLayoutTools
    @Override
    public void onChangePhoto() {
        // Opens the photo chooser unless the static flag says that one is already showing.
        if (!DialogChoosePhoto.isShowDialogChoosePhoto) {
            DialogChoosePhoto mDialogChoosePhoto = new DialogChoosePhoto(MainActivity.this);
            mDialogChoosePhoto.show();
        }
    }

    @Override
    public void onFlipV() {
        if (spriteTools != null) {
            // Each flip toggles the selected sprite's current state, so a second press undoes the
            // first.
            spriteTools.setFlippedVertical(!spriteTools.isFlippedVertical());
            isSave = false;
        }
    }

    @Override
    public void onFlipH() {
        if (spriteTools != null) {
            spriteTools.setFlippedHorizontal(!spriteTools.isFlippedHorizontal());
            isSave = false;
        }
    }

    @Override
    public void onZoomIn(int action) {
        if (spriteTools != null) {
            // Zoom-in and zoom-out pass steps of 0.01 and -0.01, and the two rotations pass -1 and
            // 1, together with the button action, to handlerTools.
            handlerTools.zoom(MainActivity.this, spriteTools, typeObject, action, 0.01f);
            isSave = false;
        }
    }

    @Override
    public void onZoomOut(int action) {
        if (spriteTools != null) {
            handlerTools.zoom(MainActivity.this, spriteTools, typeObject, action, -0.01f);
            isSave = false;
        }

    }

    @Override
    public void onRotateL(int action) {
        if (spriteTools != null) {
            handlerTools.rotate(MainActivity.this, spriteTools, typeObject, action, -1f);
            isSave = false;
        }

    }

    @Override
    public void onRotateR(int action) {
        if (spriteTools != null) {
            handlerTools.rotate(MainActivity.this, spriteTools, typeObject, action, 1f);
            isSave = false;
        }

    }

    @Override
    public void onShowHide(int visible) {
        // Showing the tools hides the bottom bar; hiding them brings the bottom bar back and also
        // hides the sticker seek bar.
        if (visible == View.VISIBLE) {
            managerViewTopBottom.setVisibleLayoutBottom(View.GONE, true);
        } else {
            managerViewTopBottom.setVisibleLayoutBottom(View.VISIBLE, true);
            mManagerSeekBarForSticker.setVisibleManagerSeekBarForSticker(View.GONE);
        }
    }

    //-------RectangleTextAndSticker
    @Override
    public void onSetSpriteForTools(Sprite mSprite, int type) {
        // The sprite and its type become the target of every tool button until the next selection
        // or a delete.
        spriteTools = mSprite;
        typeObject = type;
        managerViewTopBottom.managerViewTools.setVisibleLayoutTools(View.VISIBLE, true, type);
        // Only stickers (TYPE_STICKER) get the seek bar. Any other selection clears the border on the
        // text and stickers and hides the seek bar.
        if (type == AppConst.TYPE_STICKER) {
            mManagerSeekBarForSticker.setVisibleManagerSeekBarForSticker(View.VISIBLE);
            // The seek bar is bound to this sticker so that its changes apply to the selected
            // sprite.
            mManagerSeekBarForSticker.setSticker(mSprite);
        } else {
            rectangleTextAndSticker.hideRectangBorderAndButtonDeleted();
            mManagerSeekBarForSticker.setVisibleManagerSeekBarForSticker(View.GONE);
        }


    }

    @Override
    public void onReload(Sprite mSprite, int type) {
        // Only a photo reload (TYPE_PHOTO) resizes the overlays and records the photo size that
        // caculatorRectangleCapture uses.
        if (type == AppConst.TYPE_PHOTO) {
            // The text and sticker layer and the filter layer are resized to match the new photo
            // sprite.
            rectangleTextAndSticker.resizeRectangleContent(mSprite);
            rectangleFilter.resizeRectangleFilter(mSprite);
            PW_PHOTO = (int) mSprite.getWidth();
            PH_PHOTO = (int) mSprite.getHeight();
        }
    }

    @Override
    public void onDeleteSprite() {
        // The tool layout is hidden and the selection cleared, so the tool buttons do nothing
        // until another sprite is chosen.
        managerViewTopBottom.managerViewTools.setVisibleLayoutTools(View.GONE, true, AppConst.TYPE_PHOTO);
        spriteTools = null;
        isSave = false;
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Checks run in order: saved work finishes at once, an open center panel is closed, and
        // otherwise a confirm dialog appears; after adding a sticker with the frame list open, the
        // first back closes the list and the second shows the dialog.
        if (isSave)
            this.finish();
        else if (managerViewCenter.isVisible())
            managerViewCenter.setVisibleLayoutCenter(View.GONE, true);
        else {
            DialogConfirm dialogConfirm = new DialogConfirm(this);
            dialogConfirm.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A tracking event is sent each time the activity resumes.
        AppUtils.sendTracker(getApplication());
    }
}
