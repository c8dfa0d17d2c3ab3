package com.jalvaro.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.AppTestRunner;
import com.jalvaro.R;
import com.jalvaro.activity.feed.FeedListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.ByteArrayOutputStream;
import java.util.Base64;

import standin.Backend;
import standin.Feed;

/**
 * Job 9: a question's image loads through GlideApp and AmazonImageLoader, from a signed URL the feed server gives; a
 * link in a question opens in a Custom Tab, or in the browser where none provides Custom Tabs.
 */
@RunWith(AppTestRunner.class)
public class FeedImageTest {

    // a 1x1 PNG
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void questionImageLoadsThroughASignedUrl() throws Exception {
        String admin = FeedTrip.profile("9876560801", "Ravi");
        String member = FeedTrip.profile("9876560802", "Asha");
        String gid = FeedTrip.groupWithFeed(admin);
        Backend.addMember(gid, member, 2);
        String q = Feed.addQuestion(gid, admin, "What does this circuit do?");
        Feed.addQuestionImage(q, "circuit.png", PNG);
        FeedTrip trip = FeedTrip.member("9876560802", "Asha", gid);
        trip.openFeed();
        RecyclerView all = FeedBrowseTest.listOf(trip.tab(FeedListFragment.MODE_ALL_FEED));
        FeedTrip.waitFor(() -> all.getChildCount() == 2);

        ImageView image = FeedTrip.rowWith(all, "What does this circuit do?").findViewById(R.id.feed_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        FeedTrip.waitFor(() -> Feed.mediaReads("circuit.png") == 1);
        FeedTrip.waitFor(() -> image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertNotNull(((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void linkInAQuestionOpensInACustomTabOrTheBrowser() throws Exception {
        String admin = FeedTrip.profile("9876560811", "Ravi");
        String member = FeedTrip.profile("9876560812", "Asha");
        String gid = FeedTrip.groupWithFeed(admin);
        Backend.addMember(gid, member, 2);
        Feed.addQuestion(gid, admin, "Read <a href=\"https://example.org/optics\">the notes</a> first");
        // a browser is installed (the default for web links) that provides no Custom Tabs
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browse");
        pm.addActivityIfNotPresent(browser);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        view.addDataScheme("http");
        view.addDataScheme("https");
        view.setPriority(1);
        pm.addIntentFilterForActivity(browser, view);
        FeedTrip trip = FeedTrip.member("9876560812", "Asha", gid);
        trip.openFeed();
        RecyclerView all = FeedBrowseTest.listOf(trip.tab(FeedListFragment.MODE_ALL_FEED));
        FeedTrip.waitFor(() -> FeedTrip.textIn(all, "the notes", R.id.comment_text) != null);

        clickLink(FeedTrip.rowWith(all, "the notes").findViewById(R.id.comment_text));
        Intent opened = shadowOf(trip.feedList).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.org/optics"), opened.getData());
        assertNull(opened.getPackage());

        // the browser now provides Custom Tabs: the link opens in one of its tabs
        ComponentName tabs = new ComponentName("org.example.browser", "org.example.browser.Tabs");
        pm.addServiceIfNotPresent(tabs);
        pm.addIntentFilterForService(tabs, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
        clickLink(FeedTrip.rowWith(all, "the notes").findViewById(R.id.comment_text));
        opened = shadowOf(trip.feedList).getNextStartedActivity();
        assertEquals(Uri.parse("https://example.org/optics"), opened.getData());
        assertEquals("org.example.browser", opened.getPackage());
        assertTrue(opened.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    private static void clickLink(TextView text) {
        Spanned spanned = (Spanned) text.getText();
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().equals("the notes")) {
                span.onClick(text);
                FeedTrip.idle();
                return;
            }
        }
        throw new AssertionError("no link in " + text.getText());
    }
}
