/*
 * Runs a group discovery screen with two modes, switched by isSearchOpen and by which of two
 * layouts is visible: an explore list of sections sent by the server, and a paged group search
 * list. onViewCreated registers with the host GroupActivityMain for search events and loads the
 * explore data through a Retrofit call. Those sections fill SearchAdapter and pre-warm custom tabs
 * for each item URL; the method then prepares the search list. A submitted query resets
 * SeeMoreAdapter and fetches pages of 20, using the current row count as the offset, while
 * searchGeneration lets late pages from an older query be dropped. Taps open GroupJoinDialog, a
 * custom tab with a web view fallback, or SeeMoreActivity; the custom tab helper is bound in
 * onStart and unbound in onStop.
 */
package com.jalvaro.fragments.searchgroups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.DividerItemDecoration;
import com.jalvaro.activity.GeneralWebViewActivity;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.searchgroup.SeeMoreActivity;
import com.jalvaro.adapter.searchgroup.SearchAdapter;
import com.jalvaro.adapter.searchgroup.SeeMoreAdapter;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.fragments.Dialogs.GroupJoinDialog;
import com.jalvaro.helper.ParcelableHelper;
import com.jalvaro.helper.customtabs.CustomTabActivityHelper;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.explore.Explore;
import com.jalvaro.model.explore.ExploreDataItem;
import com.jalvaro.model.explore.ExploreSectionsItem;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.CustomLog;
import com.jalvaro.utility.EndlessRecyclerViewScrollListener;
import com.jalvaro.utility.OnCallbackMethodListener;
import com.jalvaro.utility.network.SimpleServerCallListener;

