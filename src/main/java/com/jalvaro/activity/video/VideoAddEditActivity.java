/*
 * Lets a user create a new video topic or edit an existing one, then reports the result to the
 * caller. The two intent builders decide the mode: an edit intent carries the topic, a create
 * intent carries a chapter id instead, and onCreate treats a null topic as create mode. The submit
 * button checks the name, the video link and the optional PDF link, shows a progress dialog, and
 * hands off to addNewTopic or editNewTopic, which send the request with the stored user bundle and
 * plugin id. Both set RESULT_OK and finish on success, and send themselves again after a token
 * refresh.
 */
package com.jalvaro.activity.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.video.VideoRegister;
import com.jalvaro.model.video.VideoTopics;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;

import java.net.URL;

import icepick.State;
import retrofit2.Response;

public class VideoAddEditActivity extends BaseActivity {
    /**
     * Extra keys shared by the two intent builders and onCreate; a value written under one key
     * must be read back under the same one.
     */
    public static final String KEY_TOPIC = "key_topic";
    public static final String KEY_USER_DETAIL = "key_user_details";
    public static final String KEY_CHAPTER_ID = "key_chapter_id";
    public static final String GROUP_ID = "group_id";
    public static final String PROFILE_ID = "profile_id";
    public static final String PLUGIN_ID = "plugin_id";

    /**
     * Topic being edited; null means create mode, which decides the title, the button text, the
     * progress message and which request is sent.
     */
    @State
    VideoTopics.DataEntity.TopicsEntity mTopic;

    /**
     * Registration data whose access token, group id and id go with every add or edit request;
     * when null, submission stops with the default error dialog.
     */
    @State
    VideoRegister mUserBundle;

    /**
     * Chapter a new topic is added to; only the create intent sets it, and edit requests use the
     * topic's own chapter id instead.
     */
    @State
    String mChapterId;

    @State
    String mPluginId;

    /**
     * Builds an edit-mode intent; no chapter id is put, so mChapterId stays null and the topic
     * supplies its chapter instead.
     */
    public static Intent getEditIntent (Context context, VideoRegister videoRegister, VideoTopics.DataEntity.TopicsEntity topicsEntity, String pluginId) {
        Intent intent = new Intent(context, VideoAddEditActivity.class);
        intent.putExtra(KEY_TOPIC, topicsEntity);
        intent.putExtra(PLUGIN_ID, pluginId);
        intent.putExtra(KEY_USER_DETAIL, videoRegister);
        return intent;
    }

