package com.jalvaro.analytics;

/**
 * Limits of the remote log: how often the app may queue a push of its stored log events to the
 * server, and how many times it tries to queue the phone's contacts for it.
 */
public class RemoteLogger {

    /** Times Eckovation.tryIfContactSyncPossible may start a contact sync before it gives up. */
    public static final Integer MAX_RETRIES_CONTACT_PUSH = 3;

    /** Least time between two pushes of the remote log, in milliseconds (six hours). */
    public static final long LOG_PUSH_FREQUENCY = 6 * 60 * 60 * 1000L;
}
