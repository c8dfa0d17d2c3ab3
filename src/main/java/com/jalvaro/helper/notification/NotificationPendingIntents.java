/*
 * Builds the PendingIntents attached to app notifications, turning notification payloads into
 * screen intents. Generic campaign notifications also get a full back stack.
 * createPendingIntentForGeneric picks builders by a numeric type, then stacks the main group
 * screen, the group chat, an optional plugin home, an optional parent list and the target screen,
 * so pressing Back walks down through them. Feed answer, reply and simple notifications get single
 * intents or short stacks instead. Request codes come from the hash of the feed notification id,
 * or the feed id for answer and reply actions, and every PendingIntent is created with
 * FLAG_CANCEL_CURRENT.
 */
package com.jalvaro.helper.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.TaskStackBuilder;

import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.activity.feed.FeedAddUpdateActivity;
import com.jalvaro.activity.feed.FeedDetailActivity;
import com.jalvaro.activity.feed.FeedListActivity;
import com.jalvaro.activity.quiz.QuizHomeActivity;
import com.jalvaro.activity.quiz.QuizTestActivity;
import com.jalvaro.activity.quiz.QuizWebViewActivity;
import com.jalvaro.activity.video.VideoListActivity;
import com.jalvaro.activity.video.VideoTopicListActivity;
import com.jalvaro.activity.video.VideoWatchActivity;
import com.jalvaro.model.Group;
import com.jalvaro.model.GroupPlugin;
import com.jalvaro.model.feed.AnswerData;
import com.jalvaro.model.feed.Feed;
import com.jalvaro.model.feed.FeedData;
import com.jalvaro.model.notification.GenericNotificationData;
import com.jalvaro.model.notification.NotificationModel;
import com.jalvaro.model.quiz.QuizCategoryEntity;
import com.jalvaro.model.quiz.QuizTest;
import com.jalvaro.model.video.ChapterEntity;
import com.jalvaro.model.video.Tutorials;

import java.util.ArrayList;

public class NotificationPendingIntents {

    private NotificationPendingIntents() {

    }

