/*
 * Robolectric test for MyApp's static helpers. It checks which channel and build flags are set,
 * and that buying ad removal turns ads off. It also checks that the thread pool runs work off the
 * calling thread and that postToMainThread runs work on the main looper.
 */
package com.lordavia.common;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void channelChecksAdsThreadPoolAndMainThread() throws Exception {
        // Under this test build only these two flags hold; the next assertion expects every other
        // channel check to be false.
        assertTrue(MyApp.isHuaweiDomestic());
        assertTrue(MyApp.isFreeBuild());
        assertFalse(MyApp.isThirdMarketPro() || MyApp.isGoogleFree() || MyApp.isGooglePro() || MyApp.isAliPro()
                || MyApp.isOppo() || MyApp.isHuaweiIntl() || MyApp.isGdtUnion() || MyApp.isXiaomi() || MyApp.isVivo());

        assertTrue(MyApp.shouldShowAd());
        // commit writes the preference synchronously, so the shouldShowAd check right after
        // already sees the purchase.
        MyApp.getContext().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean("KEY_IS_BUY_REMOVE_AD", true).commit();
        assertFalse(MyApp.shouldShowAd());

        final Thread main = Thread.currentThread();
        // get blocks until the task has run, and FALSE shows it ran on a pool thread rather than
        // the test's main thread.
        assertEquals(Boolean.FALSE, MyApp.getThreadPool().submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Thread.currentThread() == main;
            }
        }).get());
        final Thread[] ranOn = {null};
        MyApp.postToMainThread(new Runnable() {
            @Override
            public void run() {
                ranOn[0] = Thread.currentThread();
            }
        });
        // The posted runnable runs only when the main looper is idled; before that, ranOn[0] is
        // still null.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main, ranOn[0]);
    }
}
