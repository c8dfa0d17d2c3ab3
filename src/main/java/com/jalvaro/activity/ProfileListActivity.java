/*
 * Shows the current profile in a header and the account's other profiles in a RecyclerView.
 * onCreate calls populate once. populate looks up the views, loads the current profile from
 * SharedPref, and points the create button at ProfileCreateActivity with that profile as
 * reference. It then fills mProfileList through getAllProfiles, which leaves out the current
 * profile, and hands the list to ProfileListAdapter. Because populate runs only from onCreate, the
 * list is built once for each activity instance.
 */
package com.jalvaro.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.adapter.ProfileListAdapter;
import com.jalvaro.helper.RecyclerViewMargin;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class ProfileListActivity extends BaseActivity {
    LinearLayout noMoreProfileLayout;
    TextView activeLabel, othersLabel;
    /**
     * Starts empty. getAllProfiles replaces it only when stored profiles exist, so with none
     * stored the adapter gets this empty list and the empty-state layout is shown.
     */
    private List<Profile> mProfileList = new ArrayList<>();
    private RecyclerView listProfiles;
    ImageView circleImageView;
    TextView currentProfileName;
    TextView currentProfileType;
    Button createProfile;
    public static final String TAG = ProfileListActivity.class.getSimpleName();
    Typeface fontBold;
    Profile currentProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        populate();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_profile_list;
    }

    private void populate() {
        listProfiles = findViewById(R.id.listProfiles);
        circleImageView = findViewById(R.id.imgProfilePic);
        currentProfileName = findViewById(R.id.currentProfileName);
        currentProfileType = findViewById(R.id.currentProfileType);
        activeLabel = findViewById(R.id.idLabel1);
        othersLabel = findViewById(R.id.idOthersLabel);
        createProfile = findViewById(R.id.idCreateProfile);
        noMoreProfileLayout = findViewById(R.id.idNoMoreProfileLayout);
        // The bold font must be loaded before setTypeface applies it to the two labels and the
        // current profile's name.
        fontBold = Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro_SemiBold.ttf");
        setTypeface();
        changeTitle("Switch Profiles");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        toolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Load the currently selected profile
        currentProfile =
                SharedPref.getParsedProfileById(
                        ProfileListActivity.this,
                        SharedPref.getAccountId(ProfileListActivity.this),
                        SharedPref.getCurrentProfile(ProfileListActivity.this)
                );

        // If it was empty for some reason
        if(currentProfile!=null)
        {
            // Circle-cropped image of the current profile; the empty-profile drawable is shown
            // both while loading and if loading fails.
            GlideApp.with( ProfileListActivity.this )
                    .load( currentProfile.getPic() )
                    .placeholder( R.drawable.ic_empty_profile )
                    .circleCrop()
                    .error( R.drawable.ic_empty_profile )
                    .into( circleImageView );

            currentProfileName.setText( currentProfile.getProfileName() );
            currentProfileType.setText(getProfileTypeLabel( currentProfile.getRoleType() ) );

            // The listener is attached only when a current profile was found, so without one the
            // create button does nothing.
            createProfile.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(
                                    ProfileListActivity.this,
                                    ProfileCreateActivity.class
                            );
                            i.putExtra(ProfileCreateActivity.IS_MODE_ADD_PROFILE, true);
                            // Passes the current profile as a Parcelable; ProfileCreateActivity
                            // uses its name to prefill the primary field when the parent role is
                            // chosen.
                            i.putExtra(ProfileCreateActivity.REFERENCE_PROFILE, currentProfile);
                            startActivity(i);
                        }
                    }
            );
        }

        getAllProfiles();
        // The empty-state layout is shown only when no other profile remains after the current one
        // is excluded.
        if ( mProfileList.size() == 0 ) {
            noMoreProfileLayout.setVisibility( View.VISIBLE );
        } else {
            noMoreProfileLayout.setVisibility( View.GONE );
        }
        // use a linear layout manager
        listProfiles.setLayoutManager( new LinearLayoutManager( this, RecyclerView.VERTICAL, false ) );
        // Adds spacing between rows equal to the keyline_16x dimension, in pixels.
        listProfiles.addItemDecoration( new RecyclerViewMargin( getResources().getDimensionPixelSize( R.dimen.keyline_16x ) ) );
        // set up overscroll
        OverScrollDecoratorHelper.setUpOverScroll( listProfiles, OverScrollDecoratorHelper.ORIENTATION_VERTICAL );
        // specify an adapter
        ProfileListAdapter mAdapter = new ProfileListAdapter( this, mProfileList );
        listProfiles.setAdapter( mAdapter );
    }

    private void setTypeface() {
        activeLabel.setTypeface( fontBold );
        othersLabel.setTypeface( fontBold );
        currentProfileName.setTypeface( fontBold );
    }

    /**
     * Maps a role code to its display label and returns null for any other value; setText(null)
     * then leaves the type text empty.
     */
    private String getProfileTypeLabel(Integer role) {
        if ( role == Eckovation.USER_ROLE.TEACHER )
            return getString( R.string.groupmember_list_label_teacher );
        else if ( role == Eckovation.USER_ROLE.PARENT )
            return getString( R.string.groupmember_list_label_parent );
        else if ( role == Eckovation.USER_ROLE.STUDENT )
            return getString( R.string.groupmember_list_label_student );
        return null;
    }

    /**
     * Keeps every stored profile except the current one. For example, stored A, B, C with current
     * B gives A, C. If no current id is stored, no id equals null, so every profile is listed.
     */
    private void getAllProfiles() {
        String account_id = SharedPref.getAccountId( this );
        String current_profile_id = SharedPref.getCurrentProfile( this );

        Profile[] profiles = SharedPref.getParsedProfiles( this, account_id );
        if ( profiles != null ) {
            mProfileList = new ArrayList<>();
            for ( int i = 0; i < profiles.length; ++i ) {
                if ( !profiles[i].getId().equals( current_profile_id ) ) {
                    mProfileList.add( profiles[i] );
                }
            }
        }
    }

    private void editProfile(int position) {
        Log.d( "log", "" + position );
    }

}
