/*
 * Decodes the file at path at full size into an ImageView that fits its bounds to the picture, and
 * shows it with the path as the message; OK only closes.
 */
package com.dorleto.flowercrown.crowncollage.ui.dialog;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.dorleto.flowercrown.crowncollage.R;
import com.dorleto.flowercrown.crowncollage.ui.activity.MainActivity;

/**
 * Shows the picture just saved and where it was written.
 */
public class DialogSavePhoto extends AlertDialog {

    public DialogSavePhoto(MainActivity mainActivity, String path) {
        super(mainActivity);
        ImageView imageView = new ImageView(mainActivity);
        imageView.setAdjustViewBounds(true);
        // decodeFile gives null for a missing or unreadable file, which leaves the view empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        setTitle(R.string.title_photo_saved);
        setMessage(path);
        setView(imageView);
        setButton(BUTTON_POSITIVE, mainActivity.getString(android.R.string.ok), (OnClickListener) null);
    }
}
