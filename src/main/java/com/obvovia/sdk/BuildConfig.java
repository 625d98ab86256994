package com.obvovia.sdk;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
