package com.jalvaro.quiz;

import static com.jalvaro.quiz.PluginFlow.page;
import static com.jalvaro.quiz.PluginFlow.row;
import static com.jalvaro.quiz.PluginFlow.text;
import static com.jalvaro.quiz.PluginFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalvaro.AppTestRunner;
import com.jalvaro.R;
import com.jalvaro.activity.GroupSettingsActivity;
import com.jalvaro.activity.PluginEditActivity;
import com.jalvaro.activity.PluginPackageSelectActivity;
import com.jalvaro.activity.PluginSettingListActivity;
import com.jalvaro.activity.PluginTemplatesActivity;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.activity.quiz.QuizHomeActivity;
import com.jalvaro.activity.quiz.QuizTestActivity;
import com.jalvaro.activity.quiz.QuizWebViewActivity;
import com.jalvaro.plugins.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import okhttp3.FormBody;
import standin.Plugins;
import standin.QuizVideo;

@RunWith(AppTestRunner.class)
public class QuizJobsTest {

    @Test
    public void memberSeesTheQuizChaptersAndRefreshesThem() throws Exception {
        PluginFlow flow = new PluginFlow("9876590001", "Ravi", 2, "quiz");
        QuizVideo.addChapter(flow.pluginId, "Algebra");
        // a second quiz goes to the Plugins tab and opens on its own screen
        String second = Plugins.addPlugin(flow.groupId, "Olympiad", 1);
        QuizVideo.addChapter(second, "Geometry");
        GroupChatActivityNew chat = flow.openTab("quiz plugin");
        waitFor(() -> text(chat, "Algebra") != null);

        PluginFlow.select(chat, chat.getString(R.string.chat_tab_plugins));
        row(chat, "Olympiad").performClick();
        QuizHomeActivity home = PluginFlow.start(QuizHomeActivity.class, PluginFlow.next(chat, QuizHomeActivity.class));
        waitFor(() -> text(home, "Geometry") != null);
        QuizVideo.addChapter(second, "Trigonometry");
        shadowOf(home).clickMenuItem(R.id.action_menu_fake_overflow);
        PluginFlow.choose(0);
        waitFor(() -> text(home, "Trigonometry") != null);
    }

    @Test
    public void aQuizWhoseSubscriptionEndedAsksToRenew() throws Exception {
        PluginFlow flow = new PluginFlow("9876590002", "Meena", 2, "quiz", "Monthly:499:1:m");
        QuizVideo.addChapter(flow.pluginId, "Algebra");
        Plugins.bought(flow.user.profileId, flow.pluginId, System.currentTimeMillis() - 40 * PluginFlow.DAY);
        GroupChatActivityNew chat = flow.openTab("quiz plugin");
        waitFor(() -> text(chat, chat.getString(R.string.user_video_subscription_expired)) != null);
        assertEquals(null, text(chat, "Algebra"));
        text(chat, chat.getString(R.string.quiz_subscribe)).performClick();
        PluginFlow.next(chat, PluginPackageSelectActivity.class);
    }

    @Test
    public void chapterListsItsTests() throws Exception {
        PluginFlow flow = new PluginFlow("9876590003", "Kiran", 2, "quiz");
        String chapter = QuizVideo.addChapter(flow.pluginId, "Algebra");
        QuizVideo.addTest(chapter, "Linear equations", "2x = 4, x?|1|2|3|1");
        GroupChatActivityNew home = flow.openTab("quiz plugin");
        waitFor(() -> text(home, "Algebra") != null);
        row(home, "Algebra").performClick();

        QuizTestActivity tests = PluginFlow.start(QuizTestActivity.class, PluginFlow.next(home, QuizTestActivity.class));
        waitFor(() -> text(tests, "Linear equations") != null);
    }

    @Test
    public void takeATestThenSeeTheScoreAndTheLeaderboard() throws Exception {
        PluginFlow flow = new PluginFlow("9876590004", "Asha", 2, "quiz");
        String chapter = QuizVideo.addChapter(flow.pluginId, "Algebra");
        String test = QuizVideo.addTest(chapter, "Linear equations", "2x = 4, x?|1|2|3|1", "x + 1 = 1, x?|0|1|0");
        GroupChatActivityNew home = flow.openTab("quiz plugin");
        waitFor(() -> text(home, "Algebra") != null);
        row(home, "Algebra").performClick();
        QuizTestActivity tests = PluginFlow.start(QuizTestActivity.class, PluginFlow.next(home, QuizTestActivity.class));
        waitFor(() -> text(tests, "Linear equations") != null);
        row(tests, "Linear equations").findViewById(R.id.button_quiz_test_start).performClick();

        QuizWebViewActivity quiz = PluginFlow.start(QuizWebViewActivity.class, PluginFlow.next(tests, QuizWebViewActivity.class));
        waitFor(() -> shadowOf((WebView) quiz.findViewById(R.id.webview_fragment)).getLastLoadedUrl() != null);
        String url = shadowOf((WebView) quiz.findViewById(R.id.webview_fragment)).getLastLoadedUrl();
        assertTrue(page(url, null).contains("2x = 4, x?"));
        String score = page(url, new FormBody.Builder().add("ans", "1").add("ans", "0").build());
        assertTrue(score, score.contains("Your score: 2/2"));
        assertEquals(Collections.singletonList(2), QuizVideo.scoresOf(test, flow.user.profileId));

        BottomNavigationView navigation = home.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.navigation_quiz_score);
        waitFor(() -> loaded(home, "mode=189"));
        assertTrue(page(shadowOf(webView(home)).getLastLoadedUrl(), null).contains("Linear equations: 2/2"));
        navigation.setSelectedItemId(R.id.navigation_quiz_leaderboard);
        waitFor(() -> loaded(home, "mode=489"));
        assertTrue(page(shadowOf(webView(home)).getLastLoadedUrl(), null).contains("Asha: 2"));

