package com.lordavia.core.service.ad;

/**
 * Stand-in for the ad service's loader: the ad service can't be had here, and nothing calls it.
 */
public class AdLoader {
}
