package com.prisarex.pay360;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
