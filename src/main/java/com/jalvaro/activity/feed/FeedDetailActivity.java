package com.jalvaro.activity.feed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.adapter.feed.FeedGenericAdapter;
import com.jalvaro.adapter.feed.TagsAdapter;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.databinding.ActivityFeedDetailBinding;
import com.jalvaro.databinding.FeedDetailBinding;
import com.jalvaro.eventbus.FeedBookmarkEvent;
import com.jalvaro.eventbus.FeedVoteEvent;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.fragments.feed.FeedOptionsBottomSheet;
import com.jalvaro.helper.CommonMethods;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.interfaces.feed.AnswersListener;
import com.jalvaro.interfaces.feed.CommentsListener;
import com.jalvaro.interfaces.feed.FeedsGenericsListener;
import com.jalvaro.interfaces.feed.FeedsListener;
import com.jalvaro.model.feed.AnswerBase;
import com.jalvaro.model.feed.AnswerData;
import com.jalvaro.model.feed.CommentBase;
import com.jalvaro.model.feed.CommentData;
import com.jalvaro.model.feed.Feed;
import com.jalvaro.model.feed.FeedAnswer;
import com.jalvaro.model.feed.FeedProfile;
import com.jalvaro.model.feed.FeedType;
import com.jalvaro.model.feed.SelfData;
import com.jalvaro.model.feed.Tag;
import com.jalvaro.service.FeedAnswerBookmarkService;
import com.jalvaro.service.FeedUpVoteService;
import com.jalvaro.store.FeedStore;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.CustomLog;
import com.jalvaro.utility.EndlessRecyclerViewScrollListener;
import com.jalvaro.utility.Helper;
import com.jalvaro.views.ProfileNameDrawable;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A feed question with its answers, and the replies of an answer under it: follow the question,
 * edit or delete it, answer it, vote and bookmark answers, read, add and delete replies, open a
 * tag. Started from the feed list (item_feed, item_position_in_adapter, feed_self, item_profiles,
 * feed_self_upvotes), from a notification (also item_answers, is_answer_from_notif,
 * reply_id_from_notification) or from the editor after a reply posted from a notification
 * (key_is_from_notification). When it closes it hands back the question as it is now
 * (item_feed, item_position_in_adapter, feed_self_upvotes), or ACTION_FEED_DELETED when it was
 * deleted here.
 */
