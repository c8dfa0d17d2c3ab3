/*
 * Bookmarks or un-bookmarks a feed answer through the feed server from a background IntentService.
 * Requests come either from startActionBookmark, which also carries a group id, list position and
 * source screen, or from a PendingIntent built by buildActionBookmarkIntent, which leaves those
 * out so they fall back to defaults. onHandleIntent unpacks the extras and routes by the bookmark
 * flag to bookmarkAnswer or removeBookmarkQuestion. Each calls the server, posts a
 * FeedBookmarkEvent on the EventBus with the outcome, and on success clears the notification keyed
 * by the answer id's hash; a refreshed token repeats the same call.
 */
package com.jalvaro.service;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.eventbus.FeedBookmarkEvent;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.feed.Feed;
import com.jalvaro.model.feed.FeedAnswer;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;

import de.greenrobot.event.EventBus;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 * <p/>
 */
public class FeedAnswerBookmarkService extends IntentService {

    /**
     * Screen codes travel as from and are echoed in every FeedBookmarkEvent.
     * EXTRA_SCREEN_NO_SCREEN is the default when no screen is given, and it is the only value that
     * turns on the progress toasts and the removal-failure toasts.
     */
    public static final int EXTRA_SCREEN_NO_SCREEN = -99;
    public static final int EXTRA_SCREEN_LIST = 456;
    public static final int EXTRA_SCREEN_BOOKMARK = 457;
    public static final int EXTRA_SCREEN_FOLLOWS = 458;
    /**
     * Default list position when none is supplied, as with intents from buildActionBookmarkIntent;
     * it is passed on in events unchanged.
     */
    public static final int EXTRA_POSITION_INVALID = -100;
    private static final String ACTION_BOOKMARK = "com.jalvaro.service.action.feed.answer.BOOKMARK";
    private static final String EXTRA_FEED_ANSWER = "com.jalvaro.service.extra.feed.answer.feed.answer";
    private static final String EXTRA_FEED = "com.jalvaro.service.extra.feed.answer.feed";
    private static final String EXTRA_PROFILE_ID = "com.jalvaro.service.extra.feed.answer.profileId";
    private static final String EXTRA_GROUP_ID = "com.jalvaro.service.extra.feed.answer.groupId";
    private static final String EXTRA_DO_BOOKMARK = "com.jalvaro.service.extra.feed.answer.do.bookmark";
    private static final String EXTRA_LIST_POSITION = "com.jalvaro.service.feed.answer.extra.position";
    private static final String EXTRA_SCREEN_FROM = "com.jalvaro.service.extra.feed.answer.screen.from";

    public FeedAnswerBookmarkService() {
        super("FeedAnswerBookmarkService");
    }

    /**
     * Starts this service to bookmark or un-bookmark the given answer. If
     * the service is already performing a task this action will be queued.
     *
     */
    public static void startActionBookmark(Context context,
                                           String profileId,
                                           String gId,
                                           Feed feed,
                                           FeedAnswer feedAnswer,
                                           int positionInList,
                                           int from,
                                           boolean doBookmark) {
        // Each call queues its own intent, and IntentService handles them one at a time on a
        // single worker thread.
        Intent intent = new Intent(context, FeedAnswerBookmarkService.class);
        intent.setAction(ACTION_BOOKMARK);
        intent.putExtra(EXTRA_FEED, feed);
        intent.putExtra(EXTRA_FEED_ANSWER, feedAnswer);
        intent.putExtra(EXTRA_DO_BOOKMARK, doBookmark);
        intent.putExtra(EXTRA_PROFILE_ID, profileId);
        intent.putExtra(EXTRA_GROUP_ID, gId);
        intent.putExtra(EXTRA_LIST_POSITION, positionInList);
        intent.putExtra(EXTRA_SCREEN_FROM, from);
        context.startService(intent);
    }

