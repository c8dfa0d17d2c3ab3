/*
 * The settings page of the home screen: the current profile (name and picture) leading to the
 * profile switcher, the general settings list (SettingsAdapter), the wallet, rating the app on the
 * Play Store and sending feedback by mail.
 */
package com.jalvaro.fragments.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.ProfileListActivity;
import com.jalvaro.activity.WalletActivity;
import com.jalvaro.adapter.SettingsAdapter;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;

public class SettingsFragment extends Fragment {

    public static final String TAG = "SettingsFragment";
    private static final String FEEDBACK_MAIL = "support@mail.example";

    @BindView(R.id.profile_settings)
    FrameLayout profileSettings;
    @BindView(R.id.general_settings)
    FrameLayout generalSettings;
    @BindView(R.id.wallet)
    FrameLayout wallet;
    @BindView(R.id.playstore)
    CardView playstore;
    @BindView(R.id.feedback)
    CardView feedback;
    @BindView(R.id.idProfileName)
    TextView profileName;
    @BindView(R.id.playstor_text)
    TextView ps_text;
    @BindView(R.id.feedback_text)
    TextView feedback_text;
    @BindView(R.id.profileImage)
    ImageView profileImage;

    private Context context;
    private Profile mProfile;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Typeface fontBold = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro_SemiBold.ttf");
        profileName.setTypeface(fontBold);
        ps_text.setText(R.string.settings_playstore_text);
        feedback_text.setText(R.string.settings_feedback_text);

        profileSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ProfileListActivity.class));
            }
        });
        generalSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingsList();
            }
        });
        wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, WalletActivity.class));
            }
        });
        playstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore();
            }
        });
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume: the profile may have been switched, renamed or re-pictured.
        mProfile = SharedPref.getParsedProfileById(context, SharedPref.getAccountId(context),
                SharedPref.getCurrentProfile(context));
        if (mProfile != null) {
            profileName.setText(mProfile.getProfileName());
            GlideApp.with(this)
                    .load(mProfile.getPic())
                    .placeholder(R.drawable.ic_empty_profile)
                    .error(R.drawable.ic_empty_profile)
                    .circleCrop()
                    .into(profileImage);
        }
    }

    /**
     * The general settings (profiles, media auto-download, exports) as a list in a dialog; each
     * entry opens its screen through SettingsAdapter.
     */
    private void showSettingsList() {
        String[] settings = getResources().getStringArray(R.array.settings_list);
        new MaterialDialog.Builder(context)
                .title(R.string.settings_general_title)
                .adapter(new SettingsAdapter(context, settings), new LinearLayoutManager(context))
                .show();
    }

    private void openPlayStore() {
        String appPackageName = context.getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private void sendFeedback() {
        String senderName = mProfile != null && mProfile.getProfileName() != null ? mProfile.getProfileName() : "";
        Intent emailIntent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{FEEDBACK_MAIL});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.settings_feedback_subject));
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Android application version: " + Eckovation.getVersionName()
                + "\nName: " + senderName + "\n\n");
        try {
            startActivity(Intent.createChooser(emailIntent, getString(R.string.settings_feedback_chooser)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, R.string.settings_no_email_client, Toast.LENGTH_SHORT).show();
        }
    }
}
