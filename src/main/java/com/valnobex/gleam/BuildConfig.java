package com.valnobex.gleam;

/**
 * Build settings. Written by hand, as the Maven build has no flavors; this build is the staging
 * flavor, which talks to the API at localhost.
 */
public final class BuildConfig {
    public static final String FLAVOR = "staging";
}
