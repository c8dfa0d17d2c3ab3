/*
 * Shows a screen for editing a group's name and description and sends the changes to the server
 * through ServerInterface. populate reads the group and current values from the intent and
 * prefills both fields. The toolbar's update action checks the input and calls
 * changeGroupDetailOnServer. On success that method updates the cached description and group list,
 * then opens MemberListActivity with the updated group and closes this screen.
 */
package com.jalvaro.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.Group;
import com.jalvaro.model.SharedPref;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.SHA512Helper;

import retrofit2.Response;

public class UpdateGroupNameActivity extends BaseActivity {
    public static final String TAG = UpdateGroupNameActivity.class.getSimpleName(); //for debugging
    /**
     * The toolbar and the name field are not bound by annotation; populate looks them up with
     * findViewById.
     */
    Toolbar mMemberListToolbar;
    @BindView(R.id.descriptionEditTextview)
    EditText etGroupDesc;
    EditText etGroupName;
    private String mActiveProfileId;
    private Group mActiveGroup;
    private String mCurrentDescription;
    /**
     * Member type from the launcher, passed on to MemberListActivity after a successful save.
     */
    private Integer  mCurrentMemberType;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        populate();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void populate(){

        // get data from intent activity

        Intent intent = getIntent();
        mActiveProfileId = intent.getStringExtra("active_profile_id");
        mActiveGroup = intent.getParcelableExtra("group_detail");
        // A missing "member_type" extra defaults to 0, and a missing "title" becomes an empty
        // string so the length and comparison calls below never get null.
        mCurrentMemberType = intent.getIntExtra("member_type",0);
        mTitle = intent.getStringExtra("title");
        if(mTitle == null){mTitle = "";}

        mCurrentDescription = intent.getStringExtra("description");
        // The placeholder description text is treated as no description, so it is neither shown as
        // editable text nor counted as a current value.
        if(mCurrentDescription == null || mCurrentDescription.equals(getString(R.string.group_desc_message))){
            mCurrentDescription = "";
        }
        etGroupDesc.setText(mCurrentDescription);

        mMemberListToolbar = (Toolbar) findViewById(R.id.updateUpdateNameToolbar);

        // set design of status bar
        mMemberListToolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        etGroupName = (EditText) findViewById(R.id.etGroupName);
        etGroupName.setText(mTitle);
        etGroupName.setSelection(mTitle.length());
        // Hides the keyboard whenever the field loses focus; the description field below does the
        // same.
        etGroupName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    closeKeyboard();
                }
            }
        });

        etGroupDesc.setText(mCurrentDescription);
        etGroupDesc.setSelection(mCurrentDescription.length());
        etGroupDesc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    closeKeyboard();
                }
            }
        });

        mMemberListToolbar.setTitle("Enter new details");
        setSupportActionBar(mMemberListToolbar);
        mMemberListToolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white_24dp_compressed);
        mMemberListToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mMemberListToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()) {
                    case R.id.action_update:
                        String title = etGroupName.getText().toString().trim();
                        String desc = etGroupDesc.getText().toString().trim();
                        // Each field ends in one of three states: null when empty (so the server
                        // receives no value for it), unchanged, or changed.
                        boolean descUnchanged = false;
                        boolean titleUnchanged = false;

                        if (desc.isEmpty()) {
                            etGroupDesc.setError(getResources().getString(R.string.non_empty_desc));
                            desc = null;
                        } else if (desc.contentEquals(mCurrentDescription)) {
                            descUnchanged = true;
                        }

                        if (title.equals("")) {
                            etGroupName.setError(getResources().getString(R.string.non_empty_subject));
                            title = null;
                        } else if(title.contentEquals(mTitle)){
                            titleUnchanged = true;
                        }

                        // Only when both fields are non-empty and equal to their starting values
                        // does the screen close without calling the server.
                        if(descUnchanged && titleUnchanged){
                            finish();
                            return true;
                        }

                        // A field that is unchanged but not empty is still sent with its old
                        // value. For example, keeping the title "Maths" and changing the
                        // description sends both. If both fields are empty, both errors are shown
                        // and nothing is sent.
                        if (title != null || desc != null) {
                            changeGroupDetailOnServer(desc, title);
                        }

                        return true;
                }

                return false;
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_update_title, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {
        // Do nothing (no work required).
    }

    @Override
    public int getLayout() {
        return R.layout.activity_update_group_name;
    }

    // Utilities for making user wait

    private MaterialDialog showLoadingNotification() {
        closeKeyboard();
        MaterialDialog dialog = Eckovation.showProgressDialog(this,
                getString(R.string.standard_loading_dialog_title),
                getString(R.string.standard_loading_dialog_text));
        return dialog;
    }

    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etGroupName.getWindowToken(), 0);
    }

    private void showErrorDialog(String title, String message) {
        Eckovation.showErrorDialog(this,
                title,
                message,
                getString(R.string.error_dialog_button_default_text),
                null,
                null);
    }

    /**
     * A null argument means that field was left empty; the same nulls decide below which local
     * caches are updated.
     */
    public void changeGroupDetailOnServer(final String newGroupDesc, final String newName) {
        final MaterialDialog dialog = showLoadingNotification();

        String token = TokenSecurityUtility.getAccessToken(getApplicationContext());
        String accountId = SharedPref.getAccountId(getApplicationContext());
        String hashAccountId = SHA512Helper.sha512Generator(accountId);
        String callPoint = getString(R.string.CHANGE_GROUP_DETAILS);

        ServerInterface.doServerCall(this, Eckovation.getServer().changeGroupDetails(
                callPoint, token,
                mActiveGroup.getId(),
                mActiveProfileId,
                hashAccountId,
                newGroupDesc,
                newName), new ServerCallListener() {
            @Override
            public void onSuccess(Response res) {
                // The description is saved only when one was sent, and the cached group list is
                // rewritten only when a name was sent.
                dialog.dismiss();

                if(newGroupDesc != null){
                    // change desc and save in shared pref
                    SharedPref.setGroupDescription(UpdateGroupNameActivity.this,mActiveGroup.getId(),newGroupDesc);
                }

                if(newName != null){
                    // change name and save in shared pref
                    Group[] existingSavedGroupsAndMembers = SharedPref.getParsedGroupsOnly(UpdateGroupNameActivity.this, mActiveProfileId);
                    // Without cached groups the name cannot be stored locally, so an error is
                    // shown and the screen stays open instead of moving on.
                    if (existingSavedGroupsAndMembers == null) {
                        showErrorDialog("Error",getString(R.string.failed_detail_change_error));
                        return;
                    }else{
                        for (Group group : existingSavedGroupsAndMembers)
                        {
                            // Each cached group with the edited group's id gets the new name, and
                            // mActiveGroup is updated too so the next screen receives the new
                            // name.
                            if (group.getId().contentEquals(mActiveGroup.getId()))
                            {
                                group.setName(newName);
                            }
                        }
                        SharedPref.setGroups(UpdateGroupNameActivity.this, mActiveProfileId, Group.toJSON(existingSavedGroupsAndMembers));
                        mActiveGroup.setName(newName);

                    }
                }

                // The next screen gets the same profile id, member type and updated group, and
                // this screen then finishes.
                Intent intent = new Intent(UpdateGroupNameActivity.this,MemberListActivity.class);
                intent.putExtra("active_profile_id",mActiveProfileId);
                intent.putExtra("group_detail",mActiveGroup);
                intent.putExtra("member_type",mCurrentMemberType);
                startActivity(intent);
                finish();

            }

            @Override
            public void onTokenRefreshed() {
                dialog.dismiss();
                changeGroupDetailOnServer(newGroupDesc,newName);
            }

            @Override
            public void onGenericFailure(GenericException ex) {
                showErrorDialog("Error", ex.getMessage());
                dialog.dismiss();
            }

            @Override
            public void onFailedCustom(GeneralException ex) {
                dialog.dismiss();
                // Error code 40000 is reported on the name field using the maximum-length message;
                // every other custom error opens a general dialog.
                if (ex.getError().getCode() == 40000){
                    etGroupName.setError(getString(R.string.group_name_max_length));
                }else {
                    showErrorDialog("Error", getString(R.string.failed_group_detail_change_error));
                }
            }

            @Override
            public void onNoNetworkFound() {
                dialog.dismiss();
                Eckovation.showErrorSnackBar(UpdateGroupNameActivity.this, getString(R.string.no_internet_found_longer));
            }

            @Override
            public void onSpecialSuccess(String responseData) {
                dialog.dismiss();
            }
        });
    }
}
