// Stand-in for the maker's network library (com.bazooka.networklibs): where the web service lives.
package com.bazooka.networklibs;

public class NetworkConfig {
    private static String sEndpoint;

    public static void init(String endpoint, boolean devMode) {
        sEndpoint = endpoint;
    }

    public static String getEndpoint() {
        return sEndpoint;
    }

    /** Resolves a path the server gives relative to its endpoint; full URLs are kept. */
    public static String absolute(String url) {
        if (url == null || url.isEmpty() || url.contains("://") || sEndpoint == null) return url;
        return sEndpoint + url;
    }
}
