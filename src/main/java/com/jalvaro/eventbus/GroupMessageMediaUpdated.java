/*
 * Immutable event holding the GroupChat whose media changed; getGroupChat returns that same
 * reference.
 */
package com.jalvaro.eventbus;

import com.jalvaro.model.GroupChat;

public class GroupMessageMediaUpdated {

    private GroupChat mGroupChat;


    public GroupMessageMediaUpdated(GroupChat groupChat) {
        this.mGroupChat = groupChat;
    }

    public GroupChat getGroupChat() {
        return mGroupChat;
    }

}
