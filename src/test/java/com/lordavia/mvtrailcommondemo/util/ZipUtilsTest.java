/*
 * Checks ZipUtils.unzip against archives built on the fly in a temporary folder. Nested entries
 * must land under the target with their directories made. An entry whose name climbs out with ..
 * must be refused with an IOException and not written. A target path given without a trailing
 * separator must still work.
 */
package com.lordavia.mvtrailcommondemo.util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

public class ZipUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each entry holds its own name as UTF-8 bytes, so a file read back shows which entry it came
     * from.
     */
    private File zip(String... names) throws IOException {
        File file = folder.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes("UTF-8"));
                out.closeEntry();
            }
        }
        return file;
    }

    @Test
    public void unzipsNestedEntriesAndRefusesOnesOutside() throws IOException {
        // This target ends in a slash; the other test covers one that does not.
        String out = folder.getRoot() + "/out/";
        ZipUtils.unzip(zip("top.txt", "dir/sub/inner.txt").getPath(), out);
        assertEquals("top.txt", new String(Files.readAllBytes(new File(out, "top.txt").toPath()), "UTF-8"));
        assertEquals("dir/sub/inner.txt", new String(Files.readAllBytes(new File(out, "dir/sub/inner.txt").toPath()), "UTF-8"));

        try {
            ZipUtils.unzip(zip("../evil.txt").getPath(), out);
            fail("an entry outside the target was written");
        } catch (IOException expected) {
            // ../evil.txt taken from out/ would be the temporary root's evil.txt, so its absence
            // shows nothing was written outside.
            assertFalse(new File(folder.getRoot(), "evil.txt").exists());
        }
    }

    @Test
    public void unzipsIntoATargetGivenWithoutTrailingSeparator() throws IOException {
        File out = new File(folder.getRoot(), "plain");
        ZipUtils.unzip(zip("top.txt").getPath(), out.getPath());
        assertEquals("top.txt", new String(Files.readAllBytes(new File(out, "top.txt").toPath()), "UTF-8"));
    }
}
