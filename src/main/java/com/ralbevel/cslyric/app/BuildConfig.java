package com.ralbevel.cslyric.app;

@SuppressWarnings("SimplifiableConditionalExpression")
public final class BuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.ralbevel.cslyric.app";

    public static final boolean DEBUG = Boolean.parseBoolean("false");


    public static final String BUILD_TYPE = "release";

    public static final long BUILD_TIME = 1749781657964L;
}
