/*
 * Robolectric test for where StorageDirs puts its folders. Temporary folders sit directly inside
 * the recorderDir folder from StorageUtils.getDir and exist after the call. Audio and video
 * folders sit under studioapps/MindMap on external storage.
 */
package com.lordavia.common;

import android.content.Context;
import android.os.Environment;

import com.lordavia.core.service.storage.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StorageDirsTest {

    @Test
    public void tempFoldersInRecorderDirAndMediaUnderStudioapps() {
        Context context = RuntimeEnvironment.getApplication();
        // StorageUtils.getDir creates the folder if needed and resolves to the app's external
        // files dir, or to its files dir when there is no external one.
        File recorder = StorageUtils.getDir(context, "recorderDir");
        for (File dir : new File[]{StorageDirs.getRecordTempDir(context), StorageDirs.getAudioDecodedCacheDir(context),
                StorageDirs.getTempDir(context)}) {
            assertEquals(recorder, dir.getParentFile());
            // Each temp-dir getter is expected to create its folder, not just return a path.
            assertTrue(dir.isDirectory());
        }
        File app = new File(new File(Environment.getExternalStorageDirectory(), "studioapps"), "MindMap");
        // Both sides are compared as absolute files, so a relative external storage path cannot
        // cause a mismatch.
        assertEquals(new File(app, "Audios").getAbsoluteFile(), StorageDirs.getAudiosDir(context).getAbsoluteFile());
        assertEquals(new File(app, "Videos").getAbsoluteFile(), StorageDirs.getVideosDir(context).getAbsoluteFile());
        // Only the videos folder is checked to exist after its getter runs.
        assertTrue(new File(app, "Videos").isDirectory());
    }
}
