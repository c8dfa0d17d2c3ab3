/*
 * Shows the plugins attached to one group, for the group and profile taken from the launching
 * Intent or restored from saved state. Each onResume asks the server for the group's plugin list.
 * A reply that carries plugins fills the RecyclerView adapter and switches to the list layout with
 * the add button; other replies leave or put back the empty-state layout. Plugin types from the
 * reply are kept in pluginsTypes: both create buttons pass them to PluginTemplatesActivity, and
 * onPluginClick searches them to pair a tapped plugin with its type for PluginEditActivity. When
 * the plugin count differs from the last fetch, a silent group-plugin server call is made.
 */
package com.jalvaro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.adapter.PluginListAvailableAdapter;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.Group;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.plugin.Plugin;
import com.jalvaro.model.plugin.PluginBase;
import com.jalvaro.model.plugin.PluginListData;
import com.jalvaro.model.plugin.PluginType;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.GenericMethodCallback;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @see PluginSettingListActivity_ViewBinding
 */
public class PluginSettingListActivity extends BaseActivity implements
        PluginListAvailableAdapter.PluginClickListener {

    @BindView(R.id.pluginSettingToolbar)
    Toolbar mMemberListToolbar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.firstTimepluginCreateButton)
    Button mFirstTimeAddPluginButton;

    @BindView(R.id.fab_create)
    FloatingActionButton fabAdd;

    @BindView(R.id.firstTimeLayout)
    RelativeLayout mFirstTimeLayout;

    @BindView(R.id.relative_container)
    RelativeLayout mRelativeContainer;

    RecyclerView.LayoutManager recylerViewLayoutManager;

    PluginListAvailableAdapter mAdapter;

    private String profileId;
    /**
     * Must be non-null before fetchPluginData runs, because the fetch, onSuccessFetchingData and
     * checkAndCallPluginChange all read its id.
     */
    private Group activeGroup;
    /**
     * Set from a fetch reply or from saved state, and passed on unchanged, possibly null, to
     * PluginTemplatesActivity.
     */
    private PluginType[] pluginsTypes;
    /**
     * Plugin count last passed to checkAndCallPluginChange. The start value of -1 matches no real
     * count, so the first count passed in, even 0, always triggers the server call.
     */
    private int pluginCountOld = -1;

    Context context;

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_plugin_setting_available;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before createToolbar, which uses mMemberListToolbar.
        ButterKnife.bind(this);
        createToolbar();
        context = this;

        // A first launch reads the Intent extras. A recreation reads the values
        // onSaveInstanceState wrote, including the plugin types, so the types are present before
        // any new reply arrives.
        if (savedInstanceState == null) {
            profileId = getIntent().getStringExtra(GroupSettingsActivity.KEY_PROFILE);
            activeGroup = getIntent().getParcelableExtra(GroupSettingsActivity.KEY_GROUP);
        } else {
            profileId = savedInstanceState.getString(GroupSettingsActivity.KEY_PROFILE);
            activeGroup = savedInstanceState.getParcelable(GroupSettingsActivity.KEY_GROUP);
            Parcelable[] savedTypes = savedInstanceState.getParcelableArray("plugin_types");
            if (savedTypes != null)
                pluginsTypes = Arrays.copyOf(savedTypes, savedTypes.length, PluginType[].class);
        }

        // The screen starts in the empty state until a reply with plugins calls
        // showFilledDataView.
        showEmptyStateView();

        // use a linear layout manager
        recylerViewLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(recylerViewLayoutManager);

        // specify an adapter
        mAdapter = new PluginListAvailableAdapter(context, null);
        mAdapter.setPluginClickListener(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        fabAdd.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the list each time the user returns from
        // PluginTemplatesActivity or PluginEditActivity, so new or edited plugins appear.
        fetchPluginData();
    }

    private void fetchPluginData() {

        final MaterialDialog dialog = Eckovation.buildProgressDialogWithFinishActivity(this, "Plugin", "Loading...");
        dialog.show();

        String token = TokenSecurityUtility.getAccessToken(getApplicationContext());
        String urlNewGroup = getString(R.string.FETCH_PLUGIN_LIST_OF_GROUP);

        Call<PluginBase> call = Eckovation.getServer().fetchPluginListOfGroup(
                urlNewGroup, token, activeGroup.getId(), profileId
        );

        ServerInterface.doServerCall(context, call, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                onSuccessFetchingData((PluginBase) response.body());
                dialog.dismiss();
            }

            @Override
            public void onTokenRefreshed() {
                // The dialog is dismissed before the retry because the retry shows its own. The
                // retry reads the access token again, so it picks up the refreshed one.
                dialog.dismiss();
                fetchPluginData();
            }

            @Override
            public void onGenericFailure(GenericException e) {
                dialog.dismiss();
                showErrorDialogWithFinishActivity(e.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                dialog.dismiss();
                showErrorDialogWithFinishActivity(getString(R.string.failed_detail_change_error));
            }

            @Override
            public void onNoNetworkFound() {
                dialog.dismiss();
                showErrorDialogWithFinishActivity(getString(R.string.no_internet_found_longer));
            }

            // The reply here arrives as raw JSON and is parsed with Gson. Only its plugin types
            // are used, and the screen stays in the empty state.
            @Override
            public void onSpecialSuccess(String json) {
                dialog.dismiss();

                Gson gson = new Gson();
                PluginBase base = gson.fromJson(json, PluginBase.class);
                PluginType[] pluginTypes = base.getData().getPluginTypes();

                if (pluginTypes != null)
                    onSuccessOnlyPluginType(pluginTypes);
            }
        });
    }

    /**
     * OK (positive) closes the activity. Retry (negative) dismisses the dialog and runs the whole
     * fetch again with a new progress dialog.
     */
    private void showErrorDialogWithFinishActivity(String message) {
        Eckovation.showErrorDialog(this, "Error", message,
                getString(R.string.ok), getString(R.string.error_dialog_button_retry),
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        finish();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                        fetchPluginData();
                    }
                });
    }

    /**
     * Four outcomes. A null body shows the empty state. Data with plugins fills the list, marks
     * plugins enabled for the group and checks the count. Data without a plugin array only updates
     * the types. Null data shows the empty state, marks plugins disabled and checks a count of 0.
     */
    private void onSuccessFetchingData(PluginBase base) {
        if (base == null) {
            showEmptyStateView();
            return;
        }

        PluginListData pluginListData = base.getData();

        if (pluginListData != null) {
            // Types are replaced only when the reply has them, so types restored from saved state
            // survive a reply that omits them.
            if (pluginListData.getPluginTypes() != null)
                pluginsTypes = pluginListData.getPluginTypes();

            if (pluginListData.getPlugins() != null) {
                mAdapter.setDataSet(Arrays.asList(pluginListData.getPlugins()));
                showFilledDataView();
                SharedPref.setIsGroupPluginEnabled(this, activeGroup.getId(), true);
                checkAndCallPluginChange(pluginListData.getPlugins());
            }
        } else {
            showEmptyStateView();
            SharedPref.setIsGroupPluginEnabled(this, activeGroup.getId(), false);
            checkAndCallPluginChange(null);
        }
    }

    /**
     * Example: pluginCountOld is -1 and the first reply has 2 plugins, so 2 is stored and the call
     * is made. Resuming again with 2 plugins makes no call. After one plugin is created, the reply
     * has 3, so the call is made again. Both callbacks are empty, so the call's result is ignored.
     */
    private void checkAndCallPluginChange(Plugin[] plugins) {
        int plugnsCount = plugins == null ? 0 : plugins.length;
        if (pluginCountOld != plugnsCount) {
            pluginCountOld = plugnsCount;
            ServerInterface.silentGroupPluginCall(this, profileId, activeGroup.getId()
                    , new GenericMethodCallback() {
                        @Override
                        public void run(Object... params) {

                        }
                    }, new GenericMethodCallback() {
                        @Override
                        public void run(Object... params) {

                        }
                    });
        }
    }

    /**
     * Also forces the empty state, since this path carries types but no plugins.
     */
    private void onSuccessOnlyPluginType(PluginType[] pluginTypes) {
        this.pluginsTypes = pluginTypes;
        showEmptyStateView();
    }

    /**
     * The FAB is hidden here because the first-time layout has its own create button.
     */
    private void showEmptyStateView() {
        mFirstTimeLayout.setVisibility(View.VISIBLE);
        fabAdd.setVisibility(View.GONE);
        mRelativeContainer.setVisibility(View.GONE);
    }

    private void showFilledDataView() {
        mFirstTimeLayout.setVisibility(View.GONE);
        mRelativeContainer.setVisibility(View.VISIBLE);
        fabAdd.setVisibility(View.VISIBLE);
    }

    /**
     * Both create buttons start the same template screen with the same three extras. KEY_CATEGORY
     * gets the type array, which PluginTemplatesActivity parses only when it is non-null.
     */
    @OnClick(R.id.fab_create)
    void floatingButtonClick(View view) {
        Intent i = new Intent(PluginSettingListActivity.this, PluginTemplatesActivity.class);
        i.putExtra(PluginTemplatesActivity.KEY_CATEGORY, pluginsTypes);
        i.putExtra(GroupSettingsActivity.KEY_GROUP, activeGroup);
        i.putExtra(GroupSettingsActivity.KEY_PROFILE, profileId);
        startActivity(i);
    }

    @OnClick(R.id.firstTimepluginCreateButton)
    void emptyViewButtonClick(View view) {
        Intent i = new Intent(PluginSettingListActivity.this, PluginTemplatesActivity.class);
        i.putExtra(PluginTemplatesActivity.KEY_CATEGORY, pluginsTypes);
        i.putExtra(GroupSettingsActivity.KEY_GROUP, activeGroup);
        i.putExtra(GroupSettingsActivity.KEY_PROFILE, profileId);
        startActivity(i);
    }

    private void removeItem(int position) {
        mAdapter.removeItem(position);
    }

    private void createToolbar() {
        mMemberListToolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        mMemberListToolbar.setTitle("Available Plugins");
        mMemberListToolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp_compressed);
        mMemberListToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PluginSettingListActivity.this.finish();
            }
        });
        // setStatusBarColor exists only from API 21, and it takes effect only when system-bar
        // backgrounds are drawn and the translucent-status flag is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    /**
     * The keys must match the ones read in onCreate, including the literal "plugin_types".
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(GroupSettingsActivity.KEY_PROFILE, profileId);
        outState.putParcelable(GroupSettingsActivity.KEY_GROUP, activeGroup);
        outState.putParcelableArray("plugin_types", pluginsTypes);
    }

    /**
     * Linear search that compares each type's getType with the plugin's getCatg. The last match
     * wins, and if nothing matches, null is passed as the category.
     */
    @Override
    public void onPluginClick(int position) {
        Plugin plugin = mAdapter.getPlugin(position);

        PluginType pluginTypeFound = null;

        for (PluginType pluginType : pluginsTypes) {
            if (pluginType.getType() == plugin.getCatg())
                pluginTypeFound = pluginType;
        }

        openPluginEditActivity(plugin, pluginTypeFound);
    }

    /**
     * The literal "key_category" equals PluginTemplatesActivity.KEY_CATEGORY, so
     * PluginEditActivity gets the type under the same key from either screen.
     */
    private void openPluginEditActivity(Plugin plugin, PluginType pluginType) {
        Intent i = new Intent(context, PluginEditActivity.class);
        i.putExtra(GroupSettingsActivity.KEY_GROUP, activeGroup);
        i.putExtra(GroupSettingsActivity.KEY_PROFILE, profileId);
        i.putExtra("key_plugin_edit", plugin);
        i.putExtra("key_category", pluginType);
        context.startActivity(i);
    }
}
