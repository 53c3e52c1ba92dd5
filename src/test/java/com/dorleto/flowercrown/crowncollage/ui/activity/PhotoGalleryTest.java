/*
 * Robolectric tests of the saved-photos flow: the menu's photo button, the gallery grid, and the
 * detail pager with its share, wallpaper and delete actions and its read-storage permission
 * handling. Before each test, setUp points the static save path at a fresh temporary folder, so
 * the files a test creates with folder.newFile are the only photos the screens see. Screens pass
 * data to each other through started intents, which the tests take from the shadow activity and
 * use to build the next screen. Posted UI work runs only when the main looper is idled, so every
 * click is followed by an idle pass.
 */
package com.dorleto.flowercrown.crowncollage.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.dorleto.flowercrown.crowncollage.AppConst;
import com.dorleto.flowercrown.crowncollage.R;
import com.dorleto.flowercrown.crowncollage.TestServer;
import com.dorleto.flowercrown.crowncollage.ui.livewallpaper.MainLiveWallpaperService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import mylibsutil.util.SharePrefUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6 (my photos) and 7 (photo detail), in a temporary save folder. */
@RunWith(RobolectricTestRunner.class)
public class PhotoGalleryTest {
    /**
     * The permission each test grants or denies through the application's shadow before building
     * the detail screen.
     */
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Runs once for the class, before the first setUp.
     */
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void setUp() {
        // The save path is a static field and is shared by all tests in the JVM, so it is reset
        // here, before any activity is built, to this test's empty folder.
        AppConst.PATH_FILE_SAVE_PHOTO = folder.getRoot().getAbsolutePath() + "/";
        // Also static: resetting it stops one test's deletions from leaking into the next, and the
        // last check of the detail test depends on it.
        PhotoGalleryActivity.FILE_CHANGED = false;
        MenuActivityTest.prepare();
    }

