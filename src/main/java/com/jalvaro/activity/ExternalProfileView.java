package com.jalvaro.activity;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.databinding.ActivityProfileViewBinding;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.model.Profile;

/**
 * Read-only profile of another group member, opened from the member list's "View profile". The
 * profile comes as a JSON string under the "gson" extra (id, name, child name, role, phone,
 * picture); the picture, the name, the phone number when known and, for a parent, the child's
 * name are shown. Nothing can be edited here.
 */
public class ExternalProfileView extends BaseActivity {

    private ActivityProfileViewBinding binding;

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {
        binding = ActivityProfileViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public int getLayout() {
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(binding.profileViewToolbar);
        changeTitle(getString(R.string.external_profile_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.profileViewToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Bundle bundle = getIntent().getExtras();
        Profile profile = null;
        if (bundle != null) {
            profile = new Gson().fromJson(bundle.getString("gson"), Profile.class);
        }
        if (profile == null) {
            finish();
            return;
        }

        binding.etName.setText(profile.getProfileName());

        String phone = profile.getPhoneNumber();
        if (phone == null || phone.isEmpty()) {
            binding.phoneCard.setVisibility(View.GONE);
        } else {
            binding.phoneCard.setVisibility(View.VISIBLE);
            binding.etPhone.setText(phone);
        }

        if (Eckovation.USER_ROLE.PARENT.equals(profile.getRoleType())
                && profile.getChildName() != null && !profile.getChildName().isEmpty()) {
            binding.childNameCard.setVisibility(View.VISIBLE);
            binding.childEtName.setText(profile.getChildName());
        } else {
            binding.childNameCard.setVisibility(View.GONE);
        }

        GlideApp.with(this)
                .load(profile.getPic())
                .placeholder(R.drawable.ic_empty_profile)
                .error(R.drawable.ic_empty_profile)
                .into(binding.imgProfilePic);
    }
}
