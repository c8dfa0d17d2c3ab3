/*
 * Saves and restores the activity's group chat state across recreation. save writes each field
 * into the Bundle under its own key, and restore reads the same keys back into the same fields.
 * Keys pair the two methods one to one, so a field added to one must be added to the other with
 * the identical key string.
 */
package com.jalvaro.activity.chat;

import android.os.Bundle;

import com.jalvaro.model.Group;
import com.jalvaro.model.deeplink.DeepLinkData;
import com.jalvaro.model.share.ShareReceivedData;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class GroupChatActivityNew$$Icepick<T extends GroupChatActivityNew> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  /**
   * The helper prefixes each key with this class-specific string, so these entries don't collide
   * with other keys in the same Bundle. BUNDLERS stays empty, so no custom serializers apply.
   */
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.activity.chat.GroupChatActivityNew$$Icepick.", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    // A null Bundle means there is no saved state, so the fields keep their current values.
    if (state == null) {
      return;
    }
    target.group = (Group) H.getParcelable(state, "group");
    target.profileId = H.getString(state, "profileId");
    target.mSendInitCallAfterJoinGroup = H.getBoolean(state, "mSendInitCallAfterJoinGroup");
    target.showPopUp = H.getBoolean(state, "showPopUp");
    target.mShowCreatedPopup = H.getBoolean(state, "mShowCreatedPopup");
    target.mCurrentMemberType = H.getInt(state, "mCurrentMemberType");
    target.mDeepLinkData = (DeepLinkData) H.getParcelable(state, "mDeepLinkData");
    target.mShareDataExtra = (ShareReceivedData) H.getParcelable(state, "mShareDataExtra");
    super.restore(target, state);
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "group", target.group);
    H.putString(state, "profileId", target.profileId);
    H.putBoolean(state, "mSendInitCallAfterJoinGroup", target.mSendInitCallAfterJoinGroup);
    H.putBoolean(state, "showPopUp", target.showPopUp);
    H.putBoolean(state, "mShowCreatedPopup", target.mShowCreatedPopup);
    H.putInt(state, "mCurrentMemberType", target.mCurrentMemberType);
    H.putParcelable(state, "mDeepLinkData", target.mDeepLinkData);
    H.putParcelable(state, "mShareDataExtra", target.mShareDataExtra);
  }
}
