/*
 * Shows the outcome of a fee payment passed in by the launching intent (a success or failure
 * message and the order id), then sends the user back to the group chat. onCreate binds the views,
 * styles the toolbar, reads the four extras and wires the buttons. Both the done button and the
 * back press go through goBack, which rebuilds the group from shared preferences by profile and
 * group id. The edit-email button only opens a dialog with a fixed layout.
 */
package com.jalvaro.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jalvaro.R;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.model.Group;
import com.jalvaro.model.SharedPref;

public class PaymentResultFeeActivity extends BaseActivity {
    /**
     * These defaults last only until onCreate. A missing string extra replaces them with null, and
     * a missing boolean extra gives false, which shows the failure text.
     */
    private Boolean mPaymentResult = false;
    private String mOrderId = "";
    private String mGroupId = "";
    private String mProfileId = "";
    private TextView mPaymentResultTextView;
    private TextView mDonePaymentTextView;
    /**
     * Extra keys the launching activity must use; PAYMENT_RESULT chooses between the success and
     * failure messages.
     */
    public static final String PAYMENT_RESULT = "payment_result";
    public static final String PROFILE_ID = "profile_id";
    public static final String GROUP_ID = "group_id";
    public static final String ORDER_ID = "order_id";


    public static final String TAG = "PaymentResultActivity";
    private Toolbar mPayment_toolbar;
    private TextView mPaymentOrderIdTextView;
    private ImageButton mEditEmailBtn;

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_payment_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPayment_toolbar = (Toolbar) findViewById(R.id.payment_toolbar);
        mEditEmailBtn = (ImageButton) findViewById(R.id.btnEditEmail);
        mPaymentResultTextView = (TextView) findViewById(R.id.payment_result_text);
        mDonePaymentTextView = (TextView) findViewById(R.id.donePaymentButton);
        mPaymentOrderIdTextView = (TextView) findViewById(R.id.payment_orderid);
        // The toolbar must be bound above before onCreateToolbar installs it as the action bar.
        onCreateToolbar();
        Intent intent = getIntent();
        mPaymentResult = intent.getBooleanExtra(PAYMENT_RESULT,false);
        mOrderId = intent.getStringExtra(ORDER_ID);
        mGroupId = intent.getStringExtra(GROUP_ID);
        mProfileId = intent.getStringExtra(PROFILE_ID);

        if(mPaymentResult){
            mPaymentResultTextView.setText(getString(R.string.payment_successful));
        }
        else{
            mPaymentResultTextView.setText(getString(R.string.payment_failed));
        }

        mDonePaymentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack(mProfileId,mGroupId);
            }
        });
        mPaymentOrderIdTextView.setText(mOrderId);
        mEditEmailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new dialog, and none is kept in a field, so nothing in this
                // class dismisses it.
                Dialog d = new Dialog(PaymentResultFeeActivity.this,R.style.Mytheme);
                d.setContentView(R.layout.custom_dialog_layout);
                d.setTitle("Custom Dialog");
                d.show();
            }
        });
    }

    private void onCreateToolbar() {
        setSupportActionBar(mPayment_toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Confirmation");
        }
        mPayment_toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        // setStatusBarColor exists only from Lollipop on. The system paints the colour only while
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and translucent status is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }


    /**
     * The parameters shadow the fields of the same names, and callers pass those fields. Finishing
     * after starting the chat keeps this screen off the back stack.
     */
    private void goBack(String mProfileId, String mGroupId){
        Group g = SharedPref.getSpecificGroup(this,mProfileId,mGroupId);
        Intent i = GroupChatActivityNew.getIntent(this,mProfileId,g, false, false);
        startActivity(i);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBack(mProfileId,mGroupId);
    }
}