import icepick.State;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class SearchGroupFragment extends Fragment implements SearchAdapter.ExploreClickListener, SeeMoreAdapter.onRecommendedGroupsClickListener, GroupActivityMain.OnSearchControlListener {

    /**
     * Profile passed to the web view fallback and SeeMoreActivity; saved and restored through the
     * Icepick state helper, and reassigned from SharedPref in onViewCreated.
     */
    @State
    String mActiveProfileId;

    /**
     * Static, so every instance shares it; it stays null until the first onViewCreated sets it to
     * the canonical class name.
     */
    protected static String TAG;

    /**
     * Page size for search requests; the offset of each page is the number of rows already in
     * customGridViewAdapter.
     */
    private static final Integer ITEMS_PER_PAGE = 20;
    public static final String PROFILE_ID = "profile_id";
    SeeMoreAdapter customGridViewAdapter;
    SearchAdapter adapter;
    View view;
    private Call<Explore> fetchExploreCall;
    @BindView(R.id.progressExplore)
    ProgressBar loader;
    @BindView(R.id.idSearchResults)
    FrameLayout noSearchResults;
    @BindView(R.id.idNoInternetLayout)
    FrameLayout noInternetLayout;
    @BindView(R.id.idTryAgainBtnNI)
    Button tryAgainBtnNI;
    @BindView(R.id.idSomethingWrong)
    FrameLayout somethingWrong;
    /**
     * After an explore load this holds the data of the last non-horizontal section in the
     * response.
     */
    List<ExploreDataItem> exploreDataItem = new ArrayList<>();
    @BindView(R.id.recommendedGroupsGridView)
    RecyclerView recyclerViewSearch;
    /**
     * The explore list; it is looked up in onViewCreated rather than bound, unlike
     * recyclerViewSearch, which shows search results.
     */
    RecyclerView recyclerView;
    private CustomTabActivityHelper tabActivityHelper;
    Context context;
    /**
     * Backing list handed to SeeMoreAdapter in initSearch; rows are added and cleared through the
     * adapter.
     */
    private ArrayList<ParcelableHelper> mRecommendedGroupsList = new ArrayList<>();
    /**
     * True while the search layout is visible; tryAgainSWW uses it to choose which request to
     * repeat.
     */
    private boolean isSearchOpen = false;
    /**
     * Subscription of the URL pre-warm pipeline built in updateDataInList, disposed in onStop.
     */
    private Disposable urlObserver;
    /**
     * Last non-empty query from onEditorAction; every page request, including load-more and
     * retries, sends this value.
     */
    String searchQuery = "";
    /**
     * Bumped on every new query and on cancel. Each fetchSearchResults call captures it, and its
     * rows are applied only if the value is unchanged: a page requested at 0 that arrives after a
     * new query raised it to 1 is dropped.
     */
    private int searchGeneration = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the many system-service, preference and resource lookups below, so those need
        // the fragment to be attached first.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search_group, container, false);
        // Fills the @BindView fields and the two retry click handlers, so this must come before
        // any use of loader or the error layouts.
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((GroupActivityMain) getActivity()).setOnSearchControlListener(this);
        this.mActiveProfileId = SharedPref.getCurrentProfile(context);
        TAG = this.getClass().getCanonicalName();
        recyclerView = view.findViewById(R.id.recyclerViewSearch);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new SearchAdapter(context, this);
        recyclerView.setAdapter(adapter);
        // The explore request is asynchronous, so starting it before initSearch is harmless;
        // initSearch must still run before any search callback arrives, since those use
        // customGridViewAdapter.
        fetchSearchGroupData();
        initSearch();
        // Hides the keyboard when the explore list is flung; returning false lets the RecyclerView
        // perform its normal fling.
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                hideKeyboard();
                return false;
            }
        });

    }

    /**
     * Retries the explore load only if a network is available; otherwise the no-internet layout
     * stays as it is.
     */
    @OnClick(R.id.idTryAgainBtnNI)
    public void tryAgainNI() {
        if (isInternetAvailable()) {
            loader.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
            fetchSearchGroupData();
        }
    }

    /**
     * Repeats the request that failed. A failed search page is retried from the current row count,
     * so rows already shown are kept.
     */
    @OnClick(R.id.idTryAgainSWW)
    public void tryAgainSWW() {
        somethingWrong.setVisibility(View.GONE);
        if (isSearchOpen) {
            fetchSearchResults();
        } else {
            loader.setVisibility(View.VISIBLE);
            fetchSearchGroupData();
        }
    }

    private boolean isInternetAvailable() {

        final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final boolean isNetworkAvailable = Eckovation.isNetworkAvailable(connMgr);

        if (isNetworkAvailable) {
            return true;
        }
        return false;
    }

    /**
     * Sets up the search result list once; paging is driven by the endless scroll listener, not by
     * page numbers.
     */
    private void initSearch() {
        customGridViewAdapter = new SeeMoreAdapter(context, mRecommendedGroupsList, this);
        recyclerViewSearch.setHasFixedSize(true);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerViewSearch.setLayoutManager(layoutManager);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
                recyclerViewSearch.getContext(),
                layoutManager.getOrientation()
        );
        recyclerViewSearch.addItemDecoration(mDividerItemDecoration);
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                fetchSearchResults();
            }

            @Override
            public void onScrollChange(RecyclerView view, int scrollAction) {

            }
        };
        recyclerViewSearch.addOnScrollListener(scrollListener);
        recyclerViewSearch.setAdapter(customGridViewAdapter);
    }

    /**
     * getActivity() is dereferenced here, so this must only be called while the fragment is
     * attached.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (imm != null) {
            View focusedView = getActivity().getCurrentFocus();
            if (focusedView == null) {
                focusedView = new View(context);
            }
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh helper on each start, bound to the activity's custom tabs service;
        // updateDataInList calls mayLaunchUrl on it to pre-warm URLs.
        tabActivityHelper = new CustomTabActivityHelper();
        tabActivityHelper.bindCustomTabsService(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the pre-warm pipeline before the helper is unbound below, so no mayLaunchUrl call
        // runs against an unbound service.
        if (urlObserver != null && !urlObserver.isDisposed()) {
            urlObserver.dispose();
        }
        tabActivityHelper.unbindCustomTabsService(getActivity());
    }

    /**
     * Switches to the search layout only on the first query, clears leftover error and
     * empty-result views, then loads a page; callers clear the adapter first so that page starts
     * at 0.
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

    private void fetchSearchResults() {
        // The offset equals the rows shown: after two full pages of 20, start is 40 and the
        // request asks for rows 40 to 59.
        final int start = customGridViewAdapter.getItemCount();
        final int generation = searchGeneration;
        ServerInterface.fetchGroupSearchResults(context, searchQuery, SharedPref.getAccountId(context), start, ITEMS_PER_PAGE, new OnCallbackMethodListener() {
            @Override
            public void run(Boolean isError, String response) {
                if (isError) {
                    // The callback can arrive after the fragment is detached; then getActivity()
                    // is null and the result is ignored.
                    if (isAdded() && getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                somethingWrong.setVisibility(View.VISIBLE);
                                stopLoading();
                            }
                        });
                    }
                } else {
                    if (isAdded() && getActivity() != null) {
                        // The JSON is parsed and the rows are built into this local list before
                        // switching to the UI thread, so the adapter is only touched on the UI
                        // thread.
                        final ArrayList<ParcelableHelper> recommendedGroupsList = new ArrayList<>();
                        try {
                            // Expects data.results.groups as an array whose entries have name,
                            // code, gpic, gid and total_members; a missing key or a non-JSON body
                            // throws JSONException and shows the error layout.
                            JSONObject jsonResponseObj = new JSONObject(response);
                            JSONObject data=jsonResponseObj.getJSONObject("data");
                            JSONObject results=data.getJSONObject("results");
                            JSONArray jsonGroups = results.getJSONArray("groups");
                            for (int i = 0; jsonGroups.length() > i; i++) {
                                JSONObject singleJSONgroup = jsonGroups.getJSONObject(i);
                                String groupName = singleJSONgroup.getString("name");
                                String groupCode = singleJSONgroup.getString("code");
                                String imageUrl = singleJSONgroup.getString("gpic");
                                String groupId = singleJSONgroup.getString("gid");
                                String totalMembers = singleJSONgroup.getString("total_members");

                                ParcelableHelper recommendedGroup = new ParcelableHelper(groupName, imageUrl, groupCode, groupId, totalMembers);
                                recommendedGroupsList.add(recommendedGroup);
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Drops the page if a new query or a cancel happened after
                                    // this request was made.
                                    if (generation != searchGeneration) {
                                        return;
                                    }

                                    // An empty page means the end of results; the no-results view
                                    // is shown only when it is the first page (start 0), so a
                                    // later empty page just ends paging silently.
                                    if (recommendedGroupsList.size() > 0) {
                                        for (ParcelableHelper recommendedGroup : recommendedGroupsList) {

                                            customGridViewAdapter.add(recommendedGroup);

                                        }
                                    } else {
                                        if (start == 0) {
                                            noSearchResults.setVisibility(View.VISIBLE);
                                        }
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

    /**
     * Cancels the previous explore call if one is still held, so only the newest request is
     * tracked. It then shows the loader and sends a new request with the current token, account id
     * and SEARCH_AUTH_HOME string.
     */
    private void fetchSearchGroupData() {
        if (fetchExploreCall != null) {
            fetchExploreCall.cancel();
            fetchExploreCall = null;
        }
        startLoading();
        final String accessToken = TokenSecurityUtility.getAccessToken(context);
        final String accId = SharedPref.getAccountId(context);
        final String authHome = getString(R.string.SEARCH_AUTH_HOME);

        final Call<Explore> localCall = Eckovation.getServer().fetchExploreData(authHome, accessToken, accId);
        // Stored so that a later call to this method can cancel it.
        fetchExploreCall = localCall;
        ServerInterface.doServerCall(context, localCall, new SimpleServerCallListener<Explore>(context) {
            @Override
            public void onTokenRefreshed() {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                fetchSearchGroupData();
            }

            @Override
            public void onError(String errorTitle, String errorMessage) {
                // Every callback first returns if the fragment is detached, since its views and
                // getActivity() can no longer be used.
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                // Only the title is shown; showError also hides the loader.
                showError(errorTitle);
            }

            @Override
            public void onFailedCustom(GeneralException customError) {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                somethingWrong.setVisibility(View.VISIBLE);
                stopLoading();

            }

            @Override
            public void onNoNetworkFound() {

                if (!isAdded() || getActivity() == null) {
                    return;
                }
                noInternetLayout.setVisibility(View.VISIBLE);
                stopLoading();
            }

            @Override
            public void onSuccess(Explore response) {
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                stopLoading();
                // Sections come from data.jsonMemberFinal.sections of the response; the loop
                // leaves exploreDataItem holding the last non-horizontal section's data.
                final List<ExploreSectionsItem> sectionArrayList = response.getData().getJsonMemberFinal().getSections();
                for (ExploreSectionsItem section : sectionArrayList) {
                    if (!section.isHorizontal()) {
                        exploreDataItem = section.getData();
                    }
                }
                updateDataInList(sectionArrayList);
            }
        });
    }


    /**
     * Adds each section as a header, followed by either a horizontal grid or its vertical items.
     * An exception while adding is logged and shown as a generic snackbar, and the pre-warm below
     * still runs over every section.
     */
    private void updateDataInList(List<ExploreSectionsItem> exploreSectionsItems) {
        try {
            for (ExploreSectionsItem itemsModel : exploreSectionsItems) {
                adapter.addSectionHeader(itemsModel);
                if (itemsModel.isHorizontal()) {
                    adapter.addGridSection(itemsModel);
                } else {
                    adapter.addDataItems(itemsModel.getData());
                }

            }
        } catch (Exception e) {
            CustomLog.getInstance().d(TAG, "updateDataInList: " + e.getLocalizedMessage());
            showError(getString(R.string.generic_failed_message));
        }


        // Pre-warm the custom tab with the URLs of all items
        urlObserver = Observable.fromIterable(exploreSectionsItems).subscribeOn(Schedulers.computation())
                .filter(new Predicate<ExploreSectionsItem>() {
                    // Sections without data are skipped, because Observable.fromIterable rejects a
                    // null iterable.
                    @Override
                    public boolean test(ExploreSectionsItem exploreDataItem) throws Exception {
                        return exploreDataItem.getData() != null;
                    }
                })
                .flatMap(new Function<ExploreSectionsItem, ObservableSource<ExploreDataItem>>() {
                    @Override
                    public ObservableSource<ExploreDataItem> apply(ExploreSectionsItem exploreDataItem) throws Exception {
                        return Observable.fromIterable(exploreDataItem.getData());
                    }
                }).filter(new Predicate<ExploreDataItem>() {
                    // Items without a URL are skipped, so Uri.parse only receives real strings.
                    @Override
                    public boolean test(ExploreDataItem exploreDataItem) throws Exception {
                        return exploreDataItem.getUrl() != null;
                    }
                }).map(new Function<ExploreDataItem, Uri>() {
                    @Override
                    public Uri apply(ExploreDataItem exploreDataItem) throws Exception {
                        return Uri.parse(exploreDataItem.getUrl());
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Uri>() {
                    // observeOn moves delivery to the main thread; each URL is offered to the
                    // custom tabs service as a likely next navigation, with no extra bundle or
                    // alternatives.
                    @Override
                    public void accept(Uri uri) throws Exception {
                        tabActivityHelper.mayLaunchUrl(uri, null, null);
                    }
                }, new Consumer<Throwable>() {
                    // Any error ends the stream and is only logged; URLs after the failing one are
                    // not pre-warmed.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        CustomLog.getInstance().d(TAG, "accept: " + throwable.getLocalizedMessage());
                    }
                });

    }

    private void startLoading() {
        loader.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the loader and shows the message in a snackbar on the host activity.
     */
    private void showError(String errorMessage) {
        loader.setVisibility(View.GONE);
        Eckovation.showErrorSnackBar(getActivity(), errorMessage);
    }

    private void stopLoading() {
        loader.setVisibility(View.GONE);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Screen tracking uses the fully qualified class name and is skipped when the fragment is
        // detached.
        if(getActivity()!=null) {
            Eckovation.getInstance().trackScreenView(this.getClass().getName(),getActivity());
        }
    }

    @Override
    public void onJoinClick(int position, View view, ExploreDataItem dataItem) {
        // Opens the join dialog for the tapped explore item under the current profile read from
        // SharedPref.
        final GroupJoinDialog dialog = GroupJoinDialog.getInstance(SharedPref.getCurrentProfile(context), dataItem);
        dialog.show(getActivity().getSupportFragmentManager(),"asd");

    }

    @Override
    public void onGridItemClick(int position, View cardView, ExploreDataItem dataItem) {
        // Checks connectivity first and shows a snackbar instead of opening anything when offline.
        final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final boolean isNetworkAvailable = Eckovation.isNetworkAvailable(connMgr);
        if (!isNetworkAvailable) {
            Eckovation.showErrorSnackBar(getActivity(), context.getString(R.string.no_internet_found));
        } else {
            final CustomTabsIntent customTabsIntentBuilder = new CustomTabsIntent.Builder().addDefaultShareMenuItem()
                    .enableUrlBarHiding()
                    .setShowTitle(true)
                    .setToolbarColor(ContextCompat.getColor(context, R.color.feedBlue))
                    .build();
            final String baseUrl = dataItem.getUrl();
            // Appends the tracking parameter with the right separator: page?a=1 becomes
            // page?a=1&utm_source=featured_android, while page becomes
            // page?utm_source=featured_android.
            final String tabUrl = baseUrl + (baseUrl != null && baseUrl.contains("?") ? "&" : "?") + "utm_source=featured_android";
            CustomTabActivityHelper.openCustomTab(getActivity(), customTabsIntentBuilder, Uri.parse(tabUrl),
                    new CustomTabActivityHelper.CustomTabFallback() {
                        @Override
                        public void openUri(Activity activity, Uri uri) {
                            startActivity(GeneralWebViewActivity.newInstance(context, tabUrl, mActiveProfileId, null));
                        }
                    });
        }

    }

    @Override
    public void onSectionMoreClick(int position, View cardView, ExploreSectionsItem dataItem) {
        final Intent detail = new Intent(context, SeeMoreActivity.class);
        detail.putExtra(SeeMoreActivity.PROFILE_ID, mActiveProfileId);
        detail.putExtra(SeeMoreActivity.ACTIVITY_TITLE, dataItem.getName());
        detail.putExtra(SeeMoreActivity.ACTIVITY_MODE, SeeMoreActivity.MODE_MORE_SECTION);
        // Uses the section's next link, or the fixed key grp_featured_a_m when the section has
        // none.
        detail.putExtra(SeeMoreActivity.SECTION_MORE_URL, dataItem.getNext() != null ? dataItem.getNext() : "grp_featured_a_m");
        startActivity(detail);
    }

    /**
     * Toggles the soft keyboard with SHOW_FORCED through the view's application window token;
     * because it toggles, it hides a keyboard that is already showing.
     */
    private void openKeyboard(View view) {
        InputMethodManager inputMethodManager =(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED,0);
    }

    @Override
    public void onItemClick(int position, View itemView) {
        recommendGroupClicked(position, itemView);
    }

    /**
     * Converts a search row into an ExploreDataItem so the same GroupJoinDialog used for explore
     * items can be shown.
     */
    private void recommendGroupClicked(int position, View v) {
        final ParcelableHelper recommendedGroup = customGridViewAdapter.getItem(position);
        final String groupCode = recommendedGroup.getGroupCode();
        ExploreDataItem data = new ExploreDataItem();
        data.setCode(groupCode);
        data.setName(recommendedGroup.getGroupName());
        data.setGpic(recommendedGroup.getImageURl());
        data.setId(recommendedGroup.getGroupId());
        data.setSize(recommendedGroup.getGroupSize());
        // setTransitionName exists only from API 21; appending the group id makes the name unique
        // per group.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            v.setTransitionName("explore_row_join" + data.getId());
        }
        final GroupJoinDialog dialog = GroupJoinDialog.getInstance(SharedPref.getCurrentProfile(context), data);
        dialog.show(getActivity().getSupportFragmentManager(),"asd");
    }

    /**
     * Search back needs no action in this fragment.
     */
    @Override
    public void onSearchBack() {

    }

    /**
     * Raising the generation first makes any page still in flight be dropped; then the list is
     * emptied and the explore layout restored.
     */
    @Override
    public void onSearchCancel() {
        searchGeneration++;
        customGridViewAdapter.clear();
        isSearchOpen = false;
        view.findViewById(R.id.idSearchLayout).setVisibility(View.GONE);
        view.findViewById(R.id.idNormalLayout).setVisibility(View.VISIBLE);

        hideKeyboard();
    }

    @Override
    public void onEditorAction(String query) {
        // Empty queries are ignored. The generation bump and the clear must come before
        // openMoreSearchLayout, so the first page is requested from offset 0 under the new
        // generation.
        if(query.length()!=0) {
            hideKeyboard();
            searchGeneration++;
            customGridViewAdapter.clear();
            searchQuery = query;
            openMoreSearchLayout();
        }
    }

    /**
     * Search runs only on editor action, so typing does nothing here.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
