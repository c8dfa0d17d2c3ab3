/*
 * Abstract base for feed adapters that binds the parts every post shares into a
 * BaseFeedViewHolder: author name, date, avatar, text with links, attached image and options
 * button. Subclasses supply each value through abstract getters. Each getter receives the adapter
 * position and the index returned by getManipulatedPosition, and getItem turns that pair into the
 * item T. Text at or above MAX_LENGTH_OF_TEXT starts collapsed behind a "see more" link. A partial
 * rebind with EXPAND_TEXT or SHRINK_TEXT as payload switches between full and cut text without
 * touching the rest of the row. Feed images load through a FeedTokenGlideModel that carries access
 * credentials plus profile and group ids; the model is built once per item and stored back through
 * setTokenGlideModel.
 */
package com.jalvaro.adapter.feed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.R;
import com.jalvaro.helper.feed.FeedTokenGlideModel;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.holders.feed.BaseFeedViewHolder;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.text.BetterLinkMovementMethod;
import com.jalvaro.views.ProfileNameDrawable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class FeedBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used as both the href and the visible text of the anchor in setLongText, and compared with
     * equals() against a rebind payload to decide which form to show.
     */
    public static final String EXPAND_TEXT = " (see more)";
    public static final String SHRINK_TEXT = " (see less)";
    /**
     * Text of 350 characters or more starts collapsed, cut to its first 340 characters
     * (MAX_LENGTH_OF_TEXT - 10).
     */
    public static final int MAX_LENGTH_OF_TEXT = 350;

    protected final Drawable avatarDrawable;
    protected final String profileId;
    protected final String groupId;
    protected final Context mContext;

    /**
     * Static, so every constructor call overwrites them for all instances and subclasses with the
     * latest context's dimensions.
     */
    protected static int twoDps;
    protected static int fourDps;
    protected static int eightDps;

    /**
     * Shared by all instances, and Locale.getDefault() is read once at class load.
     * SimpleDateFormat is not thread-safe, so it is used only from bind calls on the main thread.
     */
    private static final SimpleDateFormat mSimpleDateFormat =
            new SimpleDateFormat("MMM dd, hh:mm a", Locale.getDefault());

    public FeedBaseAdapter(Context context, String profileId, String groupId) {
        this.mContext = context;
        this.profileId = profileId;
        this.groupId = groupId;

        // Fallback avatar, shown when a post has neither a profile picture nor a name.
        avatarDrawable = ContextCompat.getDrawable(context, R.drawable.ic_avatar_vector);

        twoDps = context.getResources().getDimensionPixelSize(R.dimen.keyline_2x);
        fourDps = context.getResources().getDimensionPixelSize(R.dimen.keyline_4x);
        eightDps = context.getResources().getDimensionPixelSize(R.dimen.keyline_8x);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Partial rebind: only the text view is redrawn; name, date, avatar and image are left as
        // they are.
        if(!payloads.isEmpty()){
            if(holder instanceof BaseFeedViewHolder){
                final int manipulatedPosition = getManipulatedPosition(position);
                final T item = getItem(position, manipulatedPosition);
                BaseFeedViewHolder viewHolder = ((BaseFeedViewHolder) holder);
                String longText = getFullText(position, manipulatedPosition, item);
                // Only the first payload is examined, and non-String payloads change nothing. A
                // String other than the two markers shows the full text uncollapsed.
                if(payloads.get(0) instanceof String){
                    if(payloads.get(0).equals(SHRINK_TEXT)){
                        setLongText(viewHolder, longText, false, position);
                    }else if(payloads.get(0).equals(EXPAND_TEXT)){
                        setLongText(viewHolder, longText, true, position);
                    }else{

                        setTextWithLinks(viewHolder, position, longText);
                    }
                }
            }
        }else{
            // With no payloads, the default implementation calls the two-argument
            // onBindViewHolder, which does a full bind.
            super.onBindViewHolder(holder, position, payloads);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int manipulatedPosition = getManipulatedPosition(position);
        T item = getItem(position, manipulatedPosition);

        // Holders of other classes get no binding here; subclasses bind them in their own
        // override.
        if (holder instanceof BaseFeedViewHolder) {
            bindCommonViews((BaseFeedViewHolder) holder, position, manipulatedPosition, item);
        }
    }

    /**
     * feedPostPosition is the adapter position and position is the value from
     * getManipulatedPosition; every getter below takes the same pair.
     */
    protected abstract T getItem(int feedPostPosition, int position);

    protected abstract String getProfileName(int feedPostPosition, int position, T item);

    protected abstract String getProfilePic(int feedPostPosition, int position, T item);

    protected abstract String getTime(int feedPostPosition, int position, T item);

    protected abstract Date getCreationTime(int feedPostPosition, int position, T item);

    protected abstract String getFullText(int feedPostPosition, int position, T item);

    protected abstract String getImageLink(int feedPostPosition, int position, T item);

    protected abstract FeedTokenGlideModel getTokenGlideModel(int feedPostPosition, int position, T item);

    protected abstract void setTokenGlideModel(int feedPostPosition, int position, T item, FeedTokenGlideModel model);

    /**
     * Maps an adapter position to the second index passed to getItem and every getter.
     */
    protected abstract int getManipulatedPosition(int position);

    protected abstract boolean isAllowedToManipulatePost(int feedPostPosition, int position, T item);


    private void bindCommonViews(BaseFeedViewHolder viewHolder,
                                 int feedPostPosition,
                                 int position,
                                 T item) {

        String profileName = getProfileName(feedPostPosition, position, item);
        // The name, date, avatar and options views may be absent from some layouts, so each is
        // null-checked. mFeedText and mFeedImage are used without a check, so every layout must
        // have them.
        if (viewHolder.mName != null) {
            if (profileName != null) {
                viewHolder.mName.setVisibility(View.VISIBLE);
                viewHolder.mName.setText(profileName);
            } else {
                viewHolder.mName.setVisibility(View.GONE);
            }
        }

        if (viewHolder.mDate != null) {
            String time = getTime(feedPostPosition, position, item);
            Date date = getCreationTime(feedPostPosition, position, item);

            // getTime() takes priority over getCreationTime(). With neither, INVISIBLE keeps the
            // date's space, where GONE would not.
            if (time != null) {
                viewHolder.mDate.setText(time);
                viewHolder.mDate.setVisibility(View.VISIBLE);
            } else if (date != null) {
                // The pattern "MMM dd, hh:mm a" gives output like "Mar 05, 02:30 PM".
                String timeVal = mSimpleDateFormat.format(date);
                viewHolder.mDate.setText(timeVal);
                viewHolder.mDate.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mDate.setVisibility(View.INVISIBLE);
            }
        }

        if (viewHolder.mProfileImageView != null) {
            String profilePic = getProfilePic(feedPostPosition, position, item);

            if (profilePic != null) {
                // The name-based drawable shows while the picture loads. thumbnail(0.5f) first
                // shows a half-size version, and circleCrop makes it round.
                ProfileNameDrawable drawable = new ProfileNameDrawable(mContext, profileName, false);

                GlideApp.with(mContext)
                        .load(profilePic)
                        .placeholder(drawable)
                        .circleCrop()
                        .thumbnail(0.5f)
                        .into(viewHolder.mProfileImageView);
            } else if (profileName != null) {
                ProfileNameDrawable drawable = new ProfileNameDrawable(mContext, profileName, false);
                viewHolder.mProfileImageView.setImageDrawable(drawable);
            } else {
                viewHolder.mProfileImageView.setImageDrawable(avatarDrawable);
            }
        }

        String longText = getFullText(feedPostPosition, position, item);
        if (longText == null) {
            viewHolder.mFeedText.setVisibility(View.GONE);
        } else {
            viewHolder.mFeedText.setVisibility(View.VISIBLE);

            // For example, 400 characters start collapsed with "(see more)", while 349 characters
            // are shown in full.
            if (longText.length() >= MAX_LENGTH_OF_TEXT) {
                setLongText(viewHolder, longText, false, feedPostPosition);
            } else {
                setTextWithLinks(viewHolder, feedPostPosition, longText);
            }
        }

        String image = getImageLink(feedPostPosition, position, item);
        if (image != null) {
            viewHolder.mFeedImage.setVisibility(View.VISIBLE);

            // A cached model lets the access token be looked up only the first time the item is
            // bound.
            FeedTokenGlideModel model = getTokenGlideModel(feedPostPosition, position, item);

            if (model == null) {
                String accessApiKey = mContext.getString(R.string.FEED_MEDIA_TOKEN);
                String accessToken = TokenSecurityUtility.getAccessToken(mContext.getApplicationContext());

                model = new FeedTokenGlideModel(accessApiKey, accessToken, profileId, groupId, image);

                setTokenGlideModel(feedPostPosition, position, item, model);
            }

            GlideApp.with(mContext)
                    .load(model)
                    .centerCrop()
                    .placeholder(R.drawable.bg_cream_round)
                    .into(viewHolder.mFeedImage);

        } else {
            viewHolder.mFeedImage.setVisibility(View.GONE);
        }

        if (viewHolder.mButtonOptions != null) {
            // The options button appears only for posts the subclass allows the user to
            // manipulate.
            if (isAllowedToManipulatePost(feedPostPosition, position, item)) {
                viewHolder.mButtonOptions.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mButtonOptions.setVisibility(View.GONE);
            }
        }

    }

    /**
     * expandOrNot true shows the whole text followed by a "see less" link; false cuts it to
     * MAX_LENGTH_OF_TEXT - 10 characters followed by "see more". In the collapsed case longText
     * must have at least 340 characters, or subSequence throws StringIndexOutOfBoundsException.
     */
    private void setLongText(BaseFeedViewHolder viewHolder, String longText, boolean expandOrNot, int pos) {
        String expand = EXPAND_TEXT;
        CharSequence mLongText =  longText;
        if (expandOrNot) {
            expand = SHRINK_TEXT;
        } else {
            // collapsed: cut the text short and append the "see more" link
            mLongText = longText.subSequence(0, MAX_LENGTH_OF_TEXT - 10);
        }
        // The result is parsed as HTML, so line breaks (\r\n or \n) become <br /> to survive. For
        // a collapsed post this yields the first 340 characters, then a space, then an anchor
        // whose href and text are both " (see more)".
        String finalText = String.format("%s <a href=\"%s\">%s</a>", mLongText, expand, expand).replaceAll("(\r\n|\n)", "<br />");
        setTextWithLinks(viewHolder, pos, finalText);
    }

    private void setTextWithLinks(BaseFeedViewHolder viewHolder, int pos, String longText) {
        // The holder's htmlSpanner turns the HTML into spans. SPANNABLE lets the link movement
        // method act on them.
        viewHolder.mFeedText.setText(viewHolder.htmlSpanner.fromHtml(longText),
                TextView.BufferType.SPANNABLE);


        // The link movement method is installed only while the TextView does not yet report
        // clickable links, which avoids repeating it on every bind.
        if (!viewHolder.mFeedText.getLinksClickable()) {
            BetterLinkMovementMethod.linkify(1, viewHolder.mFeedText);
        }
    }
}
