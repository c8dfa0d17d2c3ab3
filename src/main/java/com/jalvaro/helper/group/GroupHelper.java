/*
 * Builds Android Intents that open group content (video chapters, quiz categories, single quizzes
 * or videos, plugin home screens and group chat) from a Group plus either a scanned topic or a
 * GroupBaseData record. It also looks up joined groups and group plugins. Every method is static
 * and keeps no state between calls. The joined-group lookups read the profile's groups from
 * SharedPref on each call, and the plugin search hands parsing to GroupChatActivityNew. Builders
 * that depend on optional share data return null when it is absent, so callers must check before
 * starting an activity.
 */
package com.jalvaro.helper.group;

import android.content.Context;
import android.content.Intent;

import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.activity.quiz.QuizHomeActivity;
import com.jalvaro.activity.quiz.QuizTestActivity;
import com.jalvaro.activity.quiz.QuizWebViewActivity;
import com.jalvaro.activity.video.VideoListActivity;
import com.jalvaro.activity.video.VideoTopicListActivity;
import com.jalvaro.activity.video.VideoWatchActivity;
import com.jalvaro.model.Group;
import com.jalvaro.model.GroupPlugin;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.deeplink.ShareData;
import com.jalvaro.model.groups.GroupBaseData;
import com.jalvaro.model.notification.GroupGenericData;
import com.jalvaro.model.quiz.QuizCategoryEntity;
import com.jalvaro.model.quiz.QuizTest;
import com.jalvaro.model.video.ChapterEntity;
import com.jalvaro.model.video.Tutorials;
import com.jalvaro.model.video.VideoTopics;

import java.util.ArrayList;

public final class GroupHelper {
    /**
     * Not instantiable; every member is static.
     */
    private GroupHelper() {

    }

    /**
     * Reads the stored groups for profileId on every call and returns the first whose id equals
     * groupId. It returns null when nothing is stored or no id matches. A null groupId never
     * matches, because equals is called on the stored id, so stored groups are expected to have
     * non-null ids.
     */
    public static Group checkIfGroupIsAlreadyJoined(Context context, String groupId, String profileId) {
        Group[] groups = SharedPref.getParsedGroupsOnly(context, profileId);
        Group sharedGroup = null;
        if (groups != null) {
            for (Group grp : groups) {
                if (grp.getId().equals(groupId)) {
                    sharedGroup = grp;
                    break;
                }
            }
        }

        return sharedGroup;
    }

    /**
     * Same scan as the id lookup but matching on the group code. The first match wins, and null
     * means the code is not among this profile's stored groups.
     */
    public static Group checkIfGroupCodeIsAlreadyJoined(Context context, String code, String profileId) {
        Group[] groups = SharedPref.getParsedGroupsOnly(context, profileId);
        Group sharedGroup = null;
        if (groups != null) {
            for (Group grp : groups) {
                if (grp.getCode().equals(code)) {
                    sharedGroup = grp;
                    break;
                }
            }
        }

        return sharedGroup;
    }

    /**
     * Resolves one plugin of a group from raw GPL data and throws with a different message at each
     * stage: null data, no plugin list, or no id match. The data is parsed once for the null check
     * and again to build the plugin list.
     */
    public static GroupPlugin searchGroupPlugin(String dataGPL, String activeProfile, String groupId,
                                                String groupPluginId) throws Exception {
        if (GroupChatActivityNew.parseGPLData(dataGPL) != null) {

            ArrayList<GroupPlugin> plugList = GroupChatActivityNew.parsePluginListJSON(activeProfile,
                    groupId, dataGPL);
            if (plugList != null) {
                GroupPlugin plugin = null;
                // The loop does not stop on a match, so if several plugins share the id the last
                // one is returned.
                for (GroupPlugin pl : plugList) {
                    if (pl.getId().equals(groupPluginId)) {
                        plugin = pl;
                    }
                }
                if (plugin != null) {
                    return plugin;
                } else {
                    throw new Exception("Could not find group plugin");
                }
            } else {
                throw new Exception("No group plugin is available");
            }
        } else {
            throw new Exception("GPL data is null");
        }
    }

    public static Intent getSubIntentForVideoChapter(Context context, VideoTopics.DataEntity.TopicsEntity tpcScan, Group group, String profileId, String pluginId) {

        // Builds the video chapter topic list from a scanned topic; St is always 1 for items built
        // here, as in the other chapter builder.
        Tutorials.DataEntity.ItemsEntity scannedItem = new Tutorials.DataEntity.ItemsEntity();
        scannedItem.setSt(1);
        ChapterEntity chp = new ChapterEntity();
        chp.setId(tpcScan.getTpc().getChapId());
        // The chapter id comes from the topic's chapter id, and the name falls back to a fixed
        // default label when the topic has no name.
        chp.setName(tpcScan.getTpc().getTopicName() == null ? "Lumora Videos" : tpcScan.getTpc().getTopicName());
        scannedItem.setChapter(chp);

        return VideoTopicListActivity.newInstance(context, profileId, group.getId(), pluginId, scannedItem, group.getCode(), true, true);
    }

    /**
     * Same chapter intent as the scanned-topic variant, but id and name come straight from
     * baseData with no default name, and the plugin id is taken from baseData instead of a
     * separate argument.
     */
    public static Intent getIntentForVideoChapter(Context context, GroupBaseData baseData, Group group, String profileId) {
        Tutorials.DataEntity.ItemsEntity scannedItem = new Tutorials.DataEntity.ItemsEntity();
        scannedItem.setSt(1);
        ChapterEntity chp = new ChapterEntity();
        chp.setId(baseData.getDataId());
        chp.setName(baseData.getDataName());
        scannedItem.setChapter(chp);
        return VideoTopicListActivity.newInstance(context, profileId, group.getId(), baseData.getPluginId(), scannedItem, group.getCode(), true,
                true);
    }

