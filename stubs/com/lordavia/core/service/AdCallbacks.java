package com.lordavia.core.service;

import android.view.View;

/**
 * Stand-in for the ad service's callbacks: the ad service can't be had here.
 */
public class AdCallbacks {

    public interface AdListener {
        void onAdViews(View... views);

        void onAdFailed();

        boolean onAdView(View view);
    }
}
