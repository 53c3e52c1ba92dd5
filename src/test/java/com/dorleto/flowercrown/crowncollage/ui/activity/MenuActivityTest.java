/*
 * Robolectric tests cover MenuActivity: the sized menu and its timed loading overlay, the drawer
 * of suggested apps from the server or the cache, the back-press dialog, the rate, more-apps and
 * editor buttons, the rule for when the cache is reloaded, and the update dialog. State crosses
 * tests and activities through SharedPreferences (the open counter and the MORE_APP cache), the
 * shadow package manager and the shadow connectivity manager. The public static helpers prepare,
 * start, idle and waitFor are shared with other test classes. start blocks until the drawer list
 * is filled so that asynchronous replies land in the test that asked for them.
 */
package com.dorleto.flowercrown.crowncollage.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bazooka.networklibs.core.model.MoreApp;
import com.dorleto.flowercrown.crowncollage.R;
import com.dorleto.flowercrown.crowncollage.TestServer;
import com.raltavan.fragment.MoreAppSuggestDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import mylibsutil.util.SharePrefUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 1-5: start, side drawer, back, rate, more apps; then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    /**
     * The store link for the app's own package, expected from the rate button and from a forced
     * update.
     */
    private static final String OWN = "market://details?id=com.dorleto.flowercrown.crowncollage";
    /**
     * The cached MORE_APP JSON is left without its closing brace so callers can append either "}"
     * or an appInfo field and then "}". Of its three apps, the installed one is expected never to
     * reach the drawer.
     */
    private static final String CACHED = "{\"listMoreApp\":["
            + "{\"packageName\":\"com.example.installed\",\"name\":\"Cached Installed\",\"urlTarget\":\"\"},"
            + "{\"packageName\":\"com.example.cached\",\"name\":\"Cached Store\",\"urlTarget\":\" \"},"
            + "{\"packageName\":\"com.example.cached.web\",\"name\":\"Cached Web\",\"urlTarget\":\"https://example.com/cached\"}]";

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void setUp() {
        prepare();
    }

    /** Marks com.example.installed installed; ExitDialogTest shares it. */
    public static void prepare() {
        // ButterKnife's click debounce is one static flag, re-armed by a post an earlier test may have left unrun
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Registering com.example.installed with the shadow package manager makes the app treat it
        // as installed, which is why the lists leave it out.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.installed";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Started, with its drawer list in (from the server or the cache), so no answer lands in a later test. */
    public static MenuActivity start() throws InterruptedException {
        // Both storage permissions are granted before the build; job1 builds without them and
        // checks that two are requested.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        waitFor(() -> !drawerNames(activity).isEmpty());
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (retrofit answers from another thread). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A 20-second deadline; fail throws an AssertionError, which ends the loop and the test.
        long end = System.currentTimeMillis() + 20000;
        // Idling once before the first check lets work already posted count without a needless
        // sleep.
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(20);
            idle();
        }
    }

    /** The open counter as the app keeps it: the next start is open number count + 1. */
    private static void openedBefore(int count) {
        // Writes the same preferences file and key the app's counter uses, with a synchronous
        // commit. openedBefore(1) makes the next start open number 2, and openedBefore(3) makes it
        // open 4.
        RuntimeEnvironment.getApplication().getSharedPreferences("mylibsutil_prefs", Context.MODE_PRIVATE)
                .edit().putInt("COUNT_OPEN_APP", count).commit();
    }

    private static List<String> drawerNames(MenuActivity activity) {
        ListView list = activity.findViewById(R.id.list_slider_menu);
        List<String> names = new ArrayList<>();
        // A null adapter means the list has not arrived yet, so the result is an empty list and
        // waitFor keeps waiting.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.add(((MoreApp) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static String tapDrawer(MenuActivity activity, int position) {
        // The tap's effect is read back as the data string of the activity it started, a store or
        // web link.
        shadowOf((ListView) activity.findViewById(R.id.list_slider_menu)).performItemClick(position);
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    /** Runs the drawer's slide to its end: nothing draws frames here, so its scroll is stepped by hand. */
    private static boolean drawerOpen(MenuActivity activity) {
        DrawerLayout layout = activity.findViewById(R.id.drawer_layout);
        // Sixty steps of 16 ms give about 960 ms of simulated time, and computeScroll after each
        // step advances the drawer's slide.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            layout.computeScroll();
        }
        return layout.isDrawerOpen(Gravity.START);
    }

    private static String click(MenuActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    private static Dialog backDialog(MenuActivity activity) {
        // Back shows the suggestion dialog as a fragment tagged MoreAppSuggestDialog, which is
        // looked up after idling.
        activity.onBackPressed();
        idle();
        MoreAppSuggestDialog dialog = (MoreAppSuggestDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("MoreAppSuggestDialog");
        // The dialog must not be cancelable, so it closes only through its own exit or cancel
        // buttons.
        assertFalse(dialog.isCancelable());
        return dialog.getDialog();
    }

    private static void offline() {
        // A null active network is what the app reads as being offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static AlertDialog updateDialog(String appInfo) throws InterruptedException {
        // Open number 2 does not reload, so the update check reads the appInfo placed in the
        // cache.
        openedBefore(1);
        SharePrefUtils.putString("MORE_APP", CACHED + ",\"appInfo\":" + appInfo + "}");
        start();
        // Null is returned when no alert dialog has been shown since the last reset.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void job1_startShowsSizedMenuAndHidesLoadingAfter3s() {
        // Built directly, not through start(), so the storage permissions are still missing and
        // get requested.
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        for (int id : new int[]{R.id.image_menu_frame, R.id.image_menu_photo, R.id.image_menu_rate_us, R.id.image_menu_more}) {
            View icon = activity.findViewById(id);
            assertTrue(icon.isShown());
            // Icons scale from a 720 x 1280 layout; a 1080 x 1920 display would give 1080 * 465 /
            // 720 = 697 by 1920 * 104 / 1280 = 156.
            assertEquals(dm.widthPixels * 465 / 720, icon.getLayoutParams().width);
            assertEquals(dm.heightPixels * 104 / 1280, icon.getLayoutParams().height);
        }
        assertTrue(activity.findViewById(R.id.image_menu).isShown());
        // The division comes first: a height of 1920 gives 1920 / 100 = 19, then 19 * 7 = 133.
        assertEquals(dm.heightPixels / 100 * 7, activity.findViewById(R.id.image_menu).getLayoutParams().height);

        View loading = activity.findViewById(R.id.layoutLoadingMenu);
        // At 2900 ms the loading overlay still shows; by 3000 ms it is gone.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, loading.getVisibility());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, loading.getVisibility());
        // The overlay is removed from the view tree, not only hidden.
        assertNull(activity.findViewById(R.id.layoutLoadingMenu));
    }

    @Test
    public void job2_drawerListsServerAppsNotInstalledAndOpensThem() throws Exception {
        MenuActivity activity = start();
        waitFor(() -> !drawerNames(activity).isEmpty());
        // The drawer shows the server's apps without the one marked installed.
        assertEquals(List.of("Store App", "Web App"), drawerNames(activity));
        // the server's versionCode 2 is newer: the optional update dialog
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update.isShowing());
        // The negative button dismisses the optional update.
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(update.isShowing());

        activity.findViewById(R.id.image_menu).performClick();
        assertTrue(drawerOpen(activity));
        // A store app opens its market page by package name, and a web app opens its urlTarget.
        assertEquals("market://details?id=com.example.store", tapDrawer(activity, 0));
        assertEquals("https://example.com/web-app", tapDrawer(activity, 1));
    }

    @Test
    public void job3_backClosesDrawerThenAsksWithSuggestionsExitOrCancel() throws Exception {
        MenuActivity activity = start();
        activity.findViewById(R.id.image_menu).performClick();
        assertTrue(drawerOpen(activity));
        // With the drawer open, back only closes the drawer; no suggestion dialog is added.
        activity.onBackPressed();
        assertFalse(drawerOpen(activity));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("MoreAppSuggestDialog"));

        Dialog dialog = backDialog(activity);
        ViewPager pager = dialog.findViewById(R.id.viewpager_more_app);
        waitFor(() -> pager.getAdapter() != null);
        // The pager holds only the apps that are not installed.
        assertEquals(2, pager.getAdapter().getCount()); // the installed app is left out
        waitFor(() -> pager.getCurrentItem() == 1); // the auto page switch
        // Each page's install button opens that app's web or store link, decided by its title.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            boolean web = ((TextView) page.findViewById(R.id.text_app_title_name)).getText().equals("Web App");
            page.findViewById(R.id.button_install_app).performClick();
            assertEquals(web ? "https://example.com/web-app" : "market://details?id=com.example.store",
                    shadowOf(activity).getNextStartedActivity().getDataString());
        }
        // Cancel removes the dialog fragment and keeps the menu running.
        dialog.findViewById(R.id.text_view_cancel).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("MoreAppSuggestDialog"));
        assertFalse(activity.isFinishing());

        // Exit finishes the activity.
        backDialog(activity).findViewById(R.id.text_view_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void job3_backDialogPagesSurviveRotationAndALateReplyAfterLeavingIsDropped() throws Exception {
        // start() grants the permissions and lets the app list arrive before the other activities
        // are built.
        start();
        ActivityController<MenuActivity> rotated = Robolectric.buildActivity(MenuActivity.class).setup();
        ViewPager pager = backDialog(rotated.get()).findViewById(R.id.viewpager_more_app);
        waitFor(() -> pager.getAdapter() != null);
        // Recreating the activity simulates a configuration change; the restored fragment's dialog
        // must show the first page again.
        rotated.recreate();
        idle();
        Dialog restored = ((MoreAppSuggestDialog) rotated.get().getSupportFragmentManager()
                .findFragmentByTag("MoreAppSuggestDialog")).getDialog();
        assertEquals("Store App", ((TextView) restored.findViewById(R.id.text_app_title_name)).getText().toString());
        restored.findViewById(R.id.text_view_cancel).performClick();
        idle();
        assertNull(rotated.get().getSupportFragmentManager().findFragmentByTag("MoreAppSuggestDialog"));

        ActivityController<MenuActivity> left = Robolectric.buildActivity(MenuActivity.class).setup();
        left.get().onBackPressed();
        // Running the pending transaction creates the dialog, which starts its server request
        // before the activity is destroyed.
        left.get().getSupportFragmentManager().executePendingTransactions(); // the dialog asks the server
        left.pause().stop().destroy();
        // About 500 ms of idling with no assertion: the test passes if a reply that arrives after
        // destroy throws nothing.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    @Test
    public void job3_offlineBackShowsOnlyTheConfirmText() throws InterruptedException {
        offline();
        MenuActivity activity = start();
        Dialog dialog = backDialog(activity);
        // Offline, the dialog shows only the confirm-exit text, with both the pager and its
        // indicator gone.
        assertEquals(activity.getString(R.string.message_confirm_exit_app),
                ((TextView) dialog.findViewById(R.id.text_dialog_suggest_title)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.viewpager_more_app).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.circle_indicator).getVisibility());
    }

    @Test
    public void job4_5_9_rateMoreAppsAndTheEditorOpenFromTheMenu() throws InterruptedException {
        MenuActivity activity = start();
        // Activities started during start() are cleared so the next recorded launch is the
        // click's.
        shadowOf(activity).clearNextStartedActivities();
        assertEquals(OWN, click(activity, R.id.image_menu_rate_us));
        // The more-apps button opens a publisher search on the store.
        assertEquals("market://search?q=pub:SAMPLE%20STUDIO", click(activity, R.id.image_menu_more));
        activity.findViewById(R.id.image_menu_frame).performClick();
        // The frame button opens the editor, MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cacheUnlessReloadDueOnlineAndEmptyCacheFallsBackToNetwork() throws Exception {
        // A closed cache with no appInfo; on open 2 the drawer is built from it without asking the
        // server.
        SharePrefUtils.putString("MORE_APP", CACHED + "}");
        openedBefore(1); // 2nd open: no reload
        MenuActivity cached = start();
        assertEquals(List.of("Cached Store", "Cached Web"), drawerNames(cached));

        // An empty cache falls back to the network even on an open that does not reload.
        SharePrefUtils.putString("MORE_APP", "");
        openedBefore(1);
        MenuActivity empty = start();
        waitFor(() -> !drawerNames(empty).isEmpty());
        assertEquals(List.of("Store App", "Web App"), drawerNames(empty));

        SharePrefUtils.putString("MORE_APP", CACHED + "}");
        // On open 4 a reload is due, so the server's list replaces the cached one in the drawer.
        openedBefore(3); // 4th open: reload due
        MenuActivity reloaded = start();
        waitFor(() -> drawerNames(reloaded).contains("Web App"));
        // The reply is written back into the MORE_APP cache.
        assertTrue(SharePrefUtils.getString("MORE_APP", "").contains("Web App"));

        SharePrefUtils.putString("MORE_APP", CACHED + "}");
        // Offline on a reload-due open, the cached list is still shown.
        offline();
        openedBefore(3);
        assertEquals(List.of("Cached Store", "Cached Web"), drawerNames(start()));
    }

    @Test
    public void updateIsForcedOnlyForYesAndShownOnlyForANewerVersion() throws InterruptedException {
        // versionCode 2 is newer and forceUpdate is "YES", so the dialog can't be cancelled and
        // has no negative button. With an empty urlSwitch, the positive button opens the app's own
        // store page.
        AlertDialog dialog = updateDialog("{\"versionCode\":2,\"forceUpdate\":\"YES\",\"urlSwitch\":\"\"}");
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(OWN, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // forceUpdate "no" gives a cancelable dialog with a visible negative button, and the
        // positive button opens urlSwitch.
        dialog = updateDialog("{\"versionCode\":2,\"forceUpdate\":\"no\",\"urlSwitch\":\"https://example.com/new\"}");
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("https://example.com/new", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // Clears the recorded dialogs so that a null below means no update dialog was shown this
        // time.
        ShadowAlertDialog.reset();
        // versionCode 1 is not newer, so no dialog appears at all.
        assertNull(updateDialog("{\"versionCode\":1,\"forceUpdate\":\"yes\",\"urlSwitch\":\"\"}"));
    }
}
