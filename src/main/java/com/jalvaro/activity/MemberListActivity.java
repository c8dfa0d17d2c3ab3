/*
 * Shows the members of one group page by page and lets an admin manage the group from the same
 * screen. The group and the acting profile arrive as intent extras. fetchMembersOfGroup pulls
 * pages from the server, joins the members and profiles arrays into Member objects, syncs group
 * details into SharedPref and hands each page to MemberAdapter; scroll events ask for the next
 * page while fewer members are loaded than the server total. An admin can pick, crop, compress and
 * upload a new group picture through a chain of token, signed-URL PUT and acknowledgement
 * requests, or remove it. Public methods promote, demote, delete, ban or unban members and refresh
 * the list on success, while EventBus events are received only between onStart and onStop.
 */
package com.jalvaro.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fastaccess.permission.base.PermissionHelper;
import com.fastaccess.permission.base.callback.OnPermissionCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.adapter.MemberAdapter;
import com.jalvaro.adapter.PictureUtils;
import com.jalvaro.analytics.GoogleAnalytics;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.eventbus.GroupNameChangeEvent;
import com.jalvaro.eventbus.GroupPermissionChangeEvent;
import com.jalvaro.eventbus.GroupPicChangeEvent;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.model.ErrorConstants;
import com.jalvaro.model.Group;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.Member;
import com.jalvaro.model.PaidGroupSubscriptionManager;
import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;
import com.jalvaro.tokenSecurity.GenericGetTokenUtility;
import com.jalvaro.tokenSecurity.OnSuccessfulMethodListener;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.CustomLog;
import com.jalvaro.utility.GenericMethodCallback;
import com.jalvaro.utility.Interceptors.HTTPInterceptor;
import com.jalvaro.utility.SHA512Helper;
import com.soundcloud.android.crop.Crop;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose layout comes from getLayout and which receives storage permission results from
 * PermissionHelper through the OnPermissionCallback methods near the end of the class.
 */
public class MemberListActivity extends BaseActivity implements OnPermissionCallback {
    public static final String TAG = MemberListActivity.class.getSimpleName();

    /**
     * Intent extra keys. The first two must be present in the launching intent, since onCreate
     * reads the group id from GROUP_DETAIL without a null check. All three are also sent to
     * UpdateGroupNameActivity from the menu handler.
     */
    public static final String ACTIVE_PROFILE_ID = "active_profile_id";
    public static final String GROUP_DETAIL = "group_detail";
    public static final String MEMBER_TYPE = "member_type";

