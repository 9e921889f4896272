package com.pellatro.qipa;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
