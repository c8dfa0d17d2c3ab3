package com.jalvaro.course;

import static com.jalvaro.course.CourseFlow.nextStarted;
import static com.jalvaro.course.CourseFlow.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvaro.R;
import com.jalvaro.SignedIn;
import com.jalvaro.activity.GeneralWebViewActivity;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.activity.course.CoursePaymentModeSelect;
import com.jalvaro.activity.course.CoursePaymentResultActivity;
import com.jalvaro.fragments.courses.CoursePaymentSheet;
import com.paytm.pgsdk.PaytmPGService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.Courses;

/** Job 5: buying a paid course, from its card in the group's Courses tab to the gateway's answer. */
@RunWith(com.jalvaro.AppTestRunner.class)
public class CoursePaymentTest {

    private static final String PHONE = "9876580003";

    private String course;
    private SignedIn user;

    @Before
    public void setUp() throws Exception {
        String[] student = CourseFlow.dataScienceStudent(PHONE, "Kiran");
        String groupId = student[2];
        Courses.addCourse(groupId, "Python Basics", false, null);
        course = Courses.addCourse(groupId, "Statistics", true, "499");
        Courses.addCoupon("HALF", 50);
        user = SignedIn.as(RuntimeEnvironment.getApplication(), "91", PHONE, "Kiran");
    }

    /** The paid course's card -> its page -> Buy -> the package sheet -> the payment modes screen. */
    private CoursePaymentModeSelect openPaymentModes() {
        GroupChatActivityNew chat = CourseFlow.openFirstGroupChat();
        View root = CourseFlow.openCoursesTab(chat);
        RecyclerView cards = root.findViewById(R.id.generic_list);
        CourseFlow.row(cards, 1).findViewById(R.id.course_card_button).performClick();
        Intent page = nextStarted(chat);
        assertEquals(GeneralWebViewActivity.class.getName(), page.getComponent().getClassName());

        GeneralWebViewActivity web = Robolectric.buildActivity(GeneralWebViewActivity.class, page).setup().get();
        web.findViewById(R.id.general_web_view_buy).performClick();
        CoursePaymentSheet sheet = CourseFlow.waitFor(() -> web.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CoursePaymentSheet).map(f -> (CoursePaymentSheet) f).findFirst().orElse(null));
        TextView price = sheet.getDialog().findViewById(R.id.textView_course_package_price);
        assertEquals(true, price.getText().toString().endsWith("499"));
        sheet.getDialog().findViewById(R.id.button_course_package).performClick();
        Intent modes = nextStarted(web);
        assertEquals(CoursePaymentModeSelect.class.getName(), modes.getComponent().getClassName());
        return Robolectric.buildActivity(CoursePaymentModeSelect.class, modes).setup().get();
    }

    /** Pays by the mode at a row of the list; the result screen the gateway's answer leads to. */
    private static CoursePaymentResultActivity payBy(CoursePaymentModeSelect select, int mode) {
        RecyclerView modes = select.findViewById(R.id.rvPayment);
        CourseFlow.row(modes, mode).performClick();
        select.findViewById(R.id.paymentNextButton).performClick();
        Intent result = nextStarted(select);
        assertEquals(CoursePaymentResultActivity.class.getName(), result.getComponent().getClassName());
        return Robolectric.buildActivity(CoursePaymentResultActivity.class, result).setup().get();
    }

    /** The gateways answer unpaid (the user closes them): Razorpay, then Paytm (the wallet) end in a failed payment. */
    @Test
    public void unpaidGatewayEndsInAFailedPayment() {
        CoursePaymentModeSelect select = openPaymentModes();
        CoursePaymentResultActivity byCard = payBy(select, 0);
        assertEquals("Payment failed", ((TextView) byCard.findViewById(R.id.payment_result_text)).getText().toString());
        CoursePaymentResultActivity byWallet = payBy(select, 4);
        assertEquals("Payment failed", ((TextView) byWallet.findViewById(R.id.payment_result_text)).getText().toString());
        assertEquals(List.of(course + "|499|2|false", course + "|499|1|false"), Courses.ordersOf(user.profileId));
    }

    /** An unknown coupon is refused on the promo field; a known one gives the discounted total. */
    @Test
    public void unknownCouponIsRefused() {
        CoursePaymentModeSelect select = openPaymentModes();
        TextInputLayout promo = select.findViewById(R.id.promoNameContainer);
        ((TextView) select.findViewById(R.id.etPromoName)).setText("NOSUCHCODE");
        select.findViewById(R.id.promoCodeApplyButton).performClick();
        waitUntil(() -> promo.getError() != null && "Promo code invalid".contentEquals(promo.getError()));

        ((TextView) select.findViewById(R.id.etPromoName)).setText("half");
        select.findViewById(R.id.promoCodeApplyButton).performClick();
        TextView total = select.findViewById(R.id.discount_amt_textview);
        waitUntil(() -> "Total Rs. 249.50".contentEquals(total.getText()));
    }

    /** The Paytm wallet set paid: the gateway reports the payment to the backend, and the course is then the user's. */
    @Test
    public void paidPaytmWalletBuysTheCourse() {
        PaytmPGService.setPaidForTests(true);
        try {
            CoursePaymentResultActivity result = payBy(openPaymentModes(), 4);
            assertEquals("Payment successful", ((TextView) result.findViewById(R.id.payment_result_text)).getText().toString());
            result.findViewById(R.id.donePaymentButton).performClick();
            GroupChatActivityNew chat = Robolectric.buildActivity(GroupChatActivityNew.class, nextStarted(result)).setup().get();
            RecyclerView cards = CourseFlow.openCoursesTab(chat).findViewById(R.id.generic_list);
            assertEquals("Start course", ((TextView) CourseFlow.row(cards, 1).findViewById(R.id.course_card_button)).getText().toString());
        } finally {
            PaytmPGService.setPaidForTests(false);
        }
    }
}
