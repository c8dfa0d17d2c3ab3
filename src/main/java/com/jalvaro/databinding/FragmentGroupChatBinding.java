/*
 * Binds the fragment_group_chat layout, a RelativeLayout root, to fourteen final fields covering
 * its message list, text entry, buttons, text views and a RecordCircleBeatsView. Either inflate
 * builds the tree and passes the root to bind, and bind can also wrap a tree inflated elsewhere.
 * bind checks each ID in declaration order and keeps the current ID in one variable, so that on
 * the first failed lookup it can report which view was missing. It constructs the binding only
 * when all fourteen are found. The fields point at the tree's own views, so changes made through
 * them show in the layout.
 */
package com.jalvaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvaro.R;
import com.jalvaro.views.RecordCircleBeatsView;

public final class FragmentGroupChatBinding implements ViewBinding {
  /**
   * Always the view passed to bind, cast to RelativeLayout. getRoot returns it so a caller can
   * attach or hand over the whole tree.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout activityGroupChatBox;

  @NonNull
  public final ImageButton attachButton;

  @NonNull
  public final EditText chatEditText;

  @NonNull
  public final TextView chatErrorText;

  @NonNull
  public final ImageView dontsend;

  @NonNull
  public final RecyclerView groupChatRecyclerView;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final AppCompatTextView newMessageAlert;

  /**
   * A view class from com.jalvaro.views. The lookup is typed to it, so a view of another class
   * under record_circle_beats fails at the assignment with ClassCastException rather than being
   * reported missing.
   */
  @NonNull
  public final RecordCircleBeatsView recordCircleBeats;

  @NonNull
  public final ImageButton recordVoice;

  @NonNull
  public final TextView recordingDisplay;

  @NonNull
  public final TextView recordingTimer;

  @NonNull
  public final ImageButton sendChat;

  @NonNull
  public final ImageButton stopRecording;

  /**
   * Private so that bind is the only way to create a binding, and every argument has passed its
   * null check first.
   */
  private FragmentGroupChatBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout activityGroupChatBox, @NonNull ImageButton attachButton,
      @NonNull EditText chatEditText, @NonNull TextView chatErrorText, @NonNull ImageView dontsend,
      @NonNull RecyclerView groupChatRecyclerView, @NonNull LinearLayout loadingView,
      @NonNull AppCompatTextView newMessageAlert, @NonNull RecordCircleBeatsView recordCircleBeats,
      @NonNull ImageButton recordVoice, @NonNull TextView recordingDisplay,
      @NonNull TextView recordingTimer, @NonNull ImageButton sendChat,
      @NonNull ImageButton stopRecording) {
    this.rootView = rootView;
    this.activityGroupChatBox = activityGroupChatBox;
    this.attachButton = attachButton;
    this.chatEditText = chatEditText;
    this.chatErrorText = chatErrorText;
    this.dontsend = dontsend;
    this.groupChatRecyclerView = groupChatRecyclerView;
    this.loadingView = loadingView;
    this.newMessageAlert = newMessageAlert;
    this.recordCircleBeats = recordCircleBeats;
    this.recordVoice = recordVoice;
    this.recordingDisplay = recordingDisplay;
    this.recordingTimer = recordingTimer;
    this.sendChat = sendChat;
    this.stopRecording = stopRecording;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root without a parent and without layout parameters from one. The caller attaches
   * it later.
   */
  @NonNull
  public static FragmentGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given. Inflating with true would
    // return the parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_group_chat, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupChatBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first required view not found.
    int id;
    missingId: {
      // This is the first check. Once it passes, id moves on to the next entry, so a later break
      // reports that later view.
      id = R.id.activity_group_chat_box;
      LinearLayout activityGroupChatBox = ViewBindings.findChildViewById(rootView, id);
      if (activityGroupChatBox == null) {
        break missingId;
      }

      id = R.id.attach_button;
      ImageButton attachButton = ViewBindings.findChildViewById(rootView, id);
      if (attachButton == null) {
        break missingId;
      }

      id = R.id.chat_editText;
      EditText chatEditText = ViewBindings.findChildViewById(rootView, id);
      if (chatEditText == null) {
        break missingId;
      }

      id = R.id.chat_error_text;
      TextView chatErrorText = ViewBindings.findChildViewById(rootView, id);
      if (chatErrorText == null) {
        break missingId;
      }

      id = R.id.dontsend;
      ImageView dontsend = ViewBindings.findChildViewById(rootView, id);
      if (dontsend == null) {
        break missingId;
      }

      id = R.id.groupChatRecyclerView;
      RecyclerView groupChatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (groupChatRecyclerView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.newMessageAlert;
      AppCompatTextView newMessageAlert = ViewBindings.findChildViewById(rootView, id);
      if (newMessageAlert == null) {
        break missingId;
      }

      // With the nine views before it present and record_circle_beats absent, the break leaves id
      // as R.id.record_circle_beats, and the thrown message names that entry.
      id = R.id.record_circle_beats;
      RecordCircleBeatsView recordCircleBeats = ViewBindings.findChildViewById(rootView, id);
      if (recordCircleBeats == null) {
        break missingId;
      }

      id = R.id.record_voice;
      ImageButton recordVoice = ViewBindings.findChildViewById(rootView, id);
      if (recordVoice == null) {
        break missingId;
      }

      id = R.id.recordingDisplay;
      TextView recordingDisplay = ViewBindings.findChildViewById(rootView, id);
      if (recordingDisplay == null) {
        break missingId;
      }

      id = R.id.recordingTimer;
      TextView recordingTimer = ViewBindings.findChildViewById(rootView, id);
      if (recordingTimer == null) {
        break missingId;
      }

      id = R.id.send_chat;
      ImageButton sendChat = ViewBindings.findChildViewById(rootView, id);
      if (sendChat == null) {
        break missingId;
      }

      id = R.id.stopRecording;
      ImageButton stopRecording = ViewBindings.findChildViewById(rootView, id);
      if (stopRecording == null) {
        break missingId;
      }

      // Only reached once all fourteen lookups returned non-null. The root cast to RelativeLayout
      // is the last step that can fail.
      return new FragmentGroupChatBinding((RelativeLayout) rootView, activityGroupChatBox,
          attachButton, chatEditText, chatErrorText, dontsend, groupChatRecyclerView, loadingView,
          newMessageAlert, recordCircleBeats, recordVoice, recordingDisplay, recordingTimer,
          sendChat, stopRecording);
    }
    // Converts the integer ID to its package:type/entry name, such as one ending in :id/send_chat,
    // so the failure names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
