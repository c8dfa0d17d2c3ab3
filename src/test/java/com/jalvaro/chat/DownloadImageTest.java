package com.jalvaro.chat;

import static com.jalvaro.chat.ChatFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.AppTestRunner;
import com.jalvaro.R;
import com.jalvaro.activity.ImageSwipeActivity;
import com.jalvaro.adapter.chat.ChatNewAdapter;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.SignedIn;
import com.jalvaro.contract.GroupMessageContract;
import com.jalvaro.contract.MediaDownloadContract;
import com.jalvaro.helper.MessageDbHelper;
import com.jalvaro.model.GroupChat;
import com.jalvaro.model.GroupChatFileDetail;
import com.jalvaro.model.SharedPref;
import com.jalvaro.utility.DownloadCallHolder;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.Call;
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
 * and opened in a viewer app. A tap on the downloaded picture opens it in ImageSwipeActivity. A downloaded voice note
 * plays in the list (MediaObserver). A download under way is cancelled (DownloadCallHolder).
 */
@RunWith(AppTestRunner.class)
public class DownloadImageTest {
    private ChatFixture.OtherMember bala;

    private String gid;
    private String balaAid;
    private String balaPid;

    @After
    public void tearDown() {
        Chat.holdMedia(false);
        if (bala != null) bala.close();
    }

    private static View downloadButton(GroupChatActivityNew screen) {
        return shown(screen, R.id.downloadButton);
    }

    /** The first view with this id shown in a message row; null when none is. */
    private static View shown(GroupChatActivityNew screen, int id) {
        ChatScreen.shownTexts(screen);
        RecyclerView list = ChatScreen.messageList(screen);
        for (int i = 0; i < list.getChildCount(); i++) {
            View button = list.getChildAt(i).findViewById(id);
            if (button != null && button.isShown()) return button;
        }
        return null;
    }

    /** Asha, signed in on this phone, in a group with Bala, whose phone is on a socket of its own; Asha's chat of it open. */
    private GroupChatActivityNew openChatWithBala() throws Exception {
        ChatFixture.asFreshProcess();
        String ashaAid = Backend.addAccount("91", "9876506221");
        String asha = Backend.addProfile(ashaAid, "Asha", 1);
        balaAid = Backend.addAccount("91", "9876506222");
        balaPid = Backend.addProfile(balaAid, "Bala", 3);
        gid = Backend.addGroup("Music", null, "", asha);
        Backend.addMember(gid, balaPid, 2);
        bala = new ChatFixture.OtherMember(balaAid);

        SignedIn.as(RuntimeEnvironment.getApplication(), "91", "9876506221", "Asha");
        ChatFixture.runMessageService(ashaAid);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        return ChatFixture.openChatFromHome(0).get();
    }

