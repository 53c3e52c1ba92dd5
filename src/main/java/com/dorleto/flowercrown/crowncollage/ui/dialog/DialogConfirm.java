/*
 * Yes calls finish on the activity. No has a null listener, so, like dismissing, it only closes
 * the dialog and the editor stays as it was.
 */
package com.dorleto.flowercrown.crowncollage.ui.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dorleto.flowercrown.crowncollage.R;
import com.dorleto.flowercrown.crowncollage.ui.activity.MainActivity;

/**
 * Asks before leaving the editor with unsaved work: yes closes the editor, no stays.
 */
public class DialogConfirm extends AlertDialog {

    public DialogConfirm(final MainActivity mainActivity) {
        super(mainActivity);
        setMessage(mainActivity.getString(R.string.message_confirm_leave_editor));
        setButton(BUTTON_POSITIVE, mainActivity.getString(R.string.text_button_yes), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mainActivity.finish();
            }
        });
        // The cast picks the DialogInterface.OnClickListener overload of setButton for null.
        setButton(BUTTON_NEGATIVE, mainActivity.getString(R.string.text_button_no), (OnClickListener) null);
    }
}
