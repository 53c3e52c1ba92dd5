// Stand-in for the maker's network library (com.bazooka.networklibs): the promoted app of the exit dialog.
package com.bazooka.networklibs.core.model;

import com.bazooka.networklibs.NetworkConfig;

import java.io.Serializable;

public class AdsInfo implements Serializable {
    private String packageName;
    private String urlImage;
    private String urlTarget;

    public String getPackageName() {
        return packageName;
    }

    public String getUrlImage() {
        return NetworkConfig.absolute(urlImage);
    }

    public String getUrlTarget() {
        return urlTarget;
    }
}
