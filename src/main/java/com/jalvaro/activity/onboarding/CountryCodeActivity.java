/*
 * Shows the country codes from the CountryCodes string array in a vertical list and hands the one
 * the user taps back to the activity that started this screen. onCreate gives the list an adapter
 * that calls back into onCountrySelected, which sets an OK result and closes the screen. The up
 * arrow is drawn as a cancel icon and only goes back, so in that case no OK result is set.
 */
package com.jalvaro.activity.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.adapter.CountryCodeAdapter;

/**
 * @description : This activity is to select country code.
 */
public class CountryCodeActivity extends BaseActivity implements CountryCodeAdapter.CountrySelectListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The cancel icon replaces the usual back arrow, but it still arrives as
            // android.R.id.home in onOptionsItemSelected.
            actionBar.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_cancel_vector));
        }
        String[] countryCodes = getResources().getStringArray(R.array.CountryCodes);
        RecyclerView listView = (RecyclerView) findViewById(R.id.listView);

        CountryCodeAdapter adapter = new CountryCodeAdapter(countryCodes, this);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        listView.setLayoutManager(linearLayoutManager);
        // With no item animator, rows are not animated when the adapter reports changes.
        listView.setItemAnimator(null);
        // The list is sized by its layout, not by its items, so adding or changing items does not
        // force a new layout pass for the RecyclerView itself.
        listView.setHasFixedSize(true);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Going back without calling setResult leaves the caller with RESULT_CANCELED and no
            // data.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        return R.layout.country_code_list_layout;
    }

    @Override
    public void onCountrySelected (int position, String countryCode) {
        Intent intent = new Intent();
        // The same code is stored under both "countryCodes" and "result", so a caller reading
        // either key gets the selected value.
        intent.putExtra("countryCodes", countryCode);
        intent.putExtra("result", countryCode);
        setResult(RESULT_OK, intent);
        finish();
    }
}
