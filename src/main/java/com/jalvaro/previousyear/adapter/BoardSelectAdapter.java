/*
 * Shows boards as radio rows and reports a tapped row's id and name to a BoardSelectListener. On
 * each bind, a row is checked only when its id matches the board id stored in SharedPref. The
 * adapter never writes that stored id, so after a tap the other rows keep their marks until they
 * are bound again. The view holder's click handler reads the adapter's list by the holder's
 * current position.
 */
package com.jalvaro.previousyear.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvaro.R;
import com.jalvaro.model.SharedPref;
import com.jalvaro.previousyear.model.selectBoard.BoardModel;

import java.util.ArrayList;
import java.util.List;

public class BoardSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Typeface fontBold;
    BoardSelectListener listener;
    private List<BoardModel> list = new ArrayList<>();
    private Context context;

    public BoardSelectAdapter(List<BoardModel> list, Context context, BoardSelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.list = list;
        fontBold = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro_SemiBold.ttf");
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so RecyclerView does not bind any position.
        return (list == null) ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        if (list == null) return;

        BoardModel data = list.get(position);
        BoardSelectViewHolder viewHolder = (BoardSelectViewHolder) holder;

        viewHolder.txtHead.setText(data.getName());
        viewHolder.txtSubhead.setText(data.getFullName());

        // Only the last row hides its divider. With three boards, positions 0 and 1 show it and
        // position 2 hides it.
        if (position == list.size() - 1) {
            viewHolder.view.setVisibility(View.GONE);
        } else {
            viewHolder.view.setVisibility(View.VISIBLE);
        }

        // Every branch sets the checked state, because a recycled holder keeps the previous row's
        // mark. An empty stored id unchecks all rows. Otherwise ids are compared ignoring case, so
        // "ab" matches "AB".
        if (!SharedPref.getPreviousBoardId(context).isEmpty()) {
            if (data.getId().equalsIgnoreCase(SharedPref.getPreviousBoardId(context))) {
                viewHolder.radioButton.setChecked(true);
            } else {
                viewHolder.radioButton.setChecked(false);
            }
        } else {
            viewHolder.radioButton.setChecked(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.previous_board_select_item, parent, false);
        return new BoardSelectViewHolder(v);
    }


    /**
     * Called with the tapped board's id and short name, in that order.
     */
    public interface BoardSelectListener {
        void onBoardSelected(String boardId, String boardName);

    }

    public class BoardSelectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layoutHolder)
        ConstraintLayout layoutHolder;

        @BindView(R.id.txt_head)
        public TextView txtHead;

        @BindView(R.id.txt_subhead)
        public TextView txtSubhead;

        @BindView(R.id.radioButton)
        public RadioButton radioButton;

        @BindView(R.id.view)
        public View view;

        public BoardSelectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Both the whole row and its radio button route here, so either tap selects the board.
         */
        @OnClick({R.id.layoutHolder, R.id.radioButton})
        void onBoardSelected() {
            // A holder that is being removed or not yet laid out reports -1, and without this
            // guard list.get(-1) would throw.
            if (getAdapterPosition() == -1) return;
            // Marks this row at once instead of waiting for a rebind. Rows checked earlier stay
            // checked until they are rebound.
            radioButton.setChecked(true);
            listener.onBoardSelected(list.get(getAdapterPosition()).getId(), list.get(getAdapterPosition()).getName());
        }
    }


}
