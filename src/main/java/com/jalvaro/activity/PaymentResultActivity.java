/*
 * Shows whether a payment succeeded and its order id, using the PAYMENT_RESULT and ORDER_ID intent
 * extras. A parcelable PaidGroupOrPlugin extra drives navigation. After success, the done button
 * opens the group chat: for a GroupPlugin the group is reloaded from SharedPref, and for a
 * PaidGroup its own group is used. After failure it returns to PluginPackageSelectActivity,
 * passing the same object back. Back press follows the same split, except that a successful
 * GroupPlugin opens PluginWebViewActivity at the plugin's home URL. The edit-email button only
 * shows a custom dialog.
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
import com.jalvaro.interfaces.PaidGroupOrPlugin;
import com.jalvaro.model.Group;
import com.jalvaro.model.GroupPlugin;
import com.jalvaro.model.PaidGroup;
import com.jalvaro.model.SharedPref;

public class PaymentResultActivity extends BaseActivity {
    public static final String TAG = "PaymentResultActivity";
    private TextView mPaymentResultTextView;
    private TextView mDonePaymentTextView;
    private TextView mPaymentOrderIdTextView;
    private Toolbar mPayment_toolbar;

    // Set by the parent activity.
    private Boolean mPaymentResult = false;
    private String mOrderId = "";
    private ImageButton mEditEmailBtn;

    /**
     * Expected to be a GroupPlugin or a PaidGroup. Any other non-null type fails on the PaidGroup
     * casts after a successful payment.
     */
    private PaidGroupOrPlugin mGroupPlugin = null;

    public static final String ORDER_ID = "order_id";
    public static final String PAYMENT_RESULT = "payment_result";
    public static final String GROUP_PLUGIN = "group_plugin";

    @Override
    public int getLayout() {
        return R.layout.activity_payment_result;
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPayment_toolbar = findViewById(R.id.payment_toolbar);
        mEditEmailBtn = findViewById(R.id.btnEditEmail);
        mPaymentResultTextView = findViewById(R.id.payment_result_text);
        mDonePaymentTextView = findViewById(R.id.donePaymentButton);
        mPaymentOrderIdTextView = findViewById(R.id.payment_orderid);

        onCreateToolbar();

        Intent intent = getIntent();
        // Can be null if the extra is absent, which breaks the success routes that call methods on
        // it.
        mGroupPlugin = (PaidGroupOrPlugin) intent.getParcelableExtra(GROUP_PLUGIN);

        mPaymentResult = intent.getBooleanExtra(PAYMENT_RESULT, false);
        mOrderId = intent.getStringExtra(ORDER_ID);

        // Set the result text on the basis of payment result.
        if (mPaymentResult)
            mPaymentResultTextView.setText(getString(R.string.payment_successful));
        else
            mPaymentResultTextView.setText(getString(R.string.payment_failed));

        mDonePaymentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPaymentResult) {
                    // If the payment was successful:
                    Intent intent = null;
                    // A GroupPlugin payment reopens the group chat with the group reloaded from
                    // SharedPref, not a group carried in the intent.
                    if (mGroupPlugin instanceof GroupPlugin) {
                        // Go to the group chat activity with the updated group.
                        Group updatedGroup = SharedPref.getSpecificGroup(PaymentResultActivity.this, mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId());
                        intent = GroupChatActivityNew.getIntent(PaymentResultActivity.this,
                                mGroupPlugin.getProfileId(),
                                updatedGroup,
                                false,
                                false,
                                true);

                        startActivity(intent);

                        finish();
                        // Returns early so the shared startActivity below runs only for the
                        // PaidGroup branch.
                        return;
                    } else {
                        // Go to the group chat activity.
                        Group newGroup = ((PaidGroup) mGroupPlugin).getGroup();
                        intent = GroupChatActivityNew.getIntent(PaymentResultActivity.this,
                                mGroupPlugin.getProfileId(),
                                newGroup,
                                true,
                                false);
                    }

                    startActivity(intent);

                    finish();
                } else {
                    // Go to PluginPackageSelectActivity.
                    Intent intent = new Intent(PaymentResultActivity.this, PluginPackageSelectActivity.class);
                    intent.putExtra(GROUP_PLUGIN, mGroupPlugin);
                    startActivity(intent);
                    finish();
                }
            }
        });


        mPaymentOrderIdTextView.setText(mOrderId);

        mEditEmailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows a dialog built from custom_dialog_layout; no email handling is wired up
                // here.
                Dialog dialog = new Dialog(PaymentResultActivity.this, R.style.Mytheme);
                dialog.setContentView(R.layout.custom_dialog_layout);
                dialog.setTitle("Custom Dialog");
                dialog.show();

            }
        });



    }

    private void onCreateToolbar() {
        setSupportActionBar(mPayment_toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle("Confirmation");
        mPayment_toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));

        // setStatusBarColor and the system-bar flags exist only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first; the branches below then start the next screen.
        super.onBackPressed();

        if (mPaymentResult) {
            if (mGroupPlugin instanceof GroupPlugin) {
                // Go to the plugin webview activity now.
                Intent intent = new Intent(this, PluginWebViewActivity.class);
                intent.putExtra("profile_id", mGroupPlugin.getProfileId());
                intent.putExtra("group_id", mGroupPlugin.getGroupId());
                // The plugin id, group, profile and home URL are passed under literal keys, not
                // shared constants.
                intent.putExtra("load_url", ((GroupPlugin) mGroupPlugin).getHomeUrl());
                intent.putExtra("plugin_id", mGroupPlugin.getId());
                startActivity(intent);
            } else {
                // Go to the group chat activity.
                Intent intent = GroupChatActivityNew.getIntent(this,
                        mGroupPlugin.getProfileId(),
                        ((PaidGroup) mGroupPlugin).getGroup(),
                        true,
                        false);
                startActivity(intent);
            }
        } else {
            // Go to PluginPackageSelectActivity.
            Intent intent = new Intent(this, PluginPackageSelectActivity.class);
            intent.putExtra(GROUP_PLUGIN, mGroupPlugin);
            startActivity(intent);
            finish();
        }
    }
}
