/*
 * Drives a RecyclerView whose rows come from one List of Object that mixes feed posts, answers,
 * replies and marker rows (count, topics, create, empty). getItemViewType classifies each entry,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it; payload binds
 * refresh only the follow, upvote or bookmark state. Per-user state (profiles, follows, upvotes,
 * bookmarks, self data, moderator flag) is not held here but read from and written to static
 * FeedStore calls, so anything else using FeedStore sees the same values. Mutator methods change
 * the list and then send the matching RecyclerView notification, and the accessor overrides supply
 * the base class with names, times, text, images and permissions for Feed and FeedAnswer items.
 */
package com.jalvaro.adapter.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.R;
import com.jalvaro.helper.feed.FeedTokenGlideModel;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.holders.feed.AnswerViewHolder;
import com.jalvaro.holders.feed.CreateViewHolder;
import com.jalvaro.holders.feed.EmptyHolder;
import com.jalvaro.holders.feed.FeedGenericViewHolder;
import com.jalvaro.holders.feed.FeedTopicsHolder;
import com.jalvaro.holders.feed.FutureHolder;
import com.jalvaro.holders.feed.NumberCommentsHolder;
import com.jalvaro.holders.feed.RepliesViewHolder;
import com.jalvaro.interfaces.feed.AnswersListener;
import com.jalvaro.interfaces.feed.CommentsListener;
import com.jalvaro.interfaces.feed.FeedsGenericsListener;
import com.jalvaro.interfaces.feed.FeedsListener;
import com.jalvaro.model.feed.Feed;
import com.jalvaro.model.feed.FeedAnswer;
import com.jalvaro.model.feed.FeedImageLink;
import com.jalvaro.model.feed.FeedProfile;
import com.jalvaro.model.feed.FeedType;
import com.jalvaro.model.feed.SelfData;
import com.jalvaro.model.feed.Tag;
import com.jalvaro.store.FeedStore;
import com.jalvaro.views.ProfileNameDrawable;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FeedGenericAdapter extends FeedBaseAdapter<Object> {
    private static final String TAG = FeedGenericAdapter.class.getCanonicalName();

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; they only
     * need to be distinct from each other.
     */
    private static final int TYPE_ANSWER = 0;
    private static final int TYPE_FEED = 1;
    private static final int TYPE_REPLY = 2;
    private static final int TYPE_NO_COUNT = 3;
    private static final int TYPE_TOPICS = 4;
    private static final int TYPE_CREATE = 5;    // adapter knows that this item is just for creating new element
    /**
     * TYPE_NO_CONTENT selects the empty-answer layout. TYPE_FUTURE is the catch-all for any item
     * that none of the classifiers recognise, and onCreateViewHolder renders it through its final
     * else branch.
     */
    private static final int TYPE_NO_CONTENT = -1;
    private static final int TYPE_FUTURE = -999; // used for cases that are not implemented yet
    /**
     * Backing data for every position. It is final and created once, so holders given this
     * reference keep seeing later additions and removals.
     */
    private final List<Object> list;

    private Context mContext;
    private AnswersListener mAnswersListener;
    private FeedsListener mFeedsListener;
    private CommentsListener mCommentsListener;
    private TagsAdapter.TagsClickListener tagsClickListener;

    private FeedsGenericsListener mGenericListener;

    /**
     * Follow-button text colours. They are resolved once in the constructor, so binding does not
     * look up resources for every row.
     */
    private int whiteColor;
    private int greyColor;

    /**
     * The caller supplies the feed and answer row layouts, so different screens can use their own
     * row designs with this adapter.
     */
    private int feedLayoutId, answerLayoutId;

    public FeedGenericAdapter(Context context,
                              String clickAnswerButtonText,
                              String noMoreAnswers, FeedsGenericsListener genericsListener,
                              FeedsListener feedsListener,
                              AnswersListener answersListener,
                              CommentsListener commentsListener,
                              TagsAdapter.TagsClickListener tagsClickListener,
                              int feedLayoutId, int answerLayoutId) {

        super(context, clickAnswerButtonText, noMoreAnswers);
        mContext = context;
        mAnswersListener = answersListener;
        mFeedsListener = feedsListener;
        mCommentsListener = commentsListener;
        this.tagsClickListener = tagsClickListener;
        mGenericListener = genericsListener;
        list = new ArrayList<>();

        whiteColor = ContextCompat.getColor(context, R.color.colorWhite);
        greyColor = ContextCompat.getColor(context, R.color.dark_grey_24_translucent);

        this.feedLayoutId = feedLayoutId;
        this.answerLayoutId = answerLayoutId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each branch must match a code from getItemViewType. Any unmatched code, including
        // TYPE_FUTURE, falls to the final else and gets a FutureHolder.
        if (viewType == TYPE_FEED) {
            // Create a new view, which defines the UI of the list item
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(feedLayoutId, parent, false);
            // The holder receives the list instance itself and the FeedStore follows map, so it
            // reads the same data this adapter changes.
            return new FeedGenericViewHolder(view, list, FeedStore.getSelfFollows(), mFeedsListener, mGenericListener);
        } else if (viewType == TYPE_NO_CONTENT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.no_answer_posted, parent, false);
            return new EmptyHolder(view);
        } else if (viewType == TYPE_ANSWER) {
            View view = LayoutInflater.from(mContext).inflate(answerLayoutId, parent, false);
            return new AnswerViewHolder(view, list, FeedStore.getSelfAnswerUpVotes(), FeedStore.getSelfBookmarks(), mAnswersListener, mGenericListener);
        } else if (viewType == TYPE_REPLY) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.comments_list_content, parent, false);
            return new RepliesViewHolder(view, list, mCommentsListener, mGenericListener);
        } else if (viewType == TYPE_TOPICS) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.row_feed_tags, parent, false);
            // Topics show as a horizontal strip inside this row. Each holder needs its own
            // LinearLayoutManager because a layout manager can be attached to only one
            // RecyclerView.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            return new FeedTopicsHolder(view, layoutManager, tagsClickListener);
        } else if (viewType == TYPE_NO_COUNT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.row_number_answers, parent, false);
            return new NumberCommentsHolder(view);
        } else if (viewType == TYPE_CREATE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.feed_list_add_new, parent, false);
            return new CreateViewHolder(view, mFeedsListener);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_future, parent, false);
            return new FutureHolder(view);
        }
    }

    /**
     * Partial rebind, used when notifyItemChanged carries a payload. super runs first in every
     * case. Only the first payload's type matters: an Integer refreshes an answer's upvote label
     * or a feed's follow button, and a Boolean refreshes an answer's bookmark state.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (!payloads.isEmpty()) {
            Object obj = list.get(position);
            // Both the holder type and the item type are checked, so a payload for a position
            // whose item no longer matches its holder does nothing.
            if (holder instanceof AnswerViewHolder && obj instanceof FeedAnswer) {
                AnswerViewHolder answerViewHolder = (AnswerViewHolder) holder;
                FeedAnswer answer = (FeedAnswer) obj;
                Object firstPayload = payloads.get(0);
                if (firstPayload instanceof Integer) {
                    bindAnswerUpvote(answerViewHolder, answer);
                } else if (firstPayload instanceof Boolean) {
                    bindAnswerBookmark(answerViewHolder, answer);
                }
            } else if (holder instanceof FeedGenericViewHolder && obj instanceof Feed) {
                FeedGenericViewHolder feedGenericViewHolder = (FeedGenericViewHolder) holder;
                Feed feed = (Feed) obj;
                Object firstPayload = payloads.get(0);
                if (firstPayload instanceof Integer) {
                    bindFeedFollowButton(feedGenericViewHolder, feed);
                }
            }
        }
    }

    /**
     * Full bind. Only feed, answer and reply holders are passed to super.onBindViewHolder. The
     * marker rows (topics, count, create, empty) are filled only by this class.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FeedGenericViewHolder) {
            super.onBindViewHolder(holder, position);
            bindFeed((FeedGenericViewHolder) holder, position);
        } else if (holder instanceof AnswerViewHolder) {
            super.onBindViewHolder(holder, position);
            bindAnswers((AnswerViewHolder) holder, position);
        } else if (holder instanceof RepliesViewHolder) {
            super.onBindViewHolder(holder, position);
            bindComments((RepliesViewHolder) holder, position);
        } else if (holder instanceof FeedTopicsHolder) {
            bindFeedTopics((FeedTopicsHolder) holder);
        } else if (holder instanceof NumberCommentsHolder) {
            bindNumberComments((NumberCommentsHolder) holder);
        } else if (holder instanceof CreateViewHolder) {
            bindCreateQuestion((CreateViewHolder) holder);
        } else if (holder instanceof EmptyHolder) {
            // Nothing to bind for the empty view
        }
    }

    /**
     * The order of checks matters and the first match wins: Feed first, then the FeedAnswer answer
     * and reply classifiers, then the FeedType marker classifiers. Anything else becomes
     * TYPE_FUTURE.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = list.get(position);
        if (item instanceof Feed) {
            return TYPE_FEED;
        } else if (FeedAnswer.isThisAnswer(item)) {
            return TYPE_ANSWER;
        } else if (FeedAnswer.isThisReply(item)) {
            return TYPE_REPLY;
        } else if (FeedType.isFeedTypeCount(item)) {
            return TYPE_NO_COUNT;
        } else if (FeedType.isFeedTypeTopics(item)) {
            return TYPE_TOPICS;
        } else if (FeedType.isFeedTypeCreate(item)) {
            return TYPE_CREATE;
        } else if (FeedType.isFeedTypeEmpty(item)) {
            return TYPE_NO_CONTENT;
        } else {
            return TYPE_FUTURE;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The count text comes from the generic listener. A null listener or null text hides the text
     * view rather than showing an empty label.
     */
    private void bindNumberComments(NumberCommentsHolder holder) {
        String textCount = (mGenericListener != null) ? mGenericListener.getNumberCountText() : null;
        if (textCount != null) {
            holder.textViewNoComments.setVisibility(View.VISIBLE);
            holder.textViewNoComments.setText(textCount);
        } else {
            holder.textViewNoComments.setVisibility(View.GONE);
        }
    }

    /**
     * Non-null tags, even an empty list, go to the holder's tags adapter. A null listener or null
     * tags hide the inner tag list.
     */
    private void bindFeedTopics(FeedTopicsHolder holder) {
        List<Tag> tags = (mGenericListener != null) ? mGenericListener.getFeedTags() : null;
        if (tags != null) {
            holder.getTagsAdapter().setTags(tags);
        } else {
            holder.recyclerViewTags.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the follow button first. If the feed layout has an answers text view, it fills it with
     * the comment count through the button_answer string; the null check lets a custom
     * feedLayoutId leave that view out.
     */
    private void bindFeed(FeedGenericViewHolder holder, int position) {
        Object item = list.get(position);
        if (item instanceof Feed) {
            Feed feed = (Feed) item;
            bindFeedFollowButton(holder, feed);
            if (holder.textViewAnswers != null) {
                holder.textViewAnswers.setVisibility(View.VISIBLE);
                holder.textViewAnswers.setText(mContext.getString(R.string.button_answer, feed.getNoOfComments()));
            }
        }
    }

    /**
     * Follow state is whether the feed id is a key in FeedStore's self-follows map; the Boolean
     * value is not read. Both branches set text, colour and selected state, so a recycled view
     * never keeps the previous row's look.
     */
    private void bindFeedFollowButton(FeedGenericViewHolder holder, Feed feed) {
        if (FeedStore.getSelfFollows().containsKey(feed.getId())) {
            holder.followFeed.setText(mContext.getString(R.string.button_upvoted, feed.getFollows()));
            holder.followFeed.setSelected(true);
            holder.followFeed.setTextColor(whiteColor);
        } else {
            holder.followFeed.setText(mContext.getString(R.string.button_upvote, feed.getFollows()));
            holder.followFeed.setTextColor(greyColor);
            holder.followFeed.setSelected(false);
        }
    }

    private void bindAnswers(AnswerViewHolder holder, int position) {
        Object item = list.get(position);
        if (FeedAnswer.isThisAnswer(item)) {
            FeedAnswer answer = (FeedAnswer) item;
            if (holder.mAnswerReadComments != null) {
                // The raw string is used as a MessageFormat pattern and filled with the answer's
                // comment count.
                String templateRawText = mContext.getString(R.string.comments_read_count);
                String templateText = MessageFormat.format(templateRawText, answer.getNoOfComments());
                holder.mAnswerReadComments.setText(templateText);
                // The read-comments link shows only while commentsLoaded is zero or negative and
                // is hidden once replies are loaded; it is enabled in both branches.
                if (answer.getCommentsLoaded() <= 0) {
                    holder.mAnswerReadComments.setVisibility(View.VISIBLE);
                    holder.mAnswerReadComments.setEnabled(true);
                } else {
                    holder.mAnswerReadComments.setVisibility(View.GONE);
                    holder.mAnswerReadComments.setEnabled(true);
                }
            }
            bindAnswerUpvote(holder, answer);
            bindAnswerBookmark(holder, answer);
            // The divider is hidden only on the row two below the first feed, for example an
            // answer at 2 when the feed is at 0. With no Feed in the list, getFirstFeedPosition
            // returns -1, so an answer at position 1 matches instead.
            if (position == getFirstFeedPosition() + 2) {
                holder.dividerLine.setVisibility(View.GONE);
            } else {
                holder.dividerLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Chooses feed_answer_upVoted or feed_answer_upVotes by whether the answer id is a key in
     * FeedStore's upvote map. The chosen text is then filled with the answer's upvote count
     * through MessageFormat.
     */
    private void bindAnswerUpvote(AnswerViewHolder holder, FeedAnswer answer) {
        FeedStore.getSelfAnswerUpVotes();
        String templateRawText;
        if (FeedStore.getSelfAnswerUpVotes().containsKey(answer.getId())) {
            templateRawText = mContext.getString(R.string.feed_answer_upVoted);
        } else {
            templateRawText = mContext.getString(R.string.feed_answer_upVotes);
        }
        String templateText = MessageFormat.format(templateRawText, answer.getUpVote());
        holder.buttonUpvote.setText(templateText);

        // Re-measure the button after its text changed
        holder.buttonUpvote.requestLayout();
    }

    /**
     * The bookmark is shown through the button's selected state, based only on whether the answer
     * id is a key in the bookmarks map.
     */
    private void bindAnswerBookmark(AnswerViewHolder holder, FeedAnswer answer) {
        if (FeedStore.getSelfBookmarks().containsKey(answer.getId())) {
            holder.buttonBookmark.setSelected(true);
        } else {
            holder.buttonBookmark.setSelected(false);
        }
    }

    /**
     * Three flags on the reply item decide whether the hide-replies, load-more and add-reply
     * controls show. Each has an else branch, so a recycled row is reset.
     */
    private void bindComments(RepliesViewHolder holder, int position) {
        Object item = list.get(position);
        if (FeedAnswer.isThisReply(item)) {
            FeedAnswer answer = (FeedAnswer) item;
            if (answer.isShowHideReplies()) {
                holder.textViewHideReplies.setVisibility(View.VISIBLE);
            } else {
                holder.textViewHideReplies.setVisibility(View.GONE);
            }

            if (answer.isShowMoreReplies()) {
                holder.textViewLoadMoreReplies.setVisibility(View.VISIBLE);
            } else {
                holder.textViewLoadMoreReplies.setVisibility(View.GONE);
            }

            if (answer.isShowAddReply()) {
                holder.addReplyContainer.setVisibility(View.VISIBLE);
                SelfData selfData = FeedStore.getSelfData();
                String profilePicture = selfData != null ? selfData.getProfileImage() : null;
                String name = selfData != null ? selfData.getName() : null;
                // Avatar fallback order. With an image URL, Glide loads it circle-cropped, uses
                // the name drawable as placeholder and loads a half-size thumbnail first. With
                // only a name, the name drawable is shown directly. With neither, avatarDrawable
                // is used.
                if (profilePicture != null) {
                    ProfileNameDrawable profileNameDrawable = new ProfileNameDrawable(mContext, name, false);
                    GlideApp.with(mContext)
                            .load(profilePicture)
                            .placeholder(profileNameDrawable)
                            .circleCrop()
                            .thumbnail(0.5f)
                            .into(holder.mProfileImageView);
                } else if (name != null) {
                    ProfileNameDrawable profileNameDrawable = new ProfileNameDrawable(mContext, name, false);

                    holder.mProfileImageView.setImageDrawable(profileNameDrawable);
                } else {
                    holder.mProfileImageView.setImageDrawable(avatarDrawable);
                }
            } else {
                holder.addReplyContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null or empty name selects post_your_question_no_name. Otherwise the first space-separated
     * word is formatted into post_your_question, so "Ana Ruiz" contributes "Ana".
     */
    private void bindCreateQuestion(CreateViewHolder holder) {
        SelfData selfData = FeedStore.getSelfData();
        final String name = selfData != null ? selfData.getName() : null;
        if (name == null || name.isEmpty()) {
            holder.mNewText.setText(mContext.getString(R.string.post_your_question_no_name));
        } else {
            String firstName = name.split(" ")[0];
            String newText = mContext.getString(R.string.post_your_question);
            String formattedText = String.format(newText, firstName);
            holder.mNewText.setText(formattedText);
        }

        // The image branch needs a non-empty URL here, whereas bindComments checks only for null.
        if (selfData != null && selfData.getProfileImage() != null && !selfData.getProfileImage().isEmpty()) {
            ProfileNameDrawable profileNameDrawable = new ProfileNameDrawable(mContext, selfData.getName(), false);
            GlideApp.with(mContext)
                    .load(selfData.getProfileImage())
                    .placeholder(profileNameDrawable)
                    .circleCrop()
                    .thumbnail(0.5f)
                    .into(holder.mProfileImageView);
        } else if (selfData != null) {
            ProfileNameDrawable profileNameDrawable = new ProfileNameDrawable(mContext, selfData.getName(), false);

            holder.mProfileImageView.setImageDrawable(profileNameDrawable);
        } else {
            holder.mProfileImageView.setImageDrawable(avatarDrawable);
        }
    }

    /**
     * getManipulatedPosition returns its input, so manipulatedPosition indexes the list directly.
     */
    @Override
    protected Object getItem(int position, int manipulatedPosition) {
        return list.get((manipulatedPosition));
    }

    /**
     * With no self data the answer is always false. A Feed or FeedAnswer may be managed when
     * FeedStore marks the user as admin or when the item's profile id equals the self id; every
     * other item type gives false.
     */
    @Override
    protected boolean isAllowedToManipulatePost(int position, int manipulatedPosition, Object item) {
        SelfData selfData = FeedStore.getSelfData();
        if (selfData == null) {
            return false;
        } else {
            if (item instanceof Feed) {
                return isAdmin() || ((Feed) item).getProfileId().equals(selfData.getId());
            } else if (item instanceof FeedAnswer)
                return isAdmin() || ((FeedAnswer) item).getProfileId().equals(selfData.getId());
            else {
                return false;
            }
        }
    }

    /**
     * Looks up the item's profile id in the FeedStore profile map. It returns null for other item
     * types, a missing id or an unknown profile.
     */
    @Override
    protected String getProfileName(int position, int manipulatedPosition, Object item) {
        String profileId = null;
        if (item instanceof Feed) {
            profileId = ((Feed) item).getProfileId();
        } else if (item instanceof FeedAnswer) {
            profileId = ((FeedAnswer) item).getProfileId();
        }
        if (profileId == null) {
            return null;
        }
        FeedProfile profile = getProfiles().get(profileId);
        if (profile != null) {
            return profile.getName();
        } else {
            return null;
        }
    }

    /**
     * Uses the same lookup as getProfileName but returns the profile picture.
     */
    @Override
    protected String getProfilePic(int position, int manipulatedPosition, Object item) {
        String profileId = null;
        if (item instanceof Feed) {
            profileId = ((Feed) item).getProfileId();
        } else if (item instanceof FeedAnswer) {
            profileId = ((FeedAnswer) item).getProfileId();
        }
        if (profileId == null) {
            return null;
        }
        FeedProfile profile = getProfiles().get(profileId);
        if (profile != null) {
            return profile.getProfilePic();
        } else {
            return null;
        }
    }

    @Override
    protected String getTime(int position, int manipulatedPosition, Object item) {
        if (item instanceof Feed) {
            return ((Feed) item).getTimeString();
        } else if (item instanceof FeedAnswer) {
            return ((FeedAnswer) item).getTimeString();
        } else {
            return null;
        }
    }

    /**
     * Feed supplies getCreationTime and FeedAnswer supplies getTime; any other item gives null.
     */
    @Override
    protected Date getCreationTime(int position, int manipulatedPosition, Object item) {
        if (item instanceof Feed) {
            return ((Feed) item).getCreationTime();
        } else if (item instanceof FeedAnswer) {
            return ((FeedAnswer) item).getTime();
        } else {
            return null;
        }
    }

    @Override
    protected String getFullText(int position, int manipulatedPosition, Object item) {
        if (item instanceof Feed) {
            return ((Feed) item).getText();
        } else if (item instanceof FeedAnswer) {
            return ((FeedAnswer) item).getText();
        } else {
            return null;
        }
    }

    /**
     * Only the first image's link is used. A null or empty image list gives null.
     */
    @Override
    protected String getImageLink(int position, int manipulatedPosition, Object item) {
        List<FeedImageLink> imagesList = null;
        if (item instanceof Feed) {
            imagesList = ((Feed) item).getImage();
        } else if (item instanceof FeedAnswer) {
            imagesList = ((FeedAnswer) item).getImage();
        }
        if (imagesList != null && imagesList.size() > 0) {
            return imagesList.get(0).getLink();
        } else {
            return null;
        }
    }

    /**
     * The Glide model is stored on the item itself, so it survives rebinding of that item; other
     * item types return null.
     */
    @Override
    protected FeedTokenGlideModel getTokenGlideModel(int position, int manipulatedPosition, Object item) {
        if (item instanceof Feed) {
            return ((Feed) item).getTokenGlideModel();
        } else if (item instanceof FeedAnswer) {
            return ((FeedAnswer) item).getTokenGlideModel();
        } else {
            return null;
        }
    }

    /**
     * Item types other than Feed and FeedAnswer are ignored, so their model is not stored.
     */
    @Override
    protected void setTokenGlideModel(int position, int manipulatedPosition, Object item, FeedTokenGlideModel tokenGlideModel) {
        if (item instanceof Feed) {
            ((Feed) item).setTokenGlideModel(tokenGlideModel);
        } else if (item instanceof FeedAnswer) {
            ((FeedAnswer) item).setTokenGlideModel(tokenGlideModel);
        }
    }

    /**
     * Bulk load. A null newList returns before anything else, including store updates. Non-null
     * selfData and isUserModerator overwrite FeedStore values, and the four maps are merged
     * through FeedStore. isFresh replaces the list and refreshes every row; otherwise items are
     * appended and only the new range is reported, for example 10 existing plus 5 new gives
     * notifyItemRangeInserted(10, 5).
     */
    public void appendData(ArrayList<Object> newList, HashMap<String, FeedProfile> newProfiles,
                           HashMap<String, Boolean> selfUpVotes, HashMap<String, Boolean> selfFollows,
                           HashMap<String, Boolean> selfBookmarks, SelfData selfData,
                           boolean isFresh, Boolean isUserModerator) {
        if (newList == null) return;
        if (selfData != null) {
            FeedStore.setSelfData(selfData);
        }
        if (isUserModerator != null) {
            FeedStore.setAdmin(isUserModerator);
        }
        // Read before appending because it is the start of the inserted range.
        int pre_count = list.size();
        addProfiles(newProfiles);
        addUpVotes(selfUpVotes);
        addFollows(selfFollows);
        addBookmarks(selfBookmarks);
        appendList(newList, isFresh);

        if (isFresh) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(pre_count, list.size() - pre_count);
        }
    }

    /**
     * Places the new items directly after position, so with position 3 the first new item lands at
     * 4, after merging profiles and upvotes. newList.size() is read for the notification, so
     * newList must be non-null even though insertList accepts null.
     */
    public void insertData(ArrayList<Object> newList, HashMap<String, FeedProfile> newProfiles,
                           HashMap<String, Boolean> selfUpVotes, int position) {
        addProfiles(newProfiles);
        addUpVotes(selfUpVotes);
        insertList(newList, position + 1);
        notifyItemRangeInserted(position + 1, newList.size());

        notifyDataSetChanged();
    }

    /**
     * The clear flag empties the list first, so addAll replaces the content instead of extending
     * it.
     */
    private void appendList(ArrayList<Object> newList, boolean clear) {
        if (clear) {
            list.clear();
        }
        list.addAll(newList);
    }

    private void insertList(ArrayList<Object> newList, int index) {
        if (newList == null) return;
        list.addAll(index, newList);
    }

    /**
     * Removes one row and notifies only that position. No counts on other items are changed;
     * deleteReplyElement does that for replies.
     */
    public void deleteElement(int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The item at position must be a FeedAnswer because of the cast. It walks back to the answer
     * whose getId equals the removed reply's getAnswerId, then lowers that answer's comment and
     * loaded counts. If replies remain, it flags the last loaded reply to show the add-reply box,
     * assuming loaded replies follow their answer directly; for example, with an answer at 4 and
     * replies at 5, 6 and 7, removing 7 leaves 2 loaded, so row 4+2=6 gets the flag.
     */
    public void deleteReplyElement(int position) {
        String tempId = ((FeedAnswer) list.get(position)).getAnswerId();
        list.remove(position);
        notifyItemRemoved(position);

        // If the removed reply was the last row, position now equals the list size and list.get
        // would go out of range, so it steps back one.
        if (position == list.size())
            position--;

        while (position >= 0) {
            if (list.get(position) instanceof FeedAnswer) {
                FeedAnswer tempAnswer = (FeedAnswer) list.get(position);
                if (tempAnswer.getId().equals(tempId)) {
                    tempAnswer.setNoOfComments(tempAnswer.getNoOfComments() - 1);
                    tempAnswer.setCommentsLoaded(tempAnswer.getCommentsLoaded() - 1);
                    list.set(position, tempAnswer);

                    if (tempAnswer.getCommentsLoaded() > 0) {
                        FeedAnswer lastReply = (FeedAnswer) list.get(position + tempAnswer.getCommentsLoaded());
                        lastReply.setShowAddReply(true);
                        list.set(position + tempAnswer.getCommentsLoaded(), lastReply);
                    }

                    notifyDataSetChanged();
                    return;
                }
            }

            position--;
        }
    }

    /**
     * Removes the row, then also removes the row that moved into its place when that row's
     * toString contains "FeedAnswer". When at most one item remains, mFeedsListener.onNoFeeds is
     * called, so that listener must be non-null.
     */
    public void deleteElementWithAnswer(int position) {
        list.remove(position);
        notifyItemRemoved(position);
        if (position <= list.size() - 1) {
            if (list.get(position).toString().contains("FeedAnswer")) {
                list.remove(position);
                notifyItemRemoved(position);
            }
        }
        if (list.size() - 1 <= 0) {
            mFeedsListener.onNoFeeds();
        }
    }

    /**
     * Only items of exactly the same runtime class as obj are compared, by getId for Feed and
     * FeedAnswer; items of other classes never match. Returns the first matching index or -1. obj
     * must be non-null because getClass is called on it.
     */
    public int findObjectLinear(Object obj) {
        int n = list.size();
        for (int i = 0; i < n; i++) {
            Object temp = list.get(i);
            if (obj.getClass() != temp.getClass()) {
                continue;
            }
            if (temp instanceof Feed && obj instanceof Feed) {
                String tempFeedId = ((Feed) temp).getId();
                String objFeedId = ((Feed) obj).getId();
                if (tempFeedId.equals(objFeedId)) {
                    return i;
                }
            } else if (temp instanceof FeedAnswer && obj instanceof FeedAnswer) {
                String tempFeedId = ((FeedAnswer) temp).getId();
                String objFeedId = ((FeedAnswer) obj).getId();
                if (tempFeedId.equals(objFeedId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the removed index, or -1 with the list unchanged.
     */
    public int deleteObject(Object obj) {
        int index = findObjectLinear(obj);
        if (index == -1) {
            return -1;
        } else {
            deleteElement(index);
            return index;
        }
    }


    /**
     * Removes a feed and the rows after it up to the next Feed. With the feed at 3 and the next
     * Feed at 7, removeElements(3, 7) clears rows 3 to 6. If answers follow and no later Feed
     * exists, i finishes at the list size, so everything to the end is removed. If there are no
     * answers and no later Feed, i becomes -1 and only the feed row is deleted.
     */
    public void deleteQuestionWithAnswers(Object obj) {
        int index = findObjectLinear(obj);
        if (index == -1) {
            return;
        }
        boolean hasAnswers = false;
        int i = index + 1;
        int end = -1;

        //run linear search to detect an answer or the next feed after this feed
        for (int n = list.size(); i < n; i++) {
            if (list.get(i) instanceof Feed) {
                end = i;
                break;
            } else if (list.get(i) instanceof FeedAnswer && !hasAnswers) {
                hasAnswers = true;
            }
        }
        if (!hasAnswers || end != -1) {
            i = end;
        }
        if (i == -1) {
            this.deleteElement(index);
        } else {
            this.removeElements(index, i);
        }
    }

    /**
     * Removes the half-open range start to end, so (2, 5) removes rows 2, 3 and 4 and notifies a
     * range of three starting at 2. Reversed or out-of-bounds arguments return with no change.
     */
    public void removeElements(int start, int end) {
        if (start > end) return;
        if (start < 0 || start > list.size()) return;
        if (end < 0 || end > list.size()) return;
        list.removeAll(list.subList(start, end));
        notifyItemRangeRemoved(start, end - start);
    }

    /**
     * Leaves exactly one create-type item, so the new-post row is still shown.
     */
    public void clear() {
        list.clear();
        list.add(FeedType.createTypeCreate());
        notifyDataSetChanged();
    }

    /**
     * Wrappers that forward to FeedStore; the data is shared there, not kept in this adapter.
     */
    private void addProfiles(HashMap<String, FeedProfile> newProfiles) {
        FeedStore.addProfiles(newProfiles);
    }

    private void addUpVotes(HashMap<String, Boolean> newSelfUpVotes) {
        FeedStore.addUpVotes(newSelfUpVotes);
    }

    private void addFollows(HashMap<String, Boolean> newSelfFollows) {
        FeedStore.addFollows(newSelfFollows);
    }

    private void addBookmarks(HashMap<String, Boolean> newSelfBookmarks) {
        FeedStore.addBookmarks(newSelfBookmarks);
    }

    /**
     * The state accessors below read FeedStore, so they return values shared with all its users.
     */
    public boolean isAdmin() {
        return FeedStore.isAdmin();
    }

    public HashMap<String, FeedProfile> getProfiles() {
        return FeedStore.getProfiles();
    }

    public SelfData getSelfData() {
        return FeedStore.getSelfData();
    }

    public HashMap<String, Boolean> getSelfFollows() {
        return FeedStore.getSelfFollows();
    }

    public HashMap<String, Boolean> getSelfBookmarks() {
        return FeedStore.getSelfBookmarks();
    }

    /**
     * The update methods change only FeedStore and send no notification, so the row must be
     * rebound separately, for example through updateItemAt or a payload notify.
     */
    public void updateSelfFollows(String feedId, boolean isFollow) {
        FeedStore.updateSelfFollows(feedId, isFollow);
    }

    public void updateSelfAnswerUpVotes(String answerId, boolean isUpVoted) {
        FeedStore.updateSelfAnswerUpVotes(answerId, isUpVoted);
    }

    public void updateSelfBookmarks(String answerId, boolean isBookmarked) {
        FeedStore.updateSelfBookmarks(answerId, isBookmarked);
    }

    /**
     * Replaces the row's object and requests a full rebind of that position.
     */
    public void updateItemAt(int position, Object obj) {
        list.set(position, obj);
        notifyItemChanged(position);
    }

    /**
     * notifyItemChanged only schedules the rebind, so the follow state stored right after it is in
     * place when bindFeedFollowButton reads it.
     */
    public void updateItemAt(int position, Object obj, String feedId, boolean isFollow) {
        list.set(position, obj);
        notifyItemChanged(position);
        updateSelfFollows(feedId, isFollow);
    }

    /**
     * Same sequence as the follow variant, but it stores the bookmark state read by
     * bindAnswerBookmark.
     */
    public void updateBookmarkItemAt(int position, Object obj, String answerId, boolean isBookmarked) {
        list.set(position, obj);
        notifyItemChanged(position);
        updateSelfBookmarks(answerId, isBookmarked);
    }

    /**
     * to is an index in the list after the item has been removed. notifyItemMoved reports the old
     * and new positions.
     */
    public void moveItem(int from, int to) {
        Object item = list.get(from);
        list.remove(from);
        list.add(to, item);
        notifyItemMoved(from, to);
    }

    /**
     * Returns the live backing list; changing it directly sends no adapter notification.
     */
    public List<Object> getList() {
        return list;
    }

    /**
     * Returns the first Feed in list order, or null when there is none.
     */
    public Feed getFirstFeed() {
        for (Object obj : list) {
            if (obj instanceof Feed) {
                return (Feed) obj;
            }
        }
        return null;
    }

    @Override
    protected int getManipulatedPosition(int position) {
        return position;
    }

    /**
     * Returns the index of the first Feed, or -1. bindAnswers uses it to place the hidden divider.
     */
    public int getFirstFeedPosition() {
        int n = list.size();
        for (int i = 0; i < n; i++) {
            if (list.get(i) instanceof Feed) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans at most ten rows upward, starting from the row above answerPosition and never going
     * below 0; answerPosition 15 checks rows 14 down to 5. A matching feed farther up is not found
     * and gives null.
     */
    public Feed findFeed(String feedId, int answerPosition) {
        int itemCount = 10;
        for (int i = answerPosition - 1; i >= 0 && itemCount > 0; i--, itemCount--) {
            Object obj = list.get(i);
            if (obj instanceof Feed) {
                Feed currentFeed = (Feed) obj;
                if (currentFeed.getId().equals(feedId)) {
                    return currentFeed;
                }
            }
        }
        return null;
    }

    /**
     * Bounds-checked access: an out-of-range position returns null instead of throwing.
     */
    public Object getItemAt(int position) {
        if (position >= 0 && position < list.size()) {
            return getItem(position, getManipulatedPosition(position));
        }
        return null;
    }
}
