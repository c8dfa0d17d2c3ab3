/*
 * Wraps the base context with Calligraphy before it is attached, so views inflated by subclasses
 * get the library's font handling.
 */
package com.jalvaro.activity;

import android.content.Context;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseFontActivity extends BaseActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
