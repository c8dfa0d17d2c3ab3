/*
 * Shows the sample papers for an education board, grouped into rows that expand into download
 * items. When the view is created it binds the views, builds the list and requests the board
 * names. Once they arrive, a board id stored in SharedPref leads to a request for that board's
 * papers; with no stored id the board picker opens instead. A BoardDialogEvent received over
 * EventBus runs that board check again, and DownloadPDFProgressEvents update the row being
 * downloaded. The bus is only registered between onStart and onStop. Swipe-to-refresh and the
 * try-again button start the chain again.
 */
package com.jalvaro.previousyear.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.jalvaro.previousyear.model.prevyear.PreviousYearSubDataModel;
import com.jalvaro.previousyear.model.prevyear.PreviousYearSuccessModel;
import com.jalvaro.previousyear.model.selectBoard.BoardModel;
import com.jalvaro.previousyear.model.selectBoard.BoardSuccessModel;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;

import de.greenrobot.event.EventBus;

import icepick.State;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link SamplePapersFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link SamplePapersFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SamplePapersFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Argument keys used by newInstance to store two strings, which onCreate reads back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    public static final String BOARD_KEY = "BOARD_KEY";
    public static final String TAG = "SamplePapersFragment";

    @State
    BoardModel boardModel;

    /**
     * Replaced by a new empty list at the start of each fetchBoards and filled on success. An
     * empty list makes openBoardDialog do nothing and makes onRefresh fetch the boards again.
     */
    @State
    ArrayList<BoardModel> boardModelArrayList;

    @BindView(R.id.idNoInternetLayout)
    FrameLayout noInternetConnection;

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.prevYearSol)
    ConstraintLayout noPrevYearSol;

    @BindView(R.id.cardBoardSelector)
    CardView cardBoardSelect;

    @BindView(R.id.txtBoard)
    TextView txtBoard;

    @BindView(R.id.previous_year_board_select_card)
    LinearLayout previousYearBoardCard;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * initRecyclerView gives the adapter this same list object, so this class only clears it and
     * appends to it in place, then calls notifyDataSetChanged.
     */
    @State
    ArrayList<PreviousYearDataModel> previousYearDataModelArrayList = new ArrayList<>();

    /**
     * Holds the last board picker shown, so openBoardDialog can tell whether one is still on
     * screen.
     */
    BoardSelectDialog dialog = new BoardSelectDialog();

    /**
     * Created in initRecyclerView. The fetch callbacks call notifyDataSetChanged on it, so it must
     * exist before any fetch starts.
     */
    PreviousPreYearAdapter adapter;

    private OnFragmentInteractionListener mListener;

    public SamplePapersFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SamplePapersFragment.
     */
    public static SamplePapersFragment newInstance(String param1, String param2) {
        // The strings go into the arguments Bundle rather than fields, so the framework can pass
        // them back when it re-creates the fragment.
        SamplePapersFragment fragment = new SamplePapersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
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
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_previous_year, container, false);
        // Fills every @BindView field and wires the @OnClick methods, so it must run before the
        // lines below touch any of those views.
        ButterKnife.bind(this, view);
        swipeLayout.setOnRefreshListener(this);

        swipeLayout.setColorSchemeResources(R.color.feedBlue, R.color.warm_grey, R.color.light_sage);
        noInternetConnection.setVisibility(View.GONE);
        // Order matters: initRecyclerView creates the adapter that fetchBoards' callbacks later
        // notify.
        setPaddingTopForRecyclerView();
        initRecyclerView();
        fetchBoards();
        return view;
    }

    private void setPaddingTopForRecyclerView() {
        // The listener is never removed, so the padding is set again on every layout pass and
        // follows any change in the card's height.
        ViewTreeObserver vto = previousYearBoardCard.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The list's top padding equals the board card's measured height, so the first row
                // starts below the card. Because initRecyclerView turns clipToPadding off, rows
                // still scroll through that padded area. The bottom padding is 50 pixels.
                recyclerView.setPadding(0, previousYearBoardCard.getMeasuredHeight(), 0, 50);
            }
        });
    }

    /**
     * Forwards the URI to the host activity only while it is attached, because onDetach sets
     * mListener to null.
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

    private void openBoardDialog() {
        // With no boards loaded there is nothing to pick from, so no dialog opens.
        if (boardModelArrayList.size() < 1) {
            return;
        }
        // A new picker is built only when none is showing, so repeated taps or a repeated board
        // check do not stack dialogs. Each new picker gets the current board list and has this
        // fragment set as its target.
        if (dialog == null || null == dialog.getDialog() || !dialog.getDialog().isShowing()) {
            dialog = BoardSelectDialog.newInstance(boardModelArrayList);
            dialog.setTargetFragment(this, 8080);
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            dialog.show(ft, BoardSelectDialog.TAG);
        }
    }

    @OnClick(R.id.idTryAgainBtnNI)
    void onNoInternetConnectionClick() {
        // Both empty-state views are hidden before the whole chain restarts from the board list.
        hideEmptyStates();
        fetchBoards();
    }

    /**
     * Requests the board names with the stored access token. On success it appends them to the
     * fresh list and goes on to the board check. On failure it shows a toast and the empty state.
     * After a token refresh it calls itself again. Callers ignore the boolean it returns.
     */
    private boolean fetchBoards() {
        String access_token = TokenSecurityUtility.getAccessToken(getActivity());
        boardModelArrayList = new ArrayList<>();
        swipeLayout.setRefreshing(true);
        noInternetConnection.setVisibility(View.GONE);
        Call<BoardSuccessModel> classes = Eckovation.getPreviousYearServer().getBoardSelectDetails("api/usa/boardNames", access_token, System.currentTimeMillis());
        ServerInterface.doServerCall(getActivity(), classes, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                // A response can arrive after the fragment has been detached, when getActivity and
                // getString are no longer usable, so those callbacks stop early.
                if (!isAdded()) return;
                swipeLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    BoardSuccessModel model = (BoardSuccessModel) response.body();
                    boardModelArrayList.addAll(model.getData());
                    fetchDataAsPerBoardSelected();
                }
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
                Toast.makeText(getActivity(), getString(R.string.generic_failed_message), Toast.LENGTH_LONG).show();
                swipeLayout.setRefreshing(false);
                onFailState();
            }

            @Override
            public void onTokenRefreshed() {
                if (!isAdded()) return;
                fetchBoards();
            }

            @Override
            public void onNoNetworkFound() {
                // The no-internet layout stays visible until the next fetch or the try-again
                // button hides it.
                noInternetConnection.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onSpecialSuccess(String s) {
                swipeLayout.setRefreshing(false);
            }
        });
        return true;
    }

    /**
     * Runs after the boards load, on a BoardDialogEvent and on refresh. An empty stored board id
     * opens the picker; otherwise the stored name is shown and that board's papers are requested.
     */
    private void fetchDataAsPerBoardSelected() {
        if (SharedPref.getPreviousBoardId(getActivity()).isEmpty()) {
            openBoardDialog();
        } else {
            txtBoard.setText(SharedPref.getPreviousBoardName(getActivity()));
            fetchPreviousYearData();
        }
    }

    private void fetchPreviousYearData() {
        // The old board's groups are removed and the list is redrawn before the request, so they
        // do not stay on screen while the new board loads.
        previousYearDataModelArrayList.clear();
        adapter.notifyDataSetChanged();
        swipeLayout.setRefreshing(true);
        noInternetConnection.setVisibility(View.GONE);
        String access_token = TokenSecurityUtility.getAccessToken(getActivity());
        // The stored board id is added to the end of the path, so board id 7 requests
        // "api/usa/samplePapers/7".
        String query = "api/usa/samplePapers/" + SharedPref.getPreviousBoardId(getActivity());
        Call<PreviousYearSuccessModel> previousYearResponseCall = Eckovation.getPreviousYearServer().getPreviousYearPaperDetails(query, access_token, System.currentTimeMillis());
        ServerInterface.doServerCall(getActivity(), previousYearResponseCall, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                if (response.isSuccessful()) {
                    PreviousYearSuccessModel model = (PreviousYearSuccessModel) response.body();
                    // Each group's count is set to the size of its item list, so a group with 3
                    // items gets count 3. Each item's display name comes from the last part of its
                    // download URL.
                    for (int i = 0; i < model.getData().size(); i++) {
                        PreviousYearDataModel model_data = model.getData().get(i);
                        model_data.setCount(model_data.getData().size());
                        for (int j = 0; j < model_data.getData().size(); j++) {
                            model_data.getData().get(j).setName(getNameFromURL(model_data.getData().get(j).getDownUrl()));
                        }
                        previousYearDataModelArrayList.add(model_data);
                    }
                }
                // This runs even when the response was not successful, so an error response leaves
                // an empty list with the empty-state view showing.
                adapter.notifyDataSetChanged();
                noPrevYearSol.setVisibility(previousYearDataModelArrayList.size() > 0 ? View.GONE : View.VISIBLE);
                swipeLayout.setRefreshing(false);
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
                Toast.makeText(getActivity(), getString(R.string.generic_failed_message), Toast.LENGTH_LONG).show();
                swipeLayout.setRefreshing(false);
                onFailState();
            }

            @Override
            public void onTokenRefreshed() {
                if (!isAdded()) return;
                fetchPreviousYearData();
            }

            @Override
            public void onNoNetworkFound() {
                swipeLayout.setRefreshing(false);
                noInternetConnection.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSpecialSuccess(String s) {
                swipeLayout.setRefreshing(false);
            }
        });
    }

    private void initRecyclerView() {
        // The list is vertical and not reversed, and each item gets a margin of the keyline_0x
        // dimension.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerViewMargin decoration = new RecyclerViewMargin(getActivity().getResources().getDimensionPixelSize(R.dimen.keyline_0x));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setClipToPadding(false);
        // The adapter gets the same list object this class fills, which is why the fetch code
        // changes the list in place.
        adapter = new PreviousPreYearAdapter(previousYearDataModelArrayList, getActivity(), 2222);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that does not implement the listener makes attachment fail with a
        // RuntimeException.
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
        // The spinner is stopped at once. Both fetch paths turn it on again while a request is
        // running, but opening the picker does not.
        swipeLayout.setRefreshing(false);
        // boards that failed to load are asked for again
        if (boardModelArrayList.isEmpty()) fetchBoards(); else fetchDataAsPerBoardSelected();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means bus events are only handled
        // while the fragment is started.
        EventBus.getDefault().register(this);
    }

    /**
     * Under EventBus's method-name convention, onEventMainThread handlers are called on the main
     * thread, so they can change views directly.
     */
    public void onEventMainThread(BoardDialogEvent event) {
        fetchDataAsPerBoardSelected();
    }

    public void onEventMainThread(DownloadPDFProgressEvent event) {
        int position = event.position; //PrevYearadapter position
        int prevYearPosition = event.itemPosition; //SubExpand RecyclerView position
        int progress = event.progress; //FileDownloadPercentage
        Log.d("ProgressEvent", String.valueOf(progress));
        // Only rows on screen have a view holder. For a row scrolled off, both lookups return null
        // and the event is dropped without any change to the views.
        RecyclerView.ViewHolder prevyearHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (prevyearHolder == null || prevyearHolder.itemView == null) {
            return;
        }
        RecyclerView expandRecyclerView = (RecyclerView) prevyearHolder.itemView.findViewById(R.id.expandRecyclerView);
        RecyclerView.ViewHolder itemBeingDownloadedViewHolder = expandRecyclerView.findViewHolderForAdapterPosition(prevYearPosition);
        if (itemBeingDownloadedViewHolder == null || itemBeingDownloadedViewHolder.itemView == null) {
            return;
        }
        ProgressBar progressBar = (ProgressBar) itemBeingDownloadedViewHolder.itemView.findViewById(R.id.progress_status);
        ImageView downloadBtn = (ImageView) itemBeingDownloadedViewHolder.itemView.findViewById(R.id.img_download_status);
        TextView txtProgress = itemBeingDownloadedViewHolder.itemView.findViewById(R.id.txtProgress);
        // Any non-empty error puts the download icon back, hides the progress views, shows a
        // failure dialog and records a failed-download event for the URL.
        if (event.error != null && !event.error.isEmpty()) {
            progressBar.setVisibility(View.GONE);
            downloadBtn.setImageResource(R.drawable.ic_prev_download);
            downloadBtn.setVisibility(View.VISIBLE);
            txtProgress.setVisibility(View.GONE);
            Eckovation.showErrorDialog(getActivity(), "Download failed", "File not available at the specified address.", "Dismiss");
            new FabricAnswersEvents(getActivity()).pushPDFDownloadFailEvent(event.down_url);
            return;
        }
        String url = previousYearDataModelArrayList.get(position).getData().get(prevYearPosition).getDownUrl();
        // The item now at that position must still have the event's URL, ignoring case. Otherwise
        // the event belongs to another item and nothing changes.
        if (url.equalsIgnoreCase(event.down_url)) {
            //FireFabric Event or complete 100%
            if (event.getProgress() >= 100) {
                progressBar.setVisibility(View.GONE);
                downloadBtn.setImageResource(R.drawable.ic_prev_downloaded);
                downloadBtn.setVisibility(View.VISIBLE);
                txtProgress.setVisibility(View.GONE);
                new FabricAnswersEvents(getActivity()).pushPDFDownloadedEvent(event.down_url);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(false);
                progressBar.setProgress(progress);
                downloadBtn.setVisibility(View.GONE);
                txtProgress.setVisibility(View.VISIBLE);
                txtProgress.setText(String.valueOf(progress));
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register call in onStart, so the fragment is never registered twice.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Turns a download URL into a display name. For "files/maths-set-a.pdf" the text after the
     * last slash is "maths-set-a.pdf". Dashes then become spaces, giving "maths set a.pdf", and
     * the last extension is removed, giving "maths set a". With no slash the whole string is used.
     * With no dot nothing is removed, and "v1.2.pdf" becomes "v1.2". A null, empty or slash-ending
     * URL gives "".
     */
    private String getNameFromURL(String url) {
        String name;
        if (url == null || url.isEmpty()) {
            name = "";
        } else {
            name = url.substring(url.lastIndexOf('/') + 1);
            name = name.replaceAll("-", " ");
            // strip the file extension, if there is one
            int extensionIndex = name.lastIndexOf('.');
            if (extensionIndex >= 0) {
                name = name.substring(0, extensionIndex);
            }
        }
        return name;
    }

    private void hideEmptyStates() {
        noInternetConnection.setVisibility(View.GONE);
        noPrevYearSol.setVisibility(View.GONE);
    }

    private void onFailState() {
        // The empty-state view shows only when no groups are loaded, so a failed board request
        // leaves papers that are already loaded on screen.
        noPrevYearSol.setVisibility(previousYearDataModelArrayList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p/>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
