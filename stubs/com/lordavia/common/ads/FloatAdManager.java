package com.lordavia.common.ads;

import android.app.Activity;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.lordavia.core.service.AdListener;

/**
 * Stand-in for the ad service's floating ads: a container gets the placeholder ad at once; there is
 * no floating ad for menus, so a menu item for it is hidden.
 */
public class FloatAdManager {
    private static final FloatAdManager instance = new FloatAdManager();

    public static FloatAdManager getInstance() {
        return instance;
    }

    public void showFloatAd(ViewGroup container, AdListener listener) {
        container.addView(AdManager.placeholder(container.getContext()));
        listener.onAdLoaded();
    }

    public void bindFloatAd(MenuItem item, Activity activity, AdListener listener) {
        item.setVisible(false);
    }
}
