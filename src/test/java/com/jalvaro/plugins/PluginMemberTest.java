package com.jalvaro.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.PaymentModeSelect;
import com.jalvaro.activity.PaymentResultActivity;
import com.jalvaro.activity.PluginPackageSelectActivity;
import com.jalvaro.activity.PluginWebViewActivity;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.fragments.MultiplePluginFragment;
import com.jalvaro.model.SharedPref;
import com.razorpay.Checkout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import standin.Backend;
import standin.Plugins;

@RunWith(com.jalvaro.AppTestRunner.class)
public class PluginMemberTest {

    private String groupId;
    private String noticeId;
    private String testsId;
    private SignedIn member;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        String adminAid = Backend.addAccount("91", "9811000011");
        groupId = Backend.addGroup("Chemistry XII", null, "Class XII chemistry", Backend.addProfile(adminAid, "Ravi", 1));
        noticeId = Plugins.addPlugin(groupId, "Notice Board", 4);
        testsId = Plugins.addPlugin(groupId, "Mock Tests", 5, "Three months:300:3:m");
        String aid = Backend.addAccount("91", "9811000012");
        Backend.addMember(groupId, Backend.addProfile(aid, "Tara", 3), 2);
        member = SignedIn.as(RuntimeEnvironment.getApplication(), "91", "9811000012", "Tara");
        // as the verify screen keeps it from the group's plgn flag
        SharedPref.setIsGroupPluginEnabled(RuntimeEnvironment.getApplication(), groupId, true);
    }

    @After
    public void tearDown() {
        Checkout.setPaidForTests(false);
        Backend.reset();
    }

    /** Home -> the group's chat -> its "Plugins" tab. */
    private RecyclerView pluginsTab(GroupChatActivityNew chat) {
        for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
            if (f instanceof MultiplePluginFragment) return f.getView().findViewById(R.id.plugin_list_recylerview);
        }
        throw new AssertionError("no plugins tab");
    }

    private GroupChatActivityNew chat() {
        return Screens.openGroup(Screens.home(), "Chemistry XII");
    }

    @Test
    public void memberOpensAFreePluginsPage() {
        GroupChatActivityNew chat = chat();
        Screens.waitForRow(pluginsTab(chat), "Notice Board").performClick();
        Intent page = Screens.next(chat, PluginWebViewActivity.class);
        assertEquals(noticeId, page.getStringExtra(PluginWebViewActivity.PLUGIN_ID));
        assertTrue(page.getStringExtra(PluginWebViewActivity.LOAD_URL).endsWith("pl_id=" + noticeId));
    }

    /** Paid and not bought: its packages, then the payment screen. */
    private PaymentModeSelect paymentFor(GroupChatActivityNew chat) {
        Screens.waitForRow(pluginsTab(chat), "Mock Tests").performClick();
        PluginPackageSelectActivity packages = Screens.open(chat, PluginPackageSelectActivity.class);
        assertEquals("Your total payment is Rs 300", ((TextView) packages.findViewById(R.id.paymentTextView)).getText().toString());
        packages.findViewById(R.id.paynowButton).performClick();
        return Screens.open(packages, PaymentModeSelect.class);
    }

    private void payBy(PaymentModeSelect pay, String mode) {
        Screens.waitForRow(pay.findViewById(R.id.rvPayment), mode).performClick();
        pay.findViewById(R.id.paymentNextButton).performClick();
    }

    @Test
    public void aRefusedCouponAndAnUnpaidCheckoutLeaveThePluginUnbought() {
        PaymentModeSelect pay = paymentFor(chat());

        ((TextView) pay.findViewById(R.id.etPromoName)).setText("FREEBIE");
        pay.findViewById(R.id.promoCodeApplyButton).performClick();
        TextInputLayout promo = pay.findViewById(R.id.promoNameContainer);
        Screens.waitFor(() -> promo.getError() != null);
        assertEquals(pay.getString(R.string.promo_code_invalid), promo.getError().toString());

        payBy(pay, "Net Banking");
        Intent result = Screens.next(pay, PaymentResultActivity.class);
        assertFalse(result.getBooleanExtra("payment_result", true));
        assertEquals(Collections.singletonList(testsId + "|300|2|false"), Plugins.ordersOf(member.profileId));
        assertFalse(Plugins.isSubscribed(member.profileId, testsId));
    }

    @Test
    public void aPaidCheckoutWithACouponSubscribes() {
        Plugins.addCoupon("TEN", 10, false);
        PaymentModeSelect pay = paymentFor(chat());
        ((TextView) pay.findViewById(R.id.etPromoName)).setText("TEN");
        pay.findViewById(R.id.promoCodeApplyButton).performClick();
        TextView total = pay.findViewById(R.id.discount_amt_textview);
        Screens.waitFor(() -> "Total Rs. 270".contentEquals(total.getText()));

        Checkout.setPaidForTests(true);
        payBy(pay, "Credit Card");
        Intent result = Screens.next(pay, PaymentResultActivity.class);
        assertTrue(result.getBooleanExtra("payment_result", false));
        assertTrue(Plugins.isSubscribed(member.profileId, testsId));
        assertEquals(Collections.singletonList(testsId + "|270|2|true"), Plugins.ordersOf(member.profileId));
    }
}
