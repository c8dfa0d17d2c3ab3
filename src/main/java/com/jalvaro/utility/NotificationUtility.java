/*
 * Builds and posts Android notifications for group chat messages, feed questions and answers,
 * plain feed items and generic campaign messages, and reports notification open or receive status
 * to the server. Each public entry point works out a tap PendingIntent and loads a group or app
 * image. On Nougat and later, the chat, question, answer and generic paths post a group summary
 * under one fixed id, then build the child notification with its actions and delete intent.
 * Expanded MessagingStyle and InboxStyle objects are kept in a static store keyed by group, feed
 * or answer id, so later calls add to the same conversation. Image notifications load through
 * Picasso and post from the Target callbacks, with a text notification on failure; on Oreo and
 * later, createNotificationChannel runs before every post.
 */
package com.jalvaro.utility;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;
import androidx.core.app.RemoteInput;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.helper.NotificationDismissedReceiver;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.helper.notification.NotificationPendingIntents;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.Group;
import com.jalvaro.model.GroupChat;
import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.feed.AnswerData;
import com.jalvaro.model.feed.Feed;
import com.jalvaro.model.feed.FeedAnswer;
import com.jalvaro.model.feed.FeedData;
import com.jalvaro.model.feed.SelfData;
import com.jalvaro.model.notification.GenericNotificationData;
import com.jalvaro.model.notification.NotificationModel;
import com.jalvaro.service.FeedBookmarkService;
import com.jalvaro.service.FeedUpVoteService;
import com.jalvaro.service.SendChatMessageService;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Holds only static methods and no instance state. Shared state lives in SharedPref, in the static
 * style store behind get/setExpandedNotificationStyle and get/setInboxNotificationStyle, and in
 * ServerInterface.sPendingTargets.
 */
public class NotificationUtility {

    private static final String TAG = "com.jalvaro.utility.NotificationUtility";


    /**
     * Decides whether a chat notification may ring and vibrate by comparing its receive time with
     * the stored time of the last one that did. The elapsed time stays 0 when the new time is not
     * later than the stored one, so an out-of-order message only sounds if the cooling period
     * resource is 0 or less. When sound is allowed, the stored time moves to this message, so the
     * window counts from the last sounded notification, not the last received one.
     */
    private static Boolean shouldNotificationMakeSound(Context context, long notificationReceivedAt) {
        long lastNotificationTime = SharedPref.getLastNotificationTime(context);

        long timeElapsedAfterLastNotification = 0;
        Boolean shouldMakeSound = false;
        if (notificationReceivedAt > lastNotificationTime) {
            timeElapsedAfterLastNotification = notificationReceivedAt - lastNotificationTime;
        }
        long noSoundMaxElapsedTime = context.getResources().getInteger(R.integer.subsequent_notification_time_cooling_period);

        // Example: last sounded at 10000, cooling period 5000. A message at 13000 gives 3000,
        // stays silent and leaves 10000 stored. One at 15000 gives 5000, sounds and stores 15000.
        if (timeElapsedAfterLastNotification >= noSoundMaxElapsedTime) {
            shouldMakeSound = true;
            SharedPref.setLastNotificationTime(context, notificationReceivedAt);
        }
        return shouldMakeSound;
    }

