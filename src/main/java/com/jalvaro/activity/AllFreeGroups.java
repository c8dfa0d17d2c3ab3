package com.jalvaro.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.adapter.explore.ExploreRVAdapter;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.fragments.Dialogs.GroupJoinDialog;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.explore.Explore;
import com.jalvaro.model.explore.ExploreDataItem;
import com.jalvaro.model.explore.ExploreSectionsItem;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.EndlessRecyclerViewScrollListener;
import com.jalvaro.utility.OnCallbackMethodListener;
import com.jalvaro.utility.network.SimpleServerCallListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All the free groups of the explore tab ("see all"): the free-groups section of the explore
 * home, then more of it page by page from its trend list, filtered by the name typed in the
 * search bar. A group opens the join dialog.
 */
public class AllFreeGroups extends BaseActivity implements ExploreRVAdapter.FreeGroupClickListener {

    /**
     * The explore home's sections are featured groups, then free groups.
     */
    private static final int FREE_GROUPS_SECTION = 1;
    private static final int ITEMS_PER_PAGE = 20;

    @BindView(R.id.idRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.linearLayoutSearch)
    LinearLayout mSearchLayout;
    @BindView(R.id.search_back)
    ImageView mSearchBack;
    @BindView(R.id.search_cancel)
    ImageView mSearchCancel;
    @BindView(R.id.search_Edit_Text)
    EditText mSearchEditText;

    private final List<ExploreDataItem> allGroups = new ArrayList<>();
    private final List<ExploreDataItem> shownGroups = new ArrayList<>();
    private ExploreRVAdapter adapter;
    private String moreGroupsTrend;

    @Override
    public int getLayout() {
        return R.layout.activity_all_free_groups;
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.all_free_groups_title);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                fetchMoreGroups();
            }

            @Override
            public void onScrollChange(RecyclerView view, int dy) {

            }
        });
        adapter = new ExploreRVAdapter(this, shownGroups, this);
        recyclerView.setAdapter(adapter);

        initSearch();
        fetchFreeGroups();
    }

    private void initSearch() {
        mSearchLayout.setVisibility(View.VISIBLE);
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showGroups();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEditText.setText("");
            }
        });
        mSearchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                onBackPressed();
            }
        });
    }

    /**
     * Shows the loaded groups whose name holds the text of the search bar.
     */
    private void showGroups() {
        String query = mSearchEditText.getText().toString().trim().toLowerCase(Locale.getDefault());
        shownGroups.clear();
        for (ExploreDataItem group : allGroups) {
            if (query.isEmpty() || (group.getName() != null
                    && group.getName().toLowerCase(Locale.getDefault()).contains(query))) {
                shownGroups.add(group);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void fetchFreeGroups() {
        String token = TokenSecurityUtility.getAccessToken(this);
        ServerInterface.doServerCall(this,
                Eckovation.getServer().fetchExploreData(getString(R.string.SEARCH_AUTH_HOME), token,
                        SharedPref.getAccountId(this)),
                new SimpleServerCallListener<Explore>(this) {
                    @Override
                    public void onSuccess(Explore response) {
                        if (isFinishing()) return;
                        List<ExploreSectionsItem> sections = response.getData().getJsonMemberFinal().getSections();
                        if (sections == null || sections.size() <= FREE_GROUPS_SECTION) return;
                        ExploreSectionsItem freeGroups = sections.get(FREE_GROUPS_SECTION);
                        moreGroupsTrend = freeGroups.getNext();
                        allGroups.clear();
                        if (freeGroups.getData() != null) {
                            allGroups.addAll(freeGroups.getData());
                        }
                        showGroups();
                    }

                    @Override
                    public void onError(String message, String errorCode) {
                        if (isFinishing()) return;
                        Eckovation.showToast(AllFreeGroups.this, message);
                    }

                    @Override
                    public void onFailedCustom(GeneralException e) {
                        if (isFinishing()) return;
                        Eckovation.showErrorSnackBar(AllFreeGroups.this, getString(R.string.generic_failed_message));
                    }

                    @Override
                    public void onTokenRefreshed() {
                        if (isFinishing()) return;
                        fetchFreeGroups();
                    }

                    @Override
                    public void onNoNetworkFound() {
                        if (isFinishing()) return;
                        Eckovation.showErrorSnackBar(AllFreeGroups.this, getString(R.string.no_internet_found_longer));
                    }
                });
    }

    /**
     * The next page of the free groups' trend list, when the section names one.
     */
    private void fetchMoreGroups() {
        if (moreGroupsTrend == null) return;
        final int start = allGroups.size();
        ServerInterface.fetchHomeGroupSearchMore(this, moreGroupsTrend, SharedPref.getAccountId(this),
                start, ITEMS_PER_PAGE, new OnCallbackMethodListener() {
                    @Override
                    public void run(Boolean hasError, final String result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) return;
                                if (hasError) {
                                    Eckovation.showErrorSnackBar(AllFreeGroups.this, getString(R.string.generic_failed_message));
                                    return;
                                }
                                try {
                                    JSONArray groups = new JSONObject(result).getJSONObject("data").getJSONArray("final");
                                    if (groups.length() == 0) {
                                        moreGroupsTrend = null;
                                    }
                                    for (int i = 0; i < groups.length(); i++) {
                                        JSONObject group = groups.getJSONObject(i);
                                        ExploreDataItem item = new ExploreDataItem();
                                        item.setName(group.getString("name"));
                                        item.setCode(group.getString("code"));
                                        item.setGpic(group.getString("gpic"));
                                        item.setId(group.getString("_id"));
                                        item.setSize(group.getString("size"));
                                        allGroups.add(item);
                                    }
                                    showGroups();
                                } catch (JSONException e) {
                                    Eckovation.showErrorSnackBar(AllFreeGroups.this, getString(R.string.generic_failed_message));
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void onFreeGroupClick(int position) {
        ExploreDataItem item = shownGroups.get(position);
        GroupJoinDialog.getInstance(SharedPref.getCurrentProfile(this), item)
                .show(getSupportFragmentManager(), "asd");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
