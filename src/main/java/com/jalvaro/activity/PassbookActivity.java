/*
 * Displays a passbook of transactions in a vertical RecyclerView. onCreate builds the list in code
 * from repeated entries that share title, description and amount and differ only in their date. It
 * then sets up an optional toolbar whose back arrow finishes the activity and hands the list to
 * PassbookAdapter. getLayout names the layout used, and back simply finishes.
 */
package com.jalvaro.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.R;
import com.jalvaro.adapter.PassbookAdapter;
import com.jalvaro.model.Transaction;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PassbookActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Twenty-five entries are added in three runs: eight stamped with the current time, seven
        // with the first parsed date and ten with the second.
        ArrayList<Transaction> transactions = new ArrayList<>();
        transactions.add(new Transaction
                ("Paid for Order",
                        "Acme Order #2671408138",
                        new Date(),
                        "-₹50"));
        transactions.add(new Transaction
                ("Paid for Order",
                        "Acme Order #2671408138",
                        new Date(),
                        "-₹50"));
        transactions.add(new Transaction
                ("Paid for Order",
                        "Acme Order #2671408138",
                        new Date(),
                        "-₹50"));
        transactions.add(new Transaction
                ("Paid for Order",
                        "Acme Order #2671408138",
                        new Date(),
                        "-₹50"));
        transactions.add(new Transaction
                ("Paid for Order",
                        "Acme Order #2671408138",
                        new Date(),
                        "-₹50"));
        transactions.add(new Transaction
                ("Paid for Order",
                        "Acme Order #2671408138",
                        new Date(),
                        "-₹50"));
        transactions.add(new Transaction
                ("Paid for Order",
                        "Acme Order #2671408138",
                        new Date(),
                        "-₹50"));
        transactions.add(new Transaction
                ("Paid for Order",
                        "Acme Order #2671408138",
                        new Date(),
                        "-₹50"));
        // Full English month names with a fixed Locale let the literal strings below parse
        // whatever the device language is.
        DateFormat df = new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH);
        // Starts at the current time, so if parsing fails the entries still get a non-null date.
        Date date = new Date();
        try {
            // A ParseException is only printed, and date keeps its previous value.
            date = df.parse("March 2, 2010");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        transactions.add(new Transaction
                ("Paid for Order",
                        "Acme Order #2671408138",
                        date,
                        "-₹50"));
        transactions.add(new Transaction
                ("Paid for Order",
                        "Acme Order #2671408138",
                        date,
                        "-₹50"));
        transactions.add(new Transaction
                ("Paid for Order",
                        "Acme Order #2671408138",
                        date,
                        "-₹50"));
        transactions.add(new Transaction
                ("Paid for Order",
                        "Acme Order #2671408138",
                        date,
                        "-₹50"));
        transactions.add(new Transaction
                ("Paid for Order",
                        "Acme Order #2671408138",
                        date,
                        "-₹50"));
        transactions.add(new Transaction
                ("Paid for Order",
                        "Acme Order #2671408138",
                        date,
                        "-₹50"));
        transactions.add(new Transaction
                ("Paid for Order",
                        "Acme Order #2671408138",
                        date,
                        "-₹50"));
        try {
            // Reassigning date does not change entries already added, since each Transaction
            // received the earlier Date object when it was built.
            date = df.parse("April 2, 2010");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        transactions.add(new Transaction
                ("Paid for Order",
                        "Acme Order #2671408138",
                        date,
                        "-₹50"));
        transactions.add(new Transaction
                ("Paid for Order",
                        "Acme Order #2671408138",
                        date,
                        "-₹50"));
        transactions.add(new Transaction
                ("Paid for Order",
                        "Acme Order #2671408138",
                        date,
                        "-₹50"));
        transactions.add(new Transaction
                ("Paid for Order",
                        "Acme Order #2671408138",
                        date,
                        "-₹50"));
        transactions.add(new Transaction
                ("Paid for Order",
                        "Acme Order #2671408138",
                        date,
                        "-₹50"));
        transactions.add(new Transaction
                ("Paid for Order",
                        "Acme Order #2671408138",
                        date,
                        "-₹50"));
        transactions.add(new Transaction
                ("Paid for Order",
                        "Acme Order #2671408138",
                        date,
                        "-₹50"));
        transactions.add(new Transaction
                ("Paid for Order",
                        "Acme Order #2671408138",
                        date,
                        "-₹50"));
        transactions.add(new Transaction
                ("Paid for Order",
                        "Acme Order #2671408138",
                        date,
                        "-₹50"));
        transactions.add(new Transaction
                ("Paid for Order",
                        "Acme Order #2671408138",
                        date,
                        "-₹50"));
        // The layout may lack a toolbar, so setup is skipped when findViewById returns null.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.passbook_toolbar_title));
            // The title is set before setSupportActionBar, so the action bar takes it over from
            // the toolbar.
            setSupportActionBar(toolbar);
            toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
            toolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PassbookActivity.this.finish();
                }
            });
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        PassbookAdapter adapter = new PassbookAdapter(this, transactions);
        // Tells the RecyclerView that adapter changes don't change its own size, so it need not
        // re-measure itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Back finishes directly without calling super, so no other behaviour runs.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        // Inflated in place of a layout set in onCreate, which is why onCreate can look up views
        // after super returns.
        return R.layout.activity_passbook;
    }
}
