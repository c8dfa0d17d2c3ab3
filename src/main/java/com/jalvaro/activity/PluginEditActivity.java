/*
 * Drives a screen that either creates a plugin, when no plugin arrives in the intent, or edits an
 * existing one: its name and description, free or paid state, paid packages, cover and thumbnail
 * pictures, activation and deletion. activePlugin is the switch between the two modes; for an
 * existing plugin fetchPluginFullDetails loads the server copy and fills the text fields, the
 * package adapter and packageCount. Every server action goes through ServerInterface.doServerCall
 * with a listener whose onTokenRefreshed calls the same method again, and failures are reported
 * with a dialog or snackbar. Pictures follow a longer chain: pick, crop, downsample and recompress
 * on a worker thread, fetch a signed upload URL, PUT the file, then keep the returned mask URL
 * and, for an existing plugin, send it to the server. The isThumb flag, set when a picture is
 * tapped, tells every step of that chain whether it handles the thumbnail or the cover.
 */
package com.jalvaro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.adapter.PictureUtils;
import com.jalvaro.adapter.PluginEditingAdapter;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.Group;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.plugin.PaidPluginData;
import com.jalvaro.model.plugin.Plugin;
import com.jalvaro.model.plugin.PluginPaidPackage;
import com.jalvaro.model.plugin.PluginType;
import com.jalvaro.model.plugin.SinglePluginBase;
import com.jalvaro.model.requests.CreatePluginRequest;
import com.jalvaro.model.requests.UpdatePackageRequest;
import com.jalvaro.tokenSecurity.GenericGetTokenUtility;
import com.jalvaro.tokenSecurity.OnSuccessfulMethodListener;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.SHA512Helper;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Implements the adapter's package delete callback, so a delete tapped on a package row comes back
 * to onPluginPackageDelete, which decides between a local removal and a server delete.
 */
public class PluginEditActivity extends BaseActivity implements PluginEditingAdapter.PluginPackageDeleteListener {

    /**
     * Extra key under which the plugin to edit arrives in the intent, and under which it is saved
     * across recreation; when the extra is absent the screen runs in create mode.
     */
    public static final String KEY_PLUGIN_EDIT = "key_plugin_edit";
    private static final String TAG = "PluginEditActivity";

