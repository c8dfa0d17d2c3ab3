/*
 * Dialog that lists the boards passed to it and reports which one the user picks. newInstance
 * stores the list in the argument bundle under "BOARD_KEY", onCreate reads it back, and
 * onCreateView hands it to a BoardSelectAdapter with this dialog as the listener. When the adapter
 * calls onBoardSelected, the choice is saved to SharedPref, posted on the default EventBus as a
 * BoardDialogEvent, and the dialog closes.
 */
package com.jalvaro.previousyear.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;
import com.jalvaro.helper.RecyclerViewMargin;
import com.jalvaro.model.SharedPref;
import com.jalvaro.previousyear.adapter.BoardSelectAdapter;
import com.jalvaro.previousyear.event.BoardDialogEvent;
import com.jalvaro.previousyear.model.selectBoard.BoardModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class BoardSelectDialog extends DialogFragment implements BoardSelectAdapter.BoardSelectListener {

    public static String TAG = "BoardSelectDialog";
    @BindView(R.id.img_close)
     ImageView imgClose;
    @BindView(R.id.boardRecyclerView)
    RecyclerView boardSelectRecyclerView;
    ArrayList<BoardModel> boardModelArrayList;
    BoardSelectAdapter selectAdapter;
    Context context;
    View view;

    /**
     * Passing the list as arguments lets the fragment framework restore it when it recreates the
     * dialog. Create the dialog through this method rather than the constructor.
     */
    public static BoardSelectDialog newInstance(ArrayList<BoardModel> ref){
        BoardSelectDialog pushSelectTargetDialog = new BoardSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("BOARD_KEY",ref);
        pushSelectTargetDialog.setArguments(bundle);
        return pushSelectTargetDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onCreateView uses this context for the layout manager, the item margin and the adapter,
        // so it depends on onAttach having run first.
        this.context = context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.PreviousYearDialogStyle);
        // getArguments() is null if the dialog was built without newInstance, and this line would
        // then throw.
        boardModelArrayList = getArguments().getParcelableArrayList("BOARD_KEY");


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout container fragment
        view = inflater.inflate(R.layout.preious_year_board_dialog, container, false);
        // Must run before the bound fields below are used; until then they are null.
        ButterKnife.bind(this, view);
        boardSelectRecyclerView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false));
        boardSelectRecyclerView.addItemDecoration(new RecyclerViewMargin(context.getResources().getDimensionPixelSize(R.dimen.keyline_0x)));
        selectAdapter = new BoardSelectAdapter(boardModelArrayList,context,this);
        boardSelectRecyclerView.setAdapter(selectAdapter);
        // The close button only dismisses, so no board is saved and no event is posted.
        imgClose.setOnClickListener(view ->{
            dismiss();
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }



    @Override
    public void onBoardSelected(String id, String name) {
        // The choice is stored before the event is posted.
        SharedPref.setPreviousBoardSelectedData(getActivity(), name, id);
        BoardDialogEvent boardSelectEvent = new BoardDialogEvent(id, name);
        EventBus.getDefault().post( boardSelectEvent);
        getDialog().dismiss();

    }
}
