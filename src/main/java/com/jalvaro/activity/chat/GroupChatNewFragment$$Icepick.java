/*
 * Persists the chat fragment's group, profile, active account details, membership type, mute flag,
 * message count and share data in a Bundle, and puts them back on recreation. save and restore use
 * matching key strings, so renaming a key on only one side breaks the pairing for that field.
 */
package com.jalvaro.activity.chat;

import android.os.Bundle;

import com.jalvaro.model.Group;
import com.jalvaro.model.Profile;
import com.jalvaro.model.share.ShareReceivedData;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class GroupChatNewFragment$$Icepick<T extends GroupChatNewFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  /**
   * The helper prefixes each key with this class-specific string, so these entries stay apart from
   * other keys in the same Bundle. BUNDLERS is empty, so every field goes through the plain Bundle
   * accessors.
   */
  private static final Injector.Helper H = new Injector.Helper("com.jalvaro.activity.chat.GroupChatNewFragment$$Icepick.", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    // A null Bundle means there is nothing to restore, so the fields keep their current values.
    if (state == null) {
      return;
    }
    target.group = (Group) H.getParcelable(state, "group");
    target.profile = (Profile) H.getParcelable(state, "profile");
    target.mActiveAccountId = H.getString(state, "mActiveAccountId");
    target.mActiveProfileName = H.getString(state, "mActiveProfileName");
    target.mActiveProfilePicUrl = H.getString(state, "mActiveProfilePicUrl");
    target.mCurrentMemberType = H.getInt(state, "mCurrentMemberType");
    target.mIsMute = H.getBoolean(state, "mIsMute");
    target.messageCount = H.getInt(state, "messageCount");
    target.mShareDataExtra = (ShareReceivedData) H.getParcelable(state, "mShareDataExtra");
    target.mShowCreatedPopup = H.getBoolean(state, "mShowCreatedPopup");
    super.restore(target, state);
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "group", target.group);
    H.putParcelable(state, "profile", target.profile);
    H.putString(state, "mActiveAccountId", target.mActiveAccountId);
    H.putString(state, "mActiveProfileName", target.mActiveProfileName);
    H.putString(state, "mActiveProfilePicUrl", target.mActiveProfilePicUrl);
    H.putInt(state, "mCurrentMemberType", target.mCurrentMemberType);
    H.putBoolean(state, "mIsMute", target.mIsMute);
    H.putInt(state, "messageCount", target.messageCount);
    H.putParcelable(state, "mShareDataExtra", target.mShareDataExtra);
    H.putBoolean(state, "mShowCreatedPopup", target.mShowCreatedPopup);
  }
}
