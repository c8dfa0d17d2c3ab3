/*
 * Lists the members who have seen one message of a group, for the group's admin. The profile,
 * group and message ids come in the extras seen_pid, seen_gid and seen_mid. The list is fetched
 * from MESSAGE_SEEN_LIST on the API host, in the members/profiles shape of the member list: each
 * member's pid and member type, and the profiles they point to. An expired token is refreshed and
 * the call made again.
 */
package com.jalvaro.activity;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalvaro.R;
import com.jalvaro.adapter.SeenListAdapter;
import com.jalvaro.databinding.SeenListLayoutBinding;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.Member;
import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;
import com.jalvaro.tokenSecurity.GenericGetTokenUtility;
import com.jalvaro.tokenSecurity.OnSuccessfulMethodListener;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.CustomLog;
import com.jalvaro.utility.SHA512Helper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeenListActivity extends BaseActivity {

    public static final String SEEN_PID = "seen_pid";
    public static final String SEEN_GID = "seen_gid";
    public static final String SEEN_MID = "seen_mid";

    private SeenListLayoutBinding binding;
    private SeenListAdapter mAdapter;
    private final ArrayList<Member> mMembers = new ArrayList<>();

    private String mProfileId;
    private String mGroupId;
    private String mMessageId;

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {
        binding = SeenListLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public int getLayout() {
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.seen_list_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mProfileId = getIntent().getStringExtra(SEEN_PID);
        mGroupId = getIntent().getStringExtra(SEEN_GID);
        mMessageId = getIntent().getStringExtra(SEEN_MID);
        if (mProfileId == null || mGroupId == null || mMessageId == null) {
            finish();
            return;
        }

        mAdapter = new SeenListAdapter(this, mProfileId, mGroupId, mMessageId, mMembers);
        binding.seenListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.seenListRecyclerView.setAdapter(mAdapter);

        binding.progress.setVisibility(View.GONE);
        binding.emptyView.setVisibility(View.GONE);
        binding.countText.setVisibility(View.GONE);
        binding.centerProgress.setVisibility(View.VISIBLE);

        fetchSeenList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void fetchSeenList() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
                .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
                .build();

        String protocol = getString(R.string.API_SERVER_PROTOCOL);
        String host = getString(R.string.API_SERVER_HOST);
        String port = getString(R.string.API_HOST_PORT);
        String endPoint = getString(R.string.MESSAGE_SEEN_LIST);
        String ah = SHA512Helper.sha512Generator(SharedPref.getAccountId(getApplicationContext()));
        String url = String.format("%s://%s:%s%s?p_id=%s&g_id=%s&m_id=%s&tokn=%s&ah=%s", protocol, host, port, endPoint,
                mProfileId, mGroupId, mMessageId, TokenSecurityUtility.getAccessToken(getApplicationContext()), ah);

        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CustomLog.getInstance().e(TAG, "exception", e);
                showFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                response.body().close();

                if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                    GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                        @Override
                        public void run() {
                            fetchSeenList();
                        }
                    }, SeenListActivity.this);
                    return;
                }

                if (!response.isSuccessful() || response.code() != HTTPStatusCodes.SUCCESS) {
                    showFailure();
                    return;
                }

                try {
                    final ArrayList<Member> members = parseMembers(new JSONObject(body).getJSONObject("data"));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showMembers(members);
                        }
                    });
                } catch (JSONException e) {
                    CustomLog.getInstance().e(TAG, "exception", e);
                    showFailure();
                }
            }
        });
    }

    private ArrayList<Member> parseMembers(JSONObject data) throws JSONException {
        ArrayMap<String, Profile> profileMap = new ArrayMap<>();
        for (Profile profile : Profile.arrayFromJson(data.getJSONArray("profiles"))) {
            profileMap.put(profile.getId(), profile);
        }

        ArrayList<Member> members = new ArrayList<>();
        JSONArray seenMembers = data.getJSONArray("members");
        for (int i = 0; i < seenMembers.length(); i++) {
            JSONObject seenMember = seenMembers.getJSONObject(i);
            Profile profile = profileMap.get(seenMember.getString("pid"));
            if (profile == null) {
                continue;
            }
            String name = profile.getId().contentEquals(mProfileId) ? "You" : profile.getProfileName();
            String pic = profile.getPic() == null ? "" : profile.getPic();
            Member member = new Member(name, "", R.drawable.avatar_profile, seenMember.getInt("type"), profile.getId(), pic);
            member.setProfileType(profile.getRoleType());
            member.setSecondaryName(profile.getChildName());
            members.add(member);
        }
        return members;
    }

    private void showMembers(ArrayList<Member> members) {
        binding.centerProgress.setVisibility(View.GONE);
        mAdapter.clearAdapter();
        mAdapter.addNewMembers(members.toArray(new Member[0]));
        mAdapter.notifyDataSetChanged();

        binding.countText.setVisibility(View.VISIBLE);
        binding.countText.setText(getString(R.string.seen_list_count, members.size()));
        binding.emptyView.setText(R.string.seen_list_empty);
        binding.emptyView.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showFailure() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.centerProgress.setVisibility(View.GONE);
                binding.emptyView.setVisibility(View.VISIBLE);
                binding.emptyView.setText(R.string.seen_list_failed);
            }
        });
    }
}
