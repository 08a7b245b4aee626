/*
 * Tracks image caching through a process-wide singleton: an in-memory LruCache of drawables
 * supplied from outside through setCache, and on-disk folders named "original", "adapt" and
 * "thumbnail" under storagecache inside the videos directory from StorageDirs. It reports cache
 * counts, lists the cached drawables, sums folder sizes in KB and lists file paths per folder. The
 * path lists are scanned once and kept until clearPathLists discards them. Two static helpers read
 * free internal storage and total memory.
 */
package com.lordavia.common;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.util.LruCache;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *
 * 用于管理图片加载的缓存信息
 */
public class ImageCacheManager {

    private static ImageCacheManager instance;
    private LruCache<String, BitmapDrawable> cache;
    private List<String> originalPaths;
    private List<String> adaptPaths;
    private List<String> thumbnailPaths;

    private ImageCacheManager() {
    }
    public static ImageCacheManager getInstance(){
        if(instance==null){
            instance = new ImageCacheManager();
        }
        return instance;
    }
    /**
     * evictAll, getCacheCount and getCacheMaxSize use the cache without a null check, so setCache
     * has to be called before them; getCachedDrawables instead returns null while no cache is set.
     */
    public void setCache(LruCache<String, BitmapDrawable> cache) {
        this.cache = cache;
    }
    public void evictAll() {
        cache.evictAll();
    }

    /**
     * Dropping the lists makes the next call to each path getter rescan its folder, picking up
     * files added or removed since the last scan.
     */
    public void clearPathLists(){
        originalPaths=null;
        adaptPaths = null;
        thumbnailPaths=null;
    }

    public int getCacheCount() {
        return cache.size();
    }

    public int getCacheMaxSize() {
        return cache.maxSize();
    }

    public List<BitmapDrawable> getCachedDrawables(){
        if(cache == null){
            return null;
        }
        List<BitmapDrawable> drawableList = new ArrayList<>();
        // Iterates the map returned by snapshot() rather than the live cache.
        Map<String, BitmapDrawable> map = cache.snapshot();
        Iterator<Map.Entry<String, BitmapDrawable>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, BitmapDrawable> entry = iterator.next();
            drawableList.add(entry.getValue());
        }
        return drawableList;
    }

    /**
     * Each folder total is truncated to whole KB before summing, so three folders of 1500 bytes
     * each give 3 KB rather than the 4 KB of 4500 bytes.
     */
    public int getTotalCacheSize() {
        return getOriginalSize()+getThumbnailSize()+getAdaptSize();
    }

    public int getOriginalSize() {

        return getDirSizeKb("original");
    }

    public int getThumbnailSize() {

        return getDirSizeKb("thumbnail");
    }

    public int getAdaptSize() {

        return getDirSizeKb("adapt");
    }

    public List<String> getOriginalPaths() {
        if (originalPaths == null) {
            originalPaths = listCachedPaths("original");
        }
        return originalPaths;
    }

    public List<String> getAdaptPaths() {
        if(adaptPaths ==null){
            adaptPaths = listCachedPaths("adapt");
        }
        return adaptPaths;
    }

    public List<String> getThumbnailPaths() {
        if(thumbnailPaths==null){
            thumbnailPaths = listCachedPaths("thumbnail");
        }
        return thumbnailPaths;
    }

    private List<String> listCachedPaths(String category){
        List<String> paths = new ArrayList<>();
        File videosDir = StorageDirs.getVideosDir(MyApp.getContext());
        String vpath = videosDir.getAbsolutePath();
        // Builds videosDir/storagecache/category; a folder that does not exist yields an empty
        // list, not null.
        File file = new File(vpath+ File.separator+"storagecache"+File.separator+category);
        if(file.exists()){
            File[] files = file.listFiles();
            for(int i=0;i<files.length;i++){
                paths.add(vpath+File.separator+"storagecache"+ File.separator+category+File.separator+files[i].getName());
            }
        }
        return paths;
    }

    /**
     * 获取缓存目录文件大小
     * @param category "original"/"adapt"/"thumbnail"
     * @return 大小 KB
     */
    public int getDirSizeKb(String category) {
        int totalSize = 0;
        File videosDir = StorageDirs.getVideosDir(MyApp.getContext());
        String vpath = videosDir.getAbsolutePath();
        File file = new File(vpath + File.separator + "storagecache" + File.separator + category);
        if (file.exists()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                totalSize += files[i].length();
            }
        }
        // Integer division truncates: files of 1500 and 700 bytes sum to 2200, giving 2 KB.
        return (totalSize / 1024);
    }

    /**
     * 获取手机内部可用空间(KB)
     */
    public static int getDataAvailableKb(){
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Free bytes are available blocks times block size, e.g. 1000 blocks of 4096 bytes give
        // 4096000 bytes, returned as 4000 KB.
        return (int) ((availableBlocks * blockSize)/1024);
    }

    /**
     * 获取手机总物理内存(KB)
     */
    public static int getMemTotalKb() {
        long ret = 0;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"), 8);

            String line = reader.readLine();
            if (line != null) {
                // Takes the text between the first colon and the first lowercase k of the first
                // line, so "MemTotal:  3882136 kB" gives 3882136; ret stays 0 when the file is
                // missing or empty.
                ret = Integer.parseInt(line.substring(line.indexOf(':') + 1, line
                        .indexOf('k')).trim());
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(reader!=null) {
                try {
                    reader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return (int) ret;
    }
}
