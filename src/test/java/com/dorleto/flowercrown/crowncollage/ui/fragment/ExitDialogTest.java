/*
 * Robolectric tests of two exit dialogs, the app's ExitDialogFragment and the library's class of
 * the same name, each shown by a MenuActivity host. The tests check that the top banner row shows
 * only when the arguments carry ad info, that taps on the banner, the rate button and the
 * more-apps strip start view intents whose URIs are checked, that cancel only dismisses, that
 * close finishes the host, and that both dialogs survive rotation. The strip's list fills after a
 * server reply, so show() waits for its adapter before the test reads the list. The shared helpers
 * and host setup come from MenuActivityTest.
 */
package com.dorleto.flowercrown.crowncollage.ui.fragment;

import static com.dorleto.flowercrown.crowncollage.ui.activity.MenuActivityTest.idle;
import static com.dorleto.flowercrown.crowncollage.ui.activity.MenuActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bazooka.networklibs.core.model.AdsInfo;
import com.dorleto.flowercrown.crowncollage.R;
import com.dorleto.flowercrown.crowncollage.TestServer;
import com.dorleto.flowercrown.crowncollage.ui.activity.MenuActivity;
import com.dorleto.flowercrown.crowncollage.ui.activity.MenuActivityTest;
import com.google.gson.Gson;

