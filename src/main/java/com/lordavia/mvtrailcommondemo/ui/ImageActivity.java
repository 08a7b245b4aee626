/*
 * Shows the files of a ThinkMap folder as a swipeable gallery and lets the user delete or share
 * the one on screen. loadAlbums lists the folder, resolves each file to a MediaStore uri, decodes
 * a downsampled bitmap and keys it by path in a map ordered by descending path. initViews then
 * builds one ImageView per entry, in that order, and puts them into a ViewPager. Three lists built
 * in the same loop share their indices with pager positions, and currentIndex, set on each page
 * change, picks the file for delete and share. After a delete the activity restarts itself to
 * reload the folder.
 */
package com.lordavia.mvtrailcommondemo.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lordavia.common.act.BaseActivity;
import com.lordavia.common.ads.FloatAdManager;
import com.lordavia.core.service.AdListener;
import com.lordavia.core.service.AppLogger;
import com.lordavia.mindmapping.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ImageActivity extends BaseActivity {

    private ViewPager pager;
    private ImageButton backButton, deleteButton, shareButton;
    private Context context;
    private TextView countText;
    /**
     * Replaced by a fresh listing on each loadAlbums call; being static, the last listing outlives
     * the activity.
     */
    private static ArrayList<String> imagePaths = new ArrayList<>();
    private PagerAdapter adapter;
    /**
     * Pager position of the shown picture; it starts at 0, matching the first page, and changes
     * only in onPageSelected.
     */
    private int currentIndex;
    ViewGroup adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        context = this;
        initViews();

    }

    private void initViews() {
        pager = findViewById(R.id.pics);
        countText = findViewById(R.id.count);
        backButton = findViewById(R.id.back);
        deleteButton = findViewById(R.id.delete);
        shareButton = findViewById(R.id.share);
        adContainer = findViewById(R.id.floatAd);

        FloatAdManager.getInstance().showFloatAd(adContainer, new AdListener() {
            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClick() {
                AppLogger.log("onAdClick");
            }

            @Override
            public void onAdOpenFinished() {
                AppLogger.log("onAdOpenFinished");
            }

            @Override
            public void onAdFailed(String error) {
                AppLogger.log("onAdFailed");
                adContainer.setVisibility(View.GONE);
            }
        });
        // Starts empty so that, when loadAlbums throws, the loop below adds nothing and the screen
        // shows "0 / 0" with the buttons hidden.
        Map<String, Bitmap> albums = new TreeMap<>();
        try {
            albums = loadAlbums();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        final List<Bitmap> maps = new ArrayList<>();
        final List<ImageView> views = new ArrayList<>();
        final List<String> filelist = new ArrayList<>();
        // Iterates in the map's descending path order, so maps, views and filelist each hold entry
        // k at index k, which is pager position k.
        for (Map.Entry<String, Bitmap> entry : albums.entrySet()) {
            maps.add(entry.getValue());

            ImageView imageView = new ImageView(context);
            imageView.setImageBitmap(entry.getValue());
            // Glide loads the picture from its path key into the view.
            Glide.with(context).load(entry.getKey()).into(imageView);
            views.add(imageView);
            filelist.add(entry.getKey());
            Log.i("test", "entry" + "--" + entry.getKey());
        }
        // The counter is 1-based: "1 / 3" with three pictures, "0 / 0" with none.
        countText.setText((maps.size() == 0 ? 0 : 1) + " / " + maps.size());
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return maps.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each position has one prebuilt view, added on demand and removed on destroy;
                // isViewFromObject compares by identity because that same view is returned as the
                // page key.
                container.addView(views.get(position), 0);
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(views.get(position));
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        };
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is 0-based, hence the +1; currentIndex tells delete and share which
                // file is shown.
                countText.setText((position + 1) + " / " + maps.size());
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // INVISIBLE keeps the delete button's layout space, while GONE removes the share button's.
        if (albums.size() != 0) {
            deleteButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.INVISIBLE);
            shareButton.setVisibility(View.GONE);
        }
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(ImageActivity.this)
                        .setMessage(getString(R.string.delete_this))
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the file, deletes MediaStore rows whose DATA column equals the
                        // path, and asks the media scanner to rescan it. Restarting with the same
                        // intent and no transition animation reruns onCreate, so the gallery and
                        // counter reload without the file.
                        File file = new File(filelist.get(currentIndex));
                        file.delete();  //直接删除源文件
                        Uri url = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        ContentResolver cr = getContentResolver();
                        String where = MediaStore.Images.Media.DATA + "=?";

                        cr.delete(url, where, new String[]{filelist.get(currentIndex)});
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(file);
                        intent.setData(uri);
                        sendBroadcast(intent);
                        Log.i("test", "filelist" + "--" + filelist.get(currentIndex));
                        Log.i("test", "where" + "--" + where);
                        Intent intent1 = getIntent();
                        overridePendingTransition(0, 0);
                        finish();
                        overridePendingTransition(0, 0);
                        startActivity(intent1);
                    }

                }).show();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.lordavia.mindmapcreator.cn.minions.fileProvider", new File(filelist.get(currentIndex)));
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(shareIntent, "分享到"));
                } else {
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filelist.get(currentIndex))));
                    startActivity(Intent.createChooser(shareIntent, "分享到"));
                }
            }

        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * True only for a read-write mount; MEDIA_MOUNTED_READ_ONLY and other states fall back to the
     * app's private files folder.
     */
    public boolean isExternalStorageMounted() {
        String storageState = Environment.getExternalStorageState();
        return storageState.equals(Environment.MEDIA_MOUNTED);
    }

    public String getImageDirectory(Context context) {
        if (isExternalStorageMounted()) {
            return Environment.getExternalStorageDirectory() + File.separator + "ThinkMap";
        }
        return context.getFilesDir().getAbsolutePath() + File.separator + "ThinkMap";
    }

    private Map<String, Bitmap> loadAlbums() throws FileNotFoundException {
        File file = new File(getImageDirectory(context));
        // Reverses natural String order, so iteration runs from the highest path down: ".../b.png"
        // comes before ".../a.png".
        Map<String, Bitmap> albums = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return compareStrings(o1, o2);
            }

            public int compareStrings(String s1, String s2) {
                return s2.compareTo(s1);
            }
        });
        if (file != null && file.exists()) {

            imagePaths = listImagePaths(file);

            if (!imagePaths.isEmpty()) {
                for (int i = 0; i < imagePaths.size(); i++) {
                    File f = new File(imagePaths.get(i));

                    Uri uri = queryMediaUri(this, f);
                    Log.e("test", "file" + f.toString());
                    Log.e("test", "uri" + uri.toString());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // This first decode only fills outWidth and outHeight without allocating
                    // pixels, so the sample size can be chosen before the real decode.
                    options.inJustDecodeBounds = true;
                    InputStream in;
                    try {
                        in = getContentResolver().openInputStream(uri);
                    } catch (FileNotFoundException e) {
                        // A file that can't be opened is left out; the others still show.
                        e.printStackTrace();
                        continue;
                    }
                    BitmapFactory.decodeStream(in, null, options);
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    int width = options.outWidth;
                    int height = options.outHeight;

                    // Swaps so that width is the longer side, letting portrait and landscape
                    // images share the same 1600 by 900 limits.
                    if (width <= height) {
                        int temp = width;
                        width = height;
                        height = temp;
                    }

                    // Example: 4000x3000 gives max(3000/900, 4000/1600) = max(3, 2) = 3, which the
                    // decoder rounds down to 2, halving each side. An image within 1600x900 gives
                    // 0, which is treated as 1, full size.
                    int widthSampleSize = Math.max(height / 900, width / 1600);

                    BitmapFactory.Options options1 = new BitmapFactory.Options();
                    options1.inSampleSize = widthSampleSize;

                    // Not caught here: a FileNotFoundException from this open leaves loadAlbums,
                    // and initViews then shows no pictures at all.
                    InputStream inputStream = this.getContentResolver().openInputStream(uri);
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options1);
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    albums.put(imagePaths.get(i), bitmap);
                    if (null != bitmap) {
                        bitmap.recycle();
                    }
                }
            }
        }

        return albums;
    }

    public static Uri queryMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        String columnName = MediaStore.Images.Media._ID;
        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String whereParams = "_data=? ";

        Cursor cursor = context.getContentResolver().query(
                baseUri,
                new String[]{columnName},
                whereParams,
                new String[]{filePath},
                null
        );
        if (cursor != null && cursor.moveToFirst()) {
            int colId = cursor.getColumnIndex(columnName);
            int id = cursor.getInt(colId);
            cursor.close();
            return Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), id + "");
        }
        if (cursor != null) {
            cursor.close();
        }
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    /**
     * Returns the absolute paths of every entry in the directory, not only images, in ascending
     * order, or none when it can't be listed.
     */
    private static ArrayList<String> listImagePaths(File file) {
        ArrayList<String> list = new ArrayList<>();
        File[] allFiles = file.listFiles();
        // null when the folder can't be listed, which leaves no pictures.
        if (allFiles == null) {
            return list;
        }
        for (File f : allFiles) {
            list.add(f.getAbsolutePath());
            Log.e("test", "list" + f.getAbsolutePath());
        }
        // Ascending here; the map in loadAlbums then reorders the paths descending.
        Collections.sort(list);
        return list;
    }
}