    /**
     * Posts a chat message as a child notification under a summary grouped by the sender's profile
     * id, with an inline reply action when the user may write in the group. The message is added
     * to a MessagingStyle kept per group id, so the notification shows the running conversation
     * with its count. It returns without posting when the group is muted for profileID, when the
     * sender is in excludedProfileIDs, or when ignoreNotification is set. Glide's get() blocks the
     * calling thread, and any failure there falls back to the default group icon.
     */
    public static void tryToDisplayNotification(Context context, Group group, ArrayList<String> excludedProfileIDs, String profileID,
                                                    GroupChat groupChat, Boolean ignoreNotification) {

        // Muting is checked per profile and group, before any other work.
        boolean isMuteGrp = Eckovation.isGroupMute(context, profileID, groupChat.getGroupId());
        if (isMuteGrp)
            return;

        // Drops messages whose sender profile id is listed in excludedProfileIDs.
        if (excludedProfileIDs.contains(groupChat.getProfileId()))
            return;

        // This runs before the ignoreNotification check, so an ignored message can still move the
        // stored last-sound time forward and silence the next message inside the cooling period.
        Boolean shouldNotificationMakeSound = shouldNotificationMakeSound(context, groupChat.getMessageTime().longValue());

        Intent notificationIntent = GroupChatActivityNew.getIntentForChatNotification(context, profileID, group.getId());
        // Tapping opens the chat on top of GroupActivityMain and the chat's parent stack, so Back
        // stays inside the app. The request code is the group id's hash, and FLAG_CANCEL_CURRENT
        // replaces any earlier intent for the same group, so the extras always point at this
        // profile and group.
        PendingIntent pIntent = TaskStackBuilder.create(context)
                .addNextIntent(new Intent(context, GroupActivityMain.class))
                .addNextIntentWithParentStack(notificationIntent)
                .getPendingIntent(groupChat.getGroupId().hashCode(),
                        PendingIntent.FLAG_CANCEL_CURRENT);

        // Returns before any notification is built or posted; the tap intent and the sound check
        // above have already run.
        if (ignoreNotification)
            return;

        Bitmap groupImage;
        try {
            String groupPicUrl = SharedPref.getGroupPictureUrl(context, group.getId());
            // Reads only from Glide's cache, circle-cropped to 96 by 96. A cache miss or any load
            // error makes get() throw, which lands in the catch.
            groupImage = GlideApp.with(context).asBitmap().
                    circleCrop().load(groupPicUrl).
                    override(96, 96).onlyRetrieveFromCache(true).submit().get();
        } catch (Exception ex) {
            // Uses the bundled group drawable, converted to a bitmap, so the notification still
            // gets a large icon.
            groupImage = drawableToBitmap(AppCompatResources.getDrawable(context, R.drawable.ic_cr_group_new));
        }

        String chhanel_id = context.getString(R.string.notificationChannelId);

        // The summary is grouped under the sender's profile id, the same key the child sets with
        // setGroup below, so the system bundles the two.
        NotificationCompat.Builder notificationBuilder = buildSummaryNotificationForChat(context, groupChat, groupImage, groupChat.getProfileId(), pIntent, chhanel_id);

        // On Nougat and later the summary always uses one fixed id, so each new summary replaces
        // the previous one. Before Nougat it is posted under the group id's hash instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int groupSummaryIdNew = 353148800;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Oreo and later the channel is registered again before posting; registering an
                // existing channel id does not create a second channel.
                NotificationManager notificationManager = createNotificationChannel(chhanel_id,context);
                notificationManager.notify(groupSummaryIdNew, notificationBuilder.build());
            } else {
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                notificationManager.notify(groupSummaryIdNew, notificationBuilder.build());
            }
        } else {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            notificationManagerCompat.notify(groupChat.getGroupId().hashCode(), notificationBuilder.build());
        }

        // setOnlyAlertOnce stops updates to an already shown notification with the same id from
        // alerting again, so only the first message in a burst alerts. The ticker joins the
        // sender's name and the summarized text.
        NotificationCompat.Builder simpleNotificationBuilder = new NotificationCompat.Builder(context, chhanel_id)
                .setSmallIcon(R.mipmap.notification_icon)
                .setContentTitle(group.getName())
                .setLargeIcon(groupImage)
                .setOnlyAlertOnce(true)
                .setGroup(groupChat.getProfileId())
                .setContentText(groupChat.summarizeMessage())
                .setColor(ContextCompat.getColor(context, R.color.feedBlue))
                .setTicker("Message from " + groupChat.getProfileName() + "\n" + groupChat.summarizeMessage());

        simpleNotificationBuilder.setContentIntent(pIntent);
        // Sound and a short vibration (0 ms delay, 200 ms buzz) are added only when the cooling
        // period has passed.
        if (shouldNotificationMakeSound) {
            simpleNotificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            simpleNotificationBuilder.setVibrate(new long[]{0, 200});
        }
        // The light blinks blue, 3 s on and 3 s off, on every chat notification whether or not it
        // sounds.
        simpleNotificationBuilder.setLights(Color.BLUE, 3000, 3000);
        simpleNotificationBuilder.setAutoCancel(true);

        // Action to reply to the notification.
        Group g = SharedPref.getParsedGroupAlongwithTinyGroup(context, profileID, groupChat.getGroupId());

        // The group is reloaded from SharedPref rather than taken from the parameter, so the reply
        // action is offered only when a locally stored group exists for this profile and group id.
        if (g != null) {
            Profile profile = SharedPref.getParsedProfileById(context, SharedPref.getAccountId(context), profileID);
            // With no stored profile the label is just Reply; otherwise it reads Reply as followed
            // by the profile name.
            String replyLabel = profile == null ? "" : " as " + profile.getProfileName();

            // The typed reply arrives in the RemoteInput results under this key, so any code
            // reading those results has to use the same string.
            RemoteInput remoteInput = new RemoteInput.Builder("key_text_reply")
                    .setLabel("Reply" + replyLabel)
                    .build();

            Intent intent = SendChatMessageService.getIntentForChatNotification(context, profileID, groupChat.getGroupId());
            PendingIntent replyPendingIntent;
            // The service request code is the group id's hash, and FLAG_UPDATE_CURRENT keeps one
            // reply intent per group with the latest extras. It does not clash with the activity
            // and broadcast intents that reuse the same code, because those are different
            // PendingIntent kinds.
            replyPendingIntent = PendingIntent.getService(context.getApplicationContext(), groupChat.getGroupId().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);


            NotificationCompat.Action action =
                    new NotificationCompat.Action.Builder(R.drawable.ic_send_white_24dp, context.getString(R.string.send) + " on " + group.getName()
                            , replyPendingIntent)
                            .addRemoteInput(remoteInput)
                            .build();


            // Reply is offered to admins in any group and to other members only in two-way groups;
            // deleted or banned members never get it. Example: a regular member of a group that is
            // not two-way fails the third test and sees no Reply button.
            int membertype = SharedPref.getGroupMemberType(context, profileID, g.getId());
            if (membertype != Eckovation.GROUP_MEMBER_TYPE.DELETED
                    && membertype != Eckovation.GROUP_MEMBER_TYPE.BANNED
                    && (membertype == Eckovation.GROUP_MEMBER_TYPE.ADMIN || g.getGroupType() == Group.GROUP_TYPE.TWO_WAY)) {
                simpleNotificationBuilder.addAction(action);
            }
        }

        // The style lives in a static store keyed by group id, so successive messages from the
        // same group build up in one MessagingStyle until the entry is replaced.
        NotificationCompat.MessagingStyle style = Eckovation.getExpandedNotificationStyle(groupChat.getGroupId());
        if (style == null) {
            // The style's own user is a placeholder Person named Me; the real senders are attached
            // per message below.
            Person to = new Person.Builder().setName("Me").build();
            style = new NotificationCompat.MessagingStyle(to);
            // Keep the style so that messages arriving later are added to it.
            Eckovation.setExpandedNotificationStyle(groupChat.getGroupId(), style);
        }

        int messageType = groupChat.getMessageContentType();
        SpannableString message;
        // Content type 1 shows Document for file messages and the text otherwise, 2 shows Photo,
        // and 4 shows Audio. Any other type shows its text. In both text cases a null text becomes
        // New Message.
        switch (messageType) {
            case 1:
                if (groupChat.doesMessageContainAFile())
                    message = new SpannableString("Document");
                else
                    message = new SpannableString(groupChat.getTextMessage() == null ? "New Message" : groupChat.getTextMessage());
                break;
            case 2:
                message = new SpannableString("Photo");
                break;
            case 4:
                message = new SpannableString("Audio");
                break;
            default:
                if (groupChat.getTextMessage() == null)
                    message = new SpannableString("New Message");
                else
                    message = new SpannableString(groupChat.getTextMessage());
                break;
        }


        // Dismissal sends a one-shot broadcast carrying the group id, the same key the stored
        // MessagingStyle uses. The request code is the group hash, so each group has its own
        // delete intent.
        Intent delete = new Intent(context, NotificationDismissedReceiver.class);
        delete.putExtra("id", groupChat.getGroupId());
        simpleNotificationBuilder.setDeleteIntent(PendingIntent.getBroadcast(context.getApplicationContext(), groupChat.getGroupId().hashCode(), delete, PendingIntent.FLAG_ONE_SHOT));

        // Each message is attributed to its sender by name and stamped with the time it is shown,
        // not with the message's own timestamp.
        Person to = new Person.Builder().setName(groupChat.getProfileName()).build();

        style.addMessage(new NotificationCompat.MessagingStyle.Message(message, System.currentTimeMillis(), to));
        // Capitalizes only the first character and appends the count: a group named physics with
        // three stored messages gives Physics(3). The group name must not be empty, because
        // charAt(0) throws on an empty string.
        String mess = Character.toUpperCase(group.getName().charAt(0)) + group.getName().substring(1);
        style.setConversationTitle(mess + "(" + style.getMessages().size() + ")");

        // The store returns the same object held in style after the null branch, so the badge
        // number is the total message count including this one.
        simpleNotificationBuilder.setStyle(Eckovation.getExpandedNotificationStyle(groupChat.getGroupId()));
        simpleNotificationBuilder.setNumber(Eckovation.getExpandedNotificationStyle(groupChat.getGroupId()).getMessages().size());

        Notification singleChatNotification = simpleNotificationBuilder.build();
        // These flags are ORed into the built Notification after build(), on top of what the
        // builder already set.
        singleChatNotification.flags |= Notification.FLAG_AUTO_CANCEL;

        singleChatNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        singleChatNotification.flags |= Notification.FLAG_SHOW_LIGHTS;

        // From Nougat on, each group has one child notification under its hash, which updates in
        // place. Before Nougat all groups share one fixed child id, so a message from another
        // group replaces the visible child.
        int groupId = groupChat.getGroupId().hashCode();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            groupId = 1803038664;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(chhanel_id, context).notify(groupId, singleChatNotification);
        } else {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            notificationManagerCompat.notify(groupId, singleChatNotification);
        }
    }

    /**
     * Returns the system NotificationManager. On Oreo and later it also registers a
     * high-importance channel with the given id, blue lights, and a fixed name and description. It
     * is called before every post. Below Oreo it only returns the manager, and those callers post
     * through NotificationManagerCompat.
     */
    private static NotificationManager createNotificationChannel(String chhanelID, Context context) {

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = "Eckovation";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(chhanelID, name, importance);
            mChannel.setDescription("Notifications");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        return mNotificationManager;
    }

    /**
     * Picks the tap intent, then the text or image builder. Feed type 7 passes false as the last
     * argument to createPendingIntentForSimpleNotificationClick and every other type passes true.
     * The image variant is chosen whenever getImage is non-null.
     */
    public static void showSimpleFeedNotification(Context context, NotificationModel notificationModel) {
        PendingIntent pIntent;
        if (notificationModel.getFeedData().getFeedType() == 7) {
            pIntent = NotificationPendingIntents.createPendingIntentForSimpleNotificationClick(context, notificationModel, false);
        } else {
            pIntent = NotificationPendingIntents.createPendingIntentForSimpleNotificationClick(context, notificationModel, true);
        }

        if (notificationModel.getImage() == null) {
            buildSimpleFeedNotification(context, notificationModel, pIntent);
        } else {
            buildSimpleImageFeedNotification(context, notificationModel, pIntent);
        }
    }

    /**
     * Builds the notification for a question feed item: a summary, then a child with Upvote or
     * Downvote, Answer and Bookmark actions, or a big-picture child when the model has an image.
     * Only the first feed in feedData is used, so an empty feed list throws. The text child is
     * grouped under the user's self id and posted under the feed id's hash, so a later
     * notification for the same feed replaces it.
     */
    public static void buildQuestionFeedNotification(Context context, NotificationModel notificationModel, FeedData feedData) {
        String chhanel_id = context.getString(R.string.notificationChannelId);
        Feed feed = feedData.getFeeds().get(0);

        PendingIntent pIntent = NotificationPendingIntents.createPendingIntentForAnswerNotificationClick(context, notificationModel, feedData, feed, feedData.getSelf().getId());

        // The group may be null when it is not stored locally. The image try below catches the
        // resulting exception, and none of the builders read group.
        Group group = SharedPref.getSpecificGroup(context, feedData.getSelf().getId(), feed.getNotificationGroupId());

        // Despite its name, groupName holds the model's name; buildFeedNotificationForNougat uses
        // it as the Person name in the messaging style.
        String groupName = notificationModel.getName();

        Bitmap groupImage;
        try {
            String groupPicUrl = SharedPref.getGroupPictureUrl(context, group.getId());
            groupImage = GlideApp.with(context).asBitmap().
                    circleCrop().load(groupPicUrl).
                    override(96, 96).onlyRetrieveFromCache(true).submit().get();

        } catch (Exception ex) {
            groupImage = drawableToBitmap(AppCompatResources.getDrawable(context, R.drawable.ic_cr_group_new));
        }

        // On Nougat and later the summary goes out under the shared fixed id. Before Nougat only
        // text notifications get a summary, posted under the feed id's hash, and the method
        // returns before building a child.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationCompat.Builder summarynotificationBuilder = buildSummaryNotification(context, notificationModel,
                    feed, group, groupImage, feedData.getSelf().getId(), pIntent);

            int groupSummaryIdNew = 353148800;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                NotificationManager notificationManager = createNotificationChannel(chhanel_id,context);
                notificationManager.notify(groupSummaryIdNew, summarynotificationBuilder.build());
            } else {
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                notificationManager.notify(groupSummaryIdNew, summarynotificationBuilder.build());
            }
        } else if (notificationModel.getImage() == null) {
            NotificationCompat.Builder summarynotificationBuilder = buildSummaryNotification(context, notificationModel,
                    feed, group, groupImage, feedData.getSelf().getId(), pIntent);
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            notificationManagerCompat.notify(feed.getId().hashCode(), summarynotificationBuilder.build());
        }

        // The actions act for the profile id carried in the model's feed data, not for the self id
        // used to group the notifications.
        String userId = notificationModel.getFeedData().getProfileId();
        // The intent asks for the opposite of the current state. If already upvoted it sends false
        // with the label downVote; otherwise it sends true with the label Upvote.
        PendingIntent upVoteIntent = FeedUpVoteService.buildActionUpVoteIntent(context, userId, feed, !feedData.isSelfUpVotedFromNotification());
        NotificationCompat.Action upVoteAction = new NotificationCompat.Action(R.drawable.ic_upvote,
                feedData.isSelfUpVotedFromNotification() ? "downVote" : "Upvote", upVoteIntent);
        PendingIntent pendingIntentForAnswerActionButton = NotificationPendingIntents.createAnswerPendingIntent(context, feedData, feed, userId);
        NotificationCompat.Action answerAction = new NotificationCompat.Action(R.drawable.ic_answers, "Answer", pendingIntentForAnswerActionButton);
        if (notificationModel.getImage() == null) {

            // Before Nougat a text question stops after the summary, so it gets no action buttons.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return;
            }

            NotificationCompat.Builder feedNotificationBuilderForNougat =
                    buildFeedNotificationForNougat(context, notificationModel, upVoteAction, answerAction, feed, null, feedData.getSelf(), pIntent, group, groupImage, groupName);
            // Same toggle as upvote: the intent carries the inverse of the current bookmark state,
            // and the label matches it.
            PendingIntent bookmarkIntent = FeedBookmarkService.buildActionUpVoteIntent(context, userId, feed, !feedData.isBookmarkedFromNotification());
            feedNotificationBuilderForNougat.addAction(new NotificationCompat.Action(R.drawable.ic_bookmark,
                    feedData.isBookmarkedFromNotification() ? "Remove bookmark" : "Bookmark", bookmarkIntent));


            // Dismissal broadcasts the feed id, which is also the key of this feed's stored
            // messaging and inbox styles. The request code is the feed hash.
            Intent delete = new Intent(context, NotificationDismissedReceiver.class);
            delete.putExtra("id", feed.getId());
            feedNotificationBuilderForNougat.setDeleteIntent(PendingIntent.getBroadcast(context.getApplicationContext(), feed.getId().hashCode(), delete, PendingIntent.FLAG_ONE_SHOT));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = createNotificationChannel(chhanel_id,context);
                notificationManager.notify(feed.getId().hashCode(), feedNotificationBuilderForNougat.build());
            } else {
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                notificationManager.notify(feed.getId().hashCode(), feedNotificationBuilderForNougat.build());
            }

        } else {
            // The image path runs on every API level. Its posted id is offset from the feed hash,
            // so it sits apart from any text child for the same feed.
            buildImageFeedNotification(context, notificationModel, upVoteAction, answerAction, feed, feedData.getSelf(), pIntent, group, groupImage, notificationModel.getImage(), groupName);
        }
    }

    /**
     * Builds the notification for a new answer on a feed: a summary, then a child keyed by the
     * answer id with Upvote or Downvote and Reply actions, or a big-picture child when an image is
     * present. Only the first comment in answerData is used, so an empty list throws. Unlike the
     * question variant, it still posts the text child before Nougat.
     */
    public static void buildQuestionFeedNotification(Context context, NotificationModel notificationModel, AnswerData answerData) {

        String chhanel_id = context.getString(R.string.notificationChannelId);
        Feed feed = answerData.getNotificationFeed();
        FeedAnswer feedAnswer = answerData.getComments().get(0);
        // feedType comes from the model's feed data, not from the feed, and selects both the
        // actions here and the style in buildFeedNotificationForNougat.
        int feedType = notificationModel.getFeedData().getFeedType();
        String answerId = feedAnswer.getId();

        PendingIntent pIntent = NotificationPendingIntents.createPendingIntentForAnswerNotificationClick(context, notificationModel, answerData, feed, feedType, notificationModel.getFeedData().getFeedDataId(), notificationModel.getFeedData().getProfileId());

        Group group = SharedPref.getSpecificGroup(context, answerData.getSelf().getId(), feed.getNotificationGroupId());

        String groupName = notificationModel.getName();

        Bitmap groupImage;
        try {
            String groupPicUrl = SharedPref.getGroupPictureUrl(context, group.getId());
            groupImage = GlideApp.with(context).asBitmap().
                    circleCrop().load(groupPicUrl).
                    override(96, 96).onlyRetrieveFromCache(true).submit().get();

        } catch (Exception ex) {
            groupImage = drawableToBitmap(AppCompatResources.getDrawable(context, R.drawable.ic_cr_group_new));
        }
        // The summary is built on every version but posted only on Nougat and later, or before
        // Nougat when there is no image. Both cases use the fixed shared id.
        NotificationCompat.Builder summarynotificationBuilder = buildSummaryNotification(context, notificationModel,
                feed, group, groupImage, answerData.getSelf().getId(), pIntent);

        int groupSummaryIdNew = 353148800;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                NotificationManager notificationManager = createNotificationChannel(chhanel_id,context);
                notificationManager.notify(groupSummaryIdNew, summarynotificationBuilder.build());
            } else {
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                notificationManager.notify(groupSummaryIdNew, summarynotificationBuilder.build());
            }
        } else if (notificationModel.getImage() == null) {

            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            notificationManagerCompat.notify(groupSummaryIdNew, summarynotificationBuilder.build());
        }

        String userId = notificationModel.getFeedData().getProfileId();

        NotificationCompat.Action upVoteAction = null;
        NotificationCompat.Action answerAction = null;
        // Actions exist only for feed types 4 and 1. For any other type both stay null and the
        // builders skip them.
        if (feedType == 4 || feedType == 1) {

            PendingIntent pendingIntentForFeedActionButton = NotificationPendingIntents.createReplyPendingIntent(context, answerData, feed, userId);

            // The intent carries the inverse of the answer's current vote, so a click toggles it.
            // For example, upVote 1 sends false and shows DOWNVOTE.
            PendingIntent upVoteIntent = FeedUpVoteService.buildAnswerActionUpVoteIntent(context, userId, feed, feedAnswer, !(feedAnswer.getUpVote() == 1));
            //0=NO,1=YES
            upVoteAction = new NotificationCompat.Action(R.drawable.ic_upvote,
                    feedAnswer.getUpVote() == 1 ? "DOWNVOTE" : "UPVOTE", upVoteIntent);

            answerAction = new NotificationCompat.Action(R.drawable.ic_answers, "Reply to this answer", pendingIntentForFeedActionButton);

        }

        if (notificationModel.getImage() == null) {

            // feedAnswer is passed, so for feed types that use the messaging style, the style is
            // stored under the answer id rather than the feed id.
            NotificationCompat.Builder feedNotificationBuilderForNougat =
                    buildFeedNotificationForNougat(context, notificationModel, upVoteAction, answerAction, feed, feedAnswer, answerData.getSelf(), pIntent, group, groupImage, groupName);

            // The delete intent carries the feed id, while the notification is posted under the
            // answer id's hash. Each answer therefore shows separately, but all answers on a feed
            // share one dismissal key.
            Intent delete = new Intent(context, NotificationDismissedReceiver.class);
            delete.putExtra("id", feed.getId());

            feedNotificationBuilderForNougat.setDeleteIntent(PendingIntent.getBroadcast(context.getApplicationContext(), feed.getId().hashCode(), delete, PendingIntent.FLAG_ONE_SHOT));


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = createNotificationChannel(chhanel_id,context);
                notificationManager.notify(answerId.hashCode(), feedNotificationBuilderForNougat.build());
            } else {
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                notificationManager.notify(answerId.hashCode(), feedNotificationBuilderForNougat.build());
            }

        } else {
            // With an image, the actions go on the big-picture notification, posted under the feed
            // hash minus the offset. A second image answer on the same feed replaces the first.
            buildImageFeedNotification(context, notificationModel, upVoteAction, answerAction, feed, answerData.getSelf(), pIntent, group, groupImage, notificationModel.getImage(), groupName);
        }
    }

    /**
     * Downloads the feed image with Picasso, resized to 1024 by 512, and posts a BigPictureStyle
     * notification with the given actions once it arrives. The load is posted to the main looper,
     * so this method returns before anything is shown. If the load fails, the same content is
     * posted as a text notification from buildFeedNotificationForNougat under the same id. fromWho
     * is used only on that failure path.
     */
    private static void buildImageFeedNotification(final Context context, final NotificationModel notificationModel,
                                                         final NotificationCompat.Action upVoteAction, final NotificationCompat.Action answerAction,
                                                         final Feed feed, final SelfData self, final PendingIntent pIntent,
                                                         final Group group, final Bitmap groupImage, String imageUri, final String fromWho) {

        // The summary text is the model's name followed by its message: name A and message posted
        // a question give A posted a question.
        String messageBody = notificationModel.getName() + " " + notificationModel.getMessage();

        String chhanel_id = context.getString(R.string.notificationChannelId);
        final NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(notificationModel.getFeedData().getTitle());
        bigPictureStyle.setSummaryText(messageBody);

        // Each final callback removes the target from sPendingTargets. When Picasso serves from
        // its memory cache it calls onBitmapLoaded without onPrepareLoad, and the remove then does
        // nothing.
        final Target feedTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                ServerInterface.sPendingTargets.remove(this);
                bigPictureStyle.bigPicture(bitmap);
                // The builder is created inside the callback, so nothing is posted until the
                // bitmap exists. DEFAULT_ALL applies the device sound, vibration and lights,
                // subject to setOnlyAlertOnce.
                NotificationCompat.Builder bigPictureNotificationBuilder =
                        new NotificationCompat.Builder(context, chhanel_id)
                                .setSmallIcon(R.mipmap.notification_icon)
                                .setOnlyAlertOnce(true)
                                .setContentIntent(pIntent)
                                .setLargeIcon(groupImage)
                                .setContentTitle(notificationModel.getFeedData().getTitle())
                                .setContentText(messageBody)
                                .setGroup(self.getId())
                                .setCategory(NotificationCompat.CATEGORY_EVENT)
                                .setAutoCancel(true)
                                .setColor(ContextCompat.getColor(context, R.color.colorPrimaryNew))
                                .setDefaults(Notification.DEFAULT_ALL);

                bigPictureNotificationBuilder.setStyle(bigPictureStyle);

                if (upVoteAction != null) {
                    bigPictureNotificationBuilder.addAction(upVoteAction);
                }
                if (answerAction != null) {
                    bigPictureNotificationBuilder.addAction(answerAction);
                }

                Intent delete = new Intent(context, NotificationDismissedReceiver.class);
                delete.putExtra("id", feed.getId());
                bigPictureNotificationBuilder.setDeleteIntent(PendingIntent.getBroadcast(context.getApplicationContext(), feed.getId().hashCode(), delete, PendingIntent.FLAG_ONE_SHOT));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager notificationManager = createNotificationChannel(chhanel_id,context);
                    // Posted under the feed hash minus a fixed offset, so it does not replace a
                    // text child posted under the plain feed hash. The int arithmetic wraps, so
                    // hash 100 gives -44547998.
                    notificationManager.notify((feed.getId().hashCode() - 44548098), bigPictureNotificationBuilder.build());
                } else {
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                    notificationManager.notify((feed.getId().hashCode() - 44548098), bigPictureNotificationBuilder.build());
                }

            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                ServerInterface.sPendingTargets.remove(this);
                // The fallback passes a null answer, so any messaging style it builds is stored
                // under the feed id, even when this was called for an answer.
                NotificationCompat.Builder fallbackBuilder = buildFeedNotificationForNougat(context, notificationModel, upVoteAction, answerAction, feed, null, self, pIntent, group, groupImage, fromWho);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    createNotificationChannel(chhanel_id, context).notify((feed.getId().hashCode() - 44548098), fallbackBuilder.build());
                } else {
                    NotificationManagerCompat.from(context).notify((feed.getId().hashCode() - 44548098), fallbackBuilder.build());
                }
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                ServerInterface.sPendingTargets.add(this); // held until it loads: Picasso keeps targets weakly

            }
        };

        // Posting to the main looper lets callers run this from a background thread, since Picasso
        // requires into() to be called on the main thread.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Picasso.with(context).load(imageUri).resize(1024, 512).into(feedTarget);
            }
        });
    }

    /**
     * Posts a plain feed item as an expandable BigTextStyle notification, grouped under the feed's
     * profile id and posted under the hash of its feed notification id. It is also the failure
     * fallback of the image variant, which uses the same id, so both paths fill the same slot.
     */
    private static void buildSimpleFeedNotification(Context context, NotificationModel notificationModel, PendingIntent pIntent) {
        String chhanel_id = context.getString(R.string.notificationChannelId);
        NotificationCompat.Builder bigPictureNotificationBuilder =
                new NotificationCompat.Builder(context, chhanel_id)
                        .setSmallIcon(R.mipmap.notification_icon)
                        .setOnlyAlertOnce(true)
                        .setContentIntent(pIntent)
                        .setContentTitle(notificationModel.getFeedData().getTitle())
                        .setGroup(notificationModel.getFeedData().getProfileId())
                        .setCategory(NotificationCompat.CATEGORY_EVENT)
                        .setAutoCancel(true)
                        .setColor(ContextCompat.getColor(context, R.color.colorPrimaryNew))
                        .setContentText(notificationModel.getMessage())
                        .setDefaults(Notification.DEFAULT_ALL);

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(notificationModel.getMessage());
        style.setBigContentTitle(notificationModel.getFeedData().getTitle());
        bigPictureNotificationBuilder.setStyle(style);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = createNotificationChannel(chhanel_id,context);
            notificationManager.notify(notificationModel.getFeedData().getFeedNotificationId().hashCode(), bigPictureNotificationBuilder.build());
        } else {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            notificationManager.notify(notificationModel.getFeedData().getFeedNotificationId().hashCode(), bigPictureNotificationBuilder.build());
        }

    }

    /**
     * Image variant of a plain feed notification: loads the image at 256 by 256 on the main looper
     * and posts a BigPictureStyle notification under the feed notification id's hash. No summary
     * is posted, and no actions or delete intent are set. If the load fails, it falls back to the
     * text version with the same tap intent.
     */
    private static void buildSimpleImageFeedNotification(final Context context, final NotificationModel notificationModel, final PendingIntent pIntent) {

        final Target simpleFeedTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                ServerInterface.sPendingTargets.remove(this);
                String chhanel_id = context.getString(R.string.notificationChannelId);
                NotificationCompat.Builder bigPictureNotificationBuilder =
                        new NotificationCompat.Builder(context, chhanel_id)
                                .setSmallIcon(R.mipmap.notification_icon)
                                .setOnlyAlertOnce(true)
                                .setContentIntent(pIntent)
                                .setContentTitle(notificationModel.getFeedData().getTitle())
                                .setGroup(notificationModel.getFeedData().getProfileId())
                                .setCategory(NotificationCompat.CATEGORY_EVENT)
                                .setAutoCancel(true)
                                .setColor(ContextCompat.getColor(context, R.color.colorPrimaryNew))
                                .setDefaults(Notification.DEFAULT_ALL);

                final NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                // The content text is the bare message, without the name that the question image
                // path puts in front of it.
                bigPictureNotificationBuilder.setContentText(notificationModel.getMessage());
                bigPictureStyle.bigPicture(bitmap);
                bigPictureNotificationBuilder.setStyle(bigPictureStyle);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager notificationManager = createNotificationChannel(chhanel_id,context);
                    notificationManager.notify(notificationModel.getFeedData().getFeedNotificationId().hashCode(), bigPictureNotificationBuilder.build());
                } else {
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                    notificationManager.notify(notificationModel.getFeedData().getFeedNotificationId().hashCode(), bigPictureNotificationBuilder.build());
                }


            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                ServerInterface.sPendingTargets.remove(this);
                // The text fallback reuses the same tap intent and notification id, so a failed
                // image still yields one notification.
                buildSimpleFeedNotification(context, notificationModel, pIntent);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                ServerInterface.sPendingTargets.add(this);

            }
        };

        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Picasso.with(context).
                        load(notificationModel.getImage()).
                        resize(256, 256).
                        into(simpleFeedTarget);
            }
        });
    }

    /**
     * Builds, without posting, the text child for question and answer notifications, grouped under
     * the user's self id and carrying whichever actions are non-null. Feed types 1, 4 and 5 get a
     * BigTextStyle of name plus message. Every other type adds the message to a MessagingStyle
     * stored under the answer id, or the feed id when feedAnswer is null, so repeated events show
     * as one growing conversation with a count badge.
     */
    private static NotificationCompat.Builder buildFeedNotificationForNougat( Context context, NotificationModel notificationModel,
                                                                               NotificationCompat.Action upVoteAction, NotificationCompat.Action answerAction,
                                                                               Feed feed, FeedAnswer feedAnswer, SelfData self, PendingIntent pIntent,
                                                                               Group group, Bitmap groupPic, String fromWho) {

        // The style key is the answer id for answer notifications and the feed id otherwise; the
        // delete intents set by callers always carry the feed id.
        String grp_key = feedAnswer == null ? feed.getId() : feedAnswer.getId();
        String chhanel_id = context.getString(R.string.notificationChannelId);

        NotificationCompat.Builder bigPictureNotificationBuilder =
                new NotificationCompat.Builder(context, chhanel_id)
                        .setSmallIcon(R.mipmap.notification_icon)
                        .setOnlyAlertOnce(true)
                        .setContentTitle(notificationModel.getFeedData().getTitle())
                        .setContentIntent(pIntent)
                        .setLargeIcon(groupPic)
                        .setGroup(self.getId())
                        .setCategory(NotificationCompat.CATEGORY_EVENT)
                        .setAutoCancel(true)
                        .setColor(ContextCompat.getColor(context, R.color.colorPrimaryNew))
                        .setDefaults(Notification.DEFAULT_ALL);


        if (upVoteAction != null) {
            bigPictureNotificationBuilder.addAction(upVoteAction);
        }
        if (answerAction != null) {
            bigPictureNotificationBuilder.addAction(answerAction);
        }

        int feedType = notificationModel.getFeedData().getFeedType();

        if (feedType == 1 || feedType == 4 || feedType == 5) {
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            String message = notificationModel.getName() + " " + notificationModel.getMessage();
            style.bigText(message);
            style.setBigContentTitle(notificationModel.getFeedData().getTitle());
            bigPictureNotificationBuilder.setContentText(message);
            bigPictureNotificationBuilder.setStyle(style);
        } else {

            // Reuse the stored messaging style so that new messages are appended to the same notification.
            NotificationCompat.MessagingStyle style = Eckovation.getExpandedNotificationStyle(grp_key);
            if (style == null) {
                Person to = new Person.Builder().setName("Me").build();
                style = new NotificationCompat.MessagingStyle(to);
                // Keep the style so that messages arriving later are added to it.
                Eckovation.setExpandedNotificationStyle(grp_key, style);
            }
            // fromWho names the sender of this entry, and each added message is stamped with the
            // current time.
            Person to = new Person.Builder().setName(fromWho).build();

            style.addMessage(new NotificationCompat.MessagingStyle.Message(notificationModel.getMessage(), System.currentTimeMillis(), to));
            style.setConversationTitle(notificationModel.getFeedData().getTitle());

            bigPictureNotificationBuilder.setStyle(Eckovation.getExpandedNotificationStyle(grp_key));
            // The store returns the object stored above, so the count includes the message just
            // added.
            bigPictureNotificationBuilder.setNumber(Eckovation.getExpandedNotificationStyle(grp_key).getMessages().size());
        }


        return bigPictureNotificationBuilder;
    }

    /**
     * Builds the group summary for chat messages, keyed by grp_key, which is the sender's profile
     * id at the only call. Child notifications with the same group key fold under it. A null text
     * shows New Message in both the content and the expanded text. The summary uses DEFAULT_ALL,
     * so its alerting follows device defaults rather than the chat cooling period.
     */
    private static NotificationCompat.Builder buildSummaryNotificationForChat(Context context, GroupChat notificationModel,
                                                                              Bitmap groupPicture, String grp_key,
                                                                              PendingIntent pIntent, String chhanel_id) {
        String message = notificationModel.getTextMessage() == null ? "New Message" : notificationModel.getTextMessage();

        NotificationCompat.Builder bigPictureNotificationBuilder =
                new NotificationCompat.Builder(context, chhanel_id)
                        .setSmallIcon(R.mipmap.notification_icon)
                        .setContentTitle("New Message from " + notificationModel.getProfileName())
                        .setGroupSummary(true)
                        .setLargeIcon(groupPicture)
                        .setGroup(grp_key)
                        .setAutoCancel(true)
                        .setContentText(message)
                        .setOnlyAlertOnce(true)
                        .setContentIntent(pIntent)
                        .setColor(ContextCompat.getColor(context, R.color.feedBlue))
                        .setDefaults(Notification.DEFAULT_ALL);

        // BigTextStyle lets the user expand the notification to read more than one line.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(message);

        style.setBigContentTitle("New Message from " + notificationModel.getProfileName());
        bigPictureNotificationBuilder.setStyle(style);

        return bigPictureNotificationBuilder;
    }

    /**
     * Builds the group summary for question and answer notifications, grouped under grp_key, which
     * is the self id at both call sites. Before Nougat the model's name is put in front of the
     * message, so name A and message B give A B; from Nougat on the message stands alone.
     */
    private static NotificationCompat.Builder buildSummaryNotification(Context context, NotificationModel notificationModel,
                                                                         Feed feed, Group group, Bitmap groupPic, String grp_key,
                                                                         PendingIntent pIntent) {
        String message = notificationModel.getMessage();

        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)) {
            message = notificationModel.getName() + " " + message;
        }
        String chhanel_id = context.getString(R.string.notificationChannelId);
        NotificationCompat.Builder bigPictureNotificationBuilder =
                new NotificationCompat.Builder(context, chhanel_id)
                        .setSmallIcon(R.mipmap.notification_icon)
                        .setContentTitle(notificationModel.getFeedData().getTitle())
                        .setGroupSummary(true)
                        .setLargeIcon(groupPic)
                        .setGroup(grp_key)
                        .setAutoCancel(true)
                        .setContentText(message)
                        .setOnlyAlertOnce(true)
                        .setContentIntent(pIntent)
                        .setColor(ContextCompat.getColor(context, R.color.colorPrimaryNew))
                        .setDefaults(Notification.DEFAULT_ALL);

        int feedType = notificationModel.getFeedData().getFeedType();
        if (feedType == 1 || feedType == 4 || feedType == 5) {
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(message);

            style.setBigContentTitle(notificationModel.getFeedData().getTitle());
            bigPictureNotificationBuilder.setContentText(message);
            bigPictureNotificationBuilder.setStyle(style);
        } else {

            // Reuse the stored inbox style so that each new message is added as another line.
            NotificationCompat.InboxStyle inboxStyle = Eckovation.getInboxNotificationStyle(feed.getId());
            // The inbox style is stored per feed id, and each call adds a line, so the expanded
            // summary lists every message for that feed since the style was first stored.
            if (inboxStyle == null) {
                inboxStyle = new NotificationCompat.InboxStyle();
                Eckovation.setInboxNotificationStyle(feed.getId(), inboxStyle);
            }
            inboxStyle.addLine(message);
            inboxStyle.setBigContentTitle(notificationModel.getFeedData().getTitle());

            bigPictureNotificationBuilder.setStyle(inboxStyle);
        }

        return bigPictureNotificationBuilder;
    }

    /**
     * Converts a drawable to a bitmap for use as a large icon. A BitmapDrawable's own bitmap is
     * returned as is; anything else is drawn onto a new ARGB_8888 bitmap at its intrinsic size. A
     * drawable with no intrinsic size, such as a ColorDrawable reporting -1, is drawn into a 1 by
     * 1 bitmap. A null drawable throws.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // The bounds must match the canvas, or the drawable would draw at whatever bounds it had
        // before, often zero size.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Builds a generic campaign notification with the app launcher icon as the large icon: a
     * summary, then a BigTextStyle child, or a big-picture child when the model has an image. Feed
     * type 11 adds a join-group action. The text child is posted under the campaign id's hash and
     * grouped under the feed's profile id, the same key the summary uses.
     */
    public static void buildGenericNotification(Context context, NotificationModel notificationModel, GenericNotificationData data) {
        PendingIntent pIntent;

        String chhanel_id = context.getString(R.string.notificationChannelId);
        int feedType = notificationModel.getFeedData().getFeedType();
        pIntent = NotificationPendingIntents.createPendingIntentForGeneric(context, notificationModel, data, feedType, notificationModel.getFeedData().getProfileId());

        Bitmap appImage;
        appImage = drawableToBitmap(ContextCompat.getDrawable(context, R.mipmap.ic_launcher));
        NotificationCompat.Builder summarynotificationBuilder = buildGenericSummaryNotification(context, notificationModel, appImage, notificationModel.getFeedData().getProfileId(), pIntent);

        // The condition reduces to Nougat and later, or no image, so before Nougat an image
        // notification gets no summary. Both cases use the fixed shared summary id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N || (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) && notificationModel.getImage() == null)) {
            int groupSummaryIdNew = 353148800;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                NotificationManager notificationManager = createNotificationChannel(chhanel_id,context);
                notificationManager.notify(groupSummaryIdNew, summarynotificationBuilder.build());
            } else {
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                notificationManager.notify(groupSummaryIdNew, summarynotificationBuilder.build());
            }
        }

        List<NotificationCompat.Action> actions = new ArrayList<>();

        // Feed type 11 is the only type given a button here. The join intent is built from the
        // model and the generic data.
        if (feedType == 11) {

            PendingIntent intent = NotificationPendingIntents.getIntentForJoinGroup(context, notificationModel, data);
            actions.add(new NotificationCompat.Action(R.drawable.joingroup,
                    context.getString(R.string.join_group_button_text_view), intent));
        }

        if (notificationModel.getImage() == null) {

            NotificationCompat.Builder feedNotificationBuilderForNougat = buildGenericNotificationForNougat(context, notificationModel, actions, pIntent, appImage);

            // The dismissal intent receives both the campaign id and the feed notification id. Its
            // request code is the campaign hash, matching the id the notification is posted under.
            Intent delete = NotificationDismissedReceiver.getIntent(context, data.getCampaign().getId(), notificationModel.getFeedData().getFeedNotificationId());
            feedNotificationBuilderForNougat.setDeleteIntent(PendingIntent.getBroadcast(context.getApplicationContext(), data.getCampaign().getId().hashCode(), delete, PendingIntent.FLAG_ONE_SHOT));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager mNotificationManager = createNotificationChannel(chhanel_id,context);
                mNotificationManager.notify(data.getCampaign().getId().hashCode(), feedNotificationBuilderForNougat.build());
            } else {
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                notificationManager.notify(data.getCampaign().getId().hashCode(), feedNotificationBuilderForNougat.build());
            }

        } else {
            buildImageGenericNotification(context, notificationModel, actions, pIntent, data, appImage, notificationModel.getImage());
        }
    }

    /**
     * Summary for generic notifications: a BigTextStyle of the message under the feed title,
     * grouped under grp_key, which is the feed's profile id at the only call. It keeps no per-feed
     * style state, so each summary shows only the latest message.
     */
    private static NotificationCompat.Builder buildGenericSummaryNotification(Context context, NotificationModel notificationModel,
                                                                                Bitmap bitmap, String grp_key,
                                                                                PendingIntent pIntent) {

        String message = notificationModel.getMessage();

        String chhanel_id = context.getString(R.string.notificationChannelId);
        NotificationCompat.Builder bigPictureNotificationBuilder =
                new NotificationCompat.Builder(context, chhanel_id)
                        .setSmallIcon(R.mipmap.notification_icon)
                        .setContentTitle(notificationModel.getFeedData().getTitle())
                        .setGroupSummary(true)
                        .setLargeIcon(bitmap)
                        .setGroup(grp_key)
                        .setAutoCancel(true)
                        .setContentText(message)
                        .setOnlyAlertOnce(true)
                        .setContentIntent(pIntent)
                        .setColor(ContextCompat.getColor(context, R.color.colorPrimaryNew))
                        .setDefaults(Notification.DEFAULT_ALL);

        // BigTextStyle lets the user expand the notification to read more than one line.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(message);

        style.setBigContentTitle(notificationModel.getFeedData().getTitle());
        bigPictureNotificationBuilder.setContentText(message);
        bigPictureNotificationBuilder.setStyle(style);

        return bigPictureNotificationBuilder;
    }

    /**
     * Loads the campaign image at 256 by 256 and posts a BigPictureStyle notification with the
     * given actions and a dismissal intent. If the load fails, it posts the text version from
     * buildGenericNotificationForNougat under the same id. Both use the campaign hash minus the
     * fixed offset, which differs from the text child id used when there is no image.
     */
    private static void buildImageGenericNotification(final Context context, final NotificationModel notificationModel,
                                                      final List<NotificationCompat.Action> actions, final PendingIntent pIntent,
                                                      final GenericNotificationData genericNotificationData, final Bitmap bitmap, String imageUri) {

        String message = notificationModel.getMessage();
        String chhanel_id = context.getString(R.string.notificationChannelId);
        final NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(notificationModel.getFeedData().getTitle());
        bigPictureStyle.setSummaryText(message);

        final Target genericTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap loadedBitmap, Picasso.LoadedFrom from) {
                ServerInterface.sPendingTargets.remove(this);
                bigPictureStyle.bigPicture(loadedBitmap);
                NotificationCompat.Builder bigPictureNotificationBuilder =
                        new NotificationCompat.Builder(context, chhanel_id)
                                .setSmallIcon(R.mipmap.notification_icon)
                                .setOnlyAlertOnce(true)
                                .setContentIntent(pIntent)
                                .setLargeIcon(bitmap)
                                .setContentTitle(notificationModel.getFeedData().getTitle())
                                .setContentText(message)
                                .setGroup(notificationModel.getFeedData().getProfileId())
                                .setCategory(NotificationCompat.CATEGORY_EVENT)
                                .setAutoCancel(true)
                                .setColor(ContextCompat.getColor(context, R.color.colorPrimaryNew))
                                .setDefaults(Notification.DEFAULT_ALL);

                // A null list adds no buttons; the caller always passes a list, which may be
                // empty.
                if (actions != null) {
                    for (NotificationCompat.Action action : actions) {
                        bigPictureNotificationBuilder.addAction(action);
                    }
                }

                bigPictureNotificationBuilder.setStyle(bigPictureStyle);

                Intent delete = NotificationDismissedReceiver.getIntent(context, genericNotificationData.getCampaign().getId(), notificationModel.getFeedData().getFeedNotificationId());
                bigPictureNotificationBuilder.setDeleteIntent(PendingIntent.getBroadcast(context.getApplicationContext(), genericNotificationData.getCampaign().getId().hashCode(), delete, PendingIntent.FLAG_ONE_SHOT));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager notificationManager = createNotificationChannel(chhanel_id,context);
                    notificationManager.notify((genericNotificationData.getCampaign().getId().hashCode() - 44548098), bigPictureNotificationBuilder.build());
                } else {
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                    notificationManager.notify((genericNotificationData.getCampaign().getId().hashCode() - 44548098), bigPictureNotificationBuilder.build());
                }

            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                ServerInterface.sPendingTargets.remove(this);
                NotificationCompat.Builder fallbackBuilder = buildGenericNotificationForNougat(context, notificationModel, actions, pIntent, bitmap);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    createNotificationChannel(chhanel_id, context).notify((genericNotificationData.getCampaign().getId().hashCode() - 44548098), fallbackBuilder.build());
                } else {
                    NotificationManagerCompat.from(context).notify((genericNotificationData.getCampaign().getId().hashCode() - 44548098), fallbackBuilder.build());
                }
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                ServerInterface.sPendingTargets.add(this);

            }
        };

        // This is called directly rather than through a main-looper Handler, so into(Target) only
        // works when this method runs on the main thread.
        Picasso.with(context).
                load(imageUri).
                resize(256, 256).
                into(genericTarget);
    }

    /**
     * Builds, without posting, the text child for a generic notification: a BigTextStyle of the
     * message under the feed title, grouped under the feed's profile id, with every given action
     * added in order.
     */
    private static NotificationCompat.Builder buildGenericNotificationForNougat(Context context, NotificationModel notificationModel, List<NotificationCompat.Action> actions, PendingIntent pIntent, Bitmap bitmap) {
        String chhanel_id = context.getString(R.string.notificationChannelId);
        NotificationCompat.Builder bigPictureNotificationBuilder =
                new NotificationCompat.Builder(context, chhanel_id)
                        .setSmallIcon(R.mipmap.notification_icon)
                        .setOnlyAlertOnce(true)
                        .setContentTitle(notificationModel.getFeedData().getTitle())
                        .setContentIntent(pIntent)
                        .setLargeIcon(bitmap)
                        .setGroup(notificationModel.getFeedData().getProfileId())
                        .setCategory(NotificationCompat.CATEGORY_EVENT)
                        .setAutoCancel(true)
                        .setColor(ContextCompat.getColor(context, R.color.colorPrimaryNew))
                        .setDefaults(Notification.DEFAULT_ALL);

        if (actions != null) {
            for (NotificationCompat.Action action : actions) {
                bigPictureNotificationBuilder.addAction(action);
            }
        }


        // BigTextStyle lets the user expand the notification to read more than one line.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        String message = notificationModel.getMessage();
        style.bigText(message);
        style.setBigContentTitle(notificationModel.getFeedData().getTitle());
        bigPictureNotificationBuilder.setContentText(message);
        bigPictureNotificationBuilder.setStyle(style);

        return bigPictureNotificationBuilder;
    }

    /**
     * Reports to the server that a notification was opened or received, identified by its
     * notification id and the account id from SharedPref. Does nothing when context or
     * notificationId is null. Results are only logged, except a token refresh, which sends the
     * same report again.
     */
    public static void sendNotificationOpenStatusIfAvailable(final Context context, final String notificationId, final boolean isOpened) {

        if (context != null && notificationId != null) {
            String notificationInfo = context.getString(R.string.NOTIFICATION_INFO);
            String accountId = SharedPref.getAccountId(context);
            String accessToken = TokenSecurityUtility.getAccessToken(context);
            // 3 = opened, 4 = received
            int status = isOpened ? 3 : 4;

            ServerInterface.doServerCall(context, Eckovation.getServer().postNotificationStatus(notificationInfo, accessToken, notificationId, accountId, status), new ServerCallListener() {
                @Override
                public void onSuccess(Response response) {
                    CustomLog.getInstance().d("sendNotificationOpenStatusIfAvailable", "success");
                }

                @Override
                public void onTokenRefreshed() {
                    // Retries by re-entering the method, which reads the access token afresh; each
                    // refresh triggers one more attempt.
                    sendNotificationOpenStatusIfAvailable(context, notificationId, isOpened);
                }

                @Override
                public void onGenericFailure(GenericException e) {
                    CustomLog.getInstance().d("sendNotificationOpenStatusIfAvailable", e.getLocalizedMessage());
                }

                @Override
                public void onFailedCustom(GeneralException e) {
                    CustomLog.getInstance().d("sendNotificationOpenStatusIfAvailable", e.getLocalizedMessage());
                }

                @Override
                public void onNoNetworkFound() {
                    CustomLog.getInstance().d("sendNotificationOpenStatusIfAvailable", "No Network found");
                }

                @Override
                public void onSpecialSuccess(String message) {

                }
            });
        }
    }
}
