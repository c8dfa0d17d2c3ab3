package com.jalvaro.groups;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.ReferralGroupActivity;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.fragments.QrCodeDialog;
import com.jalvaro.model.generics.GroupResponse;
import com.jalvaro.model.share.ShareModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Backend;

/**
 * Nothing in the app opens these two screens (no entry, deep link or menu leads to them), so they are started here as
 * their callers would: the referral join screen with a group's name and code, the QR code sheet with a share model.
 */
@RunWith(com.jalvaro.AppTestRunner.class)
public class ReferralAndQrTest {

    @Test
    public void referralJoinsTheGroupAndOpensItsChat() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Backend.start();
        String aid = Backend.addAccount("91", "9840000303");
        String pid = Backend.addProfile(aid, "Rohan", 3);
        String gid = Backend.addGroup("Physics 12", "PHY121", "Optics", null);
        SignedIn.as(context, "91", "9840000303", "Rohan");

        Intent intent = new Intent(context, ReferralGroupActivity.class)
                .putExtra("groupname", "Physics 12").putExtra("groupcode", "PHY121");
        ReferralGroupActivity referral = Robolectric.buildActivity(ReferralGroupActivity.class, intent).setup().get();
        assertEquals("Join the Physics 12 group",
                ((TextView) referral.findViewById(R.id.referralGroupTaglineTextview)).getText().toString());
        Home.click(referral, R.id.referJoinGroupButton);
        Home.started(referral, GroupChatActivityNew.class);
        assertEquals(2, Backend.memberType(gid, pid));
    }

    @Test
    public void qrCodeSheetShowsTheShareLink() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Backend.start();
        Backend.addProfile(Backend.addAccount("91", "9840000304"), "Meera", 3);
        SignedIn.as(context, "91", "9840000304", "Meera");
        GroupActivityMain home = Home.open();

        GroupResponse group = new GroupResponse();
        group.setName("Physics 12");
        ShareModel share = new ShareModel();
        share.setGroup(group);
        share.setShare_url("https://share.example/g/PHY121");
        QrCodeDialog.newInstance(share).show(home.getSupportFragmentManager(), "qr");
        Home.until(() -> Home.shows(home, "Scan to join Physics 12"));

        QrCodeDialog sheet = (QrCodeDialog) home.getSupportFragmentManager().findFragmentByTag("qr");
        Bitmap code = ((BitmapDrawable) ((ImageView) sheet.getView().findViewById(R.id.imageView_qrCode)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] >>> 24 == 0) pixels[i] = 0xFFFFFFFF; // the code's light squares are transparent: seen on white
        }
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        assertEquals("https://share.example/g/PHY121", read);
    }
}
