package com.lordavia.common.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lordavia.common.MyApp;
import com.lordavia.core.service.AdCallbacks;

/**
 * Stand-in for the ad service's banner ads: no ad network here, so each request gets a plain
 * placeholder view (the word Ad on a solid strip) at once, and no ad is delivered later.
 */
public class AdManager {
    public static final String DEFAULT_SLOT = "default";
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public View getAdView(String slot, AdCallbacks.AdListener listener) {
        return placeholder(MyApp.getContext());
    }

    static View placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF455A64);
        view.setPadding(0, 24, 0, 24);
        return view;
    }
}
