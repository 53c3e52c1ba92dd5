/*
 * Robolectric tests drive MainActivity, the editor, through choosing a photo, fitting it to the
 * main area, crowns, filters, stickers and text, and check both the Android views and the scene's
 * sprites. setUp resets static state and builds the activity, then waits until the photo chooser
 * dialog it opens on start is the latest dialog. loadPhoto answers the picker's request with a
 * generated PNG file and blocks until MainActivity.PW_PHOTO turns positive. Most other tests start
 * with that call. The shared waitFor from MenuActivityTest idles the main looper in a loop until a
 * condition holds, because lists, frames and photos arrive from background work.
 */
package com.dorleto.flowercrown.crowncollage.ui.activity;

import static com.dorleto.flowercrown.crowncollage.ui.activity.MenuActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorleto.flowercrown.crowncollage.R;
import com.dorleto.flowercrown.crowncollage.TestServer;
import com.dorleto.flowercrown.crowncollage.ui.components.RectangleFilter;
import com.dorleto.flowercrown.crowncollage.ui.dialog.DialogChoosePhoto;
import com.dorleto.flowercrown.crowncollage.ui.dialog.DialogInputText;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 9-14: the editor's scene, a photo, crowns, filters, stickers and text. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * The chooser's positive button starts the gallery pick and its neutral button the camera;
     * job9 checks the request codes, 1 for the gallery and 0 for the camera.
     */
    static final int GALLERY = AlertDialog.BUTTON_POSITIVE, CAMERA = AlertDialog.BUTTON_NEUTRAL;
    /**
     * Each test gets a fresh folder for its generated pictures, and JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    MainActivity activity;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // Static fields outlive a single test, so they are reset before the activity is built.
        // They are the chooser's showing flag, the filter alpha (40, the starting value job12
        // expects) and the photo width marker that loadPhoto waits on.
        DialogChoosePhoto.isShowDialogChoosePhoto = false;
        RectangleFilter.publicAlpha = 40;
        MainActivity.PW_PHOTO = 0;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The editor opens the chooser by itself on start, so every test begins with it showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogChoosePhoto);
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    void click(View v) {
        v.performClick();
        // Idling runs the work that click handlers post to the main looper before the test checks
        // its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The i-th item of a list the managers build in the background (layout_linearlayout inside it). */
    ViewGroup item(int listId, int i) throws Exception {
        ViewGroup list = (ViewGroup) view(listId);
        waitFor(() -> list.getChildCount() > 0);
        // Only the first child is waited for; the items are read from that container, so an index
        // past those built so far would fail here.
        return (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(i);
    }

    /** Picks a w x h picture through the chooser's button; the picker answers with its file. */
    void loadPhoto(int button, int w, int h) throws Exception {
        // After a previous load the chooser is closed, so a second loadPhoto in the same test
        // reopens it through btnChangePhoto first.
        if (!ShadowDialog.getLatestDialog().isShowing())
            click(view(R.id.btnChangePhoto));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
        File file = folder.newFile();
        // A new BufferedImage has all-zero pixels, so the file is a black PNG whose only
        // meaningful property is its w x h size.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", file);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // PW_PHOTO is cleared right before the result is delivered so that the wait below can't
        // pass on the previous photo's value.
        MainActivity.PW_PHOTO = 0;
        // The result carries the file's Uri as its data, as a picker would.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(() -> MainActivity.PW_PHOTO > 0);
    }

    @Test
    public void job9_editorOpensTheChooserOnce() {
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        click(view(R.id.btnChangePhoto));
        // While the first chooser is showing, the change-photo button must not create another
        // dialog.
        assertSame("no second chooser while one shows", chooser, ShadowDialog.getLatestDialog());

        click(((AlertDialog) chooser).getButton(CAMERA));
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Request code 0 marks the camera request; the gallery request below uses 1.
        assertEquals(0, camera.requestCode);
        assertFalse(chooser.isShowing());

        click(view(R.id.btnChangePhoto));
        Dialog again = ShadowDialog.getLatestDialog();
        // Once the first chooser has been dismissed by a choice, the button builds a new dialog
        // rather than reshowing the old one.
        assertNotSame(chooser, again);
        click(((AlertDialog) again).getButton(GALLERY));
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());
        assertEquals(1, gallery.requestCode);
    }

    @Test
    public void job10_photoFitsTheAreaAndOpensTheCrownList() throws Exception {
        // A pick that brings no picture changes nothing.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(GALLERY));
        // RESULT_OK with a null data intent is a pick that returned no picture.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view(R.id.layoutParentListFrames).getVisibility());
        assertEquals(null, activity.spriteTools);

        // The area size is read before loading so the expected fit can be computed from it.
        float areaW = activity.mRectangleMain.getWidth(), areaH = activity.mRectangleMain.getHeight();
        // An 800 x 400 photo has a 2:1 ratio, so it is scaled to the area's width and half that
        // height. For example, a 720-wide area gives 720 x 360, with Y = (areaH - 360) / 2.
        loadPhoto(GALLERY, 800, 400);
        Sprite photo = activity.spriteTools;
        assertEquals(1, activity.typeObject);
        assertEquals(areaW, photo.getWidth(), 0.5f);
        assertEquals(areaW / 2, photo.getHeight(), 0.5f);
        assertEquals("a landscape photo is centred down", (areaH - photo.getHeight()) / 2, photo.getY(), 0.5f);
        assertEquals(View.VISIBLE, view(R.id.layoutParentListFrames).getVisibility());
        // The filter rectangle takes the photo's fitted height so a filter covers only the
        // picture.
        assertEquals(photo.getHeight(), activity.rectangleFilter.getHeight(), 0.5f);

        // A 100 x 1000 portrait fits the height instead: height = areaH, width = areaH / 10, and X
        // centres it horizontally.
        loadPhoto(CAMERA, 100, 1000);
        Sprite portrait = activity.spriteTools;
        assertEquals(areaH, portrait.getHeight(), 0.5f);
        assertEquals(0, portrait.getY(), 0);
        assertEquals((areaW - portrait.getWidth()) / 2, portrait.getX(), 0.5f);
        // Loading a new photo detaches the previous sprite from the scene.
        assertEquals("the old photo is gone", null, photo.getParent());
    }

    @Test
    public void job11_crownTapShowsTheFrameOverThePhoto() throws Exception {
        loadPhoto(GALLERY, 300, 400);
        ViewGroup crown1 = item(R.id.layoutListFrames, 0), crown2 = item(R.id.layoutListFrames, 1);
        click(crown1);
        // Frames load in the background; exactly one child in rectangleFrame means the crown is in
        // place.
        waitFor(() -> activity.rectangleFrame.getChildCount() == 1);
        Sprite frame = (Sprite) activity.rectangleFrame.getChildByIndex(0);
        // The frame's texture is 600 wide, and the sprite is stretched to the main area's width
        // whatever that is.
        assertEquals(600, frame.getTextureRegion().getWidth(), 0);
        assertEquals(activity.mRectangleMain.getWidth(), frame.getWidth(), 0);
        assertEquals(View.VISIBLE, crown1.findViewById(R.id.image_icon_check).getVisibility());

        // The selected crown again loads nothing; another one replaces it and takes the check.
        click(crown1);
        // There is no condition to wait for when nothing should change, so about 300 ms of
        // sleeping and idling gives a stray load time to land.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertSame(frame, activity.rectangleFrame.getChildByIndex(0));
        click(crown2);
        waitFor(() -> activity.rectangleFrame.getChildByIndex(0) != frame);
        // Still one child: the second crown replaced the first instead of being stacked on it.
        assertEquals(1, activity.rectangleFrame.getChildCount());
        assertEquals(View.GONE, crown1.findViewById(R.id.image_icon_check).getVisibility());
        assertEquals(View.VISIBLE, crown2.findViewById(R.id.image_icon_check).getVisibility());
    }

    @Test
    public void job12_filterShowsAt40AndFollowsTheSeekBar() throws Exception {
        loadPhoto(GALLERY, 300, 400);
        click(view(R.id.btnShowHide));
        click(view(R.id.btnFilter));
        assertEquals(View.VISIBLE, view(R.id.layoutParentListFilter).getVisibility());
        assertTrue(view(R.id.btnFilter).isSelected());
        click(item(R.id.layoutListFilter, 0));
        // The seek bar appears only after the chosen filter has loaded in the background.
        waitFor(() -> view(R.id.layoutSeekBar).getVisibility() == View.VISIBLE);
        IEntity filter = activity.rectangleFilter.getChildByIndex(0);
        SeekBar seekBar = (SeekBar) view(R.id.seekBarAlpha);
        TextView txtAlpha = (TextView) view(R.id.txtAlpha);
        // Alpha is the seek bar progress divided by 100: progress 40 gives 0.4, shown as "40 %".
        assertEquals(0.4f, filter.getAlpha(), 0.001f);
        assertEquals(40, seekBar.getProgress());
        assertEquals("40 %", txtAlpha.getText().toString());

        // setProgress from code still reaches the activity's listener, which applies the value to
        // the filter and the label.
        seekBar.setProgress(70);
        assertEquals(0.7f, filter.getAlpha(), 0.001f);
        assertEquals("70 %", txtAlpha.getText().toString());
        // The next filter keeps the alpha chosen.
        click(item(R.id.layoutListFilter, 1));
        waitFor(() -> activity.rectangleFilter.getChildByIndex(0) != filter);
        // A newly chosen filter is created with the current alpha (0.7), not the starting 40.
        assertEquals(0.7f, activity.rectangleFilter.getChildByIndex(0).getAlpha(), 0.001f);
        assertEquals(70, seekBar.getProgress());
        // The filter button again closes the list and its seek bar.
        click(view(R.id.btnFilter));
        assertEquals(View.GONE, view(R.id.layoutSeekBar).getVisibility());
        assertFalse(view(R.id.btnFilter).isSelected());
    }

    @Test
    public void job13_emoticonTapAddsASelectedSticker() throws Exception {
        loadPhoto(GALLERY, 300, 400);
        click(view(R.id.btnShowHide));
        click(view(R.id.btnSticker));
        assertEquals(View.VISIBLE, view(R.id.layoutParentSticker).getVisibility());
        // The first emoticon is the first child of the list's inner container, and adding it is
        // synchronous, so no wait is needed.
        click(((ViewGroup) ((ViewGroup) view(R.id.layoutListSticker)).getChildAt(0)).getChildAt(0));
        assertEquals(1, activity.rectangleTextAndSticker.getChildCount());
        assertSame(activity.rectangleTextAndSticker.getChildByIndex(0), activity.spriteTools);
        // typeObject records the kind of the selected object: 1 after a photo load, 2 for a
        // sticker, 3 for text.
        assertEquals(2, activity.typeObject);
        // Adding a sticker marks the picture as unsaved.
        assertFalse(MainActivity.isSave);
        assertEquals(View.VISIBLE, view(R.id.layoutSeekBarSticker).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.layoutTools).getVisibility());
    }

    @Test
    public void job14_textOkAddsTheTextAndEmptyTextNothing() throws Exception {
        loadPhoto(GALLERY, 300, 400);
        click(view(R.id.btnShowHide));
        click(view(R.id.btnText));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogInputText);
        // Confirming with empty text must add nothing and leave isSave true.
        click(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(0, activity.rectangleTextAndSticker.getChildCount());
        assertTrue(MainActivity.isSave);

        // The same DialogInputText instance is reused on the second tap, so the earlier reference
        // is still used to type into it.
        click(view(R.id.btnText));
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("Crown me");
        click(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
        assertEquals(1, activity.rectangleTextAndSticker.getChildCount());
        assertSame(activity.rectangleTextAndSticker.getChildByIndex(0), activity.spriteTools);
        // The text becomes the only child of rectangleTextAndSticker and the selected object, with
        // type 3.
        assertEquals(3, activity.typeObject);
        assertFalse(MainActivity.isSave);
    }
}