    /**
     * Builds a create-mode intent; leaving out KEY_TOPIC is what makes onCreate see a null topic.
     */
    public static Intent getCreateIntent (Context context, VideoRegister videoRegister , String chapterId, String pluginId) {
        Intent intent = new Intent(context, VideoAddEditActivity.class);
        intent.putExtra(KEY_USER_DETAIL, videoRegister);
        intent.putExtra(PLUGIN_ID, pluginId);
        intent.putExtra(KEY_CHAPTER_ID, chapterId);
        return intent;
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextInputEditText editTextTopicPdf = findViewById(R.id.edit_text_video_topic_pdf);
        TextInputEditText editTextTopicVideo = findViewById(R.id.edit_text_video_topic_video);
        TextInputEditText editTextTopicDesc = findViewById(R.id.edit_text_video_topic_desc);
        TextInputEditText editTextTopicName = findViewById(R.id.edit_text_video_topic_name);
        Button buttonAdd = findViewById(R.id.button_submit_video);
        // Extras are read only on first creation; on a recreated activity this block is skipped,
        // so the @State fields must already hold the restored values.
        if (savedInstanceState == null) {
            mTopic = getIntent().getParcelableExtra(KEY_TOPIC);
            mUserBundle = getIntent().getParcelableExtra(KEY_USER_DETAIL);
            mChapterId = getIntent().getStringExtra(KEY_CHAPTER_ID);
            mPluginId = getIntent().getStringExtra(PLUGIN_ID);
        }

        if (mTopic == null) {
            getSupportActionBar().setTitle(R.string.add_topic_title);
        } else {
            // Pre-fills the form from the existing topic, so a field the user leaves untouched is
            // sent back with its current value.
            editTextTopicName.setText(mTopic.getTpc().getName());
            editTextTopicDesc.setText(mTopic.getTpc().getDesc());
            editTextTopicVideo.setText(mTopic.getTpc().getVideoUrl());
            editTextTopicPdf.setText(mTopic.getTpc().getPdfUrl());
            getSupportActionBar().setTitle(R.string.edit_topic_title);
        }

        buttonAdd.setText(mTopic == null ? "Create" : "Edit");
        buttonAdd.setOnClickListener(view -> {
            // Every field is trimmed, so input made only of spaces counts as empty.
            String topicName = editTextTopicName.getText().toString().trim();
            String topicDesc = editTextTopicDesc.getText().toString().trim();
            String topicVideo = editTextTopicVideo.getText().toString().trim();
            String topicPdf = editTextTopicPdf.getText().toString().trim();
            if (topicName.isEmpty()) {
                editTextTopicName.setError(getString(R.string.enter_valid_video_name));
                editTextTopicName.requestFocus();
                return;
            }
            // The video link is required: an empty string fails URL parsing, so it is rejected
            // here.
            if (!isValidVideoUrl(topicVideo)){
                editTextTopicVideo.setError(getString(R.string.enter_valid_video_link));
                editTextTopicVideo.requestFocus();
                return;
            }

            // The PDF link is optional; an empty value skips the check and is sent as an empty
            // string.
            if (!topicPdf.isEmpty()){
                if (!isValidPdfUrl(topicPdf)){
                    editTextTopicPdf.setError(getString(R.string.enter_valid_video_pdf));
                    editTextTopicPdf.requestFocus();
                    return;
                }
            }
            // go ahead with the network
            MaterialDialog dialog = Eckovation.buildProgressDialogWithFinishActivity(this, "Please Wait", mTopic == null ? "Adding topic" : "Editing topic");
            // The dialog is passed down so each failure branch can dismiss it; on success the
            // activity finishes instead.
            dialog.show();
            if (mTopic == null){
                addNewTopic(dialog, topicName, topicVideo, topicPdf, topicDesc);
            } else {
                // Editing sends the topic's own chapter and topic ids, not mChapterId.
                editNewTopic(dialog, mTopic.getTpc().getChapId(), mTopic.getTpc().getId(), topicName, topicVideo, topicPdf, topicDesc);
            }
        });

    }

