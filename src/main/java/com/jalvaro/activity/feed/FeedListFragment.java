/*
 * Shows a paged list of feed questions, with their answers inline, in a RecyclerView inside a
 * SwipeRefreshLayout. The server endpoint is picked by a mode read from the fragment arguments, or
 * by notification extras on the host activity's intent when the custom flag is set. Each fetch
 * goes through ServerInterface.doServerCall with a ServiceListener that hides the loader, flattens
 * the response's FeedData into Feed and FeedAnswer rows, and hands them to FeedGenericAdapter with
 * the profile, follow, bookmark and upvote maps. Near the end of the list, the Feed rows already
 * held are counted off the main thread, and that count becomes the next start offset. Question
 * votes and answer bookmarks go to services, and their outcomes are handled as EventBus events
 * only between onStart and onStop. Create, edit and detail screens report back through
 * onActivityResult.
 */
package com.jalvaro.activity.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.adapter.feed.FeedGenericAdapter;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.eventbus.FeedBookmarkEvent;
import com.jalvaro.eventbus.FeedVoteEvent;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.fragments.BaseFragment;
import com.jalvaro.fragments.feed.FeedOptionsBottomSheet;
import com.jalvaro.helper.CommonMethods;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.interfaces.feed.AnswersListener;
import com.jalvaro.interfaces.feed.FeedsGenericsListener;
import com.jalvaro.interfaces.feed.FeedsListener;
import com.jalvaro.model.feed.Feed;
import com.jalvaro.model.feed.FeedAnswer;
import com.jalvaro.model.feed.FeedBase;
import com.jalvaro.model.feed.FeedData;
import com.jalvaro.model.feed.FeedProfile;
import com.jalvaro.model.feed.FeedType;
import com.jalvaro.model.feed.SelfData;
import com.jalvaro.model.feed.Tag;
import com.jalvaro.service.FeedAnswerBookmarkService;
import com.jalvaro.service.FeedUpVoteService;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.CustomLog;
import com.jalvaro.utility.EndlessRecyclerViewScrollListener;
import com.jalvaro.utility.Helper;
import com.jalvaro.utility.ImprovedDateTypeAdapter;

import de.greenrobot.event.EventBus;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as the adapter's feed, answer and generic listener, and as the pull-to-refresh listener,
 * so the adapter's row callbacks and swipe gestures all land in this one object.
 */
