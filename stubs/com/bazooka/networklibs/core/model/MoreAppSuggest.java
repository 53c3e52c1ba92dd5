// Stand-in for the maker's network library (com.bazooka.networklibs): the suggested apps of the exit
// dialog; the reply holds listMoreApp, each item the app fields.
package com.bazooka.networklibs.core.model;

import com.bazooka.networklibs.NetworkConfig;

import java.io.Serializable;
import java.util.List;

public class MoreAppSuggest implements Serializable {
    private String packageName;
    private String name;
    private String storeName;
    private String appDescription;
    private String urlIcon;
    private String urlImage;
    private String urlTarget;
    private List<MoreAppSuggest> listMoreApp;

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public String getUrlIcon() {
        return NetworkConfig.absolute(urlIcon);
    }

    public String getUrlImage() {
        return NetworkConfig.absolute(urlImage);
    }

    public String getUrlTarget() {
        return urlTarget;
    }

    public List<MoreAppSuggest> getListMoreApp() {
        return listMoreApp;
    }
}
