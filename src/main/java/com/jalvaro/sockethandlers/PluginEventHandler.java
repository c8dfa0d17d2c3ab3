/*
 * Applies a server-side toggle of a group's plugin. It saves the enabled flag for the group and
 * answers with plg_ack carrying the account id, gid, id and state. If some local profile belongs
 * to the group, that profile's plugin cache is removed and a silent server call is made first, and
 * the ack is emitted only from that call's second callback. Otherwise the ack is emitted at once.
 */
package com.jalvaro.sockethandlers;

import android.content.Context;
import android.util.Log;

import com.jalvaro.Eckovation;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.helper.SocketHelper;
import com.jalvaro.model.Group;
import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;
import com.jalvaro.utility.GenericMethodCallback;
import com.jalvaro.utility.Interceptors.SocketInterceptor;

import io.socket.client.Ack;
import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginEventHandler {
    static final String TAG = AdminSeenHandler.class.getSimpleName();

    public static Emitter.Listener onPluginActivationEvent = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            SocketInterceptor.logEventReceived("onPluginActivationEvent");
            final JSONObject json = (JSONObject) args[0];
            // opt getters never throw on missing keys: gid and id default to "" and state to 0, so
            // a payload of {"gid":"g1"} disables the plugin for g1.
            final String gid = json.optString("gid", "");
            final String id = json.optString("id", "");
            final Integer state = json.optInt("state", 0);
            // Only state 1 means enabled; any other value, including the default 0, disables.
            final Boolean isEnabled = state == 1;

            // The flag is saved before the ack is built, so it persists even if building the ack
            // fails.
            SharedPref.setIsGroupPluginEnabled(Eckovation.getInstance().getApplicationContext(),gid,isEnabled);
            final JSONObject ackObject = new JSONObject();
            try {
                final Context context = Eckovation.getInstance().getApplicationContext();
                ackObject.put("aid",SharedPref.getAccountId(context));
                ackObject.put("gid",gid);
                ackObject.put("id",id);
                ackObject.put("state",state);

                // The loop keeps the last matching profile, so if two profiles share the group the
                // later one is used.
                final Profile[] profiles = SharedPref.getParsedProfiles(context, SharedPref.getAccountId(context));
                String pid = null;
                for (int i = 0; i < profiles.length; i++) {
                    Group[] groups = profiles[i].getGroups();
                    for (int j = 0; j < profiles[i].getGroups().length; j++) {
                        if (groups[j].getId().contentEquals(gid)) {
                            pid = profiles[i].getId();

                        }
                    }
                }

                if(pid != null){
                    SharedPref.removeGroupPluginCache(context,pid,gid);

                    // Only the second callback emits the ack; the first does nothing, so if only
                    // the first runs, no plg_ack is sent.
                    ServerInterface.silentGroupPluginCall(context, pid, gid, new GenericMethodCallback() {
                        @Override
                        public void run(Object... args) {

                        }
                    }, new GenericMethodCallback() {
                        @Override
                        public void run(Object... args) {
                            SocketHelper.getInstance().getSocket().emit("plg_ack", ackObject, new Ack() {
                                @Override
                                public void call(Object... args) {
                                    SocketInterceptor.logEventSent("plg_ack");
                                    Log.v("TAG", "I got a callback for the acknowledgement I sent to the server, for plugin activation event");
                                }
                            });
                        }
                    });
                }
                else {
                    // No local profile belongs to the group, so the ack goes out right away
                    // without any cache removal or server call.
                    SocketHelper.getInstance().getSocket().emit("plg_ack", ackObject, new Ack() {
                        @Override
                        public void call(Object... args) {
                            SocketInterceptor.logEventSent("plg_ack");
                            Log.v("TAG", "I got a callback for the acknowledgement I sent to the server, for plugin activation event");
                        }
                    });
                }

            } catch (JSONException e) {

            }
        }
    };
}
