/*
 * Shows a paged, vertically scrolling list of groups, filled either from a search query or from a
 * section's "more" URL, depending on the ACTIVITY_MODE intent extra. onCreate sets up the
 * RecyclerView, adapter and endless scroll listener, then loads the first page. Each later page is
 * requested with the adapter's current item count as the start index and ITEMS_PER_PAGE as the
 * page size. Server callbacks parse the JSON into ParcelableHelper rows and switch to the UI
 * thread with runOnUiThread before touching the adapter or views. Tapping a row copies it into an
 * ExploreDataItem and opens a GroupJoinDialog for it.
 */
package com.jalvaro.activity.searchgroup;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.activity.DividerItemDecoration;
import com.jalvaro.adapter.searchgroup.SeeMoreAdapter;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.fragments.Dialogs.GroupJoinDialog;
import com.jalvaro.helper.ParcelableHelper;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.explore.ExploreDataItem;
import com.jalvaro.utility.EndlessRecyclerViewScrollListener;
import com.jalvaro.utility.OnCallbackMethodListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's click listener, so row taps come back through onItemClick and lead to the
 * join dialog.
 */
public class SeeMoreActivity extends BaseActivity implements SeeMoreAdapter.onRecommendedGroupsClickListener {

    public static final String TAG = "SeeMoreActivity";
    /**
     * Page size sent with every request; the start index grows by the rows actually added, so
     * after a full first page of 20 the next request starts at 20.
     */
    private static final Integer ITEMS_PER_PAGE = 20;
    public static String PROFILE_ID = "profile_id";
    public static String SECTION_MORE_URL = "more_url";
    public static String ACTIVITY_TITLE = "group_title";
    public static String SEARCH_QUERY = "query";
    /**
     * Intent extra key that must always be set, because loadFirstTimeOrLoadMore calls
     * contentEquals on its value; MODE_SEARCH_RESULTS selects the search request and any other
     * value selects the section URL request.
     */
    public static String ACTIVITY_MODE = "activity_mode";
    public static String MODE_MORE_SECTION = "more_section";
    public static String MODE_SEARCH_RESULTS = "more_search";
    /**
     * Backed by mRecommendedGroupsList; its item count is the only pagination cursor, so rows
     * added anywhere else would shift the next start index.
     */
    public SeeMoreAdapter customGridViewAdapter;
    /**
     * True between onStart and onStop.
     */
    boolean active;
    /**
     * Made visible only when the very first page (start index 0) comes back with no groups.
     */
    FrameLayout noSearchResults;
    /**
     * Set on each row tap, from the PROFILE_ID extra when present or else from the current profile
     * in SharedPref.
     */
    String mJoinerProfileId;
    String account_id = null;
    boolean joinGroupRequestCheck = true;
    private ArrayList<ParcelableHelper> mRecommendedGroupsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is shown here and the title comes from the ACTIVITY_TITLE extra, so a
        // missing extra leaves the bar untitled.
        findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra(ACTIVITY_TITLE));

        noSearchResults = (FrameLayout) findViewById(R.id.idSearchResults);
        RecyclerView mGridView = (RecyclerView) findViewById(R.id.recommendedGroupsGridView);

        mGridView.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager mlayoutManager = new LinearLayoutManager(this);
        mGridView.setLayoutManager(mlayoutManager);

        // This manager replaces the one set just above, and it is the same instance handed to the
        // endless listener, so the listener measures scroll position against the manager the
        // RecyclerView really uses.
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mGridView.setLayoutManager(llm);
        mGridView.addItemDecoration(new DividerItemDecoration(mGridView.getContext(),
                llm.getOrientation()));
        // When scrolling nears the end of the list, the listener asks for the next page through
        // the same loader used for the first page.
        mGridView.addOnScrollListener(new EndlessRecyclerViewScrollListener(llm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadFirstTimeOrLoadMore();
            }

            // Scroll deltas are not used by this screen.
            @Override
            public void onScrollChange(RecyclerView view, int dy) {

            }
        });


        // The adapter must exist before the first load, because loadFirstTimeOrLoadMore reads its
        // item count.
        customGridViewAdapter = new SeeMoreAdapter(this, mRecommendedGroupsList, this);
        // set the adapter to recyclerview
        mGridView.setAdapter(customGridViewAdapter);

        // The adapter is still empty at this point, so this first request starts at index 0.
        loadFirstTimeOrLoadMore();

    }

    /**
     * Chooses the request type from the ACTIVITY_MODE extra and passes the number of rows already
     * shown as the offset for the next page.
     */
    private void loadFirstTimeOrLoadMore() {
        // For example, with 40 rows loaded, the next request asks for rows 40 to 59.
        int startIndex = customGridViewAdapter.getItemCount();
        if (getIntent().getStringExtra(ACTIVITY_MODE).contentEquals(MODE_SEARCH_RESULTS))
            fetchSearchResults(startIndex);
        else
            fetchSeeMoreResults(startIndex);
    }

    /**
     * Requests a page from the section URL in the SECTION_MORE_URL extra for the current account.
     * The groups are expected under data.final, and the callback adds them to the adapter on the
     * UI thread.
     */
    private void fetchSeeMoreResults(final int startIndex) {
        ServerInterface.fetchHomeGroupSearchMore(this, getIntent().getStringExtra(SECTION_MORE_URL),
                SharedPref.getAccountId(this), startIndex, ITEMS_PER_PAGE, new OnCallbackMethodListener() {
                    @Override
                    public void run(Boolean hasError, String result) {
                        // On a failed request, a generic failure dialog is shown and nothing is
                        // added, so scrolling again retries from the same start index.
                        if (hasError) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The dialog's only button just runs the default positive
                                    // action; no retry is started from here.
                                    Eckovation.showErrorDialog(SeeMoreActivity.this,
                                            getString(R.string.generic_failed_message_header),
                                            getString(R.string.generic_failed_message),
                                            getString(R.string.generic_failed_dialog_button_default_text),
                                            null,
                                            new MaterialDialog.ButtonCallback() {
                                                @Override
                                                public void onPositive(MaterialDialog dialog) {
                                                    super.onPositive(dialog);
                                                }
                                            });

                                }
                            });
                        } else {
                            // Rows are gathered in a local list first, so that a JSONException
                            // partway through skips the UI update and no part of the page is
                            // added.
                            final ArrayList<ParcelableHelper> recommendedGroupsList = new ArrayList<>();
                            try {
                                JSONObject responseObject = new JSONObject(result);
                                JSONObject dataObject = responseObject.getJSONObject("data");
                                // Each element must carry name, code, gpic, _id and size as
                                // strings or values convertible to strings; a missing key throws
                                // and drops the whole page.
                                JSONArray jsonArray = dataObject.getJSONArray("final");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject recommendedGroup = jsonArray.getJSONObject(i);
                                    String groupName = recommendedGroup.getString("name");
                                    String groupCode = recommendedGroup.getString("code");
                                    String gpic = recommendedGroup.getString("gpic");
                                    String groupId = recommendedGroup.getString("_id");
                                    String groupSize = recommendedGroup.getString("size");
                                    // The constructor takes the picture before the code, which is
                                    // a different order from the reads above.
                                    ParcelableHelper recommendedGroup1 = new ParcelableHelper(groupName, gpic, groupCode, groupId, groupSize);
                                    recommendedGroupsList.add(recommendedGroup1);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // An empty page after the first one means the end of the
                                        // list has been reached and nothing changes; only an empty
                                        // first page shows the no-results frame.
                                        if (recommendedGroupsList.size() > 0) {
                                            for (ParcelableHelper group : recommendedGroupsList)
                                                customGridViewAdapter.add(group);
                                        } else if (startIndex == 0)
                                            noSearchResults.setVisibility(View.VISIBLE);
                                    }
                                });
                            } catch (JSONException e) {
                                // A malformed response shows the same failure dialog as a failed
                                // request.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Eckovation.showErrorDialog(SeeMoreActivity.this,
                                                getString(R.string.generic_failed_message_header),
                                                getString(R.string.generic_failed_message),
                                                getString(R.string.generic_failed_dialog_button_default_text),
                                                null,
                                                new MaterialDialog.ButtonCallback() {
                                                    @Override
                                                    public void onPositive(MaterialDialog dialog) {
                                                        super.onPositive(dialog);
                                                    }
                                                });
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * Search version of the page loader. It sends the SEARCH_QUERY extra and reads groups from
     * data.results.groups; the empty-page and error handling are the same as in
     * fetchSeeMoreResults.
     */
    private void fetchSearchResults(final int startIndex) {
        ServerInterface.fetchGroupSearchResults(this, getIntent().getStringExtra(SEARCH_QUERY),
                SharedPref.getAccountId(this), startIndex, ITEMS_PER_PAGE, new OnCallbackMethodListener() {
                    @Override
                    public void run(Boolean error, String result) {
                        if (error) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Eckovation.showErrorDialog(SeeMoreActivity.this,
                                            getString(R.string.generic_failed_message_header),
                                            getString(R.string.generic_failed_message),
                                            getString(R.string.generic_failed_dialog_button_default_text),
                                            null,
                                            new MaterialDialog.ButtonCallback() {
                                                @Override
                                                public void onPositive(MaterialDialog dialog) {
                                                    super.onPositive(dialog);
                                                }
                                            });

                                }
                            });
                        } else {
                            // parse the search response and pull out the array of groups
                            final ArrayList<ParcelableHelper> recommendedGroupsList = new ArrayList<>();
                            try {
                                JSONObject responseObject = new JSONObject(result);
                                JSONObject dataObject = responseObject.getJSONObject("data");
                                JSONObject resultsObj = dataObject.getJSONObject("results");
                                JSONArray jsonArray = resultsObj.getJSONArray("groups");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject recommendedGroup = jsonArray.getJSONObject(i);
                                    String groupName = recommendedGroup.getString("name");
                                    String groupCode = recommendedGroup.getString("code");
                                    String gpic = recommendedGroup.getString("gpic");
                                    // Search responses name the id gid and the member count
                                    // total_members, where the section response uses _id and size.
                                    String groupId = recommendedGroup.getString("gid");
                                    String groupSize = recommendedGroup.getString("total_members");
                                    ParcelableHelper recommendedGroup1 = new ParcelableHelper(groupName, gpic, groupCode, groupId, groupSize);
                                    recommendedGroupsList.add(recommendedGroup1);
                                }

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (recommendedGroupsList.size() > 0) {
                                            for (ParcelableHelper group : recommendedGroupsList)
                                                customGridViewAdapter.add(group);
                                        } else if (startIndex == 0)
                                            noSearchResults.setVisibility(View.VISIBLE);
                                    }
                                });


                            } catch (JSONException e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Eckovation.showErrorDialog(SeeMoreActivity.this,
                                                getString(R.string.generic_failed_message_header),
                                                getString(R.string.generic_failed_message),
                                                getString(R.string.generic_failed_dialog_button_default_text),
                                                null,
                                                new MaterialDialog.ButtonCallback() {
                                                    @Override
                                                    public void onPositive(MaterialDialog dialog) {
                                                        super.onPositive(dialog);
                                                    }
                                                });
                                    }
                                });
                            }
                        }
                    }
                });
    }

    /**
     * Looks up the tapped row, works out the joiner profile id, and opens the join dialog for that
     * group.
     */
    private void recommedGroupClicked(int position, View view) {
        ParcelableHelper recommendedGroup = customGridViewAdapter.getItem(position);
        String groupCode = recommendedGroup.getGroupCode();
        // A PROFILE_ID extra takes priority; otherwise the id comes from the parsed current
        // profile of the stored account.
        if (this.getIntent().getStringExtra(PROFILE_ID) != null) {
            Log.e("Profile is Not Null", "Test Case Fixed");
            mJoinerProfileId = this.getIntent().getStringExtra(PROFILE_ID);
        } else {
            account_id = SharedPref.getAccountId(this);
            mJoinerProfileId = SharedPref.getParsedProfileById(this, account_id, SharedPref.getCurrentProfile(this)).getId();
        }

        // Copies the row's fields into the item type that GroupJoinDialog takes.
        ExploreDataItem exploreItem = new ExploreDataItem();
        exploreItem.setCode(groupCode);
        exploreItem.setName(recommendedGroup.getGroupName());
        exploreItem.setGpic(recommendedGroup.getImageURl());
        exploreItem.setId(recommendedGroup.getGroupId());
        exploreItem.setSize(recommendedGroup.getGroupSize());
        // Transition names exist only from API 21 onward; appending the group id keeps the name
        // unique per row.
        if (Build.VERSION.SDK_INT >= 21) {
            view.setTransitionName("explore_row_join" + exploreItem.getId());

        }
        // The dialog gets the current profile from SharedPref together with the copied item.
        GroupJoinDialog joinDialogFragment = GroupJoinDialog.getInstance(SharedPref.getCurrentProfile(this), exploreItem);
        joinDialogFragment.show(getSupportFragmentManager(), "asd");

    }

    @Override
    protected void onStart() {
        active = true;
        super.onStart();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is handled like back and closes this screen.
        switch (item.getItemId()) {

            case android.R.id.home: {
                onBackPressed();
                return true;
            }

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    protected void onStop() {
        active = false;
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Closes the screen with finish directly rather than through the default back handling.
        joinGroupRequestCheck = true;
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a screen view under this class's full name on every resume, including returns
        // from the join dialog.
        Eckovation.getInstance().trackScreenView(this.getClass().getName(), this);
    }

    @Override
    public void onItemClick(int position, View view) {
        // Forwards the adapter's click, with position and row view, to the join flow.
        recommedGroupClicked(position, view);
    }

    /**
     * This screen does no work before its layout is inflated.
     */
    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        // This layout must contain the toolbar, idSearchResults and recommendedGroupsGridView
        // views that onCreate looks up.
        return R.layout.recommended_groups_acitvity;
    }
}
