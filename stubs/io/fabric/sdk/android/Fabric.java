// Stand-in for Fabric's kit registry: no Fabric service is called; it keeps the kits it was given.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Fabric {

    private static Fabric instance;

    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        // Each call replaces the registry; Fabric's with keeps the first instance and ignores
        // later calls.
        instance = new Fabric(new ArrayList<>(Arrays.asList(kits)));
        return instance;
    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    /** The kit of that type given to the last Fabric.with, or null. */
    public static synchronized <T extends Kit> T getKit(Class<T> type) {
        if (instance != null) {
            for (Kit kit : instance.kits) {
                if (type.isInstance(kit)) {
                    return type.cast(kit);
                }
            }
        }
        return null;
    }
}
