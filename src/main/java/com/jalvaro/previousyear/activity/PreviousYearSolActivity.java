package com.jalvaro.previousyear.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.adapter.SectionsPagerAdapter;
import com.jalvaro.previousyear.fragment.PreviousYearFragment;
import com.jalvaro.previousyear.fragment.SamplePapersFragment;
import com.jalvaro.utility.CustomViewPager;

/**
 * Previous-year papers and sample papers of a board, in two tabs. The papers are downloaded to
 * the device, so the tabs show once the storage permission is granted; until then the screen
 * explains why it needs it and asks for it.
 */
public class PreviousYearSolActivity extends BaseActivity implements
        PreviousYearFragment.OnFragmentInteractionListener,
        SamplePapersFragment.OnFragmentInteractionListener {

    private static final int REQUEST_STORAGE_PERMISSION = 7070;
    private static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @BindView(R.id.layout_previous_year_permission)
    ConstraintLayout layoutPreviousYearPermission;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.viewpager)
    CustomViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public int getLayout() {
        return R.layout.activity_previous_solutions_activty;
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.previous_year_title);
        }

        if (isStoragePermissionGranted()) {
            showPapers();
        } else {
            showPermissionRequest();
        }
    }

    private boolean isStoragePermissionGranted() {
        return ContextCompat.checkSelfPermission(this, REQUIRED_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED;
    }

    private void showPermissionRequest() {
        layoutPreviousYearPermission.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
    }

    private void showPapers() {
        layoutPreviousYearPermission.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        if (viewPager.getAdapter() != null) {
            return;
        }
        SectionsPagerAdapter pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(PreviousYearFragment.newInstance(null, null), getString(R.string.previous_year_tab_papers));
        pagerAdapter.addFragment(SamplePapersFragment.newInstance(null, null), getString(R.string.previous_year_tab_sample_papers));
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    void onRequiredPermissionClick() {
        ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, REQUEST_STORAGE_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_STORAGE_PERMISSION) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showPapers();
        } else {
            showPermissionRequest();
        }
    }

    /**
     * A paper a tab hands over is opened in the PDF preview.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
        Intent intent = new Intent(this, PreviousYearPDFPreviewActivity.class);
        intent.putExtra(PreviousYearPDFPreviewActivity.KEY_FILE_NAME, uri.getLastPathSegment());
        intent.putExtra(PreviousYearPDFPreviewActivity.KEY_FILE_PATH, uri.toString());
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
