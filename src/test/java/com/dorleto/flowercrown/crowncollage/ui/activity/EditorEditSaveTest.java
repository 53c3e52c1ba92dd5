/*
 * Robolectric tests of the editor: tool buttons on the selected sprite, save, share, the more
 * button, leaving with or without unsaved work, and the storage-permission flow. setUp moves both
 * picture folders into a temporary folder, launches MainActivity and dismisses the photo chooser
 * it opens at start. The helpers drive clicks, held buttons and render-surface touches, then run
 * the main looper. loadPhoto delivers a gallery result and waits until the background load sets
 * spriteTools. Tests grant the storage permission only where a save or share has to go through.
 */
package com.dorleto.flowercrown.crowncollage.ui.activity;

import static com.dorleto.flowercrown.crowncollage.ui.activity.MenuActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;

import base.libs.andengine.ConfigScreen;

import com.dorleto.flowercrown.crowncollage.AppConst;
import com.dorleto.flowercrown.crowncollage.R;
import com.dorleto.flowercrown.crowncollage.ui.dialog.DialogChoosePhoto;
import com.dorleto.flowercrown.crowncollage.ui.dialog.DialogConfirm;
import com.dorleto.flowercrown.crowncollage.ui.dialog.DialogSavePhoto;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 15-18: editing the selected item, save, share, more and leaving the editor. */
@RunWith(RobolectricTestRunner.class)
public class EditorEditSaveTest {
    /**
     * The permission that save and share check before writing.
     */
    static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    MainActivity activity;
    File saveDir, shareDir;

    @Before
    public void setUp() throws Exception {
        saveDir = new File(folder.getRoot(), "save");
        shareDir = new File(folder.getRoot(), "share");
        // The AppConst paths are static and outlive a test, so each test points them into its own
        // temporary folder.
        AppConst.PATH_FILE_SAVE_PHOTO = saveDir.getPath() + "/";
        AppConst.PATH_FILE_SAVE_SHARE_PHOTO = shareDir.getPath() + "/";
        // The flag is static; left true by an earlier test, it would make the waitFor below return
        // at once.
        DialogChoosePhoto.isShowDialogChoosePhoto = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity opens the chooser at start; waiting for it and then dismissing it leaves
        // the editor free for the test.
        waitFor(() -> DialogChoosePhoto.isShowDialogChoosePhoto);
        ShadowDialog.getLatestDialog().dismiss();
    }

