package com.jalvaro.chat;

import static com.jalvaro.chat.ChatFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvaro.AppTestRunner;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.adapter.chat.ChatNewAdapter;
import com.jalvaro.contract.MediaUploadContract;
import com.jalvaro.helper.MessageDbHelper;
import com.jalvaro.model.GroupChat;
import com.jalvaro.utility.UploadCallHolder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import standin.Backend;
import standin.Chat;

/**
 * Job 4: a photo taken with the camera, a voice note and a document are uploaded to the stand-in and sent. Job 5: an
 * upload under way is cancelled (UploadCallHolder).
 */
@RunWith(AppTestRunner.class)
public class SendFileTest {
    private ChatFixture.OtherMember bala;
    private GroupChatActivityNew chat;
    private String gid;

    @Before
    public void setUp() throws Exception {
        ChatFixture.asFreshProcess();
        String ashaAid = Backend.addAccount("91", "9876506301");
        String asha = Backend.addProfile(ashaAid, "Asha", 1);
        String balaAid = Backend.addAccount("91", "9876506302");
        String balaPid = Backend.addProfile(balaAid, "Bala", 3);
        gid = Backend.addGroup("Geography", null, "", asha);
        Backend.addMember(gid, balaPid, 2);
        bala = new ChatFixture.OtherMember(balaAid);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SignedIn.as(RuntimeEnvironment.getApplication(), "91", "9876506301", "Asha");
        ChatFixture.runMessageService(ashaAid);
        chat = ChatFixture.openChatFromHome(0).get();
    }

    @After
    public void tearDown() {
        Chat.holdMedia(false);
        if (bala != null) bala.close();
    }

    /** Attach -> the sheet's entry at position; returns the intent it starts. */
    private Intent attach(int position) {
        chat.findViewById(R.id.attach_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("attachFragment");
        RecyclerView entries = sheet.getDialog().findViewById(R.id.recycler_view_attachments);
        entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        entries.layout(0, 0, 1080, 1920);
        entries.getChildAt(position).performClick();
        return shadowOf(chat).getNextStartedActivity();
    }

    private static int uploadedSize(String url) throws Exception {
        return Chat.uploadedSizes().getOrDefault(new URL(url).getPath(), 0);
    }

    /** Attach -> Camera; the camera app takes a photo and returns. */
    private void takePhoto() throws Exception {
        Intent camera = attach(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.jalvaro.provider", output.getAuthority());
        // The camera app writes its photo to the file that the FileProvider's URI names (external_files/...).
        File photo = new File(chat.getExternalFilesDir(null), output.getPath().substring("/external_files/".length()));
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** The first view with this id shown in a message row; null when none is. */
    private View shown(int id) {
        ChatScreen.shownTexts(chat);
        RecyclerView list = ChatScreen.messageList(chat);
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null && view.isShown()) return view;
        }
        return null;
    }

    @Test
    public void aPhotoFromTheCameraIsSent() throws Exception {
        takePhoto();

        JSONObject got = bala.messages.poll(30, TimeUnit.SECONDS);
        assertNotNull("the photo reached the other member", got);
        assertEquals(2, got.getInt("type"));
        waitFor("the photo on the stand-in", () -> {
            try {
                return uploadedSize(got.getString("body")) > 0;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void anUploadUnderWayIsCancelled() throws Exception {
        Chat.holdMedia(true);
        takePhoto();
        waitFor("the photo's upload under way, with its cancel button", () -> Chat.heldMedia() == 1
                && shown(R.id.cancel_download) != null);
        SortedList<GroupChat> shownChats = ((ChatNewAdapter) ChatScreen.messageList(chat).getAdapter()).getSortedChat();
        String photo = null;
        for (int i = 0; i < shownChats.size(); i++) {
            if (shownChats.get(i).getMessageContentType() == 2) photo = shownChats.get(i).getId();
        }
        String mid = photo;
        Call put = UploadCallHolder.getInstance().getAmazonUploadMediaByTag(mid);
        shown(R.id.cancel_download).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor("the upload called off, its upload button shown", () -> shown(R.id.downloadButton) != null
                && shown(R.id.cancel_download) == null
                && MediaUploadContract.fetchStateValue(MessageDbHelper.getInstance().getMyReadableDataBase(), mid) == -1);
        assertTrue(put.isCanceled());
        Chat.holdMedia(false);
        waitFor("the held PUT let go", () -> Chat.heldMedia() == 0);
        assertTrue(Chat.bodies(gid).isEmpty());
        assertTrue(bala.messages.isEmpty());
    }

    @Test
    public void aVoiceNoteIsRecordedAndSent() throws Exception {
        chat.findViewById(R.id.record_voice).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.record_circle_beats).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        chat.findViewById(R.id.stopRecording).performClick();
        String name = ((TextView) chat.findViewById(R.id.recordingDisplay)).getText().toString();
        // What the microphone recorded into the MediaRecorder's output file.
        try (FileOutputStream out = new FileOutputStream(new File(Eckovation.getAudioStorageDirectory(), name))) {
            out.write(new byte[3000]);
        }
        shadowOf(Looper.getMainLooper()).idle();
        chat.findViewById(R.id.send_chat).performClick();

        JSONObject got = bala.messages.poll(30, TimeUnit.SECONDS);
        assertNotNull("the voice note reached the other member", got);
        assertEquals(4, got.getInt("type"));
        assertEquals(3000, uploadedSize(got.getString("body")));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_editText).getVisibility());
    }

    @Test
    public void aDocumentIsSent() throws Exception {
        Intent chooser = attach(2);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File pdf = new File(chat.getExternalFilesDir(null), "syllabus.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write(new byte[5000]);
        }
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to send syllabus.pdf?", confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();

        waitFor("the document sent", () -> !bala.messages.isEmpty());
        JSONObject got = bala.messages.poll();
        JSONObject file = got.getJSONObject("fob");
        assertEquals("syllabus.pdf", file.getString("fn"));
        assertEquals(5000, uploadedSize(file.getString("fu")));
    }
}
