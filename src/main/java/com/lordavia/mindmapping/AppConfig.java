/*
 * Compile-time build settings for one store flavor of the app: its package identifiers, release
 * build type, debug switch turned off, and version code and name.
 */
package com.lordavia.mindmapping;

public final class AppConfig {
    public static final String applicationId = "com.lordavia.mindmapcreator.cn";
    public static final String proApplicationId = "com.lordavia.mindmapcreator.pro";
    public static final String buildType = "release";
    public static final boolean debug = false;
    public static final int versionCode = 15;
    public static final String versionName = "1.1.0";
    public static final String flavor = "huawei_domestic";
    public static final String flavorDimension = "";
}
