package com.jalvaro.chat;

import static com.jalvaro.chat.ChatFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.AppTestRunner;
import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.AskToSend;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.ScrollMultipleImagePreviewActivity;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.shamweel.multipleimageselect.MultipleImageSelectActivity;
import com.shamweel.multipleimageselect.model.ImageData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import standin.Backend;
import standin.Chat;

/**
 * Jobs 6 and 4: the attachment sheet opens the gallery; a picked image is previewed, uploaded and sent. An image
 * shared from another app to a group is shown in AskToSend first and sent from there.
 */
@RunWith(AppTestRunner.class)
public class SendImageTest {
    private ChatFixture.OtherMember bala;
    private String gid;
    private String ashaAid;

    @Before
    public void setUp() throws Exception {
        ChatFixture.asFreshProcess();
        ashaAid = Backend.addAccount("91", "9876506101");
        String asha = Backend.addProfile(ashaAid, "Asha", 1);
        String balaAid = Backend.addAccount("91", "9876506102");
        String balaPid = Backend.addProfile(balaAid, "Bala", 3);
        gid = Backend.addGroup("Art", null, "", asha);
        Backend.addMember(gid, balaPid, 2);
        bala = new ChatFixture.OtherMember(balaAid);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        SignedIn.as(RuntimeEnvironment.getApplication(), "91", "9876506101", "Asha");
        ChatFixture.runMessageService(ashaAid);
    }

    @After
    public void tearDown() {
        if (bala != null) bala.close();
    }

    /** Attach -> the sheet's three entries -> Gallery opens the image picker for up to ten images. */
    private Intent openGallery(GroupChatActivityNew chat) {
        chat.findViewById(R.id.attach_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("attachFragment");
        assertNotNull("the attachment sheet", sheet);
        RecyclerView entries = sheet.getDialog().findViewById(R.id.recycler_view_attachments);
        entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        entries.layout(0, 0, 1080, 1920);
        assertEquals(3, entries.getAdapter().getItemCount());
        entries.getChildAt(1).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivity();
        assertEquals(MultipleImageSelectActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(10, picker.getIntExtra("limit", 0));
        return picker;
    }

    @Test
    public void theSheetOpensTheGallery() throws Exception {
        GroupChatActivityNew chat = ChatFixture.openChatFromHome(0).get();
        openGallery(chat);
    }

    @Test
    public void aPickedImageIsUploadedAndSent() throws Exception {
        GroupChatActivityNew chat = ChatFixture.openChatFromHome(0).get();
        Intent picker = openGallery(chat);

        File photo = new File(chat.getExternalFilesDir(null), "board.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<ImageData> picked = new ArrayList<>();
        picked.add(new ImageData(photo.getAbsolutePath()));
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("images", picked));

        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertEquals(ScrollMultipleImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        ScrollMultipleImagePreviewActivity previewScreen = Robolectric.buildActivity(ScrollMultipleImagePreviewActivity.class, preview).setup().get();
        shadowOf(previewScreen).clickMenuItem(R.id.send_image);
        shadowOf(chat).receiveResult(preview, shadowOf(previewScreen).getResultCode(), shadowOf(previewScreen).getResultIntent());

        JSONObject got = bala.messages.poll(30, TimeUnit.SECONDS);
        assertNotNull("the image message reached the other member", got);
        assertEquals(2, got.getInt("type"));
        String path = new java.net.URL(got.getString("body")).getPath();
        assertTrue("the stand-in holds the uploaded image", Chat.uploadedSizes().getOrDefault(path, 0) > 0);
        waitFor("nothing left to do", () -> true);
    }

    @Test
    public void aSharedImageIsPreviewedAndSent() throws Exception {
        File poster = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "poster.jpg");
        try (FileOutputStream out = new FileOutputStream(poster)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(poster));
        GroupChatActivityNew chat = ChatFixture.openChatFrom(
                Robolectric.buildActivity(GroupActivityMain.class, share).setup().get(), 0).get();

        Intent ask = shadowOf(chat).getNextStartedActivity();
        assertEquals(AskToSend.class.getName(), ask.getComponent().getClassName());
        AskToSend preview = Robolectric.buildActivity(AskToSend.class, ask).setup().get();
        assertNotNull("the image is shown", ((ImageView) preview.findViewById(R.id.image_show)).getDrawable());
        preview.findViewById(R.id.send).performClick();
        shadowOf(chat).receiveResult(ask, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

        JSONObject got = bala.messages.poll(30, TimeUnit.SECONDS);
        assertNotNull("the shared image reached the other member", got);
        assertEquals(2, got.getInt("type"));
        String path = new java.net.URL(got.getString("body")).getPath();
        assertTrue("the stand-in holds the uploaded image", Chat.uploadedSizes().getOrDefault(path, 0) > 0);
    }
}
