package com.lordavia.core.service;

/**
 * Stand-in for the ad service's listener of a floating ad: the ad service can't be had here.
 */
public interface AdListener {
    void onAdLoaded();

    void onAdClick();

    void onAdOpenFinished();

    void onAdFailed(String error);
}
