/*
 * Keeps one list, mPhotoFiles, that both the adapter and the tap handler read by position.
 * listPhotos refills it from the save folder in onCreate, and onResume repeats this only when the
 * static FILE_CHANGED flag was set, then notifies the adapter so the grid redraws. A tap hands the
 * detail screen the chosen file's path plus every listed file.
 */
package com.dorleto.flowercrown.crowncollage.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.dorleto.flowercrown.crowncollage.AppConst;
import com.dorleto.flowercrown.crowncollage.AppUtils;
import com.dorleto.flowercrown.crowncollage.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Grid of the pictures in AppConst.PATH_FILE_SAVE_PHOTO. A tap opens PhotoDetailActivity on it.
 */
public class PhotoGalleryActivity extends BaseActivity {
    /**
     * Set when a photo was deleted elsewhere; the grid relists on the next resume.
     */
    public static boolean FILE_CHANGED = false;
    /**
     * Also the divisor for each cell's height, so a cell is as tall as a third of the screen
     * width.
     */
    private static final int COLUMNS = 3;

    private final ArrayList<File> mPhotoFiles = new ArrayList<>();
    private PhotoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);
        GridView grid = (GridView) findViewById(R.id.grid_photo);
        grid.setNumColumns(COLUMNS);
        mAdapter = new PhotoAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PhotoGalleryActivity.this, PhotoDetailActivity.class);
                // position indexes mPhotoFiles directly, because the adapter's items are that list
                // in the same order.
                intent.putExtra(AppConst.BUNDLE_KEY_IMAGE_SELECTED, mPhotoFiles.get(position).getAbsolutePath());
                // File is Serializable, so the ArrayList goes as a Serializable extra.
                intent.putExtra(AppConst.BUNDLE_KEY_LIST_PHOTO, new ArrayList<>(mPhotoFiles));
                startActivity(intent);
            }
        });
        // Cleared before the first listing, since that listing already reflects any earlier
        // change.
        FILE_CHANGED = false;
        listPhotos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (FILE_CHANGED) {
            // Reset before relisting, so one change causes one relist.
            FILE_CHANGED = false;
            listPhotos();
        }
    }

    /**
     * Picture files of the save folder, sorted by name (saved ones are "Picture<time>.png").
     */
    private void listPhotos() {
        // Cleared first so a relist never keeps files that have gone.
        mPhotoFiles.clear();
        File[] files = new File(AppConst.PATH_FILE_SAVE_PHOTO).listFiles();
        // listFiles returns null when the folder is missing or unreadable; the grid then stays
        // empty.
        if (files != null) {
            // File compares paths as text, e.g. Picture10.png sorts before Picture9.png.
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && isImage(file.getName())) {
                    mPhotoFiles.add(file);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private static boolean isImage(String name) {
        // Lower-cased so a name like "A.PNG" matches when the listed extension is "png"; the dot
        // and extension must match exactly.
        String lower = name.toLowerCase();
        for (String ext : AppConst.IMAGE_ACCEPT_EXTENSIONS) {
            if (lower.endsWith("." + ext)) {
                return true;
            }
        }
        return false;
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPhotoFiles.size();
        }

        @Override
        public File getItem(int position) {
            return mPhotoFiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are the plain ImageViews this adapter made, so the cast holds.
            ImageView image = (ImageView) convertView;
            if (image == null) {
                image = new ImageView(PhotoGalleryActivity.this);
                // e.g. a 1080-pixel-wide screen gives 360-pixel-tall cells.
                int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Glide loads into recycled views too, replacing whatever request that view showed
            // before.
            AppUtils.displayImage(PhotoGalleryActivity.this, image, getItem(position),
                    R.drawable.mylibsutil_bg_null, R.drawable.mylibsutil_bg_null);
            return image;
        }
    }
}
