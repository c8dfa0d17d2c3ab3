/*
 * Shows previous-year papers grouped under a chosen board, with pull-to-refresh, a board picker
 * and per-paper download progress. On view creation it loads the board list from the server. When
 * a board id is already stored in SharedPref, it then loads that board's papers into the list the
 * adapter shows. Both requests go through ServerInterface.doServerCall, whose callbacks toggle the
 * refresh spinner and the no-internet and empty views. Board choices and download progress arrive
 * as EventBus events while the fragment is started, and progress is drawn straight onto the nested
 * row found by both positions.
 */
package com.jalvaro.previousyear.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.helper.RecyclerViewMargin;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.SharedPref;
import com.jalvaro.previousyear.adapter.PreviousPreYearAdapter;
import com.jalvaro.previousyear.dialog.BoardSelectDialog;
import com.jalvaro.previousyear.event.BoardDialogEvent;
import com.jalvaro.previousyear.event.DownloadPDFProgressEvent;
import com.jalvaro.previousyear.helper.FabricAnswersEvents;
import com.jalvaro.previousyear.model.prevyear.PreviousYearDataModel;
import com.jalvaro.previousyear.model.prevyear.PreviousYearSuccessModel;
import com.jalvaro.previousyear.model.selectBoard.BoardModel;
import com.jalvaro.previousyear.model.selectBoard.BoardSuccessModel;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class PreviousYearFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static final String TAG = "PreviousYearFragment";
    public static final String BOARD_KEY = "BOARD_KEY";

    @BindView(R.id.idNoInternetLayout)
    FrameLayout noInternetConnection;

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.prevYearSol)
    ConstraintLayout noPrevYearSol;

    @BindView(R.id.cardBoardSelector)
    CardView cardBoardSelect;

    @BindView(R.id.txtBoard)
    TextView txtBoard;

    @BindView(R.id.previous_year_board_select_card)
    LinearLayout previousYearBoardCard;


    BoardModel boardModel;

    /**
     * Starts as an unshown dialog so the isShowing check in openBoardDialog has an object; each
     * open replaces it with a new instance built from the loaded boards.
     */
    BoardSelectDialog dialog = new BoardSelectDialog();

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    /**
     * Starts empty rather than null because the adapter is built over it before any request;
     * afterwards it is only cleared and refilled.
     */
    ArrayList<PreviousYearDataModel> previousYearDataModelArrayList = new ArrayList<>();
    PreviousPreYearAdapter adapter;

    /**
     * Null until fetchBoards first runs; openBoardDialog and onRefresh read its size, so they rely
     * on onCreateView having called fetchBoards.
     */
    ArrayList<BoardModel> boardModelArrayList;

    public static PreviousYearFragment newInstance(String param1, String param2) {
        PreviousYearFragment fragment = new PreviousYearFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public PreviousYearFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_previous_year, container, false);

        // Binding must come before any @BindView field below is used.
        ButterKnife.bind(this, view);

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.feedBlue, R.color.warm_grey, R.color.light_sage);
        noInternetConnection.setVisibility(View.GONE);

        setPaddingTopForRecyclerView();

        // The adapter must exist before fetchBoards, since its callbacks and fetchPreviousYearData
        // call adapter.notifyDataSetChanged.
        initRecyclerView();
        fetchBoards();
        SharedPref.setPreviousYearFirstTime(getActivity(), false);
        return view;
    }

    /**
     * Keeps the list's top padding equal to the board card's measured height so the first row
     * starts below the card, with a fixed bottom padding of 50 pixels. The listener stays
     * registered and reapplies the padding on every layout pass.
     */
    private void setPaddingTopForRecyclerView() {
        previousYearBoardCard.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> recyclerView.setPadding(0, previousYearBoardCard.getMeasuredHeight(), 0, 50));
    }

    /**
     * Forwards to the host activity; does nothing after onDetach has cleared mListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @OnClick(R.id.cardBoardSelector)
    public void onBoardDropDownClick() {
        openBoardDialog();
    }

    /**
     * Returns early while boards are not loaded (fetchBoards empties the list before each request)
     * and while a dialog is already showing, so repeated taps don't stack dialogs.
     */
    private void openBoardDialog() {
        if (boardModelArrayList.size() < 1) {
            return;
        }

        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing())
            return;

        dialog = BoardSelectDialog.newInstance(boardModelArrayList);
        // Registers this fragment as the dialog's target with request code 8080.
        dialog.setTargetFragment(this, 8080);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        dialog.show(ft, BoardSelectDialog.TAG);

    }

    /*
        On NI Try Again Clicked
    */
    @OnClick(R.id.idTryAgainBtnNI)
    void onNoInternetConnectionClick() {
        hideEmptyStates();
        fetchBoards();
    }

    /**
     * Replaces the board list with a fresh empty one and shows the spinner. It then requests the
     * board names with the access token and the current time in milliseconds. On success the list
     * is filled and papers for the stored board are loaded. Always returns true.
     */
    private boolean fetchBoards() {

        String accessToken = TokenSecurityUtility.getAccessToken(getActivity());


        boardModelArrayList = new ArrayList<>();

        swipeLayout.setRefreshing(true);
        noInternetConnection.setVisibility(View.GONE);

        Call<BoardSuccessModel> call = Eckovation.getPreviousYearServer().getBoardSelectDetails("api/usa/boardNames", accessToken, System.currentTimeMillis());
        ServerInterface.doServerCall(getActivity(), call, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                // Callbacks can arrive after the fragment is removed; the isAdded checks stop them
                // from touching views or getActivity then.
                if (!isAdded()) return;
                swipeLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    BoardSuccessModel boardSuccessModel = (BoardSuccessModel) response.body();

                    // Only a successful response fills the list; otherwise it stays empty, so the
                    // next pull-to-refresh asks for boards again.
                    boardModelArrayList.addAll(boardSuccessModel.getData());
                    fetchDataAsPerBoardSelected();

                }
            }

            @Override
            public void onTokenRefreshed() {
                if (!isAdded()) return;
                // The same request is rebuilt, and getAccessToken is read again, after the token
                // refresh.
                fetchBoards();
            }

            @Override
            public void onGenericFailure(GenericException e) {
                if (!isAdded()) return;
                Log.d(TAG, "onGenericFailure: " + e.getMessage());
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                swipeLayout.setRefreshing(false);

                // Shows the empty view only when no papers are already listed.
                onFailState();
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                if (!isAdded()) return;

                Log.d(TAG, "onFailedCustom: " + e.getError());

                Toast.makeText(getActivity(),
                        getString(R.string.generic_failed_message), Toast.LENGTH_LONG).show();
                swipeLayout.setRefreshing(false);

                onFailState();
            }

            @Override
            public void onNoNetworkFound() {
                noInternetConnection.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onSpecialSuccess(String fraudReportMessage) {
                swipeLayout.setRefreshing(false);
            }
        });
        return true;

    }

    /**
     * Nothing loads until a board id is stored in SharedPref; then the stored name labels the
     * selector card and that board's papers are requested.
     */
    private void fetchDataAsPerBoardSelected() {
        if (!SharedPref.getPreviousBoardId(getActivity()).isEmpty()) {
            txtBoard.setText(SharedPref.getPreviousBoardName(getActivity()));
            fetchPreviousYearData();
        }
    }

    private void fetchPreviousYearData() {
        // Clears the previous board's papers and redraws before the request, so a failed request
        // leaves the list empty and onFailState shows the empty view.
        previousYearDataModelArrayList.clear();
        adapter.notifyDataSetChanged();
        swipeLayout.setRefreshing(true);
        noInternetConnection.setVisibility(View.GONE);

        String accessToken = TokenSecurityUtility.getAccessToken(getActivity());

        // The board id is appended to the path, e.g. id 12 gives api/usa/prevYearPapers/12.
        String url = "api/usa/prevYearPapers/" + SharedPref.getPreviousBoardId(getActivity());
        Call<PreviousYearSuccessModel> call = Eckovation.getPreviousYearServer().getPreviousYearPaperDetails(url, accessToken, System.currentTimeMillis());

        ServerInterface.doServerCall(getActivity(), call, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {

                if (response.isSuccessful()) {
                    PreviousYearSuccessModel previousYearSuccessModel = (PreviousYearSuccessModel) response.body();

                    for (int i = 0; i < previousYearSuccessModel.getData().size(); i++) {
                        PreviousYearDataModel previousYearDataModel = previousYearSuccessModel.getData().get(i);
                        // count is the number of papers in this group; each paper's display name
                        // is derived from its download URL.
                        previousYearDataModel.setCount(previousYearDataModel.getData().size());
                        for (int j = 0; j < previousYearDataModel.getData().size(); j++) {
                            previousYearDataModel.getData().get(j).setName(getNameFromURL(previousYearSuccessModel.getData().get(i).getData().get(j).getDownUrl()));
                        }
                        previousYearDataModelArrayList.add(previousYearDataModel);
                    }

                }

                adapter.notifyDataSetChanged();
                // Also runs for unsuccessful responses, so a non-2xx reply ends with the empty
                // view when nothing is listed.
                noPrevYearSol.setVisibility(previousYearDataModelArrayList.size() > 0 ? View.GONE : View.VISIBLE);

                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onTokenRefreshed() {
                if (!isAdded()) return;
                fetchPreviousYearData();
            }

            @Override
            public void onGenericFailure(GenericException e) {
                if (!isAdded()) return;

                Log.d(TAG, "onGenericFailure: " + e.getMessage());
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                swipeLayout.setRefreshing(false);

                onFailState();
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                if (!isAdded()) return;
                Log.d(TAG, "onFailedCustom: " + e.getError());

                Toast.makeText(getActivity(),
                        getString(R.string.generic_failed_message), Toast.LENGTH_LONG).show();
                swipeLayout.setRefreshing(false);

                onFailState();
            }

            @Override
            public void onNoNetworkFound() {

                noInternetConnection.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                swipeLayout.setRefreshing(false);

            }

            @Override
            public void onSpecialSuccess(String fraudReportMessage) {
                swipeLayout.setRefreshing(false);
            }
        });
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // clipToPadding is false so rows scroll under the top padding reserved for the board card.
        recyclerView.addItemDecoration(new RecyclerViewMargin(getActivity().getResources().getDimensionPixelSize(R.dimen.keyline_0x)));
        recyclerView.setClipToPadding(false);
        adapter = new PreviousPreYearAdapter(previousYearDataModelArrayList, getActivity(), 1111);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener, or attaching throws.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onRefresh() {
        // Stops the pull spinner at once; the fetch methods turn it back on while a request runs,
        // and with no stored board nothing is fetched, so it stays off.
        swipeLayout.setRefreshing(false);
        // boards that failed to load are asked for again
        if (boardModelArrayList.isEmpty()) fetchBoards(); else fetchDataAsPerBoardSelected();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are delivered only between onStart and onStop; progress posted while stopped is
        // not drawn.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The board dialog reports a choice; papers are reloaded for whatever board id SharedPref now
     * holds.
     */
    public void onEventMainThread(BoardDialogEvent boardDialogEvent) {
        fetchDataAsPerBoardSelected();

    }

    public void onEventMainThread(DownloadPDFProgressEvent downloadPDFProgressEvent) {

        int position = downloadPDFProgressEvent.getPosition();
        int itemPosition = downloadPDFProgressEvent.getItemPosition();
        int progress = downloadPDFProgressEvent.getProgress();
        Log.d("ProgressEvent", String.valueOf(progress));
        // The outer holder is found by position, then the nested expandRecyclerView's holder by
        // itemPosition; if either row is off screen or not laid out, the update is dropped.
        RecyclerView.ViewHolder parentVewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (parentVewHolder != null && parentVewHolder.itemView != null) {
            RecyclerView recyclerViewExpand = parentVewHolder.itemView.findViewById(R.id.expandRecyclerView);
            RecyclerView.ViewHolder childViewHolder = recyclerViewExpand.findViewHolderForAdapterPosition(itemPosition);
            if (childViewHolder != null && childViewHolder.itemView != null) {
                ProgressBar progressBar = childViewHolder.itemView.findViewById(R.id.progress_status);
                ImageView imgDownload = childViewHolder.itemView.findViewById(R.id.img_download_status);
                TextView txtProgress = childViewHolder.itemView.findViewById(R.id.txtProgress);

                // Any non-empty error wins over progress. The row returns to the download icon, an
                // error dialog is shown and the failing URL is logged as an analytics event.
                if (downloadPDFProgressEvent.getError() != null && !downloadPDFProgressEvent.getError().isEmpty()) {

                    progressBar.setVisibility(View.GONE);
                    imgDownload.setImageResource(R.drawable.ic_prev_download);
                    imgDownload.setVisibility(View.VISIBLE);
                    txtProgress.setVisibility(View.GONE);
                    Eckovation.showErrorDialog(getActivity(), "Download failed",
                            "File not available at the specified address.", "Dismiss");

                    FabricAnswersEvents fabricAnswersEvents = new FabricAnswersEvents(getActivity());
                    fabricAnswersEvents.pushPDFDownloadFailEvent(downloadPDFProgressEvent.getDown_url());

                } else {
                    // Progress is applied only when the list entry at these positions still has
                    // the URL being downloaded, compared ignoring case, so a row now holding
                    // another paper isn't painted.
                    if (previousYearDataModelArrayList.get(position).getData().get(itemPosition).getDownUrl().equalsIgnoreCase(downloadPDFProgressEvent.getDown_url())) {

                        // 100 or more counts as done and shows the downloaded icon and logs the
                        // success; e.g. 42 instead shows the bar at 42 and the text "42".
                        if (downloadPDFProgressEvent.getProgress() >= 100) {
                            progressBar.setVisibility(View.GONE);
                            imgDownload.setImageResource(R.drawable.ic_prev_downloaded);
                            imgDownload.setVisibility(View.VISIBLE);
                            txtProgress.setVisibility(View.GONE);

                            FabricAnswersEvents fabricAnswersEvents = new FabricAnswersEvents(getActivity());
                            fabricAnswersEvents.pushPDFDownloadedEvent(downloadPDFProgressEvent.getDown_url());
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setIndeterminate(false);
                            progressBar.setProgress(progress);
                            imgDownload.setVisibility(View.GONE);
                            txtProgress.setVisibility(View.VISIBLE);

                            txtProgress.setText(String.valueOf(progress));

                        }

                    }
                }

            }
        }

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Takes the text after the last slash, turns hyphens into spaces and drops everything from the
     * last dot. For example, files/class-ten-maths.pdf gives "class ten maths". Null or empty
     * input gives an empty string. A URL without a slash is used whole, since lastIndexOf returns
     * -1 and -1 + 1 is 0.
     */
    private String getNameFromURL(String downUrl) {
        String name = "";
        if (downUrl != null && !downUrl.isEmpty()) {
            String nameFromUrl = downUrl;
            nameFromUrl = nameFromUrl.substring(nameFromUrl.lastIndexOf("/") + 1);
            nameFromUrl = nameFromUrl.replaceAll("-", " ");
            int pos = nameFromUrl.lastIndexOf(".");
            // keep the whole name when there is no extension
            name = pos >= 0 ? nameFromUrl.substring(0, pos) : nameFromUrl;
        }
        return name;
    }

    /**
     * Called before a retry so neither the no-internet view nor the empty view covers the spinner.
     */
    private void hideEmptyStates() {
        noInternetConnection.setVisibility(View.GONE);
        noPrevYearSol.setVisibility(View.GONE);
    }

    /**
     * After a failure the empty view appears only if no papers are listed; a failed board reload
     * over a filled list keeps the old rows visible.
     */
    private void onFailState() {
        noPrevYearSol.setVisibility(previousYearDataModelArrayList.size() > 0 ? View.GONE : View.VISIBLE);
    }
}
