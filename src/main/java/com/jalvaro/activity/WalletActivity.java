/*
 * Shows the user's wallet: balance, referral code and its description, plus buttons to request a
 * payout and to share the code. onCreate only finds views and sets click handlers. The data is
 * fetched in onResume each time the screen comes back, via ServerInterface.getWalletDetails, and
 * kept in mWalletBalance and mReferralCode. The payout request and the share text read those two
 * fields, so both buttons act on the values from the latest successful fetch, or on the defaults
 * before one arrives.
 */
package com.jalvaro.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.fragments.Dialogs.GenericDialog;
import com.jalvaro.model.SharedPref;
import com.jalvaro.utility.OnCallbackMethodDynamicListener;
import com.jalvaro.utility.OnCallbackMethodListener;

public class WalletActivity extends BaseActivity {
    private TextView account_balance;
    private TextView mWalletBalanceTextView;
    private TextView mWalletReferralCode;
    /**
     * Defaults until the first successful fetch: a payout request made before then sends "0.0",
     * and the share text holds an empty code.
     */
    private String mWalletBalance = "0.0";
    private String mReferralCode = "";
    private TextView mWalletReferralDescriptionTextView;
    private Button mWalletInviteFriendsButton;
    private Button mWalletRequestPaymentButton;
    Typeface fontBold;
    private TextView refer_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.wallet_toolbar_title));
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
            toolbar.setNavigationIcon(getResources().getDrawable(R.mipmap.ic_arrow_back_white_24dp));
            // The back arrow goes through onBackPressed, which this class overrides to finish the
            // activity.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        mWalletBalanceTextView = (TextView) findViewById(R.id.wallet_balance_textview);
        mWalletReferralCode = (TextView) findViewById(R.id.account_referral_code_textview);
        account_balance = (TextView)findViewById(R.id.text1);
        refer_text=(TextView)findViewById(R.id.refer_id);
        mWalletReferralDescriptionTextView = (TextView) findViewById(R.id.wallet_referral_text_textview);
        mWalletRequestPaymentButton = (Button) findViewById(R.id.request_payment_button);
        mWalletInviteFriendsButton = (Button) findViewById(R.id.invite_friends_button);

        // The font is loaded from the app's assets; the file must exist at this path under assets,
        // or the Typeface cannot be created.
        fontBold=Typeface.createFromAsset(getAssets(),"fonts/SourceSansPro_SemiBold.ttf");

        account_balance.setTypeface(fontBold);
        refer_text.setTypeface(fontBold);
        mWalletReferralCode.setTypeface(fontBold);

        // Read once here and captured by the payout listener; onResume reads it again for each
        // fetch.
        final String accountId = SharedPref.getAccountId(this);
        // request payment button click listener
        mWalletRequestPaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount sent is mWalletBalance, the balance string from the last fetch. The
                // failed flag chooses between a generic failure dialog and a confirmation; both
                // have a single button that only dismisses the dialog.
                ServerInterface.requestWalletPayment(WalletActivity.this, accountId, mWalletBalance, new OnCallbackMethodListener() {
                    @Override
                    public void run(Boolean failed, String message) {
                        if(failed){
                            GenericDialog genericDialog = GenericDialog.newSingleButtonDialog(
                                    getString(R.string.generic_failed_message_header),
                                    getString(R.string.generic_failed_message),
                                    getString(R.string.generic_failed_dialog_button_default_text)
                            );

                            genericDialog.setButtonClickListener(new GenericDialog.OnButtonClickListener() {
                                @Override
                                public void genericButtonClick(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                            genericDialog.show(getSupportFragmentManager(), "GENERIC_DIALOG");
                        }else{
                            GenericDialog genericDialog = GenericDialog.newSingleButtonDialog(
                                    getString(R.string.generic_success_message_header),
                                    getString(R.string.wallet_request_payment_message),
                                    getString(R.string.generic_success_button_text)
                            );

                            genericDialog.setButtonClickListener(new GenericDialog.OnButtonClickListener() {
                                @Override
                                public void genericButtonClick(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                            genericDialog.show(getSupportFragmentManager(), "GENERIC_DIALOG");
                        }
                    }
                });

            }
        });

        // invite friends button click listener
        mWalletInviteFriendsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain-text ACTION_SEND intent is wrapped in a chooser so the user picks which
                // app shares the message.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // mReferralCode is read when the button is clicked, so the text carries the code
                // from the most recent fetch.
                String shareBody = "Subscribe courses on StudyApp using '"+ mReferralCode + "' promo code and get discounts upto 25%. Download app using https://download.example/app ";
                String shareSubject = "Referral code group on StudyApp";

                sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });

        // change the status bar color
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // Same status bar colouring as on other screens; the flag changes are needed for
            // setStatusBarColor to take effect on API 21 and later.
            Window window = this.getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_wallet;
    }

    @Override
    public void onResume() {
        super.onResume();
        String accountId = SharedPref.getAccountId(this);
        // The display is reset before every fetch, so old values are not shown while the request
        // is pending; INVISIBLE keeps the description's space so the layout does not shift when it
        // returns.
        mWalletBalanceTextView.setText("-");
        mWalletReferralDescriptionTextView.setVisibility(View.INVISIBLE);
        ServerInterface.getWalletDetails(this, accountId, new OnCallbackMethodDynamicListener() {
            @Override
            public void run(Boolean failed, Object... args) {
                // The failure callback may run off the main thread, so the error dialog is posted
                // to the UI thread; its positive button does nothing beyond the default.
                if(failed){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Eckovation.showErrorDialog(WalletActivity.this,
                                    getString(R.string.generic_failed_message_header),
                                    getString(R.string.generic_failed_message),
                                    getString(R.string.generic_failed_dialog_button_default_text),
                                    null,
                                    new MaterialDialog.ButtonCallback() {
                                        @Override
                                        public void onPositive(MaterialDialog dialog) {
                                            super.onPositive(dialog);
                                        }
                                    }
                            );
                        }
                    });
                }else{
                    // args must come in this order: balance, referral code, a "true"/"false"
                    // string for payout, then the description, all Strings, or a cast throws.
                    // parseBoolean gives true only for "true" in any case, so "1" disables the
                    // payout button.
                    final String walletBalance = (String)args[0];
                    final String referralCode = (String) args[1];
                    final Boolean isRequestInCashEnabled = Boolean.parseBoolean((String) args[2]);
                    final String referralCodeDescription = (String) args[3];


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The fields are updated on the UI thread together with the views, so
                            // the button handlers always use the values that are on screen.
                            mWalletBalance = walletBalance;
                            mReferralCode = referralCode;
                            // The balance is shown as received with a rupee prefix and no number
                            // formatting; "250.5" appears as "₹ 250.5".
                            mWalletBalanceTextView.setText("₹ " + walletBalance);
                            mWalletReferralCode.setText(referralCode);
                            mWalletReferralDescriptionTextView.setText(referralCodeDescription);
                            mWalletReferralDescriptionTextView.setVisibility(View.VISIBLE);
                            mWalletRequestPaymentButton.setEnabled(isRequestInCashEnabled);
                        }
                    });

                }
            }
        });
        // The screen view is logged under the class's full name on every resume, not only the
        // first.
        Eckovation.getInstance().trackScreenView(this.getClass().getName(), WalletActivity.this);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_wallet, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_passbook) {
            startActivity(new Intent(this, PassbookActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back simply finishes this activity instead of running the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
