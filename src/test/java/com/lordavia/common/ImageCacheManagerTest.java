/*
 * Robolectric test for ImageCacheManager. It writes files of known sizes into the cache category
 * folders under the videos directory, then checks the size figures, the caching of the
 * original-path list, and the free-space figure taken from Robolectric's StatFs shadow.
 */
package com.lordavia.common;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheManagerTest {

    private static File write(String category, String name, int bytes) throws IOException {
        // Cache files live in storagecache/<category> under StorageDirs' videos directory, for the
        // categories original, thumbnail and adapt.
        File dir = new File(StorageDirs.getVideosDir(RuntimeEnvironment.getApplication()), "storagecache/" + category);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void sizesPathListsAndDeviceFigures() throws IOException {
        ImageCacheManager manager = ImageCacheManager.getInstance();
        // Clearing first drops any path list cached by an earlier test.
        manager.clearPathLists();
        File first = write("original", "a.jpg", 1500);
        write("thumbnail", "a.jpg", 1500);
        // Two 1023-byte files together are expected to read as 1. Rounding each file down on its
        // own would give 0, so the size is taken over the folder's total.
        write("adapt", "a.jpg", 1023);
        write("adapt", "b.jpg", 1023);
        assertEquals(1, manager.getOriginalSize());
        assertEquals(1, manager.getAdaptSize());
        // The total is the three category sizes added up: 1 original, 1 thumbnail and 1 adapt.
        assertEquals(1 + 1 + 1, manager.getTotalCacheSize());

        assertEquals(Collections.singletonList(first.getAbsolutePath()), manager.getOriginalPaths());
        write("original", "b.jpg", 10);
        // The path list is cached, so b.jpg, written after the first read, stays out until the
        // list is cleared.
        assertEquals(1, manager.getOriginalPaths().size());
        manager.clearPathLists();
        assertEquals(2, manager.getOriginalPaths().size());

        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 500, 300);
        // Robolectric's StatFs shadow uses 4096-byte blocks, so 300 available blocks come to 1200
        // KB.
        assertEquals(300 * 4, ImageCacheManager.getDataAvailableKb());
        assertTrue(ImageCacheManager.getMemTotalKb() > 0);
    }
}
