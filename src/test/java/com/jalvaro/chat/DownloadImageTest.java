package com.jalvaro.chat;

import static com.jalvaro.chat.ChatFixture.waitFor;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.AppTestRunner;
import com.jalvaro.R;
import com.jalvaro.adapter.chat.ChatNewAdapter;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.Eckovation;
import com.jalvaro.SignedIn;
import com.jalvaro.contract.GroupMessageContract;
import com.jalvaro.helper.MessageDbHelper;
import com.jalvaro.model.GroupChat;
import com.jalvaro.model.GroupChatFileDetail;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.Backend;
import standin.Chat;

/**
 * Job 5: an image the other member sends is downloaded, on a tap of its download button, (CHAT_MEDIA_VIEW_TOKEN_URL,
 * DownloadSingleFileJob) to the device; a document is downloaded (CHAT_DOCUMENT_VIEW_TOKEN_URL, DownloadSingleDocument)
 * and opened in a viewer app.
 */
@RunWith(AppTestRunner.class)
public class DownloadImageTest {
    private ChatFixture.OtherMember bala;

    @After
    public void tearDown() {
        if (bala != null) bala.close();
    }

    private static View downloadButton(GroupChatActivityNew screen) {
        ChatScreen.shownTexts(screen);
        RecyclerView list = ChatScreen.messageList(screen);
        for (int i = 0; i < list.getChildCount(); i++) {
            View button = list.getChildAt(i).findViewById(R.id.downloadButton);
            if (button != null && button.isShown()) return button;
        }
        return null;
    }

    @Test
    public void aReceivedImageIsDownloaded() throws Exception {
        Backend.start();
        Backend.reset();
        ChatFixture.asFreshProcess();
        String ashaAid = Backend.addAccount("91", "9876506201");
        String asha = Backend.addProfile(ashaAid, "Asha", 1);
        String balaAid = Backend.addAccount("91", "9876506202");
        String balaPid = Backend.addProfile(balaAid, "Bala", 3);
        String gid = Backend.addGroup("Music", null, "", asha);
        Backend.addMember(gid, balaPid, 2);
        bala = new ChatFixture.OtherMember(balaAid);

        SignedIn.as(RuntimeEnvironment.getApplication(), "91", "9876506201", "Asha");
        ChatFixture.runMessageService(ashaAid);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GroupChatActivityNew screen = ChatFixture.openChatFromHome(0).get();

        // The other member's phone uploads a picture as UploadAndSendSingleImageOrAudioJob does, then sends it.
        OkHttpClient http = new OkHttpClient();
        String base = "http://" + Backend.HOST + ":" + Backend.HTTP_PORT;
        JSONObject token;
        try (Response r = http.newCall(new Request.Builder().url(base + "/chat_media_token_url?p_id=" + balaPid + "&g_id=" + gid
                + "&mode=image&file_name=notes.jpg&tokn=" + Chat.accessToken(balaAid)).build()).execute()) {
            token = new JSONObject(r.body().string()).getJSONObject("data");
        }
        byte[] picture = new byte[2048];
        try (Response r = http.newCall(new Request.Builder().url(token.getString("signed_url"))
                .put(RequestBody.create(MediaType.parse("image/jpeg"), picture)).build()).execute()) {
            assertEquals(200, r.code());
        }
        BlockingQueue<Object[]> acks = new LinkedBlockingQueue<>();
        String mid = Long.toHexString(System.nanoTime());
        bala.socket.emit("g_m", new Object[]{new JSONObject().put("body", token.getString("mask_url")).put("type", 2)
                .put("gid", gid).put("pid", balaPid).put("pnam", "Bala").put("mid", mid)
                .put("tim", (double) System.currentTimeMillis()).put("pi", 0)}, acks::add);
        acks.poll(5, TimeUnit.SECONDS);

        waitFor("the picture's download button", () -> downloadButton(screen) != null);
        downloadButton(screen).performClick();
        waitFor("the picture on the device", () -> {
            GroupChat chat = GroupMessageContract.fetchMessageById(MessageDbHelper.getInstance().getMyReadableDataBase(), mid);
            return chat != null && new File(Eckovation.computePathForCompressedImageFileForDownload(chat)[0]).length() == 2048;
        });
    }

