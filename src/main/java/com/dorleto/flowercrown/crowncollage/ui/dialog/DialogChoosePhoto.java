package com.dorleto.flowercrown.crowncollage.ui.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.dorleto.flowercrown.crowncollage.AppConst;
import com.dorleto.flowercrown.crowncollage.R;
import com.dorleto.flowercrown.crowncollage.ui.activity.MainActivity;

/**
 * Picks the photo to edit from the gallery or the camera; the result comes back to
 * MainActivity.onActivityResult with the matching request code.
 */
public class DialogChoosePhoto extends AlertDialog {

    /**
     * True while a chooser is showing, so a second one is not stacked on it.
     */
    public static boolean isShowDialogChoosePhoto = false;

    public DialogChoosePhoto(final MainActivity mainActivity) {
        super(mainActivity);
        setTitle(R.string.editor_choose_photo);
        setButton(BUTTON_POSITIVE, mainActivity.getString(R.string.editor_gallery), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                mainActivity.startActivityForResult(intent, AppConst.REQUEST_CODE_CHOOSE_PHOTO_VIA_FILE);
            }
        });
        setButton(BUTTON_NEUTRAL, mainActivity.getString(R.string.editor_camera), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mainActivity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), AppConst.REQUEST_CODE_CHOOSE_PHOTO_VIA_CAMERA);
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShowDialogChoosePhoto = false;
            }
        });
    }

    @Override
    public void show() {
        isShowDialogChoosePhoto = true;
        super.show();
    }
}