public class FeedListFragment extends BaseFragment implements FeedsListener, AnswersListener,
        FeedsGenericsListener, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Used as the log tag for every CustomLog call in this class.
     */
    public static final String TAG = "FeedListFragment";
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to choose how
     * a returned result patches the list.
     */
    public static final int REQUEST_FEED_CREATE = 251;
    public static final int REQUEST_FEED_DETAIL = 252;
    public static final int REQUEST_FEED_EDIT = 253;
    /**
     * These keys serve both as fragment argument keys and as extras put on the intents for the
     * create, edit and detail screens.
     */
    public static final String KEY_GROUP = "key_group";
    public static final String KEY_PROFILE = "key_profile";
    public static final String KEY_MODE = "key_mode";
    public static final String KEY_TAG = "key_tag";
    /**
     * Read from the host activity's intent, not from the fragment arguments. When true, every
     * refresh goes to the notification endpoint and the mode is ignored.
     */
    public static final String KEY_IS_CUSTOM = "key_is_custom_feeds";
    /**
     * Read from the host activity's intent in onViewCreated and used only by fetchCustomFeeds. The
     * type extra defaults to -1 when absent.
     */
    public static final String KEY_NOTIFICATION_ID = "key_n_id",
            KEY_NOTIFICATION_ROUTE = "key_not_route",
            KEY_NOTIFICATION_DATA_ID = "key_n_d_id",
            KEY_IS_BOOKMARK = "key_is_bookmark",
            KEY_NOTIFICATION_TYPE = "key_n_type";
    /**
     * Sent as the page size of every paged request. moveToTop also uses it, so up to 3 × 20 = 60
     * items get a smooth scroll.
     */
    private static final int DEFAULT_ITEM_PER_PAGE = 20;
    /**
     * Mode values pick the fetch method in fetchDifferentFeeds and the empty-state view in
     * onNoFeeds. They are also compared with an event's screen-from value, so only events raised
     * for this mode move rows. A value outside these five loads nothing.
     */
    public static final int MODE_ALL_FEED = 4;
    public static final int MODE_TAGS = 7;
    public static final int MODE_ANSWER_BOOKMARKED = 6;
    public static final int MODE_QUESTIONS_FOLLOWED = 5;
    public static final int MODE_UNANSWERED_QUESTION = 8;

    /**
     * Bound by ButterKnife in onViewCreated. Until then these fields are null, so nothing that
     * touches views may run earlier.
     */
    @BindView(R.id.feed_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.feed_list)
    RecyclerView recyclerView;
    @BindView(R.id.progress_feed_list)
    ProgressBar progressBar;
    /**
     * Empty-state overlays. hideEmptyState sets all of them to GONE, and onNoFeeds or a
     * ServiceListener failure makes one visible.
     */
    @BindView(R.id.idNoFeedsLayout)
    FrameLayout noFeedsLayout;
    @BindView(R.id.idNoBookmarksFound)
    FrameLayout noBookmarksFound;

    @BindView(R.id.idNoAnswerPosted)
    LinearLayout noAnswerPosted;

    @BindView(R.id.idNoUnansweredQuestion)
    FrameLayout noUnansweredQuestion;

    @BindView(R.id.idSomethingWrong)
    FrameLayout somethingWrong;
    @BindView(R.id.idNoQuestionFollowed)
    FrameLayout noQuestionFollowed;
    @BindView(R.id.idNoInternetLayout)
    FrameLayout noInternetLayout;
    boolean isFullScreenImageOpenedInFeed = false;
    /**
     * The profile and group ids go into every request and every child-activity intent. The
     * notification fields feed only the custom-notification request.
     */
    String mActiveProfileId, mActiveGroupId, notificationId, notificationRoute, notificationDataId;
    /**
     * Taken from the host intent. fetchTagPosts calls tag.getId(), so MODE_TAGS relies on the host
     * activity supplying KEY_TAG.
     */
    Tag tag;
    /**
     * Defaults to the all-feed mode when arguments are missing or carry no mode.
     */
    int mode = MODE_ALL_FEED;
    int notificationType;
    boolean isCustomFeeds;
    private FeedGenericAdapter adapter;

    /**
     * Each fetch kind keeps its latest Retrofit call so onDestroy can cancel it. A new fetch of
     * the same kind overwrites the field, so only the most recent call per kind is held.
     */
    private Call<FeedBase> fetchFeedsCall, fetchFollowsCall, fetchUnansweredQue, fetchAnswersBookmarksCall, fetchTagsCall;
    private Call<ResponseBody> fetchCustomFeedsCall;

    /**
     * Stores the ids and mode in the arguments bundle so they survive fragment recreation;
     * onViewCreated reads them back. Tag, notification and custom-flag values are not part of the
     * arguments and come from the activity intent instead.
     */
    public static FeedListFragment newInstance(String profileId, String groupId, int mode) {
        FeedListFragment feedListFragment = new FeedListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_GROUP, groupId);
        args.putString(KEY_PROFILE, profileId);
        args.putInt(KEY_MODE, mode);
        feedListFragment.setArguments(args);
        return feedListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with an inflater built from the host activity's context rather than the one
        // passed in. attachToRoot is false because the fragment manager attaches the returned view
        // itself.
        LayoutInflater contextInflater = LayoutInflater.from(getActivity());
        return contextInflater.inflate(R.layout.fragment_feed_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first: setupRecyclerView and the swipe setup below both use bound
        // views.
        ButterKnife.bind(this, view);

        // Arguments are read before setupRecyclerView because the adapter constructor takes the
        // profile and group ids.
        if (getArguments() != null) {
            mActiveProfileId = getArguments().getString(KEY_PROFILE);
            mActiveGroupId = getArguments().getString(KEY_GROUP);
            mode = getArguments().getInt(KEY_MODE, MODE_ALL_FEED);
        }

        // Intent extras are read before refreshData because isCustomFeeds decides which fetch
        // runs.
        if (getActivity() != null) {
            isCustomFeeds = getActivity().getIntent().getBooleanExtra(KEY_IS_CUSTOM, false);
            notificationId = getActivity().getIntent().getStringExtra(KEY_NOTIFICATION_ID);
            notificationRoute = getActivity().getIntent().getStringExtra(KEY_NOTIFICATION_ROUTE);
            notificationDataId = getActivity().getIntent().getStringExtra(KEY_NOTIFICATION_DATA_ID);
            notificationType = getActivity().getIntent().getIntExtra(KEY_NOTIFICATION_TYPE, -1);
            tag = getActivity().getIntent().getParcelableExtra(KEY_TAG);
        }

        setupRecyclerView();
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.feedBlue,
                R.color.md_deep_purple_300, R.color.md_red_300, R.color.greyish_brown, R.color.md_green_300);
        // The first load shows the loader and clears any existing rows.
        refreshData(true, true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only while the fragment is started, so the onEventMainThread handlers
        // run only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancelNetworkCall skips null fields, so call kinds that never ran in this session are
        // passed safely.
        cancelNetworkCall(fetchFeedsCall);
        cancelNetworkCall(fetchFollowsCall);
        cancelNetworkCall(fetchUnansweredQue);
        cancelNetworkCall(fetchAnswersBookmarksCall);
        cancelNetworkCall(fetchTagsCall);
        cancelNetworkCall(fetchCustomFeedsCall);
    }

    private void cancelNetworkCall(Call call) {
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A detached fragment or a non-OK result stops here. Every OK result then reloads the
        // whole list from the first page before the request-specific handling below patches a row.
        if (!isAdded()) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            refreshData(true, true);
        }

        // The detail screen returns the feed, its adapter position and a deleted flag. With
        // deleted and a known position, the row is removed at once; for example, a deletion
        // reported at position 3 calls deleteElement(3).
        if (requestCode == REQUEST_FEED_DETAIL && data != null) {
            Feed feed = data.getParcelableExtra("item_feed");
            int position = data.getIntExtra("item_position_in_adapter", -1);
            boolean isFeedDeleted = data.getBooleanExtra("ACTION_FEED_DELETED", false);
            if (isFeedDeleted && position != -1) {
                adapter.deleteElement(position);
                return;
            }
            if (feed == null || position == -1) {
                return;
            }
            // If the detail screen did not send the follow flag, it falls back to whether the
            // adapter's self-follows map already holds this feed id.
            boolean isFeedSelfFollowed = data.getBooleanExtra("feed_self_upvotes", adapter.getSelfFollows().containsKey(feed.getId()));


            // The position may be stale after the list changed, so the row is updated only if it
            // is still a Feed with the same id; any other item leaves the list as is.
            Object objectFromAdapter = adapter.getItemAt(position);
            if (objectFromAdapter == null) {
                return;
            }
            if (objectFromAdapter instanceof Feed) {
                if (!((Feed) objectFromAdapter).getId().equals(feed.getId()))
                    return;
            } else {
                return;
            }

            adapter.updateItemAt(position, feed, feed.getId(), isFeedSelfFollowed);
            return;

        }

        if (requestCode == REQUEST_FEED_CREATE) {
            // A newly created question reloads the first page of the all-feed endpoint with the
            // loader, whatever the current mode.
            fetchFeeds(0, true, true);
            return;
        }

        if (requestCode == REQUEST_FEED_EDIT) {
            // Edit results get the same guard as detail results, a Feed with a matching id at the
            // returned position, and then update the row without a follow flag.
            Feed feed = data.getParcelableExtra("item_feed");
            int position = data.getIntExtra("item_position_in_adapter", -1);
            if (feed == null || position == -1) {
                return;
            }

            Object objectFromAdapter = adapter.getItemAt(position);
            if (objectFromAdapter instanceof Feed) {
                if (!((Feed) objectFromAdapter).getId().equals(feed.getId()))
                    return;
            } else {
                return;
            }
            adapter.updateItemAt(position, feed);
            return;
        }

        // Reached only for OK results whose request code matches none of the three feed codes.
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void setupRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Returning true from canReuseUpdatedViewHolder makes change notifications rebind the
        // existing holder instead of cross-fading to a fresh copy, which keeps payload-less
        // notifyItemChanged calls from flashing the row.
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        recyclerView.setItemAnimator(defaultItemAnimator);
        recyclerView.setLayoutManager(layoutManager);
        // onLoadMore ignores its page and total-count arguments; the next offset is computed by
        // loadMoreDataOnPagination from the Feed rows actually held.
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onScrollChange(RecyclerView recyclerView, int scrollState) {

            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadMoreDataOnPagination();
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        // The same fragment is passed as all three listener arguments, together with the layouts
        // for question rows and answer sub-rows.
        adapter = new FeedGenericAdapter(getActivity(), mActiveProfileId, mActiveGroupId,
                this, this, this, null, null, R.layout.feed_list_content, R.layout.answer_sublist_content);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The custom-notification path always passes true for clearing, whatever toClearExistingData
     * says. Only the mode-based path honours the flag.
     */
    public void refreshData(boolean shouldShowDialog, boolean toClearExistingData) {
        if (isCustomFeeds)
            fetchCustomFeeds(0, shouldShowDialog, true);
        else fetchDifferentFeeds(0, shouldShowDialog, toClearExistingData);
    }

    /**
     * Dispatches on mode with the given start offset. In custom mode it returns at once, so
     * pagination never requests more notification data. An unknown mode does nothing.
     */
    private void fetchDifferentFeeds(int start, boolean shouldShowDialog, boolean toClear) {
        if (isCustomFeeds) return;
        if (mode == MODE_ALL_FEED) {
            fetchFeeds(start, shouldShowDialog, toClear);
        } else if (mode == MODE_TAGS) {
            fetchTagPosts(start, shouldShowDialog, toClear);
        } else if (mode == MODE_ANSWER_BOOKMARKED) {
            fetchAnswersBookmarks(start, shouldShowDialog, toClear);
        } else if (mode == MODE_QUESTIONS_FOLLOWED) {
            fetchQuestionsFollowed(start, shouldShowDialog, toClear);
        } else if (mode == MODE_UNANSWERED_QUESTION) {
            fetchUnAnsweredQuestion(start, shouldShowDialog, toClear);
        }


    }

    private void updateRecyclerView(FeedData feedData, boolean toClearExistingData) {
        // Builds the flat row list the adapter shows. When clearing in all-feed mode, a
        // create-type item goes first so the list opens with the new-question entry.
        ArrayList<Object> listOfObjects = new ArrayList<>();
        if (toClearExistingData && mode == MODE_ALL_FEED)
            listOfObjects.add(FeedType.createTypeCreate());

        HashMap<String, FeedProfile> profilesMap = new HashMap<>();
        HashMap<String, Boolean> feedSelfFollows = new HashMap<>();
        HashMap<String, Boolean> feedSelfBookmarks = new HashMap<>();
        HashMap<String, Boolean> feedSelfUpVotes = new HashMap<>();
        // Defaults sent when feedData is null: empty maps, no self data and not admin. With
        // toClear true, the adapter is then emptied.
        SelfData selfData = null;
        Boolean isAdmin = false;

        if (feedData != null) {
            List<Feed> feeds = feedData.getFeeds();
            HashMap<String, FeedAnswer> commentsMap = feedData.getComments();
            HashMap<String, ArrayList<FeedAnswer>> bookmarkedAnswersList = feedData.getBookmarkedAnswers();
            // Each Feed is followed by its answers. For feeds [A, B] with comments {A: a1}, the
            // rows become [A, a1, B], or [create, A, a1, B] on an all-feed refresh. When a
            // comments map is present, a bookmarked-answers map in the same response is not read.
            if (feeds != null && commentsMap != null) { //for feeds with answers
                for (Feed f : feeds) {
                    listOfObjects.add(f);
                    if (commentsMap.containsKey(f.getId()))
                        listOfObjects.add(commentsMap.get(f.getId()));
                }
            } else if (feeds != null && bookmarkedAnswersList != null) {  // for answer bookmarks list
                // The bookmark layout places each feed's full answer list after it. Feeds [A] with
                // bookmarks {A: [x, y]} give [A, x, y].
                for (Feed f : feeds) {
                    listOfObjects.add(f);
                    if (bookmarkedAnswersList.containsKey(f.getId()))
                        listOfObjects.addAll(bookmarkedAnswersList.get(f.getId()));
                }
            } else if (feeds != null) { // feeds without  answers
                listOfObjects.addAll(feeds);
            }

            // The response's maps and flags replace the empty defaults as they are and go to the
            // adapter with the rows.
            profilesMap = feedData.getProfiles();
            feedSelfFollows = feedData.getSelfFollows();
            feedSelfBookmarks = feedData.getSelfBookmarks();
            feedSelfUpVotes = feedData.getSelfUpVotes();
            selfData = feedData.getSelf();
            isAdmin = feedData.isAdmin();
        }

        adapter.appendData(listOfObjects, profilesMap, feedSelfUpVotes, feedSelfFollows, feedSelfBookmarks,
                selfData, toClearExistingData, isAdmin);

        // The empty check runs asynchronously after appending. A list holding only the create item
        // still counts as zero feeds and shows the empty state.
        checkForNoFeeds();
    }

    @Override
    public void onNoFeeds() {
        // Guards against callbacks that arrive after the fragment is detached, since getActivity()
        // is used below.
        if (!isAdded()) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing network takes priority: only the no-internet layout is shown, whatever the
        // mode.
        if (!Eckovation.isNetworkAvailable(manager)) {
            noInternetLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Each mode has its own empty layout; MODE_TAGS and any other mode fall back to the
        // generic no-feeds layout.
        if (mode == MODE_ALL_FEED) {
            noFeedsLayout.setVisibility(View.VISIBLE);
        } else if (mode == MODE_QUESTIONS_FOLLOWED) {
            noQuestionFollowed.setVisibility(View.VISIBLE);
        } else if (mode == MODE_ANSWER_BOOKMARKED) {
            noBookmarksFound.setVisibility(View.VISIBLE);
        } else if (mode == MODE_UNANSWERED_QUESTION) {
            noUnansweredQuestion.setVisibility(View.VISIBLE);
        } else {
            noFeedsLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * feeds list interface section
     */


    @Override
    public void onItemClick(int position, View itemView, Feed feed, ArrayMap<String, View> map) {
        // The shared-element map is passed through so openFeedDetail can run a scene transition
        // from the tapped views.
        openFeedDetail(feed, position, map);
    }

    @Override
    public void onNewCreate() {
        // Opens the editor with the current self data. Its OK result reloads the list and then
        // fetches the first all-feed page.
        Intent intent = new Intent(getActivity(), FeedAddUpdateActivity.class);
        intent.putExtra(KEY_PROFILE, mActiveProfileId);
        intent.putExtra(KEY_GROUP, mActiveGroupId);
        intent.putExtra("key_self", adapter.getSelfData());
        startActivityForResult(intent, REQUEST_FEED_CREATE);
    }


    @Override
    public void onFeedImageClick(int position, View v, ImageView imageFeed, Feed feed) {
        // Clicking the image fires the row view's click, so an image tap behaves like a tap on the
        // question itself.
        v.performClick();
    }

    @Override
    public void onFeedFollow(int position, View v, Feed feed) {
        // Following a question is sent as an upvote through FeedUpVoteService, tagged with the
        // current mode.
        upVoteQuestion(position, feed);
    }

    @Override
    public void onFeedUnFollow(int position, View v, Feed feed) {
        downVoteQuestion(position, feed);
    }


    @Override
    public void onFeedOptionsClick(final int position, View anchor, final Feed feed) {
        // Opened in the child fragment manager with all options. The anonymous listener captures
        // the feed and position so the choice acts on that row.
        FeedOptionsBottomSheet.openSheet(getChildFragmentManager(), FeedOptionsBottomSheet.OPTIONS_ALL, new FeedOptionsBottomSheet.FeedOptionsClickListener() {
            @Override
            public void onFeedOptionClick(int option) {
                onOptionsClick(option, feed, position);
            }
        });
    }

    @OnClick(R.id.idTryAgainBtnNI)
    public void tryAgainForInternet() {
        // The retry button in the no-internet layout runs the same path as a pull-to-refresh.
        onRefresh();
    }

    private void onOptionsClick(int option, final Feed feed, final int position) {
        // Option codes not listed below are ignored.
        switch (option) {
            case 111: // edit
                Intent intent = new Intent(getActivity(), FeedAddUpdateActivity.class);
                intent.putExtra(KEY_PROFILE, mActiveProfileId);
                intent.putExtra(KEY_GROUP, mActiveGroupId);
                intent.putExtra("key_self", adapter.getSelfData());
                // The author's profile is looked up by the feed's profile id in the adapter's
                // profiles map and cast so it can travel as a Parcelable extra.
                intent.putExtra("key_profile_parcel", (Parcelable) adapter.getProfiles().get(feed.getProfileId()));
                intent.putExtra("item_feed", feed);
                intent.putExtra("key_is_in_edit_mode", true);
                // The position comes back in the edit result, where onActivityResult uses it to
                // find the row again.
                intent.putExtra("item_position_in_adapter", position);
                startActivityForResult(intent, REQUEST_FEED_EDIT);
                break;
            case 222: // delete
                deleteFeed(feed, position);
                break;
        }
    }

    @Override
    public void onFeedReadLessClicked(int position, Feed feed) {
        // After a long text is collapsed, the list scrolls back so the row's top is in view.
        recyclerView.scrollToPosition(position);
    }


    /**
     * answer list section
     */


    @Override
    public void onAnswerLoadRepliesClick(TextView viewLoad, int position, FeedAnswer feedAnswer) {
    }

    @Override
    public void onAnswerItemClick(int position, View v, FeedAnswer feedAnswer) {
        // findFeed resolves the answer's parent question from its feed id near the given position.
        // If none is found, the click is dropped.
        Feed feedInThis = adapter.findFeed(feedAnswer.getFeedId(), position);
        if (feedInThis == null) {
            return;
        }
        openFeedDetail(feedInThis, position, null);
    }

    @Override
    public void onAnswerImageClick(int position, ImageView imageAnswer, FeedAnswer feedAnswer) {
        // Image and options taps on an answer both open the parent question's detail, like a plain
        // tap on the answer.
        onAnswerItemClick(position, imageAnswer, feedAnswer);
    }

    @Override
    public void onAnswerOptionsClick(int position, View iVOptions, FeedAnswer feedAnswer) {
        onAnswerItemClick(position, iVOptions, feedAnswer);
    }

    @Override
    public void onAnswerUpVoteClick(int position, View anchor, FeedAnswer feedAnswer) {
        // Answer votes use direct network calls in this class, unlike question votes, which go
        // through FeedUpVoteService.
        upVoteAnswer(feedAnswer, position);
    }

    @Override
    public void onAnswerDownvoteClick(int position, View anchor, FeedAnswer feedAnswer) {
        downVoteAnswer(feedAnswer, position);
    }

    @Override
    public void onAnswerBookmarkClick(int position, View anchor, FeedAnswer feedAnswer) {
        if (!isAdded())
            return;

        // The parent question is resolved first because the bookmark service takes both the feed
        // and the answer. This differs from onAnswerRemoveBookmarkClick only in the final true.
        Feed feedInThis = adapter.findFeed(feedAnswer.getFeedId(), position);
        if (feedInThis == null) {
            return;
        }
        FeedAnswerBookmarkService.startActionBookmark(getActivity(), mActiveProfileId, mActiveGroupId,
                feedInThis, feedAnswer, position, mode, true);
    }


    @Override
    public void onAnswerRemoveBookmarkClick(int position, View anchor, FeedAnswer feedAnswer) {
        if (!isAdded())
            return;
        Feed feedInThis = adapter.findFeed(feedAnswer.getFeedId(), position);
        if (feedInThis == null) {
            return;
        }
        FeedAnswerBookmarkService.startActionBookmark(getActivity(), mActiveProfileId, mActiveGroupId,
                feedInThis, feedAnswer, position, mode, false);
    }

    @Override
    public void onAnswerReadLess(int position) {
        recyclerView.scrollToPosition(position);
    }


    @Override
    public void onNotifyPayload(int position, Object payload) {
        // Forwards the payload so the adapter can rebind part of the row instead of redrawing it
        // whole.
        adapter.notifyItemChanged(position, payload);
    }


    /**
     *  private internal methods
     */


    private void openFeedDetail(Feed feed, int position, ArrayMap<String, View> map) {
        // The detail intent carries the feed, self data, profiles, current follow state and
        // adapter position. The position comes back in the result so onActivityResult can patch or
        // delete that exact row.
        Intent intent = new Intent(getActivity(), FeedDetailActivity.class);
        intent.putExtra("item_feed", feed);
        intent.putExtra("feed_self", adapter.getSelfData());
        intent.putExtra("item_profiles", adapter.getProfiles());
        intent.putExtra("feed_self_upvotes", adapter.getSelfFollows().containsKey(feed.getId()));
        intent.putExtra(KEY_PROFILE, mActiveProfileId);
        intent.putExtra(KEY_GROUP, mActiveGroupId);
        intent.putExtra("item_position_in_adapter", position);
        Bundle bundle = null;
        if (map != null) {
            // Each map entry becomes a (view, transition name) pair for
            // makeSceneTransitionAnimation. The generic array is created unchecked because Java
            // cannot build an array of Pair<View, String> directly.
            Pair<View, String>[] pairs = new Pair[map.size()];
            int i = 0;
            for (Map.Entry<String, View> entry : map.entrySet()) {
                pairs[i++] = new Pair<>(entry.getValue(), entry.getKey());
            }
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pairs);
            bundle = options != null ? options.toBundle() : null;
        }

        // Without a transition bundle, the activity starts with a plain request.
        if (bundle != null) {
            startActivityForResult(intent, REQUEST_FEED_DETAIL, bundle);
        } else startActivityForResult(intent, REQUEST_FEED_DETAIL);
    }

    private void upVoteQuestion(int position, Feed feed) {
        // The mode is sent as the screen id so the resulting FeedVoteEvent can be matched back to
        // this screen.
        int screen = mode;
        FeedUpVoteService.startActionUpVote(getActivity(), mActiveProfileId, mActiveGroupId,
                feed, position, screen, true);
    }

    private void downVoteQuestion(int position, Feed feed) {
        int screen = mode;
        FeedUpVoteService.startActionUpVote(getActivity(), mActiveProfileId, mActiveGroupId,
                feed, position, screen, false);
    }


    /**
     * Short lists scroll smoothly and long ones jump. With 45 items, 45 ≤ 60 gives a smooth
     * scroll; with 80 items it jumps straight to the top. With no adapter yet, the host activity
     * is recreated instead.
     */
    public void moveToTop() {
        if (adapter != null) {
            if (adapter.getItemCount() <= DEFAULT_ITEM_PER_PAGE * 3) {
                recyclerView.smoothScrollToPosition(0);
            } else {
                recyclerView.scrollToPosition(0);
            }
        } else {
            if (getActivity() != null)
                getActivity().recreate();
        }
    }

    /**
     * Under greenrobot EventBus, the onEventMainThread name makes this handler run on the main
     * thread. A successful vote updates the self-follows map whichever screen it came from, and
     * the followed-questions mode also reloads its list, since a follow change alters which
     * questions belong there.
     */
    public void onEventMainThread(FeedVoteEvent event) {

        if (!isAdded()) return;

        int screenFromWhere = mode;

        if (event.isSuccess()) {
            adapter.updateSelfFollows(event.getFeed().getId(), event.isUpVoted());
            if (screenFromWhere == FeedListFragment.MODE_QUESTIONS_FOLLOWED) {
                refreshData(true, true);
            }
        }

        // Events raised for another mode stop here; only this screen's own events may touch rows
        // by position.
        if (event.getScreenFrom() != screenFromWhere) {
            return;
        }

        int position = event.getPositionInList();
        if (event.isSuccess()) {
            adapter.updateSelfFollows(event.getFeed().getId(), event.isUpVoted());
            // A position of -100 returns right after the map update, with no row changed.
            if (event.getPositionInList() == -100) {
                return;
            }

            // As in onActivityResult, the row must still be a Feed with the event's id before its
            // counter is changed.
            Object objectFromAdapter = adapter.getItemAt(position);
            if (objectFromAdapter instanceof Feed) {
                if (!((Feed) objectFromAdapter).getId().equals(event.getFeed().getId()))
                    return;
            } else {
                return;
            }
            Feed feed1 = (Feed) objectFromAdapter;
            if (event.isUpVoted()) {
                // The count is changed in place on the adapter's own Feed object, which stays the
                // source of truth for the row.
                feed1.increaseFollows();
            } else {
                feed1.decreaseFollows();
            }
            // The new follow count is sent as the payload so only the counter part of the row is
            // rebound.
            adapter.notifyItemChanged(event.getPositionInList(), feed1.getFollows());

        } else {
            if (event.getPositionInList() == -100) {
                return;
            }

            Object objectFromAdapter = adapter.getItemAt(position);
            if (objectFromAdapter instanceof Feed) {
                if (!((Feed) objectFromAdapter).getId().equals(event.getFeed().getId()))
                    return;
            } else {
                return;
            }
            // On failure, the matching row is fully rebound from its unchanged model, undoing any
            // optimistic state the view showed.
            adapter.notifyItemChanged(event.getPositionInList());
        }

    }

    public void onEventMainThread(FeedBookmarkEvent event) {

        if (!isAdded()) return;

        int screenFromWhere = mode;
        // Answer bookmarks are keyed by answer id. When the event carries no answer, the feed id
        // is used as the key.
        String bookmarkedId = event.getAnswer() != null ? event.getAnswer().getId() : event.getFeed().getId();

        if (event.isSuccess()) {
            adapter.updateSelfBookmarks(bookmarkedId, event.isBookmarked());
            // In the bookmarked-answers mode a change alters list membership, so the whole list is
            // reloaded with clearing.
            if (screenFromWhere == FeedListFragment.MODE_ANSWER_BOOKMARKED) {
                refreshData(true, true);
            }
        }

        if (event.getScreenFrom() != screenFromWhere) {
            return;
        }

        int position = event.getPositionInList();
        if (event.isSuccess()) {
            adapter.updateSelfBookmarks(bookmarkedId, event.isBookmarked());
            if (event.getPositionInList() == -100) {
                return;
            }
            // Only a FeedAnswer row with the event's answer id is refreshed. Event.getAnswer() is
            // read here, so this path expects an answer-bookmark event.
            Object objectFromAdapter = adapter.getItemAt(position);
            if (objectFromAdapter instanceof FeedAnswer) {
                if (!((FeedAnswer) objectFromAdapter).getId().equals(event.getAnswer().getId()))
                    return;
            } else {
                return;
            }
            // The new bookmarked state is sent as a boolean payload for a partial rebind.
            adapter.notifyItemChanged(event.getPositionInList(), event.isBookmarked());

        } else {
            if (event.getPositionInList() == -100) {
                return;
            }
            Object objectFromAdapter = adapter.getItemAt(position);
            if (objectFromAdapter instanceof FeedAnswer) {
                if (!((FeedAnswer) objectFromAdapter).getId().equals(event.getAnswer().getId()))
                    return;
            } else {
                return;
            }
            adapter.notifyItemChanged(event.getPositionInList());
        }

    }

    private void loadMoreDataOnPagination() {
        // The next offset is the number of Feed rows held, not the adapter size. Header + 20
        // questions + 15 answers gives a count of 20, so the next request starts at 20. The false,
        // false flags append without a loader.
        calculateNumberOfFeeds()
                .subscribe(new SingleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Long value) {
                        CustomLog.getInstance().d(TAG, "onSuccess paging count: " + value);
                        int count = value.intValue();
                        fetchDifferentFeeds(count, false, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomLog.getInstance().d(TAG, "onError() called with: e = [" + e.getLocalizedMessage() + "]");
                        if (!isAdded()) {
                            return;
                        }
                        // Failure to count rows only shows a toast; no request is made and the
                        // list stays as it is.
                        Toast.makeText(getActivity(), R.string.failed_to_load_answers, Toast.LENGTH_LONG).show();
                    }
                });


    }

    private void checkForNoFeeds() {
        // Counts Feed rows after each update and shows the empty state only when there are none;
        // answers and the create item do not count.
        calculateNumberOfFeeds()
                .subscribe(new SingleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Long count) {
                        if (count == 0) {
                            onNoFeeds();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomLog.getInstance().d(TAG, "onError() called with: e = [" + e.getLocalizedMessage() + "]");
                    }
                });
    }

    private Single<Long> calculateNumberOfFeeds() {
        // Iterates the adapter's list on computation threads, keeps only Feed instances in
        // parallel rails, merges them and counts. The Single<Long> delivers its result on the main
        // thread, so observers may touch views.
        return Flowable.fromIterable(adapter.getList())
                .subscribeOn(Schedulers.computation())
                .parallel()
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object o) {
                        return o instanceof Feed;
                    }
                })
                .sequential()
                .count()
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void showLoader() {
        // Shows both the progress bar and the swipe indicator; hideLoader clears both together.
        progressBar.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(true);
    }

    private void hideLoader() {
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Network calls
     */

    private void deleteFeed(final Feed feedToDelete, final int position) {
        // A detached fragment stops here because getString and getActivity need the host.
        if (!isAdded()) {
            return;
        }

        String url = getString(R.string.FEED_DELETE_QUESTION);
        String token = TokenSecurityUtility.getAccessToken(getActivity().getApplicationContext());
        // The delete request names the question by id within the active profile and group.
        Call<ResponseBody> call = Eckovation.getFeedServer().deleteFeedQuestion(url, token,
                mActiveProfileId, mActiveGroupId, feedToDelete.getId());
        // The progress dialog is built with the call itself. The error dialog is created once, and
        // each failure sets its text before showing it.
        final MaterialDialog progressDialog = Eckovation.buildProgressDialogWithFinishActivity(
                getActivity(),
                getString(R.string.loading),
                getString(R.string.loading_delete_feed_question),
                call);
        final MaterialDialog errorDialog = Eckovation.buildErrorDialog(getActivity(), "", null);
        progressDialog.show();
        ServerInterface.doServerCall(getActivity(), call, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                if (!isAdded()) {
                    return;
                }
                progressDialog.dismiss();
                // On success, the question row and its answer rows are removed at the captured
                // position without refetching.
                adapter.deleteElementWithAnswer(position);

            }

            @Override
            public void onTokenRefreshed() {
                if (!isAdded()) {
                    return;
                }
                progressDialog.dismiss();
                // After a token refresh, the whole method runs again, building a new call and new
                // dialogs with the fresh token.
                deleteFeed(feedToDelete, position);
            }

            @Override
            public void onGenericFailure(GenericException e) {
                if (!isAdded()) {
                    return;
                }
                progressDialog.dismiss();
                // A generic failure shows the server's message; a custom failure and a missing
                // network show fixed resource strings.
                errorDialog.setContent(e.getMessage());
                errorDialog.show();
            }

            @Override
            public void onFailedCustom(GeneralException ex) {
                if (!isAdded()) {
                    return;
                }
                progressDialog.dismiss();
                errorDialog.setContent(getString(R.string.generic_failed_message));
                errorDialog.show();
            }

            @Override
            public void onNoNetworkFound() {
                if (!isAdded()) {
                    return;
                }
                progressDialog.dismiss();
                errorDialog.setContent(getString(R.string.no_internet_found_longer));
                errorDialog.show();
            }

            @Override
            public void onSpecialSuccess(String message) {
                // A special success only closes the dialog and leaves the list unchanged.
                progressDialog.dismiss();
            }
        });
    }

    private void fetchFeeds(final int start, final boolean shouldShowDialog, final boolean toClear) {
        if (!isAdded()) {
            return;
        }

        // When no dialog is wanted, the loader is hidden, which also stops a running
        // pull-to-refresh spinner during pagination.
        if (!shouldShowDialog) {
            hideLoader();
        } else showLoader();

        final String url = getString(R.string.FEED_FETCH);
        String token = TokenSecurityUtility.getAccessToken(getActivity().getApplicationContext());
        // The request carries the start offset, the page size of 20, the device's time-zone offset
        // and its language code.
        fetchFeedsCall = Eckovation.getFeedServer().fetchFeeds(url, token, mActiveProfileId, mActiveGroupId,
                start, DEFAULT_ITEM_PER_PAGE, Helper.getTimeZoneOffset(), Locale.getDefault().getLanguage());
        ServerInterface.doServerCall(getActivity(), fetchFeedsCall, new ServiceListener() {
            @Override
            public void onSuccess(Response response) {
                if (!isAdded()) {
                    return;
                }
                hideLoader();
                FeedBase feedBase = (FeedBase) response.body();
                // Adapter emptiness is read before the update. A response is applied if it has
                // data and either holds at least one feed or the adapter is empty.
                boolean isAdapterEmpty = adapter.getItemCount() == 0;
                // Page 3 coming back empty while 40 rows are shown appends nothing and, as toClear
                // is false, keeps them. A refresh coming back empty while rows are shown goes to
                // the else branch, which clears and shows the empty state.
                if (feedBase != null && feedBase.getData() != null && (
                        (feedBase.getData().getFeeds() != null &&
                                feedBase.getData().getFeeds().size() > 0)
                                || isAdapterEmpty)
                        ) {
                    updateRecyclerView(feedBase.getData(), toClear);
                    // This runs right after updateRecyclerView, while the row count started there
                    // arrives later on the main thread, so an empty state chosen by that count is
                    // not undone here.
                    hideEmptyState();
                } else {
                    if (toClear) {
                        adapter.clear();
                        onNoFeeds();
                    }
                }
            }

            @Override
            public void onTokenRefreshed() {
                // Retries with the same offset and flags; fetchFeeds re-checks isAdded itself.
                fetchFeeds(start, shouldShowDialog, toClear);
            }
        });
    }


    private void fetchCustomFeeds(final int start, final boolean shouldShowDialog, final boolean toClear) {
        if (!isAdded()) {
            return;
        }

        if (!shouldShowDialog) {
            hideLoader();
        } else showLoader();

        // The URL is the base resource plus the notification route. This request uses the general
        // server rather than the feed server and returns a raw body.
        String token = TokenSecurityUtility.getAccessToken(getActivity().getApplicationContext());
        String url = getString(R.string.FEED_NOTIFICATION_READ_SPECIFIC) + notificationRoute;

        fetchCustomFeedsCall = Eckovation.getServer().fetchSpecificNotification(url, token, notificationId,
                notificationDataId, notificationType, mActiveProfileId);
        ServerInterface.doServerCall(getActivity(), fetchCustomFeedsCall, new ServiceListener() {
            @Override
            public void onSuccess(Response response) {
                if (!isAdded()) {
                    return;
                }
                hideLoader();
                ResponseBody data = (ResponseBody) response.body();
                if (data == null) {
                    return;
                }
                try {
                    // string() reads the whole body at once; an OkHttp body can be consumed only
                    // once.
                    String dataString = data.string();
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // Dates are parsed with ImprovedDateTypeAdapter, registered on a fresh Gson
                    // for each response.
                    gsonBuilder.registerTypeAdapter(Date.class, new ImprovedDateTypeAdapter());
                    Gson gson = gsonBuilder.create();
                    FeedBase feedBase = gson.fromJson(dataString, FeedBase.class);


                    boolean isAdapterEmpty = adapter.getItemCount() == 0;
                    // There is no else branch here, so an empty notification response leaves the
                    // current rows and shows no empty state.
                    if (feedBase != null && feedBase.getData() != null
                            && ((feedBase.getData().getFeeds() != null &&
                            feedBase.getData().getFeeds().size() > 0) || isAdapterEmpty)) {
                        updateRecyclerView(feedBase.getData(), toClear);
                        hideEmptyState();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed body read shows the something-wrong overlay; the list itself is not
                    // changed.
                    somethingWrong.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onTokenRefreshed() {
                fetchCustomFeeds(start, shouldShowDialog, toClear);
            }
        });
    }

    private void fetchAnswersBookmarks(final int start, final boolean shouldShowDialog, final boolean toClear) {
        if (!isAdded()) {
            return;
        }

        if (!shouldShowDialog) {
            hideLoader();
        } else showLoader();

        final String url = getString(R.string.FEED_FETCH_ANSWER_BOOKMARK);
        String token = TokenSecurityUtility.getAccessToken(getActivity().getApplicationContext());
        // Fetches the user's bookmarked answers. When the response holds a bookmarked-answers map,
        // updateRecyclerView places each question's answers after it.
        fetchAnswersBookmarksCall = Eckovation.getFeedServer().fetchMyBookmarks(url, token, mActiveProfileId,
                mActiveGroupId, start, DEFAULT_ITEM_PER_PAGE, Helper.getTimeZoneOffset(),
                Locale.getDefault().getLanguage());
        ServerInterface.doServerCall(getActivity(), fetchAnswersBookmarksCall, new ServiceListener() {
            @Override
            public void onSuccess(Response response) {
                if (!isAdded()) {
                    return;
                }
                hideLoader();
                FeedBase feedBase = (FeedBase) response.body();


                boolean isAdapterEmpty = adapter.getItemCount() == 0;
                if (feedBase != null && feedBase.getData() != null
                        && ((feedBase.getData().getFeeds() != null &&
                        feedBase.getData().getFeeds().size() > 0) || isAdapterEmpty)) {
                    updateRecyclerView(feedBase.getData(), toClear);
                    hideEmptyState();
                } else {
                    if (toClear) {
                        adapter.clear();
                        onNoFeeds();
                    }
                }
            }

            @Override
            public void onTokenRefreshed() {
                fetchAnswersBookmarks(start, shouldShowDialog, toClear);
            }
        });
    }


    private void fetchQuestionsFollowed(final int start, final boolean shouldShowDialog, final boolean toClear) {
        if (!isAdded()) {
            return;
        }

        if (!shouldShowDialog) {
            hideLoader();
        } else showLoader();

        final String url = getString(R.string.FEED_FETCH_FOLLOWED);
        String token = TokenSecurityUtility.getAccessToken(getActivity().getApplicationContext());
        // The same server method as the bookmark fetch, pointed at the followed-questions URL;
        // only the URL differs.
        fetchFollowsCall = Eckovation.getFeedServer().fetchMyBookmarks(url, token, mActiveProfileId, mActiveGroupId,
                start, DEFAULT_ITEM_PER_PAGE, Helper.getTimeZoneOffset(), Locale.getDefault().getLanguage());
        ServerInterface.doServerCall(getActivity(), fetchFollowsCall, new ServiceListener() {
            @Override
            public void onSuccess(Response response) {
                if (!isAdded()) {
                    return;
                }
                hideLoader();
                FeedBase feedBase = (FeedBase) response.body();
                // Same acceptance rule as fetchFeeds: apply when feeds are present or the adapter
                // is empty, and otherwise clear and show the empty state only on a refresh.
                boolean isAdapterEmpty = adapter.getItemCount() == 0;
                if (feedBase != null && feedBase.getData() != null && (
                        (feedBase.getData().getFeeds() != null &&
                                feedBase.getData().getFeeds().size() > 0) || isAdapterEmpty)
                        ) {
                    updateRecyclerView(feedBase.getData(), toClear);
                    hideEmptyState();
                } else {
                    if (toClear) {
                        adapter.clear();
                        onNoFeeds();
                    }
                }
            }

            @Override
            public void onTokenRefreshed() {
                fetchQuestionsFollowed(start, shouldShowDialog, toClear);
            }
        });

    }

    private void fetchUnAnsweredQuestion(final int start, final boolean shouldShowDialog, final boolean toClear) {
        if (!isAdded()) {
            return;
        }

        if (!shouldShowDialog) {
            hideLoader();
        } else showLoader();

        final String url = getString(R.string.FEED_FETCH_UNANSWERED);
        String token = TokenSecurityUtility.getAccessToken(getActivity().getApplicationContext());
        // Reuses the bookmark server method with the unanswered-questions URL; offset, page size,
        // time zone and language match the other paged fetches.
        fetchUnansweredQue = Eckovation.getFeedServer().fetchMyBookmarks(url, token, mActiveProfileId, mActiveGroupId,
                start, DEFAULT_ITEM_PER_PAGE, Helper.getTimeZoneOffset(), Locale.getDefault().getLanguage());
        ServerInterface.doServerCall(getActivity(), fetchUnansweredQue, new ServiceListener() {
            @Override
            public void onSuccess(Response response) {
                if (!isAdded()) {
                    return;
                }
                hideLoader();
                FeedBase feedBase = (FeedBase) response.body();
                boolean isAdapterEmpty = adapter.getItemCount() == 0;
                if (feedBase != null && feedBase.getData() != null && (
                        (feedBase.getData().getFeeds() != null &&
                                feedBase.getData().getFeeds().size() > 0) || isAdapterEmpty)
                        ) {
                    updateRecyclerView(feedBase.getData(), toClear);
                    hideEmptyState();
                } else {
                    if (toClear) {
                        adapter.clear();
                        onNoFeeds();
                    }
                }
            }

            @Override
            public void onTokenRefreshed() {
                fetchUnAnsweredQuestion(start, shouldShowDialog, toClear);
            }
        });

    }


    private void fetchTagPosts(final int start, final boolean shouldShowDialog, final boolean toClear) {
        if (!isAdded()) {
            return;
        }
        if (!shouldShowDialog) {
            hideLoader();
        } else showLoader();

        String token = TokenSecurityUtility.getAccessToken(getActivity().getApplicationContext());
        String url = getString(R.string.FEED_FETCH_TAG);

        // Adds the tag's id to the usual paged parameters; tag must be set or this line throws.
        fetchTagsCall = Eckovation.getFeedServer().fetchTagDetail(url, token, mActiveProfileId, mActiveGroupId,
                tag.getId(), start, DEFAULT_ITEM_PER_PAGE, Helper.getTimeZoneOffset(), Locale.getDefault().getLanguage());
        ServerInterface.doServerCall(getActivity(), fetchTagsCall, new ServiceListener() {
            @Override
            public void onSuccess(Response response) {
                if (!isAdded()) {
                    return;
                }
                hideLoader();
                FeedBase feedBase = (FeedBase) response.body();
                boolean isAdapterEmpty = adapter.getItemCount() == 0;
                if (feedBase != null && feedBase.getData() != null && (
                        (feedBase.getData().getFeeds() != null &&
                                feedBase.getData().getFeeds().size() > 0) || isAdapterEmpty)
                        ) {
                    // Unlike the other mode fetches, there is no else branch, so an empty refresh
                    // keeps the old rows.
                    updateRecyclerView(feedBase.getData(), toClear);
                    hideEmptyState();

                    //this detail activity only, for updating toolbar UI
                    if (getActivity() instanceof FeedTagDetailActivity) {
                        // The toolbar post total is the adapter's full row count, answers
                        // included; 20 questions with 5 answers gives 25.
                        int noOfFollowers = feedBase.getData().getNoOfFollowers();
                        boolean isFollowing = feedBase.getData().isFollowing();
                        int totalposts = adapter.getItemCount();
                        ((FeedTagDetailActivity) getActivity()).updateToolbar(noOfFollowers, isFollowing, totalposts);
                    }

                }

            }

            @Override
            public void onTokenRefreshed() {
                fetchTagPosts(start, shouldShowDialog, toClear);
            }
        });


    }


    /**
     * On success, the local upvote count is raised, the answer is marked as self-upvoted, and the
     * row is rebound with the new count as payload. Each failure rebinds the row without payload
     * so it redraws from the unchanged model.
     */
    private synchronized void upVoteAnswer(final FeedAnswer answer, final int position) {
        if (!isAdded()) {
            return;
        }
        String token = TokenSecurityUtility.getAccessToken(getActivity().getApplicationContext());
        String url = getString(R.string.FEED_UPVOTE_ANSWER);
        Call<ResponseBody> call = Eckovation.getFeedServer().upVoteFeedAnswer(url, token, mActiveProfileId,
                mActiveGroupId, answer.getFeedId(), answer.getId());
        ServerInterface.doServerCall(getActivity(), call, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                if (!isAdded()) {
                    return;
                }
                answer.increaseUpVotes();
                adapter.updateSelfAnswerUpVotes(answer.getId(), true);
                adapter.notifyItemChanged(position, answer.getUpVote());
            }

            @Override
            public void onSpecialSuccess(String successString) {

            }

            @Override
            public void onTokenRefreshed() {
                // After a token refresh, the same answer and position are retried with the new
                // token.
                upVoteAnswer(answer, position);
            }

            @Override
            public void onGenericFailure(GenericException e) {
                if (!isAdded()) {
                    return;
                }
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onFailedCustom(GeneralException ex) {
                if (!isAdded()) {
                    return;
                }
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onNoNetworkFound() {
                if (!isAdded()) {
                    return;

                }
                adapter.notifyItemChanged(position);
            }
        });
    }


    private void downVoteAnswer(final FeedAnswer answer, final int position) {
        if (!isAdded()) {
            return;
        }

        String token = TokenSecurityUtility.getAccessToken(getActivity().getApplicationContext());
        String url = getString(R.string.FEED_DOWNVOTE_ANSWER);
        Call<ResponseBody> call = Eckovation.getFeedServer().downVoteFeedAnswer(url, token, mActiveProfileId,
                mActiveGroupId, answer.getFeedId(), answer.getId());
        ServerInterface.doServerCall(getActivity(), call, new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                if (!isAdded()) {
                    return;
                }
                // Mirrors upVoteAnswer: lowers the local count, clears the self-upvote mark and
                // rebinds the row with the new count.
                answer.decreaseUpVotes();
                adapter.updateSelfAnswerUpVotes(answer.getId(), false);
                adapter.notifyItemChanged(position, answer.getUpVote());
            }

            @Override
            public void onSpecialSuccess(String successString) {

            }

            @Override
            public void onTokenRefreshed() {
                downVoteAnswer(answer, position);
            }

            @Override
            public void onGenericFailure(GenericException e) {
                if (!isAdded()) {
                    return;
                }
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onFailedCustom(GeneralException ex) {
                if (!isAdded()) {
                    return;
                }
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onNoNetworkFound() {
                if (!isAdded()) {
                    return;
                }
                adapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * This screen offers no empty text, tag list or count text to the adapter, so these callbacks
     * all return null.
     */
    @Override
    public String getEmptyText() {
        return null;
    }

    @Override
    public List<Tag> getFeedTags() {
        return null;
    }

    @Override
    public String getNumberCountText() {
        return null;
    }

    @Override
    public void onLinkClick(int position, String url) {
        // Links tapped in a row are opened through CommonMethods.openWebPage with the host
        // activity.
        CommonMethods.openWebPage(getActivity(), url);
    }

    @Override
    public void onRefresh() {
        // Failure handlers hide the RecyclerView, so a refresh first removes every overlay and
        // makes the list visible again before reloading with clearing.
        hideEmptyState();
        recyclerView.setVisibility(View.VISIBLE);
        refreshData(true, true);
    }

    private void hideEmptyState() {
        // Hides all seven empty and error overlays together, so at most the one shown afterwards
        // is visible.
        noBookmarksFound.setVisibility(View.GONE);
        noAnswerPosted.setVisibility(View.GONE);
        noUnansweredQuestion.setVisibility(View.GONE);
        noInternetLayout.setVisibility(View.GONE);
        noFeedsLayout.setVisibility(View.GONE);
        somethingWrong.setVisibility(View.GONE);
        noQuestionFollowed.setVisibility(View.GONE);
    }

    /**
     * An inner non-static class so it can reach the fragment's views and loader. Subclasses supply
     * only onSuccess and onTokenRefreshed. Failures hide the loader and list and show an overlay,
     * which onRefresh undoes.
     */
    public abstract class ServiceListener implements ServerCallListener {

        @Override
        public void onGenericFailure(GenericException e) {
            if (!isAdded()) {
                return;
            }
            // A generic failure and a custom failure are handled the same way: log, hide the
            // loader and list, and show the something-wrong overlay.
            CustomLog.getInstance().d(TAG, e.getLocalizedMessage());
            hideLoader();
            recyclerView.setVisibility(View.GONE);
            somethingWrong.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFailedCustom(GeneralException e) {
            if (!isAdded()) {
                return;
            }
            CustomLog.getInstance().d(TAG, e.getLocalizedMessage());
            hideLoader();
            recyclerView.setVisibility(View.GONE);
            somethingWrong.setVisibility(View.VISIBLE);
        }

        @Override
        public void onNoNetworkFound() {
            if (!isAdded()) {
                return;
            }
            // A missing network shows the no-internet layout, whose retry button calls onRefresh.
            hideLoader();
            recyclerView.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        }

        /**
         * List fetches ignore special-success responses; the loader stays as it was.
         */
        @Override
        public void onSpecialSuccess(String successString) {
        }
    }

}
