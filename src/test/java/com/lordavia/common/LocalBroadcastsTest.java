/*
 * Robolectric test for LocalBroadcasts. It registers one receiver for the remove-ad, commented and
 * delete-video broadcasts, sends each once, and checks the actions arrive in sending order. It
 * then unregisters the receiver and checks that later sends no longer reach it.
 */
package com.lordavia.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalBroadcastsTest {

    @Test
    public void registeredReceiverGetsEachActionUntilUnregistered() {
        // Records each received action in arrival order, so the assertion also checks ordering.
        final List<String> received = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        };
        LocalBroadcasts.registerRemoveAdReceiver(receiver);
        LocalBroadcasts.registerCommentedReceiver(receiver);
        LocalBroadcasts.registerDeleteVideoReceiver(receiver);
        LocalBroadcasts.sendRemoveAdBroadcast();
        LocalBroadcasts.sendCommentedBroadcast();
        LocalBroadcasts.sendDeleteVideoBroadcast();
        // Idling the main looper runs any delivery queued on it before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Each register call is expected to subscribe to exactly its own action, so the same
        // receiver gets each action once.
        assertEquals(Arrays.asList("com.lordavia.mindmapcreator.cn.ACTION_REMOVE_AD",
                "com.lordavia.mindmapcreator.cn.COMMENTED", "com.lordavia.mindmapcreator.cn.DELETE_VIDEO"), received);

        // After one unregister call, none of the three registrations deliver anymore, so the count
        // stays at 3.
        LocalBroadcasts.unregisterReceiver(receiver);
        LocalBroadcasts.sendRemoveAdBroadcast();
        LocalBroadcasts.sendCommentedBroadcast();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, received.size());
    }
}
