package com.lordavia.core.service.storage;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /**
     * The folder of that name in the app's external files dir, or in its files dir when there is
     * no external one; made when missing.
     */
    public static File getDir(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
