/*
 * Handles a socket event that reports how many times a message has been seen. It reads the message
 * id and count from the payload and compares them with the count already stored locally. It writes
 * the new count only if it is not lower, and announces a successful single-row update on the
 * EventBus. The same payload is then echoed back as ad_seen_ack whether or not the count was
 * applied, but a parse or other error before the emit skips the acknowledgement.
 */
package com.jalvaro.sockethandlers;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jalvaro.contract.GroupMessageContract;
import com.jalvaro.eventbus.MessageViewCountUpdatedEvent;
import com.jalvaro.helper.MessageDbHelper;
import com.jalvaro.helper.SocketHelper;
import com.jalvaro.utility.Interceptors.SocketInterceptor;

import de.greenrobot.event.EventBus;

import io.socket.client.Ack;
import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

public class AdminSeenHandler {
    static final String TAG = AdminSeenHandler.class.getSimpleName();

    /**
     * Expects args[0] to be a JSONObject with a string "mid" and an integer "count"; a missing key
     * throws JSONException, which is only logged.
     */
    public static Emitter.Listener onAdminSeen = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            SocketInterceptor.logEventReceived("onAdminSeen");
            SQLiteDatabase db = MessageDbHelper.getInstance().getMyReadableDataBase();
            try {
                final JSONObject json = (JSONObject) args[0];
                String mid = json.getString("mid");
                Integer newCount = json.getInt("count");
                Integer localCount;
                localCount = GroupMessageContract.fetchMessageViewCount(db, mid);
                Log.v(TAG, "This is the count for mid : " + mid + ", count : " + newCount);
                // Counts only move forward: with 5 stored and 3 received nothing is written, while
                // 5 stored and 5 received rewrites the row and posts the event again.
                if (localCount > newCount) {
                    Log.v(TAG, "The previous count for this message was more than what I just got now!");
                } else {
                    // Exactly one row must change; a result of zero, for example an unknown mid,
                    // counts as a failure and no event is posted.
                    if (GroupMessageContract.updateMessageViewCount(db, mid, newCount) == 1) {
                        Log.v(TAG, "Updated the view count to " + newCount.toString());
                        EventBus.getDefault().post(new MessageViewCountUpdatedEvent(mid, newCount));
                    } else {
                        Log.e(TAG, "There was an error in updating the message view count in the message table");
                    }
                }

                // send ack
                SocketHelper.getInstance().getSocket().emit("ad_seen_ack", json, new Ack() {
                    @Override
                    public void call(Object... args) {
                        // Runs when the server answers the acknowledgement and only logs.
                        SocketInterceptor.logEventSent("ad_seen_ack");
                        Log.v("TAG", "I got a callback for the acknowledgement I sent to the server, for admin seen");
                    }
                });
            } catch (JSONException e) {
                Log.e(TAG, "There was an error parsing the admin seen event");
            } catch (Exception e) {
                Log.e(TAG, "error", e);
            }
        }
    };
}
