/*
 * Resolves the app's working directories and creates each one on demand. Three getters sit under
 * the recorder directory obtained from StorageUtils, and the audio and video getters build
 * studioapps/<app name resource>/Audios or Videos under external storage. Each returns the File
 * whether or not creation succeeded, and ImageCacheManager builds its disk cache paths under the
 * videos directory.
 */
package com.lordavia.common;

import android.content.Context;
import android.os.Environment;

import com.lordavia.core.service.storage.StorageUtils;
import com.lordavia.mindmapping.R;

import java.io.File;

public class StorageDirs {

    public static final String VIDEO_ICON_DIR = "VideoIconDir";
    
    private static final String RECORDER_DIR = "recorderDir";

    /**
     * 获取录制的临时目录
     * @param context      context
     * @return 录制的临时目录
     */
    public static File getRecordTempDir(Context context) {
        // mkdir creates only the last path component, so recordTemp is created only if the
        // directory from StorageUtils.getDir exists.
        final File recorderDir = StorageUtils.getDir(context, RECORDER_DIR);
        File recordTempDir = new File(recorderDir, "recordTemp");
        if (recordTempDir.exists() && recordTempDir.isDirectory()) {
            return recordTempDir;
        }
        recordTempDir.mkdir();
        return recordTempDir;
    }

    /**
     * 获取音频解码的缓存目录
     * @param context      context
     * @return 音频解码的缓存目录
     */
    public static File getAudioDecodedCacheDir(Context context) {
        final File recorderDir = StorageUtils.getDir(context, RECORDER_DIR);
        File audioDecodedCacheDir = new File(recorderDir, "AudioDecodedCache");
        if (audioDecodedCacheDir.exists() && audioDecodedCacheDir.isDirectory()) {
            return audioDecodedCacheDir;
        }
        audioDecodedCacheDir.mkdir();
        return audioDecodedCacheDir;
    }

    public static File getTempDir(Context context) {
        final File recorderDir = StorageUtils.getDir(context, RECORDER_DIR);
        File tempDir = new File(recorderDir, "temp");
        if (tempDir.exists() && tempDir.isDirectory()) {
            return tempDir;
        }
        tempDir.mkdir();
        return tempDir;
    }
    
    public static File getAudiosDir(Context context) {
        Environment.getExternalStorageState();
        // Each level is created separately because mkdir does not create missing parents;
        // studioapps, the app-named folder and Audios are made in that order.
        File root = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + "studioapps");
        if (!root.exists()) {
            root.mkdir();
        }

        // The folder name comes from a string resource, so the path changes if that resource is
        // localised or edited.
        File dir = new File(root, context.getResources().getString(R.string.app_name_common));
        if (!dir.exists()) {
            dir.mkdir();
        }
        File audiosDir = new File(dir, "Audios");
        if (audiosDir.exists() && audiosDir.isDirectory()) {
            return audiosDir;
        }
        audiosDir.mkdir();
        return audiosDir;
    }

    /**
     * Same layout as getAudiosDir with a Videos folder; ImageCacheManager resolves storagecache
     * under the directory returned here.
     */
    public static File getVideosDir(Context context) {
        Environment.getExternalStorageState();
        File root = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + "studioapps");
        if (!root.exists()) {
            root.mkdir();
        }
        // 以当前App的应用名作为目录
        File dir = new File(root, context.getResources().getString(R.string.app_name_common));
        if (!dir.exists()) {
            dir.mkdir();
        }
        File videosDir = new File(dir, "Videos");
        if(videosDir.exists() && videosDir.isDirectory()){
            return videosDir;
        }
        videosDir.mkdir();
        return videosDir;
    }
}
