package com.jalvaro.quiz;

import static com.jalvaro.quiz.PluginFlow.row;
import static com.jalvaro.quiz.PluginFlow.text;
import static com.jalvaro.quiz.PluginFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jalvaro.AppTestRunner;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.activity.video.VideoAddEditActivity;
import com.jalvaro.activity.video.VideoTopicListActivity;
import com.jalvaro.activity.video.VideoWatchActivity;
import com.jalvaro.service.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import standin.Plugins;
import standin.QuizVideo;

@RunWith(AppTestRunner.class)
public class VideoJobsTest {

    @Test
    public void memberSeesTheVideoChapters() throws Exception {
        PluginFlow flow = new PluginFlow("9876591001", "Ravi", 2, "video");
        QuizVideo.addChapter(flow.pluginId, "Kinematics");
        GroupChatActivityNew videos = flow.openTab("video plugin");
        waitFor(() -> text(videos, "Kinematics") != null);
    }

    @Test
    public void videosWhoseSubscriptionEndedAskToRenew() throws Exception {
        PluginFlow flow = new PluginFlow("9876591002", "Meena", 2, "video", "Weekly:99:1:w");
        QuizVideo.addChapter(flow.pluginId, "Kinematics");
        Plugins.bought(flow.user.profileId, flow.pluginId, System.currentTimeMillis() - 8 * PluginFlow.DAY);
        GroupChatActivityNew videos = flow.openTab("video plugin");
        waitFor(() -> text(videos, videos.getString(R.string.user_video_subscription_expired)) != null);
    }

    @Test
    public void adminAddsEditsAndDeletesChapters() throws Exception {
        PluginFlow flow = new PluginFlow("9876591003", "Teacher", 1, "video");
        QuizVideo.addChapter(flow.pluginId, "Optics");
        GroupChatActivityNew videos = flow.openTab("video plugin");
        waitFor(() -> text(videos, "Optics") != null);

        videos.findViewById(R.id.add_new_tutorial).performClick();
        answer("Waves");
        waitFor(() -> text(videos, "Waves") != null);

        row(videos, "Optics").performLongClick();
        PluginFlow.choose(0);
        answer("Light");
        waitFor(() -> text(videos, "Light") != null);
        assertEquals(Arrays.asList("Light", "Waves"), QuizVideo.chapterNames(flow.pluginId));

        row(videos, "Light").performLongClick();
        PluginFlow.choose(1);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        waitFor(() -> QuizVideo.chapterNames(flow.pluginId).size() == 1 && text(videos, "Light") == null);
        assertEquals(Collections.singletonList("Waves"), QuizVideo.chapterNames(flow.pluginId));
    }

    @Test
    public void chapterListsItsTopicsAndAdminAddsOne() throws Exception {
        PluginFlow flow = new PluginFlow("9876591004", "Teacher", 1, "video");
        String chapter = QuizVideo.addChapter(flow.pluginId, "Kinematics");
        QuizVideo.addTopic(chapter, "Speed and velocity", "https://vimeo.com/1001", null);
        GroupChatActivityNew videos = flow.openTab("video plugin");
        waitFor(() -> text(videos, "Kinematics") != null);
        row(videos, "Kinematics").performClick();

        VideoTopicListActivity topics = PluginFlow.start(VideoTopicListActivity.class,
                PluginFlow.next(videos, VideoTopicListActivity.class));
        waitFor(() -> text(topics, "Speed and velocity") != null);

        topics.findViewById(R.id.add_new_tutorial).performClick();
        VideoAddEditActivity form = PluginFlow.start(VideoAddEditActivity.class,
                PluginFlow.next(topics, VideoAddEditActivity.class));
        ((EditText) form.findViewById(R.id.edit_text_video_topic_name)).setText("Acceleration");
        ((EditText) form.findViewById(R.id.edit_text_video_topic_video)).setText("https://vimeo.com/1002");
        form.findViewById(R.id.button_submit_video).performClick();
        waitFor(form::isFinishing);
        assertEquals(Arrays.asList("Speed and velocity|https://vimeo.com/1001", "Acceleration|https://vimeo.com/1002"),
                QuizVideo.topicsOf(chapter));
    }

