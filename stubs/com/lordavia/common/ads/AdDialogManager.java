package com.lordavia.common.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lordavia.core.service.AppStateMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad service's interstitial and ad-menu manager: there are no interstitials and no
 * ad menu here. It keeps the app-state listeners and tells them when the app comes to the
 * foreground or leaves it, counting the started activities.
 */
public class AdDialogManager implements Application.ActivityLifecycleCallbacks {
    private static final AdDialogManager instance = new AdDialogManager();
    private final List<AppStateMonitor.AppStateListener> listeners = new ArrayList<>();
    private Application application;
    private int startedCount;

    public static AdDialogManager getInstance() {
        return instance;
    }

    public void attach(Activity activity) {
    }

    public void register(Activity activity) {
    }

    public void showAdMenu(Activity activity) {
    }

    public void addStateListener(Activity activity, AppStateMonitor.AppStateListener listener) {
        if (application != activity.getApplication()) {
            application = activity.getApplication();
            startedCount = 0;
            application.registerActivityLifecycleCallbacks(this);
        }
        listeners.add(listener);
    }

    public void removeStateListener(Activity activity, AppStateMonitor.AppStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            for (AppStateMonitor.AppStateListener listener : new ArrayList<>(listeners)) {
                listener.onAppForeground();
                listener.onAppStateChanged(true);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedCount == 0) {
            for (AppStateMonitor.AppStateListener listener : new ArrayList<>(listeners)) {
                listener.onAppBackground();
                listener.onAppStateChanged(false);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