    /**
     * Accepts a string only if it parses as a URL and converts to a URI, and the text after its
     * last dot is exactly pdf, compared case-sensitively. A path ending in notes.pdf passes, while
     * notes.PDF fails; a string with no dot makes substring(-1) throw, which the catch turns into
     * false.
     */
    private boolean isValidPdfUrl(String topicPdf) {
        try {
            URL url = new URL(topicPdf);
            url.toURI();
            String packageName = url.toString();
            int lastIndexOfDot = packageName.lastIndexOf(".");
            String substringWithDot = packageName.substring(lastIndexOfDot);
            String substringWithoutDot = substringWithDot.substring(1);
            return substringWithoutDot.equals("pdf");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Accepts a URL whose host contains youtube, youtu.be or vimeo anywhere in it; any parse or
     * URI failure, including an empty string, returns false.
     */
    private boolean isValidVideoUrl(String videoUrl){
        try {
            URL url = new URL(videoUrl);
            url.toURI();
           return (url.getHost().contains("youtube") | url.getHost().contains("youtu.be")) | url.getHost().contains("vimeo");
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_add_edit_video_topic;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sends the create request for the chapter in mChapterId. The access token is read fresh on
     * each call, so the repeat call after a token refresh carries the new token while reusing the
     * same dialog and form values.
     */
    private void addNewTopic (MaterialDialog dialog, String name, String vid, String pdfUrl, String desc) {
        if (mUserBundle == null) {
            Eckovation.showDefaultErrorDialog(this);
            dialog.dismiss();
            return;
        }
        VideoRegister.DataEntity dataEntity = mUserBundle.getData();
        String tokenAtTimeOfRequest = TokenSecurityUtility.getAccessToken(getApplicationContext());
        ServerInterface.doServerCall(this, Eckovation.getVideoServer().addVideoTopic(tokenAtTimeOfRequest, dataEntity.getAccessToken(), dataEntity.getGid(), dataEntity.getId(), mChapterId, name, vid, pdfUrl, desc, mPluginId), new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                // Tells the caller that a topic was added; the dialog is not dismissed here
                // because the activity finishes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onTokenRefreshed() {
                addNewTopic(dialog, name, vid, pdfUrl, desc);
            }

            @Override
            public void onGenericFailure(GenericException e) {
                // show dialog
                dialog.dismiss();
                // A generic failure shows the exception's own message and leaves the form open for
                // another attempt.
                Eckovation.showErrorDialog(VideoAddEditActivity.this, getString(R.string.generic_failed_message_header), e.getMessage(), getString(R.string.generic_failed_dialog_button_default_text), null, null);
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                // show dialog

                if (e.getError().getCode() == 6300){
                    // Error code 6300 shows the server's own message; every other code falls back
                    // to the default error dialog.
                    Eckovation.showErrorDialog(VideoAddEditActivity.this, getString(R.string.generic_failed_message_header), e.getError().getMessage(), getString(R.string.generic_failed_dialog_button_default_text), null, null);
                } else {
                    Eckovation.showDefaultErrorDialog(VideoAddEditActivity.this);
                }
                dialog.dismiss();
            }

            @Override
            public void onSpecialSuccess(String message) {

            }

            @Override
            public void onNoNetworkFound() {
                dialog.dismiss();
                // Without a network the dialog closes and the form stays filled, so the user can
                // submit again.
                Eckovation.showErrorDialog(VideoAddEditActivity.this, getString(R.string.generic_failed_message_header), getString(R.string.no_internet_found_longer), getString(R.string.generic_failed_dialog_button_default_text), null, null);
            }
        });
    }

    /**
     * Mirrors addNewTopic for an existing topic and also sends the chapter and topic ids; its
     * custom-failure branch always shows the default dialog, never the server message.
     */
    private void editNewTopic (MaterialDialog dialog, String chapId,  String topicId, String name, String vid, String pdfUrl, String desc) {
        if (mUserBundle == null) {
            Eckovation.showDefaultErrorDialog(this);
            dialog.dismiss();
            return;
        }
        VideoRegister.DataEntity dataEntity = mUserBundle.getData();
        String tokenAtTimeOfRequest = TokenSecurityUtility.getAccessToken(getApplicationContext());
        ServerInterface.doServerCall(this, Eckovation.getVideoServer().editVideoTopic(tokenAtTimeOfRequest, dataEntity.getAccessToken(), dataEntity.getGid(), dataEntity.getId(), chapId, topicId,  name, vid, pdfUrl, desc, mPluginId), new ServerCallListener() {
            @Override
            public void onSuccess(Response response) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onTokenRefreshed() {
                // Repeats the request with the same arguments once the token has been refreshed; a
                // fresh access token is read on re-entry.
                editNewTopic(dialog,chapId, topicId, name, vid, pdfUrl, desc);
            }

            @Override
            public void onGenericFailure(GenericException e) {
                // show dialog
                dialog.dismiss();
                Eckovation.showErrorDialog(VideoAddEditActivity.this, getString(R.string.generic_failed_message_header), e.getMessage(), getString(R.string.generic_failed_dialog_button_default_text), null, null);
            }

            @Override
            public void onFailedCustom(GeneralException e) {
                // show dialog
                Eckovation.showDefaultErrorDialog(VideoAddEditActivity.this);
                dialog.dismiss();
            }

            @Override
            public void onSpecialSuccess(String message) {

            }

            @Override
            public void onNoNetworkFound() {
                dialog.dismiss();
                Eckovation.showErrorDialog(VideoAddEditActivity.this, getString(R.string.generic_failed_message_header), getString(R.string.no_internet_found_longer), getString(R.string.generic_failed_dialog_button_default_text), null, null);
            }
        });
    }
}
