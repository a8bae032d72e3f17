package com.solvilia.tourismhelper;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
