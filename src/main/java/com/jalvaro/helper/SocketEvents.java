/*
 * String names of the socket events sent and received over the chat connection. SocketHelper
 * passes these values to on and off when it binds handlers, so each string must match the event
 * name the server uses exactly. INITIALIZE matches the literal "init" that sendInitialize emits.
 */
package com.jalvaro.helper;

public class SocketEvents {
    public static final String GROUP_MESSAGE = "g_m";
    public static final String ACKNOWLEDGEMENT = "gm_ack";

    public static final String GROUP_MESSAGE_PLUGIN = "plg";
    public static final String GROUP_MESSAGE_PLUGIN_ACKNOWLEDGEMENT = "plg_ack";
    public final static String ADMIN_SEEN = "ad_seen";
    public final static String ADMIN_SEEN_ACK = "ad_seen_ack";
    public static final String PROFILE_CREATE = "prof_c";
    public static final String PROFILE_DELETE = "prof_r";
    public static final String PROFILE_PIC_EDIT = "ppic_e";
    public static final String PROFILE_PIC_REM = "ppic_r";
    public static final String PROFILE_NAME_EDIT = "pnam_e";
    public static final String CORRECTIVE_ACKNOWLEDGEMENT = "gm_ackc";
    public static final String SEEN = "seen";
    public static final String EXTRA = "extra";

    /* -----------------------------AUTHANTICATION--------------------------------*/

    public static final String INITIALIZE = "init";


}
