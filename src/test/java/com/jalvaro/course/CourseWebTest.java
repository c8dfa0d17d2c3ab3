package com.jalvaro.course;

import static com.jalvaro.course.CourseFlow.findText;
import static com.jalvaro.course.CourseFlow.nextStarted;
import static com.jalvaro.course.CourseFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalvaro.R;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.activity.plugins.CourseWebActivity;
import com.jalvaro.activity.PluginPackageSelectActivity;
import com.jalvaro.SignedIn;
import com.jalvaro.fragments.MultiplePluginFragment;
import com.jalvaro.jobs.DownloadForWebViewCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.Courses;
import standin.Plugins;

/** Job 9: a course plugin's landing page in CourseWebActivity, its androidAppProxy bridge and its resource cache. */
@RunWith(com.jalvaro.AppTestRunner.class)
public class CourseWebTest {

    private static final String PHONE = "9876580005";

    private String page;

    @Before
    public void setUp() throws Exception {
        String[] student = CourseFlow.dataScienceStudent(PHONE, "Arjun");
        String groupId = student[2];
        String plugin = Plugins.addPlugin(groupId, "Data Science Program", 5, "One year:999:1:y");
        page = Courses.addLandingPage(plugin, "Data Science Program");
        SignedIn.as(RuntimeEnvironment.getApplication(), "91", PHONE, "Arjun");
    }

    @Test
    public void landingPageLoadsCachesItsScriptAndStartsThePayment() throws Exception {
        GroupChatActivityNew chat = CourseFlow.openFirstGroupChat();
        TabLayout tabs = chat.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (chat.getString(R.string.chat_tab_plugins).contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        CourseFlow.idle();
        Fragment plugins = chat.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MultiplePluginFragment).findFirst().get();
        RecyclerView list = plugins.getView().findViewById(R.id.plugin_list_recylerview);
        CourseFlow.layout(plugins.getView());
        assertNotNull(findText(CourseFlow.row(list, 0), "Data Science Program"));
        CourseFlow.row(list, 0).performClick();
        Intent intent = nextStarted(chat);
        assertEquals(CourseWebActivity.class.getName(), intent.getComponent().getClassName());

        CourseWebActivity web = Robolectric.buildActivity(CourseWebActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.webview_course_web);
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(page + "?pf=Adrd"));

        // the page's script: first fetched for the cache by the DownloadForWebViewCache job, then served from it
        String script = page.replace("index.html", "app.js");
        WebViewClient client = shadowOf(view).getWebViewClient();
        assertNull(client.shouldInterceptRequest(view, script));
        File cached = DownloadForWebViewCache.getCacheFileLocationFromUrl(script).first;
        waitUntil(() -> cached.length() > 0);
        assertNotNull(client.shouldInterceptRequest(view, script));

        // the script's Enroll button calls the bridge: the plugin's packages to buy it
        Object bridge = shadowOf(view).getJavascriptInterface("androidAppProxy");
        bridge.getClass().getMethod("startPaymentForCourse").invoke(bridge);
        Intent packages = nextStarted(web);
        assertEquals(PluginPackageSelectActivity.class.getName(), packages.getComponent().getClassName());
    }
}
