/*
 * Shows six switches, one for each pair of media type (image, audio, document) and network (Wi-Fi,
 * mobile data). Each switch mirrors a string flag in SharedPref. On creation, each flag is read
 * and its switch is checked when the flag equals PERMISSION_ALLOWED. Only after that are listeners
 * attached, and from then on every toggle writes "1" or "0" back to the matching flag. The layout
 * comes from getLayout, and the toolbar is set up last.
 */
package com.jalvaro.activity;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jalvaro.R;
import com.jalvaro.model.SharedPref;

public class MediaSettingsActivity extends BaseActivity {


    /**
     * Flags are stored as strings. Any stored value other than "1" leaves the switch in its layout
     * state.
     */
    public static final String PERMISSION_ALLOWED = "1";
    public static final String PERMISSION_DENIED = "0";
    Switch image_wifi_checkbox, audio_wifi_checkbox, doc_wifi_checkbox;
    Switch image_data_checkbox, audio_data_checkbox, doc_data_checkbox;
    Toolbar mSettingsToolbar;
    TextView label1 ;

    Typeface fontBold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are looked up right after super.onCreate, so the layout named by getLayout must
        // already be in place by then.
        mSettingsToolbar = findViewById(R.id.groupToolbar);
        audio_wifi_checkbox = (Switch) findViewById(R.id.audio_wifi_checkbox);
        audio_data_checkbox = (Switch) findViewById(R.id.audio_data_checkbox);
        image_data_checkbox = (Switch) findViewById(R.id.image_data_checkbox);
        image_wifi_checkbox = (Switch) findViewById(R.id.image_wifi_checkBox);
        doc_data_checkbox = (Switch) findViewById(R.id.doc_data_checkbox);
        doc_wifi_checkbox = (Switch) findViewById(R.id.doc_wifi_checkbox);
        label1 = (TextView) findViewById(R.id.idMediaDownloads);

        // contentEquals is called straight on the stored value, so each getter must return a
        // non-null string.
        String image_wifi_connectivity = SharedPref.getImageWifiConnectivityCheck(this);
        if (image_wifi_connectivity.contentEquals(PERMISSION_ALLOWED)) {
            image_wifi_checkbox.setChecked(true);
        }

        String image_data_connectivity = SharedPref.getImageDataConnectivityCheck(this);
        if (image_data_connectivity.contentEquals(PERMISSION_ALLOWED)) {
            image_data_checkbox.setChecked(true);
        }


        String audio_wifi_connectivity = SharedPref.getAudioWifiConnectivityCheck(this);
        if (audio_wifi_connectivity.contentEquals(PERMISSION_ALLOWED)) {
            audio_wifi_checkbox.setChecked(true);
        }

        String audio_data_connectivity = SharedPref.getAudioDataConnectivityCheck(this);
        if (audio_data_connectivity.contentEquals(PERMISSION_ALLOWED)) {
            audio_data_checkbox.setChecked(true);
        }

        String doc_wifi_connectivity = SharedPref.getDocWifiConnectivityCheck(this);
        if (doc_wifi_connectivity.contentEquals(PERMISSION_ALLOWED)) {
            doc_wifi_checkbox.setChecked(true);
        }

        String doc_data_connectivity = SharedPref.getDocDataConnectivityCheck(this);
        if (doc_data_connectivity.contentEquals(PERMISSION_ALLOWED)) {
            doc_data_checkbox.setChecked(true);
        }

        // Listeners are registered after the initial setChecked calls, so loading the saved state
        // does not write the same values back.
        image_wifi_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: turning this switch on stores "1" for image-over-Wi-Fi, and turning it
                // off stores "0". The other five listeners follow the same pattern with their own
                // setters.
                if (isChecked) {
                    SharedPref.setImageWifiConnectivityCheck(MediaSettingsActivity.this, PERMISSION_ALLOWED);
                } else {
                    SharedPref.setImageWifiConnectivityCheck(MediaSettingsActivity.this, PERMISSION_DENIED);
                }
            }
        });

        audio_wifi_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPref.setAudioWifiConnectivityCheck(MediaSettingsActivity.this, PERMISSION_ALLOWED);
                } else {
                    SharedPref.setAudioWifiConnectivityCheck(MediaSettingsActivity.this, PERMISSION_DENIED);
                }
            }
        });
        doc_wifi_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPref.setDocWifiConnectivityCheck(MediaSettingsActivity.this, PERMISSION_ALLOWED);
                } else {
                    SharedPref.setDocWifiConnectivityCheck(MediaSettingsActivity.this, PERMISSION_DENIED);
                }
            }
        });

        image_data_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPref.setImageDataConnectivityCheck(MediaSettingsActivity.this, PERMISSION_ALLOWED);
                } else {
                    SharedPref.setImageDataConnectivityCheck(MediaSettingsActivity.this, PERMISSION_DENIED);
                }
            }
        });

        audio_data_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPref.setAudioDataConnectivityCheck(MediaSettingsActivity.this, PERMISSION_ALLOWED);
                } else {
                    SharedPref.setAudioDataConnectivityCheck(MediaSettingsActivity.this, PERMISSION_DENIED);
                }
            }
        });

        doc_data_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPref.setDocDataConnectivityCheck(MediaSettingsActivity.this, PERMISSION_ALLOWED);
                } else {
                    SharedPref.setDocDataConnectivityCheck(MediaSettingsActivity.this, PERMISSION_DENIED);
                }
            }
        });


        // This must run before bindToolbar, which reads getSupportActionBar and would get null
        // without it.
        setSupportActionBar(mSettingsToolbar);

        // Loads the semibold font from assets. Only the media-downloads label uses it.
        fontBold = Typeface.createFromAsset(this.getAssets(), "fonts/SourceSansPro_SemiBold.ttf");

        label1.setTypeface(fontBold);

        bindToolbar();

    }


    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        return R.layout.media_settings;
    }


    /**
     * Sets the title and white text, and makes the back arrow finish the activity.
     */
    private void bindToolbar() {

        getSupportActionBar().setTitle("General Settings");
        mSettingsToolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        mSettingsToolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
        mSettingsToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // setStatusBarColor takes effect only when the window draws system bar backgrounds and is
        // not translucent, so the two flags are changed first. The API exists from level 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

}