    /**
     * Request code for the gallery pick; onActivityResult uses it to tell the picked image apart
     * from the cropped result that comes back under Crop.REQUEST_CROP.
     */
    public static int REQUEST_IMAGE_FILE = 1;
    /**
     * Status codes compared with Plugin.getPstatus(); the paid-plugin branches in onCreate, the
     * delete rule and the activate and deactivate rules all switch on these values.
     */
    public static final int PENDING_APPROVAL = 1;
    public static final int APPROVED = 2;
    public static final int REJECTED = 3;
    public static final int ACTIVE = 4;
    public static final int INACTIVE = 5;
    public static final int DELETED = 6;
    @BindView(R.id.toggleButton)
    ToggleButton mToggleSwitch;
    @BindView(R.id.btn_add)
    Button mButtonAdd;
    @BindView(R.id.pluginSettingToolbar)
    Toolbar mMemberListToolbar;
    @BindView(R.id.pluginName_edittext)
    EditText mPluginTitleEditText;
    @BindView(R.id.pluginDescription_edittext)
    EditText mPluginDescriptionEditText;
    @BindView(R.id.text_input_layout_plugin_name)
    TextInputLayout mPluginTitleTextInput;
    @BindView(R.id.text_input_layout_plugin_desc)
    TextInputLayout mPluginDescriptionTextInput;
    @BindView(R.id.plugin_status_txtview)
    TextView switchStatus;
    @BindView(R.id.button_activate_deactivate)
    Button mActivateDeactivate;
    /**
     * Package Edit
     */
    @BindView(R.id.progress_plugin_packages_edit)
    MaterialProgressBar mEditPackagesProgress;
    /**
     * Submit button for newly added packages of an existing plugin; it is shown only while
     * isPackageEditModeOn is true and is swapped with mEditPackagesProgress during the update
     * call.
     */
    @BindView(R.id.imageButton_plugin_packages_edit)
    ImageButton mPackagesEditButton;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.cardView_plugin_static_edit)
    CardView cardEditStatic;
    /**
     * Delete Plugin
     */
    @BindView(R.id.button_delete_plugin)
    Button mButtonDelete;
    /**
     * Static Description
     */
    @BindView(R.id.progress_plugin_static_edit)
    MaterialProgressBar editStaticProgress;
    /**
     * Toggles between edit and save for the name and description; editButtonFlag records which of
     * the two its next tap means.
     */
    @BindView(R.id.imageButton_plugin_static_edit)
    ImageButton staticEditButton;
    @BindView(R.id.activity_plugin_edit)
    ConstraintLayout constraintLayout;
    @BindView(R.id.nestedScrollView_Edit_Plugin)
    NestedScrollView nestedScrollView;
    /**
     * Pictures
     */
    @BindView(R.id.imageView_plugin_big)
    ImageView bigImage;
    @BindView(R.id.imageView_plugin_thumb)
    CircleImageView thumbImage;
    /**
     * Profile and group ids sent with every server request; activeGroup must be non-null, as each
     * call reads activeGroup.getId().
     */
    private String profileId;
    private Group activeGroup;
    private PluginType pluginType;
    /**
     * Path of the image currently moving through the picture chain: first the temporary pick
     * target, then the cropped file, then the recompressed temporary file that is uploaded.
     */
    private String mNewGroupImageTempLocal;
    /**
     * Null means create mode; most edit actions return early on null, and the options menu shows
     * the update action only in this mode.
     */
    private Plugin activePlugin;
    private PluginEditingAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Drives the activate or deactivate button label and which of the two server calls a tap
     * makes; set from the fetched status and from successful toggles.
     */
    private boolean isActivated;
    /**
     * Mask URLs returned by the upload step for the cover and thumbnail; createPlugin sends them
     * with a new plugin and editPluginImage sends one of them for an existing plugin.
     */
    private String pluginUrl;
    private String pluginThumbUrl;
    /**
     * True while the name and description are unlocked for editing, so the next tap on the static
     * edit button submits instead of unlocking.
     */
    private boolean editButtonFlag = false;
    /**
     * True once the user has added packages to an existing plugin that are not yet on the server;
     * in this mode row deletes are local only.
     */
    private boolean isPackageEditModeOn;
    /**
     * Number of packages the last fetch returned; rows beyond this count are the newly added ones,
     * and comparing the adapter's count with it tells whether any new rows remain.
     */
    private int packageCount = 0;
    /**
     * Chooses thumbnail versus cover for the whole picture chain; set by the tap handlers before
     * selectImage and read again in the async callbacks.
     */
    private boolean isThumb = false;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run before any annotated view field is touched below, or every bound field
        // would still be null.
        ButterKnife.bind(this);

        mPackagesEditButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

        createToolbar();
        // A fresh launch reads the ids, group, type and plugin from the intent; a recreation reads
        // the same four keys written by onSaveInstanceState.
        if (savedInstanceState == null) {
            profileId = getIntent().getStringExtra(GroupSettingsActivity.KEY_PROFILE);
            activeGroup = getIntent().getParcelableExtra(GroupSettingsActivity.KEY_GROUP);
            pluginType = getIntent().getParcelableExtra("key_category");
            activePlugin = getIntent().getParcelableExtra(KEY_PLUGIN_EDIT);
        } else {
            profileId = savedInstanceState.getString(GroupSettingsActivity.KEY_PROFILE);
            activeGroup = savedInstanceState.getParcelable(GroupSettingsActivity.KEY_GROUP);
            pluginType = savedInstanceState.getParcelable("key_category");
            activePlugin = savedInstanceState.getParcelable(KEY_PLUGIN_EDIT);
        }
        // When only a plugin was passed, a PluginType is built from its type so later calls such
        // as isDissolve() and getType() have an object to work on.
        if (pluginType == null && activePlugin != null) {
            pluginType = new PluginType();
            pluginType.setType(activePlugin.getType());
        }
        // Only loads when editing; its onSuccess uses mAdapter, which is created further down in
        // this method after this call returns.
        fetchPluginFullDetails();
        // Any touch on the scroll area hides the keyboard; returning false leaves the touch
        // unconsumed so scrolling still works.
        nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(mPluginDescriptionEditText);
                return false;
            }
        });
        // Switching free or paid redraws the screen through setPluginStatus; setChecked there with
        // the value the switch already holds does not fire this listener again.
        mToggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hideKeyboard(mPluginDescriptionEditText);
                setPluginStatus(isChecked);
            }
        });

        // The plus icon on the add button is tinted grey in the branches where adding packages is
        // disabled and black where it is allowed.
        Drawable plusDrawable = AppCompatDrawableManager.get().getDrawable(this, R.drawable.ic_plus);

        /*
         * If Plugin is of paid type
         */
        mPackagesEditButton.setVisibility(View.GONE);
        // Paid plugins are sorted by status: active, inactive and approved lock the free/paid
        // switch and the add button and show activation; rejected locks them but allows deletion;
        // pending approval still allows adding packages but neither activation nor deletion.
        if (activePlugin != null && activePlugin.getIsp() && activePlugin.getPstatus() == ACTIVE) {
            // Can edit the data
            // Can view the package data
            // Cannot Edit Packages

            mToggleSwitch.setEnabled(false);
            mButtonAdd.setEnabled(false);
            plusDrawable.setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
            mActivateDeactivate.setVisibility(View.VISIBLE);
            // An active paid plugin starts with isActivated set so the button reads Deactivate
            // before the fetch returns.
            isActivated = true;
            setActivateButtonText();
            mButtonDelete.setVisibility(View.GONE);
        } else if(activePlugin != null && activePlugin.getIsp() && activePlugin.getPstatus() == INACTIVE){
            // Can Activate Plugin
            // Can view Packages
            // Can not Edit Packages
            mToggleSwitch.setEnabled(false);
            mButtonAdd.setEnabled(false);
            plusDrawable.setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
            mActivateDeactivate.setVisibility(View.VISIBLE);
            mButtonDelete.setVisibility(View.GONE);
        } else if (activePlugin != null && activePlugin.getIsp() && this.activePlugin.getPstatus() == APPROVED) {
            mToggleSwitch.setEnabled(false);
            mButtonAdd.setEnabled(false);
            mActivateDeactivate.setVisibility(View.VISIBLE);
            mButtonDelete.setVisibility(View.GONE);
            plusDrawable.setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
        } else if (activePlugin != null && activePlugin.getIsp() && activePlugin.getPstatus() == REJECTED) {
            // Can View Plugin
            // Can Edit Plugin
            // Can View Packages
            // Cannot Edit Package Data
            // Cannot activate
            // Can delete plugin
            mToggleSwitch.setEnabled(false);
            mButtonAdd.setEnabled(false);
            mActivateDeactivate.setVisibility(View.GONE);
            mButtonDelete.setVisibility(View.VISIBLE);
            plusDrawable.setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
        } else if (activePlugin != null && activePlugin.getIsp() && activePlugin.getPstatus() == PENDING_APPROVAL) {
            // View All
            // Cant Delete
            // Cant Activate
            mToggleSwitch.setEnabled(false);
            mActivateDeactivate.setVisibility(View.GONE);
            mButtonDelete.setVisibility(View.GONE);
            plusDrawable.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        } else if (activePlugin != null) {
            // free
            mToggleSwitch.setEnabled(false);
            plusDrawable.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        } else {
            /*
             *  Create a new plugin
             */
            plusDrawable.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
            mActivateDeactivate.setVisibility(View.GONE);
            mButtonDelete.setVisibility(View.GONE);
            staticEditButton.setVisibility(View.GONE);
        }
        if (activePlugin == null) {
            mPluginTitleEditText.requestFocus();
        }
        mButtonAdd.setCompoundDrawablesWithIntrinsicBounds(plusDrawable, null, null, null);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter starts with the plugin passed in; the fetched packages replace its list
        // later through fillPluginPackagesData.
        mAdapter = new PluginEditingAdapter(this, activePlugin, null, this);
        mRecyclerView.setAdapter(mAdapter);
        mButtonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new row is allowed only when the list is empty or the row at index 0 already
                // has a name, price and duration; for an existing plugin adding also enters
                // package edit mode so the submit button appears.
                if (mAdapter.getItemCount() == 0 || lastPackageFilled()) {
                    if (activePlugin != null) {
                        mPackagesEditButton.setVisibility(View.VISIBLE);
                        isPackageEditModeOn = true;
                    }
                    mAdapter.addItem();
                    mRecyclerView.scrollToPosition(0);
                } else {
                    Eckovation.showErrorSnackBar(PluginEditActivity.this, "Add data to previous package");
                }
            }
        });
        // Losing focus on the description hides the keyboard that typing in it raised.
        mPluginDescriptionEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(mPluginDescriptionEditText);
                }
            }
        });
        mPluginTitleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows or clears the required-field error live as the user types; text of only
                // spaces counts as empty because of the trim.
                if (s.toString().trim().length() > 0) {
                    mPluginTitleTextInput.setError(null);
                } else {
                    mPluginTitleTextInput.setError("Enter plugin name");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPluginDescriptionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    mPluginDescriptionTextInput.setError(null);
                } else {
                    mPluginDescriptionTextInput.setError("Enter plugin description");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Any view in this window can supply the token, so callers pass the description field even
     * when another view holds focus.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * For an existing plugin the update action is hidden, since onOptionsItemSelected only acts on
     * it in create mode.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (activePlugin != null) {
            MenuItem item = menu.findItem(R.id.action_update);
            if (item != null) {
                item.setVisible(false);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Treats the row at index 0 as the newest, the position the list is scrolled to after addItem;
     * it is reached only after the caller has checked getItemCount() is not zero.
     */
    private boolean lastPackageFilled() {
        return isPackageFilled(mAdapter.getPackages().get(0));
    }

    /**
     * The duration base is not required, since createPlugin and addPackagesToPaidPlugin fall back
     * to "m" when it is missing.
     */
    private boolean isPackageFilled(PluginPaidPackage pluginPaidPackage) {
        return pluginPaidPackage.getDuration_unit() != null
                && pluginPaidPackage.getPackage_price() != null
                && pluginPaidPackage.getPackage_name() != null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_plugin_edit;
    }

    /**
     * Loads the server copy of the plugin and its packages; nothing happens in create mode.
     */
    private void fetchPluginFullDetails() {
        if (activePlugin == null) {
            return;
        }
        // The text fields stay locked until the static edit button unlocks them.
        mPluginTitleEditText.setEnabled(false);
        mPluginDescriptionEditText.setEnabled(false);
        final MaterialDialog dialog = Eckovation.showProgressDialog(this, "Loading", "Loading plugin");
        dialog.setCancelable(false);
        // The progress dialog cannot be cancelled, so Back is caught here to close the whole
        // screen; returning true swallows every key while the dialog is up.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                }
                return true;
            }
        });
        String accessToken = TokenSecurityUtility.getAccessToken(getApplicationContext());
        String noNetworkMsg = getString(R.string.no_internet_found_longer);
        String generalFailMsg = getString(R.string.generic_failed_message);
        String REQUEST_URL = getString(R.string.FETCH_SINGLE_PLUGIN_DETAIL);
        ServerInterface.doServerCall(this, Eckovation.getServer().fetchSinglePluginDetail(REQUEST_URL,
                accessToken, activeGroup.getId(), profileId, activePlugin.get_id()), new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                dialog.dismiss();
                Plugin plugin = ((SinglePluginBase) response.body()).getData().getPluginData();
                PluginPaidPackage[] packages = ((SinglePluginBase) response.body()).getData().getPkgs();
                mPluginTitleEditText.setText(plugin.getName());
                mPluginDescriptionEditText.setText(plugin.getDesc());
                // getIsp() true means paid, so it is negated to match setPluginStatus, which takes
                // isFree.
                setPluginStatus(!plugin.getIsp());
                fillPluginPackagesData(packages);
                // Records how many packages the server already holds; addPackagesToPaidPlugin and
                // the delete handlers compare the adapter's count against this baseline.
                if (packages != null) {
                    packageCount = packages.length;
                }
                // Only active, inactive and approved statuses set the activation state; other
                // statuses leave isActivated as onCreate left it.
                if (plugin.getPstatus() == ACTIVE) {
                    isActivated = true;
                    setActivateButtonText();
                } else if (plugin.getPstatus() == INACTIVE || plugin.getPstatus() == APPROVED) {
                    isActivated = false;
                    setActivateButtonText();
                }
                // The cover is scaled to fit its view, while the thumbnail is resized into a 256
                // by 256 box with its aspect kept by centerInside.
                Picasso.with(PluginEditActivity.this)
                        .load(plugin.getShowcase_url())
                        .fit()
                        .placeholder(R.mipmap.first_screen)
                        .into(bigImage);
                Picasso.with(PluginEditActivity.this)
                        .load(plugin.getThumb_url())
                        .resize(256, 256)
                        .centerInside()
                        .placeholder(R.mipmap.ic_avatar_create_profile)
                        .into(thumbImage);
                // For this plugin type the static fields cannot be edited, matching the early
                // returns in the two picture tap handlers.
                if (pluginType.isDissolve()) {
                    staticEditButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTokenRefreshed() {
                dialog.dismiss();
                fetchPluginFullDetails();
            }

            @Override
            public void onGenericFailure(GenericException e) {
                dialog.dismiss();
                showErrorInFetching(e.getMessage());
            }

            // The dialog is dismissed inside showErrorInFetching, as for the generic failure.
            @Override
            public void onFailedCustom(GeneralException e) {
                showErrorInFetching(generalFailMsg);

            }

            @Override
            public void onNoNetworkFound() {
                dialog.dismiss();
                Eckovation.showErrorSnackBar(PluginEditActivity.this, noNetworkMsg);
            }

            // Offers Retry, which runs the whole fetch again, or Close, which leaves the screen
            // since it cannot be used without the plugin data.
            private void showErrorInFetching(String content) {
                dialog.dismiss();
                Eckovation.showErrorDialog(PluginEditActivity.this, "Error", content,
                        "Retry", "Close", new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                dialog.dismiss();
                                fetchPluginFullDetails();
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                                dialog.dismiss();
                                finish();
                            }
                        });
            }

            @Override
            public void onSpecialSuccess(String response) {

            }
        });
    }


    /**
     * The label reflects isActivated, so callers set that field first and then call this.
     */
    private void setActivateButtonText() {
        if (isActivated) {
            mActivateDeactivate.setText("Deactivate");
        } else {
            mActivateDeactivate.setText("Activate");
        }
    }

    /**
     * A null array leaves the adapter's current list in place; otherwise the array is copied into
     * a growable list so rows can be added and removed.
     */
    private void fillPluginPackagesData(PluginPaidPackage[] packages) {
        if (packages != null) {
            ArrayList<PluginPaidPackage> pluginPaidPackages = new ArrayList<>(Arrays.asList(packages));
            mAdapter.setPackages(pluginPaidPackages);
        }
    }

    private void fillPluginPackagesData(@Nullable List<PluginPaidPackage> packages) {
        mAdapter.setPackages(packages);
    }

    /**
     * Free hides the package list and add button; paid shows them and, if the list is empty, seeds
     * one blank row so the user has a package to fill in.
     */
    private void setPluginStatus(Boolean isFree) {
        if (isFree) {
            switchStatus.setText("Plugin is currently FREE");
            mButtonAdd.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mToggleSwitch.setChecked(true);
        } else {
            switchStatus.setText("Plugin is currently PAID");
            mButtonAdd.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mToggleSwitch.setChecked(false);
            if (mAdapter.getItemCount() == 0) {
                mAdapter.addItem();
                mRecyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Validates the form and each package row, then sends one create request carrying the fields,
     * the packages and any picture URLs already uploaded; success closes the screen.
     */
    private void createPlugin() {
        // Empty until a picture has been uploaded; the mask URLs are then sent as they stand, or
        // null when no picture was chosen.
        String pluginPicUrl = pluginUrl;
        String pluginThumbPicUrl = pluginThumbUrl;
        String pluginTitle = mPluginTitleEditText.getText().toString().trim();
        String pluginDesc = mPluginDescriptionEditText.getText().toString().trim();
        boolean isFree = !mToggleSwitch.isChecked();

        // Name is checked before description, so only the first missing field gets its error and
        // focus.
        if (pluginTitle.isEmpty()) {
            mPluginTitleTextInput.setError("Enter plugin name");
            mPluginTitleEditText.requestFocus();
            return;
        } else if (pluginDesc.isEmpty()) {
            mPluginDescriptionTextInput.setError("Enter plugin description");
            mPluginDescriptionEditText.requestFocus();
            return;
        }

        final MaterialDialog dialog = Eckovation.showProgressDialog(this, "Creating plugin", "Please wait");
        dialog.show();
        // Each package row is copied into a PaidPluginData; the first row missing a name, price or
        // duration gets an error on its view, takes focus and aborts the whole create, closing the
        // dialog first.
        List<PluginPaidPackage> plugins = this.mAdapter.getPackages();
        PaidPluginData[] pluginPackages = null;
        if (plugins != null && plugins.size() != 0) {
            pluginPackages = new PaidPluginData[plugins.size()];
            for (int i = 0; i < plugins.size(); i++) {
                PaidPluginData paidPluginData = new PaidPluginData();
                if (plugins.get(i).getPackage_name() != null) {
                    paidPluginData.setName(plugins.get(i).getPackage_name());
                } else {
                    EditText editText = ((EditText) mLayoutManager.findViewByPosition(i).findViewById(R.id.plugin_package_name_edittext));
                    ((TextInputLayout) mLayoutManager.findViewByPosition(i)
                            .findViewById(R.id.text_input_layout_package_name)).setError("Enter package name");
                    dialog.dismiss();
                    editText.requestFocus();
                    return;
                }
                if (plugins.get(i).getPackage_price() != null) {
                    paidPluginData.setPrice(plugins.get(i).getPackage_price());
                } else {
                    EditText editText = ((EditText) mLayoutManager.findViewByPosition(i).findViewById(R.id.pluginAddPrice_edittext));
                    ((TextInputLayout) mLayoutManager.findViewByPosition(i)
                            .findViewById(R.id.text_input_layout_package_price)).setError("Add package price");
                    dialog.dismiss();
                    editText.requestFocus();
                    return;
                }
                if (plugins.get(i).getDuration_unit() != null) {
                    paidPluginData.setUnitsOfBase(plugins.get(i).getDuration_unit());
                } else {
                    EditText editText = ((EditText) mLayoutManager.findViewByPosition(i).findViewById(R.id.pluginDuaration_edittext));
                    ((TextInputLayout) mLayoutManager.findViewByPosition(i)
                            .findViewById(R.id.text_input_layout_package_duration)).setError("Add package duration");
                    dialog.dismiss();
                    editText.requestFocus();
                    return;
                }
                // A missing duration base falls back to "m", which is then checked against the
                // month limit below.
                if (plugins.get(i).getDuration_base() != null) {
                    paidPluginData.setBaseOfSubc(plugins.get(i).getDuration_base());
                } else {
                    paidPluginData.setBaseOfSubc("m");
                }
                TextInputLayout duaratinTextInpuLayout = ((TextInputLayout) mLayoutManager.findViewByPosition(i)
                        .findViewById(R.id.text_input_layout_package_duration));
                EditText editText = ((EditText) mLayoutManager.findViewByPosition(i).findViewById(R.id.pluginDuaration_edittext));
                // The duration must parse as an integer and fall in 1 up to the limit for its
                // base: a base of "w" with unit "0" fails the lower bound and shows
                // max_week_error, and a base of "m" above the max_months resource shows
                // max_month_error.
                if (paidPluginData.getBaseOfSubc().equals("m") &&
                        (Integer.parseInt(paidPluginData.getUnitsOfBase()) > getResources().getInteger(R.integer.max_months) ||
                                Integer.parseInt(paidPluginData.getUnitsOfBase()) < 1)) {
                    mEditPackagesProgress.setVisibility(View.GONE);
                    mPackagesEditButton.setVisibility(View.VISIBLE);
                    duaratinTextInpuLayout.setError(getString(R.string.max_month_error));
                    dialog.dismiss();
                    editText.requestFocus();
                    return;
                } else if (paidPluginData.getBaseOfSubc().equals("d") &&
                        (Integer.parseInt(paidPluginData.getUnitsOfBase()) > getResources().getInteger(R.integer.max_days) ||
                                Integer.parseInt(paidPluginData.getUnitsOfBase()) < 1)) {
                    mEditPackagesProgress.setVisibility(View.GONE);
                    mPackagesEditButton.setVisibility(View.VISIBLE);
                    duaratinTextInpuLayout.setError(getString(R.string.max_days_error));
                    dialog.dismiss();
                    editText.requestFocus();
                    return;
                } else if (paidPluginData.getBaseOfSubc().equals("w") &&
                        (Integer.parseInt(paidPluginData.getUnitsOfBase()) > getResources().getInteger(R.integer.max_week) ||
                                Integer.parseInt(paidPluginData.getUnitsOfBase()) < 1)) {
                    mEditPackagesProgress.setVisibility(View.GONE);
                    mPackagesEditButton.setVisibility(View.VISIBLE);
                    duaratinTextInpuLayout.setError(getString(R.string.max_week_error));
                    dialog.dismiss();
                    editText.requestFocus();
                    return;
                }
                // The slot is filled only after every check for row i has passed, so a returned
                // error never leaves a half-built request behind.
                pluginPackages[i] = paidPluginData;
            }
        }
        // pluginPackages stays null when the adapter holds no packages, as for a free plugin.
        String accessToken = TokenSecurityUtility.getAccessToken(getApplicationContext());
        CreatePluginRequest createPluginRequest = new CreatePluginRequest(accessToken,
                activeGroup.getId(), profileId, pluginTitle, pluginDesc, pluginType.getType(),
                isFree, pluginPackages, pluginThumbPicUrl, pluginPicUrl);
        String REQUEST_URL = getString(R.string.CREATE_PLUGIN);
        ServerInterface.doServerCall(this, Eckovation.getServer().createPlugin(REQUEST_URL, createPluginRequest),
                new ServerCallListener() {
                    // The plugin now exists on the server, so the screen closes rather than
                    // switching to edit mode.
                    @Override
                    public void onSuccess(Response response) {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onTokenRefreshed() {
                        dialog.dismiss();
                        createPlugin();
                    }

                    @Override
                    public void onGenericFailure(GenericException e) {
                        showErrorOnCreation(e.getMessage());
                    }

                    // Retry reruns createPlugin from the start, so the form is validated again
                    // before resending.
                    private void showErrorOnCreation(String content) {
                        dialog.dismiss();
                        Eckovation.showErrorDialog(PluginEditActivity.this, "Error", content,
                                "Retry", "Close", new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        super.onPositive(dialog);
                                        dialog.dismiss();
                                        createPlugin();
                                    }

                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                        super.onNegative(dialog);
                                        dialog.dismiss();
                                    }
                                });
                    }


                    @Override
                    public void onFailedCustom(GeneralException e) {
                        showErrorOnCreation("Failed to create a new plugin");
                    }

                    @Override
                    public void onNoNetworkFound() {
                        dialog.dismiss();
                        Eckovation.showErrorSnackBar(PluginEditActivity.this,
                                getString(R.string.no_internet_found_longer));
                    }

                    @Override
                    public void onSpecialSuccess(String response) {

                    }
                });

    }

    /**
     * Sends only the package rows added since the last fetch for an existing plugin, after the
     * same per-row checks as createPlugin, then refetches so the list shows the server's copy.
     */
    private void addPackagesToPaidPlugin() {
        if (activePlugin == null) {
            return;
        }
        // With 3 packages fetched and no rows added, both counts are 3 and nothing is sent; adding
        // 2 rows makes the adapter count 5 and allows the update.
        int newPackageCount = mAdapter.getItemCount();
        if (packageCount == newPackageCount) {
            Eckovation.showErrorSnackBar(this, "Add new package to update");
            return;
        }
        // Passes packageCount, the number of rows already on the server, when asking the adapter
        // for the new rows.
        List<PluginPaidPackage> paidNewPackages = mAdapter.getNewlyAddedPackages(packageCount);
        PaidPluginData[] packages = null;
        if (paidNewPackages != null && paidNewPackages.size() != 0) {
            packages = new PaidPluginData[paidNewPackages.size()];
            for (int i = 0; i < paidNewPackages.size(); i++) {
                PaidPluginData paidPluginData = new PaidPluginData();
                TextInputLayout packageName = ((TextInputLayout) mLayoutManager.findViewByPosition(i)
                        .findViewById(R.id.text_input_layout_package_name));
                TextInputLayout packagePrice = ((TextInputLayout) mLayoutManager.findViewByPosition(i)
                        .findViewById(R.id.text_input_layout_package_price));
                TextInputLayout packageDuaration = ((TextInputLayout) mLayoutManager.findViewByPosition(i)
                        .findViewById(R.id.text_input_layout_package_duration));
                if (paidNewPackages.get(i).getPackage_name() != null) {
                    paidPluginData.setName(paidNewPackages.get(i).getPackage_name());
                } else {
                    EditText editText = ((EditText) mLayoutManager.findViewByPosition(i).findViewById(R.id.plugin_package_name_edittext));
                    packageName.setError("Enter package name");
                    editText.requestFocus();
                    return;
                }
                if (paidNewPackages.get(i).getPackage_price() != null) {
                    paidPluginData.setPrice(paidNewPackages.get(i).getPackage_price());
                } else {
                    EditText editText = ((EditText) mLayoutManager.findViewByPosition(i).findViewById(R.id.pluginAddPrice_edittext));
                    packagePrice.setError("Add package price");
                    editText.requestFocus();
                    return;
                }
                if (paidNewPackages.get(i).getDuration_unit() != null) {
                    paidPluginData.setUnitsOfBase(paidNewPackages.get(i).getDuration_unit());
                } else {
                    EditText editText = ((EditText) mLayoutManager.findViewByPosition(i).findViewById(R.id.pluginDuaration_edittext));
                    packageDuaration.setError("Add package duration");
                    editText.requestFocus();
                    return;
                }
                if (paidNewPackages.get(i).getDuration_base() != null) {
                    paidPluginData.setBaseOfSubc(paidNewPackages.get(i).getDuration_base());
                } else {
                    paidPluginData.setBaseOfSubc("m");
                }
                // Only the month base is range-checked here, with a fixed limit of 12: a unit of
                // "13" fails and shows the month error on the duration field.
                if (paidPluginData.getBaseOfSubc().equals("m") &&
                        (Integer.parseInt(paidPluginData.getUnitsOfBase()) > 12 || Integer.parseInt(paidPluginData.getUnitsOfBase()) < 1)) {
                    mEditPackagesProgress.setVisibility(View.GONE);
                    mPackagesEditButton.setVisibility(View.VISIBLE);
                    EditText editText = ((EditText) mLayoutManager.findViewByPosition(i).findViewById(R.id.pluginDuaration_edittext));
                    packageDuaration.setError("Month should be between 1-12");
                    editText.requestFocus();
                    return;
                }
                packages[i] = paidPluginData;
            }
        }
        // The submit button is swapped for a spinner for the length of the call;
        // showErrorOnCreation swaps them back on any failure.
        mEditPackagesProgress.setVisibility(View.VISIBLE);
        mPackagesEditButton.setVisibility(View.GONE);
        String accessToken = TokenSecurityUtility.getAccessToken(getApplicationContext());
        UpdatePackageRequest updatePackageRequest = new UpdatePackageRequest(accessToken, activeGroup.getId(),
                profileId, activePlugin.get_id(), packages);
        String REQUEST_URL = getString(R.string.UPDATE_PAID_PACKAGES);
        ServerInterface.doServerCall(this, Eckovation.getServer().updatePaidPackages(REQUEST_URL,
                updatePackageRequest), new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                mEditPackagesProgress.setVisibility(View.GONE);
                // Raising the baseline to the current count means the rows just sent no longer
                // count as new, and the refetch then reloads them from the server.
                packageCount = mAdapter.getItemCount();
                fetchPluginFullDetails();
            }

            @Override
            public void onTokenRefreshed() {
                addPackagesToPaidPlugin();
            }

            @Override
            public void onGenericFailure(GenericException e) {
                showErrorOnCreation(e.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                showErrorOnCreation("Failed to update package");
            }

            @Override
            public void onNoNetworkFound() {
                // Unlike the other server actions, no network here gets the same Retry dialog as a
                // server failure.
                showErrorOnCreation(getString(R.string.no_internet_found_longer));
            }

            private void showErrorOnCreation(String content) {
                mEditPackagesProgress.setVisibility(View.GONE);
                mPackagesEditButton.setVisibility(View.VISIBLE);
                Eckovation.showErrorDialog(PluginEditActivity.this, "Error", content,
                        "Retry", "Close", new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                dialog.dismiss();
                                addPackagesToPaidPlugin();
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                                dialog.dismiss();
                            }
                        });
            }

            @Override
            public void onSpecialSuccess(String response) {

            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // The update action creates a plugin only in create mode; for an existing plugin it is
            // hidden and ignored.
            case R.id.action_update:
                if (activePlugin == null) {
                    createPlugin();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_update_title, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    /**
     * Sets the toolbar as the action bar with an up arrow, which onOptionsItemSelected turns into
     * Back; on Lollipop and later it also colours the status bar.
     */
    private void createToolbar() {
        mMemberListToolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        mMemberListToolbar.setTitle("Edit Plugins");
        setSupportActionBar(mMemberListToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    /**
     * Only these four values survive recreation; text edits and unsaved package rows are not
     * written here, and an existing plugin is reloaded by fetchPluginFullDetails.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(GroupSettingsActivity.KEY_PROFILE, profileId);
        outState.putParcelable(GroupSettingsActivity.KEY_GROUP, activeGroup);
        outState.putParcelable(KEY_PLUGIN_EDIT, activePlugin);
        outState.putParcelable("key_category", pluginType);
    }

    /**
     * Rows that exist only on this device, in create mode or in package edit mode, are removed
     * locally; for an existing plugin outside edit mode the user confirms and the package is
     * deleted on the server.
     */
    @Override
    public void onPluginPackageDelete(final int position, final PluginPaidPackage plugin) {
        if (activePlugin == null || isPackageEditModeOn) {
            mAdapter.removeItem(position);
            mRecyclerView.scrollToPosition(position - 1);
            //check for plugin with no newly added packages left
            if (activePlugin != null && packageCount == mAdapter.getItemCount()) {
                mPackagesEditButton.setVisibility(View.GONE);
                isPackageEditModeOn = false;
            }

        } else {
            Eckovation.showErrorDialog(this, "Delete Package",
                    "Do you want to delete " + plugin.getPackage_name() + " package?",
                    "Yes", "No", new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            deletePackageFromServer(position, plugin);

                        }
                    });
        }
    }

    /**
     * The row is removed from the adapter only after the server confirms, so a failed delete
     * leaves the list as it was.
     */
    private void deletePackageFromServer(final int position, PluginPaidPackage plugin) {
        final MaterialDialog dialog = Eckovation.buildProgressDialog(this, "Please Wait", "Deleting " + plugin.getPackage_name());
        dialog.setCancelable(false);
        dialog.show();
        String accessToken = TokenSecurityUtility.getAccessToken(getApplicationContext());
        String REQUEST_URL = getString(R.string.DELETE_PACKAGE);
        ServerInterface.doServerCall(PluginEditActivity.this, Eckovation.getServer()
                .deletePaidPackage(REQUEST_URL, accessToken, activeGroup.getId(), profileId,
                        activePlugin.get_id(), plugin.get_id()), new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                dialog.dismiss();
                mAdapter.removeItem(position);
                mRecyclerView.scrollToPosition(position - 1);
                //check for plugin with no newly added packages left
                if (activePlugin != null && packageCount == mAdapter.getItemCount()) {
                    mPackagesEditButton.setVisibility(View.GONE);
                    isPackageEditModeOn = false;
                }
            }

            @Override
            public void onTokenRefreshed() {
                // The retry builds and shows a fresh progress dialog, so the current one is closed
                // first.
                dialog.dismiss();
                deletePackageFromServer(position, plugin);
            }

            @Override
            public void onGenericFailure(GenericException e) {
                dialog.dismiss();
                Eckovation.showErrorSnackBar(PluginEditActivity.this, e.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                dialog.dismiss();
                Eckovation.showErrorSnackBar(PluginEditActivity.this, "Failed to delete package");
            }

            @Override
            public void onNoNetworkFound() {
                dialog.dismiss();
                Eckovation.showErrorSnackBar(PluginEditActivity.this,
                        getString(R.string.no_internet_found_longer));
            }

            @Override
            public void onSpecialSuccess(String response) {

            }
        });
    }


    /**
     * Hides the keyboard before validation may move focus to a package field, then submits the new
     * packages.
     */
    @OnClick(R.id.imageButton_plugin_packages_edit)
    void editPackagesClick(View view) {
        hideKeyboard(mPluginDescriptionEditText);
        addPackagesToPaidPlugin();
    }

    /**
     * The first tap unlocks the name and description, turns the icon into a tick and raises the
     * card; the second tap lowers the card and submits through editPlugin.
     */
    @OnClick(R.id.imageButton_plugin_static_edit)
    void editStaticClick(View view) {
        hideKeyboard(mPluginDescriptionEditText);
        if (!editButtonFlag) {
            mPluginTitleEditText.setEnabled(true);
            mPluginDescriptionEditText.setEnabled(true);
            staticEditButton.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
            staticEditButton.setImageResource(R.drawable.ic_done_tick);
            editButtonFlag = true;
            cardEditStatic.setCardElevation(getResources().getDimension(R.dimen.card_elevation_elevated));
        } else {
            cardEditStatic.setCardElevation(getResources().getDimension(R.dimen.card_elevation_normal));
            editPlugin();
        }
    }

    /**
     * Sends only the fields that differ from the loaded plugin, passing null for unchanged ones
     * and for both picture fields, then locks the fields again on success.
     */
    private void editPlugin() {
        if (activePlugin == null) {
            return;
        }
        String title = null;
        String description = null;
        int changedCount = 0;
        // Changing only the title gives title set, description null and changedCount 1; with no
        // change the edit mode is reset without a server call.
        if (!activePlugin.getName().equals(mPluginTitleEditText.getText().toString().trim())) {
            title = mPluginTitleEditText.getText().toString().trim();
            changedCount++;
        }
        if (!activePlugin.getDesc().equals(mPluginDescriptionEditText.getText().toString().trim())) {
            description = mPluginDescriptionEditText.getText().toString().trim();
            changedCount++;
        }
        if (changedCount == 0) {
            Eckovation.showErrorSnackBar(this, "Please Change title or description");
            editButtonFlag = false;
            staticEditButton.setImageResource(R.mipmap.edit);
            mPluginTitleEditText.setEnabled(false);
            mPluginDescriptionEditText.setEnabled(false);
            return;
        }
        // The edit button is hidden while the call runs, so a second submit cannot start until a
        // callback shows it again.
        editStaticProgress.setVisibility(View.VISIBLE);
        staticEditButton.setVisibility(View.GONE);
        String accessToken = TokenSecurityUtility.getAccessToken(getApplicationContext());
        String REQUEST_URL = getString(R.string.UPDATE_PLUGIN_STATIC_FIELDS);
        ServerInterface.doServerCall(this, Eckovation.getServer().updatePluginStaticFields(REQUEST_URL,
                accessToken, activeGroup.getId(), profileId,
                activePlugin.get_id(), title, description, null, null), new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                editStaticProgress.setVisibility(View.GONE);
                staticEditButton.setVisibility(View.VISIBLE);
                editButtonFlag = false;
                staticEditButton.setImageResource(R.mipmap.edit);
                mPluginTitleEditText.setEnabled(false);
                mPluginDescriptionEditText.setEnabled(false);
            }

            @Override
            public void onTokenRefreshed() {
                editPlugin();
            }

            // On failure the fields stay unlocked and editButtonFlag stays true, so the next tap
            // on the button submits again.
            @Override
            public void onGenericFailure(GenericException e) {
                Eckovation.showErrorSnackBar(PluginEditActivity.this, e.getMessage());
                editStaticProgress.setVisibility(View.GONE);
                staticEditButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                Eckovation.showErrorSnackBar(PluginEditActivity.this,
                        getString(R.string.failed_detail_change_error));
                editStaticProgress.setVisibility(View.GONE);
                staticEditButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNoNetworkFound() {
                Eckovation.showErrorSnackBar(PluginEditActivity.this,
                        getString(R.string.no_internet_found_longer));
                editStaticProgress.setVisibility(View.GONE);
                staticEditButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSpecialSuccess(String response) {
                editStaticProgress.setVisibility(View.VISIBLE);
                staticEditButton.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Pictures cannot be changed for this plugin type, as for the static fields.
     */
    @OnClick(R.id.imageView_plugin_big)
    void bigImageClick(View view) {
        if (pluginType.isDissolve()) {
            return;
        } hideKeyboard(mPluginDescriptionEditText);
        this.isThumb = false;
        selectImage();
    }

    @OnClick(R.id.imageView_plugin_thumb)
    void thumbImageClick(View view) {
        if (pluginType.isDissolve()) {
            return;
        }
        hideKeyboard(mPluginDescriptionEditText);
        this.isThumb = true;
        selectImage();
    }
    /**
     * Runs on an OkHttp callback thread after an upload, so the bitmap is decoded here and only
     * shown through runOnUiThread; in create mode it only shows the picture, whose URL
     * createPlugin sends later.
     */
    private void editPluginImage(final MaterialDialog dialog, final String localFilePath) {
        if (activePlugin == null) {
            //plugin not created yet, only show the picture
            final File localFile = new File(localFilePath);
            Bitmap b = null;
            if (localFile.exists()) {
                b = BitmapFactory.decodeFile(localFile.getAbsolutePath());
            }
            final Bitmap finalB = b;
            PluginEditActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    if (finalB != null) {
                        if (isThumb) {
                            thumbImage.setImageBitmap(finalB);
                        } else {
                            bigImage.setImageBitmap(finalB);
                        }
                    }
                }
            });

        } else {
            String accessToken = TokenSecurityUtility.getAccessToken(PluginEditActivity.this.getApplicationContext());
            String REQUEST_URL = PluginEditActivity.this.getString(R.string.UPDATE_PLUGIN_STATIC_FIELDS);
            // isThumb picks which picture field carries the new URL; the other three editable
            // fields are sent as null.
            ServerInterface.doServerCall(PluginEditActivity.this, !isThumb ?
                    Eckovation.getServer().updatePluginStaticFields(REQUEST_URL, accessToken, activeGroup.getId(),
                            profileId, activePlugin.get_id(), null, null, null,
                            pluginUrl) :
                    Eckovation.getServer().updatePluginStaticFields(REQUEST_URL, accessToken, activeGroup.getId(),
                            profileId, activePlugin.get_id(), null, null,
                            pluginThumbUrl, null), new ServerCallListener() {
                @Override
                public void onSuccess(Response response) {
                    // The view is updated from the local file only after the server accepts the
                    // URL, so a failed update leaves the old picture shown.
                    final File localFile = new File(localFilePath);
                    Bitmap b = null;
                    if (localFile.exists()) {
                        b = BitmapFactory.decodeFile(localFile.getAbsolutePath());
                    }
                    final Bitmap finalB = b;
                    PluginEditActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            if (finalB != null) {
                                if (isThumb) {
                                    thumbImage.setImageBitmap(finalB);
                                } else {
                                    bigImage.setImageBitmap(finalB);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onTokenRefreshed() {
                    editPluginImage(dialog, localFilePath);
                }

                @Override
                public void onGenericFailure(GenericException e) {
                    dialog.dismiss();
                    Eckovation.showErrorSnackBar(PluginEditActivity.this, e.getMessage());
                }

                @Override
                public void onFailedCustom(GeneralException e) {
                    dialog.dismiss();
                    Eckovation.showErrorSnackBar(PluginEditActivity.this,
                            PluginEditActivity.this.getString(R.string.failed_detail_change_error));
                }

                @Override
                public void onNoNetworkFound() {
                    dialog.dismiss();
                    Eckovation.showErrorSnackBar(PluginEditActivity.this,
                            getString(R.string.no_internet_found_longer));
                }

                @Override
                public void onSpecialSuccess(String response) {

                }
            });
        }
    }
    /**
     * Offers a gallery pick or cancel; the pick targets the cover or thumbnail temporary file
     * depending on isThumb.
     */
    private void selectImage() {
        final CharSequence[] items = new CharSequence[]{"Choose from Library", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (isThumb) {
            builder.setTitle("Add thumbnail picture");
        } else {
            builder.setTitle("Add Cover picture");
        }
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Choose from Library")) {
                    File temporaryPluginPicFile;
                    if (!isThumb) {
                        temporaryPluginPicFile = Eckovation.getTemporaryPluginPicFile(PluginEditActivity.this,
                                activeGroup.getId());
                    } else {
                        temporaryPluginPicFile = Eckovation.getTemporaryPluginThumbPicFile(PluginEditActivity.this,
                                activeGroup.getId());
                    }
                    // Remembers the target path before the gallery opens; onActivityResult later
                    // replaces it with the cropped file's path.
                    mNewGroupImageTempLocal = temporaryPluginPicFile.getAbsolutePath();
                    // The output, size and aspect extras ask the picker for a square JPEG written
                    // to the temporary file; the crop step that follows sets the aspect actually
                    // used.
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/jpg");
                    intent.putExtra("outputX", getResources().getInteger(R.integer.profile_pic_capture_size));
                    intent.putExtra("outputY", getResources().getInteger(R.integer.profile_pic_capture_size));
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("output", Uri.fromFile(temporaryPluginPicFile));
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    startActivityForResult(intent, REQUEST_IMAGE_FILE);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * First step of the upload: asks the media endpoint for a signed upload URL and a mask URL,
     * then hands them to uploadPicToServerAndProceed; it is called from the worker thread in
     * onActivityResult.
     */
    private void getPicUploadTokenAndProceedFurther(final MaterialDialog dialog) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (!Eckovation.isNetworkAvailable(connectivityManager)) {
            Eckovation.showErrorSnackBar(PluginEditActivity.this, getString(R.string.no_internet_found_longer));
            return;
        }
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // the request url carries the access token, so it must not be logged
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        // A separate client per call, with connect timeout and read and write timeouts taken from
        // integer resources.
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .addNetworkInterceptor(logging)
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        String protocol = getString(R.string.API_SERVER_PROTOCOL);
        String host = getString(R.string.API_SERVER_HOST);
        String port = getString(R.string.API_HOST_PORT);
        String version = getString(R.string.API_VERSION);
        String path = getString(R.string.PLUGINMEDIA_UPLOAD);
        // The request carries the profile, group, access token and a SHA-512 hash of the stored
        // account id as query parameters.
        String SignedId = SharedPref.getAccountId(getApplicationContext());
        String signedIdHash = SHA512Helper.sha512Generator(SignedId);
        String accessToken = TokenSecurityUtility.getAccessToken(getApplicationContext());
        final String requestUrl = String.format("%s://%s:%s%s?p_id=%s&g_id=%s&tokn=%s&ah=%s",
                protocol, host, port, path, profileId, activeGroup.getId(),
                accessToken, signedIdHash);

        Request request = new Request.Builder()
                .url(requestUrl)
                .build();
        // OkHttp runs these callbacks off the main thread, so every dialog or snackbar call below
        // goes through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "exception", e);
                PluginEditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        deleteIfExists();
                        Eckovation.showErrorSnackBar(PluginEditActivity.this,
                                getString(R.string.failed_group_image_processing));
                    }
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                try {
                    // The body can be read only once, so it is kept as a string before the
                    // response is closed.
                    String responseString = response.body().string();
                    response.body().close();
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(responseString);
                        String signedUrl = jsonObject.getJSONObject("data").getString("signed_url");
                        String mask_url = jsonObject.getJSONObject("data").getString("mask_url");
                        // The media type comes from the text after the last dot of the local path:
                        // a path ending in pic.jpg yields "jpg".
                        String[] array = mNewGroupImageTempLocal.split("\\.");
                        String extension = array[array.length - 1];
                        uploadPicToServerAndProceed(signedUrl, mNewGroupImageTempLocal, mask_url,
                                Eckovation.getMediaType(extension), dialog);
                    } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                        GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                            @Override
                            public void run() {
                                getPicUploadTokenAndProceedFurther(dialog);
                            }
                        }, PluginEditActivity.this);
                    } else {
                        // Any other status ends the chain: the temporary file is removed and the
                        // dialog closed with an error.
                        deleteIfExists();
                        PluginEditActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorSnackBar(PluginEditActivity.this,
                                        getString(R.string.failed_group_image_processing));
                            }
                        });
                    }
                } catch (IOException e) {
                    Log.e(TAG, "exception", e);
                    deleteIfExists();
                    PluginEditActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Eckovation.showErrorSnackBar(PluginEditActivity.this,
                                    getString(R.string.failed_group_image_processing));
                        }
                    });
                } catch (JSONException e) {
                    Log.e(TAG, "exception", e);
                    deleteIfExists();
                    PluginEditActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Eckovation.showErrorSnackBar(PluginEditActivity.this,
                                    getString(R.string.failed_group_image_processing));
                        }
                    });
                }
            }
        });
    }


    /**
     * Second step of the upload: PUTs the recompressed file to the signed URL, then keeps the mask
     * URL, not the signed one, as the picture's address.
     */
    private void uploadPicToServerAndProceed(final String uploadUrl, final String localFilePath,
                                             final String maskUrl, final MediaType mediaType,
                                             final MaterialDialog dialog) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // the signed upload url must not be logged
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .addNetworkInterceptor(logging)
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();
        File media = new File(localFilePath);
        // The body streams from the file, so the temporary file must still exist when the request
        // is sent.
        RequestBody body = RequestBody.create(mediaType, media);
        Request request = new Request.Builder()
                .url(uploadUrl)
                .put(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "Failed to upload the media on media server", e);
                deleteIfExists();
                PluginEditActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Eckovation.showErrorSnackBar(PluginEditActivity.this,
                                getString(R.string.failed_group_image_processing));
                    }
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String responseString = response.body().string();
                response.body().close();
                if (response.isSuccessful()) {
                    // the picture has been uploaded, now set it on server
                    Log.d("imageUpload", "run: " + isThumb + ":\n" + localFilePath);
                    // isThumb decides whether the mask URL becomes the cover or the thumbnail URL,
                    // which editPluginImage and createPlugin then read.
                    if (!isThumb) {
                        pluginUrl = maskUrl;
                    } else {
                        pluginThumbUrl = maskUrl;
                    }
                    editPluginImage(dialog, localFilePath);
                } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                    GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                        @Override
                        public void run() {
                            uploadPicToServerAndProceed(uploadUrl, localFilePath, maskUrl,
                                    mediaType, dialog);
                        }
                    }, PluginEditActivity.this);
                } else {
                    // failure
                    Log.e("mediaUpload", "Failed to upload the media on media server" + responseString);
                    deleteIfExists();
                    PluginEditActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Eckovation.showErrorSnackBar(PluginEditActivity.this,
                                    getString(R.string.failed_group_image_processing));
                        }
                    });
                }
            }
        });
    }

    /**
     * Handles two results in turn: the gallery pick, which starts the crop, and the crop, which
     * starts the recompress and upload chain.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode, data);
        // A cancelled pick or crop can return no data; nothing happens then.
        if(data == null){return;}

        Uri pictureUri = data.getData();
        if (requestCode == REQUEST_IMAGE_FILE) {
            beginCrop(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            Uri output = handleCrop(resultCode, data);
            if (output != null) {
                pictureUri = output;
            }
            if (resultCode == Activity.RESULT_OK) {
                final MaterialDialog dialog = showPluginPicUploadingNotification();
                dialog.setCancelable(false);
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                if (!Eckovation.isNetworkAvailable(connectivityManager)) {
                    dialog.dismiss();
                    Eckovation.showErrorSnackBar(PluginEditActivity.this, getString(R.string.no_internet_found_longer));
                    return;
                }
                // From here the chain works on the cropped file's path.
                mNewGroupImageTempLocal = pictureUri.getPath();
                if (mNewGroupImageTempLocal != null) {
                    File file = new File(mNewGroupImageTempLocal);
                    // A zero-length file and a path ending in "gif" are both rejected before any
                    // decoding or upload.
                    if (file.length() == 0) {
                        dialog.dismiss();
                        Eckovation.showErrorDialog(this, getString(R.string.empty_file_header),
                                getString(R.string.empty_file_message),
                                getString(R.string.empty_file_positive), null, null);
                        return;
                    }
                    if (mNewGroupImageTempLocal.endsWith("gif")) {
                        dialog.dismiss();
                        Eckovation.showErrorDialog(this, getString(R.string.empty_file_header),
                                getString(R.string.gif_format_error),
                                getString(R.string.empty_file_positive), null, null);
                        return;
                    }
                }
                // Decoding, compressing and writing the file run on a worker thread to keep that
                // work off the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap picture;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Two-pass decode: the first pass reads only the image bounds, which
                        // PictureUtils turns into a sample size for the capture size resource, and
                        // the second pass decodes at that reduced size.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(mNewGroupImageTempLocal, options);
                        options.inSampleSize = PictureUtils.calculateInSampleSize(options,
                                getResources().getInteger(R.integer.profile_pic_capture_size),
                                getResources().getInteger(R.integer.profile_pic_capture_size));
                        options.inJustDecodeBounds = false;
                        picture = BitmapFactory.decodeFile(mNewGroupImageTempLocal, options);
                        try {
                            File temporaryPluginPicFile;
                            if (!isThumb) {
                                temporaryPluginPicFile =
                                        Eckovation.getTemporaryPluginPicFile(PluginEditActivity.this,
                                                activeGroup.getId());
                            } else {
                                temporaryPluginPicFile =
                                        Eckovation.getTemporaryPluginThumbPicFile(PluginEditActivity.this,
                                                activeGroup.getId());
                            }
                            // The temporary file is deleted and recreated so the JPEG written next
                            // replaces any earlier picture for the same group.
                            temporaryPluginPicFile.delete();
                            temporaryPluginPicFile.createNewFile();
                            FileOutputStream fos = new FileOutputStream(temporaryPluginPicFile);
                            picture.compress(Bitmap.CompressFormat.JPEG,
                                    getResources().getInteger(R.integer.jpeg_quality),
                                    fos);
                            fos.close();
                            // test if the compressed bitmap is empty, inform the user about it.
                            if (picture.getRowBytes() == 0) {
                                Eckovation.showErrorDialog(PluginEditActivity.this, getString(R.string.empty_file_header),
                                        getString(R.string.compressed_size_error),
                                        getString(R.string.empty_file_positive), null, null);
                            }
                            // The recompressed temporary file, not the cropped one, is what the
                            // upload steps send.
                            mNewGroupImageTempLocal = temporaryPluginPicFile.getAbsolutePath();
                            // get token and proceed further
                            getPicUploadTokenAndProceedFurther(dialog);
                        } catch (IOException e) {
                            deleteIfExists();
                            PluginEditActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Eckovation.showErrorSnackBar(PluginEditActivity.this,
                                            getString(R.string.failed_group_image_processing));
                                }
                            });
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Hides the keyboard using the title field's window token.
     */
    private void closeKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(PluginEditActivity.this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mPluginTitleEditText.getWindowToken(), 0);

    }
    public MaterialDialog showPluginPicUploadingNotification() {
        closeKeyboard();
        return Eckovation.showProgressDialog(this,
                getString(R.string.setting_plugin_pic), getString(R.string.standard_loading_dialog_text));
    }

    /**
     * The crop writes to a fixed cache file, so each crop replaces the last one; the thumbnail is
     * cropped square and the cover at a 2:1 aspect.
     */
    public void beginCrop(Uri source) {
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        if (isThumb) {
            Crop.of(source, destination).asSquare().start(PluginEditActivity.this);
        } else {
            Crop.of(source, destination).withAspect(2, 1).start(PluginEditActivity.this);
        }
    }

    /**
     * Removes the temporary picture file for whichever picture isThumb selects; returns false
     * without a group, true when no file exists, and otherwise the result of the delete.
     */
    private boolean deleteIfExists() {
        boolean success = true;
        if (activeGroup == null) {
            return false;
        }
        File fileToDelete;
        if (!isThumb) {
            fileToDelete = Eckovation.getTemporaryPluginPicFile(PluginEditActivity.this,
                    activeGroup.getId());
        } else {
            fileToDelete = Eckovation.getTemporaryPluginThumbPicFile(PluginEditActivity.this,
                    activeGroup.getId());
        }
        if (fileToDelete.exists()) {
            success = fileToDelete.delete();
        }
        return success;
    }

    /**
     * Returns the cropped image's URI only for a successful crop, otherwise null.
     */
    private Uri handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            return Crop.getOutput(result);
        }
        return null;
    }

    @OnClick(R.id.button_delete_plugin)
    void deleteButtonClick(View view) {
        showDeletePopup();
    }

    /**
     * Confirms before deleting; No only redraws the package list, Yes closes the prompt and calls
     * deletePluginFromServer.
     */
    private void showDeletePopup() {
        new MaterialDialog.Builder(this)
                .title("Delete Plugin")
                .content("Are you sure you want to delete this plugin ?")
                .positiveText("Yes")
                .negativeText("No")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mAdapter.notifyDataSetChanged();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        deletePluginFromServer();
                    }
                }).show();
    }

    /**
     * Deletes the plugin and closes the screen on success; paid plugins may be deleted only while
     * rejected, free plugins in any status.
     */
    private void deletePluginFromServer() {
        if (activePlugin == null) {
            return;
        }
        final MaterialDialog dialog = Eckovation.buildProgressDialog(this, "Please Wait", "Deleting Plugin from Server");
        if (activePlugin.getIsp()) {
            if (activePlugin.getPstatus() != REJECTED){
                Eckovation.showErrorSnackBar(this,"You can't delete a Paid plugin");
                return;
            }

        }
        dialog.show();
        String accessToken = TokenSecurityUtility.getAccessToken(getApplicationContext());
        String REQUEST_URL = getString(R.string.DELETE_PLUGIN);
        ServerInterface.doServerCall(PluginEditActivity.this, Eckovation.getServer()
                .deletePlugin(REQUEST_URL, accessToken, activeGroup.getId(), profileId,
                        activePlugin.get_id()), new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                dialog.dismiss();
                finish();
            }

            // The retry builds its own progress dialog, and the current one is closed right after.
            @Override
            public void onTokenRefreshed() {
                deletePluginFromServer();
                dialog.dismiss();
            }

            @Override
            public void onGenericFailure(GenericException e) {
                dialog.dismiss();
                Eckovation.showErrorSnackBar(PluginEditActivity.this, e.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                dialog.dismiss();
                Eckovation.showErrorSnackBar(PluginEditActivity.this, "Failed to delete plugin");
            }

            @Override
            public void onNoNetworkFound() {
                dialog.dismiss();
                Eckovation.showErrorSnackBar(PluginEditActivity.this,
                        getString(R.string.no_internet_found_longer));
            }

            @Override
            public void onSpecialSuccess(String response) {

            }
        });
    }

    /**
     * isActivated picks the action, so the button works as a toggle whose label
     * setActivateButtonText keeps in step.
     */
    @OnClick(R.id.button_activate_deactivate)
    void deactivateActivateClick(View view) {
        if (isActivated) {
            deactivateFreePlugin();
        } else {
            activateFreePlugin();
        }
    }

    private void deactivateFreePlugin() {
        if (activePlugin == null) {
            return;
        }
        final MaterialDialog dialog = Eckovation.buildProgressDialog(this, "Please Wait", "Deactivating plugin..");
        // Paid plugins may be deactivated only when approved, active or inactive; binarySearch
        // works here because the array is sorted ascending by these constants' values, so a
        // pending plugin gives a negative result and returns with no call.
        int[] approves = {APPROVED, ACTIVE, INACTIVE};
        if (activePlugin.getIsp()) {
            if (Arrays.binarySearch(approves, activePlugin.getPstatus()) < 0) {
                // wont call server call then
                return;
            }
        }
        dialog.show();
        String accessToken = TokenSecurityUtility.getAccessToken(getApplicationContext());
        String REQUEST_URL = getString(R.string.DEACTIVATE_FREE_PLUGIN);
        ServerInterface.doServerCall(PluginEditActivity.this, Eckovation.getServer()
                .deactivateFreePlugin(REQUEST_URL, accessToken, activeGroup.getId(), profileId,
                        activePlugin.get_id()), new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                // A 221 response is reported as already deactivated and leaves isActivated
                // unchanged; any other success flips it to false and relabels the button.
                if (response.code() == 221) {
                    Eckovation.showErrorSnackBar(PluginEditActivity.this, "Plugin is already deactivated");
                } else {
                    isActivated = false;
                    setActivateButtonText();
                    Eckovation.showErrorSnackBar(PluginEditActivity.this, "Successfully deactivated the plugin");
                }
                dialog.dismiss();
            }

            @Override
            public void onTokenRefreshed() {
                dialog.dismiss();
                deactivateFreePlugin();
            }

            @Override
            public void onGenericFailure(GenericException e) {
                dialog.dismiss();
                Eckovation.showErrorSnackBar(PluginEditActivity.this, e.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                dialog.dismiss();
                Eckovation.showErrorSnackBar(PluginEditActivity.this, "Failed to deactivate the plugin");
            }

            @Override
            public void onNoNetworkFound() {
                dialog.dismiss();
                Eckovation.showErrorSnackBar(PluginEditActivity.this,
                        getString(R.string.no_internet_found_longer));
            }

            @Override
            public void onSpecialSuccess(String response) {

            }
        });
    }

    private void activateFreePlugin() {
        if (activePlugin == null) {
            return;
        }
        final MaterialDialog dialog = Eckovation.buildProgressDialog(this, "Please Wait", "Activating plugin..");
        // A paid plugin is activated only from the approved status; free plugins go straight to
        // the server call.
        if (activePlugin.getIsp()) {
            if (activePlugin.getPstatus() != APPROVED) {
                return;
            }
        }
        dialog.show();
        String accessToken = TokenSecurityUtility.getAccessToken(getApplicationContext());
        String REQUEST_URL = getString(R.string.ACTIVATE_FREE_PLUGIN);
        ServerInterface.doServerCall(PluginEditActivity.this, Eckovation.getServer()
                .activateFreePlugin(REQUEST_URL, accessToken, activeGroup.getId(), profileId,
                        activePlugin.get_id()), new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                // As in deactivation, a 221 response leaves the state alone, while any other
                // success sets isActivated and relabels the button to Deactivate.
                if (response.code() == 221) {
                    Eckovation.showErrorSnackBar(PluginEditActivity.this, "Already activated");
                } else {
                    isActivated = true;
                    setActivateButtonText();
                    Eckovation.showErrorSnackBar(PluginEditActivity.this, "Successfully activated the plugin");
                }
                dialog.dismiss();
            }

            @Override
            public void onTokenRefreshed() {
                dialog.dismiss();
                activateFreePlugin();
            }

            @Override
            public void onGenericFailure(GenericException e) {
                dialog.dismiss();
                Eckovation.showErrorSnackBar(PluginEditActivity.this, e.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                dialog.dismiss();
                Eckovation.showErrorSnackBar(PluginEditActivity.this, "Failed to activate free plugin");
            }

            @Override
            public void onNoNetworkFound() {
                dialog.dismiss();
                Eckovation.showErrorSnackBar(PluginEditActivity.this,
                        getString(R.string.no_internet_found_longer));
            }

            @Override
            public void onSpecialSuccess(String response) {

            }
        });
    }
}
