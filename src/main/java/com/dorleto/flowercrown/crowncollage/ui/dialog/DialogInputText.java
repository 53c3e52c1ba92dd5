/*
 * Shows an EditText. OK trims the text, renders it with textToBitmap and hands the result,
 * possibly null, to IBitmap, then clears the field so the dialog starts empty if shown again.
 * Cancel only closes.
 */
package com.dorleto.flowercrown.crowncollage.ui.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.EditText;

import com.dorleto.flowercrown.crowncollage.R;
import com.dorleto.flowercrown.crowncollage.ui.activity.MainActivity;
import com.dorleto.flowercrown.crowncollage.ui.interfaces.IBitmap;

/**
 * Takes a text; OK renders it to a Bitmap for IBitmap (null when the text is empty).
 */
public class DialogInputText extends AlertDialog {

    public DialogInputText(MainActivity mainActivity, final IBitmap iBitmap) {
        super(mainActivity);
        final EditText editText = new EditText(mainActivity);
        // A fixed id lets the framework save and restore the field's text along with the view
        // state.
        editText.setId(android.R.id.edit);
        editText.setHint(R.string.editor_input_hint);
        setView(editText);
        setButton(BUTTON_POSITIVE, mainActivity.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                iBitmap.onCompleted(textToBitmap(editText.getText().toString().trim()));
                editText.setText("");
            }
        });
        setButton(BUTTON_NEGATIVE, mainActivity.getString(android.R.string.cancel), (OnClickListener) null);
    }

    /**
     * One line of the picture per line of the text, white with a dark shadow.
     */
    static Bitmap textToBitmap(String text) {
        // Text that is empty after trimming, such as only spaces, gives null instead of a bitmap.
        if (text.isEmpty())
            return null;
        String[] lines = text.split("\n");
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(64);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(4, 2, 2, Color.DKGRAY);
        float lineHeight = paint.getFontSpacing();
        // Starting at 1 keeps the width at least 1 px for createBitmap.
        float width = 1;
        for (String line : lines)
            width = Math.max(width, paint.measureText(line));
        // 4 px of margin on each side: a widest line of 300 px and two lines at spacing 75 give
        // 308 × 158.
        Bitmap bitmap = Bitmap.createBitmap((int) width + 8, (int) (lineHeight * lines.length) + 8, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < lines.length; i++)
            canvas.drawText(lines[i], 4, 4 - paint.ascent() + i * lineHeight, paint);
        return bitmap;
    }
}
