package com.jalvaro.previousyear.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.google.android.material.appbar.AppBarLayout;
import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;

/**
 * Shows a downloaded paper: the PDF at filePath (a file uri), titled with fileName.
 */
public class PreviousYearPDFPreviewActivity extends BaseActivity {

    public static final String KEY_FILE_NAME = "fileName";
    public static final String KEY_FILE_PATH = "filePath";
    private static final String LOG_TAG = "PreviousYearPDFPreview";

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pdfView)
    PDFView pdfView;

    @Override
    public int getLayout() {
        return R.layout.activity_previous_year_pdfpreview;
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        String fileName = getIntent().getStringExtra(KEY_FILE_NAME);
        String filePath = getIntent().getStringExtra(KEY_FILE_PATH);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(fileName);
        }

        if (filePath == null) {
            finish();
            return;
        }

        pdfView.fromUri(Uri.parse(filePath))
                .defaultPage(0)
                .enableSwipe(true)
                .enableDoubletap(true)
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        Log.e(LOG_TAG, "Failed to open " + filePath, t);
                        Toast.makeText(PreviousYearPDFPreviewActivity.this,
                                R.string.previous_year_pdf_open_failed, Toast.LENGTH_LONG).show();
                    }
                })
                .load();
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
