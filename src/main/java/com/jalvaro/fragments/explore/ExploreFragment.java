/*
 * Shows an explore screen of groups and courses and a group search that replaces it on the same
 * screen. After the view is created and a short delay, cached results from two endpoints are shown
 * if both are under a day old or the device is offline; then a fresh fetch always runs. The second
 * endpoint is requested only after the first succeeds. Results are saved together with one shared
 * timestamp and fill four sections, whose labels stay hidden until data arrives. A submitted
 * search query hides the normal layout and loads results in pages as the list is scrolled.
 * Cancelling the search or pressing back restores the normal layout.
 */
package com.jalvaro.fragments.explore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.AllFreeGroups;
import com.jalvaro.activity.CatalogueActivity;
import com.jalvaro.activity.DividerItemDecoration;
import com.jalvaro.activity.GeneralWebViewActivity;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.adapter.explore.ExploreHorizontalRVAdapter;
import com.jalvaro.adapter.explore.ExploreRVAdapter;
import com.jalvaro.adapter.searchgroup.SeeMoreAdapter;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.fragments.Dialogs.GroupJoinDialog;
import com.jalvaro.helper.ParcelableHelper;
import com.jalvaro.helper.RecyclerViewMargin;
import com.jalvaro.helper.customtabs.CustomTabActivityHelper;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.ExploreNew.CoursesByFOSlug;
import com.jalvaro.model.ExploreNew.ExploreNew;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.explore.Explore;
import com.jalvaro.model.explore.ExploreDataItem;
import com.jalvaro.model.explore.ExploreSectionsItem;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.EndlessRecyclerViewScrollListener;
import com.jalvaro.utility.OnCallbackMethodListener;
import com.jalvaro.utility.network.SimpleServerCallListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ExploreFragment extends Fragment implements GroupActivityMain.OnSearchControlListener,
        SeeMoreAdapter.onRecommendedGroupsClickListener, ExploreRVAdapter.FreeGroupClickListener,
        ExploreHorizontalRVAdapter.ExploreCourseClicksListener, GroupActivityMain.OnBackPressedListener {
    /**
     * Page size for search requests; each request asks for this many results starting at the
     * current adapter count.
     */
    private static final Integer ITEMS_PER_PAGE = 20;
    @BindView(R.id.idComboRecyclerView)
    RecyclerView comboRecyclerView;
    /**
     * Set in onAttach and used for resources, preferences and network checks throughout.
     */
    Context context;
    ExploreHorizontalRVAdapter comboAdapter;
    List<Object> comboList;
    @BindView(R.id.idFeaturedRecyclerView)
    RecyclerView featuredRecyclerView;
    ExploreHorizontalRVAdapter featuredAdapter;
    List<Object> featuredList;
    @BindView(R.id.idFreeRecyclerView)
    RecyclerView freeRecyclerView;
    ExploreHorizontalRVAdapter freeAdapter;
    List<Object> freeList;
    @BindView(R.id.idFreeGRecyclerView)
    RecyclerView freeGroupRecyclerView;

    Typeface fontBold, fontRegular;
    @BindView(R.id.idLabel1)
    TextView label1;
    @BindView(R.id.idLabel2)
    TextView label2;
    @BindView(R.id.idLabel3)
    TextView label3;
    @BindView(R.id.idLabel4)
    TextView label4;
    @BindView(R.id.idViewCatalogue)
    Button viewCatalogue;
    @BindView(R.id.idSeeAllFreeGroups)
    Button seeAllFreeGroups;
    /**
     * Response of the first endpoint, from cache or network; processData reads its sections by
     * position.
     */
    Explore exploreData;
    /**
     * Response of the second endpoint, holding the course map and the slug lists; it is also
     * handed to the catalogue screen.
     */
    ExploreNew exploreNew;
    @BindView(R.id.idNoInternetLayout)
    FrameLayout noInternetLayout;
    SeeMoreAdapter customGridViewAdapter;
    @BindView(R.id.recommendedGroupsGridView)
    RecyclerView recyclerViewSearch;
    @BindView(R.id.idSearchResults)
    FrameLayout noSearchResults;
    @BindView(R.id.idSomethingWrong)
    FrameLayout somethingWrong;
    @BindView(R.id.loading_progress_bar)
    ProgressBar loading;
    View view;
    List<ExploreDataItem> freeGroupList;
    ExploreRVAdapter freeGroupAdapter;
    ImageView searchCancel;
    /**
     * Backing list handed to the search adapter when initSearch builds it.
     */
    private ArrayList<ParcelableHelper> mRecommendedGroupsList = new ArrayList<>();
    /**
     * Last submitted query, reused by every page request and by retry.
     */
    String searchQuery = "";
    /**
     * Tells retry whether to repeat the search or the explore fetch, and tells
     * openMoreSearchLayout whether the layouts still need switching.
     */
    private boolean isSearchOpen = false;
    String profileId = "";
    /**
     * True once cached data has been shown. After that, network failures only show a toast instead
     * of the full no-internet layout, and an unchanged fresh response is not redrawn.
     */
    private boolean isRegularcall = false;
    /**
     * One day in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000, which fits in an int before
     * widening.
     */
    private final long ONE_DAY = 1000 * 60 * 60 * 24;
    String savedData = "", savedDataV2 = "";

    /**
     * Kept so a new fetch can cancel the one in flight, and so onDestroy can cancel both requests.
     */
    private Call<Explore> fetchExploreCall;
    private Call<ExploreNew> fetchExploreCall2;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_explore, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Registers this fragment for the activity's search and back events, which assumes the host is
     * GroupActivityMain. Prepares the four sections and the search list, then starts loading after
     * a delay.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((GroupActivityMain) getActivity()).setOnSearchControlListener(this);
        ((GroupActivityMain) getActivity()).setOnBackPressedListener(this);
        // Labels and buttons start hidden; processData reveals them only for sections that have
        // data.
        hideLayouts();
        // The cancel control lives in the activity's layout, not in this fragment's view, so it is
        // looked up through the activity.
        searchCancel = getActivity().findViewById(R.id.search_cancel);
        ViewCompat.setNestedScrollingEnabled(view, true);
        profileId = SharedPref.getCurrentProfile(context);
        featuredList = new ArrayList<>();
        comboList = new ArrayList<>();
        freeList = new ArrayList<>();
        freeGroupList = new ArrayList<>();
        fontBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro_SemiBold.ttf");
        fontRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro_Regular.ttf");
        setTypeFace();

        // The three course carousels scroll horizontally with the same item margin; only the free
        // group list is vertical and uses dividers.
        featuredRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        featuredRecyclerView.addItemDecoration(new RecyclerViewMargin(context.getResources().getDimensionPixelSize(R.dimen.keyline_10x)));


        comboRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        comboRecyclerView.addItemDecoration(new RecyclerViewMargin(context.getResources().getDimensionPixelSize(R.dimen.keyline_10x)));

        freeRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        freeRecyclerView.addItemDecoration(new RecyclerViewMargin(context.getResources().getDimensionPixelSize(R.dimen.keyline_10x)));

        //free Group
        LinearLayoutManager freeGroupLayoutM = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        freeGroupRecyclerView.setLayoutManager(freeGroupLayoutM);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
                freeGroupRecyclerView.getContext(),
                freeGroupLayoutM.getOrientation()
        );
        freeGroupRecyclerView.addItemDecoration(mDividerItemDecoration);

        viewCatalogue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CatalogueActivity.class);
                // Passes whatever second-endpoint response has loaded so far.
                intent.putExtra("explore_data", exploreNew);
                startActivity(intent);
            }
        });

        seeAllFreeGroups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, AllFreeGroups.class));
            }
        });

        // The spinner is shown before the delay so the screen looks busy during the 300 ms wait.
        loading.setVisibility(View.VISIBLE);
        // A Handler created here posts to the main thread's looper. The 300 ms delay lets the view
        // settle before cached data is parsed and drawn.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Eckovation.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startProcessing();
                    }
                });
            }
        }, 300);

        initSearch();
    }

    /**
     * Only the section labels get the bold font; fontRegular is loaded but not applied here.
     */
    private void setTypeFace() {
        label1.setTypeface(fontBold);
        label2.setTypeface(fontBold);
        label3.setTypeface(fontBold);
        label4.setTypeface(fontBold);
    }

    /**
     * Retry from the no-internet layout. It does nothing while still offline, so the layout stays
     * up until a network check passes.
     */
    @OnClick(R.id.idTryAgainBtnNI)
    public void tryAgainNI() {
        if (isInternetAvailable()) {
            loading.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
            fetchExploreDataV1();
        }

    }

    /**
     * Leaves the search by clicking the activity's cancel control, which leads back through
     * onSearchCancel.
     */
    @OnClick(R.id.idGoToDashboard)
    public void goToDashboard() {
        searchCancel.performClick();
    }

    /**
     * Retry from the error layout. It repeats whichever request failed: the next search page if
     * search is open, otherwise the explore fetch.
     */
    @OnClick(R.id.idTryAgainSWW)
    public void tryAgainSWW() {
        somethingWrong.setVisibility(View.GONE);
        if (isSearchOpen) {
            fetchSearchResults();
        } else {
            loading.setVisibility(View.VISIBLE);
            fetchExploreDataV1();
        }
    }

    /**
     * Decides whether to draw cached data first, then always starts a network fetch. Cache is used
     * only when both timestamps and both saved payloads exist. Example: a fetch time 2 hours old
     * is 7,200,000 ms, which is below 86,400,000, so the cache is shown. If one side is 2 days
     * old, the cache is shown only when offline.
     */
    private void startProcessing() {
        String exploreFetchTime = SharedPref.getExploreDataFetchTime(context);
        String exploreFetchTimeV2 = SharedPref.getExploreDataFetchTimeV2(context);
        // Both timestamps must be present because Long.parseLong would throw on an empty string.
        if (!exploreFetchTime.isEmpty() && !exploreFetchTimeV2.isEmpty()) {
            long current = System.currentTimeMillis();
            // Show cached data if it is less than a day old or there is no network
            if ((current - Long.parseLong(exploreFetchTime)) < ONE_DAY &&
                    (current - Long.parseLong(exploreFetchTimeV2)) < ONE_DAY
                    || !isInternetAvailable()) {
                savedData = SharedPref.getExploreData(context);
                savedDataV2 = SharedPref.getExploreDataV2(context);
                if (!savedData.isEmpty() && !savedDataV2.isEmpty()) {
                    exploreData = new Gson().fromJson(savedData, Explore.class);
                    exploreNew = new Gson().fromJson(savedDataV2, ExploreNew.class);
                    // Marks that the screen already has content, which changes how later network
                    // results and failures are handled.
                    isRegularcall = true;
                    processData();
                }
            }
        }
        // Runs even after cached data is drawn, so the screen is refreshed in the background.
        fetchExploreDataV1();

    }

    private boolean isInternetAvailable() {
        if (Eckovation.isNetworkAvailable((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE))) {
            return true;
        }
        return false;
    }


    /**
     * Builds the search list once, with this fragment as the item click listener. Clearing the
     * adapter between queries resets paging because the next offset is read from the adapter's
     * item count.
     */
    private void initSearch() {
        customGridViewAdapter = new SeeMoreAdapter(context, mRecommendedGroupsList,
                ExploreFragment.this);
        recyclerViewSearch.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerViewSearch.setLayoutManager(linearLayoutManager);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
                recyclerViewSearch.getContext(),
                linearLayoutManager.getOrientation()
        );

        EndlessRecyclerViewScrollListener line = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Triggered only when new data needs to be appended to the list
                fetchSearchResults();
            }

            @Override
            public void onScrollChange(RecyclerView recyclerView, int dy) {

            }
        };
        recyclerViewSearch.addItemDecoration(mDividerItemDecoration);
        recyclerViewSearch.addOnScrollListener(line);
        recyclerViewSearch.setAdapter(customGridViewAdapter);
    }


    /**
     * Loads one page of search results, using the adapter's current item count as the offset.
     * Example: after 40 items are shown, start is 40 and up to 20 more are requested. Results are
     * added to the existing rows rather than replacing them.
     */
    private void fetchSearchResults() {
        if (isAdded() && getActivity() != null) {
            final int start = customGridViewAdapter.getItemCount();
            ServerInterface.fetchGroupSearchResults(context, searchQuery,
                    SharedPref.getAccountId(context), start, ITEMS_PER_PAGE,
                    new OnCallbackMethodListener() {
                        @Override
                        public void run(Boolean failed, final String response) {
                            // The result and error callbacks recheck that the fragment is still
                            // attached, because the response can arrive after the fragment is
                            // detached.
                            if (failed) {
                                if (isAdded() && getActivity() != null) {
                                    // View changes are posted through runOnUiThread so they run on
                                    // the main thread whichever thread delivers the callback.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            somethingWrong.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            } else {
                                if (isAdded() && getActivity() != null) {
                                    final ArrayList<ParcelableHelper> recommendedGroupsList =
                                            new ArrayList<>();
                                    try {
                                        // Expects data.results.groups. A missing key or missing
                                        // group field throws JSONException, which shows the error
                                        // layout instead of a partial page.
                                        JSONArray groupJsonArray = new JSONObject(response)
                                                .getJSONObject("data").getJSONObject("results")
                                                .getJSONArray("groups");
                                        for (int i = 0; i < groupJsonArray.length(); i++) {
                                            JSONObject groupJsonObjs = groupJsonArray.getJSONObject(i);
                                            String gName = groupJsonObjs.getString("name");
                                            String gCode = groupJsonObjs.getString("code");
                                            String gPic = groupJsonObjs.getString("gpic");
                                            String gId = groupJsonObjs.getString("gid");
                                            String totalMembers = groupJsonObjs.getString("total_members");
                                            ParcelableHelper parcelableHelper =
                                                    new ParcelableHelper(gName, gPic, gCode, gId, totalMembers);
                                            recommendedGroupsList.add(parcelableHelper);
                                        }
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // An empty page shows the no-results layout only for
                                                // the first page; an empty later page just ends the
                                                // list quietly.
                                                if (recommendedGroupsList.size() > 0) {
                                                    for (ParcelableHelper chat : recommendedGroupsList) {
                                                        customGridViewAdapter.add(chat);
                                                    }
                                                } else if (start == 0) {
                                                    noSearchResults.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        });
                                    } catch (JSONException e) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                somethingWrong.setVisibility(View.VISIBLE);
                                                stopLoading();
                                            }
                                        });
                                    }
                                }


                            }

                        }
                    });
        }
    }

    @Override
    public void onSearchBack() {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Resets search state and clears results so the next query starts at offset 0, then swaps back
     * to the normal layout.
     */
    @Override
    public void onSearchCancel() {
        customGridViewAdapter.clear();
        isSearchOpen = false;
        view.findViewById(R.id.idSearchLayout).setVisibility(View.GONE);
        somethingWrong.setVisibility(View.GONE);
        noSearchResults.setVisibility(View.GONE);
        view.findViewById(R.id.idNormalLayout).setVisibility(View.VISIBLE);
        hideKeyboard();
    }

    /**
     * Empty queries are ignored. Otherwise the results are cleared before the query is stored, so
     * the first request uses offset 0.
     */
    @Override
    public void onEditorAction(String query) {
        if (query.length() != 0) {
            hideKeyboard();
            customGridViewAdapter.clear();
            searchQuery = query;
            openMoreSearchLayout();
        }
    }

    /**
     * Switches the layouts only on the first query after opening, but clears the error and
     * no-results layouts for every query before fetching.
     */
    private void openMoreSearchLayout() {
        if (!isSearchOpen) {
            isSearchOpen = true;
            view.findViewById(R.id.idSearchLayout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.idNormalLayout).setVisibility(View.GONE);
        }
        somethingWrong.setVisibility(View.GONE);
        noSearchResults.setVisibility(View.GONE);
        fetchSearchResults();
    }

    /**
     * Uses the fragment root's window token to dismiss the soft keyboard.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void hideLayouts() {
        label1.setVisibility(View.GONE);
        label2.setVisibility(View.GONE);
        label3.setVisibility(View.GONE);
        label4.setVisibility(View.GONE);
        viewCatalogue.setVisibility(View.GONE);
        seeAllFreeGroups.setVisibility(View.GONE);
    }

    /**
     * First step of the fetch chain: on success it stores exploreData and requests the second
     * endpoint. Any earlier call is cancelled first so retries and token refreshes never leave two
     * requests running.
     */
    @SuppressWarnings("All")
    private void fetchExploreDataV1() {

        if (isAdded() && getActivity() != null) {
            if (fetchExploreCall != null) {
                fetchExploreCall.cancel();
                fetchExploreCall = null;
            }

            String authorizationToken = TokenSecurityUtility.getAccessToken(context);
            String header = getString(R.string.SEARCH_AUTH_HOME);
            fetchExploreCall = Eckovation.getServer()
                    .fetchExploreData(header,
                            authorizationToken, SharedPref.getAccountId(context)
                    );
            ServerInterface.doServerCall(context, fetchExploreCall,
                    new SimpleServerCallListener<Explore>(context) {
                        @Override
                        public void onTokenRefreshed() {
                            if (isAdded() && getActivity() != null) {
                                fetchExploreDataV1();
                            }
                        }

                        @Override
                        public void onError(String message, String errorCode) {
                            if (isAdded() && getActivity() != null) {
                                Eckovation.showToast(context, message);
                                stopLoading();
                            }
                        }

                        @Override
                        public void onSuccess(Explore response) {
                            if (isAdded() && getActivity() != null) {
                                exploreData = response;
                                fetchExploreDataV2();
                            }
                        }

                        @Override
                        public void onFailedCustom(GeneralException e) {
                            if (isAdded() && getActivity() != null) {
                                somethingWrong.setVisibility(View.VISIBLE);
                                stopLoading();
                            }
                        }

                        @Override
                        public void onNoNetworkFound() {
                            if (isAdded() && getActivity() != null) {
                                if (isRegularcall) {
                                    Eckovation.showToast(context,
                                            getString(R.string.no_internet_found_longer));
                                    stopLoading();
                                } else {
                                    noInternetLayout.setVisibility(View.VISIBLE);
                                    stopLoading();
                                }
                            }
                        }
                    });
        }

    }

    /**
     * Second step, run only after the first endpoint succeeded. Its success handler saves and
     * draws both responses together, so the screen never mixes a fresh first response with a stale
     * second one.
     */
    @SuppressWarnings("All")
    private void fetchExploreDataV2() {
        if (isAdded() && getActivity() != null) {
            String authorizationToken = TokenSecurityUtility.getAccessToken(context);
            String header = getString(R.string.EXPLORE_NEW);
            fetchExploreCall2 = Eckovation.getCourseServer()
                    .fetchExploreNew(header,
                            authorizationToken);
            ServerInterface.doServerCall(context, fetchExploreCall2, new ServerCallListener() {
                @Override
                public void onSuccess(Response response) {
                    if (isAdded() && getActivity() != null) {
                        exploreNew = (ExploreNew) response.body();


                        // Both responses are serialized so they can be compared with the cached
                        // strings and then saved as they are.
                        String json1 = new Gson().toJson(exploreData);
                        String json2 = new Gson().toJson(exploreNew);

                        String e1 = SharedPref.getExploreData(context);
                        String e2 = SharedPref.getExploreDataV2(context);

                        // Skipping needs isRegularcall, so a first load without cache always goes
                        // on to save and draw.
                        if (isRegularcall && !e1.isEmpty() &&
                                e1.equals(json1) && !e2.isEmpty() &&
                                e2.equals(json2)) {
                            //do nothing because the same data is already shown from cache
                        } else {
                            proceedThroughNetworkCall(json1, json2);
                        }


                    }

                }

                @Override
                public void onTokenRefreshed() {
                    if (isAdded() && getActivity() != null) {
                        fetchExploreDataV2();
                    }
                }

                @Override
                public void onGenericFailure(GenericException e) {
                    if (isAdded() && getActivity() != null) {
                        Eckovation.showToast(context, e.getMessage());
                        stopLoading();
                    }
                }

                @Override
                public void onFailedCustom(GeneralException e) {
                    if (isAdded() && getActivity() != null) {
                        somethingWrong.setVisibility(View.VISIBLE);
                        stopLoading();
                    }
                }

                @Override
                public void onNoNetworkFound() {
                    if (isAdded() && getActivity() != null) {
                        if (isRegularcall) {
                            Eckovation.showToast(context,
                                    getString(R.string.no_internet_found_longer));
                            stopLoading();
                        } else {
                            noInternetLayout.setVisibility(View.VISIBLE);
                            stopLoading();
                        }
                    }
                }


                // Left empty, so this outcome does not change the screen.
                @Override
                public void onSpecialSuccess(String errorResponse) {

                }


            });
        }

    }

    /**
     * Saves both payloads under one timestamp so startProcessing sees them as equally fresh, then
     * draws them. If either body is null, nothing is saved and an error snackbar is shown instead.
     */
    private void proceedThroughNetworkCall(String json1, String json2) {
        if (exploreData != null && exploreNew != null) {
            String time = String.valueOf(System.currentTimeMillis());
            SharedPref.setExploreDataFetchTime(context, time);
            SharedPref.setExploreDataFetchTimeV2(context, time);
            SharedPref.setExploreData(context, json1);
            SharedPref.setExploreDataV2(context, json2);
            processData();
        } else {
            Eckovation.showErrorSnackBar(getActivity(), getString(R.string.generic_failed_message));
            stopLoading();
        }
    }

    /**
     * Fills the four section lists from both responses and shows the label of each section that
     * has items. It needs at least two sections from the first endpoint: index 0 feeds featured
     * groups and index 1 feeds free groups. Combo and free course lists hold slugs, each looked up
     * in the course map from the second endpoint.
     */
    private void processData() {
        HashMap courseHashMap =
                exploreNew.getData().getCourses();
        CoursesByFOSlug coursesByFOSlug = exploreNew.getData().getCoursesByFOSlug();
        List<ExploreSectionsItem> exploreSectionsItemList =
                exploreData.getData().getJsonMemberFinal().getSections();
        // cached data is shown first and fresh data after it: start the carousels anew each time
        featuredList.clear();
        comboList.clear();
        freeList.clear();
        freeGroupList.clear();

        //Featured Groups
        List<ExploreDataItem> featuredGIds = exploreSectionsItemList.get(0).getData();
        if (featuredGIds.size() > 0) {
            featuredList.addAll(featuredGIds);
            label1.setVisibility(View.VISIBLE);
        }

        // A null or empty slug list leaves that carousel and its label hidden.
        List<String> comboCourse = coursesByFOSlug.getCombos();
        if (comboCourse != null) {
            if (comboCourse.size() > 0) {
                for (String each : comboCourse) {
                    comboList.add(courseHashMap.get(each));
                }
                label2.setVisibility(View.VISIBLE);
            }
        }

        List<String> freeCourse = coursesByFOSlug.getFreeCourses();
        if (freeCourse != null) {
            if (freeCourse.size() > 0) {
                for (String each : freeCourse) {
                    freeList.add(courseHashMap.get(each));
                }
                label3.setVisibility(View.VISIBLE);
            }
        }

        //Free Groups
        List<ExploreDataItem> freeGIds = exploreSectionsItemList.get(1).getData();
        if (freeGIds.size() > 0) {
            freeGroupList.addAll(exploreSectionsItemList.get(1).getData());
            label4.setVisibility(View.VISIBLE);
        }

        initRecyclerViews();
        stopLoading();

        // The catalogue and all-free-groups buttons appear once any data has been processed,
        // whether or not every section had items.
        viewCatalogue.setVisibility(View.VISIBLE);
        seeAllFreeGroups.setVisibility(View.VISIBLE);
    }

    /**
     * A new adapter is built for each non-empty list every time data is processed, replacing the
     * one drawn from cache. Each horizontal carousel gets its own number: 1 featured, 2 combo, 3
     * free.
     */
    private void initRecyclerViews() {
        if (!featuredList.isEmpty()) {
            featuredAdapter = new ExploreHorizontalRVAdapter(context, featuredList,
                    1, ExploreFragment.this);
            featuredRecyclerView.setAdapter(featuredAdapter);
        }
        if (!comboList.isEmpty()) {
            comboAdapter = new ExploreHorizontalRVAdapter(context, comboList,
                    2, ExploreFragment.this);
            comboRecyclerView.setAdapter(comboAdapter);
        }
        if (!freeList.isEmpty()) {
            freeAdapter = new ExploreHorizontalRVAdapter(context, freeList,
                    3, ExploreFragment.this);
            freeRecyclerView.setAdapter(freeAdapter);
        }
        if (!freeGroupList.isEmpty()) {
            freeGroupAdapter = new ExploreRVAdapter(context, freeGroupList,
                    ExploreFragment.this);
            freeGroupRecyclerView.setAdapter(freeGroupAdapter);
        }
    }

    private void stopLoading() {
        loading.setVisibility(View.GONE);

    }

    /**
     * Search result taps arrive here from the search adapter with the row position.
     */
    @Override
    public void onItemClick(int position, View view) {
        recommendGroupClicked(position);
    }

    /**
     * Converts the search result into the item type the join dialog takes, so search results and
     * free groups open the same dialog.
     */
    private void recommendGroupClicked(int position) {

        ParcelableHelper recommendGroupParcelable = customGridViewAdapter.getItem(position);

        String groupCode = recommendGroupParcelable.getGroupCode();
        ExploreDataItem exploreDataItem = new ExploreDataItem();
        exploreDataItem.setCode(groupCode);
        exploreDataItem.setName(recommendGroupParcelable.getGroupName());
        exploreDataItem.setGpic(recommendGroupParcelable.getImageURl());
        exploreDataItem.setId(recommendGroupParcelable.getGroupId());
        exploreDataItem.setSize(recommendGroupParcelable.getGroupSize());
        // Both join dialogs are shown under the same fragment tag.
        GroupJoinDialog.getInstance(
                SharedPref.getCurrentProfile(context), exploreDataItem
        ).show(getActivity().getSupportFragmentManager(), "asd");

    }

    /**
     * Reads from freeGroupList, which is the list the free group adapter was built with.
     */
    @Override
    public void onFreeGroupClick(int position) {
        ExploreDataItem item = freeGroupList.get(position);
        if (item != null) {
            GroupJoinDialog.getInstance(
                    SharedPref.getCurrentProfile(context), item
            ).show(getActivity().getSupportFragmentManager(), "asd");
        }

    }

    /**
     * Opens a course link in a custom tab, falling back to the in-app web view when a custom tab
     * cannot be opened. Offline taps show a snackbar and open nothing.
     */
    @Override
    public void onExploreCourseClick(String url) {
        if (!Eckovation.isNetworkAvailable((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE))) {
            Eckovation.showErrorSnackBar(getActivity(), context.getString(R.string.no_internet_found));
            return;
        }
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .addDefaultShareMenuItem()
                .enableUrlBarHiding()
                .setShowTitle(true)
                .setToolbarColor(ContextCompat.getColor(context, R.color.feedBlue))
                .build();
        final String finalUrl = url + (url != null && url.contains("?") ? "&" : "?") + "utm_source=featured_android";
        Uri uri = Uri.parse(finalUrl);

        CustomTabActivityHelper.openCustomTab(
                getActivity(), customTabsIntent, uri,
                new CustomTabActivityHelper.CustomTabFallback() {
                    @Override
                    public void openUri(Activity activity, Uri uri) {
                        startActivity(GeneralWebViewActivity.newInstance(context, finalUrl, profileId, null));
                    }
                });

    }

    /**
     * Cancels any request still running so its callbacks do not act on a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fetchExploreCall != null) {
            fetchExploreCall.cancel();
        }
        if (fetchExploreCall2 != null) {
            fetchExploreCall2.cancel();
        }
    }

    /**
     * Back press from the activity is treated as cancelling the search.
     */
    @Override
    public void doBack() {
        onSearchCancel();
    }
}
