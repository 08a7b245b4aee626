package com.lordavia.mvtrailcommondemo.common;

import android.Manifest;
import android.os.Build;
import android.support.annotation.RequiresApi;

/**
 * READ_EXTERNAL_STORAGE exists from API 16, hence the Jelly Bean requirement.
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class PermissionConstants {
    /**
     * Mutable statics; the same code must be matched when the permission result comes back.
     */
    public static int requestCode=2;
    public static String[] storagePermissions=new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
}
