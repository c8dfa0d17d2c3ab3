/*
 * Runs bookmark and unbookmark requests for a feed question on an IntentService worker. Callers
 * either start it directly with startActionBookmark or give a notification a PendingIntent from
 * buildActionUpVoteIntent. Both put the same extras on an ACTION_BOOKMARK intent, which
 * onHandleIntent unpacks before handleActionQuestionBookmark picks the add or remove server call.
 * Each call's listener posts a FeedBookmarkEvent carrying the feed, list position and source
 * screen. On success it also clears the feed's notification and its entry in the app-wide
 * expanded-notification styles.
 */
package com.jalvaro.service;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.eventbus.FeedBookmarkEvent;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.feed.Feed;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;

import de.greenrobot.event.EventBus;

import retrofit2.Response;

public class FeedBookmarkService extends IntentService {
    /**
     * Only intents with this action are processed; onHandleIntent ignores any other action.
     */
    private static final String ACTION_BOOKMARK = "com.jalvaro.service.action.BOOKMARK";

    /**
     * Keys for the extras written by the two builders and read back in onHandleIntent. A key
     * changed on one side must change on the other, or the read quietly falls back to its default.
     */
    private static final String EXTRA_FEED = "com.jalvaro.service.extra.feed";
    private static final String EXTRA_DO_BOOKMARK = "com.jalvaro.service.extra.doupvote";
    private static final String EXTRA_PROFILE_ID = "com.jalvaro.service.extra.profileId";
    private static final String EXTRA_GROUP_ID = "com.jalvaro.service.extra.groupId";
    private static final String EXTRA_SCREEN_FROM = "com.jalvaro.service.extra.screen.from";

    /**
     * Default read for the list position when the extra is absent, as in every intent from
     * buildActionUpVoteIntent, which never sets it.
     */
    public static final int EXTRA_POSITION_INVALID = -100;
    private static final String EXTRA_LIST_POSITION = "com.jalvaro.service.extra.position";
    /**
     * Default for the source screen when absent. handleActionQuestionBookmark shows progress
     * toasts only for this value, and removeBookmarkQuestion shows failure toasts only for it.
     */
    public static final int EXTRA_SCREEN_NO_SCREEN = -99;
    /**
     * Screen codes callers may pass as screenFrom; this class only copies them into the posted
     * events and never compares against them.
     */
    public static final int EXTRA_SCREEN_LIST = 456;
    public static final int EXTRA_SCREEN_BOOKMARK = 457;


    /**
     * The string passed to the IntentService constructor only names the worker thread, which
     * handles queued intents one at a time.
     */
    public FeedBookmarkService() {
        super("FeedUpVoteService");
    }

    /**
     * Starts the service for an in-app bookmark change: doBookmark true adds the bookmark, false
     * removes it. A null notificationGroupId is still written, but onHandleIntent then leaves the
     * feed's own group id untouched.
     */
    public static void startActionBookmark(Context context, String profileId, String notificationGroupId, Feed feed, int positionInList, int screenFrom, boolean doBookmark) {
        Intent intent = new Intent(context, FeedBookmarkService.class);
        intent.setAction(ACTION_BOOKMARK);
        intent.putExtra(EXTRA_FEED, feed);
        intent.putExtra(EXTRA_DO_BOOKMARK, doBookmark);
        intent.putExtra(EXTRA_PROFILE_ID, profileId);
        intent.putExtra(EXTRA_GROUP_ID, notificationGroupId);
        intent.putExtra(EXTRA_LIST_POSITION, positionInList);
        intent.putExtra(EXTRA_SCREEN_FROM, screenFrom);
        context.startService(intent);
    }

