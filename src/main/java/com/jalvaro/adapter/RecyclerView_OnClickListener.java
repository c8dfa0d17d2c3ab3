/*
 * Declares a callback that reports a tapped item's view and its position.
 */
package com.jalvaro.adapter;

import android.view.View;

public class RecyclerView_OnClickListener {

    public interface OnClickListener{
        public void OnItemClick(View view, int position);
    }
}
