package com.dratara.fulScreen;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
