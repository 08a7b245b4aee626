/*
 * Tests ImageActivity, which pages through the pictures in the ThinkMap folder of external storage
 * and lets the user share or delete the one shown. Before each test, storage is mounted, a test
 * media store provider is installed under the media authority and the folder is made. Each test
 * then writes small PNGs and builds the activity. One test shares, pages to the second picture and
 * deletes it, checking the file, the media store row, the broadcast and the restart. The other
 * covers an empty folder and a path that is a file.
 */
package com.lordavia.mvtrailcommondemo.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.lordavia.mindmapping.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import device.MediaStoreProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {
    /**
     * The activity reads pictures from this folder; the tests create and fill it.
     */
    private final File pictures = new File(Environment.getExternalStorageDirectory(), "ThinkMap");

    @Before
    public void mountStorageAndInstallMediaStore() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registering MediaStoreProvider under media makes the activity's media store query and
        // delete reach a test provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        pictures.mkdirs();
    }

    private File picture(String name) throws Exception {
        File file = new File(pictures, name);
        // A 4 by 3 blank image is enough to give a real, decodable PNG.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private static String count(ImageActivity activity) {
        return ((TextView) activity.findViewById(R.id.count)).getText().toString();
    }

    @Test
    public void pagesDeletesAndSharesPictures() throws Exception {
        File earlier = picture("a.png");
        File later = picture("b.png");
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class).setup().get();
        // The count reads as the current page, from 1, over the total.
        assertEquals("1 / 2", count(activity));

        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertEquals("com.lordavia.mindmapcreator.cn.minions.fileProvider", shared.getAuthority());
        // Page one shares b.png, so the activity lists b.png ahead of a.png.
        assertTrue(shared.getPath(), shared.getPath().endsWith("/b.png"));

        ((ViewPager) activity.findViewById(R.id.pics)).setCurrentItem(1);
        assertEquals("2 / 2", count(activity));
        activity.findViewById(R.id.delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming runs the delete; idling finishes any posted work before the checks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(earlier.exists());
        assertTrue(later.exists());
        Cursor row = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, "_data=?", new String[]{earlier.getAbsolutePath()}, null);
        // No row for a.png's path shows its media store entry was removed as well.
        assertEquals(0, row.getCount());
        row.close();
        List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The last broadcast carries the deleted file's Uri; the activity then finishes and starts
        // itself again.
        assertEquals(Uri.fromFile(earlier), broadcasts.get(broadcasts.size() - 1).getData());
        assertTrue(activity.isFinishing());
        assertEquals(ImageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyFolderShowsNoPicture() throws Exception {
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class).setup().get();
        assertEquals("0 / 0", count(activity));
        // With nothing to show, delete is hidden but keeps its space, while share takes none.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.delete).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.share).getVisibility());

        // Swapping the folder for a plain file makes listing fail, which must still show 0 / 0.
        pictures.delete();
        pictures.createNewFile();
        assertEquals("a folder that can't be listed", "0 / 0", count(Robolectric.buildActivity(ImageActivity.class).setup().get()));
    }
}
