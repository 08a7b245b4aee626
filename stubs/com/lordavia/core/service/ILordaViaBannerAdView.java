package com.lordavia.core.service;

/**
 * Stand-in for the ad service's banner view: the ad service can't be had here.
 */
public interface ILordaViaBannerAdView {
    void resume();

    void pause();

    void destroy();
}
