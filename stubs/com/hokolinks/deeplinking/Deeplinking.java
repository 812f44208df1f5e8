// Stand-in for the Hoko SDK's deep-link router: no Hoko service is called. It keeps the mapped
// routes ("looks/:look_id"), hands an opened link (e.g. "gleam://looks/12?x=1", from HokoActivity)
// to the handler of the route it matches with the ":name" parts as route parameters, and builds
// share links as SCHEME + "://" + the route with its parameters filled in (+ "?query").
package com.hokolinks.deeplinking;

import android.os.Handler;
import android.os.Looper;

import com.hokolinks.deeplinking.listeners.LinkGenerationListener;
import com.hokolinks.deeplinking.listeners.RouteHandler;
import com.hokolinks.model.Deeplink;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Deeplinking {

    public static final String SCHEME = "gleam";

    private final Map<String, RouteHandler> routes = new LinkedHashMap<>();

    /** Maps a route; mapping the same route again replaces its handler. */
    public synchronized void mapRoute(String route, RouteHandler handler) {
        routes.put(route, handler);
    }

    /**
     * Hands the link to the handler of the first mapped route it matches; returns false when none
     * matches. For http(s) links the host is left out; for other schemes the host is the route's
     * first part.
     */
    public boolean openURL(String url) {
        if (url == null) {
            return false;
        }
        String fragmentless = url.split("#", 2)[0];
        String[] pathAndQuery = fragmentless.split("\\?", 2);
        String path = pathAndQuery[0];
        int schemeEnd = path.indexOf("://");
        if (schemeEnd >= 0) {
            String scheme = path.substring(0, schemeEnd);
            path = path.substring(schemeEnd + 3);
            if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                int slash = path.indexOf('/');
                path = slash >= 0 ? path.substring(slash) : "";
            }
        }
        List<String> segments = segments(path);
        HashMap<String, String> query = parseQuery(pathAndQuery.length > 1 ? pathAndQuery[1] : "");

        String matchedRoute = null;
        RouteHandler handler = null;
        HashMap<String, String> parameters = null;
        synchronized (this) {
            for (Map.Entry<String, RouteHandler> entry : routes.entrySet()) {
                parameters = match(segments(entry.getKey()), segments);
                if (parameters != null) {
                    matchedRoute = entry.getKey();
                    handler = entry.getValue();
                    break;
                }
            }
        }
        if (handler == null) {
            return false;
        }
        handler.handle(new Deeplink(matchedRoute, parameters, query, url));
        return true;
    }

    /** Answers the listener, posted to the main looper, with the link or with why it failed. */
    public void generateSmartlink(Deeplink deeplink, LinkGenerationListener listener) {
        String link;
        Exception error = null;
        try {
            // Built locally as a scheme link; Hoko's generateSmartlink instead asks the Hoko
            // service over the network for a smart link.
            link = buildLink(deeplink);
        } catch (IllegalArgumentException e) {
            link = null;
            error = e;
        }
        String result = link;
        Exception failure = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure != null) {
                listener.onError(failure);
            } else {
                listener.onLinkGenerated(result);
            }
        });
    }

    private static String buildLink(Deeplink deeplink) {
        StringBuilder link = new StringBuilder(SCHEME).append("://");
        List<String> parts = segments(deeplink.getRoute());
        for (int i = 0; i < parts.size(); i++) {
            String part = parts.get(i);
            if (part.startsWith(":")) {
                String value = deeplink.getRouteParameters().get(part.substring(1));
                if (value == null) {
                    throw new IllegalArgumentException("No value for route parameter " + part);
                }
                part = encode(value);
            }
            link.append(i == 0 ? "" : "/").append(part);
        }
        String separator = "?";
        for (Map.Entry<String, String> entry : deeplink.getQueryParameters().entrySet()) {
            link.append(separator).append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            separator = "&";
        }
        return link.toString();
    }

    private static HashMap<String, String> match(List<String> pattern, List<String> path) {
        if (pattern.size() != path.size()) {
            return null;
        }
        HashMap<String, String> parameters = new HashMap<>();
        for (int i = 0; i < pattern.size(); i++) {
            String expected = pattern.get(i);
            if (expected.startsWith(":")) {
                parameters.put(expected.substring(1), decode(path.get(i)));
            } else if (!expected.equals(path.get(i))) {
                return null;
            }
        }
        return parameters;
    }

    private static List<String> segments(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return segments;
    }

    private static HashMap<String, String> parseQuery(String query) {
        HashMap<String, String> parameters = new HashMap<>();
        for (String pair : query.split("&")) {
            if (!pair.isEmpty()) {
                String[] keyValue = pair.split("=", 2);
                parameters.put(decode(keyValue[0]), keyValue.length > 1 ? decode(keyValue[1]) : "");
            }
        }
        return parameters;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
