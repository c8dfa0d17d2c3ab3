/*
 * Binds the chat fragment's message list, recording controls, text input and alert views from a
 * given root view, and routes the clicks of four buttons to fragment handlers. The four clickable
 * views are also kept in fields of this binding so unbind can detach their listeners. unbind then
 * nulls every bound fragment field and may run only once.
 */
package com.jalvaro.activity.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;
import com.jalvaro.views.RecordCircleBeatsView;

public class GroupChatNewFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the binding as already cleared.
   */
  private GroupChatNewFragment target;

  /**
   * Held only so unbind can remove their click listeners; views bound without a listener aren't
   * kept here.
   */
  private View recordVoiceView;
  private View stopRecordingView;

  private View dontSendView;

  private View sendChatView;

  /**
   * There is no one-argument form, so the caller supplies the root. That root must contain every
   * id looked up below, since each required lookup throws when one is missing.
   */
  public GroupChatNewFragment_ViewBinding(final GroupChatNewFragment target, View source) {
    this.target = target;

    target.mGroupChatRecyclerView = Utils.findRequiredViewAsType(source, R.id.groupChatRecyclerView, "field 'mGroupChatRecyclerView'", RecyclerView.class);
    target.mMessageLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mMessageLoadingView'", LinearLayout.class);
    target.mRecordingTimerTextView = Utils.findRequiredViewAsType(source, R.id.recordingTimer, "field 'mRecordingTimerTextView'", TextView.class);
    target.mRecordingDisplayTextView = Utils.findRequiredViewAsType(source, R.id.recordingDisplay, "field 'mRecordingDisplayTextView'", TextView.class);
    // Reused for each clickable view: it is assigned inside the castView call, then stored and
    // given a listener.
    View view;
    // findRequiredView finds the view and castView then checks that it is an ImageButton. The
    // message names both the field and the handler for error reporting.
    target.mRecordVoiceImageButton = Utils.castView(view = Utils.findRequiredView(source, R.id.record_voice, "field 'mRecordVoiceImageButton' and method 'onRecordVoiceClick'"), R.id.record_voice, "field 'mRecordVoiceImageButton'", ImageButton.class);
    recordVoiceView = view;
    // The debouncing listener suppresses a second click that arrives before the first has been
    // handled and re-enabled, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this handler receives the clicked view; the other three take no arguments.
        target.onRecordVoiceClick(p0);
      }
    });
    // Bound as a plain ImageView; clicks still work because any View accepts a listener.
    target.mStopSendRecordingButton = Utils.castView(view  = Utils.findRequiredView(source, R.id.stopRecording, "field 'mStopSendRecordingButton' and method 'stopRecordingClick'"), R.id.stopRecording, "field 'mStopSendRecordingButton'",  ImageView.class);
    stopRecordingView  = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stopRecordingClick();
      }
    });
    target.mDontSendAudioButton = Utils.castView(view  = Utils.findRequiredView(source, R.id.dontsend, "field 'mDontSendAudioButton' and method 'dontSendRecordingClick'"), R.id.dontsend, "field 'mDontSendAudioButton'",  ImageView.class);
    dontSendView  = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dontSendRecordingClick();
      }
    });
    target.mChatMessageEditText = Utils.findRequiredViewAsType(source, R.id.chat_editText, "field 'mChatMessageEditText'", EditText.class);
    target.mSendChatButton = Utils.castView(view  = Utils.findRequiredView(source, R.id.send_chat, "field 'mSendChatButton' and method 'onSendButtonClick'"), R.id.send_chat, "field 'mSendChatButton'",  ImageButton.class);
    sendChatView  = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendButtonClick();
      }
    });
    target.mAttachButton = Utils.findRequiredViewAsType(source, R.id.attach_button, "field 'mAttachButton'", ImageButton.class);
    target.mChatBoxLayout = Utils.findRequiredViewAsType(source, R.id.activity_group_chat_box, "field 'mChatBoxLayout'", LinearLayout.class);
    target.mRecordCircleBeats = Utils.findRequiredViewAsType(source, R.id.record_circle_beats, "field 'mRecordCircleBeats'", RecordCircleBeatsView.class);
    target.newMessageAlert = Utils.findRequiredViewAsType(source, R.id.newMessageAlert, "field 'newMessageAlert'", AppCompatTextView.class);
    target.alertTextView = Utils.findRequiredViewAsType(source, R.id.chat_error_text, "field 'alertTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupChatNewFragment target = this.target;
    // Fails fast on a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupChatRecyclerView = null;
    target.mMessageLoadingView = null;
    target.mRecordingTimerTextView = null;
    target.mRecordingDisplayTextView = null;
    target.mRecordVoiceImageButton = null;
    target.mStopSendRecordingButton = null;
    target.mDontSendAudioButton = null;
    target.mChatMessageEditText = null;
    target.mSendChatButton = null;
    target.mAttachButton = null;
    target.mChatBoxLayout = null;
    target.mRecordCircleBeats = null;
    target.newMessageAlert = null;
    target.alertTextView = null;

    // Listeners are removed because each anonymous listener holds the fragment, so a view that
    // outlives the binding would otherwise keep the fragment reachable.
    recordVoiceView.setOnClickListener(null);
    recordVoiceView = null;
    stopRecordingView.setOnClickListener(null);
    stopRecordingView = null;
    dontSendView.setOnClickListener(null);
    dontSendView = null;
    sendChatView.setOnClickListener(null);
    sendChatView = null;
  }
}
