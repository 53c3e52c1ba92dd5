/*
 * Gives subclasses the shared REST service and the device language code, and clears the view tree
 * on view teardown.
 */
package com.dorleto.flowercrown.crowncollage.ui.fragment;

import android.support.v4.app.Fragment;

import com.bazooka.networklibs.core.ApiService;
import com.bazooka.networklibs.core.network.RestClient;

import java.util.Locale;

import mylibsutil.util.ViewUtils;

public class BaseFragment extends Fragment {

    public ApiService getWebService(){
        return RestClient.getInstance().getService();
    }
    public String getLocale(){
        return Locale.getDefault().getLanguage();
    }

    @Override
    public void onDestroyView() {
        // Runs before super, while getView() still returns the root.
        ViewUtils.clearRootView(getView());
        super.onDestroyView();
    }

}