    @Test
    public void watchAVimeoTopicFromTheStandInsVimeoApi() throws Exception {
        PluginFlow flow = new PluginFlow("9876591005", "Ravi", 2, "video");
        String chapter = QuizVideo.addChapter(flow.pluginId, "Kinematics");
        String notes = QuizVideo.addNotes("kinematics-1.pdf", "%PDF-1.4 Speed is distance over time");
        String topic = QuizVideo.addTopic(chapter, "Speed and velocity", "https://vimeo.com/2001", notes);
        GroupChatActivityNew videos = flow.openTab("video plugin");
        waitFor(() -> text(videos, "Kinematics") != null);
        row(videos, "Kinematics").performClick();
        VideoTopicListActivity topics = PluginFlow.start(VideoTopicListActivity.class,
                PluginFlow.next(videos, VideoTopicListActivity.class));
        waitFor(() -> text(topics, "Speed and velocity") != null);
        row(topics, "Speed and velocity").performClick();

        VideoWatchActivity watch = PluginFlow.start(VideoWatchActivity.class, PluginFlow.next(topics, VideoWatchActivity.class));
        // the stand-in's Vimeo API gives the video's file: the native player shows it
        waitFor(() -> watch.findViewById(R.id.videoView_network_container) != null
                && watch.findViewById(R.id.videoView_network_container).getVisibility() == View.VISIBLE);
        waitFor(() -> QuizVideo.openedBy(flow.user.profileId, flow.pluginId, topic));
        assertNotNull(text(watch, "Speed and velocity"));
        // ExoPlayer plays the file the stand-in serves (a one-second tone in an MP4) to its end
        PlayerView playerView = watch.findViewById(R.id.video_view_exo);
        waitFor(Duration.ofMillis(100),
                () -> playerView.getPlayer() != null && playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED);
        assertEquals(1000, playerView.getPlayer().getCurrentPosition());
        assertEquals(View.GONE, watch.findViewById(R.id.video_not_ready_container).getVisibility());

        // the topic's notes: DownloadService fetches them into the documents folder
        shadowOf(watch.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        watch.findViewById(R.id.button_pdf_download).performClick();
        Intent download;
        do {
            download = shadowOf(watch).getNextStartedService();
        } while (download != null && !download.getComponent().getClassName().equals(DownloadService.class.getName()));
        assertNotNull(download);
        File file = new File(Eckovation.getDocumentsStorageDirectory(), "Speed-and-velocity.pdf");
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        waitFor(() -> {
            try {
                return file.exists() && new String(Files.readAllBytes(file.toPath())).equals("%PDF-1.4 Speed is distance over time");
            } catch (IOException e) {
                return false;
            }
        });

        // the next topic's notes are gone from the server: its error page is not kept as the notes
        watch.finish();
        topics.finish();
        QuizVideo.addTopic(chapter, "Acceleration", "https://vimeo.com/2002", notes.replace("kinematics-1", "kinematics-2"));
        row(videos, "Kinematics").performClick();
        VideoTopicListActivity again = PluginFlow.start(VideoTopicListActivity.class,
                PluginFlow.next(videos, VideoTopicListActivity.class));
        waitFor(() -> text(again, "Acceleration") != null);
        row(again, "Acceleration").performClick();
        VideoWatchActivity next = PluginFlow.start(VideoWatchActivity.class, PluginFlow.next(again, VideoWatchActivity.class));
        next.findViewById(R.id.button_pdf_download).performClick();
        do {
            download = shadowOf(next).getNextStartedService();
        } while (download != null && !download.getComponent().getClassName().equals(DownloadService.class.getName()));
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        NotificationManager notifications = next.getSystemService(NotificationManager.class);
        waitFor(() -> shadowOf(notifications).getAllNotifications().stream().anyMatch(n ->
                "Failed to Download Acceleration.pdf".equals(n.extras.getString(Notification.EXTRA_TEXT))));
        assertFalse(new File(Eckovation.getDocumentsStorageDirectory(), "Acceleration.pdf").exists());
    }

    /** Types into the chapter name dialog and confirms it. */
    private static void answer(String name) {
        androidx.appcompat.app.AlertDialog dialog = PluginFlow.alert();
        EditText field = dialog.findViewById(R.id.edit_text_video_chapter_name);
        field.setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
