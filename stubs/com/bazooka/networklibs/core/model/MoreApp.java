// Stand-in for the maker's network library (com.bazooka.networklibs): one app of the more-apps lists.
package com.bazooka.networklibs.core.model;

import com.bazooka.networklibs.NetworkConfig;

public class MoreApp {
    private String packageName;
    private String name;
    private String urlIcon;
    private String urlTarget;

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public String getUrlIcon() {
        return NetworkConfig.absolute(urlIcon);
    }

    public String getUrlTarget() {
        return urlTarget;
    }
}
