/*
 * Shows the outcome of a course or plugin payment and sends the user on from there. onCreate binds
 * the views and styles the toolbar. It then reads the result flag, order id, paid item and group
 * from the launching Intent and shows a success or failure message. The Done button sends a
 * successful payment into the group chat and a failed one back to package selection, finishing
 * this screen either way. Back reopens the group under the paid item's profile.
 */
package com.jalvaro.activity.course;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.activity.PluginPackageSelectActivity;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.helper.CommonMethods;
import com.jalvaro.interfaces.PaidGroupOrPlugin;
import com.jalvaro.model.Group;
import com.jalvaro.model.GroupPlugin;
import com.jalvaro.model.PaidGroup;
import com.jalvaro.model.SharedPref;

import icepick.State;

public class CoursePaymentResultActivity extends BaseActivity {

    /**
     * These are the Intent extra keys the launcher must use; GROUP_PLUGIN is also the key used
     * when the paid item is passed on to PluginPackageSelectActivity.
     */
    public static final String PAYMENT_RESULT = "payment_result";
    public static final String ORDER_ID = "order_id";
    public static final String GROUP_PLUGIN = "group_plugin";
    public static final String GROUP= "group";
    public static final String TAG = "CoursePaymentResultActivity";

    private Toolbar mPayment_toolbar;
    private ImageButton mEditEmailBtn;
    private TextView mPaymentResultTextView, mDonePaymentTextView, mPaymentOrderIdTextView;
    private Boolean mPaymentResult = false;
    private String mOrderId = "";
    /**
     * The Done handler treats this as a GroupPlugin when it is one and otherwise casts it to
     * PaidGroup; it is set only from the Intent.
     */
    private PaidGroupOrPlugin mGroupPlugin;

    /**
     * Icepick saves and restores this field through the companion class, but onCreate still
     * overwrites it from the Intent extra.
     */
    @State Group group;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPayment_toolbar = (Toolbar) findViewById(R.id.payment_toolbar);
        mEditEmailBtn = (ImageButton) findViewById(R.id.btnEditEmail);
        mPaymentResultTextView = (TextView) findViewById(R.id.payment_result_text);
        mDonePaymentTextView = (TextView) findViewById(R.id.donePaymentButton);
        mPaymentOrderIdTextView = (TextView) findViewById(R.id.payment_orderid);

        onCreateToolbar();

        Intent i = getIntent();
        // A missing result extra defaults to false, so an Intent without it is shown as a failed
        // payment.
        mPaymentResult = i.getBooleanExtra(PAYMENT_RESULT, false);
        mOrderId = i.getStringExtra(ORDER_ID);
        mGroupPlugin = i.getParcelableExtra(GROUP_PLUGIN);
        group = i.getParcelableExtra(GROUP);

        if (mPaymentResult) {
            mPaymentResultTextView.setText(getString(R.string.payment_successful));
        } else {
            mPaymentResultTextView.setText(getString(R.string.payment_failed));
        }

        mDonePaymentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPaymentResult) {
                    // For a plugin purchase, the group is looked up in shared preferences by
                    // profile id and group id instead of coming from the Intent extra.
                    if (mGroupPlugin instanceof GroupPlugin) {
                        Group group = SharedPref.getSpecificGroup(CoursePaymentResultActivity.this,
                                mGroupPlugin.getProfileId(), mGroupPlugin.getGroupId());
                        Intent intent = GroupChatActivityNew.getIntent(CoursePaymentResultActivity.this,
                                mGroupPlugin.getProfileId(), group, false, false, true);
                        startActivity(intent);
                        finish();
                    } else {
                        // Any other paid item is cast to PaidGroup, and its own group opens the
                        // chat, using a different set of flags than the plugin branch.
                        Intent intent = GroupChatActivityNew.getIntent(CoursePaymentResultActivity.this,
                                mGroupPlugin.getProfileId(), ((PaidGroup) mGroupPlugin).getGroup(), true, false);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // On failure, the same paid item is passed to the package selection screen
                    // again.
                    Intent intent = new Intent(CoursePaymentResultActivity.this, PluginPackageSelectActivity.class);
                    intent.putExtra(GROUP_PLUGIN, mGroupPlugin);
                    startActivity(intent);
                    finish();
                }
            }
        });

        mPaymentOrderIdTextView.setText(mOrderId);

        mEditEmailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(CoursePaymentResultActivity.this, R.style.Mytheme);
                dialog.setContentView(R.layout.custom_dialog_layout);
                dialog.setTitle("Custom Dialog");
                dialog.show();
            }
        });
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_payment_result;
    }

    private void onCreateToolbar() {
        // Set a toolbar to replace the action bar.
        setSupportActionBar(mPayment_toolbar);
        // Get the ActionBar here to configure the way it behaves.
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("Confirmation");
        }
        mPayment_toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite));

        // The status bar colour calls need Lollipop or later; the translucent flag is cleared so
        // that the chosen colour is drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
    }

    @Override
    public void onBackPressed() {
        // Stores the paid item's profile as the current one, then reopens the group with that same
        // profile id.
        SharedPref.setCurrentProfile(this, mGroupPlugin.getProfileId());
        CommonMethods.openNewGroupInstance(this, group, mGroupPlugin.getProfileId());
    }
}
