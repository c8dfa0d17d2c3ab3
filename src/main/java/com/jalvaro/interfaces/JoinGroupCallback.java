/*
 * Outcomes of joining a group: joined, failed with a message and code, paid purchase needed,
 * already subscribed, or a showcase view to open; several carry an Intent to start.
 */
package com.jalvaro.interfaces;

import android.content.Intent;

import com.jalvaro.model.Group;

import org.json.JSONObject;

public interface JoinGroupCallback {
    void onShowCaseViewNeedsToOpen(Intent intent);
    void onGroupJoined(Group group,String groupId, JSONObject responseObject);
    void onGroupJoinFailed(String groupId, String errorMessage, String errorCode);
    void onPaidGroupBuyNeeded(Intent intent);
    void onAlreadySubscribed(Intent intent,Group group, JSONObject responseObject);
}
