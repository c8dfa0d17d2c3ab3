/*
 * Holds only a logging tag constant and defines no behavior.
 */
package com.jalvaro.utility.GroupChatUtility;

public class GroupMessageSeenHandler
{
    private static final String TAG = "GroupMessageSeenHandler";
}