    static void idleFor(long ms) {
        // Moves the main looper's clock ahead by ms and runs the delayed posts due in that time,
        // which held buttons need in order to repeat.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    void click(int id) {
        view(id).performClick();
        // Idling runs whatever the click posted, before the test looks at views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A dialog button: its listener runs from the main looper. */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A held tool button: down, ms of holding, up. */
    void hold(int id, long ms) {
        // Both events carry time 0 at (1, 1); the length of the hold comes from idleFor, not from
        // event times.
        view(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idleFor(ms);
        view(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** A touch on the render surface at the centre of e, moved by (dx, dy) in scene units. */
    void touch(int action, Sprite e, float dx, float dy) {
        // Adds each ancestor's position to e's centre to reach scene coordinates. This holds only
        // while nothing on the chain is rotated or scaled.
        float x = e.getWidth() / 2 + dx, y = e.getHeight() / 2 + dy;
        for (IEntity p = e; p != null; p = p.getParent()) {
            x += p.getX();
            y += p.getY();
        }
        // The first child of mainView is used as the render surface.
        View v = activity.mainView.getChildAt(0);
        // Scene units become view pixels: x 180 in a 360-wide scene on a 720-wide view becomes
        // 360.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * v.getWidth() / ConfigScreen.SCREENWIDTH, y * v.getHeight() / ConfigScreen.SCREENHEIGHT, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A w x h picture, as the gallery's result brings it. */
    Sprite loadPhoto(int w, int h) throws Exception {
        File file = folder.newFile();
        // A real PNG file, handed in through its file URI as the gallery's result would be, by
        // calling onActivityResult directly.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", file);
        activity.onActivityResult(AppConst.REQUEST_CODE_CHOOSE_PHOTO_VIA_FILE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The photo decodes in the background; spriteTools being set marks it as shown and
        // selected.
        waitFor(() -> activity.spriteTools != null);
        return activity.spriteTools;
    }

    Sprite addSticker() {
        // A blank 64×64 bitmap, as the emoticon list would pass; the new sticker becomes
        // spriteTools.
        activity.onStickerEmoticonClick(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        shadowOf(Looper.getMainLooper()).idle();
        return activity.spriteTools;
    }

    @Test
    public void job15_selectDragAndEachTool() throws Exception {
        Sprite photo = loadPhoto(300, 400);
        Sprite sticker = addSticker();
        // Type 2 is a sticker, as in RectangleTextAndSticker; the photo later reports 1.
        assertEquals(2, activity.typeObject);
        assertEquals(View.VISIBLE, view(R.id.layoutSeekBarSticker).getVisibility());
        ((SeekBar) view(R.id.seekBarSticker)).setProgress(50);
        // Progress 50 gives alpha 0.5.
        assertEquals(0.5f, sticker.getAlpha(), 0.001f);
        click(R.id.btnFlipH);
        click(R.id.btnFlipV);
        assertTrue(sticker.isFlippedHorizontal() && sticker.isFlippedVertical());

        // The delete button is the sprite on the selected sticker's corner.
        for (int i = 0; i < sticker.getChildCount(); i++)
            if (sticker.getChildByIndex(i) instanceof Sprite)
                touch(MotionEvent.ACTION_DOWN, (Sprite) sticker.getChildByIndex(i), 0, 0);
        // The down touch on the delete sprite goes through the render surface to
        // RectangleTextAndSticker.delete, which detaches the sticker and tells the tools.
        assertNull(sticker.getParent());
        assertNull(activity.spriteTools);
        assertEquals(View.GONE, view(R.id.layoutTools).getVisibility());
        assertEquals(View.GONE, view(R.id.layoutSeekBarSticker).getVisibility());

        // The start position is kept so the drag can be checked as a difference, wherever the
        // photo was fitted.
        float x = photo.getX(), y = photo.getY();
        touch(MotionEvent.ACTION_DOWN, photo, 0, 0);
        // Move and up both sit at +30, +20 from the down point, so the photo must move by that
        // same scene distance.
        touch(MotionEvent.ACTION_MOVE, photo, 30, 20);
        touch(MotionEvent.ACTION_UP, photo, 30, 20);
        assertSame(photo, activity.spriteTools);
        assertEquals(1, activity.typeObject);
        assertEquals(x + 30, photo.getX(), 0.01f);
        assertEquals(y + 20, photo.getY(), 0.01f);
        // The right hold is longer than the left, so the net rotation stays positive; only
        // direction is checked, not step size.
        hold(R.id.btnRotateR, 200);
        float right = photo.getRotation();
        assertTrue(right > 0);
        hold(R.id.btnRotateL, 100);
        assertTrue(photo.getRotation() < right);

        assertEquals(View.VISIBLE, view(R.id.layoutTools).getVisibility());
        // Hiding the tools bar brings back the bottom bar, since the two take turns.
        click(R.id.btnShowHide);
        assertEquals(View.GONE, view(R.id.layoutTools).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.layoutBottom).getVisibility());
    }

    @Test
    public void heldZoomStopsOnReleaseAndStaysWithinBounds() throws Exception {
        Sprite photo = loadPhoto(300, 400);
        hold(R.id.btnZoomIn, 200);
        // The scale after a short hold must not change during a further second with nothing held,
        // which shows the repeat stops on release.
        float scale = photo.getScaleX();
        idleFor(1000);
        assertEquals(scale, photo.getScaleX(), 0);
        // A 20 s hold is taken to be past either limit, so equality with delta 0 checks the clamp.
        hold(R.id.btnZoomIn, 20000);
        assertEquals(AppConst.ZOOM_MAX, photo.getScaleX(), 0);
        hold(R.id.btnZoomOut, 20000);
        assertEquals(AppConst.ZOOM_MIN, photo.getScaleX(), 0);
    }

    @Test
    public void toolsDoNothingWithNoSelection() {
        // With no photo there is no selection; the tools must not throw, and isSave stays true
        // because nothing changed.
        click(R.id.btnFlipH);
        click(R.id.btnFlipV);
        hold(R.id.btnZoomIn, 100);
        hold(R.id.btnRotateR, 100);
        assertTrue(MainActivity.isSave);
    }

    @Test
    public void job16_saveWritesThePictureShowsItAndMyPhotosListsIt() throws Exception {
        // Granting first lets the save run without a permission request.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        loadPhoto(400, 300);
        addSticker();
        click(R.id.btnSave);
        // The capture and write are asynchronous, and the save dialog appearing marks their end.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogSavePhoto);
        File[] saved = saveDir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Picture\\d+\\.png"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // DialogSavePhoto shows the saved file's absolute path as its message.
        assertEquals(saved[0].getAbsolutePath(), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The capture takes the photo's size on the screen.
        BufferedImage png = ImageIO.read(saved[0]);
        assertEquals(MainActivity.PW_PHOTO, png.getWidth());
        assertEquals(MainActivity.PH_PHOTO, png.getHeight());

        // The work was just saved, so back finishes without a confirm.
        activity.onBackPressed();
        assertTrue("saved work leaves at once", activity.isFinishing());

        // A fresh PhotoGalleryActivity reads the same save folder, and its first grid item must be
        // the file just written.
        GridView grid = Robolectric.buildActivity(PhotoGalleryActivity.class).setup().get().findViewById(R.id.grid_photo);
        assertEquals(saved[0], grid.getAdapter().getItem(0));
    }

    @Test
    public void job17_shareWritesTheShareFileAndOpensTheChooser() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        loadPhoto(300, 400);
        click(R.id.btnShare);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Photo create by: " + AppConst.BASE_GOOGLE_PLAY + activity.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
        // The name the share step gives its file in the share folder.
        File shared = new File(shareDir, "share.png.png");
        assertTrue(shared.isFile());
        // The send intent streams that file by its file URI.
        assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void moreOpensTheMakersListInTheStore() {
        click(R.id.btnMore);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only checks that the store query searches by publisher.
        assertTrue(intent.getDataString().contains("q=pub:"));
    }

    @Test
    public void job18_backClosesAPanelThenAsksBeforeLeavingUnsavedWork() throws Exception {
        // A sticker counts as unsaved work, so leaving later needs the confirm.
        addSticker();
        click(R.id.btnShowHide);
        click(R.id.btnSticker);
        // With the sticker panel open, back only closes that panel and the activity stays.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view(R.id.layoutParentSticker).getVisibility());
        assertFalse(activity.isFinishing());

        // btnBack asks through DialogConfirm; no closes the dialog and keeps the activity.
        click(R.id.btnBack);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm instanceof DialogConfirm);
        press(confirm, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(confirm.isShowing());
        assertFalse(activity.isFinishing());

        // The system back key brings up the same confirm, and yes finishes.
        activity.onBackPressed();
        confirm = ShadowAlertDialog.getLatestAlertDialog();
        press(confirm, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savePermissionDeniedNeverAskAgainThenGranted() throws Exception {
        loadPhoto(300, 400);
        ShadowActivity shadow = shadowOf(activity);
        click(R.id.btnSave);
        // Without the grant, save asks for the storage permission instead of writing.
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(STORAGE, asked.requestedPermissions[0]);
        String[] permissions = {STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // Denied while the system will ask again: the rationale dialog, whose button asks again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        // The result is delivered by hand with the first request's code, as the system would.
        activity.onRequestPermissionsResult(asked.requestCode, permissions, denied);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.message_permission_denied), shadowOf(dialog).getMessage().toString());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // A new request object with the same code shows the rationale button asked again.
        assertNotSame(asked, shadow.getLastRequestedPermission());
        assertEquals(asked.requestCode, shadow.getLastRequestedPermission().requestCode);

        // Never ask again: the settings dialog, whose button opens this app's settings.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
        // A denial with rationale now false counts as never ask again, so the settings dialog
        // shows instead.
        activity.onRequestPermissionsResult(asked.requestCode, permissions, denied);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.message_permission_settings), shadowOf(dialog).getMessage().toString());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadow.getNextStartedActivity().getAction());
        // Nothing has been granted yet, so nothing was written and the save folder was never
        // created.
        assertFalse(saveDir.exists());

        // Granted: the save goes on.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // A granted result for the same request code resumes the pending save with no further
        // click.
        activity.onRequestPermissionsResult(asked.requestCode, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogSavePhoto);
        assertEquals(1, saveDir.listFiles().length);
    }
}
