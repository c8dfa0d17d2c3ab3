/*
 * Logs socket traffic to the debug log and tags each entry with the current socket's id. The
 * transport methods take a raw intercepted payload, cast it to a map and serialize it to JSON with
 * Gson, while the event methods log a plain event string.
 */
package com.jalvaro.utility.Interceptors;

import com.google.gson.Gson;
import com.jalvaro.helper.SocketHelper;
import com.jalvaro.utility.CustomLog;

import java.util.Map;

public class SocketInterceptor
{
    private static final String TAG = "SocketInterceptor";

    public static void logSentSocketTransport(Object intercepted){
        // The payload must be a Map, or the cast throws ClassCastException.
        Map<String, Object> sentMessage = (Map<String, Object>) intercepted;
        String socketId = getSocketId();
        // Payload logs use the tag "SocketInterceptorTransport", which keeps them apart from event
        // logs under the plain tag.
        CustomLog.getInstance().d(TAG + "Transport", "Sent : " + socketId + " : " + new Gson().toJson(sentMessage));
    }

    public static void logReceivedSocketTransport(Object intercepted){
        Map<String, Object> sentMessage = (Map<String, Object>) intercepted;
        String socketId = getSocketId();
        CustomLog.getInstance().d(TAG + "Transport", "Received : " + socketId + " :" + new Gson().toJson(sentMessage));
    }

    public static void logEventReceived(String event){
        String socketId = getSocketId();
        CustomLog.getInstance().d(TAG, "Received : " + socketId + " :" + event);
    }

    public static void logEventSent(String event){
        String socketId = getSocketId();
        CustomLog.getInstance().d(TAG, "Sent : " + socketId + " :" + event);
    }


    /**
     * Returns the literal text "null" when the helper, its socket or the socket id is absent, and
     * a NullPointerException during the lookup is swallowed with the same result.
     */
    private static String getSocketId(){
        String socketId = "null";
        try {
            if (SocketHelper.getInstance() == null) {
                return "null";
            }
            if (SocketHelper.getInstance().getSocket() == null) {
                return "null";
            }
            if (SocketHelper.getInstance().getSocket().id() == null) {
                return "null";
            }
            socketId = SocketHelper.getInstance().getSocket().id();
        }
        catch (NullPointerException n){

        }
        return socketId;
    }
}