    /**
     * Builds a PendingIntent that carries only the feed, flag and profile id, so the handler sees
     * position -100 and screen -99 and shows its toasts. The request code is the feed id's hash,
     * the same number the success path cancels as a notification id. With FLAG_CANCEL_CURRENT, of
     * two built for the same feed id only the newest stays usable.
     */
    public static PendingIntent buildActionUpVoteIntent(Context context, String profileId, Feed feed, boolean doUpVote) {
        Intent intent = new Intent(context, FeedBookmarkService.class);
        intent.setAction(ACTION_BOOKMARK);
        intent.putExtra(EXTRA_FEED, feed);
        intent.putExtra(EXTRA_DO_BOOKMARK, doUpVote);
        intent.putExtra(EXTRA_PROFILE_ID, profileId);
        return PendingIntent.getService(context, feed.getId().hashCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Unpacks the extras, applies any group id to the feed, then dispatches. A null intent or any
     * other action does nothing.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_BOOKMARK.equals(action)) {
                Feed feed = intent.getParcelableExtra(EXTRA_FEED);

                // A missing flag reads as false, so such an intent removes the bookmark.
                boolean doBookmark = intent.getBooleanExtra(EXTRA_DO_BOOKMARK, false);
                String profileId = intent.getStringExtra(EXTRA_PROFILE_ID);
                String notificationGroupId = intent.getStringExtra(EXTRA_GROUP_ID);
                int positionInList = intent.getIntExtra(EXTRA_LIST_POSITION, EXTRA_POSITION_INVALID);
                int forScreen = intent.getIntExtra(EXTRA_SCREEN_FROM, EXTRA_SCREEN_NO_SCREEN);
                // The server call reads the group id from the feed, so an explicit extra replaces
                // the parceled value; without it the parceled one is sent.
                if (notificationGroupId != null) {
                    feed.setNotificationGroupId(notificationGroupId);
                }
                handleActionQuestionBookmark(profileId, feed, positionInList, forScreen,doBookmark);
            }
        }
    }
    /**
     * Shows a progress toast only when no source screen was given, then delegates to the add or
     * remove call.
     */
    private void handleActionQuestionBookmark(String profileId, Feed feed, int positionInList, int forScreen,boolean doBookmark) {
        if (doBookmark) {
            if (forScreen == EXTRA_SCREEN_NO_SCREEN) {
                Toast.makeText(this, "Adding question to bookmarks", Toast.LENGTH_SHORT).show();
            }
            bookmarkQuestion(profileId, feed, positionInList, forScreen);
        } else {
            if (forScreen == EXTRA_SCREEN_NO_SCREEN) {
                Toast.makeText(this, "Removing question from bookmarks", Toast.LENGTH_SHORT).show();
            }
            removeBookmarkQuestion(profileId,feed,positionInList,forScreen);
        }
    }
    /**
     * Synchronized on the service instance. The access token is read on every entry, so the call
     * from onTokenRefreshed goes out with the refreshed token rather than the first one.
     */
    private synchronized void bookmarkQuestion(final String profileId, final Feed feed, final int positionInList, final int forScreen) {
        String accessToken = TokenSecurityUtility.getAccessToken(getApplicationContext());
        String FEED_FOLLOW_QUESTION = getString(R.string.FEED_BOOKMARK_QUESTION);
        // Sends the resource string, token, profile id, the feed's group id and the feed id; the
        // listener below handles each outcome.
        ServerInterface.doServerCall(this, Eckovation.getFeedServer().bookmarkQuestion(FEED_FOLLOW_QUESTION, accessToken, profileId, feed.getNotificationGroupId(), feed.getId()), new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                // On success the first flag is true, the bookmarked state, and the event echoes
                // the position and screen the request came with.
                EventBus.getDefault().post(new FeedBookmarkEvent(true, true, feed, positionInList, forScreen));
                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getApplicationContext());
                // Cancels the notification posted under the feed id's hash, the same number
                // buildActionUpVoteIntent uses as its request code.
                notificationManagerCompat.cancel(feed.getId().hashCode());
                // The feed's entry is set to null and then removed from the shared styles before
                // the size check below reads them.
                Eckovation.setExpandedNotificationStyle(feed.getId(),null);
                Eckovation.removeExpandedNotificationStyle(feed.getId());
                if(Eckovation.getExpandedNotificationStyles().size()==0){
                    // no expanded notifications left, so drop the aggregate one too
                    NotificationManagerCompat.from(getApplicationContext()).cancel(353148800);
                }

            }

            @Override
            public void onTokenRefreshed() {
                bookmarkQuestion(profileId,feed,positionInList,forScreen);
            }

            @Override
            public void onGenericFailure(GenericException e) {
                EventBus.getDefault().post(new FeedBookmarkEvent(false, feed, e, positionInList, forScreen));
                Toast.makeText(FeedBookmarkService.this, "Failed to bookmark question", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                EventBus.getDefault().post(new FeedBookmarkEvent(false, feed, e, positionInList, forScreen));
                Toast.makeText(FeedBookmarkService.this, "Failed to bookmark question", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNoNetworkFound() {
                Exception e = new Exception(getString(R.string.no_internet_found_longer));
                EventBus.getDefault().post(new FeedBookmarkEvent(false, feed, e, positionInList, forScreen));
                Toast.makeText(FeedBookmarkService.this, "Failed to bookmark question", Toast.LENGTH_SHORT).show();
            }

            // Nothing is done for this outcome.
            @Override
            public void onSpecialSuccess(String key) {

            }
        });
    }
    /**
     * Removal counterpart of bookmarkQuestion: the token is re-read on each entry, and the same
     * retry follows a token refresh.
     */
    private synchronized void removeBookmarkQuestion(final String profileId, final Feed feed, final int positionInList, final int forScreen) {
        Log.d("feedVoting", "handleActionQuestionBookmark: false");
        String accessToken = TokenSecurityUtility.getAccessToken(FeedBookmarkService.this);
        String FEED_UNFOLLOW_QUESTION = getString(R.string.FEED_REMOVE_BOOKMARK_QUESTION);
        ServerInterface.doServerCall(FeedBookmarkService.this, Eckovation.getFeedServer().removeBookmarkQuestion(FEED_UNFOLLOW_QUESTION, accessToken, profileId, feed.getNotificationGroupId(), feed.getId()), new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                // On success the first flag is false, since the question is no longer bookmarked.
                EventBus.getDefault().post(new FeedBookmarkEvent(false, true, feed, positionInList, forScreen));
                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getApplicationContext());
                notificationManagerCompat.cancel(feed.getId().hashCode());
                Eckovation.setExpandedNotificationStyle(feed.getId(),null);
                Eckovation.removeExpandedNotificationStyle(feed.getId());
                if(Eckovation.getExpandedNotificationStyles().size()==0){
                    // no expanded notifications left, so drop the aggregate one too
                    NotificationManagerCompat.from(getApplicationContext()).cancel(353148800);
                }

            }

            @Override
            public void onTokenRefreshed() {
                removeBookmarkQuestion(profileId, feed,positionInList,forScreen);
            }

            // On failure the event carries true, the opposite of the success flag. The toast
            // appears only for requests made without a source screen.
            @Override
            public void onGenericFailure(GenericException e) {
                EventBus.getDefault().post(new FeedBookmarkEvent(true, feed, e, positionInList, forScreen));
                if (forScreen == EXTRA_SCREEN_NO_SCREEN) {
                    Toast.makeText(FeedBookmarkService.this, "Failed to remove question from bookmark", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                EventBus.getDefault().post(new FeedBookmarkEvent(true, feed, e, positionInList, forScreen));
                if (forScreen == EXTRA_SCREEN_NO_SCREEN) {
                    Toast.makeText(FeedBookmarkService.this, "Failed to remove question from bookmark", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNoNetworkFound() {
                Exception e = new Exception(getString(R.string.no_internet_found_longer));
                EventBus.getDefault().post(new FeedBookmarkEvent(true, feed, e, positionInList, forScreen));
                if (forScreen == EXTRA_SCREEN_NO_SCREEN) {
                    Toast.makeText(FeedBookmarkService.this, "Failed to remove question from bookmark", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSpecialSuccess(String key) {

            }
        });
    }
}
