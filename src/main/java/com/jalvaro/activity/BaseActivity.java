/*
 * Base for activities that need crash reporting, Icepick state restore, optional layout inflation
 * and toolbar title styling set up in onCreate. Subclasses supply the layout id and a hook that
 * runs before inflation. A connectivity broadcast receiver, with this activity as its listener, is
 * registered on each resume and removed on each pause. networkAvailable and networkUnavailable do
 * nothing unless overridden. Each start reports a screen view, and the keyboard is hidden when the
 * user leaves.
 */
package com.jalvaro.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.utility.CrashReporterHelper;
import com.jalvaro.utility.NetworkStateReceiver;

import icepick.Icepick;

public abstract class BaseActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    static {
        // Runs once when the class loads, so vector drawables from resources are enabled for every
        // subclass.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Static, so all subclasses share it; it holds the canonical name of whichever activity last
     * ran onCreate.
     */
    protected static String TAG;

    protected Toolbar toolbar;

    /**
     * Non-null only between onResume and onPause.
     */
    private NetworkStateReceiver networkStateReceiver;

    /*
     *
     * Override and return a layout id you want to use for your activity.
     *
     * @return Return -1 if you will set your view manually.
     */
    public abstract int getLayout();

    /*
     * Do logic before inflating layout in this method.
     */
    public abstract void doSomethingBeforeInflatingLayout(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReporterHelper.setUp(this);
        TAG = getClass().getCanonicalName();
        // Restoring first means the pre-inflation hook already sees the saved fields.
        Icepick.restoreInstanceState(this, savedInstanceState);

        doSomethingBeforeInflatingLayout(savedInstanceState);
        // getLayout is called twice here, so it must return the same value each time; -1 leaves
        // inflation to the subclass.
        if (getLayout() != -1) {
            setContentView(getLayout());
        }

        // Null when the current view has no R.id.toolbar, in which case no action bar is set.
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // Finds the title TextView by matching its text to the toolbar title, then sets 18sp
            // and the bundled font. The loop stops at the first match.
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                View view = toolbar.getChildAt(i);
                if (view instanceof TextView) {
                    TextView txt = (TextView) view;
                    if (txt.getText().equals(toolbar.getTitle())) {
                        txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        txt.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro_SemiBold.ttf"));
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh receiver is created on each resume and discarded in onPause, so registrations
        // never pile up.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Guards against unregistering a receiver that was never registered or is already gone.
        if (networkStateReceiver != null) {
            networkStateReceiver.removeListener(this);
            this.unregisterReceiver(networkStateReceiver);
            networkStateReceiver = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Eckovation eckovation = Eckovation.getInstance();
        eckovation.trackScreenView(getClass().getName(), this);
    }

    @Override
    public void networkAvailable() {
    }

    @Override
    public void networkUnavailable() {
    }

    public void changeTitle(String str) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(str);
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        hideKeyboard();
    }

    public void hideKeyboard() {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        View v = getCurrentFocus();
        // With nothing focused, a new unattached View supplies the window token for the call.
        if (v == null)
            v = new View(this);

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

}
