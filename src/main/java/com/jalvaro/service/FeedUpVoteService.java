/*
 * Sends question and answer vote requests to the feed server from an IntentService worker.
 * Questions arrive under ACTION_UPVOTE from startActionUpVote or buildActionUpVoteIntent, and
 * answers under ACTION_UPVOTE_ANSWER from buildAnswerActionUpVoteIntent. onHandleIntent unpacks
 * the extras and passes them to a per-kind handler that picks the up or down call. Question calls
 * post a FeedVoteEvent with the feed, list position and source screen; answer calls post no event
 * and only toast. Each success path cancels the notification keyed by the voted item's id hash and
 * drops that id from the app-wide expanded-notification styles.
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
import com.jalvaro.eventbus.FeedVoteEvent;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.feed.Feed;
import com.jalvaro.model.feed.FeedAnswer;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;

import de.greenrobot.event.EventBus;

import retrofit2.Response;

public class FeedUpVoteService extends IntentService {
    /**
     * Question votes, which also take a list position, source screen and group id.
     */
    private static final String ACTION_UPVOTE = "com.jalvaro.service.action.UPVOTE";
    /**
     * Answer votes; their intents carry the answer alongside the feed but no group id, position or
     * screen.
     */
    private static final String ACTION_UPVOTE_ANSWER = "com.jalvaro.service.action.UPVOTE.ANSWER";

    /**
     * Extra keys written by the builders and read in onHandleIntent; the answer extra is set only
     * for ACTION_UPVOTE_ANSWER.
     */
    private static final String EXTRA_FEED = "com.jalvaro.service.extra.feed";
    private static final String EXTRA_ANSWER = "com.jalvaro.service.extra.feed.answer";
    private static final String EXTRA_DO_UPVOTE = "com.jalvaro.service.extra.doupvote";
    private static final String EXTRA_PROFILE_ID = "com.jalvaro.service.extra.profileId";
    private static final String EXTRA_GROUP_ID = "com.jalvaro.service.extra.groupId";
    private static final String EXTRA_SCREEN_FROM = "com.jalvaro.service.extra.screen.from";

    /**
     * Default list position when the extra is absent, as in every PendingIntent built here.
     */
    public static final int EXTRA_POSITION_INVALID = -100;
    private static final String EXTRA_LIST_POSITION = "com.jalvaro.service.extra.position";
    /**
     * Default source screen: it turns on the question progress toasts and the downvote failure
     * toasts.
     */
    public static final int EXTRA_SCREEN_NO_SCREEN = -99;
    /**
     * Screen codes callers may pass; this class only forwards them in events and never compares
     * against them.
     */
    public static final int EXTRA_SCREEN_LIST = 456;
    public static final int EXTRA_SCREEN_BOOKMARK = 457;


    /**
     * The constructor string only labels the worker thread that runs onHandleIntent, one intent at
     * a time.
     */
    public FeedUpVoteService() {
        super("FeedUpVoteService");
    }

    /**
     * Starts an in-app question vote: doUpvote false requests a downvote, and requestFrom becomes
     * the event's screen code.
     */
    public static void startActionUpVote(Context context, String profileId, String notificationGroupId, Feed feed, int positionInList, int requestFrom, boolean doUpvote) {
        Intent intent = new Intent(context, FeedUpVoteService.class);
        intent.setAction(ACTION_UPVOTE);
        intent.putExtra(EXTRA_FEED, feed);
        intent.putExtra(EXTRA_DO_UPVOTE, doUpvote);
        intent.putExtra(EXTRA_PROFILE_ID, profileId);
        intent.putExtra(EXTRA_GROUP_ID, notificationGroupId);
        intent.putExtra(EXTRA_LIST_POSITION, positionInList);
        intent.putExtra(EXTRA_SCREEN_FROM, requestFrom);
        context.startService(intent);
    }

    /**
     * PendingIntent for a question vote made outside a list, so position and screen fall back to
     * -100 and -99. Its request code is the feed id's hash, which the success path also cancels as
     * a notification id. With FLAG_CANCEL_CURRENT, building one per flag for the same feed leaves
     * only the last one usable.
     */
    public static PendingIntent buildActionUpVoteIntent(Context context, String profileId, Feed feed, boolean doUpVote) {
        Intent intent = new Intent(context, FeedUpVoteService.class);
        intent.setAction(ACTION_UPVOTE);
        intent.putExtra(EXTRA_FEED, feed);
        intent.putExtra(EXTRA_DO_UPVOTE, doUpVote);
        intent.putExtra(EXTRA_PROFILE_ID, profileId);
        return PendingIntent.getService(context, feed.getId().hashCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Same as above for an answer, keyed by the answer id's hash, which is also the id its success
     * path cancels.
     */
    public static PendingIntent buildAnswerActionUpVoteIntent(Context context, String profileId, Feed feed, FeedAnswer feedAnswer, boolean doUpVote) {
        Intent intent = new Intent(context, FeedUpVoteService.class);
        intent.setAction(ACTION_UPVOTE_ANSWER);
        intent.putExtra(EXTRA_FEED, feed);
        intent.putExtra(EXTRA_ANSWER, feedAnswer);
        intent.putExtra(EXTRA_DO_UPVOTE, doUpVote);
        intent.putExtra(EXTRA_PROFILE_ID, profileId);
        return PendingIntent.getService(context, feedAnswer.getId().hashCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Question intents get group id, position and screen applied; answer intents read only the
     * feed, answer, flag and profile id. A missing flag reads as false, which means a downvote.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_UPVOTE.equals(action)) {
                Feed feed = intent.getParcelableExtra(EXTRA_FEED);

                boolean doUpVote = intent.getBooleanExtra(EXTRA_DO_UPVOTE, false);
                String profileId = intent.getStringExtra(EXTRA_PROFILE_ID);
                String notificationGroupId = intent.getStringExtra(EXTRA_GROUP_ID);
                int positionInList = intent.getIntExtra(EXTRA_LIST_POSITION, EXTRA_POSITION_INVALID);
                int forScreen = intent.getIntExtra(EXTRA_SCREEN_FROM, EXTRA_SCREEN_NO_SCREEN);
                // The server calls read the group id from the feed, so a non-null extra replaces
                // the parceled one.
                if (notificationGroupId != null) {
                    feed.setNotificationGroupId(notificationGroupId);
                }
                handleActionQuestionUpVote(profileId, feed, positionInList, forScreen, doUpVote);
            } else if (ACTION_UPVOTE_ANSWER.equals(action)) {
                Feed feed = intent.getParcelableExtra(EXTRA_FEED);
                FeedAnswer feedAnswer = intent.getParcelableExtra(EXTRA_ANSWER);
                boolean doUpVote = intent.getBooleanExtra(EXTRA_DO_UPVOTE, false);
                String profileId = intent.getStringExtra(EXTRA_PROFILE_ID);
                handleActionAnswerUpVote(profileId, feed, feedAnswer, doUpVote);
            }
        }
    }

    /**
     * Answer votes always show a progress toast, since they carry no source screen.
     */
    private void handleActionAnswerUpVote(String profileId, Feed feed, FeedAnswer feedAnswer, boolean doUpVote) {
        if (doUpVote) {
            Toast.makeText(this, "Up voting answer", Toast.LENGTH_SHORT).show();
            upVoteAnswer(profileId, feed, feedAnswer);
        } else {
            Toast.makeText(this, "Down voting answer", Toast.LENGTH_SHORT).show();
            downVoteAnswer(profileId, feed, feedAnswer);
        }
    }

    /**
     * The token read here is used only on the downvote path, which takes it as an argument;
     * upVoteQuestion reads its own.
     */
    private void handleActionQuestionUpVote(String profileId, Feed feed, int positionInList, int forScreen, boolean doUpVote) {
        String accessToken = TokenSecurityUtility.getAccessToken(getApplicationContext());
        if (doUpVote) {
            if (forScreen == EXTRA_SCREEN_NO_SCREEN) {
                Toast.makeText(this, "Up voting question", Toast.LENGTH_SHORT).show();
            }
            upVoteQuestion(profileId, feed, positionInList, forScreen);
        } else {
            if (forScreen == EXTRA_SCREEN_NO_SCREEN) {
                Toast.makeText(this, "Down voting question", Toast.LENGTH_SHORT).show();
            }
            downVoteQuestion(profileId, accessToken, feed, positionInList, forScreen);
        }
    }

    /**
     * Synchronized on the service instance. It reads the token on each entry, so the retry in
     * onTokenRefreshed sends the refreshed one.
     */
    private synchronized void upVoteQuestion(final String profileId, final Feed feed, final int positionInList, final int forScreen) {
        Log.d("feedVoting", "handleActionQuestionUpVote: true");
        String accessToken = TokenSecurityUtility.getAccessToken(FeedUpVoteService.this);
        String FEED_FOLLOW_QUESTION = getString(R.string.FEED_FOLLOW_QUESTION);
        ServerInterface.doServerCall(FeedUpVoteService.this, Eckovation.getFeedServer().upVoteQuestion(FEED_FOLLOW_QUESTION, accessToken, profileId, feed.getNotificationGroupId(), feed.getId()), new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                // Success event with true, the upvoted state, echoing position and screen.
                EventBus.getDefault().post(new FeedVoteEvent(true, true, feed, positionInList, forScreen));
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
                // Repeats the request with the same arguments after a token refresh.
                upVoteQuestion(profileId, feed, positionInList, forScreen);
            }

            @Override
            public void onGenericFailure(GenericException e) {
                EventBus.getDefault().post(new FeedVoteEvent(false, feed, e, positionInList, forScreen));
                Toast.makeText(FeedUpVoteService.this, "Failed to upvote question", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                EventBus.getDefault().post(new FeedVoteEvent(false, feed, e, positionInList, forScreen));
                Toast.makeText(FeedUpVoteService.this, "Failed to upvote question", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNoNetworkFound() {
                // This outcome has no exception, so one is built from the no-internet string for
                // subscribers.
                Exception e = new Exception(getString(R.string.no_internet_found_longer));
                EventBus.getDefault().post(new FeedVoteEvent(false, feed, e, positionInList, forScreen));
                Toast.makeText(FeedUpVoteService.this, "Failed to upvote question", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSpecialSuccess(String key) {

            }
        });
    }

    /**
     * Votes on an answer, sending both the feed id and the answer id. It reports only through
     * notification cleanup and toasts, with no event.
     */
    private synchronized void upVoteAnswer(final String profileId, final Feed feed, final FeedAnswer feedAnswer) {

        String accessToken = TokenSecurityUtility.getAccessToken(getApplicationContext());
        String FEED_UPVOTE_ANSWER = getString(R.string.FEED_UPVOTE_ANSWER);
        ServerInterface.doServerCall(FeedUpVoteService.this, Eckovation.getFeedServer().upVoteFeedAnswer(FEED_UPVOTE_ANSWER, accessToken, profileId, feed.getNotificationGroupId(), feed.getId(), feedAnswer.getId()), new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getApplicationContext());
                // Keyed by the answer id's hash, matching buildAnswerActionUpVoteIntent's request
                // code rather than the feed's.
                notificationManagerCompat.cancel(feedAnswer.getId().hashCode());
                Eckovation.setExpandedNotificationStyle(feedAnswer.getId(),null);
                Eckovation.removeExpandedNotificationStyle(feedAnswer.getId());
                if(Eckovation.getExpandedNotificationStyles().size()==0){
                    // no expanded notifications left, so drop the aggregate one too
                    NotificationManagerCompat.from(getApplicationContext()).cancel(353148800);
                }

            }

            @Override
            public void onTokenRefreshed() {
                upVoteAnswer(profileId, feed, feedAnswer);
            }

            @Override
            public void onGenericFailure(GenericException e) {
                Toast.makeText(FeedUpVoteService.this, "Failed to upvote answer", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                Toast.makeText(FeedUpVoteService.this, "Failed to upvote answer", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNoNetworkFound() {
                Toast.makeText(FeedUpVoteService.this, "Failed to upvote answer", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSpecialSuccess(String key) {

            }
        });
    }

    /**
     * Unlike the other calls this takes the token as a parameter, so a retry must read a new one
     * itself before calling back in.
     */
    private synchronized void downVoteQuestion(final String profileId, final String accessToken, final Feed feed, final int positionInList, final int forScreen) {
        Log.d("feedVoting", "handleActionQuestionUpVote: false");
        String FEED_UNFOLLOW_QUESTION = getString(R.string.FEED_UNFOLLOW_QUESTION);
        ServerInterface.doServerCall(FeedUpVoteService.this, Eckovation.getFeedServer().downVoteQuestion(FEED_UNFOLLOW_QUESTION, accessToken, profileId, feed.getNotificationGroupId(), feed.getId()), new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                // Success event with false, the downvoted state.
                EventBus.getDefault().post(new FeedVoteEvent(false, true, feed, positionInList, forScreen));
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
                // Re-reads the token, because reusing the captured parameter would resend the one
                // from before the refresh.
                String accessToken = TokenSecurityUtility.getAccessToken(FeedUpVoteService.this);
                downVoteQuestion(profileId, accessToken, feed, positionInList, forScreen);
            }

            @Override
            public void onGenericFailure(GenericException e) {
                EventBus.getDefault().post(new FeedVoteEvent(true, feed, e, positionInList, forScreen));
                if (forScreen == EXTRA_SCREEN_NO_SCREEN) {
                    Toast.makeText(FeedUpVoteService.this, "Failed to downvote question", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                EventBus.getDefault().post(new FeedVoteEvent(true, feed, e, positionInList, forScreen));
                if (forScreen == EXTRA_SCREEN_NO_SCREEN) {
                    Toast.makeText(FeedUpVoteService.this, "Failed to downvote question", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNoNetworkFound() {
                Exception e = new Exception(getString(R.string.no_internet_found_longer));
                EventBus.getDefault().post(new FeedVoteEvent(true, feed, e, positionInList, forScreen));
                if (forScreen == EXTRA_SCREEN_NO_SCREEN) {
                    Toast.makeText(FeedUpVoteService.this, "Failed to downvote question", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSpecialSuccess(String key) {

            }
        });
    }

    /**
     * Answer downvote, built like upVoteAnswer but against the down endpoint; no event is posted
     * for any outcome.
     */
    private synchronized void downVoteAnswer(final String profileId, final Feed feed, final FeedAnswer feedAnswer) {

        String accessToken = TokenSecurityUtility.getAccessToken(getApplicationContext());
        String FEED_DOWNVOTE_ANSWER = getString(R.string.FEED_DOWNVOTE_ANSWER);
        ServerInterface.doServerCall(FeedUpVoteService.this, Eckovation.getFeedServer().downVoteFeedAnswer(FEED_DOWNVOTE_ANSWER, accessToken, profileId, feed.getNotificationGroupId(), feed.getId(), feedAnswer.getId()), new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getApplicationContext());
                notificationManagerCompat.cancel(feedAnswer.getId().hashCode());
                Eckovation.setExpandedNotificationStyle(feedAnswer.getId(),null);
                Eckovation.removeExpandedNotificationStyle(feedAnswer.getId());
                if(Eckovation.getExpandedNotificationStyles().size()==0){
                    // no expanded notifications left, so drop the aggregate one too
                    NotificationManagerCompat.from(getApplicationContext()).cancel(353148800);
                }

            }

            @Override
            public void onTokenRefreshed() {
                // Retries with the same answer after a token refresh; the token is re-read inside
                // this method.
                downVoteAnswer(profileId, feed, feedAnswer);
            }


            @Override
            public void onGenericFailure(GenericException e) {
                Toast.makeText(FeedUpVoteService.this, "Failed to downvote answer", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                Toast.makeText(FeedUpVoteService.this, "Failed to downvote answer", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNoNetworkFound() {
                Toast.makeText(FeedUpVoteService.this, "Failed to downvote answer", Toast.LENGTH_SHORT).show();
            }

            // Nothing is done for this outcome.
            @Override
            public void onSpecialSuccess(String key) {

            }
        });
    }
}