    /**
     * Runs every task queued on the main looper now, so work a screen posts is finished before the
     * next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click, then an idle pass (ButterKnife blocks further clicks until then). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void myPhotosOpensGalleryOnlyWithSavedPhotos() throws IOException {
        Activity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        idle();
        // getNextStartedActivity pops one intent at a time, so the loop below empties whatever the
        // menu started during setup; the later checks then see only what the photo button starts.
        ShadowActivity shadow = shadowOf(menu);
        while (shadow.getNextStartedActivity() != null) ;

        click(menu, R.id.image_menu_photo);
        // With the folder still empty, the button only shows a toast and starts nothing.
        assertEquals("NO PHOTO", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());

        folder.newFile("Picture1.png");
        folder.newFile("Picture2.png");
        click(menu, R.id.image_menu_photo);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(PhotoGalleryActivity.class.getName(), next.getComponent().getClassName());
        // The gallery is built from the intent the menu sent, so the grid's two items must come
        // from the two files just created.
        Activity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class, next).setup().get();
        assertEquals(2, ((GridView) gallery.findViewById(R.id.grid_photo)).getAdapter().getCount());
    }

    @Test
    public void detailFromGalleryTapSharesSetsWallpaperAndDeletes() throws IOException {
        shadowOf(app()).grantPermissions(READ);
        File first = folder.newFile("Picture1.png");
        File second = folder.newFile("Picture2.png");
        ActivityController<PhotoGalleryActivity> galleryController =
                Robolectric.buildActivity(PhotoGalleryActivity.class).setup();
        PhotoGalleryActivity gallery = galleryController.get();
        GridView grid = (GridView) gallery.findViewById(R.id.grid_photo);
        // Index 1 holds the second file, so the tap below opens the detail screen at the last
        // photo.
        assertEquals(second, grid.getAdapter().getItem(1));
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent next = shadowOf(gallery).getNextStartedActivity();
        // The gallery is moved to the background, as when the detail screen covers it;
        // restart().resume() near the end brings it back.
        galleryController.pause().stop();

        ActivityController<PhotoDetailActivity> detailController =
                Robolectric.buildActivity(PhotoDetailActivity.class, next).setup();
        idle();
        detailController.recreate(); // rotated: the pager's pages are restored
        idle();
        PhotoDetailActivity detail = detailController.get();
        assertEquals(2, detail.mPager.getAdapter().getCount());
        // The page shown is the tapped position (1), and it must survive the recreate.
        assertEquals(1, detail.mPager.getCurrentItem());

        click(detail, R.id.image_share_photo);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent, whose stream is a file URI of the photo on
        // screen.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(second), send.getParcelableExtra(Intent.EXTRA_STREAM));

        click(detail, R.id.image_set_wallpaper);
        // The photo's absolute path is stored in shared preferences before the live-wallpaper
        // picker starts.
        assertEquals(second.getAbsolutePath(), SharePrefUtils.getString("KEY_SAVE_PATH_PHOTO_BACKGROUND", null));
        Intent chooseWallpaper = shadowOf(detail).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooseWallpaper.getAction());
        ComponentName service = chooseWallpaper.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(MainLiveWallpaperService.class.getName(), service.getClassName());

        // First delete: two photos become one, so the pager shrinks and the screen stays open.
        click(detail, R.id.image_delete_photo);
        confirmDelete();
        assertFalse(second.exists());
        assertEquals(1, detail.mPager.getAdapter().getCount());
        assertFalse(detail.isFinishing());

        // Second delete removes the last photo; with nothing left to show, the detail screen
        // finishes.
        click(detail, R.id.image_delete_photo);
        confirmDelete();
        assertFalse(first.exists());
        assertTrue(detail.isFinishing());

        // The grid reference from before is still valid because the gallery was never recreated;
        // its count drops from 2 to 0 once the gallery resumes, and the flag reads false
        // afterwards.
        galleryController.restart().resume();
        assertEquals(0, grid.getAdapter().getCount());
        assertFalse(PhotoGalleryActivity.FILE_CHANGED);
    }

    /** The confirm dialog is the support library's; YES deletes. */
    private static void confirmDelete() {
        // The cast fails if a framework AlertDialog is shown instead; the idle afterwards lets
        // work posted by the YES button finish before the caller checks the files.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void readPermissionIsRequestedAndDenialsShowTheirDialogs() throws IOException {
        shadowOf(app()).denyPermissions(READ);
        File photo = folder.newFile("Picture1.png");
        // The intent carries what the gallery would send: the selected path and the full list of
        // files.
        Intent intent = new Intent(app(), PhotoDetailActivity.class)
                .putExtra(AppConst.BUNDLE_KEY_IMAGE_SELECTED, photo.getAbsolutePath())
                .putExtra(AppConst.BUNDLE_KEY_LIST_PHOTO, new ArrayList<>(Arrays.asList(photo)));
        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(detail).getLastRequestedPermission();
        assertEquals(READ, request.requestedPermissions[0]);
        // While the permission is missing, the pager gets no adapter and no photo is shown.
        assertNull(detail.mPager.getAdapter());
        // No photo shown yet: the toolbar's photo actions do nothing.
        shadowOf(detail).clearNextStartedActivities();
        click(detail, R.id.image_share_photo);
        click(detail, R.id.image_set_wallpaper);
        click(detail, R.id.image_delete_photo);
        assertNull(shadowOf(detail).getNextStartedActivity());
        // No dialog has appeared in this test so far, so a null here shows that the delete button
        // opened no confirm dialog.
        assertNull(ShadowDialog.getLatestDialog());
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // Denied, the system may ask again: the deny dialog, whose button asks again.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        // The callback is called directly, as the system would after the user answers, and reuses
        // the recorded request code.
        detail.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(detail.getString(R.string.message_permission_denied), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // A new request object proves that the dialog's button asked for the permission again.
        assertNotSame(request, shadowOf(detail).getLastRequestedPermission());

        // Denied for good: the remember (settings) dialog.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(READ, false);
        // With rationale off, the same denial leads to the settings dialog instead of the deny
        // dialog.
        detail.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(detail.getString(R.string.message_permission_settings), shadowOf(dialog).getMessage());

        // Granted: the photos show.
        shadowOf(app()).grantPermissions(READ);
        // Both the shadow grant and the result are needed: the result triggers loading, and the
        // grant makes later permission checks pass.
        detail.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, detail.mPager.getAdapter().getCount());

        // Back closes the screen.
        click(detail, R.id.image_back);
        assertTrue(detail.isFinishing());
    }
}