    @Test
    public void aReceivedDocumentIsDownloadedAndOpened() throws Exception {
        Backend.start();
        Backend.reset();
        ChatFixture.asFreshProcess();
        String ashaAid = Backend.addAccount("91", "9876506211");
        String asha = Backend.addProfile(ashaAid, "Asha", 1);
        String balaAid = Backend.addAccount("91", "9876506212");
        String balaPid = Backend.addProfile(balaAid, "Bala", 3);
        String gid = Backend.addGroup("Civics", null, "", asha);
        Backend.addMember(gid, balaPid, 2);
        bala = new ChatFixture.OtherMember(balaAid);

        SignedIn.as(RuntimeEnvironment.getApplication(), "91", "9876506211", "Asha");
        ChatFixture.runMessageService(ashaAid);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A PDF viewer is installed on the phone.
        ComponentName viewer = new ComponentName("com.example.pdf", "com.example.pdf.View");
        IntentFilter pdfs = new IntentFilter(Intent.ACTION_VIEW);
        pdfs.addCategory(Intent.CATEGORY_DEFAULT);
        pdfs.addDataType("application/pdf");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, pdfs);
        GroupChatActivityNew screen = ChatFixture.openChatFromHome(0).get();

        // The other member's phone uploads a document as UploadAndSendSingleDocumentJob does, then sends it.
        OkHttpClient http = new OkHttpClient();
        String base = "http://" + Backend.HOST + ":" + Backend.HTTP_PORT;
        JSONObject token;
        try (Response r = http.newCall(new Request.Builder().url(base + "/chat_media_token_v2_url?p_id=" + balaPid + "&g_id=" + gid
                + "&m_od=doc&f_nm=timetable.pdf&f_tp=pdf&tokn=" + Chat.accessToken(balaAid)).build()).execute()) {
            token = new JSONObject(r.body().string()).getJSONObject("data");
        }
        try (Response r = http.newCall(new Request.Builder().url(token.getString("signed_url"))
                .put(RequestBody.create(MediaType.parse("application/pdf"), new byte[4000])).build()).execute()) {
            assertEquals(200, r.code());
        }
        String mid = Long.toHexString(System.nanoTime());
        JSONObject file = new JSONObject().put("ft", GroupChatFileDetail.getFileTypeByExtension("pdf")).put("fn", "timetable.pdf")
                .put("fs", 4000).put("fc", "caption").put("fe", "").put("fu", token.getString("mask_url")).put("ful", "");
        BlockingQueue<Object[]> acks = new LinkedBlockingQueue<>();
        bala.socket.emit("g_m", new Object[]{new JSONObject().put("body", "A document").put("type", 1).put("gid", gid)
                .put("pid", balaPid).put("pnam", "Bala").put("mid", mid).put("tim", (double) System.currentTimeMillis())
                .put("pi", 0).put("fob", file)}, acks::add);
        acks.poll(5, TimeUnit.SECONDS);

        waitFor("the document's download button", () -> downloadButton(screen) != null);
        downloadButton(screen).performClick();
        waitFor("the document on the device, shown as downloaded", () -> {
            ChatNewAdapter adapter = (ChatNewAdapter) ChatScreen.messageList(screen).getAdapter();
            int position = adapter.getChatPositionInefficient(mid);
            GroupChat shown = position == -1 ? null : adapter.getSortedChat().get(position);
            return shown != null && new File(shown.getGroupChatFileDetail().getURLLocal()).length() == 4000;
        });
        ChatScreen.rowShowing(screen, "timetable.pdf").findViewById(R.id.doc_image_icon_container).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals("com.jalvaro.provider", open.getData().getAuthority());
    }
}
