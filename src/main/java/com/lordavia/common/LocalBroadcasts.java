/*
 * Sends and subscribes to broadcasts that stay inside the app through LocalBroadcastManager, for
 * three events: the user has commented, a video was deleted, and the ad-removal purchase was made.
 * Each event has an action string prefixed with the package name, a send helper that broadcasts an
 * Intent carrying only that action, and a register helper whose filter matches it.
 */
package com.lordavia.common;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class LocalBroadcasts {

    /**
     * Initialised when the class loads, from MyApp.getContext(); this class must be used for the
     * first time only after MyApp.onCreate has set the context.
     */
    public static final String PACKAGE_NAME = MyApp.getContext().getPackageName();

    /**
     * 用户已评论后发出的本地广播
     */
    public static final String ACTION_COMMENTED = PACKAGE_NAME + ".COMMENTED";
    /**
     * 删除视频成功之后发出的广播
     */
    public static final String ACTION_DELETE_VIDEO = PACKAGE_NAME + ".DELETE_VIDEO";
    /**
     * 用户已经购买广告删除功能后发出的广播
     */
    public static final String ACTION_REMOVE_AD = PACKAGE_NAME + ".ACTION_REMOVE_AD";

    /**
     * LocalBroadcastManager delivers the intent only to receivers registered in this process whose
     * filter matches its action.
     */
    public static void sendBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(MyApp.getContext()).sendBroadcast(intent);
    }

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Unregister with the same receiver instance through unregisterReceiver, or it stays
        // registered.
        LocalBroadcastManager.getInstance(MyApp.getContext()).registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(MyApp.getContext()).unregisterReceiver(receiver);
    }

    public static void registerCommentedReceiver(BroadcastReceiver receiver) {
        registerReceiver(receiver, new IntentFilter(ACTION_COMMENTED));
    }

    public static void sendCommentedBroadcast() {
        Intent intent = new Intent();
        intent.setAction(LocalBroadcasts.ACTION_COMMENTED);
        sendBroadcast(intent);
    }

    public static void registerDeleteVideoReceiver(BroadcastReceiver receiver) {
        registerReceiver(receiver, new IntentFilter(ACTION_DELETE_VIDEO));
    }

    public static void sendDeleteVideoBroadcast() {
        Intent intent = new Intent();
        intent.setAction(LocalBroadcasts.ACTION_DELETE_VIDEO);
        sendBroadcast(intent);
    }

    public static void sendRemoveAdBroadcast() {
        Intent intent = new Intent();
        intent.setAction(LocalBroadcasts.ACTION_REMOVE_AD);
        sendBroadcast(intent);
    }

    public static void registerRemoveAdReceiver(BroadcastReceiver receiver) {
        registerReceiver(receiver, new IntentFilter(ACTION_REMOVE_AD));
    }
}
