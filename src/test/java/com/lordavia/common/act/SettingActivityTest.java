/*
 * Drives SettingActivity under Robolectric to check what the settings screen shows and what its
 * rows do. The first test builds the activity, checks that two rows are hidden and that a
 * page-view entry was logged under the AnalyticsTracker tag, then clicks the rate and feedback
 * rows and reads each intent the shadow recorded. The second test keeps a controller so it can
 * destroy the activity. It then checks that the remove-ads local broadcast changes nothing on the
 * destroyed activity but hides lvAds and lvadsline on a fresh one.
 */
package com.lordavia.common.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lordavia.common.LocalBroadcasts;
import com.lordavia.mindmapping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void rateFeedbackHiddenItemsAndPageView() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_buy).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.moreapps).getVisibility());
        // get(0) expects the page-view entry to be the first AnalyticsTracker log since setup; any
        // earlier log under that tag would shift it.
        assertTrue(ShadowLog.getLogsForTag("AnalyticsTracker").get(0).msg.contains("设置界面"));

        activity.findViewById(R.id.tv_comment).performClick();
        // getNextStartedActivity hands back started intents in start order, so each click's intent
        // is read before the next click.
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=com.lordavia.mindmapcreator.cn"), rate.getData());

        activity.findViewById(R.id.tv_advice_problem).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:support@company.example"), mail.getData());
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // Only the stable parts of the body are pinned: its first key, a middle run holding the
        // build's version and app name, and the closing prompt from resources, since the Android
        // and brand values come from the device.
        assertTrue(body, body.startsWith("ANDROID_VERSION="));
        assertTrue(body, body.contains("\nAPP_VERSION_NAME=1.1.0\nAPP_NAME=Mind Map\nBRAND="));
        assertTrue(body, body.endsWith("\n" + activity.getString(R.string.prease_describe_adviceandproblem)));
    }

    @Test
    public void removeAdBroadcastHidesAdRowUntilDestroyed() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        ViewGroup ads = controller.get().findViewById(R.id.lvAds);
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertEquals(1, ads.getChildCount());

        // The first activity's ad row stays reachable after destroy, so its staying visible shows
        // no receiver acted on the broadcast.
        controller.pause().stop().destroy();
        LocalBroadcasts.sendRemoveAdBroadcast();
        // Idling the main looper delivers the queued local broadcast before the visibility is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no receiver after destroy", View.VISIBLE, ads.getVisibility());

        SettingActivity second = Robolectric.buildActivity(SettingActivity.class).setup().get();
        LocalBroadcasts.sendRemoveAdBroadcast();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, second.findViewById(R.id.lvAds).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.lvadsline).getVisibility());
    }
}