import mylibsutil.util.SharePrefUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 19: both exit dialogs shown by a host activity, with the strip of more apps. */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
    /**
     * A fresh host for each test; startHost clears its queue of started activities, so click()
     * sees only intents caused by taps in the dialog.
     */
    private MenuActivity host;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void startHost() throws InterruptedException {
        MenuActivityTest.prepare();
        host = MenuActivityTest.start();
        idle();
        shadowOf(host).clearNextStartedActivities();
    }

    /**
     * Gson fills AdsInfo's private fields from the JSON, because the class has only getters. The
     * key differs by dialog: the app's dialog reads BANNER_ADS, the library's reads ADS_INFO.
     */
    private static Bundle ads(String key, String urlTarget) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, new Gson().fromJson("{\"packageName\":\"com.example.promoted\","
                + "\"urlImage\":\"App/Filter/filter2.jpg\",\"urlTarget\":\"" + urlTarget + "\"}", AdsInfo.class));
        return bundle;
    }

    /**
     * Waits until the strip's RecyclerView has an adapter, since the list arrives asynchronously;
     * callers then read the dialog's root view.
     */
    private View show(DialogFragment dialog) throws InterruptedException {
        host.showDialog(dialog);
        idle();
        RecyclerView list = dialog.getView().findViewById(R.id.recycler_more_app);
        waitFor(() -> list.getAdapter() != null);
        return dialog.getView();
    }

    /**
     * Returns the data URI of the intent the tap started; if the tap started nothing, the call
     * throws a NullPointerException and the test fails.
     */
    private String click(View view) {
        view.performClick();
        idle();
        return shadowOf(host).getNextStartedActivity().getDataString();
    }

    @Test
    public void job19_noBannerHidesTopRowStripOpensTappedAppCancelDismisses() throws Exception {
        ExitDialogFragment dialog = ExitDialogFragment.newInstance();
        View root = show(dialog);
        // Built without arguments, the dialog has no ad info, so the banner row is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.linear_top).getVisibility());
        MoreAppHorizontalFragment strip = (MoreAppHorizontalFragment)
                host.getSupportFragmentManager().findFragmentById(R.id.fragmennMoreAppDialogExit);
        RecyclerView list = root.findViewById(R.id.recycler_more_app);
        assertEquals(2, list.getAdapter().getItemCount()); // "MORE_FRAME" list less the installed app
        // Both rows must be bound before their item views can be clicked; having an adapter alone
        // does not mean the rows are laid out.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("market://details?id=com.example.frames", click(list.findViewHolderForAdapterPosition(0).itemView));
        assertEquals("https://example.com/frames", click(list.findViewHolderForAdapterPosition(1).itemView));

        root.findViewById(R.id.button_cancel).performClick();
        idle();
        // Cancel removes both the dialog and the strip fragment nested in it, but leaves the host
        // running.
        assertFalse(dialog.isAdded());
        assertFalse(strip.isAdded());
        assertFalse(host.isFinishing());
        // Showing a new dialog must add a new strip fragment, because the old one was removed with
        // the cancelled dialog.
        show(ExitDialogFragment.newInstance()); // the strip is laid out anew
        assertNotNull(host.getSupportFragmentManager().findFragmentById(R.id.fragmennMoreAppDialogExit));
    }

    @Test
    public void job19_bannerOpensPromotedAppRateOpensStoreCloseFinishesHost() throws Exception {
        View root = show(ExitDialogFragment.newInstance(ads("BANNER_ADS", "")));
        assertEquals(View.VISIBLE, root.findViewById(R.id.linear_top).getVisibility());
        // The target is empty here, so the banner tap opens the store page of the promoted package
        // instead.
        assertEquals("market://details?id=com.example.promoted", click(root.findViewById(R.id.image_app_default)));
        // Rate always opens the store page of the host's own package.
        assertEquals("market://details?id=" + host.getPackageName(), click(root.findViewById(R.id.button_rate)));
        root.findViewById(R.id.button_close).performClick();
        // No idle is needed: the close button finishes the host right away.
        assertTrue(host.isFinishing());
    }

    @Test
    public void job19_libraryDialogShowsAgainAfterCancelAndCloseFinishesHost() throws Exception {
        com.raltavan.fragment.ExitDialogFragment first =
                com.raltavan.fragment.ExitDialogFragment.newInstance(ads("ADS_INFO", "https://example.com/promoted"));
        View root = show(first);
        assertEquals(View.VISIBLE, root.findViewById(R.id.linear_top).getVisibility());
        // A non-empty target is opened as given.
        assertEquals("https://example.com/promoted", click(root.findViewById(R.id.image_app_default)));
        assertEquals("market://details?id=" + host.getPackageName(), click(root.findViewById(R.id.button_rate)));
        root.findViewById(R.id.button_cancel).performClick();
        idle();
        assertFalse(first.isAdded());

        // An empty bundle carries no ad info, so the banner row is hidden.
        root = show(com.raltavan.fragment.ExitDialogFragment.newInstance(new Bundle()));
        assertEquals(View.GONE, root.findViewById(R.id.linear_top).getVisibility());
        root.findViewById(R.id.button_close).performClick();
        assertTrue(host.isFinishing());
    }

    @Test
    public void lateStripReplyAfterLeavingIsOnlyCachedAndBothDialogsSurviveRotation() throws Exception {
        // Clearing the cached list makes the strip ask the server again, and the wait below can
        // only end when a new reply has been stored.
        SharePrefUtils.putString("MORE_FRAME", "");
        ActivityController<MenuActivity> left = Robolectric.buildActivity(MenuActivity.class).setup();
        left.get().showDialog(ExitDialogFragment.newInstance());
        left.get().getSupportFragmentManager().executePendingTransactions(); // the strip asks the server
        // The host is destroyed before the reply comes, so the only trace the reply can leave is
        // the cached preference.
        left.pause().stop().destroy();
        waitFor(() -> !SharePrefUtils.getString("MORE_FRAME", "").isEmpty());

        for (DialogFragment dialog : new DialogFragment[]{ExitDialogFragment.newInstance(),
                com.raltavan.fragment.ExitDialogFragment.newInstance()}) {
            ActivityController<MenuActivity> rotated = Robolectric.buildActivity(MenuActivity.class).setup();
            rotated.get().showDialog(dialog);
            idle();
            rotated.recreate();
            idle();
            // Both classes have the simple name ExitDialogFragment, so they share this tag; each
            // pass builds its own host, so the lookup cannot find the other pass's dialog.
            DialogFragment shown = (DialogFragment) rotated.get().getSupportFragmentManager()
                    .findFragmentByTag(dialog.getClass().getSimpleName());
            assertTrue(shown.getDialog().isShowing());
            assertNotNull(shown.getView().findViewById(R.id.recycler_more_app));
        }
    }
}
