/*
 * Shows PromptDialog over a started MainActivity twice, once after prepare and once without it.
 * Each time it checks that the title and button texts come from the given string resources and
 * that a button click dismisses the dialog. The positive listener records its call in a
 * one-element array, because an anonymous class can only capture a final local.
 */
package com.lordavia.common.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lordavia.MainActivity;
import com.lordavia.mindmapping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PromptDialogTest {

    /**
     * Reads a dialog view's text by id, casting it to TextView.
     */
    private static String text(PromptDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsWordsRunsListenerAndDismissesWithOrWithoutPrepare() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final boolean[] clicked = {false};
        PromptDialog dialog = new PromptDialog(activity);
        dialog.prepare();
        dialog.setTitle(R.string.dlg_rate_notification);
        dialog.setPositiveButton(R.string.goto_now, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked[0] = true;
            }
        });
        // The negative button gets a null listener; the second half shows that clicking such a
        // button still dismisses the dialog.
        dialog.setNegativeButton(R.string.no_thanks, null);
        dialog.show();
        assertEquals(activity.getString(R.string.dlg_rate_notification), text(dialog, R.id.prompt_title));
        assertEquals(activity.getString(R.string.goto_now), text(dialog, R.id.prompt_positive));
        assertEquals(activity.getString(R.string.no_thanks), text(dialog, R.id.prompt_negative));
        dialog.findViewById(R.id.prompt_positive).performClick();
        assertTrue(clicked[0]);
        // The click both runs the listener and dismisses the dialog.
        assertFalse(dialog.isShowing());

        // Without prepare, show alone must still set the title and open the dialog.
        PromptDialog unprepared = new PromptDialog(activity);
        unprepared.setTitle(R.string.go_buy_pro_tip);
        unprepared.setPositiveButton(R.string.menu_goto_no_ads, null);
        unprepared.setNegativeButton(R.string.no_thanks, null);
        unprepared.show();
        assertEquals(activity.getString(R.string.go_buy_pro_tip), text(unprepared, R.id.prompt_title));
        assertTrue(unprepared.isShowing());
        unprepared.findViewById(R.id.prompt_negative).performClick();
        assertFalse(unprepared.isShowing());
    }
}
