package com.lordavia.core.service;

/**
 * The app's foreground and background states.
 */
public class AppStateMonitor {

    public interface AppStateListener {
        void onAppForeground();

        void onAppBackground();

        void onAppStateChanged(boolean isForeground);
    }
}