public class FeedDetailActivity extends BaseActivity implements FeedsListener, AnswersListener,
        CommentsListener, FeedsGenericsListener, TagsAdapter.TagsClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "FeedDetailActivity";
    public static final String KEY_FEED = "item_feed";
    public static final String KEY_POSITION_IN_ADAPTER = "item_position_in_adapter";
    public static final String KEY_SELF = "feed_self";
    public static final String KEY_PROFILES = "item_profiles";
    public static final String KEY_SELF_UPVOTES = "feed_self_upvotes";
    public static final String KEY_ANSWERS = "item_answers";
    public static final String KEY_IS_ANSWER_FROM_NOTIFICATION = "is_answer_from_notif";
    public static final String KEY_REPLY_ID_FROM_NOTIFICATION = "reply_id_from_notification";
    public static final String ACTION_FEED_DELETED = "ACTION_FEED_DELETED";

    /**
     * The screen this activity gives the vote and bookmark services, so it only handles the events
     * of its own requests.
     */
    public static final int SCREEN_FEED_DETAIL = 459;

    private static final int REQUEST_ADD_ANSWER = 261;
    private static final int REQUEST_ADD_REPLY = 262;
    private static final int REQUEST_EDIT_QUESTION = 263;
    private static final int REQUEST_EDIT_ANSWER = 264;

    private static final int ANSWERS_PER_PAGE = 20;
    private static final int REPLIES_PER_PAGE = 10;

    private static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat("MMM dd, hh:mm a", Locale.getDefault());

    private FeedDetailBinding detailBinding;
    private FeedGenericAdapter adapter;

    private Feed feed;
    private String profileId;
    private String groupId;
    private int positionInAdapter;
    private boolean isFromNotification;
    private String replyIdFromNotification;
    private String answerIdFromNotification;

    private int totalAnswers;
    private boolean isLoadingAnswers;
    private boolean isChanged;
    private String replyTargetAnswerId;

    private Call<AnswerBase> fetchAnswersCall;

    @Override
    public int getLayout() {
        return -1;
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {
        Intent intent = getIntent();
        feed = intent.getParcelableExtra(KEY_FEED);
        profileId = intent.getStringExtra(FeedListActivity.KEY_PROFILE);
        groupId = intent.getStringExtra(FeedListActivity.KEY_GROUP);
        positionInAdapter = intent.getIntExtra(KEY_POSITION_IN_ADAPTER, -1);
        isFromNotification = intent.getBooleanExtra(FeedAddUpdateActivity.KEY_IS_FROM_NOTIFICATION, false);
        replyIdFromNotification = intent.getStringExtra(KEY_REPLY_ID_FROM_NOTIFICATION);

        SelfData selfData = intent.getParcelableExtra(KEY_SELF);
        if (selfData != null) {
            FeedStore.setSelfData(selfData);
        }
        FeedStore.addProfiles((HashMap<String, FeedProfile>) intent.getSerializableExtra(KEY_PROFILES));

        ArrayList<FeedAnswer> answers = intent.getParcelableArrayListExtra(KEY_ANSWERS);
        if (answers != null && !answers.isEmpty()) {
            answerIdFromNotification = answers.get(0).getId();
        }
        if (intent.hasExtra(KEY_SELF_UPVOTES)) {
            boolean isUpVoted = intent.getBooleanExtra(KEY_SELF_UPVOTES, false);
            if (intent.getBooleanExtra(KEY_IS_ANSWER_FROM_NOTIFICATION, false)) {
                // from an answer notification the flag is the reader's vote on that answer
                if (answerIdFromNotification != null) {
                    FeedStore.updateSelfAnswerUpVotes(answerIdFromNotification, isUpVoted);
                }
            } else if (feed != null) {
                FeedStore.updateSelfFollows(feed.getId(), isUpVoted);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityFeedDetailBinding binding = ActivityFeedDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        detailBinding = FeedDetailBinding.inflate(getLayoutInflater(), binding.feedDetailContainer, true);

        if (feed == null) {
            finish();
            return;
        }
        if (feed.getNotificationGroupId() == null) {
            feed.setNotificationGroupId(groupId);
        }

        detailBinding.feedDetailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        detailBinding.layoutAddNewReplyDummy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAnswerEditor();
            }
        });
        detailBinding.replyContainer.setVisibility(View.GONE);
        detailBinding.feedDetailSwipeRefreshLayout.setOnRefreshListener(this);
        detailBinding.feedDetailSwipeRefreshLayout.setColorSchemeResources(R.color.feedBlue,
                R.color.md_deep_purple_300, R.color.md_red_300, R.color.greyish_brown, R.color.md_green_300);

        bindHeader();
        bindSelfImage();
        setupRecyclerView(getIntent().<FeedAnswer>getParcelableArrayListExtra(KEY_ANSWERS));
        fetchAnswers(0, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fetchAnswersCall != null) {
            fetchAnswersCall.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        if (isFromNotification) {
            Intent feedListIntent = new Intent(this, FeedListActivity.class);
            feedListIntent.putExtra(FeedListActivity.KEY_PROFILE, profileId);
            feedListIntent.putExtra(FeedListActivity.KEY_GROUP, groupId);
            startActivity(feedListIntent);
            finish();
            return;
        }
        if (isChanged) {
            Intent result = new Intent();
            result.putExtra(KEY_FEED, feed);
            result.putExtra(KEY_POSITION_IN_ADAPTER, positionInAdapter);
            result.putExtra(KEY_SELF_UPVOTES, FeedStore.getSelfFollows().containsKey(feed.getId()));
            setResult(Activity.RESULT_OK, result);
        }
        super.onBackPressed();
    }

    @Override
    public void onRefresh() {
        fetchAnswers(0, true);
    }

    /**
     * The question's author and time, in the header above the list.
     */
    private void bindHeader() {
        FeedProfile author = FeedStore.getProfiles().get(feed.getProfileId());
        String name = author != null ? author.getName() : null;
        String picture = author != null ? author.getProfilePic() : null;

        detailBinding.feedProfileName.setText(name);
        if (feed.getTimeString() != null) {
            detailBinding.feedDatetime.setText(feed.getTimeString());
        } else if (feed.getCreationTime() != null) {
            detailBinding.feedDatetime.setText(DATE_FORMAT.format(feed.getCreationTime()));
        }
        loadProfileImage(detailBinding.imageViewProfile, name, picture);
    }

    /**
     * The reader's own picture, in the bar that opens the answer editor.
     */
    private void bindSelfImage() {
        SelfData self = FeedStore.getSelfData();
        if (self != null) {
            loadProfileImage(detailBinding.feedDetailUserImage, self.getName(), self.getProfileImage());
        }
    }

    private void loadProfileImage(ImageView imageView, String name, String picture) {
        if (picture != null && !picture.isEmpty()) {
            GlideApp.with(this)
                    .load(picture)
                    .placeholder(new ProfileNameDrawable(this, name, false))
                    .circleCrop()
                    .into(imageView);
        } else if (name != null) {
            imageView.setImageDrawable(new ProfileNameDrawable(this, name, false));
        } else {
            imageView.setImageResource(R.drawable.ic_avatar_vector);
        }
    }

    private void setupRecyclerView(List<FeedAnswer> answersFromNotification) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = detailBinding.recyclerViewFeedComments;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        });
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onScrollChange(RecyclerView recyclerView, int scrollState) {

            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                int loaded = countAnswers();
                if (loaded < totalAnswers) {
                    fetchAnswers(loaded, false);
                }
            }
        });
        adapter = new FeedGenericAdapter(this, profileId, groupId, this, this, this, this, this,
                R.layout.feed_list_content_detail, R.layout.answer_list_content);
        recyclerView.setAdapter(adapter);

        ArrayList<Object> items = questionItems();
        if (answersFromNotification != null) {
            items.addAll(answersFromNotification);
        }
        adapter.appendData(items, null, null, null, null, null, true, null);
    }

    /**
     * The rows above the answers: the question's tags (if any), the question, the answer count.
     */
    private ArrayList<Object> questionItems() {
        ArrayList<Object> items = new ArrayList<>();
        if (feed.getTags() != null && !feed.getTags().isEmpty()) {
            items.add(FeedType.createTypeTopics());
        }
        items.add(feed);
        items.add(FeedType.createTypeCount());
        return items;
    }

    private int countAnswers() {
        int count = 0;
        for (Object item : adapter.getList()) {
            if (FeedAnswer.isThisAnswer(item)) count++;
        }
        return count;
    }

    private int findAnswerPosition(String answerId) {
        List<Object> list = adapter.getList();
        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            if (FeedAnswer.isThisAnswer(item) && ((FeedAnswer) item).getId().equals(answerId)) {
                return i;
            }
        }
        return -1;
    }

    private int findCountPosition() {
        List<Object> list = adapter.getList();
        for (int i = 0; i < list.size(); i++) {
            if (FeedType.isFeedTypeCount(list.get(i))) return i;
        }
        return -1;
    }

    private void showLoader() {
        detailBinding.loadingProgressBarFeedComments.setVisibility(View.VISIBLE);
    }

    private void hideLoader() {
        detailBinding.loadingProgressBarFeedComments.setVisibility(View.GONE);
        detailBinding.feedDetailSwipeRefreshLayout.setRefreshing(false);
    }

    /*
     * Editors
     */

    private Intent editorIntent() {
        Intent intent = new Intent(this, FeedAddUpdateActivity.class);
        intent.putExtra(FeedListActivity.KEY_PROFILE, profileId);
        intent.putExtra(FeedListActivity.KEY_GROUP, groupId);
        intent.putExtra(FeedAddUpdateActivity.KEY_SELF, FeedStore.getSelfData());
        intent.putExtra(KEY_FEED, feed);
        return intent;
    }

    private void openAnswerEditor() {
        Intent intent = editorIntent();
        intent.putExtra(FeedAddUpdateActivity.KEY_PROFILE_PARCEL, (Parcelable) FeedStore.getProfiles().get(feed.getProfileId()));
        startActivityForResult(intent, REQUEST_ADD_ANSWER);
    }

    private void openReplyEditor(FeedAnswer answer) {
        replyTargetAnswerId = answer.getId();
        Intent intent = editorIntent();
        intent.putExtra(FeedAddUpdateActivity.KEY_PROFILE_PARCEL, (Parcelable) FeedStore.getProfiles().get(answer.getProfileId()));
        intent.putExtra(KEY_ANSWERS, answer);
        startActivityForResult(intent, REQUEST_ADD_REPLY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_ADD_ANSWER:
                isChanged = true;
                fetchAnswers(0, true);
                break;
            case REQUEST_ADD_REPLY:
                isChanged = true;
                int answerPosition = replyTargetAnswerId != null ? findAnswerPosition(replyTargetAnswerId) : -1;
                if (answerPosition != -1) {
                    FeedAnswer answer = (FeedAnswer) adapter.getList().get(answerPosition);
                    removeLoadedReplies(answerPosition, answer);
                    fetchReplies(answer, 0);
                }
                break;
            case REQUEST_EDIT_QUESTION:
                Feed editedFeed = data != null ? data.<Feed>getParcelableExtra(KEY_FEED) : null;
                if (editedFeed != null) {
                    editedFeed.setNotificationGroupId(groupId);
                    feed = editedFeed;
                    isChanged = true;
                    fetchAnswers(0, true);
                }
                break;
            case REQUEST_EDIT_ANSWER:
                FeedAnswer editedAnswer = data != null ? data.<FeedAnswer>getParcelableExtra(FeedAddUpdateActivity.NEW_DUMMY_DATA) : null;
                if (editedAnswer != null) {
                    int position = findAnswerPosition(editedAnswer.getId());
                    if (position != -1) {
                        adapter.updateItemAt(position, editedAnswer);
                    }
                }
                break;
        }
    }

    /*
     * The question
     */

    @Override
    public void onFeedOptionsClick(final int position, View anchor, final Feed feed) {
        FeedOptionsBottomSheet.openSheet(getSupportFragmentManager(), FeedOptionsBottomSheet.OPTIONS_ALL,
                new FeedOptionsBottomSheet.FeedOptionsClickListener() {
                    @Override
                    public void onFeedOptionClick(int option) {
                        if (option == FeedOptionsBottomSheet.OPTION_EDIT) {
                            Intent intent = editorIntent();
                            intent.putExtra(FeedAddUpdateActivity.KEY_PROFILE_PARCEL, (Parcelable) FeedStore.getProfiles().get(feed.getProfileId()));
                            intent.putExtra(FeedAddUpdateActivity.KEY_IS_IN_EDIT_MODE, true);
                            intent.putExtra(KEY_POSITION_IN_ADAPTER, positionInAdapter);
                            startActivityForResult(intent, REQUEST_EDIT_QUESTION);
                        } else if (option == FeedOptionsBottomSheet.OPTION_DELETE) {
                            deleteQuestion();
                        }
                    }
                });
    }

    @Override
    public void onFeedFollow(int position, View tvFollow, Feed feed) {
        FeedUpVoteService.startActionUpVote(this, profileId, groupId, feed, position, SCREEN_FEED_DETAIL, true);
    }

    @Override
    public void onFeedUnFollow(int position, View tvUnFollow, Feed feed) {
        FeedUpVoteService.startActionUpVote(this, profileId, groupId, feed, position, SCREEN_FEED_DETAIL, false);
    }

    @Override
    public void onItemClick(int position, View v, Feed feed, ArrayMap<String, View> viewSharedElementMap) {
        // the question is already open here
    }

    @Override
    public void onNewCreate() {
        // there is no "post a question" row here
    }

    @Override
    public void onNoFeeds() {
        // the question is never taken out of this list; deleting it closes the screen
    }

    @Override
    public void onFeedImageClick(int position, View noImageClicked, ImageView imageView, Feed feed) {
        // the image is shown at full width in the question already
    }

    @Override
    public void onFeedReadLessClicked(int position, Feed feed) {
        detailBinding.recyclerViewFeedComments.scrollToPosition(position);
    }

    @Override
    public void onNotifyPayload(int position, Object payload) {
        adapter.notifyItemChanged(position, payload);
    }

    public void onEventMainThread(FeedVoteEvent event) {
        if (event.getScreenFrom() != SCREEN_FEED_DETAIL || !event.getFeed().getId().equals(feed.getId())) {
            return;
        }
        int position = adapter.findObjectLinear(feed);
        if (event.isSuccess()) {
            adapter.updateSelfFollows(feed.getId(), event.isUpVoted());
            if (event.isUpVoted()) {
                feed.increaseFollows();
            } else {
                feed.decreaseFollows();
            }
            isChanged = true;
            if (position != -1) adapter.notifyItemChanged(position, feed.getFollows());
        } else if (position != -1) {
            adapter.notifyItemChanged(position);
        }
    }

    /*
     * Answers
     */

    @Override
    public void onAnswerLoadRepliesClick(TextView mLoadMoreReplies, int position, FeedAnswer feedAnswer) {
        fetchReplies(feedAnswer, 0);
    }

    @Override
    public void onAnswerOptionsClick(int position, View iVOptions, final FeedAnswer feedAnswer) {
        FeedOptionsBottomSheet.openSheet(getSupportFragmentManager(), FeedOptionsBottomSheet.OPTIONS_ALL,
                new FeedOptionsBottomSheet.FeedOptionsClickListener() {
                    @Override
                    public void onFeedOptionClick(int option) {
                        if (option == FeedOptionsBottomSheet.OPTION_EDIT) {
                            Intent intent = editorIntent();
                            intent.putExtra(FeedAddUpdateActivity.KEY_PROFILE_PARCEL, (Parcelable) FeedStore.getProfiles().get(feedAnswer.getProfileId()));
                            intent.putExtra(KEY_ANSWERS, feedAnswer);
                            intent.putExtra(FeedAddUpdateActivity.KEY_IS_IN_EDIT_MODE, true);
                            startActivityForResult(intent, REQUEST_EDIT_ANSWER);
                        } else if (option == FeedOptionsBottomSheet.OPTION_DELETE) {
                            deleteAnswer(feedAnswer);
                        }
                    }
                });
    }

    @Override
    public void onAnswerBookmarkClick(int position, View tvBookMarkAction, FeedAnswer feedAnswer) {
        FeedAnswerBookmarkService.startActionBookmark(this, profileId, groupId, feed, feedAnswer,
                position, SCREEN_FEED_DETAIL, true);
    }

    @Override
    public void onAnswerRemoveBookmarkClick(int position, View tvRemoveBookMarkAction, FeedAnswer feedAnswer) {
        FeedAnswerBookmarkService.startActionBookmark(this, profileId, groupId, feed, feedAnswer,
                position, SCREEN_FEED_DETAIL, false);
    }

    @Override
    public void onAnswerUpVoteClick(int position, View tvVoteUpAction, FeedAnswer feedAnswer) {
        voteAnswer(feedAnswer, true);
    }

    @Override
    public void onAnswerDownvoteClick(int position, View tvVoteDownAction, FeedAnswer feedAnswer) {
        voteAnswer(feedAnswer, false);
    }

    @Override
    public void onAnswerReadLess(int position) {
        detailBinding.recyclerViewFeedComments.scrollToPosition(position);
    }

    @Override
    public void onAnswerItemClick(int position, View clQuestionAnswerRoot, FeedAnswer feedAnswer) {
        openReplyEditor(feedAnswer);
    }

    @Override
    public void onAnswerImageClick(int position, ImageView ivRepliesImage, FeedAnswer feedAnswer) {
        // the image is shown at full width in the answer already
    }

    public void onEventMainThread(FeedBookmarkEvent event) {
        if (event.getScreenFrom() != SCREEN_FEED_DETAIL || event.getAnswer() == null) {
            return;
        }
        int position = findAnswerPosition(event.getAnswer().getId());
        if (event.isSuccess()) {
            adapter.updateSelfBookmarks(event.getAnswer().getId(), event.isBookmarked());
            if (position != -1) adapter.notifyItemChanged(position, event.isBookmarked());
        } else if (position != -1) {
            adapter.notifyItemChanged(position);
        }
    }

    /*
     * Replies
     */

    @Override
    public void onLoadMoreRepliesClick(int position, View mLoadMoreReplies, FeedAnswer feedAnswer) {
        int answerPosition = findAnswerPosition(feedAnswer.getAnswerId());
        if (answerPosition == -1) return;
        FeedAnswer answer = (FeedAnswer) adapter.getList().get(answerPosition);
        fetchReplies(answer, answer.getCommentsLoaded());
    }

    @Override
    public void onHideRepliesClick(int position, View mHideReplies, FeedAnswer feedAnswer) {
        int answerPosition = findAnswerPosition(feedAnswer.getAnswerId());
        if (answerPosition == -1) return;
        removeLoadedReplies(answerPosition, (FeedAnswer) adapter.getList().get(answerPosition));
    }

    @Override
    public void onAddReplyClick(int position, View tvTapToPostComment, FeedAnswer feedAnswer) {
        int answerPosition = findAnswerPosition(feedAnswer.getAnswerId());
        if (answerPosition == -1) return;
        openReplyEditor((FeedAnswer) adapter.getList().get(answerPosition));
    }

    @Override
    public void onRepliesReadLess(int position) {
        detailBinding.recyclerViewFeedComments.scrollToPosition(position);
    }

    @Override
    public void onRepliesImageClick(int position, ImageView ivRepliesImage, FeedAnswer feedAnswer) {
        // the image is shown at full width in the reply already
    }

    @Override
    public void onRepliesOptionsClick(int position, View iVOptions, final FeedAnswer feedAnswer) {
        SelfData self = FeedStore.getSelfData();
        boolean isOwner = self != null && self.getId() != null && self.getId().equals(feedAnswer.getProfileId());
        if (!isOwner && !FeedStore.isAdmin()) return;
        FeedOptionsBottomSheet.openSheet(getSupportFragmentManager(), FeedOptionsBottomSheet.OPTIONS_DELETE,
                new FeedOptionsBottomSheet.FeedOptionsClickListener() {
                    @Override
                    public void onFeedOptionClick(int option) {
                        if (option == FeedOptionsBottomSheet.OPTION_DELETE) {
                            deleteReply(feedAnswer);
                        }
                    }
                });
    }

    /**
     * Takes the loaded replies of the answer at answerPosition out of the list.
     */
    private void removeLoadedReplies(int answerPosition, FeedAnswer answer) {
        for (int i = 0; i < answer.getCommentsLoaded(); i++) {
            if (answerPosition + 1 < adapter.getItemCount()
                    && FeedAnswer.isThisReply(adapter.getList().get(answerPosition + 1))) {
                adapter.deleteElement(answerPosition + 1);
            }
        }
        answer.setCommentsLoaded(0);
        adapter.notifyItemChanged(answerPosition);
    }

    /**
     * Marks the last loaded reply of the answer as the one that shows the hide / load more /
     * add reply controls.
     */
    private void markLastReply(int answerPosition, FeedAnswer answer) {
        if (answer.getCommentsLoaded() <= 0) return;
        int lastPosition = answerPosition + answer.getCommentsLoaded();
        if (lastPosition >= adapter.getItemCount()) return;
        Object item = adapter.getList().get(lastPosition);
        if (!FeedAnswer.isThisReply(item)) return;
        FeedAnswer lastReply = (FeedAnswer) item;
        lastReply.setShowHideReplies(true);
        lastReply.setShowAddReply(true);
        lastReply.setShowMoreReplies(answer.getCommentsLoaded() < answer.getNoOfComments());
        adapter.notifyItemChanged(lastPosition);
    }

    private void unmarkLastReply(int answerPosition, FeedAnswer answer) {
        if (answer.getCommentsLoaded() <= 0) return;
        int lastPosition = answerPosition + answer.getCommentsLoaded();
        if (lastPosition >= adapter.getItemCount()) return;
        Object item = adapter.getList().get(lastPosition);
        if (!FeedAnswer.isThisReply(item)) return;
        FeedAnswer lastReply = (FeedAnswer) item;
        lastReply.setShowHideReplies(false);
        lastReply.setShowAddReply(false);
        lastReply.setShowMoreReplies(false);
        adapter.notifyItemChanged(lastPosition);
    }

    /*
     * Generic
     */

    @Override
    public void onLinkClick(int position, String url) {
        CommonMethods.openWebPage(this, url);
    }

    @Override
    public List<Tag> getFeedTags() {
        return feed.getTags();
    }

    @Override
    public String getEmptyText() {
        return getString(R.string.feed_detail_no_answers);
    }

    @Override
    public String getNumberCountText() {
        int count = feed.getNoOfComments();
        return getResources().getQuantityString(R.plurals.feed_detail_number_of_answers, count, count);
    }

    @Override
    public void onTagClick(int index, Tag tag) {
        startActivity(FeedTagDetailActivity.startTagActivity(this, profileId, groupId, tag));
    }

    @Override
    public void onTagRemoveClick(int index, String tagName) {
        // the question's tags are not editable here
    }

    /*
     * Network calls
     */

    private void fetchAnswers(final int start, final boolean toClear) {
        if (isLoadingAnswers && !toClear) return;
        if (fetchAnswersCall != null) {
            fetchAnswersCall.cancel();
        }
        isLoadingAnswers = true;
        showLoader();

        String url = getString(R.string.FEED_FETCH_ANSWERS);
        String token = TokenSecurityUtility.getAccessToken(getApplicationContext());
        fetchAnswersCall = Eckovation.getFeedServer().fetchAnswersForFeed(url, token, profileId, groupId,
                feed.getId(), start, ANSWERS_PER_PAGE, Helper.getTimeZoneOffset(), Locale.getDefault().getLanguage());
        ServerInterface.doServerCall(this, fetchAnswersCall, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                if (isFinishing()) return;
                isLoadingAnswers = false;
                hideLoader();
                AnswerBase answerBase = (AnswerBase) response.body();
                AnswerData data = answerBase != null ? answerBase.getData() : null;
                if (data == null) {
                    Toast.makeText(FeedDetailActivity.this, R.string.failed_to_load_answers, Toast.LENGTH_LONG).show();
                    return;
                }
                showAnswers(data, toClear);
            }

            @Override
            public void onTokenRefreshed() {
                isLoadingAnswers = false;
                fetchAnswers(start, toClear);
            }

            @Override
            public void onGenericFailure(GenericException e) {
                onFailed(e.getLocalizedMessage());
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                onFailed(getString(R.string.failed_to_load_answers));
            }

            @Override
            public void onNoNetworkFound() {
                onFailed(getString(R.string.no_internet_found_longer));
            }

            @Override
            public void onSpecialSuccess(String action) {
                isLoadingAnswers = false;
                hideLoader();
            }

            private void onFailed(String message) {
                if (isFinishing()) return;
                isLoadingAnswers = false;
                hideLoader();
                Toast.makeText(FeedDetailActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showAnswers(AnswerData data, boolean toClear) {
        ArrayList<Object> items = new ArrayList<>();
        ArrayList<FeedAnswer> answers = data.getComments() != null ? data.getComments() : new ArrayList<FeedAnswer>();
        totalAnswers = data.getTotal();
        feed.setNoOfComments(totalAnswers);
        if (toClear) {
            items.addAll(questionItems());
            if (answers.isEmpty()) {
                items.add(FeedType.createTypeEmpty());
            }
        }
        items.addAll(answers);
        adapter.appendData(items, data.getProfiles(), data.getSelfUpvotes(), null, null, data.getSelf(),
                toClear, data.is_admin());
        if (toClear) {
            bindHeader();
            bindSelfImage();
        } else {
            int countPosition = findCountPosition();
            if (countPosition != -1) adapter.notifyItemChanged(countPosition);
        }

        // a reply notification opens with that answer's replies
        if (toClear && replyIdFromNotification != null && answerIdFromNotification != null) {
            int answerPosition = findAnswerPosition(answerIdFromNotification);
            replyIdFromNotification = null;
            if (answerPosition != -1) {
                detailBinding.recyclerViewFeedComments.scrollToPosition(answerPosition);
                fetchReplies((FeedAnswer) adapter.getList().get(answerPosition), 0);
            }
        }
    }

    private void fetchReplies(final FeedAnswer answer, final int start) {
        showLoader();
        String url = getString(R.string.FEED_FETCH_COMMENTS);
        String token = TokenSecurityUtility.getAccessToken(getApplicationContext());
        Call<CommentBase> call = Eckovation.getFeedServer().fetchCommentsForAnswer(url, token, profileId, groupId,
                feed.getId(), answer.getId(), start, REPLIES_PER_PAGE, Helper.getTimeZoneOffset(),
                Locale.getDefault().getLanguage());
        ServerInterface.doServerCall(this, call, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                if (isFinishing()) return;
                hideLoader();
                CommentBase commentBase = (CommentBase) response.body();
                CommentData data = commentBase != null ? commentBase.getData() : null;
                if (data == null) {
                    onFailed(getString(R.string.generic_failed_message));
                    return;
                }
                showReplies(answer, data);
            }

            @Override
            public void onTokenRefreshed() {
                fetchReplies(answer, start);
            }

            @Override
            public void onGenericFailure(GenericException e) {
                onFailed(e.getLocalizedMessage());
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                onFailed(getString(R.string.generic_failed_message));
            }

            @Override
            public void onNoNetworkFound() {
                onFailed(getString(R.string.no_internet_found_longer));
            }

            @Override
            public void onSpecialSuccess(String action) {
                hideLoader();
            }

            private void onFailed(String message) {
                if (isFinishing()) return;
                hideLoader();
                int answerPosition = findAnswerPosition(answer.getId());
                if (answerPosition != -1) adapter.notifyItemChanged(answerPosition);
                Toast.makeText(FeedDetailActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showReplies(FeedAnswer answer, CommentData data) {
        int answerPosition = findAnswerPosition(answer.getId());
        if (answerPosition == -1) return;
        ArrayList<Object> replies = new ArrayList<>();
        if (data.getDiscussions() != null) {
            for (FeedAnswer reply : data.getDiscussions()) {
                reply.setReply(true);
                if (reply.getAnswerId() == null) reply.setAnswerId(answer.getId());
                if (reply.getFeedId() == null) reply.setFeedId(feed.getId());
                replies.add(reply);
            }
        }
        answer.setNoOfComments(data.getTotal());
        if (data.getSelf() != null) {
            FeedStore.setSelfData(data.getSelf());
        }

        unmarkLastReply(answerPosition, answer);
        int insertAfter = answerPosition + answer.getCommentsLoaded();
        answer.incrementCommentsLoaded(replies.size());
        if (!replies.isEmpty()) {
            adapter.insertData(replies, data.getProfiles(), data.getSelfUpvotes(), insertAfter);
        }
        markLastReply(answerPosition, answer);
        adapter.notifyItemChanged(answerPosition);
    }

    private synchronized void voteAnswer(final FeedAnswer answer, final boolean upVote) {
        String token = TokenSecurityUtility.getAccessToken(getApplicationContext());
        Call<ResponseBody> call = upVote
                ? Eckovation.getFeedServer().upVoteFeedAnswer(getString(R.string.FEED_UPVOTE_ANSWER), token,
                profileId, groupId, feed.getId(), answer.getId())
                : Eckovation.getFeedServer().downVoteFeedAnswer(getString(R.string.FEED_DOWNVOTE_ANSWER), token,
                profileId, groupId, feed.getId(), answer.getId());
        ServerInterface.doServerCall(this, call, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                if (isFinishing()) return;
                if (upVote) {
                    answer.increaseUpVotes();
                } else {
                    answer.decreaseUpVotes();
                }
                adapter.updateSelfAnswerUpVotes(answer.getId(), upVote);
                int position = findAnswerPosition(answer.getId());
                if (position != -1) adapter.notifyItemChanged(position, answer.getUpVote());
            }

            @Override
            public void onTokenRefreshed() {
                voteAnswer(answer, upVote);
            }

            @Override
            public void onGenericFailure(GenericException e) {
                refreshRow();
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                refreshRow();
            }

            @Override
            public void onNoNetworkFound() {
                refreshRow();
            }

            @Override
            public void onSpecialSuccess(String action) {

            }

            private void refreshRow() {
                if (isFinishing()) return;
                int position = findAnswerPosition(answer.getId());
                if (position != -1) adapter.notifyItemChanged(position);
            }
        });
    }

    private void deleteQuestion() {
        String url = getString(R.string.FEED_DELETE_QUESTION);
        String token = TokenSecurityUtility.getAccessToken(getApplicationContext());
        Call<ResponseBody> call = Eckovation.getFeedServer().deleteFeedQuestion(url, token, profileId, groupId, feed.getId());
        runDelete(call, getString(R.string.loading_delete_feed_question), new Runnable() {
            @Override
            public void run() {
                Intent result = new Intent();
                result.putExtra(ACTION_FEED_DELETED, true);
                result.putExtra(KEY_POSITION_IN_ADAPTER, positionInAdapter);
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        }, new Runnable() {
            @Override
            public void run() {
                deleteQuestion();
            }
        });
    }

    private void deleteAnswer(final FeedAnswer answer) {
        String url = getString(R.string.FEED_DELETE_ANSWER);
        String token = TokenSecurityUtility.getAccessToken(getApplicationContext());
        Call<ResponseBody> call = Eckovation.getFeedServer().deleteFeedAnswer(url, token, profileId, groupId,
                feed.getId(), answer.getId());
        runDelete(call, getString(R.string.loading_delete_feed_answer), new Runnable() {
            @Override
            public void run() {
                int position = findAnswerPosition(answer.getId());
                if (position == -1) return;
                FeedAnswer listed = (FeedAnswer) adapter.getList().get(position);
                removeLoadedReplies(position, listed);
                adapter.deleteElement(position);
                totalAnswers = Math.max(0, totalAnswers - 1);
                feed.setNoOfComments(totalAnswers);
                isChanged = true;
                int countPosition = findCountPosition();
                if (countPosition != -1) {
                    adapter.notifyItemChanged(countPosition);
                    if (countAnswers() == 0) {
                        ArrayList<Object> empty = new ArrayList<>();
                        empty.add(FeedType.createTypeEmpty());
                        adapter.insertData(empty, null, null, countPosition);
                    }
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                deleteAnswer(answer);
            }
        });
    }

    private void deleteReply(final FeedAnswer reply) {
        String url = getString(R.string.FEED_DELETE_REPLY);
        String token = TokenSecurityUtility.getAccessToken(getApplicationContext());
        Call<ResponseBody> call = Eckovation.getFeedServer().deleteFeedReply(url, token, profileId, groupId,
                feed.getId(), reply.getAnswerId(), reply.getId());
        runDelete(call, getString(R.string.loading_delete_feed_reply), new Runnable() {
            @Override
            public void run() {
                int answerPosition = findAnswerPosition(reply.getAnswerId());
                if (answerPosition == -1) return;
                FeedAnswer answer = (FeedAnswer) adapter.getList().get(answerPosition);
                unmarkLastReply(answerPosition, answer);
                for (int i = answerPosition + 1; i <= answerPosition + answer.getCommentsLoaded() && i < adapter.getItemCount(); i++) {
                    Object item = adapter.getList().get(i);
                    if (FeedAnswer.isThisReply(item) && ((FeedAnswer) item).getId().equals(reply.getId())) {
                        adapter.deleteElement(i);
                        answer.setCommentsLoaded(answer.getCommentsLoaded() - 1);
                        answer.setNoOfComments(answer.getNoOfComments() - 1);
                        break;
                    }
                }
                markLastReply(answerPosition, answer);
                adapter.notifyItemChanged(answerPosition);
            }
        }, new Runnable() {
            @Override
            public void run() {
                deleteReply(reply);
            }
        });
    }

    /**
     * Runs a delete call behind a progress dialog: onDeleted on success, retry after a token
     * refresh, an error dialog otherwise.
     */
    private void runDelete(Call<ResponseBody> call, String loadingMessage, final Runnable onDeleted, final Runnable retry) {
        final MaterialDialog progressDialog = Eckovation.buildProgressDialogWithFinishActivity(this,
                getString(R.string.loading), loadingMessage, call);
        final MaterialDialog errorDialog = Eckovation.buildErrorDialog(this, "", null);
        progressDialog.show();
        ServerInterface.doServerCall(this, call, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                if (isFinishing()) return;
                progressDialog.dismiss();
                onDeleted.run();
            }

            @Override
            public void onTokenRefreshed() {
                if (isFinishing()) return;
                progressDialog.dismiss();
                retry.run();
            }

            @Override
            public void onGenericFailure(GenericException e) {
                showError(e.getMessage());
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                showError(getString(R.string.generic_failed_message));
            }

            @Override
            public void onNoNetworkFound() {
                showError(getString(R.string.no_internet_found_longer));
            }

            @Override
            public void onSpecialSuccess(String action) {
                progressDialog.dismiss();
            }

            private void showError(String message) {
                if (isFinishing()) return;
                CustomLog.getInstance().d(TAG, "delete failed: " + message);
                progressDialog.dismiss();
                errorDialog.setContent(message);
                errorDialog.show();
            }
        });
    }
}
