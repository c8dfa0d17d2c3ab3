/*
 * Lists the plugin types passed in by PluginSettingListActivity as cards, and turns the chosen
 * type into a plugin for the given group and profile. Most types hand off to PluginEditActivity
 * and close this screen. A type equal to PLUGIN_TYPE_DIRECT is confirmed in a dialog and then
 * created at once, through a server request built from the type's fixed name, description, logo
 * and showcase image. On recreation, the type array, group and profile are restored from saved
 * state. A successful creation finishes the activity, so the list screen's onResume fetches again.
 */
package com.jalvaro.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.adapter.PluginCategoryAdapter;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.Group;
import com.jalvaro.model.plugin.PluginType;
import com.jalvaro.model.requests.CreatePluginRequest;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;

import retrofit2.Response;

/**
 * @see PluginTemplatesActivity_ViewBinding
 */
public class PluginTemplatesActivity extends BaseActivity implements PluginCategoryAdapter.PluginCategoryClick {

    @BindView(R.id.pluginSettingToolbar)
    Toolbar mMemberListToolbar;

    private PluginCategoryAdapter mAdapter;
    private PluginType[] pluginsTypes;
    private String profileId;
    private Group activeGroup;

    /**
     * This one key is used for the incoming type array, the saved-state array, and the single
     * PluginType sent to PluginEditActivity.
     */
    public static final String KEY_CATEGORY = "key_category";

    /**
     * Types with this code skip the edit screen and are created directly.
     */
    private static final int PLUGIN_TYPE_DIRECT = 4;


    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {

        return R.layout.activity_plugin_templates;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        createToolbar();


        if (savedInstanceState == null) {
            profileId = getIntent().getStringExtra(GroupSettingsActivity.KEY_PROFILE);
            activeGroup = getIntent().getParcelableExtra(GroupSettingsActivity.KEY_GROUP);
            // Without extras, pluginsTypes stays null and the adapter is built with null data.
            if (getIntent().getParcelableArrayExtra(KEY_CATEGORY) != null)
                parsePluginTypes(getIntent().getParcelableArrayExtra(KEY_CATEGORY));
        } else {
            profileId = savedInstanceState.getString(GroupSettingsActivity.KEY_PROFILE);
            activeGroup = savedInstanceState.getParcelable(GroupSettingsActivity.KEY_GROUP);
            if (savedInstanceState.getParcelableArray(KEY_CATEGORY) != null)
                parsePluginTypes(savedInstanceState.getParcelableArray(KEY_CATEGORY));

        }

        RecyclerView mPluginCardList = (RecyclerView) findViewById(R.id.plugin_cardList);
        mAdapter = new PluginCategoryAdapter(this, pluginsTypes, this);
        mPluginCardList.setAdapter(mAdapter);
        mPluginCardList.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager =
                new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mPluginCardList.setLayoutManager(mLinearLayoutManager);
    }

    /**
     * Casts element by element because the received array is typed Parcelable[]. An element that
     * is not a PluginType throws ClassCastException.
     */
    private void parsePluginTypes(Parcelable[] parcelableArray) {
        pluginsTypes = new PluginType[parcelableArray.length];
        for (int i = 0; i < parcelableArray.length; i++)
            pluginsTypes[i] = (PluginType) parcelableArray[i];
    }

    private void createToolbar() {
        mMemberListToolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        mMemberListToolbar.setTitle("Available Plugins");
        mMemberListToolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp_compressed);
        mMemberListToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation goes through onBackPressed, unlike the list screen, which calls
                // finish.
                onBackPressed();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArray(KEY_CATEGORY, pluginsTypes);
        outState.putString(GroupSettingsActivity.KEY_PROFILE, profileId);
        outState.putParcelable(GroupSettingsActivity.KEY_GROUP, activeGroup);
    }

    /**
     * For non-direct types, finish closes this screen, so leaving the editor returns to the plugin
     * list rather than here. For direct types, the confirm dialog's title carries the type name
     * and its message is null.
     */
    @Override
    public void onPluginCategoryClick(final PluginType pluginType, int catgType) {
        if (pluginType.getType() != PLUGIN_TYPE_DIRECT) {
            Intent i = new Intent(PluginTemplatesActivity.this, PluginEditActivity.class);
            i.putExtra(GroupSettingsActivity.KEY_GROUP, activeGroup);
            i.putExtra(GroupSettingsActivity.KEY_PROFILE, profileId);
            i.putExtra(KEY_CATEGORY, pluginType);
            startActivity(i);
            finish();
        } else {
            Eckovation.showErrorDialog(
                    this,
                    String.format("Create %s plugin", pluginType.getName()),
                    null,
                    getString(R.string.ok),
                    getString(R.string.error_dialog_button_cancel),
                    new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            dialog.dismiss();
                            createPlugin(pluginType);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * The access token is read on every call, so a retry after a token refresh sends the new
     * token.
     */
    private void createPlugin(final PluginType pluginType) {
        String pluginName = pluginType.getName();
        String pluginDescription = pluginType.getPluginFixedDescription();
        String pluginFixedLogo = pluginType.getPluginFixedLogo();
        String pluginFixedShowcaseImage = pluginType.getPluginFixedShowcaseImage();

        // The callbacks below capture this dialog, so every retry builds and shows a new one.
        final MaterialDialog dialog = Eckovation.showProgressDialog(this,
                String.format("Creating %s plugin", pluginName), "Please wait");
        dialog.show();

        String token = TokenSecurityUtility.getAccessToken(getApplicationContext());

        CreatePluginRequest createPluginRequest = new CreatePluginRequest(
                token, activeGroup.getId(), profileId, pluginName, pluginDescription,
                pluginType.getType(), false, null, pluginFixedLogo, pluginFixedShowcaseImage);

        String url = getString(R.string.CREATE_PLUGIN);

        ServerInterface.doServerCall(this, Eckovation.getServer().createPlugin(url, createPluginRequest),
                new ServerCallListener() {

            @Override
            public void onSuccess(Response response) {
                dialog.dismiss();
                finish();
            }

            // Retries with the same pluginType, rebuilding the whole request.
            @Override
            public void onTokenRefreshed() {
                dialog.dismiss();
                createPlugin(pluginType);
            }

            @Override
            public void onGenericFailure(GenericException e) {
                showErrorOnCreation(e.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                showErrorOnCreation("Failed to create a new plugin");
            }

            // A missing network gets a snackbar with no retry, and the screen stays open so the
            // user can pick the type again.
            @Override
            public void onNoNetworkFound() {
                dialog.dismiss();
                Eckovation.showErrorSnackBar(PluginTemplatesActivity.this,
                        getString(R.string.no_internet_found_longer));
            }

            @Override
            public void onSpecialSuccess(String json) {

            }

            // Shared by both failure branches. Retry runs createPlugin again, and Close leaves the
            // user on this screen.
            private void showErrorOnCreation(String message) {
                dialog.dismiss();
                Eckovation.showErrorDialog(
                        PluginTemplatesActivity.this,
                        "Error",
                        message,
                        "Retry",
                        "Close",
                        new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                dialog.dismiss();
                                createPlugin(pluginType);
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                                dialog.dismiss();
                            }
                        });
            }
        });
    }
}
