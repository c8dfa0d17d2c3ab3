/*
 * Fills a search suggestion dropdown with one text row per string in the list. Every getView call
 * inflates a fresh row and sets its text from the adapter's items.
 */
package com.jalvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvaro.R;

import java.util.ArrayList;

public class SearchViewAdapter extends ArrayAdapter<String>{

    private Context mContext;

    public SearchViewAdapter(Context context, ArrayList<String> strings) {
        // Resource id 0 is passed because getView inflates its own layout rather than relying on
        // the ArrayAdapter default.
        super(context,0,strings);
        mContext = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent){
        // The recycled view argument is not reused, so every call inflates a new row.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.search_list_item,parent,false);
        Holder h = new Holder();
        h.tv = (TextView) v.findViewById(R.id.autoCompleteSearchTextView);
        h.tv.setText(getItem(position));
        h.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Setting a click listener makes a view clickable, so this call must come after it; with
        // clickable false the row, not the text view, takes the tap.
        h.tv.setClickable(false);
        return v;
    }

    public class Holder{
        TextView tv;
    }
}