    /**
     * Opens the quiz test list for the category that baseData describes. The group picture URL is
     * read from SharedPref by group id and packed with the group's id, code and name into
     * GroupGenericData for the target screen.
     */
    public static Intent getIntentForQuizChapter(Context context, GroupBaseData baseData, Group group, String profileId) {
        QuizCategoryEntity catgScanned = new QuizCategoryEntity();
        catgScanned.setId(baseData.getDataId());
        catgScanned.setName(baseData.getDataName());
        catgScanned.setPluginId(baseData.getPluginId());
        String groupImageUrl = SharedPref.getGroupPictureUrl(context, group.getId());
        GroupGenericData genericData = new GroupGenericData(group.getId(), group.getCode(), group.getName(), groupImageUrl);
        return QuizTestActivity.newInstance(context, profileId, group.getId(), baseData.getPluginId(), catgScanned, group.getCode(), true,
                genericData);
    }

    /**
     * Variant for a shared quiz. It returns null when there is no share data, no quiz in it, or
     * the quiz has no category name. The category id is the quiz's catgId, not baseData's data id.
     */
    public static Intent getSubIntentForQuizChapter(Context context, GroupBaseData baseData, Group group, String profileId) {
        ShareData shareData = baseData.getShareData();
        if (shareData == null) {
            return null;
        }
        QuizTest.TestDataEntity.TestsEntity quiz = shareData.getQuiz();
        if (quiz == null || quiz.getCategoryName() == null) {
            return null;
        }
        QuizCategoryEntity catgScanned = new QuizCategoryEntity();
        catgScanned.setId(quiz.getCatgId());
        catgScanned.setName(quiz.getCategoryName());
        catgScanned.setPluginId(baseData.getPluginId());
        String groupImageUrl = SharedPref.getGroupPictureUrl(context, group.getId());
        GroupGenericData genericData = new GroupGenericData(group.getId(), group.getCode(), group.getName(), groupImageUrl);
        return QuizTestActivity.newInstance(context, profileId, group.getId(), baseData.getPluginId(), catgScanned, group.getCode(), true,
                genericData);
    }

    /**
     * Opens the quiz plugin home through raw extra keys; only the id is taken from group.
     */
    public static Intent getIntentForQuizPlugin(Context context, GroupBaseData baseData, Group group, String profileId) {
        Intent intent = new Intent(context, QuizHomeActivity.class);
        intent.putExtra("profile_id", profileId);
        intent.putExtra("group_id", group.getId());
        intent.putExtra("plugin_id", baseData.getPluginId());
        return intent;
    }

    /**
     * Plays one shared video: the list holds just that topic, and the start position is 0. Returns
     * null when share data or its video is missing.
     */
    public static Intent getIntentForSpecificVideo(Context context, GroupBaseData baseData, Group group, String profileId) {
        ArrayList<VideoTopics.DataEntity.TopicsEntity> videoParcel = new ArrayList<>();
        ShareData shareData = baseData.getShareData();
        if (shareData == null) {
            return null;
        }

        VideoTopics.DataEntity.TopicsEntity tpcScan = shareData.getVideo();
        if (tpcScan == null) {
            return null;
        }
        videoParcel.add(tpcScan);
        Intent intent = new Intent(context, VideoWatchActivity.class);
        intent.putParcelableArrayListExtra("KEY_VIDEOS_PARCEL", videoParcel);
        intent.putExtra("KEY_VIDEOS_CURRENT_POS", 0);
        intent.putExtra("profile_id", profileId);
        intent.putExtra("key_is_direct", true);
        // Group id and code are read from baseData's own group, not from the group argument.
        intent.putExtra("group_id", baseData.getGroup().get_id());
        intent.putExtra("GROUP_CODE", baseData.getGroup().getCode());
        intent.putExtra("plugin_id", baseData.getPluginId());

        return intent;
    }

    /**
     * Video plugin home for the group, keyed by baseData's plugin id.
     */
    public static Intent getIntentForVideoPlugin(Context context, GroupBaseData baseData, Group group, String profileId) {
        return VideoListActivity.newInstance(context, profileId, group.getId(), baseData.getPluginId());
    }

    /**
     * Opens a single quiz by baseData's id and name. Category id and name are copied only when
     * share data carries a quiz; otherwise they stay unset on the entity. The number 789 is passed
     * through as is.
     */
    public static Intent getIntentForSpecificQuiz(Context context, GroupBaseData baseData, Group group, String profileId) {
        QuizTest.TestDataEntity.TestsEntity testsEntity = new QuizTest.TestDataEntity.TestsEntity();
        testsEntity.setId(baseData.getDataId());
        testsEntity.setName(baseData.getDataName());
        if (baseData.getShareData() != null && baseData.getShareData().getQuiz() != null) {
            testsEntity.setCatgId(baseData.getShareData().getQuiz().getCatgId());
            testsEntity.setCategoryName(baseData.getShareData().getQuiz().getCategoryName());
        }

        return QuizWebViewActivity.newInstanceForCourse(context, profileId, group.getId(), baseData.getPluginId(),
                789, testsEntity);
    }

    /**
     * Course content opens in the group chat screen for group_env.
     */
    public static Intent getIntentForCourse(Context context, GroupBaseData baseData, Group group_env, String profileId) {
        Intent intent = GroupChatActivityNew.getIntent(context, profileId, group_env);
        return intent;
    }
}
