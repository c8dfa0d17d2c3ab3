/*
 * Exposes a GroupChatActivityBase instance to whoever holds this interface.
 */
package com.jalvaro.interfaces;

import com.jalvaro.activity.GroupChatActivityBase;

public interface GroupChatActivityBaseInterface
{
    public GroupChatActivityBase getGroupChatActivityBase();
}
