package com.dralavio.internet.wifispeed;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
