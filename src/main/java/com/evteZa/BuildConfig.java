package com.evteZa;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
