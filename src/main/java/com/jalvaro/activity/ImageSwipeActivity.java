/*
 * Shows a swipeable gallery of local image files with thumbnails and zoom, opens it at a chosen
 * image and lets the user share the current one. Callers build the launch intent with the static
 * getIntent. onCreate checks the storage permissions. If any is missing, it shows a permission
 * dialog and builds the gallery only after onRequestPermissionsResult reports a grant; otherwise
 * it builds the gallery at once. The page index lives in mImagePosition, which is saved across
 * recreation and reapplied in onResume.
 */
package com.jalvaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.fastaccess.permission.base.PermissionHelper;
import com.jalvaro.R;
import com.jalvaro.eventbus.PermissionEvent;
import com.jalvaro.fragments.PermissionDialogFragment;
import com.jalvaro.helper.GlideImageLoader;
import com.veinhorn.scrollgalleryview.MediaInfo;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;
import com.veinhorn.scrollgalleryview.builder.GallerySettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import icepick.State;

public class ImageSwipeActivity extends BaseActivity {

    public static final String INTENT_IMAGE_PATHS = "imagePaths";
    public static final String INTENT_IMAGE_IDS = "imageIds";
    public static final String INTENT_IMAGE_POSITION = "imagePosition";
    public static final String INTENT_GROUP_NAME = "groupName";
    private static ArrayList<String> images;
    private static ArrayList<String> ids;
    private ScrollGalleryView scrollGalleryView;

    /**
     * Saved and restored through the Icepick state bundle, so the gallery reopens at the same page
     * after recreation.
     */
    @State
    int mImagePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Orientation is locked to portrait only below Android O.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Intent intent = getIntent();

        if (!intent.hasExtra(INTENT_IMAGE_PATHS)) {
            finish();
        }

        boolean needPermission = false;

        // One missing storage permission is enough to show the dialog.
        for (String permission : PermissionEvent.STORAGE_PERMISSION) {
            if (!PermissionHelper.isPermissionGranted(this, permission)) {
                needPermission = true;
            }
        }

        if (needPermission) {
            showPermissionDialog(this, PermissionEvent.STORAGE_PERMISSION, PermissionEvent.STORAGE_PERMISSION_TEXTS);
        } else {
            supportPostponeEnterTransition();
            initScrollView(intent);
        }

        createToolbar();
    }

    private void initScrollView(Intent intent) {
        images = intent.getStringArrayListExtra(INTENT_IMAGE_PATHS);
        ids = intent.getStringArrayListExtra(INTENT_IMAGE_IDS);
        for (int i = 0; i < images.size(); i++) {
            images.set(i, "file://" + images.get(i));
        }
        List<MediaInfo> infos = new ArrayList<>(images.size());
        for (int i = 0; i < images.size(); i++) {
            infos.add(MediaInfo.mediaLoader(new GlideImageLoader(images.get(i))));
        }
        // The position extra is a path, not an index. Its index is found by matching it with the
        // same prefix, and a path that is not in the list gives -1.
        String imagePath = getIntent().getStringExtra(INTENT_IMAGE_POSITION);
        mImagePosition = images.indexOf("file://" + imagePath);
        // Thumbnails are 150 in size and zoom is enabled; the support fragment manager hosts the
        // gallery's pages.
        scrollGalleryView = ScrollGalleryView
                .from((ScrollGalleryView) findViewById(R.id.scroll_gallery_view))
                .settings(
                        GallerySettings
                                .from(getSupportFragmentManager())
                                .thumbnailSize(150)
                                .enableZoom(true)
                                .build()
                )
                .add(infos)
                .build();
        scrollGalleryView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the index current, so onResume and the saved state return to the page last
                // viewed.
                mImagePosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null checks cover a gallery that is not built yet because permission is still
        // pending.
        if (scrollGalleryView != null && scrollGalleryView.getViewPager() != null) scrollGalleryView
                .setCurrentItem(mImagePosition);
    }

    public static Intent getIntent(Context context, String imagePath, ArrayList<String> images, String groupName, ArrayList<String> ids2) {
        Intent intent = new Intent(context, ImageSwipeActivity.class);
        intent.putExtra(INTENT_IMAGE_POSITION, imagePath);
        intent.putStringArrayListExtra(INTENT_IMAGE_PATHS, images);
        intent.putStringArrayListExtra(INTENT_IMAGE_IDS, ids2);
        intent.putExtra(INTENT_GROUP_NAME, groupName);
        return intent;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_image_swipe;
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty results
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // On a grant, the dialog tagged permissiondialog is removed and the gallery is built
            // from the launch intent; only grantResults[0] decides the outcome.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("permissiondialog");
            if (prev != null) {
                fragmentTransaction.remove(prev);
            }
            fragmentTransaction.commit();
            initScrollView(getIntent());
        } else {
            // A denial, or empty results, closes the viewer.
            finish();
        }
    }

    /**
     * Removes any dialog already tagged permissiondialog so only one shows, and adds the
     * transaction to the back stack so Back dismisses the new one. Activities that are not an
     * AppCompatActivity get no dialog.
     */
    private static void showPermissionDialog(Activity activity, String[] permissions, String[] permissionTexts) {
        if (activity == null) {
            return;
        }
        if (activity instanceof AppCompatActivity) {
            FragmentTransaction fragmentTransaction = ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction();
            Fragment prev = ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("permissiondialog");
            if (prev != null) {
                fragmentTransaction.remove(prev);
            }
            fragmentTransaction.addToBackStack(null);
            DialogFragment dialogFragment = PermissionDialogFragment.newInstance(permissions, permissionTexts);
            dialogFragment.show(fragmentTransaction, "permissiondialog");
        }
    }

    /**
     * Looks up the platform dimension status_bar_height by name and returns 0 when no such
     * resource id exists.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share_image, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share_image:
                // With no images there is nothing to share.
                if (images.size() < 1) return true;
                try {
                    Intent intentShareFile = new Intent(Intent.ACTION_SEND);
                    intentShareFile.setType("image/jpg");
                    String imagePath = images.get(scrollGalleryView.getViewPager().getCurrentItem()).replace("file://", "");
                    File fileWithinMyDir = new File(imagePath);
                    // A missing file quietly cancels sharing.
                    if (!fileWithinMyDir.exists()) {
                        return true;
                    }
                    // The file goes out as a FileProvider content URI whose authority is the
                    // package name plus .provider, which must match a provider declared for the
                    // app.
                    intentShareFile.putExtra(Intent.EXTRA_STREAM, getOutputMediaFileUri(fileWithinMyDir));
                    startActivity(Intent.createChooser(intentShareFile, "Share Screenshot"));
                } catch (Exception ex) {
                    // Any failure, such as a file outside the provider's configured paths, is only
                    // logged.
                    Log.d(TAG, "onOptionsItemSelected: " + ex.getMessage());
                }
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                // Unknown items are also reported as handled.
                return true;
        }
    }

    private Uri getOutputMediaFileUri(File file) {
        return FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
    }

    private void createToolbar() {
        String groupName = getIntent().getStringExtra(INTENT_GROUP_NAME);
        // The group name extra becomes the toolbar title, and the navigation icon routes through
        // onBackPressed.
        toolbar.setTitle(groupName);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

}
