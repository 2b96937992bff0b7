package com.dorrolia;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
