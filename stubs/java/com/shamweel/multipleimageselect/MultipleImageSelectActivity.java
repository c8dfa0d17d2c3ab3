// Stand-in for the multiple-image-select library (not served by any registry): only what this app calls.
package com.shamweel.multipleimageselect;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.shamweel.multipleimageselect.model.ImageData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lists the images of the device's MediaStore in a grid and lets the user tick up to "limit" of
 * them. "Done" returns RESULT_OK with the ticked images, in the order they were ticked, as an
 * ArrayList of {@link ImageData} in the "images" extra: file paths, or content URIs when the
 * "intent_get_uri" extra is true. Back returns RESULT_CANCELED. Views are built in code.
 */
public class MultipleImageSelectActivity extends Activity {
    private static final String EXTRA_LIMIT = "limit";
    private static final String EXTRA_GET_URI = "intent_get_uri";
    private static final String EXTRA_IMAGES = "images";
    private static final String STATE_SELECTED = "selected";
    private static final int COLUMNS = 3;
    private static final int ACCENT = 0xFF3F51B5;

    private final List<Image> images = new ArrayList<>();
    private final List<Image> selected = new ArrayList<>();
    private final LruCache<Long, Bitmap> thumbnails = new LruCache<>(60);
    private ExecutorService loader;
    private int limit;
    private boolean returnUris;
    private int cellSize;
    private TextView title;
    private Button done;
    private ImageAdapter adapter;

    /** One image of the MediaStore. */
    private static class Image {
        final long id;
        final String path;
        final Uri uri;

        Image(long id, String path, Uri uri) {
            this.id = id;
            this.path = path;
            this.uri = uri;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        limit = getIntent().getIntExtra(EXTRA_LIMIT, Integer.MAX_VALUE);
        returnUris = getIntent().getBooleanExtra(EXTRA_GET_URI, false);
        loader = Executors.newFixedThreadPool(2);
        cellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;

        boolean readable = queryImages();
        if (savedInstanceState != null) {
            long[] ids = savedInstanceState.getLongArray(STATE_SELECTED);
            if (ids != null) {
                for (long id : ids) {
                    for (Image image : images) {
                        if (image.id == id) {
                            selected.add(image);
                        }
                    }
                }
            }
        }
        setContentView(buildViews(readable));
        updateTitle();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        long[] ids = new long[selected.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = selected.get(i).id;
        }
        outState.putLongArray(STATE_SELECTED, ids);
    }

    @Override
    protected void onDestroy() {
        loader.shutdownNow();
        super.onDestroy();
    }

    /** Reads the images, newest first; false when the MediaStore may not be read. */
    private boolean queryImages() {
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return true;
            }
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idColumn);
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                images.add(new Image(id, cursor.getString(pathColumn), uri));
            }
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    private View buildViews(boolean readable) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(ACCENT);
        int padding = dp(12);
        bar.setPadding(padding, padding / 2, padding, padding / 2);
        title = new TextView(this);
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> finishWithSelection());
        bar.addView(done, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout content = new FrameLayout(this);
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(images.get(position)));
        content.addView(grid, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView empty = new TextView(this);
        empty.setGravity(Gravity.CENTER);
        empty.setText(readable ? "No images found" : "Allow access to your photos to choose images");
        content.addView(empty, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        grid.setEmptyView(empty);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    private void toggle(Image image) {
        if (selected.remove(image)) {
            adapter.notifyDataSetChanged();
        } else if (selected.size() >= limit) {
            Toast.makeText(this, "You can choose up to " + limit + " images", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(image);
            adapter.notifyDataSetChanged();
        }
        updateTitle();
    }

    private void updateTitle() {
        if (selected.isEmpty()) {
            title.setText("Select images");
        } else if (limit == Integer.MAX_VALUE) {
            title.setText(selected.size() + " selected");
        } else {
            title.setText(selected.size() + "/" + limit + " selected");
        }
        done.setEnabled(!selected.isEmpty());
    }

    private void finishWithSelection() {
        ArrayList<ImageData> result = new ArrayList<>();
        for (Image image : selected) {
            result.add(new ImageData(returnUris ? image.uri.toString() : image.path));
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_IMAGES, result);
        setResult(RESULT_OK, data);
        finish();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Decodes a small copy of the image, about the size of a grid cell. */
    private Bitmap decodeThumbnail(Image image) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(image.uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            int side = Math.min(bounds.outWidth, bounds.outHeight);
            while (side / (options.inSampleSize * 2) >= cellSize) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = getContentResolver().openInputStream(image.uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            return image.path == null ? null : BitmapFactory.decodeFile(image.path);
        }
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return images.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(MultipleImageSelectActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                ImageView picture = new ImageView(MultipleImageSelectActivity.this);
                picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                picture.setBackgroundColor(Color.LTGRAY);
                int gap = dp(1);
                FrameLayout.LayoutParams pictureParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                pictureParams.setMargins(gap, gap, gap, gap);
                cell.addView(picture, pictureParams);
                TextView mark = new TextView(MultipleImageSelectActivity.this);
                mark.setTextColor(Color.WHITE);
                mark.setBackgroundColor(ACCENT);
                mark.setGravity(Gravity.CENTER);
                int markSize = dp(24);
                FrameLayout.LayoutParams markParams = new FrameLayout.LayoutParams(
                        markSize, markSize, Gravity.TOP | Gravity.END);
                markParams.setMargins(gap * 4, gap * 4, gap * 4, gap * 4);
                cell.addView(mark, markParams);
            }
            ImageView picture = (ImageView) cell.getChildAt(0);
            TextView mark = (TextView) cell.getChildAt(1);
            Image image = images.get(position);

            int order = selected.indexOf(image);
            mark.setVisibility(order >= 0 ? View.VISIBLE : View.GONE);
            mark.setText(String.valueOf(order + 1));
            picture.setAlpha(order >= 0 ? 0.6f : 1f);

            picture.setTag(image.id);
            Bitmap cached = thumbnails.get(image.id);
            picture.setImageBitmap(cached);
            if (cached == null && !loader.isShutdown()) {
                loader.execute(() -> {
                    Bitmap bitmap = decodeThumbnail(image);
                    if (bitmap == null) {
                        return;
                    }
                    runOnUiThread(() -> {
                        thumbnails.put(image.id, bitmap);
                        // The cell may show another image by now.
                        if (Long.valueOf(image.id).equals(picture.getTag())) {
                            picture.setImageBitmap(bitmap);
                        }
                    });
                });
            }
            return cell;
        }
    }
}
