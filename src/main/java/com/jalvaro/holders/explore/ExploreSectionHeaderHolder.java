/*
 * Shows a section title and a "more" button, both in a semibold font loaded from assets. Taps on
 * the button are passed to the explore listener along with the ExploreSectionsItem at the row's
 * position. Nothing happens if the row has no position, no listener is set, or the entry at that
 * position is of another type.
 */
package com.jalvaro.holders.explore;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;
import com.jalvaro.adapter.searchgroup.SearchAdapter;
import com.jalvaro.model.explore.ExploreSectionsItem;

import java.util.List;

public class ExploreSectionHeaderHolder extends RecyclerView.ViewHolder
{
    @BindView(R.id.titleTag)
    public TextView sectionHeading;

    @BindView(R.id.more_button)
    public TextView moreButton;
    Typeface fontBold;

    public ExploreSectionHeaderHolder(View itemView, final List<Object> data, final SearchAdapter.ExploreClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // The font file is read from assets each time a holder is constructed.
        fontBold = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/SourceSansPro_SemiBold.ttf");
        sectionHeading.setTypeface(fontBold);
        moreButton.setTypeface(fontBold);

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;

                // The list is indexed only when a listener exists, so a null listener never
                // triggers a lookup.
                if (listener != null) {
                    Object object = data.get(getAdapterPosition());
                    if (object instanceof ExploreSectionsItem)
                        listener.onSectionMoreClick(getAdapterPosition(), moreButton, (ExploreSectionsItem) object);
                }
            }
        });
    }
}
