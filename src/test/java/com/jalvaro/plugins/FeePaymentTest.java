package com.jalvaro.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.PaymentModeSelectFee;
import com.jalvaro.activity.PaymentResultFeeActivity;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.activity.plugins.CourseWebActivity;
import com.jalvaro.fragments.MultiplePluginFragment;
import com.jalvaro.model.SharedPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import standin.Backend;
import standin.Plugins;

/** Job 8: a member pays a fee from the fee plugin's page, with the gateway charge of the payment mode. */
@RunWith(com.jalvaro.AppTestRunner.class)
public class FeePaymentTest {

    private static final String TDR = "{\"NB\":{\"type\":2,\"r\":15},\"CC\":{\"type\":1,\"r\":0.02},"
            + "\"DC\":{\"type\":1,\"r\":0.01},\"PTMW\":{\"type\":1,\"r\":0.02},\"OW\":{\"type\":1,\"r\":0.02}}";

    private String groupId;
    private String feesId;
    private String feeId;
    private SignedIn member;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        String adminAid = Backend.addAccount("91", "9811000051");
        groupId = Backend.addGroup("Class VIII B", null, "", Backend.addProfile(adminAid, "Rekha", 1));
        feesId = Plugins.addFeePlugin(groupId, "School Fees");
        feeId = Plugins.addFee(feesId, "500", "12", "2026", TDR);
        String aid = Backend.addAccount("91", "9811000052");
        Backend.addMember(groupId, Backend.addProfile(aid, "Anil", 3), 2);
        member = SignedIn.as(RuntimeEnvironment.getApplication(), "91", "9811000052", "Anil");
        // as the verify screen keeps it from the group's plgn flag
        SharedPref.setIsGroupPluginEnabled(RuntimeEnvironment.getApplication(), groupId, true);
    }

    @After
    public void tearDown() {
        Backend.reset();
    }

    @Test
    public void aFeePaidByThePaytmWalletCarriesItsChargeAndAnUnpaidAnswerShowsFailed() {
        GroupChatActivityNew chat = Screens.openGroup(Screens.home(), "Class VIII B");
        RecyclerView plugins = null;
        for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
            if (f instanceof MultiplePluginFragment) plugins = f.getView().findViewById(R.id.plugin_list_recylerview);
        }
        Screens.waitForRow(plugins, "School Fees").performClick();
        CourseWebActivity page = Screens.open(chat, CourseWebActivity.class);

        // the page's "Pay" calls the bridge the activity registers (Robolectric's WebView runs no script)
        WebView web = page.findViewById(R.id.webview_course_web);
        CourseWebActivity.WebAppInterface bridge =
                (CourseWebActivity.WebAppInterface) shadowOf(web).getJavascriptInterface("androidAppProxy");
        bridge.startFeeTransaction(member.profileId, groupId, feesId, "500", "500", "12", "2026", feeId,
                member.profileId, "Anil", "", "", TDR);
        PaymentModeSelectFee pay = Screens.open(page, PaymentModeSelectFee.class);

        Screens.waitForRow(pay.findViewById(R.id.rvPayment), "PayTM Wallet").performClick();
        assertEquals("Rs. 10.0", ((TextView) pay.findViewById(R.id.total_transaction_fee)).getText().toString());
        assertEquals("Rs. 510.0", ((TextView) pay.findViewById(R.id.final_fee)).getText().toString());
        pay.findViewById(R.id.paymentNextButton).performClick();

        Intent result = Screens.next(pay, PaymentResultFeeActivity.class);
        assertFalse(result.getBooleanExtra(PaymentResultFeeActivity.PAYMENT_RESULT, true));
        assertEquals(groupId, result.getStringExtra(PaymentResultFeeActivity.GROUP_ID));
        assertEquals(Collections.singletonList(feesId + "|510|1|false"), Plugins.ordersOf(member.profileId));
    }
}
