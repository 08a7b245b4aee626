/*
 * Robolectric test for BaseActivity, run through MainActivity. In the free build it expects the ad
 * menu items to be hidden. It expects a pause and resume to leave the rating-prompt counter
 * unwritten and no rating prompt showing, and the home button to finish the activity.
 */
package com.lordavia.common.act;

import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;

import com.lordavia.MainActivity;
import com.lordavia.common.PrefKeys;
import com.lordavia.mindmapping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void freeBuildHidesAdItemsSkipsRatingAndHomeFinishes() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // An appcompat MenuBuilder serves as a real menu for onCreateOptionsMenu to fill.
        Menu menu = new MenuBuilder(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertFalse(menu.findItem(R.id.action_ad).isVisible());
        assertFalse(menu.findItem(R.id.floatAd).isVisible());

        // The pause and resume cycle is where the rating prompt would be counted down. In this
        // build the counter key must stay absent from preferences.
        controller.pause().resume();
        assertFalse(activity.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE)
                .contains(PrefKeys.REMAIN_NO_COMMENT_COUNT_KEY));
        assertFalse(activity.isCommentShowing());

        // A menu item with the home id stands in for the action-bar up button, which is expected
        // to finish the activity.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