    /**
     * Builds a PendingIntent that starts this service to bookmark or
     * un-bookmark the given answer.
     */
    public static PendingIntent buildActionBookmarkIntent(Context context,
                                                          String profileId,
                                                          Feed feed,
                                                          FeedAnswer feedAnswer,
                                                          boolean doBookmark) {
        // No group id, position or screen is added here, so the handled intent uses the feed's own
        // notification group id, EXTRA_POSITION_INVALID and EXTRA_SCREEN_NO_SCREEN.
        Intent intent = new Intent(context, FeedAnswerBookmarkService.class);
        intent.setAction(ACTION_BOOKMARK);
        intent.putExtra(EXTRA_FEED, feed);
        intent.putExtra(EXTRA_FEED_ANSWER, feedAnswer);
        intent.putExtra(EXTRA_DO_BOOKMARK, doBookmark);
        intent.putExtra(EXTRA_PROFILE_ID, profileId);
        // The request code is the answer id's hash, so each answer gets its own PendingIntent.
        // FLAG_CANCEL_CURRENT replaces an older one for the same answer, including one built with
        // the opposite bookmark flag. The same hash is the notification id cancelled on success.
        PendingIntent pendingIntent = PendingIntent.getService(context, feedAnswer.getId().hashCode(), intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        return pendingIntent;
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_BOOKMARK.equals(action)) {
                final Feed feed = intent.getParcelableExtra(EXTRA_FEED);
                final FeedAnswer feedAnswer = intent.getParcelableExtra(EXTRA_FEED_ANSWER);
                final String profileId = intent.getStringExtra(EXTRA_PROFILE_ID);
                final String gId = intent.getStringExtra(EXTRA_GROUP_ID);
                // A missing flag reads as false, so such an intent removes the bookmark.
                final boolean doBookmark = intent.getBooleanExtra(EXTRA_DO_BOOKMARK, false);
                final int positionInList = intent.getIntExtra(EXTRA_LIST_POSITION, EXTRA_POSITION_INVALID);
                final int screenFrom = intent.getIntExtra(EXTRA_SCREEN_FROM, EXTRA_SCREEN_NO_SCREEN);
                // A group id from startActionBookmark is written into the feed, whose notification
                // group id is the value the server calls send.
                if (gId != null) {
                    feed.setNotificationGroupId(gId);
                }
                handleActionQuestionBookmark(profileId, feed, feedAnswer, positionInList, screenFrom, doBookmark);
            }
        }
    }

    /**
     * Handle action Bookmark in the provided background thread with the provided
     * parameters.
     */
    private void handleActionQuestionBookmark(String profileId, Feed feed, FeedAnswer feedAnswer, int positionInList, int from, boolean doBookmark) {
        // Progress toasts appear only for requests without a source screen, such as those built by
        // buildActionBookmarkIntent.
        if (doBookmark) {
            if (from == EXTRA_SCREEN_NO_SCREEN) {
                Toast.makeText(this, "Bookmarking this answer", Toast.LENGTH_SHORT).show();
            }
            bookmarkAnswer(profileId, feed, feedAnswer, positionInList, from);
        } else {
            if (from == EXTRA_SCREEN_NO_SCREEN) {
                Toast.makeText(this, "Removing answer from bookmarks", Toast.LENGTH_SHORT).show();
            }
            removeBookmarkQuestion(profileId, feed, feedAnswer, positionInList, from);
        }
    }

    /**
     * Both server methods are synchronized on the service instance, so their bodies never run at
     * the same time, including a retry started from onTokenRefreshed.
     */
    private synchronized void bookmarkAnswer(final String profileId,
                                             final Feed feed,
                                             final FeedAnswer feedAnswer,
                                             final int positionInList,
                                             final int from) {
        // The token is read on every call, so the retry after a token refresh sends the new one.
        String accessToken = TokenSecurityUtility.getAccessToken(getApplicationContext());
        String urlPart = getString(R.string.FEED_BOOKMARK_ANSWER);

        Call<ResponseBody> feedCall =
                Eckovation.getFeedServer().bookmarkAnswer(urlPart,
                        accessToken,
                        profileId,
                        feed.getNotificationGroupId(),
                        feed.getId(),
                        feedAnswer.getId()
                );

        ServerInterface.doServerCall(this, feedCall, new ServerCallListener() {
            @Override
            public void onSpecialSuccess(String data) {

            }

            @Override
            public void onSuccess(retrofit2.Response response) {
                // The event's first flag is true here and false in the failure callbacks below;
                // removeBookmarkQuestion uses the opposite values.
                EventBus.getDefault().post(new FeedBookmarkEvent(true,
                        true, feedAnswer, positionInList, from));
                // Clears the answer's notification and drops its expanded-style entry. Once no
                // entries remain, the notification with the fixed id is cancelled as well.
                NotificationManagerCompat.from(FeedAnswerBookmarkService.this.getApplicationContext()).cancel(feedAnswer.getId().hashCode());
                Eckovation.setExpandedNotificationStyle(feedAnswer.getId(), null);
                Eckovation.removeExpandedNotificationStyle(feedAnswer.getId());

                if (Eckovation.getExpandedNotificationStyles().size() == 0) {
                    NotificationManagerCompat.from(FeedAnswerBookmarkService.this.getApplicationContext()).cancel(353148800);
                }
            }

            @Override
            public void onTokenRefreshed() {
                // Retries with the same arguments by building a new call, since a Retrofit Call
                // can be executed only once.
                bookmarkAnswer(profileId, feed, feedAnswer, positionInList, from);
            }

            @Override
            public void onGenericFailure(GenericException generic) {
                // Unlike removal failures, every bookmark failure shows a toast, whatever screen
                // started it.
                EventBus.getDefault().post(new FeedBookmarkEvent(false,
                        feedAnswer, generic, positionInList, from));
                Toast.makeText(FeedAnswerBookmarkService.this,
                        "Failed to bookmark answer",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailedCustom(GeneralException generalException) {
                EventBus.getDefault().post(new FeedBookmarkEvent(false,
                        feedAnswer, generalException, positionInList, from));
                Toast.makeText(FeedAnswerBookmarkService.this,
                        "Failed to bookmark answer",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNoNetworkFound() {
                // The missing network is wrapped in a plain Exception carrying the user-facing
                // text, so subscribers get a message as in the server-error cases.
                Exception e = new Exception(getString(R.string.no_internet_found_longer));
                EventBus.getDefault().post(new FeedBookmarkEvent(false,
                        feedAnswer, e, positionInList, from));
                Toast.makeText(FeedAnswerBookmarkService.this,
                        "Failed to bookmark answer",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Mirrors bookmarkAnswer with the removal endpoint and inverted event flags: success posts
     * false and every failure posts true.
     */
    private synchronized void removeBookmarkQuestion(final String profileId,
                                                     final Feed feed,
                                                     final FeedAnswer feedAnswer,
                                                     final int positionInList,
                                                     final int from) {
        String accessToken = TokenSecurityUtility.getAccessToken(this);
        String urlPart = getString(R.string.FEED_REMOVE_BOOKMARK_ANSWER);
        Call<ResponseBody> feedCall =
                Eckovation.getFeedServer().removeBookmarkAnswer(urlPart,
                        accessToken,
                        profileId,
                        feed.getNotificationGroupId(),
                        feed.getId(),
                        feedAnswer.getId()
                );

        ServerInterface.doServerCall(this, feedCall, new ServerCallListener() {
            @Override
            public void onSpecialSuccess(String data) {

            }

            @Override
            public void onSuccess(retrofit2.Response response) {
                EventBus.getDefault().post(new FeedBookmarkEvent(false,
                        true, feedAnswer, positionInList, from));
                NotificationManagerCompat.from(FeedAnswerBookmarkService.this.getApplicationContext()).cancel(feedAnswer.getId().hashCode());
                Eckovation.setExpandedNotificationStyle(feedAnswer.getId(), null);
                Eckovation.removeExpandedNotificationStyle(feedAnswer.getId());

                if (Eckovation.getExpandedNotificationStyles().size() == 0) {
                    NotificationManagerCompat.from(FeedAnswerBookmarkService.this.getApplicationContext()).cancel(353148800);
                }
            }

            @Override
            public void onTokenRefreshed() {
                removeBookmarkQuestion(profileId, feed, feedAnswer, positionInList, from);
            }

            @Override
            public void onGenericFailure(GenericException generic) {
                EventBus.getDefault().post(new FeedBookmarkEvent(true,
                        feedAnswer, generic, positionInList, from));
                // Removal-failure toasts appear only for requests without a source screen; other
                // screens are left to react to the event.
                if (from == EXTRA_SCREEN_NO_SCREEN) {
                    Toast.makeText(FeedAnswerBookmarkService.this,
                            "Failed to remove answer from bookmark",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailedCustom(GeneralException generalException) {
                EventBus.getDefault().post(new FeedBookmarkEvent(true,
                        feedAnswer, generalException, positionInList, from));
                if (from == EXTRA_SCREEN_NO_SCREEN) {
                    Toast.makeText(FeedAnswerBookmarkService.this,
                            "Failed to remove answer from bookmark",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNoNetworkFound() {
                Exception e = new Exception(getString(R.string.no_internet_found_longer));
                EventBus.getDefault().post(new FeedBookmarkEvent(true,
                        feedAnswer, e, positionInList, from));
                if (from == EXTRA_SCREEN_NO_SCREEN) {
                    Toast.makeText(FeedAnswerBookmarkService.this,
                            "Failed to remove answer from bookmark",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