    /**
     * Types 11 and 17 return their own PendingIntent before any stack is built. Any type outside
     * 11 to 17 leaves scannedIntent null and yields null. Example, type 14: the stack is the main
     * screen, chat, QuizHomeActivity, QuizTestActivity named with the parent name, then
     * QuizWebViewActivity on top.
     */
    public static PendingIntent createPendingIntentForGeneric(Context context, NotificationModel notificationModel,
                                                              GenericNotificationData notificationData, int type, String profileId) {
        Intent chatIntent;
        Intent scannedIntent = null;
        Intent scannedIntentParent = null;
        Intent startIntent = null;

        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        // The chat intent is built before the switch, so getCampaign must be non-null for every
        // type, including the early-return ones.
        chatIntent = GroupChatActivityNew.getIntentForChatNotification(context, profileId, notificationData.getCampaign().getGroupId());
        switch (type) {
            case 11: // join group
                return getIntentForJoinGroup(context, notificationModel, notificationData);
            case 14: // specific quiz test
                scannedIntent = getIntentForSpecificQuiz(context, notificationModel, notificationData, profileId);
                scannedIntentParent = getIntentForQuizTests(context, notificationModel, notificationData, profileId, true);
                startIntent = getIntentForQuizChapter(context, notificationModel, notificationData, profileId);

                break;

            case 12: // quiz chapter
                scannedIntent = getIntentForQuizTests(context, notificationModel, notificationData, profileId, false);
                startIntent = getIntentForQuizChapter(context, notificationModel, notificationData, profileId);
                break;

            case 15: // specific video
                scannedIntent = getIntentForSpecificVideo(context, notificationModel, notificationData, profileId);
                scannedIntentParent = getIntentForVideoChapter(context, notificationModel, notificationData, profileId, true);
                startIntent = getIntentForVideoList(context, notificationModel, notificationData, profileId);

                break;

            case 13: // video chapter
                scannedIntent = getIntentForVideoChapter(context, notificationModel, notificationData, profileId, false);
                startIntent = getIntentForVideoList(context, notificationModel, notificationData, profileId);
                break;

            case 16: // course
                scannedIntent = getIntentForCourse(context, notificationModel, notificationData, profileId);
                break;

            case 17: // external link
                return getPendingIntentForExternalLink(context, notificationModel, notificationData, profileId);
        }

        if (scannedIntent == null) {
            return null;
        }
        // Only the top intent gets these flags. Its time-based action makes it differ from intents
        // built earlier when the system compares intents.
        scannedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        scannedIntent.setAction(Long.toString(System.currentTimeMillis()));
        // The request code is the notification id's hashCode, so it repeats for repeated ids and
        // can coincide for different ones; for example, "Aa" and "BB" both give 2112.
        int pendingId = notificationModel.getFeedData().getFeedNotificationId().hashCode();
        // Intents are added bottom to top, so the main screen is the root and scannedIntent always
        // ends on top, with the optional start and parent layers between chat and it.
        taskStackBuilder.addNextIntent(new Intent(context, GroupActivityMain.class));
        taskStackBuilder.addNextIntent(chatIntent);

        if (startIntent != null) {
            taskStackBuilder.addNextIntent(startIntent);
        }
        if (scannedIntentParent != null) {
            taskStackBuilder.addNextIntent(scannedIntentParent);
        }
        taskStackBuilder.addNextIntent(scannedIntent);

        // FLAG_CANCEL_CURRENT cancels an existing matching PendingIntent before this one is made,
        // so the stack carries the current extras.
        return taskStackBuilder.getPendingIntent(pendingId,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Opens the campaign link in whatever handles ACTION_VIEW for that URI, with the main screen
     * beneath it. Only the main screen receives the notification id.
     */
    private static PendingIntent getPendingIntentForExternalLink(Context context, NotificationModel notificationModel,
                                                                 GenericNotificationData notificationData, String profileId) {
        Intent mainIntent = new Intent(Intent.ACTION_VIEW);
        mainIntent.setData(Uri.parse(notificationData.getCampaign().getCampaignData().getLink()));

        int pendingId = notificationModel.getFeedData().getFeedNotificationId().hashCode();
        Intent groupActivityMain = new Intent(context, GroupActivityMain.class);
        groupActivityMain.putExtra("notification_id_opening", notificationModel.getFeedData().getFeedNotificationId());
        return TaskStackBuilder.create(context)
                .addNextIntent(groupActivityMain)
                .addNextIntent(mainIntent)
                .getPendingIntent(pendingId,
                        PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Quiz category list for the campaign's quiz chapter. As the parent layer under a specific
     * quiz (parent true), it is named with getParentName and carries no notification id. As the
     * target (parent false), it uses getDnam and also carries the notification id, so only the top
     * screen receives that id.
     */
    private static Intent getIntentForQuizTests(Context context, NotificationModel notificationModel,
                                                GenericNotificationData notificationData, String profileId, boolean parent) {
        Intent scannedIntent;
        QuizCategoryEntity catgScanned = new QuizCategoryEntity();
        catgScanned.setId(notificationData.getCampaign().getQuizChapterId());
        if (parent) {
            catgScanned.setName(notificationData.getCampaign().getParentName());
        } else {
            catgScanned.setName(notificationData.getCampaign().getDnam());
        }
        catgScanned.setPluginId(notificationData.getCampaign().getPluginId());
        scannedIntent = QuizTestActivity.newInstance(context, profileId, notificationData.getCampaign().getGroupId(),
                notificationData.getCampaign().getPluginId(),
                catgScanned, notificationData.getCampaign().getGroupCode(), notificationData.isGroupMember(), notificationData.getGroup());
        if (!parent) {
            scannedIntent.putExtra("notification_id_opening", notificationModel.getFeedData().getFeedNotificationId());
        }
        return scannedIntent;
    }

    /**
     * Quiz plugin home used as the start layer of both quiz stacks, keyed only by the campaign's
     * group and plugin ids.
     */
    private static Intent getIntentForQuizChapter(Context context, NotificationModel notificationModel,
                                                  GenericNotificationData notificationData, String profileId) {
        Intent startIntent;
        startIntent = new Intent(context, QuizHomeActivity.class);
        startIntent.putExtra("profile_id", profileId);
        startIntent.putExtra("group_id", notificationData.getCampaign().getGroupId());
        startIntent.putExtra("plugin_id", notificationData.getCampaign().getPluginId());
        return startIntent;
    }

    /**
     * Video chapter topic list with the same parent and target split as the quiz category builder.
     * As a parent it gets the parent name and no notification id; as the target it gets getDnam
     * and the notification id.
     */
    private static Intent getIntentForVideoChapter(Context context, NotificationModel notificationModel,
                                                   GenericNotificationData notificationData, String profileId, boolean parent) {
        Intent scannedIntent;
        Tutorials.DataEntity.ItemsEntity scannedItem = new Tutorials.DataEntity.ItemsEntity();
        // St is always set to 1 for chapter items built here.
        scannedItem.setSt(1);
        ChapterEntity chp = new ChapterEntity();
        chp.setId(notificationData.getCampaign().getVideoChapterId());
        if (parent) {
            chp.setName(notificationData.getCampaign().getParentName());
        } else {
            chp.setName(notificationData.getCampaign().getDnam());
        }
        scannedItem.setChapter(chp);

        scannedIntent = VideoTopicListActivity.newInstance(context, profileId, notificationData.getCampaign().getGroupId(),
                notificationData.getCampaign().getPluginId(), scannedItem, notificationData.getCampaign().getGroupCode(),
                notificationData.isGroupMember(), true, notificationData.getGroup());
        if (!parent) {
            scannedIntent.putExtra("notification_id_opening", notificationModel.getFeedData().getFeedNotificationId());
        }
        return scannedIntent;
    }

    /**
     * Video plugin home used as the start layer under both the video chapter and specific video
     * targets.
     */
    private static Intent getIntentForVideoList(Context context,
                                                NotificationModel notificationModel, GenericNotificationData notificationData, String profileId) {
        Intent startIntent;
        startIntent = VideoListActivity.newInstance(context, profileId, notificationData.getCampaign().getGroupId(),
                notificationData.getCampaign().getPluginId());
        return startIntent;

    }

    /**
     * Course target for type 16: a GroupChatActivityNew intent for a Group rebuilt from the
     * notification's group data. Extras carry the course id as baseDataId, the group id and code,
     * membership, the generic group and the notification id. It is the only layer above the chat
     * intent.
     */
    private static Intent getIntentForCourse(Context context,
                                             NotificationModel notificationModel, GenericNotificationData notificationData, String profileId) {
        Intent startIntent;
        // Membership comes from isGroupMember; the remaining constructor arguments are fixed as
        // null, null and false.
        Group groupCourse = new Group(notificationData.getGroup().getId(), notificationData.getGroup().getCode(), notificationData.getGroup().getName(), notificationData.isGroupMember(), null, null, false);
        startIntent = GroupChatActivityNew.getIntent(context, profileId, groupCourse);
        startIntent.putExtra("redirect", "redirect");
        startIntent.putExtra("profileId", profileId);
        startIntent.putExtra("groupId", notificationData.getCampaign().getGroupId());
        startIntent.putExtra("baseDataId", notificationData.getCampaign().getCourseId());
        startIntent.putExtra("isSubscribed", notificationData.isGroupMember());
        startIntent.putExtra("groupCode", notificationData.getCampaign().getGroupCode());
        startIntent.putExtra("genericData", notificationData.getGroup());
        startIntent.putExtra("notification_id_opening", notificationModel.getFeedData().getFeedNotificationId());
        return startIntent;

    }

    private static Intent getIntentForSpecificVideo(Context context, NotificationModel notificationModel,
                                                    GenericNotificationData notificationData, String profileId) {
        Intent scannedIntent;
        // The raw list holds the single video parcel from campaign data, and playback starts at
        // index 0. The generic group, membership flag and group code are passed alongside the ids.
        ArrayList videoParcel = new ArrayList<>();
        videoParcel.add(notificationData.getCampaign().getCampaignData().getVideoParcel());
        scannedIntent = new Intent(context, VideoWatchActivity.class);
        scannedIntent.putParcelableArrayListExtra("KEY_VIDEOS_PARCEL", videoParcel);
        scannedIntent.putExtra("KEY_VIDEOS_CURRENT_POS", 0);
        scannedIntent.putExtra("profile_id", profileId);
        scannedIntent.putExtra("key_is_direct", true);
        scannedIntent.putExtra("GENERIC_GROUP", notificationData.getGroup());
        scannedIntent.putExtra("KEY_IS_GROUP_ALREADY_JOINED", notificationData.isGroupMember());
        scannedIntent.putExtra("GROUP_CODE", notificationData.getCampaign().getGroupCode());
        scannedIntent.putExtra("group_id", notificationData.getCampaign().getGroupId());
        scannedIntent.putExtra("plugin_id", notificationData.getCampaign().getPluginId());
        scannedIntent.putExtra("notification_id_opening", notificationModel.getFeedData().getFeedNotificationId());
        return scannedIntent;
    }

    /**
     * Single quiz target built with the variant that also takes membership, group code and group
     * data. The id is the campaign's quiz test id, the name is getDnam, and 789 is passed as is.
     */
    private static Intent getIntentForSpecificQuiz(Context context, NotificationModel notificationModel,
                                                   GenericNotificationData notificationData, String profileId) {
        QuizTest.TestDataEntity.TestsEntity testsEntity = new QuizTest.TestDataEntity.TestsEntity();
        testsEntity.setId(notificationData.getCampaign().getQuizTestId());
        testsEntity.setName(notificationData.getCampaign().getDnam());
        Intent scannedIntent = QuizWebViewActivity.newInstanceGroupMightNotJoined(context, profileId, notificationData.getCampaign().getGroupId(),
                notificationData.getCampaign().getPluginId(), 789, testsEntity,
                notificationData.isGroupMember(), notificationData.getCampaign().getGroupCode(), notificationData.getGroup());
        scannedIntent.putExtra("notification_id_opening", notificationModel.getFeedData().getFeedNotificationId());
        return scannedIntent;
    }

    /**
     * Join-group notifications open the main screen alone. It receives the notification's group
     * data under KEY_GROUP_CODE and the profile from the feed data, not a caller-supplied profile
     * id.
     */
    public static PendingIntent getIntentForJoinGroup(Context context, NotificationModel notificationModel, GenericNotificationData notificationData) {
        Intent intent = new Intent(context, GroupActivityMain.class);
        intent.putExtra("KEY_GROUP_CODE", notificationData.getGroup());
        intent.putExtra("active_profile", notificationModel.getFeedData().getProfileId());
        intent.putExtra("notification_id_opening", notificationModel.getFeedData().getFeedNotificationId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction(Long.toString(System.currentTimeMillis()));
        int pendingId = notificationModel.getFeedData().getFeedNotificationId().hashCode();
        return PendingIntent.getActivity(context, pendingId, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Feed post notification: opens the feed detail for the post, with self, profiles, upvote and
     * bookmark state taken from the payload. The stack is the main screen, then the group's feed
     * list plus any parent activities declared for it, then the detail.
     */
    public static PendingIntent createPendingIntentForAnswerNotificationClick(Context context, NotificationModel notificationModel,
                                                                              FeedData notificationData, Feed feed, String profileId) {
        Intent Intent = new Intent(context, FeedDetailActivity.class);
        Intent.putExtra("item_feed", feed);
        Intent.putExtra("feed_self", notificationData.getSelf());
        Intent.putExtra("item_profiles", notificationData.getProfiles());
        Intent.putExtra("feed_self_upvotes", notificationData.isSelfUpVotedFromNotification());
        Intent.putExtra("feed_self_bookmarks", notificationData.isBookmarkedFromNotification());
        Intent.putExtra(FeedListActivity.KEY_PROFILE, profileId);
        Intent.putExtra(FeedListActivity.KEY_GROUP, feed.getNotificationGroupId());
        Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Intent.setAction(Long.toString(System.currentTimeMillis()));

        // The feed list intent is built from a GroupPlugin holding only the group and profile ids.
        GroupPlugin groupPlugin = new GroupPlugin();
        groupPlugin.setGroupId(feed.getNotificationGroupId());
        groupPlugin.setProfileId(profileId);

        Intent scannedIntentParent = FeedListActivity.startActivity(context, groupPlugin);
        int pendingId = notificationModel.getFeedData().getFeedNotificationId().hashCode();
        return TaskStackBuilder.create(context)
                .addNextIntent(new Intent(context, GroupActivityMain.class))
                .addNextIntentWithParentStack(scannedIntentParent)
                .addNextIntent(Intent)
                .getPendingIntent(pendingId,
                        PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Answer or reply notification: opens the feed detail with the answers list and no back stack.
     * getComments must be non-empty, because its first entry decides feed_self_upvotes, which is
     * true when that comment's id is a key in getSelfUpvotes.
     */
    public static PendingIntent createPendingIntentForAnswerNotificationClick(Context context, NotificationModel notificationModel,
                                                                              AnswerData notificationData, Feed feed, int notificationType, String replyId, String profileId) {
        Intent Intent = new Intent(context, FeedDetailActivity.class);
        Intent.putExtra("item_feed", feed);
        Intent.putExtra("feed_self", notificationData.getSelf());
        Intent.putParcelableArrayListExtra("item_answers", notificationData.getComments());
        Intent.putExtra("item_profiles", notificationData.getProfiles());
        Intent.putExtra("feed_self_upvotes", notificationData.getSelfUpvotes().containsKey(notificationData.getComments().get(0).getId()));
        Intent.putExtra(FeedListActivity.KEY_PROFILE, profileId);
        Intent.putExtra(FeedListActivity.KEY_GROUP, feed.getNotificationGroupId());

        Intent.putExtra("is_answer_from_notif", true);
        Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Intent.setAction(Long.toString(System.currentTimeMillis()));
        // type 5: reply notification
        if (notificationType == 5) {
            Intent.putExtra("reply_id_from_notification", replyId);
        }
        int pendingId = notificationModel.getFeedData().getFeedNotificationId().hashCode();
        return PendingIntent.getActivity(context, pendingId, Intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Action button to answer a post: opens the editor in create mode with the post author's
     * profile, looked up in getProfiles by the feed's profile id. The request code is the feed
     * id's hashCode, not the notification id's, so it follows the post.
     */
    public static PendingIntent createAnswerPendingIntent(Context context, FeedData notificationData, Feed feed, String profileId) {
        Intent Intent = new Intent(context, FeedAddUpdateActivity.class);
        Intent.putExtra(FeedListActivity.KEY_PROFILE, profileId);
        Intent.putExtra(FeedListActivity.KEY_GROUP, feed.getNotificationGroupId());
        Intent.putExtra("key_self", notificationData.getSelf());
        Intent.putExtra("key_profile_parcel", notificationData.getProfiles().get(feed.getProfileId()));
        Intent.putExtra("item_feed", feed);
        Intent.putExtra("key_is_from_notification", true);
        Intent.putExtra("key_is_in_edit_mode", false);

        Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Intent.setAction(Long.toString(System.currentTimeMillis()));
        return PendingIntent.getActivity(context, feed.getId().hashCode(), Intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Action button to reply: like createAnswerPendingIntent, except the profile and the passed
     * answer belong to the first comment, so getComments must be non-empty.
     */
    public static PendingIntent createReplyPendingIntent(Context context, AnswerData notificationData, Feed feed, String profileId) {
        Intent Intent = new Intent(context, FeedAddUpdateActivity.class);
        Intent.putExtra(FeedListActivity.KEY_PROFILE, profileId);
        Intent.putExtra(FeedListActivity.KEY_GROUP, feed.getNotificationGroupId());
        Intent.putExtra("key_self", notificationData.getSelf());
        Intent.putExtra("item_feed", feed);
        Intent.putExtra("key_profile_parcel", notificationData.getProfiles().get(notificationData.getComments().get(0).getProfileId()));
        Intent.putExtra("item_answers", notificationData.getComments().get(0));
        Intent.putExtra("key_is_from_notification", true);
        Intent.putExtra("key_is_in_edit_mode", false);

        Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Intent.setAction(Long.toString(System.currentTimeMillis()));
        return PendingIntent.getActivity(context, feed.getId().hashCode(), Intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Plain notification: opens the feed list directly with the notification's profile, group,
     * ids, type and route. No flags or action are set, so a later notification with the same id
     * hash builds an equal intent, and FLAG_CANCEL_CURRENT replaces the earlier PendingIntent.
     */
    public static PendingIntent createPendingIntentForSimpleNotificationClick(Context context, NotificationModel notificationModel, boolean isCustomFeeds) {
        Intent Intent = new Intent(context, FeedListActivity.class);
        Intent.putExtra("key_profile", notificationModel.getFeedData().getProfileId());
        Intent.putExtra("key_group", notificationModel.getFeedData().getGroupId());
        Intent.putExtra("key_is_custom_feeds", isCustomFeeds);
        Intent.putExtra("key_n_id", notificationModel.getFeedData().getFeedNotificationId());
        Intent.putExtra("key_n_d_id", notificationModel.getFeedData().getFeedDataId());
        Intent.putExtra("key_n_type", notificationModel.getFeedData().getFeedType());
        Intent.putExtra("key_not_route", notificationModel.getRoute());

        int pendingId = notificationModel.getFeedData().getFeedNotificationId().hashCode();
        return PendingIntent.getActivity(context, pendingId, Intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