        // the page reports a running test; back then asks before leaving it
        Object bridge = shadowOf(webView(home)).getJavascriptInterface("androidAppProxy");
        bridge.getClass().getMethod("onTestStarted").invoke(bridge);
        waitFor(() -> navigation.getVisibility() == View.GONE);
        home.onBackPressed();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(leave.isShowing());
        assertNotNull(PluginFlow.find(leave.getWindow().getDecorView(), home.getString(R.string.quiz_leave_test_title)));
    }

    @Test
    public void adminCreatesAQuizPluginThenAddsAChapterAndATestInItsTab() throws Exception {
        PluginFlow flow = new PluginFlow("9876590005", "Teacher", 1, null);
        // chat -> group settings -> plugins -> + -> Quiz -> editor -> save: a free plugin is active at once
        GroupChatActivityNew chat = Screens.openGroup(Screens.home(), flow.groupName);
        GroupSettingsActivity settings = Screens.settings(chat);
        PluginSettingListActivity list = Screens.pluginList(settings);
        list.findViewById(R.id.firstTimepluginCreateButton).performClick();
        PluginTemplatesActivity templates = Screens.open(list, PluginTemplatesActivity.class);
        Screens.waitForRow(templates.findViewById(R.id.plugin_cardList), "Quiz").performClick();
        PluginEditActivity editor = Screens.open(templates, PluginEditActivity.class);
        ((TextView) editor.findViewById(R.id.pluginName_edittext)).setText("Class quiz");
        ((TextView) editor.findViewById(R.id.pluginDescription_edittext)).setText("Weekly quizzes");
        shadowOf(editor).clickMenuItem(R.id.action_update);
        waitFor(editor::isFinishing);
        String pluginId = Plugins.pluginIdByName(flow.groupId, "Class quiz");
        // back in the chat, the settings' answer has it load the plugins again and start anew, with the quiz's tab
        settings.onBackPressed();
        shadowOf(chat).receiveResult(settings.getIntent(), Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        GroupChatActivityNew home = Screens.open(chat, GroupChatActivityNew.class);
        PluginFlow.select(home, "Class quiz");
        String addText = home.getString(R.string.quiz_admin_add_new_topic);
        waitFor(() -> text(home, addText) != null);
        row(home, addText).performClick();
        PluginFlow.layout(home);
        ((EditText) home.findViewById(R.id.edittext_quiz_admin)).setText("Probability");
        home.findViewById(R.id.button_quiz_admin_add).performClick();
        waitFor(() -> PluginFlow.shows(home, R.id.text_quiz_topic_name, "Probability"));
        assertEquals(Collections.singletonList("Probability"), QuizVideo.chapterNames(pluginId));

        row(home, "Probability").performClick();
        QuizTestActivity tests = PluginFlow.start(QuizTestActivity.class, PluginFlow.next(home, QuizTestActivity.class));
        String addTest = tests.getString(R.string.quiz_admin_add_new_test);
        waitFor(() -> text(tests, addTest) != null);
        row(tests, addTest).performClick();
        waitFor(() -> tests.findViewById(R.id.quiz_test_form_input_name) != null);
        ((EditText) tests.findViewById(R.id.quiz_test_form_input_name)).setText("Dice");
        ((EditText) tests.findViewById(R.id.edittext_quiz_test_form_hour)).setText("0");
        ((EditText) tests.findViewById(R.id.edittext_quiz_test_form_minute)).setText("30");
        tests.findViewById(R.id.quiz_test_form_number_strip_marks).findViewById(486).performClick();
        tests.findViewById(R.id.quiz_test_form_number_strip_negative_marks).findViewById(486).performClick();
        tests.findViewById(R.id.fab_quiz_test_form).performClick();
        waitFor(() -> PluginFlow.shows(tests, R.id.text_quiz_topic_name, "Dice"));
        assertEquals(Collections.singletonList("Dice"), QuizVideo.testNames(QuizVideo.chapterIds(pluginId).get(0)));

        row(tests, "Dice").findViewById(R.id.button_quiz_test_start).performClick();
        waitFor(() -> tests.findViewById(R.id.quiz_question_edittext) != null);
    }

    private static boolean loaded(GroupChatActivityNew home, String mode) {
        WebView view = webView(home);
        return view != null && shadowOf(view).getLastLoadedUrl() != null && shadowOf(view).getLastLoadedUrl().contains(mode);
    }

    private static WebView webView(GroupChatActivityNew home) {
        return home.findViewById(R.id.webview_fragment);
    }
}
