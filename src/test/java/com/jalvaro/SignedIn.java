package com.jalvaro;

import android.content.Context;

import androidx.core.content.FileProvider;

import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.Backend;

/**
 * Test fixture: a phone signed in for real against the stand-in backend (OTP requested, read as the phone would and
 * verified), with the verify answer stored on the device as OnboardingVerifyActivity stores it. Tests of the jobs
 * behind sign-in then start from SplashScreenActivity.
 */
public final class SignedIn {

    public final String accountId;
    public final String profileId;
    public final String accessToken;

    private SignedIn(String accountId, String profileId, String accessToken) {
        this.accountId = accountId;
        this.profileId = profileId;
        this.accessToken = accessToken;
    }

    /** Signs in the phone +countryCode phone, which gets one profile named name if it has none. */
    public static SignedIn as(Context context, String countryCode, String phone, String name) throws Exception {
        // Robolectric keeps the sandbox's statics from test to test: FileProvider's cached roots would still point at
        // an earlier test's temporary directories.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Backend.start();
        String aid = Backend.accountId(countryCode, phone);
        if (aid == null) {
            aid = Backend.addAccount(countryCode, phone);
        }
        if (Backend.profilesOf(aid).isEmpty()) {
            Backend.addProfile(aid, name, 1);
        }
        JSONObject account = post("/request_otp_path", new FormBody.Builder()
                .add("c_code", countryCode).add("p_no", phone).add("e", "").add("vrsn", "1").add("client", "A").build())
                .getJSONObject("data").getJSONObject("Account");
        SharedPref.setAccount(context, account.toString());
        JSONObject data = post("/verify_otp_path_v16", new FormBody.Builder()
                .add("otp", Backend.otpFor(countryCode, phone)).add("aid", aid).add("d_id", "device")
                .add("cl", "A").add("clv", "35").add("vrsn", "1").build()).getJSONObject("data");
        TokenSecurityUtility.setRefreshToken(context, data.getString("rt"));
        TokenSecurityUtility.setAccessToken(context, data.getString("at"));
        TokenSecurityUtility.setSecret(context, data.getString("secret"));
        SharedPref.setProfile(context, aid, data.getJSONArray("Profile").toString());
        Profile[] profiles = SharedPref.getParsedProfiles(context, aid);
        SharedPref.setCurrentProfile(context, profiles[profiles.length - 1].getId());
        JSONArray groups = data.getJSONArray("Group");
        for (int j = 0; j < groups.length(); j++) {
            SharedPref.setIsGroupPluginEnabled(context, groups.getJSONObject(j).getString("_id"), groups.getJSONObject(j).optBoolean("plgn", false));
        }
        JSONArray members = data.getJSONArray("GroupMember");
        for (int i = 0; i < members.length(); i++) {
            JSONObject member = members.getJSONObject(i);
            for (int j = 0; j < groups.length(); j++) {
                if (groups.getJSONObject(j).getString("_id").equals(member.getString("gid"))) {
                    SharedPref.addGroup(context, member.getString("pid"), groups.getJSONObject(j).toString(), true);
                    SharedPref.setGroupMemberType(context, member.getString("pid"), member.getString("gid"), member.getInt("type"));
                }
            }
        }
        SharedPref.setIsPhoneNumberVerified(context, true);
        TokenSecurityUtility.setTokenExpiredTrigger(context, "1");
        SharedPref.setIsAccountVerified(context, true);
        SharedPref.setIsInterestTaken(context, true);
        return new SignedIn(aid, profiles[profiles.length - 1].getId(), data.getString("at"));
    }

    private static JSONObject post(String path, FormBody body) throws Exception {
        Request request = new Request.Builder().url("http://" + Backend.HOST + ":" + Backend.HTTP_PORT + path).post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String text = response.body().string();
            if (!response.isSuccessful()) {
                throw new IllegalStateException(path + " answered " + response.code() + ": " + text);
            }
            return new JSONObject(text);
        }
    }
}
