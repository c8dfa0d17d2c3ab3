/*
 * Shows a two-column grid of groups inside one explore row and can add more groups fetched from
 * the server. The constructor takes the group list out of the row's data, and the nested
 * AlbumsAdapter reads that same list. Groups that fetchSeeMoreResults appends therefore show up
 * after notifyDataSetChanged. The "see more" button hides itself and asks for 20 more groups,
 * starting at the current count. Each result is parsed into an ExploreDataItem on the UI thread.
 * GridSpacingItemDecoration spaces the cells evenly.
 */
package com.jalvaro.holders.explore;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.adapter.searchgroup.SearchAdapter;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.explore.ExploreDataItem;
import com.jalvaro.utility.OnCallbackMethodListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchGroupHolder extends RecyclerView.ViewHolder {
    /**
     * Starts empty and is replaced by the list found in the row data. The adapter reads this field
     * on every bind, so appended items appear without copying.
     */
    private List<ExploreDataItem> exploreDataItems = new ArrayList<>();
    private AlbumsAdapter gridAdapter;
    private Typeface fontBold;
    @BindView(R.id.recyclerViewExploreInner)
    public RecyclerView recyclerView;
    @BindView(R.id.idSeeMoreTrends)
    Button seeMoreBtn;
    private Context context;

    public SearchGroupHolder(View itemView, final SearchAdapter.ExploreClickListener listener, final List<Object> data) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        context = itemView.getContext();

        // Any ArrayList in data is taken, and a later one overrides an earlier one. The cast
        // assumes its elements are ExploreDataItem. If none is found, the grid stays empty.
        for (Object object : data) {
            if (object instanceof ArrayList) {
                exploreDataItems = (List<ExploreDataItem>) object;
            }
        }

        gridAdapter = new AlbumsAdapter(listener);
        GridLayoutManager mLayoutManager;
        mLayoutManager = new GridLayoutManager(itemView.getContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        // Two columns with 12dp spacing, and edges included, so the outer cells keep a full gap at
        // the sides.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, Eckovation.dpToPx(12), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setPadding(16, 0, 16, 0);
        recyclerView.setAdapter(gridAdapter);
        seeMoreBtn.setVisibility(View.VISIBLE);

        seeMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hiding the button before the request means one tap sends one request, and
                // nothing in this class shows the button again.
                seeMoreBtn.setVisibility(View.GONE);
                // The current size serves as the offset, e.g. with 10 groups shown the request
                // asks for 20 more starting at 10.
                fetchSeeMoreResults(exploreDataItems.size());

            }
        });

        fontBold = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro_SemiBold.ttf");

    }

    private void fetchSeeMoreResults(int currentCount) {

        // The request carries a fixed category key, the account ID from shared preferences, the
        // offset and a page size of 20. The callback can run off the UI thread, so both branches
        // post work to it.
        ServerInterface.fetchHomeGroupSearchMore(context,"grp_featured_a_m",SharedPref.getAccountId(context), currentCount, 20, new OnCallbackMethodListener() {
            @Override
            public void run(Boolean status, final String data) {

                if(status) {
                    Eckovation.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Eckovation.showErrorDialog(context, context.getString(R.string.generic_failed_message_header), context.getString(R.string.generic_failed_message), context.getString(R.string.generic_failed_dialog_button_default_text));
                        }
                    });
                    return;
                }

                // Changes to the list and the adapter notification both run on the UI thread,
                // where the adapter reads the list.
                Eckovation.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONArray finalJsonArray;
                            // Expects {"data":{"final":[...]}}, and each entry needs name, code,
                            // gpic, _id and size. Any missing key throws JSONException and shows
                            // the generic error dialog.
                            JSONObject mainObj = new JSONObject(data);
                            JSONObject dataObject=mainObj.getJSONObject("data");

                            finalJsonArray = dataObject.getJSONArray("final");

                            for (int i = 0; i < finalJsonArray.length(); i++) {
                                JSONObject object = finalJsonArray.getJSONObject(i);
                                ExploreDataItem exploreDataItem = new ExploreDataItem();

                                exploreDataItem.setName(object.getString("name"));
                                exploreDataItem.setCode(object.getString("code"));
                                exploreDataItem.setGpic(object.getString("gpic"));
                                exploreDataItem.setId(object.getString("_id"));
                                exploreDataItem.setSize(object.getString("size"));

                                exploreDataItems.add(exploreDataItem);
                            }
                            gridAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            // This already runs on the UI thread, so the posted dialog appears
                            // after the current runnable finishes.
                            Eckovation.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Eckovation.showErrorDialog(context, context.getString(R.string.generic_failed_message_header), context.getString(R.string.generic_failed_message), context.getString(R.string.generic_failed_dialog_button_default_text));
                                }
                            });
                        }
                    }
                });
            }
        });

    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        /**
         * spanCount must match the grid's column count, and spacing is in pixels.
         */
        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // Columns come from position modulo spanCount, which assumes every item takes one
            // span.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // The math uses integer division. With spanCount 2 and spacing 24, column 0 gets
                // left 24 and right 12, and column 1 gets left 12 and right 24. Neighbours are
                // then 24 apart and the outer edges also get 24.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
                // Only the first row gets top spacing. Every item gets bottom spacing plus an
                // extra 4dp, so rows are separated by their bottoms.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing + Eckovation.dpToPx(4); // item bottom
            } else {
                // Without edges, spacing 24 over 2 columns gives column 0 left 0 and right 12, and
                // column 1 left 12 and right 0. The outer sides stay flush.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Top spacing is skipped on the first row, so gaps appear only between rows.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Adapter for the group grid items
     * */
    public class AlbumsAdapter extends RecyclerView.Adapter<AlbumsAdapter.MyViewHolder> {
        private SearchAdapter.ExploreClickListener listener;

        public AlbumsAdapter(SearchAdapter.ExploreClickListener listener) {
            this.listener = listener;
        }

        /**
         * Views are found by plain lookup, and cardView is the card that holds the join button.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView title, count;
            public ImageView thumbnail;
            private CardView cardView;

            public MyViewHolder(View view) {
                super(view);
                title = (TextView) view.findViewById(R.id.group_title);
                count = (TextView) view.findViewById(R.id.group_member_count);
                thumbnail = (ImageView) view.findViewById(R.id.group_img);
                cardView = (CardView) view.findViewById(R.id.group_join_button_card);
            }
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the view itself. The parent
            // still supplies the layout params.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_gridview, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Reads the outer holder's list, which is the same object that fetchSeeMoreResults
            // appends to.
            final ExploreDataItem exploreDataItem = exploreDataItems.get(position);
            holder.title.setTypeface(fontBold);
            holder.title.setText(exploreDataItem.getName());
            // The size string gets a suffix, e.g. "35" shows as "35 Learners".
            holder.count.setText(exploreDataItem.getSize() + " Learners");
            // loading the group image using Glide library
            Glide.with(holder.itemView).load(exploreDataItem.getGpic()).into(holder.thumbnail);

            // Only the join card reacts to taps. It reports the position captured at bind time
            // together with the bound item.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onJoinClick(position,holder.itemView,exploreDataItem);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so it grows when more groups are appended.
            return exploreDataItems.size();
        }
    }


}
