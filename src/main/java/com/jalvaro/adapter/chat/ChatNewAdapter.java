/*
 * Shows a group chat as a RecyclerView list backed by a SortedList that orders messages by time,
 * newest first, and picks a sent, received or notification layout for each message.
 * getItemViewType classifies each message by its content type and by whether its profile id
 * matches the active profile. It also stores that direction on the message, and the later binding
 * steps read it for tick icons and role strips. Binding either applies a small int[] payload for
 * selection, audio playback or text expansion, or does a full bind: the shared header, profile,
 * seen-count and status views first, then a per-type helper. Callers add, update, find and clear
 * messages through public methods, and each addition also records the message id in a separate
 * map.
 */
package com.jalvaro.adapter.chat;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.helper.DateHelper;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.holders.chat.ChatAudioViewHolder;
import com.jalvaro.holders.chat.ChatBaseViewHolder;
import com.jalvaro.holders.chat.ChatDocsViewHolder;
import com.jalvaro.holders.chat.ChatImageViewHolder;
import com.jalvaro.holders.chat.ChatNotificationViewHolder;
import com.jalvaro.holders.chat.ChatTextViewHolder;
import com.jalvaro.interfaces.ChatListener;
import com.jalvaro.model.GroupChat;
import com.jalvaro.model.Profile;
import com.jalvaro.utility.Helper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class ChatNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = ChatNewAdapter.class.getName();
    private Context mContext;
    private Profile mActiveProfile;
    /**
     * Member type of the viewing profile. Seen counts are shown only when it is admin.
     */
    private int mCurrentMemberType;
    private ChatListener chatListener;
    /**
     * Messages the user has chosen, keyed by message id. The LinkedHashMap keeps selection order
     * when iterated, and any entry makes that row render highlighted.
     */
    private HashMap<String, GroupChat> selectedMessages = new LinkedHashMap<>(10);
    /**
     * Ids of every message added through addNewMessage or addNewMessages, each mapped to true.
     * Only clearAdapter empties it.
     */
    private HashMap<String, Boolean> messageKeys = new HashMap<>();

    /**
     * Backing list. The callback is bound to this adapter, so each add, remove, move and change in
     * the list is forwarded as the matching RecyclerView notification.
     */
    private SortedList<GroupChat> sortedChat = new SortedList<>(GroupChat.class, new SortedListAdapterCallback<GroupChat>(this) {
        @Override
        public int compare(GroupChat groupChat2, GroupChat groupChat1) {
            // The arguments are compared in reverse, so later message times sort to lower
            // positions. Position 0 is the newest message, and position + 1 is never newer than
            // position.
            return groupChat1.getMessageTime().compareTo(groupChat2.getMessageTime());
        }

        @Override
        public boolean areContentsTheSame(GroupChat oldItem, GroupChat newItem) {
            // Equal contents let SortedList skip the change notification when an item is replaced.
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(GroupChat item1, GroupChat item2) {
            // Identity is the message id, so an updated copy of a message is matched to its
            // existing row.
            return item1.getId().equals(item2.getId());
        }
    });


    /**
     * Returned by getItemViewType for unmatched content. onCreateViewHolder falls back to the
     * received text layout for it.
     */
    private static final int TYPE_INVALID = -1;
    /**
     * Sent types. Each received variant is the sent value times ten plus one; for example, sent
     * text is 1 and received text is 11. Notification has a single type for both directions.
     */
    private static final int TYPE_TEXT_SENT = 1;
    private static final int TYPE_IMAGE_SENT = 2;
    private static final int TYPE_VIDEO_SENT = 3;
    private static final int TYPE_AUDIO_SENT = 4;
    private static final int TYPE_NOTIFICATION = 5;
    private static final int TYPE_DOCS_SENT = 6;

    private static final int TYPE_TEXT_RECIEVED = 11;
    private static final int TYPE_IMAGE_RECIEVED = 21;
    private static final int TYPE_VIDEO_RECIEVED = 31;
    private static final int TYPE_AUDIO_RECIEVED = 41;
    private static final int TYPE_DOCS_RECIEVED = 61;

    /**
     * Flags that callers put as element 0 of an int[] payload when notifying a single item. The
     * payload overload of onBindViewHolder reads them to update part of a row without a full
     * rebind.
     */
    public static final int INVALIDATE_MESSAGE_SELECTED = 399;
    public static final int INVALIDATE_AUDIO_PLAY = 401;
    public static final int INVALIDATE_AUDIO_PAUSE = 402;
    public static final int INVALIDATE_AUDIO_STOP = 403;
    /**
     * The payload for this flag carries three more ints at indices 1 to 3: progress value,
     * progress percent and current duration.
     */
    public static final int INVALIDATE_AUDIO_UPDATE_PROGRESS = 404;
    public static final int INVALIDATE_TEXT_READ_MORE = 405;
    public static final int INVALIDATE_TEXT_READ_LESS = 406;

    public ChatNewAdapter(Context mContext, Profile activeProfile, int memberType, ChatListener chatListener) {
        this.mContext = mContext;
        this.mActiveProfile = activeProfile;
        this.chatListener = chatListener;
        mCurrentMemberType = memberType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // Video messages reuse the text layouts and holder. Unknown types, including TYPE_INVALID,
        // get the received text layout.
        switch (viewType) {
            case TYPE_TEXT_RECIEVED:
            case TYPE_VIDEO_RECIEVED:
                view = inflater.inflate(R.layout.chat_item_text_received, parent, false);
                // Every holder gets the listener and the shared sortedChat, so it works on the
                // same list this adapter binds from.
                holder = new ChatTextViewHolder(view, chatListener, sortedChat);
                break;
            case TYPE_IMAGE_RECIEVED:
                view = inflater.inflate(R.layout.chat_item_image_received, parent, false);
                holder = new ChatImageViewHolder(view, chatListener, sortedChat);
                break;
            case TYPE_TEXT_SENT:
            case TYPE_VIDEO_SENT:
                view = inflater.inflate(R.layout.chat_item_text_sent, parent, false);
                holder = new ChatTextViewHolder(view, chatListener, sortedChat);
                break;

            case TYPE_IMAGE_SENT:
                view = inflater.inflate(R.layout.chat_item_image_sent, parent, false);
                holder = new ChatImageViewHolder(view, chatListener, sortedChat);
                break;
            case TYPE_AUDIO_SENT:
                view = inflater.inflate(R.layout.chat_item_audio_send, parent, false);
                holder = new ChatAudioViewHolder(view, chatListener, sortedChat);
                break;
            case TYPE_AUDIO_RECIEVED:
                view = inflater.inflate(R.layout.chat_item_audio_received, parent, false);
                holder = new ChatAudioViewHolder(view, chatListener, sortedChat);
                break;
            case TYPE_DOCS_RECIEVED:
                view = inflater.inflate(R.layout.chat_item_docs_received, parent, false);
                holder = new ChatDocsViewHolder(view, chatListener, sortedChat);
                break;
            case TYPE_DOCS_SENT:
                view = inflater.inflate(R.layout.chat_item_docs_send, parent, false);
                holder = new ChatDocsViewHolder(view, chatListener, sortedChat);
                break;
            case TYPE_NOTIFICATION:
                view = inflater.inflate(R.layout.chat_list_item_notification, parent, false);
                holder = new ChatNotificationViewHolder(view, chatListener, sortedChat);
                break;
            default:
                view = inflater.inflate(R.layout.chat_item_text_received, parent, false);
                holder = new ChatTextViewHolder(view, chatListener, sortedChat);
                break;
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is read, and only if it is an int[]; anything else falls through
        // to a full bind. A flag that the switch does not match leaves the row unchanged.
        if (payloads != null && payloads.size() > 0 && payloads.get(0) instanceof int[]) {
            int flagWord = ((int[]) payloads.get(0))[0];
            GroupChat groupChat = sortedChat.get(position);
            switch (flagWord) {
                // Selecting only paints the highlight. Clearing it needs a full bind, which
                // removes the background when the id is absent from selectedMessages.
                case INVALIDATE_MESSAGE_SELECTED:
                    holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorFeedBlueTranslucent));
                    break;
                case INVALIDATE_AUDIO_PLAY:
                    // When the holder at this position is not the expected type, the row is fully
                    // rebound instead.
                    if (holder instanceof ChatAudioViewHolder)
                        ChatAudioAdapterHelper.switchAudioPlayBindings((ChatAudioViewHolder) holder, true);
                    else onBindViewHolder(holder, position);
                    break;
                case INVALIDATE_AUDIO_PAUSE:
                    if (holder instanceof ChatAudioViewHolder)
                        ChatAudioAdapterHelper.switchAudioPlayBindings((ChatAudioViewHolder) holder, false);
                    else onBindViewHolder(holder, position);
                    break;
                case INVALIDATE_AUDIO_STOP:
                    if (holder instanceof ChatAudioViewHolder)
                        ChatAudioAdapterHelper.stopPlayBindings((ChatAudioViewHolder) holder);
                    else onBindViewHolder(holder, position);
                    break;
                case INVALIDATE_AUDIO_UPDATE_PROGRESS:
                    if (holder instanceof ChatAudioViewHolder) {
                        int progressValue = ((int[]) payloads.get(0))[1];
                        int progressPercent = ((int[]) payloads.get(0))[2];
                        int currentDuration = ((int[]) payloads.get(0))[3];
                        ChatAudioAdapterHelper.updateAudioProgress((ChatAudioViewHolder) holder, progressValue, progressPercent, currentDuration);
                    } else onBindViewHolder(holder, position);
                    break;
                case INVALIDATE_TEXT_READ_MORE:
                    if (holder instanceof ChatTextViewHolder)
                        ChatTextAdapterHelper.expandShrinkTextView((ChatTextViewHolder) holder, true, groupChat);
                    else onBindViewHolder(holder, position);
                    break;
                case INVALIDATE_TEXT_READ_LESS:
                    if (holder instanceof ChatTextViewHolder)
                        ChatTextAdapterHelper.expandShrinkTextView((ChatTextViewHolder) holder, false, groupChat);
                    else onBindViewHolder(holder, position);
                    break;
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupChat groupChat = sortedChat.get(position);

        // Any exception during binding is logged and swallowed, so a failing message leaves its
        // row partly bound instead of crashing the list.
        try {
            //Selected state
            boolean isMessageSelected = selectedMessages.containsKey(groupChat.getId());
            if (selectedMessages.size() > 0 && isMessageSelected)
                holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorFeedBlueTranslucent));
            else {
                // setBackground exists from API 16. Older devices use setBackgroundDrawable to
                // clear the highlight left on a recycled row.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    holder.itemView.setBackground(null);
                else holder.itemView.setBackgroundDrawable(null);
            }

            // Because the list is newest first, the item after this one is the older neighbour.
            // The oldest message, at the last position, has none, so it always shows a date
            // header.
            Date nextMessageDate = (position != getItemCount() - 1 ? sortedChat.get(position + 1).getDate() : null);

            // Shared views are bound before the type-specific helper, for every holder that
            // extends ChatBaseViewHolder.
            if (holder instanceof ChatBaseViewHolder) {
                bindCommonViews((ChatBaseViewHolder) holder, groupChat, nextMessageDate);
            }

            if (holder instanceof ChatNotificationViewHolder) {
                bindNotificationViewHolder((ChatNotificationViewHolder) holder, groupChat, position);
            } else if (holder instanceof ChatTextViewHolder) {
                ChatTextAdapterHelper.bindTextViewHolder(mContext, (ChatTextViewHolder) holder, groupChat, position);
            } else if (holder instanceof ChatImageViewHolder) {
                ChatImageAdapterHelper.bindImageViewHolder(mContext, (ChatImageViewHolder) holder, groupChat, position);
            } else if (holder instanceof ChatAudioViewHolder) {
                ChatAudioAdapterHelper.bindAudioViewHolder(mContext, (ChatAudioViewHolder) holder, groupChat, position);
            } else if (holder instanceof ChatDocsViewHolder) {
                ChatDocsAdapterHelper.bindDocsViewHolder(mContext, (ChatDocsViewHolder) holder, groupChat, position);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Chat rendering crash!", e);
        }

    }

    private void bindNotificationViewHolder(ChatNotificationViewHolder holder, GroupChat groupChat, int position) {
        holder.textChatTextView.setText(groupChat.getTextMessage());
    }

    /**
     * Binds the views common to all message rows. bindSentStatusViews and bindRoleColors depend on
     * the direction that getItemViewType stored on the message.
     */
    private void bindCommonViews(ChatBaseViewHolder holder, GroupChat groupChat, Date nextMessageDate) {
        bindHeaderDateViews(holder, groupChat, nextMessageDate);
        int seenCount = groupChat.getTotalViewCount();
        String profileName = groupChat.getProfileName();
        bindProfileViews(holder, groupChat, profileName);
        bindAdminLabel(holder, groupChat);
        // Optional view, since only some layouts have a separate time label.
        if (holder.imageDateTextView != null)
            holder.imageDateTextView.setText(groupChat.getFormattedTime());
        bindSeenCountViews(holder, seenCount);
        bindRoleColors(holder, groupChat);
        bindSentStatusViews(holder, groupChat);
    }

    private void bindSentStatusViews(ChatBaseViewHolder holder, GroupChat groupChat) {
        // Direction 1 means sent by the active profile, and only those rows show a delivery icon.
        // Status 0 shows the upload cloud, 2 the checkmark and -1 the not-sent icon.
        if (groupChat.getMessageDirectionType() == 1) {
            holder.sentIconTick.setVisibility(View.VISIBLE);
            if (groupChat.getSentStatus() == 0)
                holder.sentIconTick.setImageResource(R.mipmap.ic_cloud_upload_18dp);
            else if (groupChat.getSentStatus() == 2)
                holder.sentIconTick.setImageResource(R.mipmap.checkmark);
            else if (groupChat.getSentStatus() == -1)
                holder.sentIconTick.setImageResource(R.mipmap.message_not_sent_icon);
        } else {
            holder.sentIconTick.setVisibility(View.GONE);
        }
    }

    private void bindAdminLabel(ChatBaseViewHolder holder, GroupChat groupChat) {
        if (holder.adminBadge != null) {
            // Uses the sender's member type stored on the message, unlike the seen count, which
            // depends on the viewer.
            if (groupChat.getMemberType() == Eckovation.GROUP_MEMBER_TYPE.ADMIN) {
                holder.adminBadge.setVisibility(View.VISIBLE);
            } else {
                holder.adminBadge.setVisibility(View.GONE);
            }
        }
    }

    private void bindSeenCountViews(ChatBaseViewHolder holder, int seenCount) {
        // Checks the viewer's member type passed to the constructor, so every row hides or shows
        // its seen count the same way.
        if (mCurrentMemberType != Eckovation.GROUP_MEMBER_TYPE.ADMIN) {
            //hide the views of seen count if it is not an admin
            holder.noOfViewsTextView.setVisibility(View.GONE);
            holder.seenEyeImageView.setVisibility(View.GONE);
        } else {
            holder.noOfViewsTextView.setVisibility(View.VISIBLE);
            holder.seenEyeImageView.setVisibility(View.VISIBLE);
            // Formatted with the default locale, so the digits follow the device's locale
            // settings.
            holder.noOfViewsTextView.setText(String.format(Locale.getDefault(), "%d", seenCount));
        }
    }

    private void bindRoleColors(ChatBaseViewHolder holder, GroupChat groupChat) {
        if (holder.roleStrip != null) {
            // Role strip colours apply only to received messages (direction 2). Teacher gets red,
            // parent yellow and student green; any other role clears the background.
            if (groupChat.getMessageDirectionType() == 2) {
                if (groupChat.getRoleType() == Eckovation.USER_ROLE.TEACHER)
                    holder.roleStrip.setBackgroundResource(R.drawable.bg_red_round);
                else if (groupChat.getRoleType() == Eckovation.USER_ROLE.PARENT)
                    holder.roleStrip.setBackgroundResource(R.drawable.bg_yellow_round);
                else if (groupChat.getRoleType() == Eckovation.USER_ROLE.STUDENT) {
                    holder.roleStrip.setBackgroundResource(R.drawable.bg_green_round_36r);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        holder.roleStrip.setBackground(null);
                    else holder.roleStrip.setBackgroundDrawable(null);
                }
            }
        }
    }

    private void bindProfileViews(ChatBaseViewHolder holder, GroupChat groupChat, String profileName) {
        // Layouts without a name view or avatar view skip those parts.
        if (holder.senderProfileName != null)
            holder.senderProfileName.setText(profileName);
        String imageUrl = groupChat.getSenderProfilePictureUrl();
        // Glide loads the avatar cropped to a circle and shows the empty-profile drawable until
        // the image arrives.
        if (holder.senderProfileImageView != null)
            GlideApp.with(mContext).load(imageUrl).circleCrop().placeholder(R.drawable.ic_empty_profile)
                    .into(holder.senderProfileImageView);
    }

    private void bindHeaderDateViews(ChatBaseViewHolder holder, GroupChat groupChat, Date nextMessageDate) {
        // A date header is shown above the oldest message, and wherever
        // DateHelper.isDateInflection reports a change between this message's date and its older
        // neighbour's. The header reads the localized today string when the message date matches
        // the current date, and otherwise the message's own date string.
        if (nextMessageDate == null || DateHelper.isDateInflection(groupChat.getDate(), nextMessageDate)) {
            Date date = new Date();
            if (DateHelper.areDatesEqual(groupChat.getDate(), date)) {
                holder.dateView.setVisibility(View.VISIBLE);
                holder.datetextView.setText(mContext.getString(R.string.chat_grouping_today));
            } else {
                holder.dateView.setVisibility(View.VISIBLE);
                holder.datetextView.setText(groupChat.getDateString());
            }
        } else {
            holder.dateView.setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids come from the hash of the message id string, so they follow the message rather
        // than its position.
        return sortedChat.get(position).getId().hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        GroupChat groupChat = sortedChat.get(position);
        int messageType = groupChat.getMessageContentType();
        // 1 = sent by the active profile, 2 = received
        int isRecieved = (groupChat.getProfileId().equals(mActiveProfile.getId()) ? 1 : 2);
        // Side effect: the direction is written back to the message, and the binding methods later
        // read it from there.
        groupChat.setMessageDirectionType(isRecieved);
        // Content types 5 and 8 are notifications whatever the sender. The checks then run in
        // order, so for content type 1 a document attachment wins over pure text, and a type 1
        // message that is neither returns TYPE_INVALID. Example: content type 4 from another
        // profile gives direction 2 and returns TYPE_AUDIO_RECIEVED (41).
        if (messageType == 5 || messageType == 8)
            return TYPE_NOTIFICATION;
        if (messageType == 1 && isRecieved == 2 && groupChat.doesMessageContainAFile() && groupChat.getGroupChatFileDetail().isDoc()) {
            return TYPE_DOCS_RECIEVED;
        }
        // Only messages from the active profile get here, because received documents have already
        // returned above.
        if (messageType == 1 && groupChat.doesMessageContainAFile() && groupChat.getGroupChatFileDetail().isDoc()) {
            return TYPE_DOCS_SENT;
        }
        if (messageType == 1 && isRecieved == 2 && groupChat.isMessageContentPurelyText()) {
            return TYPE_TEXT_RECIEVED;
        }
        if (messageType == 1 && groupChat.isMessageContentPurelyText()) {
            return TYPE_TEXT_SENT;
        }
        if (messageType == 2 && isRecieved == 2) {
            return TYPE_IMAGE_RECIEVED;
        }
        if (messageType == 2) {
            return TYPE_IMAGE_SENT;
        }
        if (messageType == 4 && isRecieved == 2) {
            return TYPE_AUDIO_RECIEVED;
        }
        if (messageType == 4) {
            return TYPE_AUDIO_SENT;
        }
        if (messageType == 3 && isRecieved == 2) {
            return TYPE_VIDEO_RECIEVED;
        }
        if (messageType == 3) {
            return TYPE_VIDEO_SENT;
        }

        return TYPE_INVALID;
    }

    @Override
    public int getItemCount() {
        return sortedChat.size();
    }


    public void addNewMessages(GroupChat[] newChats) {
        // Batching merges the list callbacks for the whole array into combined RecyclerView
        // notifications.
        sortedChat.beginBatchedUpdates();
        sortedChat.addAll(newChats, false);
        sortedChat.endBatchedUpdates();
        // Ids are recorded after insertion. Unlike addNewMessage, this method does no link
        // extraction, sets no member type and refreshes no neighbour.
        for (GroupChat newChat : newChats) {
            messageKeys.put(newChat.getId(), true);
        }
    }

    public void addNewMessage(GroupChat newChat, int currentProfileMemberType) {

        // For a text message with exactly one link, that link becomes the remote media path, which
        // bindTextViewHolder uses to show the open-link view. Zero links or several links leave
        // the path unchanged.
        if (newChat.getMessageContentType() == 1) {
            List<String> m = Helper.returnLinkIfContains(newChat.getTextMessage());
            if (m.size() == 1) newChat.setRemoteMediaPath(m.get(0));
        }
        // Own messages (direction 1) take the current profile's member type, which bindAdminLabel
        // reads. The direction must already be set on the message, because getItemViewType has not
        // run for it yet.
        if (newChat.getMessageDirectionType() == 1)
            newChat.setMemberType(currentProfileMemberType);
        int index = sortedChat.add(newChat);
        messageKeys.put(newChat.getId(), true);
        // SortedList only notifies the insertion, so the newer neighbour at index - 1 is rebound;
        // its date header depends on the older row just inserted. Example: a message inserted at
        // index 3 refreshes row 2, while one inserted at 0 refreshes nothing.
        if (index > 0) notifyItemChanged(index - 1);
    }


    public void clearAdapter() {
        // Empties both the list and the id map, then redraws every row.
        sortedChat.clear();
        messageKeys.clear();
        notifyDataSetChanged();
    }


    /**
     * Returns the live map, so changes callers make show up on the next bind. Nothing here
     * refreshes rows.
     */
    public HashMap<String, GroupChat> getSelectedMessages() {
        return selectedMessages;
    }


    public HashMap<String, Boolean> getMessageKeys() {
        return messageKeys;
    }


    /**
     * SortedList.indexOf searches using the comparator and the id match, so the chat's message
     * time must match the stored copy. Returns -1 when not found.
     */
    public int getChatPosition(GroupChat chat) {
        return sortedChat.indexOf(chat);
    }

    /**
     * Linear scan by id in list order, for when only the id is known. Returns -1 when absent.
     */
    public int getChatPositionInefficient(String chatId) {
        int sorted_chat_size = sortedChat.size();
        for (int i = 0; i < sorted_chat_size; i++) {
            GroupChat chat = sortedChat.get(i);
            if (chat.getId().equals(chatId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Searches only the rows the layout manager reports as visible, and a null id returns -1. If
     * no row is visible, the reported positions are -1 and the lookup throws; the exception is
     * logged and -1 returned.
     */
    public int getChatPositionInVisiblePart(String chatId, LinearLayoutManager linearLayoutManager) {
        if (chatId == null) return -1;
        int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();

        int i = firstVisiblePosition;
        try {
            while (i <= lastVisiblePosition) {
                GroupChat chat = sortedChat.get(i);
                if (chat.getId().equals(chatId)) {
                    return i;
                }
                i++;
            }
        } catch (Exception e) {
            Log.d(TAG, "getChatPositionInVisiblePart: " + e.getMessage());
        }
        return -1;
    }

    /**
     * SortedList replaces the item at this position and moves it if its message time changed,
     * sending the matching change or move notification.
     */
    public void updateGroupChatAt(int chatPosition, GroupChat chat) {
        sortedChat.updateItemAt(chatPosition, chat);
    }

    public SortedList<GroupChat> getSortedChat() {
        return sortedChat;
    }

    /**
     * Collects image messages (content type 2) whose local file exists, in list order, newest
     * first. The Pair holds the chat ids first and the file paths second, as parallel lists that
     * share an index per message.
     */
    public Pair<ArrayList<String>, ArrayList<String>> getImagesAlreadyLoaded() {
        ArrayList<String> imageList = new ArrayList<>();
        ArrayList<String> chatIDList = new ArrayList<>();
        for (int i = 0; i < sortedChat.size(); i++) {
            GroupChat chatOfPosition = sortedChat.get(i);
            if (chatOfPosition.getMessageContentType() == 2) {
                String localImagePath = chatOfPosition.getLocalMediaPath();
                if (localImagePath != null && new File(localImagePath).exists()) {
                    imageList.add(localImagePath);
                    chatIDList.add(chatOfPosition.getId());
                }
            }
        }
        return new Pair<>(chatIDList, imageList);
    }
}