    /** Bala's phone uploads a file as UploadAndSendSingleImageOrAudioJob does and sends it (type 2 a picture, 4 a voice note); its message id. */
    private String balaSends(int type, String fileName, byte[] bytes) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String base = "http://" + Backend.HOST + ":" + Backend.HTTP_PORT;
        JSONObject token;
        try (Response r = http.newCall(new Request.Builder().url(base + "/chat_media_token_url?p_id=" + balaPid + "&g_id=" + gid
                + "&mode=" + (type == 4 ? "audio" : "image") + "&file_name=" + fileName + "&tokn="
                + Chat.accessToken(balaAid)).build()).execute()) {
            token = new JSONObject(r.body().string()).getJSONObject("data");
        }
        try (Response r = http.newCall(new Request.Builder().url(token.getString("signed_url"))
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), bytes)).build()).execute()) {
            assertEquals(200, r.code());
        }
        BlockingQueue<Object[]> acks = new LinkedBlockingQueue<>();
        String mid = Long.toHexString(System.nanoTime());
        bala.socket.emit("g_m", new Object[]{new JSONObject().put("body", token.getString("mask_url")).put("type", type)
                .put("gid", gid).put("pid", balaPid).put("pnam", "Bala").put("mid", mid)
                .put("tim", (double) System.currentTimeMillis()).put("pi", 0)}, acks::add);
        acks.poll(5, TimeUnit.SECONDS);
        return mid;
    }

    /** The local file of a received picture or voice note, once the message records it. */
    private static File downloaded(String mid) {
        GroupChat chat = GroupMessageContract.fetchMessageById(MessageDbHelper.getInstance().getMyReadableDataBase(), mid);
        return chat == null || chat.getLocalMediaPath() == null ? null : new File(chat.getLocalMediaPath());
    }

    private static ImageView imageShownIn(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) return (ImageView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView image = imageShownIn(((ViewGroup) view).getChildAt(i));
            if (image != null) return image;
        }
        return null;
    }

    @Test
    public void aReceivedImageIsDownloadedAndOpenedInTheViewer() throws Exception {
        GroupChatActivityNew screen = openChatWithBala();
        BufferedImage picture = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(picture, "jpg", jpeg);
        String mid = balaSends(2, "notes.jpg", jpeg.toByteArray());

        // the media settings may download it by themselves; else the download button does
        waitFor("the picture's download button", () -> downloadButton(screen) != null || downloaded(mid) != null);
        if (downloadButton(screen) != null) downloadButton(screen).performClick();
        waitFor("the picture on the device", () -> downloaded(mid) != null && downloaded(mid).length() == jpeg.size());

        // A tap on the downloaded picture opens it in the viewer's gallery.
        waitFor("the downloaded picture shown", () -> downloadButton(screen) == null);
        shown(screen, R.id.imageChatImageView).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        ImageSwipeActivity viewer = Robolectric.buildActivity(ImageSwipeActivity.class, open).setup().get();
        ScrollGalleryView gallery = viewer.findViewById(R.id.scroll_gallery_view);
        assertEquals(1, gallery.getViewPager().getAdapter().getCount());
        waitFor("the picture shown in the viewer", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return imageShownIn(gallery.getViewPager()) != null;
        });
    }

    @Test
    public void aDownloadedVoiceNotePlays() throws Exception {
        GroupChatActivityNew screen = openChatWithBala();
        String mid = balaSends(4, "hello.3gp", new byte[3000]);

        waitFor("the voice note's download or play button", () -> downloadButton(screen) != null || shown(screen, R.id.play) != null);
        if (downloadButton(screen) != null) downloadButton(screen).performClick();
        waitFor("the voice note on the device, ready to play", () -> downloaded(mid) != null && downloaded(mid).length() == 3000
                && shown(screen, R.id.play) != null);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(downloaded(mid).getPath()), new ShadowMediaPlayer.MediaInfo(4000, 0));

        shown(screen, R.id.play).performClick();
        waitFor("the voice note playing", () -> shown(screen, R.id.pause) != null && shown(screen, R.id.play) == null);
        shown(screen, R.id.pause).performClick();
        waitFor("the voice note paused", () -> shown(screen, R.id.play) != null && shown(screen, R.id.pause) == null);
    }

    @Test
    public void aDownloadUnderWayIsCancelled() throws Exception {
        GroupChatActivityNew screen = openChatWithBala();
        // media settings: pictures wait for the download button, also on Wi-Fi
        SharedPref.setImageWifiConnectivityCheck(screen, "0");
        String mid = balaSends(2, "map.jpg", new byte[2048]);
        Chat.holdMedia(true);

        waitFor("the picture's download button", () -> downloadButton(screen) != null);
        downloadButton(screen).performClick();
        waitFor("the download under way, with its cancel button", () -> Chat.heldMedia() == 1
                && shown(screen, R.id.cancel_download) != null);
        Call call = DownloadCallHolder.getInstance().getDownloadCallByTag(mid);
        shown(screen, R.id.cancel_download).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor("the download called off, its button shown again", () -> downloadButton(screen) != null
                && MediaDownloadContract.fetchMediaData(MessageDbHelper.getInstance().getMyReadableDataBase(), mid).first == -1);
        assertTrue(call.isCanceled());
        assertEquals(null, downloaded(mid));
    }

    @Test
    public void aReceivedDocumentIsDownloadedAndOpened() throws Exception {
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
