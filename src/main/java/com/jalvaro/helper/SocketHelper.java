/*
 * Owns the single socket.io connection to the chat server and the state around it.
 * connectOrReConnectSocket decides whether to connect and sets an in-progress flag. connect builds
 * a socket whose URL carries the account id, access token, account hash and handshake time, binds
 * every listener and starts connecting. When the socket connects, onConnect calls sendInitialize,
 * which emits "init" with the same handshake time. The server's ack clears the flag and resends
 * unsent messages. Error and timeout listeners also clear the flag, and a connection later than
 * the delay limit after the flag was last set clears it too.
 */
package com.jalvaro.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.contract.GroupMessageContract;
import com.jalvaro.contract.MediaUploadContract;
import com.jalvaro.jobs.UploadAndSendSingleImageOrAudioJob;
import com.jalvaro.model.GroupChat;
import com.jalvaro.model.SharedPref;
import com.jalvaro.sockethandlers.AdminSeenHandler;
import com.jalvaro.sockethandlers.ExtraEventHandler;
import com.jalvaro.sockethandlers.GroupMessageHandler;
import com.jalvaro.sockethandlers.PluginEventHandler;
import com.jalvaro.sockethandlers.ProfileEventHandlers;
import com.jalvaro.tokenSecurity.GCMAndAIDLinker;
import com.jalvaro.tokenSecurity.GenericGetTokenUtility;
import com.jalvaro.tokenSecurity.OnSuccessfulMethodListener;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.CustomLog;
import com.jalvaro.utility.Interceptors.SocketInterceptor;
import com.jalvaro.utility.MyActivityLifecycleCallbacks;
import com.jalvaro.utility.SHA512Helper;
import com.path.android.jobqueue.CancelResult;
import com.path.android.jobqueue.TagConstraint;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.Transport;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketHelper {
    /**
     * Stays null until setUp runs, so getInstance returns null before that.
     */
    private static SocketHelper ourInstance;
    static final String TAG = SocketHelper.class.getSimpleName();
    /**
     * Taken from the application instance when the class loads, so that instance must already
     * exist at that point.
     */
    private static Context mContext = Eckovation.getInstance().getApplicationContext();
    /**
     * Handler on the main thread; disconnectAfterCountdown only removes mRunnable from it.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());
    final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };
    /**
     * One options object is reused for every connect and changed in place each time.
     */
    private IO.Options options = new IO.Options();
    private Socket mSocket = null;
    /**
     * True from connectOrReConnectSocket until the init ack, an error, a timeout, or a failure in
     * sendInitialize. Only the synchronized getter and setter below touch it.
     */
    private Boolean isSocketConnectAlreadyInProgress = false;
    /**
     * Stamped on every set and on a deadlock reset, and read against the configured delay limit; 0
     * means no attempt yet, so no reset happens.
     */
    private long mLastTimeWeTriedConnectingSocket = 0;
    /**
     * Set just before the URL is built and sent again as "utm" in the init payload, so both carry
     * the same millisecond value.
     */
    private Long mUserTimeAtHandshake = 0L;

    private SocketHelper() {
        CustomLog.getInstance().v(TAG, "I am a unique instance!");
    }

    /**
     * Each call replaces the instance, dropping any socket held by the old one.
     */
    public static void setUp() {
        CustomLog.getInstance().d(TAG, CustomLog.getStackTraceString(new Exception()));
        ourInstance = new SocketHelper();
    }

    public static SocketHelper getInstance() {
        return (ourInstance);
    }

    public Boolean isAlreadyConnected() {
        return (mSocket != null && mSocket.connected());
    }

    private void setUserTimeAtHandshake(long userTimeAtHandshake) {
        mUserTimeAtHandshake = userTimeAtHandshake;
    }

    private Long getUserTimeAtHandshake() {
        return (mUserTimeAtHandshake);
    }

    /**
     * Reports the in-progress flag, but first clears it when the last stamp is at least the
     * configured delay old. For example, with a limit of 30000 ms, a stamp of 1000 and a current
     * time of 31000, the difference is 30000, so the flag resets and the stamp becomes 31000. A
     * stuck attempt therefore cannot block new non-forced connects forever.
     */
    private synchronized Boolean getOrSetIsConnectRequestInProgress() {
        CustomLog.getInstance().d(TAG, "Getting isSocketConnectAlreadyInProgress = " + isSocketConnectAlreadyInProgress);
        long aMillis = System.currentTimeMillis();
        if (mLastTimeWeTriedConnectingSocket != 0
                &&
                (aMillis - mLastTimeWeTriedConnectingSocket)
                        >= mContext.getResources().getInteger(R.integer.MAX_LENGTH_RECONNECT_DELAY_TO_AVOID_DEADLOCK_IN_MS)
        ) {
            CustomLog.getInstance().d(TAG, "Exceeded connect deadlock period. Setting isSocketConnectAlreadyInProgress = false");
            mLastTimeWeTriedConnectingSocket = aMillis;
            isSocketConnectAlreadyInProgress = false;
        }
        return (isSocketConnectAlreadyInProgress);
    }

    private synchronized void setIsConnectRequestInProgress(Boolean isSocketConnectRequested) {
        CustomLog.getInstance().d(TAG, "Setting isSocketConnectAlreadyInProgress = " + isSocketConnectRequested);
        mLastTimeWeTriedConnectingSocket = System.currentTimeMillis();
        isSocketConnectAlreadyInProgress = isSocketConnectRequested;
    }

    /**
     * Builds a fresh socket and starts connecting. It is called only from
     * connectOrReConnectSocket, after the flag is set.
     */
    private synchronized void connect(String phone) {
        CustomLog.getInstance().d(TAG, CustomLog.getStackTraceString(new Exception()));
        try {
            String chatServerProtocol = mContext.getResources().getString(R.string.CHAT_SERVER_PROTOCOL);
            String chatServerHost = mContext.getResources().getString(R.string.CHAT_SERVER_HOST);
            String chatServerPort = mContext.getResources().getString(R.string.CHAT_HOST_PORT);
            // SHA-512 of the stored account id, sent as the "ah" query value.
            String ownerHash = SHA512Helper.sha512Generator(SharedPref.getAccountId(mContext));
            String token = TokenSecurityUtility.getAccessToken(mContext);
            // A missing token is sent as an empty value, giving "...&tokn=&ah=..." in the URL.
            if (token == null) {
                token = "";
            }
            CustomLog.getInstance().d("TOkenInCOnnect", token.isEmpty() ? "empty" : "present");

            options.multiplex = true;
            options.secure = false;
            SocketSSL.set(options);
            // Stamped before the URL is formatted so "utm" in the URL matches the later init
            // payload.
            setUserTimeAtHandshake(System.currentTimeMillis());
            // The old socket loses its listeners and is closed before the field is replaced, so
            // its events can no longer reach the shared handlers.
            if (mSocket != null) {
                unbindSocket();
                mSocket.close();
            }
            mSocket = IO.socket(
                    String.format("%s://%s:%s?aid=%s&tokn=%s&ah=%s&utm=%s",
                            chatServerProtocol,
                            chatServerHost,
                            chatServerPort,
                            phone,
                            token,
                            ownerHash,
                            getUserTimeAtHandshake().toString()
                    ),
                    options
            );
            // The resource holds seconds; a value of 20 gives a 20000 ms timeout.
            mSocket.io().timeout(mContext.getResources().getInteger(R.integer.socket_timeout) * /*milliseconds per second*/1000);
            unbindSocket();
            bindSocket();
            // Listeners are bound before connect so the connect event reaches onConnect and
            // triggers init.
            mSocket.connect();

        } catch (URISyntaxException e) {
        }
    }

    /**
     * Without force, it skips when already connected or when an attempt is in progress, as
     * reported after the deadlock check. With force, it always disconnects a live socket and
     * rebuilds it. It does nothing when no account id is stored.
     */
    public synchronized void connectOrReConnectSocket(Boolean forceConnectRequest) {
        String phone = SharedPref.getAccountId(mContext);
        if(phone==null)return;
        // The first condition short-circuits, so the deadlock check below runs only when the skip
        // here does not apply.
        if (mSocket != null && mSocket.connected() && forceConnectRequest.equals(false)) {
            CustomLog.getInstance().v(TAG, "Socket already connected and force was false! Skipping!");
            return;
        }
        if (getOrSetIsConnectRequestInProgress() && forceConnectRequest.equals(false)) {
            CustomLog.getInstance().v(TAG, "Socket connecting request already in progress!");
            return;
        }
        CustomLog.getInstance().v(TAG, "Going to try to connect to Socket server!");
        if (mSocket != null && mSocket.connected()) {
            mSocket.disconnect();
        }
        // Set before connect so a second non-forced call during the handshake returns early.
        setIsConnectRequestInProgress(true);
        connect(phone);
    }

    /**
     * Does nothing on API 14 and later while the app is in the foreground. Otherwise it
     * disconnects, unbinds and closes only when GCMAndAIDLinker allows it. mSocket keeps its
     * reference, so a later connect unbinds and closes it again.
     */
    public synchronized void destroy() {
        if (mSocket == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && isAppInForeground()) {
            CustomLog.getInstance().v(TAG, "App in foreground not shutting down socket! Queuing another disconnect countdown!");
        }else if(GCMAndAIDLinker.canDisconnectSocket(mContext)){
            mSocket.disconnect();
            unbindSocket();
            mSocket.close();


            CustomLog.getInstance().v("Destroy Tag","Destroying because GCM and AID Linked");
            CustomLog.getInstance().v(TAG, "Socket Destroyed!");
        }
    }

    private boolean isAppInForeground() {
        return MyActivityLifecycleCallbacks.isApplicationInForeground();
    }

    /**
     * Removes only pending posts of mRunnable from the main-thread handler.
     */
    public void disconnectAfterCountdown() {
        mHandler.removeCallbacks(mRunnable);
    }

    public Socket getSocket() {
        return (mSocket);
    }

/* ---------------------------------------Socket Listeners ----------------------------------------*/

    public Emitter.Listener onPong = new Emitter.Listener() {
        // The ping, pong, reconnect-family, message, connecting and disconnect listeners only log
        // through SocketInterceptor and leave the in-progress flag as it is.
        @Override
        public void call(Object... args) {
            SocketInterceptor.logEventReceived("pong");
        }
    };

    public Emitter.Listener onPing = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            SocketInterceptor.logEventReceived("ping");
        }
    };

    public Emitter.Listener onReconnecting = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            SocketInterceptor.logEventReceived("reconnecting");
        }
    };

    public Emitter.Listener onReconnectAttempt = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            SocketInterceptor.logEventReceived("reconnect_attempt");
        }
    };

    public Emitter.Listener onReconnectFailed = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            SocketInterceptor.logEventReceived("reconnect_failed");
        }
    };

    public Emitter.Listener onReconnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            SocketInterceptor.logEventReceived("reconnect_error");
        }
    };

    public Emitter.Listener onReconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            SocketInterceptor.logEventReceived("reconnect");
        }
    };

    public Emitter.Listener onMessage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            SocketInterceptor.logEventReceived("message");
        }
    };

    public Emitter.Listener onError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Assumes args[0] is present; any exception after the first two log calls is caught
            // below.
            SocketInterceptor.logEventReceived("error");
            CustomLog.getInstance().v(TAG, "There was a connection error");
            CustomLog.getInstance().d(TAG + "Args0", args[0].toString());
            try {
                // Only the exact text "Expired Token" triggers a token refresh. Its success
                // callback asks for a non-forced reconnect, which is still subject to the
                // connected and in-progress checks.
                if (args[0].toString().contentEquals("Expired Token")) {
                    GenericGetTokenUtility.getAccessTokenForService(new OnSuccessfulMethodListener() {
                        @Override
                        public void run() {
                            SocketHelper.this.connectOrReConnectSocket(false);
                        }
                    }, mContext);
                }
                // Clears the flag for every error, so a later non-forced connect is not held back
                // by this attempt.
                SocketHelper.getInstance().setIsConnectRequestInProgress(false);
            } catch (StackOverflowError e) {
                CustomLog.getInstance().d(TAG, "Caught a stack overflow error! in onImagePickerError");
            } catch (Exception e) {
                CustomLog.getInstance().d(TAG, "Caught a general error! in onImagePickerError");
            }

        }
    };

    public Emitter.Listener onConnecting = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            SocketInterceptor.logEventReceived("connecting");
        }
    };

    public Emitter.Listener onTransportHandler = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // The manager emits its transport before each connection; hooking its header events
            // logs the HTTP headers that are sent and received.
            Transport transport = (Transport) args[0];
            transport.on(Transport.EVENT_REQUEST_HEADERS, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    SocketInterceptor.logSentSocketTransport(args[0]);
                }
            });
            transport.on(Transport.EVENT_RESPONSE_HEADERS, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    SocketInterceptor.logReceivedSocketTransport(args[0]);
                }
            });
        }
    };

    public Emitter.Listener onConnect = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            CustomLog.getInstance().v(TAG, "We have successfully connected to the socket server.");
            // init is sent only after a successful connect; sendInitialize clears the flag itself
            // if the socket is not connected by then.
            sendInitialize();

        }
    };


    public Emitter.Listener onDisconnect = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            SocketInterceptor.logEventReceived("disconnect");
        }
    };


    public Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // Same handling as onError: refresh on an expired token, then clear the flag.
            SocketInterceptor.logEventReceived("connect_error");
            CustomLog.getInstance().v(TAG, "There was a connection error");
            CustomLog.getInstance().v(TAG + "Args0", args[0].toString());

            try {
                if (args[0].toString().contentEquals("Expired Token")) {
                    GenericGetTokenUtility.getAccessTokenForService(new OnSuccessfulMethodListener() {
                        @Override
                        public void run() {
                            SocketHelper.this.connectOrReConnectSocket(false);
                        }
                    }, mContext);
                }
                SocketHelper.getInstance().setIsConnectRequestInProgress(false);
            } catch (StackOverflowError e) {
                CustomLog.getInstance().d(TAG, "Caught a stack overflow error! in onConnectError");
            } catch (Exception e) {
                CustomLog.getInstance().d(TAG, "Caught a generic error! in onConnectError");
            }
        }
    };


    public Emitter.Listener onConnectTimeout = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            CustomLog.getInstance().d(TAG, "There was a connection timeout");
            SocketInterceptor.logEventReceived("connect_timeout");
            // A timeout ends the attempt, so the flag is cleared to let the next non-forced call
            // try again.
            SocketHelper.getInstance().setIsConnectRequestInProgress(false);
        }
    };


    /**
     * off must receive the same listener instances that bindSocket passed to on. The handler
     * fields are fixed objects, so each call removes exactly what bindSocket added.
     */
    private synchronized void unbindSocket() {
        if (mSocket == null) return;
        mSocket.off(SocketEvents.EXTRA, ExtraEventHandler.onExtraEvent);
        mSocket.off(SocketEvents.GROUP_MESSAGE, GroupMessageHandler.onGroupMessage);
        mSocket.off(SocketEvents.GROUP_MESSAGE_PLUGIN, PluginEventHandler.onPluginActivationEvent);
        mSocket.off(SocketEvents.ADMIN_SEEN, AdminSeenHandler.onAdminSeen);
        mSocket.off(SocketEvents.PROFILE_CREATE, ProfileEventHandlers.onProfileCreate);
        mSocket.off(SocketEvents.PROFILE_DELETE, ProfileEventHandlers.onProfileDelete);
        mSocket.off(SocketEvents.PROFILE_NAME_EDIT, ProfileEventHandlers.onProfileNameEdit);
        mSocket.off(SocketEvents.PROFILE_PIC_EDIT, ProfileEventHandlers.onProfilePicEdit);
        mSocket.off(SocketEvents.PROFILE_PIC_REM, ProfileEventHandlers.onProfilePicRemove);
        // The transport listener lives on the Manager returned by io(), not on the socket, so it
        // is removed there.
        mSocket.io().off(Manager.EVENT_TRANSPORT, onTransportHandler);
        mSocket.off(Socket.EVENT_CONNECT, onConnect);
        mSocket.off(Socket.EVENT_CONNECTING, onConnecting);
        mSocket.off(Socket.EVENT_DISCONNECT, onDisconnect);
        mSocket.off(Socket.EVENT_ERROR, onError);
        mSocket.off(Socket.EVENT_MESSAGE, onMessage);
        mSocket.off(Socket.EVENT_CONNECT_ERROR, onConnectError);
        mSocket.off(Socket.EVENT_CONNECT_TIMEOUT, onConnectTimeout);
        mSocket.off(Socket.EVENT_RECONNECT, onReconnect);
        mSocket.off(Socket.EVENT_RECONNECT_ERROR, onReconnectError);
        mSocket.off(Socket.EVENT_RECONNECT_FAILED, onReconnectFailed);
        mSocket.off(Socket.EVENT_RECONNECT_ATTEMPT, onReconnectAttempt);
        mSocket.off(Socket.EVENT_RECONNECTING, onReconnecting);
        mSocket.off(Socket.EVENT_RECONNECT_ATTEMPT, onReconnectAttempt);
        mSocket.off(Socket.EVENT_RECONNECTING, onReconnecting);
        mSocket.off(Socket.EVENT_PING, onPing);
        mSocket.off(Socket.EVENT_PONG, onPong);
    }

    /**
     * Requires mSocket to be non-null; connect assigns it just before calling this.
     */
    private synchronized void bindSocket() {
        mSocket.on(SocketEvents.EXTRA, ExtraEventHandler.onExtraEvent);
        mSocket.on(SocketEvents.GROUP_MESSAGE, GroupMessageHandler.onGroupMessage);
        mSocket.on(SocketEvents.GROUP_MESSAGE_PLUGIN, PluginEventHandler.onPluginActivationEvent);
        mSocket.on(SocketEvents.ADMIN_SEEN, AdminSeenHandler.onAdminSeen);
        mSocket.on(SocketEvents.PROFILE_CREATE, ProfileEventHandlers.onProfileCreate);
        mSocket.on(SocketEvents.PROFILE_DELETE, ProfileEventHandlers.onProfileDelete);
        mSocket.on(SocketEvents.PROFILE_NAME_EDIT, ProfileEventHandlers.onProfileNameEdit);
        mSocket.on(SocketEvents.PROFILE_PIC_EDIT, ProfileEventHandlers.onProfilePicEdit);
        mSocket.on(SocketEvents.PROFILE_PIC_REM, ProfileEventHandlers.onProfilePicRemove);
        mSocket.io().on(Manager.EVENT_TRANSPORT, onTransportHandler);
        mSocket.on(Socket.EVENT_CONNECT, onConnect);
        mSocket.on(Socket.EVENT_CONNECTING, onConnecting);
        mSocket.on(Socket.EVENT_DISCONNECT, onDisconnect);
        mSocket.on(Socket.EVENT_ERROR, onError);
        mSocket.on(Socket.EVENT_MESSAGE, onMessage);
        mSocket.on(Socket.EVENT_CONNECT_ERROR, onConnectError);
        mSocket.on(Socket.EVENT_CONNECT_TIMEOUT, onConnectTimeout);
        mSocket.on(Socket.EVENT_RECONNECT, onReconnect);
        mSocket.on(Socket.EVENT_RECONNECT_ERROR, onReconnectError);
        mSocket.on(Socket.EVENT_RECONNECT_FAILED, onReconnectFailed);
        mSocket.on(Socket.EVENT_RECONNECT_ATTEMPT, onReconnectAttempt);
        mSocket.on(Socket.EVENT_RECONNECTING, onReconnecting);
        mSocket.on(Socket.EVENT_RECONNECT_ATTEMPT, onReconnectAttempt);
        mSocket.on(Socket.EVENT_RECONNECTING, onReconnecting);
        mSocket.on(Socket.EVENT_PING, onPing);
        mSocket.on(Socket.EVENT_PONG, onPong);
    }


    /**
     * Sends "init" with the account id, client code "A", app version and handshake time. It
     * returns early and clears the flag when the socket is not connected or no account id is
     * stored. Every failure path clears the flag too, so it never stays set because of this
     * method.
     */
    public static void sendInitialize() {
        CustomLog.getInstance().d(TAG, "Sending init");
        if (!getInstance().isAlreadyConnected()) {
            getInstance().setIsConnectRequestInProgress(false);
            return;
        }
        String accountId = SharedPref.getAccountId(mContext);
        if(accountId==null){
            getInstance().setIsConnectRequestInProgress(false);
            return;
        }
        JSONObject initJobj = new JSONObject();

        try {
            initJobj.put("aid", accountId);
            initJobj.put("cl", "A");
            initJobj.put("ver", Eckovation.getVersionName());
            initJobj.put("utm", getInstance().getUserTimeAtHandshake());
            // The ack arrives on the socket's thread and both clears the flag and resends pending
            // messages. Unsent messages are therefore retried only after the server has accepted
            // init.
            getInstance().getSocket().emit("init", initJobj, new Ack() {
                @Override
                public void call(Object... args) {
                    SocketInterceptor.logEventSent("init");
                    CustomLog.getInstance().d(TAG, "Hey, I got a callback from the server for the initialize event");
                    SocketHelper.getInstance().setIsConnectRequestInProgress(false);
                    SocketHelper.sendNotSentMessages();
                }
            });

        } catch (JSONException e) {
            CustomLog.getInstance().e(TAG, initJobj.toString());
            CustomLog.getInstance().e(TAG, "error", e);
            getInstance().setIsConnectRequestInProgress(false);
        } catch (Exception e) {
            CustomLog.getInstance().e(TAG, "error", e);
            getInstance().setIsConnectRequestInProgress(false);
        }
        return;
    }

    // Resends pending messages, or marks them failed once they are too old
    private static void sendNotSentMessages() {
        // Uses the writable database both for reading and for the status updates below, including
        // those made later in job-cancel callbacks.
        SQLiteDatabase myDataBase = MessageDbHelper.getInstance().getMyWritableDataBase();
        GroupChat[] groupChatLists = GroupMessageContract.readNotSentMessages(myDataBase);
        Boolean isResend = false;
        for (int i = 0; i < groupChatLists.length; i++) {
            // Content type 1 is resent directly unless it is more than a day old. For example, a
            // message 25 hours old exceeds 86400000 ms and gets sent status -1.
            if( groupChatLists[i].getMessageContentType() == 1){
                if( System.currentTimeMillis() - groupChatLists[i].getMessageTime() > DateUtils.DAY_IN_MILLIS){
                    GroupMessageContract.updateMessageSentStatus(myDataBase,groupChatLists[i].getId(), -1);
                }else {
                    GroupMessageHandler.sendGroupMessage(groupChatLists[i],isResend,null);
                }
            }else {
                GroupChat finalTempMessage = groupChatLists[i];
                // Other content types are handled only while their sent status is 0; any other
                // status is left unchanged.
                if(groupChatLists[i].getSentStatus()==0) {
                    int state = MediaUploadContract.fetchStateValue(myDataBase,
                            finalTempMessage.getId());
                    // Upload state 3 means the message is sent now. Any other state waits for the
                    // age check below.
                    if(state== 3) {
                        GroupMessageHandler.sendGroupMessage(groupChatLists[i],isResend,isResend);
                    }else{
                        // After an hour, the message's upload job is cancelled by its job id. The
                        // message is marked -1 only if nothing was cancelled, that is, when no job
                        // was still queued for it.
                        if( System.currentTimeMillis() - groupChatLists[i].getMessageTime() > DateUtils.HOUR_IN_MILLIS){
                            // Copied into a local variable so the anonymous callback can capture
                            // the index, since the loop variable itself changes.
                            int finalI = i;
                            Eckovation.getInstance().getJobManager().cancelJobsInBackground(new CancelResult.AsyncCancelCallback() {
                                @Override
                                public void onCancelled(CancelResult cancelResult) {
                                    // Runs after the loop has moved on, so it reads the message
                                    // through the captured array and index.
                                    if(cancelResult.getCancelledJobs().size()==0){
                                        GroupMessageContract.updateMessageSentStatus(myDataBase,groupChatLists[finalI].getId(), -1);

                                    }
                                }
                            }, TagConstraint.ANY, UploadAndSendSingleImageOrAudioJob.getJobId(groupChatLists[i]));
                        }
                    }
                }
            }
        }
    }

}
