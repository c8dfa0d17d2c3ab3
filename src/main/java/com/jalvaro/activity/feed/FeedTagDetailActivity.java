/*
 * Shows one feed tag's detail screen: the tag name, a post count, and a follow button with a
 * follower count, above a FeedListFragment opened in mode 7 for the given profile and group.
 * onCreate reads the profile, group and tag from the intent and attaches the list. The header
 * stays a placeholder until updateToolbar supplies counts and the follow state. A tap on the
 * button flips the state at once and disables the button. It then sends a follow or unfollow
 * request. Success adjusts the count by one, and any failure restores the old state.
 */
package com.jalvaro.activity.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.feed.Tag;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;

import icepick.State;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class FeedTagDetailActivity extends BaseActivity {
    public static final String KEY_PROFILE = "key_profile";
    public static final String KEY_GROUP = "key_group";
    private static final String TAG_FEED_LIST = "TAG_FEED_LIST";
    @BindView(R.id.follow_feed_topic)
    TextView buttonFollowTopic;

    @BindView(R.id.feed_topic_name)
    TextView textTopicName;

    @BindView(R.id.text_number_of_comments)
    TextView textTopicsCount;

    @State
    Tag tag;

    @State
    String profileId;

    @State
    String groupId;

    private int whiteColor;
    private int greyColor;
    /**
     * Null means the follow state is not known yet. onFollowButtonClick ignores taps until
     * updateToolbar sets it to true or false.
     */
    @State
    Boolean isFollowing = null;
    /**
     * Holds the request from the latest follow or unfollow. Each tap, and each token refresh,
     * replaces it.
     */
    private Call<ResponseBody> fetchTagsFollow;

    @State
    int numberOfFollowers;

    /**
     * "key_tag" and "key_mode" are literal keys. onCreate reads "key_tag" back, but nothing in
     * this class reads "key_mode". Mode 7 is the same value getFeedListFragment passes to
     * FeedListFragment.newInstance.
     */
    public static Intent startTagActivity(Context context, String profileId, String groupId, Tag tag) {
        Intent intent = new Intent(context, FeedTagDetailActivity.class);
        intent.putExtra(KEY_PROFILE, profileId);
        intent.putExtra(KEY_GROUP, groupId);
        intent.putExtra("key_tag", tag);
        intent.putExtra("key_mode", 7);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        profileId = getIntent().getStringExtra(KEY_PROFILE);
        groupId = getIntent().getStringExtra(KEY_GROUP);
        tag = getIntent().getParcelableExtra("key_tag");

        whiteColor = ContextCompat.getColor(this, R.color.colorWhite);
        greyColor = ContextCompat.getColor(this, R.color.steel);

        // Reuses a fragment already registered under TAG_FEED_LIST, as after the activity is
        // recreated, so a second list is not built over it.
        FeedListFragment feedListFragment = (FeedListFragment) getSupportFragmentManager()
                .findFragmentByTag(TAG_FEED_LIST);

        if (feedListFragment == null) {
            feedListFragment = getFeedListFragment(profileId, groupId);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.feed_detail_container, feedListFragment, TAG_FEED_LIST)
                .commit();

        // The fragment is attached even without a tag; only the header text depends on it.
        if (tag == null) return;

        textTopicName.setText(tag.getTag());
        // Shows a plain label with no number until updateToolbar supplies the real post count.
        textTopicsCount.setText(R.string.posts);
    }

    /**
     * upVotesCount is the number printed on the follow button, not the post count.
     */
    public void updateToolbar(int upVotesCount, boolean isFollowing, int postCount) {
        textTopicsCount.setText(getString(R.string.posts_count,postCount));
        updateFollowState(isFollowing, upVotesCount);
    }

    /**
     * The selected state and the text colour change together: selected with white text when
     * following, unselected with grey text otherwise.
     */
    private void updateFollowState(boolean isFollowing, int number) {
        this.isFollowing = isFollowing;
        this.numberOfFollowers = number;

        if (isFollowing) {
            buttonFollowTopic.setSelected(true);
            buttonFollowTopic.setTextColor(whiteColor);
        } else {
            buttonFollowTopic.setTextColor(greyColor);
            buttonFollowTopic.setSelected(false);
        }

        buttonFollowTopic.setText(getString(R.string.button_upvote, number));
    }

    private FeedListFragment getFeedListFragment(String profileId, String groupId) {
        return FeedListFragment.newInstance(profileId, groupId, 7);
    }

    @OnClick(R.id.follow_feed_topic)
    void onFollowButtonClick() {
        if (isFollowing == null) return;
        followUnfollowTag(!isFollowing);
    }

    @OnClick(R.id.feed_detail_back)
    void onBackIconClick() {
        onBackPressed();
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_feed_tag_detail;
    }

    /**
     * Updates the UI before the request goes out. For example, if the user follows and the count
     * is 10, a tap shows "not following, 10" at once. Success then sets 9. A failure puts back
     * "following, 10". Disabling the button blocks repeat taps until a callback enables it again.
     */
    private synchronized void followUnfollowTag(boolean follow) {
        updateFollowState(follow, numberOfFollowers);
        buttonFollowTopic.setEnabled(false);

        final String token = TokenSecurityUtility.getAccessToken(getApplicationContext());

        final String followId = getString(R.string.FEED_FOLLOW_TAG);

        // Despite its name, tagId holds the follow or unfollow string resource chosen by
        // direction. The tag's own id is passed as the last argument.
        final String tagId = follow ? followId : getString(R.string.FEED_UNFOLLOW_TAG);

        fetchTagsFollow = Eckovation.getFeedServer().followUnfollowTag(
                tagId, token,
                profileId, groupId, tag.getId());

        ServerInterface.doServerCall(this, fetchTagsFollow, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                buttonFollowTopic.setEnabled(true);
                int newCount = follow ? numberOfFollowers + 1 : numberOfFollowers - 1;
                updateFollowState(follow, newCount);
            }

            @Override
            public void onSpecialSuccess(String msg) {

            }

            @Override
            public void onTokenRefreshed() {
                // Re-runs the whole method with the same direction. This rebuilds the call with
                // the new access token. The optimistic update is reapplied with the count
                // unchanged, so it is not counted twice.
                followUnfollowTag(follow);
            }

            @Override
            public void onGenericFailure(GenericException e) {
                // The failure callbacks all undo the optimistic flip, keep the unchanged count,
                // and enable the button again.
                updateFollowState(!follow, numberOfFollowers);
                buttonFollowTopic.setEnabled(true);
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                updateFollowState(!follow, numberOfFollowers);
                buttonFollowTopic.setEnabled(true);
            }

            @Override
            public void onNoNetworkFound() {
                updateFollowState(!follow, numberOfFollowers);
                buttonFollowTopic.setEnabled(true);
            }
        });
    }
}
