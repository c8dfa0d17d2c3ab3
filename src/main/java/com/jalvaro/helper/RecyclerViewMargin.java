package com.jalvaro.helper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing around the items of a list or grid: every item gets the margin after it (right and
 * bottom), and the items of the first row or column also get it before them, so the gap between
 * two items is the same as the gap at the edges.
 * <p>
 * columns is the number of items in a row; 0 (and the one-argument form) takes it from the layout
 * manager: a grid's span count, one for a vertical list, and a single row for a horizontal one.
 */
public class RecyclerViewMargin extends RecyclerView.ItemDecoration {

    private final int margin;
    private final int columns;

    public RecyclerViewMargin(int margin) {
        this(margin, 0);
    }

    public RecyclerViewMargin(int margin, int columns) {
        this.margin = margin;
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        boolean horizontal = false;
        int perLine = columns;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            horizontal = ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL;
        }
        if (perLine <= 0) {
            if (layoutManager instanceof GridLayoutManager) {
                perLine = ((GridLayoutManager) layoutManager).getSpanCount();
            } else {
                perLine = 1;
            }
        }
        // Along the scroll direction an item is in the first line when its index is below the
        // line length; across it, when it starts a line.
        boolean firstLine = position < perLine;
        boolean lineStart = position % perLine == 0;
        outRect.right = margin;
        outRect.bottom = margin;
        if (horizontal) {
            outRect.left = firstLine ? margin : 0;
            outRect.top = lineStart ? margin : 0;
        } else {
            outRect.top = firstLine ? margin : 0;
            outRect.left = lineStart ? margin : 0;
        }
    }
}
