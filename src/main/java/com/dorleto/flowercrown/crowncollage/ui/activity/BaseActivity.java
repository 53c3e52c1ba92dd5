/*
 * Base class for the app's activities, giving subclasses the shared REST service, the device
 * language, and fragment helpers that tag each fragment or dialog with its class's simple name so
 * a later lookup by that tag finds it.
 */
package com.dorleto.flowercrown.crowncollage.ui.activity;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.bazooka.networklibs.core.ApiService;
import com.bazooka.networklibs.core.network.RestClient;

import java.util.Locale;

public class BaseActivity extends AppCompatActivity {

    public enum BackStack {
        NONE
    }

    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }

    /** Language code only, such as "en". */
    public String getLocale() {
        return Locale.getDefault().getLanguage();
    }

    public void addFragment(int containerId, Fragment fragment, BackStack backStack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is already in containerId; the transaction is
        // committed without being added to the back stack.
        ft.replace(containerId, fragment, fragment.getClass().getSimpleName());
        ft.commit();
    }

    public void showDialog(DialogFragment dialog) {
        dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }
}
