package com.jalvaro.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.AppTestRunner;
import com.jalvaro.R;
import com.jalvaro.activity.feed.FeedListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.ByteArrayOutputStream;
import java.util.Base64;

import standin.Backend;
import standin.Feed;

/** Job 9: a question's image loads through GlideApp and AmazonImageLoader, from a signed URL the feed server gives. */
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
}