    /**
     * Request code for the gallery pick started in selectImage; onActivityResult compares against
     * it to decide whether to start cropping.
     */
    public static int REQUEST_IMAGE_FILE = 1;
    public static int REQUEST_CAMERA = 0;
    /**
     * Path of the picture moving through the upload pipeline. It is set to the temp group-pic file
     * when the gallery opens, replaced by the cropped file's path after cropping, reset to the
     * temp file once the compressed JPEG is written, and finally renamed to the server's file
     * name. It is saved and restored across recreation under the "filename" key.
     */
    String mNewGroupImageTempLocal;
    Bitmap bm;
    private PopupWindow popupWindow;
    private View view;
    private String description;
    /**
     * Page size for member requests. With a server total of 20, the pages start at 0, 9 and 18.
     */
    private final Integer ITEMS_PER_PAGE = 9;
    private boolean isHideToolbarView = false, animationFlag = true;
    /**
     * mCurrentLoadPointer counts members received so far and doubles as the start index of the
     * next page. mCurrentMemberCount is the server's "total". Paging continues only while the
     * pointer is below the total.
     */
    private Integer mCurrentLoadPointer = 0, mCurrentMemberCount = 0;
    /**
     * Set when a page request is sent and cleared when it ends, so repeated scroll callbacks at
     * the end of the list do not send duplicate requests for the same start index.
     */
    private boolean mIsLoadingMore = false;
    private String mActiveProfileId;
    private Group mActiveGroup;
    /**
     * True while the picture popup still has to be built. ImageShow creates the popup only then,
     * and sets the flag back to true after dismissing it.
     */
    private boolean flag = true;
    /**
     * The decoded picture set as the app bar background after a successful upload; drawable wraps
     * it.
     */
    Bitmap bitmap;
    private Drawable drawable;
    /**
     * This profile's role in the group as stored in SharedPref. It is compared against the admin
     * constant to enable picture editing and the edit menu, and it is passed to the adapter.
     */
    int mCurrentMemberType;
    /**
     * Registration against the default bus happens in onStart and onStop, so the onEvent handlers
     * run only while the activity is started.
     */
    private EventBus mEventBus = EventBus.getDefault();
    /**
     * Holds the loaded members. It is built with an empty list in onCreate and filled page by page
     * through onItemsLoadComplete.
     */
    MemberAdapter mMemberAdapter;
    /**
     * The annotated views are filled in by ButterKnife.bind in onCreate and are null before that
     * call.
     */
    @BindView(R.id.memberListToolbar)
    Toolbar mMemberListToolbar;
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.contactRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.centerProgress)
    FrameLayout middleProgressFrameLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.progress)
    FrameLayout bottomProgressFrameLayout;
    @BindView(R.id.bgheader)
    ImageView mToolbarImage;
    /**
     * File name the server assigns for the uploaded picture. It is read from the upload-token
     * response and passed on to rename the local temp file.
     */
    private String resFileName;
    private Menu menu;
    private PermissionHelper permissionHelper;
    /**
     * Whether storage write permission is known to be held. It is set directly below API 23 and
     * otherwise only from the granted and pre-granted callbacks. selectImage shows nothing while
     * it is false.
     */
    private boolean mStoragePermissionForMarshmellow = false;
    private String[] mRequiredPermission = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * One dialog shared by the explanation and permanently-declined paths. It is created once, and
     * its message and positive button are overwritten before each show.
     */
    private AlertDialog mBuilder;

    //Functions

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_member_list;
    }

    /**
     * Setup order matters. The saved temp path is restored first, and views are bound before any
     * view call. The group is read from the intent before anything that needs its id. The adapter
     * and scroll listener are attached before the first page request, so its result has somewhere
     * to go.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager display = this.getWindowManager();
        int pic_width = display.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(pic_width, 210, 0, 0);
        // Restores the picture path stored by onSaveInstanceState, so the in-progress picture path
        // survives recreation of the activity.
        if (savedInstanceState != null) {
            mNewGroupImageTempLocal = savedInstanceState.getString("filename");
        }

        // Must precede every use of the bound fields below, which are null until this call.
        ButterKnife.bind(this);

        mMemberListToolbar.setTitle(getString(R.string.member_list_activity_toolbar_title));
        mMemberListToolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        mMemberListToolbar.showOverflowMenu();
        Intent memberListIntent = getIntent();

        // Helper bound to this activity. Its results come back through the OnPermissionCallback
        // methods, and onRequestPermissionsResult forwards the system callback to it.
        permissionHelper = PermissionHelper.getInstance(this);

        // Below API 23, storage permission is granted at install time. The flag is therefore set
        // up front, and selectImage never waits on a callback.
        if (Build.VERSION.SDK_INT < 23) {
            mStoragePermissionForMarshmellow = true;
        }
        // Both extras are required: a missing GROUP_DETAIL makes the getId call in the following
        // statement throw.
        mActiveProfileId = memberListIntent.getStringExtra(ACTIVE_PROFILE_ID);
        mActiveGroup = memberListIntent.getParcelableExtra(GROUP_DETAIL);

        //Find the type of current Member in the group
        mCurrentMemberType = SharedPref.getGroupMemberType(this, mActiveProfileId, mActiveGroup.getId());

        // The title starts with the name from the intent; the GroupNameChangeEvent handler
        // replaces it when the name is edited.
        mCollapsingToolbarLayout.setTitle(mActiveGroup.getName());
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.colorWhite));
        mCollapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.colorWhite));
        mCollapsingToolbarLayout.setContentScrimColor(getResources().getColor(R.color.toolbarBackgroundColor));
        mCollapsingToolbarLayout.setStatusBarScrimColor(getResources().getColor(R.color.toolbarBackgroundColor));
        // Loading ToolBar Image
        renderGroupPic();

        // Cached description read once here. It is passed to the adapter and to
        // UpdateGroupNameActivity, and this field is not reassigned anywhere in the class.
        description = SharedPref.getGroupDescription(this, mActiveGroup.getId());

        // Only admins get the app-bar click that opens the picture chooser; for other roles the
        // bar has no click action set here.
        if (mCurrentMemberType == Eckovation.GROUP_MEMBER_TYPE.ADMIN) {
            mAppBarLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageShow();
                }
            });
        }

        // Registers the toolbar as the action bar, so onCreateOptionsMenu inflates its items into
        // it.
        setSupportActionBar(mMemberListToolbar);

        // From API 21 the window draws its own status bar background. This lets the status bar
        // take the primary dark colour instead of staying translucent.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        mMemberListToolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
        // Any earlier listener is cleared. Back navigation is then routed to onBackPressed, which
        // opens the group chat screen.
        mMemberListToolbar.setNavigationOnClickListener(null);
        mMemberListToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The adapter gets the profile, role, group id, description and group so its rows can act
        // on members. It starts empty and is filled by onItemsLoadComplete.
        mMemberAdapter = new MemberAdapter(this, mActiveProfileId, mCurrentMemberType, mActiveGroup.getId(), new ArrayList<Member>(),description,mActiveGroup);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Declares that changes in the adapter's contents do not change the RecyclerView's own
        // size, letting it skip a full layout pass on item changes.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mMemberAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Reads back the manager set just above; the cast holds because a LinearLayoutManager was
        // installed.
        final LinearLayoutManager layoutManager = ((LinearLayoutManager) mRecyclerView.getLayoutManager());
        // One-element array, so the anonymous listener can write to a captured final local.
        final int[] scroll_position = new int[]{0};

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When the last fully visible row reaches the final adapter position and more
                // members exist, the bottom spinner shows and the next page is requested, unless
                // one is in flight. With 9 rows loaded and a total of 20, position 8 >= 8 and 9 <
                // 20 trigger a fetch at start 9; once the pointer reaches 20 the spinner hides
                // instead. With an empty list both sides are -1, and with a total of 0 the spinner
                // stays hidden.
                scroll_position[0] = layoutManager.findLastCompletelyVisibleItemPosition();
                layoutManager.findFirstCompletelyVisibleItemPosition();
                if (scroll_position[0] >= (mMemberAdapter.getItemCount() - 1)) {
                    if (mCurrentLoadPointer < mCurrentMemberCount) {
                        bottomProgressFrameLayout.setVisibility(View.VISIBLE);
                        if (!mIsLoadingMore)
                            fetchMembersOfGroup(mActiveGroup.getId(), mActiveProfileId, mCurrentLoadPointer, ITEMS_PER_PAGE, false);
                    } else bottomProgressFrameLayout.setVisibility(View.GONE);
                } else if (scroll_position[0] < (mMemberAdapter.getItemCount() - 1)) {
                    bottomProgressFrameLayout.setVisibility(View.GONE);
                }
            }
        });
        // Fires a plugin request for this group. Both callbacks are empty, so its outcome does not
        // affect this screen.
        ServerInterface.silentGroupPluginCall(this, mActiveProfileId, mActiveGroup.getId(), new GenericMethodCallback() {
                    @Override
                    public void run(Object... parameters) {

                    }
                }, new GenericMethodCallback() {
                    @Override
                    public void run(Object... parameters) {

                    }
                }
        );
        // First page: start at the pointer's initial 0, nine members, append mode.
        fetchMembersOfGroup(mActiveGroup.getId(), mActiveProfileId, mCurrentLoadPointer, ITEMS_PER_PAGE, false);
        // Attaches the menu click handler; the menu items themselves come from
        // onCreateOptionsMenu.
        setToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void renderGroupPic() {
        /**
         * Loads the stored group picture into the toolbar image
         */
        String group_pic_url = SharedPref.getGroupPictureUrl(this, mActiveGroup.getId());
        // Loads the stored URL into the header image. The empty-group drawable covers both the
        // wait and a failed load, and centerInside keeps the whole picture visible without
        // cropping it.
        GlideApp.with(this)
                .load(group_pic_url)
                .placeholder(R.drawable.ic_empty_group_rect)
                .centerInside()
                .error(R.drawable.ic_empty_group_rect)
                .into(mToolbarImage);
    }

    /**
     * EventBus handler. Only events for this group reload the header, and the view work is posted
     * to the UI thread because the event may arrive on another thread.
     */
    public void onEvent(GroupPicChangeEvent groupPicChangeEvent) {
        if (groupPicChangeEvent.getGid().equals(mActiveGroup.getId())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAppBarLayout.invalidate();
                    renderGroupPic();
                }
            });
        }

    }

    /**
     * Re-reads the group from SharedPref rather than the event, and skips the update when no
     * stored group is found for this profile.
     */
    public void onEvent(GroupNameChangeEvent groupNameChangeEvent) {
        if (groupNameChangeEvent.getGid().equals(mActiveGroup.getId())) {
            final Group updated_group = SharedPref.getSpecificGroup(this, mActiveProfileId, groupNameChangeEvent.getGid());
            if (updated_group != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mCollapsingToolbarLayout.setTitle(updated_group.getName());
                        mAppBarLayout.invalidate();
                    }
                });
            }
        }

    }

    /**
     * Registering here pairs with unregistering in onStop; events posted while the activity is
     * stopped are not delivered to this instance.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mEventBus.register(this);
    }

    @Override
    protected void onStop() {
        // Unregistering before super stops the bus from calling the handlers once the activity is
        // stopping.
        mEventBus.unregister(this);
        super.onStop();
    }

    /**
     * Fetches a page of group members from the server
     *
     * @param gid          - groupId
     * @param startIndex   - from which index to call the members
     * @param is_refresh   - to check whether to refresh or not
     * @param pid          - profileId
     * @param num_to_fetch - how many members to fetch
     */
    private void fetchMembersOfGroup(final String gid, final String pid, final Integer startIndex, final Integer num_to_fetch, final Boolean is_refresh) {
        // With no network the method only shows a snackbar and returns, leaving the loading flag
        // and both spinners as they were.
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!Eckovation.isNetworkAvailable(connectivityManager)) {
            Eckovation.showErrorSnackBar(this, "No Connection!");
            return;
        }

        // Set before the request so scroll events during it skip fetching. The failure,
        // parse-error and generic-error paths reset it directly, and success clears it through
        // onItemsLoadComplete.
        mIsLoadingMore = true;
        // The centre spinner shows only while nothing has been loaded; later pages rely on the
        // bottom spinner. On a refresh the pointer is still non-zero when this runs, so the centre
        // spinner stays hidden.
        if (mCurrentLoadPointer == 0)
            middleProgressFrameLayout.setVisibility(View.VISIBLE);

        // Builds a new client for each request, with connect, read and write timeouts taken from
        // integer resources and the app's network interceptor attached.
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS).addNetworkInterceptor(new HTTPInterceptor()).readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS).writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS).build();

        String PROTOCOL = getString(R.string.API_SERVER_PROTOCOL);
        String HOSTNAME = getString(R.string.API_SERVER_HOST);
        String PORT = getString(R.string.API_HOST_PORT);
        getString(R.string.API_VERSION);
        String END_POINT = getString(R.string.GROUPMEMBER_LIST_V16);
        // SHA-512 of the stored account id, sent as the ah parameter with every server request in
        // this class except the signed-URL upload.
        final String ah = SHA512Helper.sha512Generator(SharedPref.getAccountId(getApplicationContext()));
        // All parameters travel in the query string: profile, group, access token, start index,
        // page size and the account hash. For the second page this gives start=9 and ipp=9.
        String url = String.format("%s://%s:%s%s?p_id=%s&g_id=%s&tokn=%s&start=%s&ipp=%s&ah=%s", PROTOCOL, HOSTNAME, PORT, END_POINT, pid, gid, TokenSecurityUtility.getAccessToken(getApplicationContext()), startIndex.toString(), num_to_fetch.toString(), ah);
        Request request = new Request.Builder().url(url).build();
        // enqueue runs the call on OkHttp's dispatcher threads. Both callbacks below therefore run
        // off the main thread, and their view changes are posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "exception", e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mIsLoadingMore = false;
                        Eckovation.showErrorSnackBar(MemberListActivity.this, "Failed to load! Try again!");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response body can be read only once, so it is kept as a string for parsing and
                // for the error branches.
                String body = response.body().string();
                response.body().close();
                CustomLog.getInstance().d(TAG, " Plugin response:" + body);

                // Only a successful status equal to the app's SUCCESS code is parsed as a page.
                // Paid-group statuses and everything else fall through to the branches below.
                if (response.isSuccessful() && response.code() == HTTPStatusCodes.SUCCESS) {
                    //successful query
                    try {
                        JSONObject query_response = new JSONObject(body);
                        // Expected shape: data.total holds the member count, data.members holds
                        // entries with pid, gid and type, and data.profiles holds entries with
                        // _id, aid, nam, cnam, role and ppic. getString and getInt throw on a
                        // missing key, which sends the whole page to the outer catch and drops it.
                        Integer num_of_members = query_response.getJSONObject("data").getInt("total");
                        JSONArray members = query_response.getJSONObject("data").getJSONArray("members");
                        JSONArray profiles = query_response.getJSONObject("data").getJSONArray("profiles");

                        //create map of  profiles id and its corresponding  profile info
                        ArrayMap<String, Profile> profileMap = new ArrayMap<>();

                        // Profiles are indexed by id first, so each member can be joined to its
                        // profile with one map lookup.
                        for (int i = 0; i < profiles.length(); i++) {
                            JSONObject profile = profiles.getJSONObject(i);
                            String member_profile_id = profile.getString("_id");
                            profile.getString("aid");
                            String member_name = profile.getString("nam");
                            String child_name = profile.getString("cnam");
                            Integer role = profile.getInt("role");
                            String pic_name = profile.getString("ppic");
                            final Profile profile_obj = new Profile(member_profile_id, member_name, role, pic_name);
                            profile_obj.setChildName(child_name);
                            profileMap.put(member_profile_id, profile_obj);
                            //add phone number to profile
                            if (profile.optString("m", null) != null) {
                                // The phone number is optional and is copied only when the "m" key
                                // yields a value.
                                profile_obj.setPhoneNumber(profile.optString("m", null));
                            }
                        }

                        // Members in server order, one for each member whose profile was returned.
                        ArrayList<Member> new_members = new ArrayList<>();

                        for (int i = 0; i < members.length(); i++) {
                            JSONObject member = members.getJSONObject(i);
                            String profile_id = member.getString("pid");
                            member.getString("gid");
                            Integer type = member.getInt("type");

                            // A member without a matching profile is skipped. It still counts
                            // toward the pointer below, because the pointer advances by the raw
                            // length of the members array.
                            if (profileMap.containsKey(profile_id)) {
                                final Profile curr_profile = profileMap.get(profile_id);
                                String profile_name = curr_profile.getProfileName();
                                // The viewer's own row is labelled "You", and the type the server
                                // reports for it is written back to SharedPref.
                                if (profile_id.contentEquals(mActiveProfileId)) {
                                    profile_name = "You";
                                    SharedPref.setGroupMemberType(getApplicationContext(), profile_id, mActiveGroup.getId(), type);
                                }
                                final Member added_member = new Member(profile_name, "", R.drawable.avatar_profile, type, profile_id, curr_profile.getPic());
                                added_member.setProfileType(curr_profile.getRoleType());
                                added_member.setSecondaryName(curr_profile.getChildName());
                                //add a phone number for member
                                if (!curr_profile.getPhoneNumber().isEmpty()) {
                                    added_member.setPhoneNumber(curr_profile.getPhoneNumber());
                                }
                                new_members.add(added_member);
                            }

                        }
                        // On a refresh the pointer restarts at zero, so afterwards it equals the
                        // size of the first page alone.
                        if (is_refresh)
                            mCurrentLoadPointer = 0;

                        // With a pointer of 9 and a page of 9 members this gives 18; with a total
                        // of 20, the next scroll asks for start 18.
                        mCurrentLoadPointer += members.length();
                        mCurrentMemberCount = num_of_members;
                        // The server total is also cached in SharedPref under this group's id.
                        SharedPref.setGroupMembersCount(MemberListActivity.this, mActiveGroup.getId(), num_of_members);
                        // A separate try: a malformed or partial group block is logged and skipped
                        // without losing the member page parsed above.
                        try {
                            if (query_response.getJSONObject("data").has("group")) {
                                JSONObject group_detail = query_response.getJSONObject("data").getJSONObject("group");
                                Log.d("visiData", "onResponse: " + group_detail.toString(1));
                                String server_gid = group_detail.getString("_id");
                                String gpic = group_detail.getString("gpic");
                                Boolean group_type = group_detail.getBoolean("gtyp");
                                Integer member_type = query_response.getJSONObject("data").getInt("mtyp");
                                Boolean plugin_enabled = group_detail.getBoolean("plgn");
                                // This local shadows the description field. A changed description
                                // therefore reaches SharedPref and the adapter, but not the field
                                // that is passed to UpdateGroupNameActivity.
                                String description = group_detail.optString("desc");
                                Boolean local_enabled_status = SharedPref.getIsGroupPluginEnabled(MemberListActivity.this, server_gid);
                                Boolean local_group_type = SharedPref.getGroupType(MemberListActivity.this, pid, server_gid);
                                String local_gpic = SharedPref.getGroupPictureUrl(MemberListActivity.this, server_gid);
                                Integer local_member_type = SharedPref.getGroupMemberType(MemberListActivity.this, pid, server_gid);
                                String local_description = SharedPref.getGroupDescription(MemberListActivity.this, server_gid);
                                // Each stored value is compared with the server's and written only
                                // when they differ. This keeps SharedPref in line with the server
                                // for group type, picture, role, plugin state and description.
                                if (local_group_type != group_type) {
                                    SharedPref.setGroupType(MemberListActivity.this, pid, gid, group_type);
                                }

                                if (!local_gpic.contentEquals(gpic)) {
                                    SharedPref.setGroupPictureUrl(MemberListActivity.this, gid, gpic);
                                }

                                if (local_member_type != member_type) {
                                    SharedPref.setGroupMemberType(MemberListActivity.this, pid, server_gid, member_type);
                                }

                                CustomLog.getInstance().d(TAG, " Local plugin state= [" + local_enabled_status + "], server plugin state=[" + plugin_enabled + "]");
                                if (local_enabled_status != plugin_enabled) {
                                    SharedPref.setIsGroupPluginEnabled(MemberListActivity.this, server_gid, plugin_enabled);
                                }

                                if (!local_description.equals(description)) {
                                    SharedPref.setGroupDescription(MemberListActivity.this, server_gid, description);
                                    mMemberAdapter.setDescription(description);
                                }
                            }
                        } catch (JSONException exception) {
                            CustomLog.getInstance().d(TAG, " Plugin response:" + query_response.toString());
                            CustomLog.getInstance().d(TAG, exception.getMessage());
                        }

                        // Hands the page to the adapter, then hides the first-load spinner.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onItemsLoadComplete(new_members.toArray(new Member[new_members.size()]), is_refresh);
                                middleProgressFrameLayout.setVisibility(View.GONE);
                                mMemberAdapter.notifyDataSetChanged();
                            }
                        });

                    } catch (JSONException e) {
                        // A body that cannot be read as a page clears the loading state, so the
                        // user can scroll again to retry.
                        CustomLog.getInstance().e(TAG, "Plugin exception", e);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mIsLoadingMore = false;
                                middleProgressFrameLayout.setVisibility(View.GONE);
                            }
                        });
                        Eckovation.showErrorSnackBar(MemberListActivity.this, "Failed to load! Try again!");
                    }
                } else if (response.code() == HTTPStatusCodes.PAID_GROUP_SUBSCRIPTION_REQUIRED) {

                    // A group that needs a subscription is recorded as not yet subscribed. The
                    // popup's callback opens the showcase screen with the profile, group, name and
                    // showcase URL, then closes this screen.
                    final String showcaseUrl = PaidGroupSubscriptionManager.getGroupShowcaseUrl(MemberListActivity.this, mActiveProfileId, mActiveGroup.getId());
                    PaidGroupSubscriptionManager.setCurrentSubscription(MemberListActivity.this, mActiveProfileId, mActiveGroup.getId(), showcaseUrl, PaidGroupSubscriptionManager.NOT_YET_SUBSCRIBED);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Eckovation.showGroupSubscriptionRequiredPopup(MemberListActivity.this, new GenericMethodCallback() {
                                @Override
                                public void run(Object... objects) {
                                    Intent showCaseIntent = new Intent(MemberListActivity.this, PaidGroupShowcaseView.class);
                                    showCaseIntent.putExtra("profile_id", mActiveProfileId);
                                    showCaseIntent.putExtra("group_id", mActiveGroup.getId());
                                    showCaseIntent.putExtra("group_name", mActiveGroup.getName());
                                    showCaseIntent.putExtra("showcase_url", showcaseUrl);
                                    startActivity(showCaseIntent);
                                    finish();
                                }
                            });
                        }
                    });


                } else if (response.code() == HTTPStatusCodes.PAID_GROUP_SUBSCRIPTION_EXPIRED) {
                    // Same flow as the unsubscribed case, except that the recorded state is
                    // expired and the expired popup is shown.
                    final String showcaseUrl = PaidGroupSubscriptionManager.getGroupShowcaseUrl(MemberListActivity.this, mActiveProfileId, mActiveGroup.getId());
                    PaidGroupSubscriptionManager.setCurrentSubscription(MemberListActivity.this, mActiveProfileId, mActiveGroup.getId(), showcaseUrl, PaidGroupSubscriptionManager.EXPIRED);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Eckovation.showGroupSubscriptionExpiredPopup(MemberListActivity.this, new GenericMethodCallback() {
                                @Override
                                public void run(Object... objects) {
                                    Intent showCaseIntent = new Intent(MemberListActivity.this, PaidGroupShowcaseView.class);
                                    showCaseIntent.putExtra("profile_id", mActiveProfileId);
                                    showCaseIntent.putExtra("group_id", mActiveGroup.getId());
                                    showCaseIntent.putExtra("group_name", mActiveGroup.getName());
                                    showCaseIntent.putExtra("showcase_url", showcaseUrl);
                                    startActivity(showCaseIntent);
                                    finish();
                                }
                            });
                        }
                    });

                } else {

                    //unsuccessful query
                    try {
                        // The error body's code field defaults to 0 when absent. A body that is
                        // not JSON goes to the catch and is treated as a generic failure.
                        JSONObject responseJson = new JSONObject(body);
                        int code = responseJson.optInt("code", 0);
                        // A ban is detected from the body's code, while token expiry below is
                        // decided by the HTTP status.
                        if (code == ErrorConstants.USER_IS_BANNED_IN_THE_GROUP) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new MaterialDialog.Builder(MemberListActivity.this)
                                            .title("Banned")
                                            .content("You cannot see the member list because you have been banned from this group!")
                                            .positiveText("Ok")
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    MemberListActivity.this.finish();
                                                }
                                            })
                                            .show();

                                }
                            });
                        } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                            // After a new token is obtained, the same page is requested again from
                            // the current pointer in append mode. The loading flag stays set until
                            // that retry finishes.
                            GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                                @Override
                                public void run() {
                                    fetchMembersOfGroup(mActiveGroup.getId(), mActiveProfileId, mCurrentLoadPointer, ITEMS_PER_PAGE, false);
                                }
                            }, MemberListActivity.this);
                        } else {
                            // Any other error ends the load and shows the retry message.
                            Log.e(TAG, "Query to the server wasn't successful" + body);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mIsLoadingMore = false;
                                    middleProgressFrameLayout.setVisibility(View.GONE);
                                }
                            });
                            Eckovation.showErrorSnackBar(MemberListActivity.this, "Failed to load! Try again!");
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "Query to the server wasn't successful" + body);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mIsLoadingMore = false;
                                middleProgressFrameLayout.setVisibility(View.GONE);
                            }
                        });
                        Eckovation.showErrorSnackBar(MemberListActivity.this, "Failed to load! Try again!");
                    }
                }
            }
        });

    }

    /**
     * refresh the data by calling the fetch members
     */
    void refreshItems() {
        // Reloads from index 0 with is_refresh set, so the adapter is cleared and replaced with
        // the first page when the result arrives. Member actions and permission events in this
        // class call it.
        fetchMembersOfGroup(mActiveGroup.getId(), mActiveProfileId, 0, ITEMS_PER_PAGE, true);
    }

    /**
     * Called when the fetch members of group completes and returns the member list
     *
     * @param newItems   - members that have been fetched from the server
     * @param is_refresh - whether to clear the current list and create a new list
     */
    void onItemsLoadComplete(Member[] newItems, Boolean is_refresh) {
        // Update UI

        /**
         * Hides the progress bar
         */
        bottomProgressFrameLayout.setVisibility(View.GONE);
        // Clearing the flag here lets the scroll listener request the next page.
        mIsLoadingMore = false;
        /**
         * clears the adapter dataset to prepare a new list
         */

        if (is_refresh)
            mMemberAdapter.clearAdapter();
        /**
         * notifies the adapter that we have more data to show
         */
        mMemberAdapter.addNewMembers(newItems);
        mMemberAdapter.notifyDataSetChanged();
    }


    /**
     * Returns true when the temp group-picture file is gone afterwards: true if it never existed,
     * otherwise the result of delete. The callers in this class ignore the return value.
     */
    private boolean deleteIfExists() {

        final File delete_candidate = Eckovation.getTemporaryGroupPicFile(this, mActiveGroup.getId());

        if (delete_candidate.exists()) {
            return delete_candidate.delete();
        } else {
            return true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(outState);
        // Save the path of the temporary group picture
        outState.putString("filename", mNewGroupImageTempLocal);

    }

    /**
     * Asks for storage permission first. The chooser shows only once the permission flag is true,
     * and it offers "Remove picture" only when a group picture URL is stored.
     */
    private void selectImage() {
        // The request result arrives through the OnPermissionCallback methods, which set the flag
        // checked next.
        permissionHelper.setForceAccepting(false).request(mRequiredPermission);
        //Prevent gallery access if storage write permission is not allowed
        if (!mStoragePermissionForMarshmellow) {
            return;
        }

        // The labels double as dispatch keys: the click handlers compare the chosen label text, so
        // renaming an item needs the same change in the matching branch.
        final CharSequence[] items_with_grouppic = {"Choose from Library",
                "Remove picture", "Cancel"};
        final CharSequence[] items_without_grouppic = {"Choose from Library",
                "Cancel"};

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                this);
        builder.setTitle("Add Photo!");

        // A null or empty stored URL means there is no picture to remove, so the shorter list is
        // used.
        String group_pic_url = SharedPref.getGroupPictureUrl(this, mActiveGroup.getId());
        if (group_pic_url == null || group_pic_url.isEmpty()) {
            builder.setItems(items_without_grouppic,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {

                            // Before the picker opens, the temp file path is recorded and passed
                            // as the output extra. Square aspect and the capture size from
                            // resources are requested as output dimensions.
                            if (items_without_grouppic[item]
                                    .equals("Choose from Library")) {
                                final File new_location = Eckovation.getTemporaryGroupPicFile(MemberListActivity.this, mActiveGroup.getId());
                                mNewGroupImageTempLocal = new_location.getAbsolutePath();
                                Intent i = new Intent(
                                        Intent.ACTION_PICK,
                                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                i.setType("image/jpg");
                                i.putExtra("outputX", getResources().getInteger(R.integer.profile_pic_capture_size));
                                i.putExtra("outputY", getResources().getInteger(R.integer.profile_pic_capture_size));
                                i.putExtra("aspectX", 1);
                                i.putExtra("aspectY", 1);
                                i.putExtra("output", Uri.fromFile(new_location));
                                i.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                                startActivityForResult(i,
                                        REQUEST_IMAGE_FILE);
                            } else if (items_without_grouppic[item]
                                    .equals("Cancel")) {
                                dialog.dismiss();
                            }

                        }

                    });

        } else {
            // Same picker setup as the branch above, plus a remove option.
            builder.setItems(items_with_grouppic,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {

                            if (items_with_grouppic[item]
                                    .equals("Choose from Library")) {
                                final File new_location = Eckovation.getTemporaryGroupPicFile(MemberListActivity.this, mActiveGroup.getId());
                                mNewGroupImageTempLocal = new_location.getAbsolutePath();
                                Intent i = new Intent(
                                        Intent.ACTION_PICK,
                                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                i.setType("image/jpg");
                                i.putExtra("outputX", getResources().getInteger(R.integer.profile_pic_capture_size));
                                i.putExtra("outputY", getResources().getInteger(R.integer.profile_pic_capture_size));
                                i.putExtra("aspectX", 1);
                                i.putExtra("aspectY", 1);
                                i.putExtra("output", Uri.fromFile(new_location));
                                i.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                                startActivityForResult(i,
                                        REQUEST_IMAGE_FILE);

                            } else if (items_with_grouppic[item]
                                    .equals("Remove picture")) {
                                // The remove request starts after the chooser closes and shows its
                                // own progress dialog.
                                dialog.dismiss();
                                removeGroupPicFromServer();
                            } else if (items_with_grouppic[item]
                                    .equals("Cancel")) {
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }

                        }
                    });

        }

        builder.show();

    }

    /**
     * Runs on an admin's app-bar click. It opens the picture chooser, then prepares a popup view
     * that reuses the app bar's background and whose image also opens the chooser.
     */
    @SuppressLint("InflateParams")
    private void ImageShow() {
        selectImage();
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.dialogpicshow, null, false);

        if (Build.VERSION.SDK_INT >= 16) {
            //noinspection deprecation
            view.setBackground(mAppBarLayout.getBackground());
        }
        // The popup is built only on the first call or after a dismissal has reset the flag; it is
        // full width with a fixed height.
        if (flag) {
            popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, 800);
            popupWindow.setOutsideTouchable(true);
            flag = false;
        }
        ImageView image = (ImageView) view.findViewById(R.id.nameEdit);
        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectImage();
            }
        });
        // A showing popup is dismissed and the flag reset, so the next call rebuilds it.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            flag = true;
        }

    }

    /**
     * Removes the group picture on the server with a PUT carrying profile, group, token and
     * account hash. On success the stored URL is emptied and the header falls back to the
     * placeholder avatar.
     */
    private void removeGroupPicFromServer() {
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!Eckovation.isNetworkAvailable(connectivityManager)) {
            Eckovation.showErrorSnackBar(this, getString(R.string.no_internet_found_longer));
            //delete the temporary group pic
            deleteIfExists();
            return;
        }

        // The progress dialog is captured by the callbacks, which dismiss it when the request
        // ends.
        final MaterialDialog dialog = showGroupPicRemovingNotification();


        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS).addNetworkInterceptor(new HTTPInterceptor()).readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS).writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS).build();

        String PROTOCOL = getString(R.string.API_SERVER_PROTOCOL);
        String HOSTNAME = getString(R.string.API_SERVER_HOST);
        String PORT = getString(R.string.API_HOST_PORT);
        getString(R.string.API_VERSION);
        String END_POINT = getString(R.string.GROUPPIC_REMOVE);
        final String pid = mActiveProfileId;
        final String gid = mActiveGroup.getId();
        final String ah = SHA512Helper.sha512Generator(SharedPref.getAccountId(getApplicationContext()));
        final String tokn = TokenSecurityUtility.getAccessToken(getApplicationContext());
        String url = String.format("%s://%s:%s%s", PROTOCOL, HOSTNAME, PORT, END_POINT);
        // The JSON body is built by string formatting, so each value is inserted as it is, without
        // escaping.
        String post_data = String.format("{\"p_id\" : \"%s\",\"g_id\" : \"%s\",\"tokn\" : \"%s\",\"ah\" : \"%s\"}", pid, gid, tokn, ah);
        RequestBody body = RequestBody.create(JSON, post_data);
        Request request = new Request.Builder().url(url).put(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "exception", e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.failed_group_image_remove_processing));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any 2xx counts as success, and the body is not read.
                if (response.isSuccessful()) {
                    SharedPref.setGroupPictureUrl(MemberListActivity.this, gid, "");//after success empty the link of pic in shared pref
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Setting the app bar background shows the placeholder avatar in place
                            // of the old picture.
                            mAppBarLayout.setBackgroundDrawable(ContextCompat.getDrawable(MemberListActivity.this, R.mipmap.placeholder_group_avatar));
                            dialog.dismiss();
                        }
                    });

                    // The picture change is reported to analytics only after the server accepts
                    // it.
                    GoogleAnalytics.trackChangeGroupPicture(MemberListActivity.this);

                } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                    // The dialog is dismissed here, and the whole method runs again after the
                    // token refresh, which creates a new dialog.
                    dialog.dismiss();
                    GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                        @Override
                        public void run() {
                            removeGroupPicFromServer();
                        }
                    }, MemberListActivity.this);

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.failed_group_image_remove_processing));
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends a PUT to the admin-remove endpoint. A successful reply refreshes the list, token
     * expiry reruns the call with the same arguments, and other failures show a snackbar.
     */
    public void removeGroupAdmin(final String current_admin_id, final String new_admin_id, final String group_id) {

        GoogleAnalytics.trackRemoveAdmin(this);
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!Eckovation.isNetworkAvailable(connectivityManager)) {
            Eckovation.showErrorSnackBar(this, getString(R.string.no_internet_found_longer));
            //delete the temporary group pic
            deleteIfExists();
            return;
        }

        final MaterialDialog dialog = showGroupAdminAddingNotification();


        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS).addNetworkInterceptor(new HTTPInterceptor()).readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS).writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS).build();

        String PROTOCOL = getString(R.string.API_SERVER_PROTOCOL);
        String HOSTNAME = getString(R.string.API_SERVER_HOST);
        String PORT = getString(R.string.API_HOST_PORT);
        getString(R.string.API_VERSION);
        String END_POINT = getString(R.string.GROUP_ADMIN_REMOVE);
        final String ah = SHA512Helper.sha512Generator(SharedPref.getAccountId(getApplicationContext()));
        final String tokn = TokenSecurityUtility.getAccessToken(getApplicationContext());
        String url = String.format("%s://%s:%s%s", PROTOCOL, HOSTNAME, PORT, END_POINT);
        // p_id receives new_admin_id and admin_id receives current_admin_id; makeGroupAdmin builds
        // the same payload for a different endpoint.
        String post_data = String.format("{\"p_id\" : \"%s\",\"g_id\" : \"%s\",\"admin_id\" : \"%s\",\"tokn\" : \"%s\",\"ah\" : \"%s\"}", new_admin_id, group_id, current_admin_id, tokn, ah);
        RequestBody body = RequestBody.create(JSON, post_data);
        Request request = new Request.Builder().url(url).put(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "exception", e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        deleteIfExists();
                        Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.failed_group_admin_remove));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and closed without being parsed, so only the status code
                // decides the outcome.
                response.body().string();
                response.body().close();
                if (response.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            // The refresh reloads the first page so that role changes appear in
                            // the list.
                            refreshItems();
                            Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.successful_group_admin_remove));
                        }
                    });

                } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                    dialog.dismiss();
                    GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                        @Override
                        public void run() {
                            removeGroupAdmin(current_admin_id, new_admin_id, group_id);
                        }
                    }, MemberListActivity.this);

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.failed_group_admin_remove));
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends a PUT to the admin-add endpoint with the same payload shape as removeGroupAdmin.
     * Unlike that method, it parses the reply body to recognise the server's app-version-too-low
     * code.
     */
    public void makeGroupAdmin(final String current_admin_id, final String new_admin_id, final String group_id) {
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        GoogleAnalytics.trackMakeAdmin(this);

        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!Eckovation.isNetworkAvailable(connectivityManager)) {
            Eckovation.showErrorSnackBar(this, getString(R.string.no_internet_found_longer));
            //delete the temporary group pic
            deleteIfExists();
            return;
        }

        final MaterialDialog dialog = showGroupAdminAddingNotification();


        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS).addNetworkInterceptor(new HTTPInterceptor()).readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS).writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS).build();

        String PROTOCOL = getString(R.string.API_SERVER_PROTOCOL);
        String HOSTNAME = getString(R.string.API_SERVER_HOST);
        String PORT = getString(R.string.API_HOST_PORT);
        getString(R.string.API_VERSION);
        String END_POINT = getString(R.string.GROUP_ADMIN_ADD);
        final String ah = SHA512Helper.sha512Generator(SharedPref.getAccountId(getApplicationContext()));
        final String tokn = TokenSecurityUtility.getAccessToken(getApplicationContext());
        String url = String.format("%s://%s:%s%s", PROTOCOL, HOSTNAME, PORT, END_POINT);
        String post_data = String.format("{\"p_id\" : \"%s\",\"g_id\" : \"%s\",\"admin_id\" : \"%s\",\"tokn\" : \"%s\",\"ah\" : \"%s\"}", new_admin_id, group_id, current_admin_id, tokn, ah);
        RequestBody body = RequestBody.create(JSON, post_data);
        Request request = new Request.Builder().url(url).put(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "exception", e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        deleteIfExists();
                        Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.failed_group_admin_add));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                response.body().close();
                try {
                    // The body is parsed before the status is checked. A reply that is not JSON
                    // therefore lands in the catch and is shown as a failure whatever its status.
                    final JSONObject error = new JSONObject(result);
                    if (response.isSuccessful()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                refreshItems();
                                Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.successful_group_admin_add));
                            }
                        });
                    } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                        dialog.dismiss();
                        GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                            @Override
                            public void run() {
                                makeGroupAdmin(current_admin_id, new_admin_id, group_id);
                            }
                        }, MemberListActivity.this);

                    } else if (error.getInt("code") == ErrorConstants.MOBILE_APP_VERSION_TOO_LOW) {

                        // Version-too-low gets a dialog instead of a snackbar. The code is checked
                        // only after success and token expiry, and a reply without a code field
                        // throws into the catch.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorDialog(
                                        MemberListActivity.this,
                                        getString(R.string.admin_app_version_error_heading),
                                        getString(R.string.admin_app_version_error),
                                        getString(R.string.success_text),
                                        null,
                                        null
                                );
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.failed_group_admin_add));
                            }
                        });
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "error", e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.failed_group_admin_add));
                        }
                    });
                }
            }
        });
    }


    /**
     * Sends a PUT to the delete-user endpoint with to_delete_id as p_id and current_admin_id as
     * admin_id. Its reply handling matches makeGroupAdmin.
     */
    public void deleteUserOnServer(final String current_admin_id, final String to_delete_id, final String group_id) {
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        GoogleAnalytics.trackDeleteUser(this);

        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!Eckovation.isNetworkAvailable(connectivityManager)) {
            Eckovation.showErrorSnackBar(this, getString(R.string.no_internet_found_longer));
            //delete the temporary group pic
            deleteIfExists();
            return;
        }

        final MaterialDialog dialog = showGroupAdminAddingNotification();


        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS).addNetworkInterceptor(new HTTPInterceptor()).readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS).writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS).build();

        String PROTOCOL = getString(R.string.API_SERVER_PROTOCOL);
        String HOSTNAME = getString(R.string.API_SERVER_HOST);
        String PORT = getString(R.string.API_HOST_PORT);
        getString(R.string.API_VERSION);
        String END_POINT = getString(R.string.GROUP_DELETE_USER);
        final String ah = SHA512Helper.sha512Generator(SharedPref.getAccountId(getApplicationContext()));
        final String tokn = TokenSecurityUtility.getAccessToken(getApplicationContext());
        String url = String.format("%s://%s:%s%s", PROTOCOL, HOSTNAME, PORT, END_POINT);
        String post_data = String.format("{\"p_id\" : \"%s\",\"g_id\" : \"%s\",\"admin_id\" : \"%s\",\"tokn\" : \"%s\",\"ah\" : \"%s\"}", to_delete_id, group_id, current_admin_id, tokn, ah);
        RequestBody body = RequestBody.create(JSON, post_data);
        Request request = new Request.Builder().url(url).put(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "exception", e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        deleteIfExists();
                        Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.failed_group_member_delete));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                response.body().close();
                try {
                    final JSONObject error = new JSONObject(result);
                    if (response.isSuccessful()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                refreshItems();
                                Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.successful_user_delete));
                            }
                        });
                    } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                        dialog.dismiss();
                        GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                            @Override
                            public void run() {
                                deleteUserOnServer(current_admin_id, to_delete_id, group_id);
                            }
                        }, MemberListActivity.this);

                    } else if (error.getInt("code") == ErrorConstants.MOBILE_APP_VERSION_TOO_LOW) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorDialog(
                                        MemberListActivity.this,
                                        getString(R.string.admin_app_version_error_heading),
                                        getString(R.string.admin_app_version_error),
                                        getString(R.string.success_text),
                                        null,
                                        null
                                );
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.failed_group_member_delete));
                            }
                        });
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "error", e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            // This parse-failure path also refreshes the list, unlike the other
                            // member actions, so the list is reloaded even though the outcome is
                            // unknown here.
                            refreshItems();
                            Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.failed_group_member_delete));
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends a PUT to the ban endpoint with to_ban_id as p_id. Its reply handling matches
     * makeGroupAdmin.
     */
    public void banUserOnServer(final String current_admin_id, final String to_ban_id, final String group_id) {
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        GoogleAnalytics.trackBanUser(this);

        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!Eckovation.isNetworkAvailable(connectivityManager)) {
            Eckovation.showErrorSnackBar(this, getString(R.string.no_internet_found_longer));
            //delete the temporary group pic
            deleteIfExists();
            return;
        }

        final MaterialDialog dialog = showGroupAdminAddingNotification();


        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS).addNetworkInterceptor(new HTTPInterceptor()).readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS).writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS).build();

        String PROTOCOL = getString(R.string.API_SERVER_PROTOCOL);
        String HOSTNAME = getString(R.string.API_SERVER_HOST);
        String PORT = getString(R.string.API_HOST_PORT);
        getString(R.string.API_VERSION);
        String END_POINT = getString(R.string.GROUP_BAN_USER);
        final String ah = SHA512Helper.sha512Generator(SharedPref.getAccountId(getApplicationContext()));
        final String tokn = TokenSecurityUtility.getAccessToken(getApplicationContext());
        String url = String.format("%s://%s:%s%s", PROTOCOL, HOSTNAME, PORT, END_POINT);
        String post_data = String.format("{\"p_id\" : \"%s\",\"g_id\" : \"%s\",\"admin_id\" : \"%s\",\"tokn\" : \"%s\",\"ah\" : \"%s\"}", to_ban_id, group_id, current_admin_id, tokn, ah);
        RequestBody body = RequestBody.create(JSON, post_data);
        Request request = new Request.Builder().url(url).put(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "exception", e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        deleteIfExists();
                        Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.failed_group_member_ban));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                response.body().close();
                try {
                    final JSONObject error = new JSONObject(result);
                    if (response.isSuccessful()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                refreshItems();
                                Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.successful_user_ban));
                            }
                        });
                    } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                        dialog.dismiss();
                        GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                            @Override
                            public void run() {
                                banUserOnServer(current_admin_id, to_ban_id, group_id);
                            }
                        }, MemberListActivity.this);

                    } else if (error.getInt("code") == ErrorConstants.MOBILE_APP_VERSION_TOO_LOW) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorDialog(
                                        MemberListActivity.this,
                                        getString(R.string.admin_app_version_error_heading),
                                        getString(R.string.admin_app_version_error),
                                        getString(R.string.success_text),
                                        null,
                                        null
                                );
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.failed_group_member_ban));
                            }
                        });
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "error", e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.failed_group_member_ban));
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends a PUT to the unban endpoint. The parameter named to_ban_id goes out as p_id, and the
     * reply handling matches the ban call.
     */
    public void unbanUserOnServer(final String current_admin_id, final String to_ban_id, final String group_id) {
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        GoogleAnalytics.trackUnbanUser(this);

        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!Eckovation.isNetworkAvailable(connectivityManager)) {
            Eckovation.showErrorSnackBar(this, getString(R.string.no_internet_found_longer));
            //delete the temporary group pic
            deleteIfExists();
            return;
        }

        final MaterialDialog dialog = showGroupAdminAddingNotification();


        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS).addNetworkInterceptor(new HTTPInterceptor()).readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS).writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS).build();

        String PROTOCOL = getString(R.string.API_SERVER_PROTOCOL);
        String HOSTNAME = getString(R.string.API_SERVER_HOST);
        String PORT = getString(R.string.API_HOST_PORT);
        getString(R.string.API_VERSION);
        String END_POINT = getString(R.string.GROUP_UNBAN_USER);
        final String ah = SHA512Helper.sha512Generator(SharedPref.getAccountId(getApplicationContext()));
        final String tokn = TokenSecurityUtility.getAccessToken(getApplicationContext());
        String url = String.format("%s://%s:%s%s", PROTOCOL, HOSTNAME, PORT, END_POINT);
        String post_data = String.format("{\"p_id\" : \"%s\",\"g_id\" : \"%s\",\"admin_id\" : \"%s\",\"tokn\" : \"%s\",\"ah\" : \"%s\"}", to_ban_id, group_id, current_admin_id, tokn, ah);
        RequestBody body = RequestBody.create(JSON, post_data);
        Request request = new Request.Builder().url(url).put(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "exception", e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        deleteIfExists();
                        Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.failed_group_member_unban));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                response.body().close();
                try {
                    final JSONObject error = new JSONObject(result);
                    if (response.isSuccessful()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                refreshItems();
                                Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.successful_user_unban));
                            }
                        });
                    } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                        dialog.dismiss();
                        GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                            @Override
                            public void run() {
                                unbanUserOnServer(current_admin_id, to_ban_id, group_id);
                            }
                        }, MemberListActivity.this);

                    } else if (error.getInt("code") == ErrorConstants.MOBILE_APP_VERSION_TOO_LOW) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorDialog(
                                        MemberListActivity.this,
                                        getString(R.string.admin_app_version_error_heading),
                                        getString(R.string.admin_app_version_error),
                                        getString(R.string.success_text),
                                        null,
                                        null
                                );
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.failed_group_member_unban));
                            }
                        });
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "error", e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.failed_group_member_unban));
                        }
                    });
                }
            }
        });
    }

    /**
     * First upload step. A GET with profile, group, token and account hash returns a signed upload
     * URL, the mask URL later stored as the group picture, and a server file name. These are
     * passed to the upload step with a media type taken from the temp file's extension.
     */
    private void getPicUploadTokenAndProceedFurther(final MaterialDialog dialog) {
        //Check for internet
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!Eckovation.isNetworkAvailable(connectivityManager)) {
            Eckovation.showErrorSnackBar(this, getString(R.string.no_internet_found_longer));
            return;
        }

        // set up the request parameters to get signed url
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS).addNetworkInterceptor(new HTTPInterceptor()).readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS).writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS).build();

        String PROTOCOL = getString(R.string.API_SERVER_PROTOCOL);
        String HOSTNAME = getString(R.string.API_SERVER_HOST);
        String PORT = getString(R.string.API_HOST_PORT);
        getString(R.string.API_VERSION);
        String END_POINT = getString(R.string.GROUPPIC_UPLOAD);
        final String ah = SHA512Helper.sha512Generator(SharedPref.getAccountId(getApplicationContext()));
        final String tokn = TokenSecurityUtility.getAccessToken(getApplicationContext());
        final String profile_id = mActiveProfileId;
        final String group_id = mActiveGroup.getId();
        int apiVersion = Build.VERSION.SDK_INT;
        String url = String.format("%s://%s:%s%s?p_id=%s&g_id=%s&tokn=%s&ah=%s", PROTOCOL, HOSTNAME, PORT, END_POINT, profile_id, group_id, tokn, ah);
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "exception", e);
                //delete the temporary group pic
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        deleteIfExists();
                        Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.failed_group_image_processing));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String body = response.body().string();
                    response.body().close();
                    // Only a 2xx reply is parsed. Token expiry reruns this step with the same
                    // dialog, which stays on screen through the retry.
                    if (response.isSuccessful()) {
                        // successful query
                        // create url formats
                        JSONObject query_response = new JSONObject(body);
                        String signed_url = query_response.getJSONObject("data").getString("signed_url");
                        String get_url = query_response.getJSONObject("data").getString("mask_url");
                        // The extension is the text after the last dot in the path, so
                        // "/a/b/tmp.jpg" gives "jpg". After compression the path is the temp
                        // file's, so its extension decides the media type.
                        String[] fmt_name = mNewGroupImageTempLocal.split("\\.");
                        String fmt = fmt_name[fmt_name.length - 1];
                        // Kept in resFileName and passed on, because the acknowledgement step
                        // renames the local file to this name.
                        resFileName = query_response.getJSONObject("data").getString("filename");
                        // upload the pic signed url
                        uploadPicToServerAndProceed(signed_url, profile_id, group_id, get_url, resFileName, mNewGroupImageTempLocal, Eckovation.getMediaType(fmt), dialog);

                    } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                        GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                            @Override
                            public void run() {
                                getPicUploadTokenAndProceedFurther(dialog);
                            }
                        }, MemberListActivity.this);

                    } else {
                        // Any other status deletes the temp file and ends with the failure
                        // message.
                        deleteIfExists();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.failed_group_image_processing));
                            }
                        });
                    }

                } catch (IOException e) {
                    // An IOException while reading the body and a JSONException from a missing key
                    // are cleaned up the same way: the temp file is deleted and the dialog closed.
                    Log.e(TAG, "exception", e);
                    deleteIfExists();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.failed_group_image_processing));
                        }
                    });
                } catch (JSONException e) {
                    Log.e(TAG, "exception", e);
                    deleteIfExists();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.failed_group_image_processing));
                        }
                    });
                }

            }
        });
    }

    /**
     * Second upload step. It PUTs the raw bytes of the local file to the signed URL with the given
     * media type. Success moves on to the acknowledgement; other failures delete the temp file and
     * report the error.
     */
    private void uploadPicToServerAndProceed(final String upload_url, final String profile_id, final String group_id,
                                             final String mask_url, final String file_name, final String local_file_url,
                                             final MediaType mediaType, final MaterialDialog dialog) {
        // upload the picture to the signed url
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS).addNetworkInterceptor(new HTTPInterceptor()).readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS).writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS).build();

        final MediaType JSON = mediaType;
        // A File request body is read when the request is written, so the file must still exist at
        // that point.
        RequestBody body = RequestBody.create(JSON, new File(local_file_url));
        Request request = new Request.Builder().url(upload_url).put(body).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "Failed to upload the media on media server", e);
                deleteIfExists();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.failed_group_image_processing));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                response.body().close();
                // A 2xx from the upload target moves on to the acknowledgement, and the dialog
                // stays open through it.
                if (response.isSuccessful()) {
                    sendUploadAcknowledgementToServer(profile_id, group_id, mask_url, file_name, dialog);
                } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                    // Token expiry reruns this upload with the same arguments.
                    GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                        @Override
                        public void run() {
                            uploadPicToServerAndProceed(upload_url, profile_id, group_id, mask_url, file_name, local_file_url, mediaType, dialog);
                        }
                    }, MemberListActivity.this);

                } else {

                    Log.e(TAG, "Failed to upload the media on media server" + result);
                    deleteIfExists();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.failed_group_image_processing));

                        }
                    });
                }
            }
        });
    }


    /**
     * Final upload step. A PUT of profile, group, mask URL, token and account hash tells the
     * server the upload is done. On success the local file is renamed to the server's file name,
     * the URL is stored, and the header shows the new picture.
     */
    private void sendUploadAcknowledgementToServer(final String profile_id, final String group_id, final String gpic_url,
                                                   final String file_name, final MaterialDialog dialog) {
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS).addNetworkInterceptor(new HTTPInterceptor()).readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS).writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS).build();

        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        String PROTOCOL = getString(R.string.API_SERVER_PROTOCOL);
        String HOSTNAME = getString(R.string.API_SERVER_HOST);
        String PORT = getString(R.string.API_HOST_PORT);
        getString(R.string.API_VERSION);
        String END_POINT = getString(R.string.GROUPPIC_UPLOAD_ACKNOWLEDGEMENT);
        final String ah = SHA512Helper.sha512Generator(SharedPref.getAccountId(getApplicationContext()));
        final String tokn = TokenSecurityUtility.getAccessToken(getApplicationContext());
        // String.format uses only the first four arguments for the four placeholders and ignores
        // the rest, so the URL carries no query string.
        String url = String.format("%s://%s:%s%s", PROTOCOL, HOSTNAME, PORT, END_POINT, profile_id, group_id, gpic_url, tokn);
        String post_data = String.format("{\"p_id\" : \"%s\",\"g_id\" : \"%s\",\"gpic\" : \"%s\",\"tokn\" : \"%s\",\"ah\" : \"%s\"}", profile_id, group_id, gpic_url, tokn, ah);
        RequestBody body = RequestBody.create(JSON, post_data);
        Request request = new Request.Builder().url(url).put(body).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "exception", e);
                deleteIfExists();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.failed_group_image_processing));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {

                    //Rename the temporary file to the file_name returned by the server

                    File old_tmp_file = new File(mNewGroupImageTempLocal);
                    // Only the last path segment is swapped for the server's name: "/a/b/tmp.jpg"
                    // with file name "g1.jpg" becomes "/a/b/g1.jpg", in the same directory.
                    String[] patharray = mNewGroupImageTempLocal.split("/");
                    patharray[patharray.length - 1] = file_name;

                    final String new_path_name = TextUtils.join("/", patharray);

                    File new_file_name = new File(new_path_name);
                    // The stored URL is updated only when the rename succeeds. A failed rename
                    // deletes the temp file and reports a failure, although the server has already
                    // accepted the picture.
                    if (old_tmp_file.renameTo(new_file_name)) {
                        SharedPref.setGroupPictureUrl(MemberListActivity.this, group_id, gpic_url);
                        //update the image in the image view of the tool bar
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();

                                // The old bitmap reference is dropped before decoding; it is not
                                // recycled here.
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    bitmap = null;
                                    Log.d("Nulling ML Bitmap", "In SUAF Function");
                                }

                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = false;
                                // Full decode of the renamed file: with inJustDecodeBounds false,
                                // the pixels are loaded, not just the size.
                                bitmap = BitmapFactory.decodeFile(new_path_name, options);
                                // Assign the bitmap to an ImageView in this layout
                                drawable = new BitmapDrawable(bitmap);
                                // Hiding the Glide-loaded header image lets the app bar's new
                                // background show through.
                                mToolbarImage.setVisibility(View.GONE);
                                mAppBarLayout.setBackgroundDrawable(drawable);
                            }
                        });
                    } else {
                        deleteIfExists();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.failed_group_image_processing));
                            }
                        });
                    }
                } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
                    //The Authentication is expired
                    GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                        @Override
                        public void run() {
                            sendUploadAcknowledgementToServer(profile_id, group_id, gpic_url, file_name, dialog);
                        }
                    }, MemberListActivity.this);
                } else {
                    Log.e(TAG, "Failed to upload the media on media server");
                    deleteIfExists();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.failed_group_image_processing));

                        }
                    });

                }
            }
        });
    }

    /**
     * Drives the picture flow. A gallery result starts the crop; a successful crop is checked,
     * compressed on a background thread and sent into the upload chain.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without an Intent stops the flow here for every request code.
        if (data == null) {
            return;
        }

        Uri result = data.getData();

        // The picked image's Uri goes to the crop screen, whose result comes back with
        // Crop.REQUEST_CROP.
        if (requestCode == REQUEST_IMAGE_FILE) {
            beginCrop(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            // The crop output replaces the gallery Uri when present; handleCrop returns null
            // unless the result is OK.
            Uri corp_image = handleCrop(resultCode, data);
            if (corp_image != null)
                result = corp_image;

            // Only an OK crop continues; any other result code returns without showing anything.
            if (resultCode == RESULT_OK) {
                final MaterialDialog dialog = showGroupPicUploadingNotification();
                // Check Connectivity
                ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (!Eckovation.isNetworkAvailable(connectivityManager)) {
                    dialog.dismiss();
                    Eckovation.showErrorSnackBar(this, getString(R.string.no_internet_found_longer));
                    return;
                }

                // check against empty file
                mNewGroupImageTempLocal = result.getPath();
                // The cropped file is rejected when it has zero bytes or its path ends with "gif".
                // Both cases show a dialog and stop before any upload.
                if (mNewGroupImageTempLocal != null) {
                    File check_file = new File(mNewGroupImageTempLocal);
                    if (check_file.length() == 0) {
                        dialog.dismiss();
                        Eckovation.showErrorDialog(
                                this,
                                getString(R.string.empty_file_header),
                                getString(R.string.empty_file_message),
                                getString(R.string.empty_file_positive),
                                null,
                                null);
                        return;
                    } else if (mNewGroupImageTempLocal.endsWith("gif")) {
                        dialog.dismiss();
                        Eckovation.showErrorDialog(
                                this,
                                getString(R.string.empty_file_header),
                                getString(R.string.gif_format_error),
                                getString(R.string.empty_file_positive),
                                null,
                                null);
                        return;
                    }
                }
                // Start a background thread to compress the image
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Two-pass decode. The first pass, with inJustDecodeBounds, reads only the
                        // image size, which the sample-size calculation compares with the capture
                        // size from resources.
                        BitmapFactory.Options bm_options = new BitmapFactory.Options();
                        bm_options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(mNewGroupImageTempLocal, bm_options);
                        // The second pass decodes at the reduced size: with a sample size of 4, a
                        // 2048x2048 crop is decoded at 512x512.
                        bm_options.inSampleSize = PictureUtils.calculateInSampleSize(bm_options,
                                getResources().getInteger(R.integer.profile_pic_capture_size),
                                getResources().getInteger(R.integer.profile_pic_capture_size));
                        bm_options.inJustDecodeBounds = false;
                        final Bitmap compressed_bitmap = BitmapFactory.decodeFile(mNewGroupImageTempLocal, bm_options);
                        // A null bitmap means the file could not be decoded, so the temp file is
                        // deleted and the dialog closed.
                        if (compressed_bitmap == null) {
                            deleteIfExists();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.failed_group_image_processing));
                                }
                            });
                            return;
                        }
                        // Compress the bitmap and save it in the temporary group pic file
                        try {

                            // The temp file is deleted and recreated before writing, so it holds
                            // only the new JPEG.
                            final File new_pic_upload_location = Eckovation.getTemporaryGroupPicFile(MemberListActivity.this, mActiveGroup.getId());
                            new_pic_upload_location.delete();
                            new_pic_upload_location.createNewFile();
                            FileOutputStream item_output_stream = new FileOutputStream(new_pic_upload_location);
                            try {
                                // JPEG compression uses the quality from resources, and the stream
                                // is closed in finally even if compress throws.
                                compressed_bitmap.compress(Bitmap.CompressFormat.JPEG, getResources().getInteger(R.integer.jpeg_quality), item_output_stream);
                            } finally {
                                item_output_stream.close();
                            }
                            if (compressed_bitmap.getRowBytes() == 0) {
                                Eckovation.showErrorDialog(
                                        MemberListActivity.this,
                                        getString(R.string.empty_file_header),
                                        getString(R.string.compressed_size_error),
                                        getString(R.string.empty_file_positive),
                                        null,
                                        null);
                            }
                            // The path now points at the compressed temp file, so the extension
                            // lookup and the rename in later steps use it rather than the crop
                            // output.
                            mNewGroupImageTempLocal = Eckovation.getTemporaryGroupPicFile(MemberListActivity.this, mActiveGroup.getId()).getAbsolutePath();
                            // Called on this background thread. The token request is asynchronous,
                            // so the thread ends right after starting it.
                            getPicUploadTokenAndProceedFurther(dialog);
                        } catch (IOException e) {
                            deleteIfExists();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Eckovation.showErrorSnackBar(MemberListActivity.this, getString(R.string.failed_group_image_processing));
                                }
                            });
                        }

                    }
                }).start();
            }
        }
    }

    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    /**
     * Shows a progress dialog while the group picture is being set
     */
    public MaterialDialog showGroupPicUploadingNotification() {
        closeKeyboard();
        // The returned dialog belongs to the caller, which dismisses it when its request ends.
        return Eckovation.showProgressDialog(this, getString(R.string.setting_group_pic), getString(R.string.standard_loading_dialog_text));
    }

    /**
     * Shows a progress dialog while a member change is being processed
     */
    public MaterialDialog showGroupAdminAddingNotification() {
        closeKeyboard();
        return Eckovation.showProgressDialog(this, getString(R.string.setting_admin), getString(R.string.standard_loading_dialog_text));
    }

    /**
     * Shows a progress dialog while the group picture is being removed
     */
    public MaterialDialog showGroupPicRemovingNotification() {
        closeKeyboard();
        return Eckovation.showProgressDialog(this, getString(R.string.setting_group_pic), getString(R.string.standard_loading_dialog_text));
    }

    /**
     * Only admins get the edit menu, and its first item gets the edit icon. For other roles the
     * menu stays empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        if (mCurrentMemberType == Eckovation.GROUP_MEMBER_TYPE.ADMIN) {
            getMenuInflater().inflate(R.menu.menu_member_list, menu);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_edit);
            menu.getItem(0).setIcon(drawable);
        }
        return true;
    }

    //    Handles the menu item clicks
    public void setToolbar() {
        // Only the group_name_edit item is handled. It opens UpdateGroupNameActivity with the
        // profile, group, role, current name and cached description; other items return false so
        // the default handling can run.
        mMemberListToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.group_name_edit) {
                    GoogleAnalytics.trackGroupNameEdit(MemberListActivity.this);
                    Intent intent = new Intent(MemberListActivity.this, UpdateGroupNameActivity.class);
                    intent.putExtra(ACTIVE_PROFILE_ID, mActiveProfileId);
                    intent.putExtra(GROUP_DETAIL, mActiveGroup);
                    intent.putExtra(MEMBER_TYPE, mCurrentMemberType);
                    intent.putExtra("title",mActiveGroup.getName());
                    intent.putExtra("description",description);
                    startActivity(intent);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * A permission change for this profile in this group reloads the member list from the first
     * page.
     */
    public void onEvent(GroupPermissionChangeEvent event) {
        if (event.getGid().equals(mActiveGroup.getId()) && event.getPid().equals(mActiveProfileId)) {
            refreshItems();
        }
    }

    /**
     * Back opens the group chat for the same profile and group instead of the default behaviour.
     * super is not called, so the back press does not finish this activity.
     */
    @Override
    public void onBackPressed() {
        startActivity(GroupChatActivityNew.getIntent(this, mActiveProfileId, mActiveGroup));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:


            case MotionEvent.ACTION_UP:

                break;
            default:
                Log.d("Hello", "World");
        }
        return super.onTouchEvent(event);
    }

    private void moveFile(String inputPath, String outputPath) {

        InputStream in = null;
        OutputStream out = null;

        try {

            in = new FileInputStream(inputPath);
            out = new FileOutputStream(outputPath);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            in = null;

            // write the output file
            out.flush();
            out.close();
            out = null;

        } catch (FileNotFoundException fnfe1) {
            Log.e("tag", fnfe1.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }

    }

    /**
     * Opens the refresh-token-expired popup screen.
     */
    public void showExpiredPopup() {
        Intent intent = new Intent(this, RefreshTokenExpiredPopupActivity.class);
        startActivity(intent);
    }

    /**
     * The crop output goes to a fixed "cropped" file in the cache directory, so each crop
     * overwrites the previous one; asSquare forces a 1:1 crop frame.
     */
    public void beginCrop(Uri source) {
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(this);
    }

    /**
     * Returns the cropped image Uri only for RESULT_OK, and null for any other result.
     */
    private Uri handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            return Crop.getOutput(result);
        } else
            return null;
    }

    //Methods For Dynamic Permissions
    @Override
    public void onNoPermissionNeeded() {

    }

    /**
     * A grant sets the flag, so the chooser appears on the next selectImage call.
     */
    @Override
    public void onPermissionGranted(@NonNull String[] permissionName) {
        mStoragePermissionForMarshmellow = true;
        Log.i("onPermissionGranted", "Permission(s) " + Arrays.toString(permissionName) + " Granted");
    }

    /**
     * A decline only logs. The flag stays false, so selectImage keeps showing nothing.
     */
    @Override
    public void onPermissionDeclined(@NonNull String[] permissionName) {
        Log.i("onPermissionDeclined", "Permission(s) " + Arrays.toString(permissionName) + " Denied");
    }

    /**
     * Sets the same flag as a fresh grant, which selectImage checks.
     */
    @Override
    public void onPermissionPreGranted(@NonNull String permissionName) {
        mStoragePermissionForMarshmellow = true;
        Log.i("onPermissionPreGranted", "Permission" + permissionName + " Granted");
    }

    @Override
    public void onPermissionNeedExplanation(@NonNull String permissionName) {

                // Shows the shared dialog, whose Request button asks again through the helper.
                getAlertDialog(permissionName).show();

    }

    /**
     * Permanently declined: the shared dialog is reused with a settings message, and its OK button
     * opens this app's details screen.
     */
    @Override
    public void onPermissionReallyDeclined(@NonNull String permissionName) {
        Log.i("onPermReallyDeclined", "Permission" + permissionName + " Really Declined");
        if (mBuilder == null) {
            mBuilder = new AlertDialog.Builder(this)
                    .setTitle("Permission Required")
                    .create();
        }
        mBuilder.setMessage("To upload image, select Permissions and enable Storage Permission");
        mBuilder.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // The package Uri opens this app's own settings page. If no activity handles
                    // it, the general applications list opens instead.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);//Open Apps Settings Page
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {//Catch Error If Any
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);//Open Generic Permissions Page
                    startActivity(intent);
                }
            }
        });
        mBuilder.show();
    }

    /**
     * Builds or reuses the shared dialog for the explanation case. The positive button overwrites
     * any earlier one, so the dialog that was configured last decides what the button does.
     */
    public AlertDialog getAlertDialog(final String permissionName) {


        if (mBuilder == null) {
            mBuilder = new AlertDialog.Builder(this)
                    .setTitle("Permission Required")
                    .create();
        }
        mBuilder.setButton(DialogInterface.BUTTON_POSITIVE, "Request", new DialogInterface.OnClickListener
                () {//Set Button
            @Override
            public void onClick(DialogInterface dialog, int which) {
                permissionHelper.requestAfterExplanation(permissionName);
            }
        });


        mBuilder.setMessage("Please enable 'Storage Permission' to upload your image");
        return mBuilder;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system callback so PermissionHelper can invoke the OnPermissionCallback
        // methods above.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
