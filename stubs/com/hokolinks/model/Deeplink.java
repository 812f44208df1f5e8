// Stand-in for the Hoko SDK's deep link: a route pattern (e.g. "looks/:look_id") with its route
// parameters and query parameters, and the URL it came from when it was opened.
package com.hokolinks.model;

import java.util.HashMap;

public class Deeplink {

    private final String route;
    private final HashMap<String, String> routeParameters;
    private final HashMap<String, String> queryParameters;
    private final String url;

    public Deeplink(String route, HashMap<String, String> routeParameters,
                    HashMap<String, String> queryParameters, String url) {
        this.route = route;
        this.routeParameters = routeParameters != null ? routeParameters : new HashMap<>();
        this.queryParameters = queryParameters != null ? queryParameters : new HashMap<>();
        this.url = url;
    }

    public static Deeplink deeplink(String route, HashMap<String, String> routeParameters,
                                    HashMap<String, String> queryParameters) {
        return new Deeplink(route, routeParameters, queryParameters, null);
    }

    public String getRoute() {
        return route;
    }

    public HashMap<String, String> getRouteParameters() {
        return routeParameters;
    }

    public HashMap<String, String> getQueryParameters() {
        return queryParameters;
    }

    /** The opened URL, or null for a link built by the app. */
    public String getURL() {
        return url;
    }

    @Override
    public String toString() {
        return "Deeplink{route=" + route + ", routeParameters=" + routeParameters
                + ", queryParameters=" + queryParameters + ", url=" + url + "}";
    }
}
