package com.lordavia.common.market;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.lordavia.common.AppConstants;
import com.lordavia.core.service.AppLogger;

/**
 * Opens pages of the app store.
 */
public class StoreLauncher {

    public static void rateApp(Activity activity) {
        // Rating opens the store page of this app's own package.
        openAppPage(activity, activity.getPackageName());
    }

    public static void openAppPage(Activity activity, String packageName) {
        open(activity, "market://details?id=" + packageName);
    }

    public static void openMoreApps(Activity activity) {
        // Searches the store with AppConstants.PACKAGE_PREFIX as the query.
        open(activity, "market://search?q=" + AppConstants.PACKAGE_PREFIX);
    }

    private static void open(Activity activity, String uri) {
        try {
            // Only ActivityNotFoundException is caught; any other exception from startActivity
            // reaches the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            AppLogger.logError("open store:", e);
        }
    }
}
