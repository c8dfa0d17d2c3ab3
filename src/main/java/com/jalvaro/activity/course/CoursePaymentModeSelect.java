/*
 * Lets the user pay for one course package: it shows a list of payment modes, can apply or remove
 * a coupon against the payment server, and then posts an initiate-transaction request. Depending
 * on the HTTP status and the "gtwy" field of that response, it either skips the gateway and
 * reopens the group, opens Razorpay Checkout, or starts a Paytm transaction. The static launcher
 * writes the intent extras that onCreate reads back into fields, and both network methods and the
 * Razorpay callbacks share those fields along with the coupon state (mFinalAmount,
 * mAppliedPromoCode, mHasCouponCodeBeenApplied). The Razorpay order id is saved in SharedPref
 * before checkout opens, because onPaymentSuccess and onPaymentError read it back from there.
 */
package com.jalvaro.activity.course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.adapter.PaymentModeSelectAdapter;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.helper.CommonMethods;
import com.jalvaro.model.Group;
import com.jalvaro.model.GroupPlugin;
import com.jalvaro.model.HTTPStatusCodes;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.course.Course;
import com.jalvaro.model.course.CoursePackage;
import com.jalvaro.model.plugin.PluginPaidPackage;
import com.jalvaro.tokenSecurity.GenericGetTokenUtility;
import com.jalvaro.tokenSecurity.OnSuccessfulMethodListener;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.CustomLog;
import com.jalvaro.utility.EckovationPaytmCoursePaymentTransactionCallback;
import com.jalvaro.utility.GenericMethodCallback;
import com.jalvaro.utility.OnCallbackMethodListener;
import com.jalvaro.utility.SHA512Helper;
import com.paytm.pgsdk.PaytmMerchant;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.razorpay.Checkout;
import com.razorpay.ExternalWalletListener;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class implements PaymentResultListener, so Razorpay Checkout reports its outcome through
 * onPaymentSuccess and onPaymentError. It implements ExternalWalletListener so that choosing the
 * external "paytm" wallet inside Checkout calls onExternalWalletSelected.
 */
public class CoursePaymentModeSelect extends BaseActivity implements
        PaymentResultListener, ExternalWalletListener {

  public static final String TAG = CoursePaymentModeSelect.class.getSimpleName();

  /**
   * These are the intent extra keys. startActivity writes each value under its key and onCreate
   * reads it back under the same key, so renaming one side alone makes onCreate read null.
   */
  public static final String COURSE = "COURSE";
  public static final String SELECTED_PACKAGE = "selected_package";
  public static final String GROUP_ID = "group_id";
  public static final String PROFILE_ID = "profile_id";
  public static final String AMOUNT = "amount";
  public static final String GROUP = "group";
  /**
   * Sent as the integer "actv" field of the initiate request. jsonBody keeps Integer values as
   * JSON numbers, so the server receives 3 and not "3".
   */
  private static final Integer COURSE_JOIN = 3;
  public static final String CODE_FOR_SKIPPING_GATEWAY = "1000";

  /**
   * Text colours pushed into the TextInputLayout's error view through setErrorTextColor: green for
   * an applied coupon, red for an expired, invalid or rejected one.
   */
  private final int GREEN_COLOR_VALUE = Color.parseColor("#2E7D32");
  private final int RED_COLOR_VALUE = Color.parseColor("#DD2C00");

  /**
   * The package price as a string, first taken from the AMOUNT extra. It is sent as "tamt" when
   * initiating and as "amt" when applying a coupon, and it is replaced by the refreshed package
   * price when the coupon call returns BAD_REQUEST with code 18500.
   */
  private String mPaymentAmount;
  /**
   * Starts equal to mPaymentAmount and becomes the server's "famt" once a coupon is accepted. It
   * is sent as "famt" only while mHasCouponCodeBeenApplied is true; otherwise the request uses the
   * total amount for both fields.
   */
  private String mFinalAmount;
  private Toolbar mPayment_toolbar;
  private TextView mFinalDiscountTextView;
  private ImageView mPaymentNextButton;
  private TextView mPayNow_TextView;
  private EditText mPromoCodeEditTextView;
  private Button mPromoCodeApplyButton;
  private TextInputLayout mPromoCodeContainer;

  /**
   * The adapter receives the labels and icons. Its selected position is later used as an index
   * into paymentModeCodes.
   */
  private RecyclerView paymentModeRecyclerView;
  private PaymentModeSelectAdapter mPaymentModeSelectAdapter;
  /**
   * The three lists are aligned by position: index i gives the label, the mode code sent to the
   * server, and the icon. Adding a mode means adding an entry at the same index in all three
   * lists.
   */
  List<String> arrayList = Arrays.asList(new String[]{"Net Banking", "Credit Card", "Debit Card", "UPI", "PayTM Wallet", "Other Wallets"});
  List<String> paymentModeCodes = Arrays.asList(new String[]{"NB", "CC", "DC", "DC", "PTMW", "OW"});
  List<Integer> paymentPicsList = Arrays.asList(R.drawable.payment_net, R.drawable.payment_credit,
          R.drawable.payment_debit, R.drawable.payment_debit,
          R.drawable.payment_wallet, R.drawable.payment_wallet);
  String profileId;
  String groupId;
  Course mCourse;
  private String mSelectedPackageId;
  /**
   * Guards processPayNowClick against a second submit. initiateTransactionOnServer sets it to
   * true, and it is set back to false when the device is offline and when any response or failure
   * arrives.
   */
  private boolean mIsPayNowClicked = false;
  /**
   * True only after the coupon endpoint answers successfully. Together with a non-null
   * mAppliedPromoCode, it decides whether the initiate request carries "cpn_code" and the
   * discounted "famt".
   */
  private boolean mHasCouponCodeBeenApplied = false;
  /**
   * The adapter position chosen when Pay is pressed. null and -1 both mean nothing is selected.
   */
  private Integer mSelectedPaymentModeCode = null;
  private String mAppliedPromoCode = null;
  Group group;

  /**
   * Empty hook; onCreate in this class does all the setup after the layout is in place.
   */
  @Override
  public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

  }

  /**
   * BaseActivity inflates this layout; onCreate's findViewById calls depend on the ids in it.
   */
  @Override
  public int getLayout() {
    return R.layout.activity_payment_select;
  }

  /**
   * The launcher to use so that all six extras are present. The price and id are taken from
   * packageInfo, and course and group are passed as Parcelable extras, which onCreate reads back
   * with getParcelableExtra.
   */
  public static void startActivity(Context mContext, String groupId, String profileId,
                                   Course course, CoursePackage packageInfo, Group group) {
    Intent intent = new Intent(mContext, CoursePaymentModeSelect.class);
    intent.putExtra(AMOUNT, packageInfo.getPrice());
    intent.putExtra(COURSE, course);
    intent.putExtra(SELECTED_PACKAGE, packageInfo.getId());
    intent.putExtra(GROUP_ID, groupId);
    intent.putExtra(PROFILE_ID, profileId);
    intent.putExtra(GROUP, group);
    mContext.startActivity(intent);
  }

  /**
   * Reaches the private field mErrorView of TextInputLayout and the private field mCurTextColor of
   * TextView by reflection, then writes the colour into the field directly. Any exception, for
   * example a field that does not exist in the running library, is printed and swallowed, and the
   * error text keeps its previous colour.
   */
  public static void setErrorTextColor(TextInputLayout textInputLayout, int newColor) {
    try {
      Field fErrorView = TextInputLayout.class.getDeclaredField("mErrorView");
      fErrorView.setAccessible(true);
      TextView mErrorView = (TextView) fErrorView.get(textInputLayout);

      Field fCurTextColor = TextView.class.getDeclaredField("mCurTextColor");
      fCurTextColor.setAccessible(true);
      fCurTextColor.set(mErrorView, newColor);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // super.onCreate must run first because BaseActivity sets the layout; the findViewById calls
    // below would return null before that.
    super.onCreate(savedInstanceState);
    mPayment_toolbar = (Toolbar) findViewById(R.id.payment_toolbar);
    mPayNow_TextView = (TextView) findViewById(R.id.payment_amountTextview);
    mPaymentNextButton = (ImageView) findViewById(R.id.paymentNextButton);
    mPromoCodeEditTextView = (EditText) findViewById(R.id.etPromoName);
    mPromoCodeApplyButton = (Button) findViewById(R.id.promoCodeApplyButton);
    mPromoCodeContainer = (TextInputLayout) findViewById(R.id.promoNameContainer);
    mFinalDiscountTextView = (TextView) findViewById(R.id.discount_amt_textview);

    // Both amounts start as the same price. A coupon only changes mFinalAmount, so "tamt" stays
    // the undiscounted price. mCourse must be non-null, because the apply and pay paths call
    // mCourse.getId().
    Intent i = getIntent();
    String amount = i.getStringExtra(AMOUNT);
    mPaymentAmount = amount;
    mFinalAmount = amount;
    profileId = i.getStringExtra(PROFILE_ID);
    groupId = i.getStringExtra(GROUP_ID);
    mCourse = i.getParcelableExtra(COURSE);
    group = i.getParcelableExtra(GROUP);
    mSelectedPackageId = i.getStringExtra(SELECTED_PACKAGE);
    onCreateToolbar();

    // The adapter keeps the selected position, which processPayNowClick reads through
    // getSelectedItem.
    paymentModeRecyclerView = (RecyclerView) findViewById(R.id.rvPayment);
    mPaymentModeSelectAdapter = new PaymentModeSelectAdapter(this, arrayList, paymentPicsList);
    paymentModeRecyclerView.setAdapter(mPaymentModeSelectAdapter);
    paymentModeRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    mPayNow_TextView.setText("Select Payment Method");


    // The text and the arrow both go through processPayNowClick, so they share the same selection
    // check and double-submit guard.
    mPayNow_TextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        processPayNowClick();
      }
    });

    mPaymentNextButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        processPayNowClick();
      }
    });

    // A single button toggles between apply and remove, chosen by mHasCouponCodeBeenApplied.
    // Removing is local only: it clears the field, the applied code and the flag, and makes no
    // server call.
    mPromoCodeApplyButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (!mHasCouponCodeBeenApplied) {
          mPromoCodeContainer.setErrorEnabled(true);
          // Sends the current mPaymentAmount and the raw text of the field. An empty field is
          // still posted, and the server's answer decides what the user sees.
          processPromoCodeApply(profileId, groupId, mCourse.getId(), mSelectedPackageId,
                  mPaymentAmount, mPromoCodeEditTextView.getText().toString());
        } else {
          mPromoCodeEditTextView.clearFocus();
          mPromoCodeEditTextView.setText("");
          mPromoCodeApplyButton.setText(getResources().getString(R.string.promo_code_apply_button_apply));
          mPromoCodeContainer.setErrorEnabled(false);
          // mutate() gives this EditText its own copy of the background drawable, so the colour
          // filter does not spread to other views that share the same drawable.
          mPromoCodeEditTextView.getBackground().mutate().setColorFilter(ContextCompat.getColor(CoursePaymentModeSelect.this, R.color.md_blue_900), PorterDuff.Mode.SRC_ATOP);
          mFinalDiscountTextView.setVisibility(View.GONE);
          // Only the code and the flag are reset here. mFinalAmount keeps the discounted value,
          // but it is no longer sent, because the initiate request checks the flag.
          mAppliedPromoCode = null;
          mHasCouponCodeBeenApplied = false;
        }
      }
    });
  }

  /**
   * Does nothing while a request is in flight. Otherwise it maps the adapter position to a mode
   * code: for example, position 1 gives "CC", which is posted as "p_mode". A null or -1 selection
   * shows a toast and sends no request.
   */
  private void processPayNowClick() {
    if (!mIsPayNowClicked) {
      mSelectedPaymentModeCode = mPaymentModeSelectAdapter.getSelectedItem();
      if (mSelectedPaymentModeCode != null && mSelectedPaymentModeCode != -1) {
        initiateTransactionOnServer(profileId, groupId, mCourse.getId(), mSelectedPackageId, mPaymentAmount,
                mFinalAmount, mAppliedPromoCode, paymentModeCodes.get(mSelectedPaymentModeCode), COURSE_JOIN);
      } else {
        Toast.makeText(CoursePaymentModeSelect.this, "Please select a payment option!", Toast.LENGTH_LONG).show();
      }
    }
  }

  /**
   * Sets up the toolbar as the action bar, with a white title and a back arrow that calls
   * onBackPressed.
   */
  private void onCreateToolbar() {
    setSupportActionBar(mPayment_toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle("Plugin Payment");
    }
    mPayment_toolbar.setNavigationIcon(ContextCompat.getDrawable(CoursePaymentModeSelect.this, R.mipmap.ic_arrow_back_white_24dp_compressed));
    mPayment_toolbar.setTitleTextColor(ContextCompat.getColor(CoursePaymentModeSelect.this, R.color.colorWhite));
    // setStatusBarColor and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exist from API 21. Translucency is
    // cleared first, otherwise the colour would not be drawn behind the status bar.
    if (Build.VERSION.SDK_INT >= 21) {
      Window window = CoursePaymentModeSelect.this.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// finally change the color
      window.setStatusBarColor(ContextCompat.getColor(CoursePaymentModeSelect.this, R.color.colorPrimaryDark));
    }
    mPayment_toolbar.setNavigationOnClickListener(v -> onBackPressed());
  }

  /**
   * Posts the order to the payment server and routes the answer. SKIP_PAYMENT_GATEWAY with code
   * 14000 refreshes the group and opens it. SUCCESS opens Razorpay when "gtwy" is "2" and Paytm
   * otherwise. ACCESS_TOKEN_EXPIRED refreshes the token and calls this method again with the same
   * arguments. BAD_REQUEST with code 18500 offers a retry that refreshes the group, and every
   * other outcome shows the generic error dialog.
   */
  private void initiateTransactionOnServer(String profile_id, String group_id, String courseId,
                                           String package_id, String total_amount,
                                           String final_amount, String coupon_code,
                                           String payment_mode, Integer activity) {


    // disable pay button
    mIsPayNowClicked = true;
    MediaType JSON = MediaType.parse("application/json; charset=utf-8");


    // When offline, the guard is released at once so the user can tap again, and no dialog or
    // request is created.
    if (!Eckovation.isNetworkAvailable((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))) {
      mIsPayNowClicked = false;
      Eckovation.showErrorSnackBar(CoursePaymentModeSelect.this, getString(R.string.no_internet_found));
    } else {
      String HOST = getString(R.string.PAYMENT_API_SERVER_HOST);
      // A new client is built on each call. The connect timeout, and the read and write timeouts,
      // come from integer resources and are read as seconds.
      OkHttpClient client = new OkHttpClient()
              .newBuilder()
              .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
              .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
              .writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
              .build();

      String SECURE_PROTOCOL = getString(R.string.SECURE_API_SERVER_PROTOCOL);
      getString(R.string.API_HOST_PORT);
      String PORT = getString(R.string.SECURE_API_HOST_PORT);
      String initiatePath = getString(R.string.initiate_transaction_course);
      String CHECKSUM_GENERATION = getString(R.string.payment_checksum);
      String CHECKSUM_GENERATION_VERIFICATION = getString(R.string.payment_checksum_verification);

      SHA512Helper.sha512Generator(SharedPref.getAccountId(getApplicationContext()));
      String accessToken = TokenSecurityUtility.getAccessToken(getApplicationContext());
      String url1 = String.format("%s://%s:%s%s", SECURE_PROTOCOL, HOST, PORT, initiatePath);
      RequestBody body = null;
      // Four bodies are possible. The coupon is sent only when the flag is set and a code is
      // present, and then "famt" is final_amount; otherwise "famt" repeats total_amount. "actv" is
      // added only when activity is non-null.
      if (mHasCouponCodeBeenApplied && coupon_code != null) {
        if (activity != null)
          body = RequestBody.create(JSON, jsonBody("p_id", profile_id, "g_id", group_id, "crs_id", courseId,
                  "pkg_id", package_id, "tamt", total_amount, "famt", final_amount, "p_mode", payment_mode,
                  "cpn_code", coupon_code, "actv", activity));
        else
          body = RequestBody.create(JSON, jsonBody("p_id", profile_id, "g_id", group_id, "crs_id", courseId,
                  "pkg_id", package_id, "tamt", total_amount, "famt", final_amount, "p_mode", payment_mode,
                  "cpn_code", coupon_code));
      } else {
        if (activity != null)
          body = RequestBody.create(JSON, jsonBody("p_id", profile_id, "g_id", group_id, "crs_id", courseId,
                  "pkg_id", package_id, "tamt", total_amount, "famt", total_amount, "p_mode", payment_mode,
                  "actv", activity));
        else
          body = RequestBody.create(JSON, jsonBody("p_id", profile_id, "g_id", group_id, "crs_id", courseId,
                  "pkg_id", package_id, "tamt", total_amount, "famt", total_amount, "p_mode", payment_mode));
      }
      // This dialog is shown before the call and dismissed on the UI thread in every callback
      // branch, because OkHttp runs the callbacks on a background thread.
      MaterialDialog dialog = Eckovation.showProgressDialog(this, "Processing", "Please wait..");
      Request request = new Request.Builder()
              .url(url1)
              .addHeader("x-access-token", accessToken)
              .post(body)
              .build();
      client.newCall(request).enqueue(new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, final IOException e) {
          CustomLog.getInstance().d(TAG, "COMPLETE FAIL::" + e.getMessage());
          CoursePaymentModeSelect.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              // A transport failure, such as a timeout or an unreachable host, releases the guard
              // and shows the generic error.
              dialog.dismiss();
              mIsPayNowClicked = false;
              Eckovation
                      .showErrorDialog(CoursePaymentModeSelect.this,
                              getString(R.string.generic_failed_message_header),
                              getString(R.string.generic_failed_message),
                              getString(R.string.error_dialog_button_default_text),
                              null, null
                      );
            }
          });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
          CoursePaymentModeSelect.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              dialog.dismiss();
            }
          });
          // The guard is released as soon as any response arrives, before the body is examined, so
          // the gateway and retry paths below run with the guard already off.
          mIsPayNowClicked = false;
          // string() consumes the body stream, so the text is read once here and reused by every
          // branch below.
          final String responseBodyString = response.body().string();
          response.body().close();
          CustomLog.getInstance().d(TAG, responseBodyString);
          // check for skip gatway code
          if (response.code() == HTTPStatusCodes.SKIP_PAYMENT_GATEWAY) {
            try {
              JSONObject resBodyJSON = new JSONObject(responseBodyString);
              if (resBodyJSON.getString("code").contentEquals("14000")) {
                final GenericMethodCallback genericMethodCallback = new GenericMethodCallback() {
                  @Override
                  public void run(Object... results) {
                    CommonMethods.openNewGroupInstance(CoursePaymentModeSelect.this, group, profile_id);
                    CoursePaymentModeSelect.this.finish();
                  }
                };
                // The cache is removed before the refetch, so the next reader gets the server's
                // current plugin state instead of stale data.
                SharedPref.removeGroupPluginCache(CoursePaymentModeSelect.this, profile_id, group_id);
                ServerInterface.silentGroupPluginCall(CoursePaymentModeSelect.this, profile_id, group_id, new GenericMethodCallback() {
                  @Override
                  public void run(Object... results) {
                    genericMethodCallback.run();
                  }
                }, new GenericMethodCallback() {
                  @Override
                  public void run(Object... results) {
                    genericMethodCallback.run();
                  }
                });
              } else {
                CustomLog.getInstance().d(TAG, "SKIP PAYMENT GATEWAY:: NOT EQUALS 14000");
                CoursePaymentModeSelect.this.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    dialog.dismiss();
                    Eckovation
                            .showErrorDialog(CoursePaymentModeSelect.this,
                                    getString(R.string.generic_failed_message_header),
                                    getString(R.string.generic_failed_message),
                                    getString(R.string.error_dialog_button_default_text),
                                    null, null
                            );
                  }
                });
              }
            } catch (Exception ex) {
              CustomLog.getInstance().d(TAG, "SKIP PAYMENT GATEWAY::" + ex.getMessage());
              CoursePaymentModeSelect.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  dialog.dismiss();
                  Eckovation
                          .showErrorDialog(CoursePaymentModeSelect.this,
                                  getString(R.string.generic_failed_message_header),
                                  getString(R.string.generic_failed_message),
                                  getString(R.string.error_dialog_button_default_text),
                                  null, null
                          );
                }
              });
            }
          } else {
            CustomLog.getInstance().d(TAG, responseBodyString);
            // "2" is the default gateway, used when SUCCESS data carries no "gtwy" field. A
            // non-success status keeps "2", but the gateway checks below also require SUCCESS, so
            // it has no effect there.
            String gateway = "2";
            if (response.isSuccessful() && response.code() == HTTPStatusCodes.SUCCESS) {
              JSONObject responseBodyJSON = null;
              try {
                // The body is parsed only to read data.gtwy. A body without a "data" object shows
                // the error dialog and returns before either gateway is started.
                responseBodyJSON = new JSONObject(responseBodyString);
                JSONObject resBody = responseBodyJSON.getJSONObject("data");
                gateway = resBody.optString("gtwy", "2");
              } catch (JSONException e) {
                e.printStackTrace();
                CustomLog.getInstance().d(TAG, "RESPONSE BODY JSON GATEWAY EXC::" + e.getMessage());
                CoursePaymentModeSelect.this.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    dialog.dismiss();
                    Eckovation
                            .showErrorDialog(CoursePaymentModeSelect.this,
                                    getString(R.string.generic_failed_message_header),
                                    getString(R.string.generic_failed_message),
                                    getString(R.string.error_dialog_button_default_text),
                                    null, null
                            );
                  }
                });
                return;
              }
            }


            // check for razor pay
            if (response.isSuccessful() && response.code() == HTTPStatusCodes.SUCCESS && gateway.contentEquals("2")) {
              JSONObject responseBodyJSON = null;
              try {
                responseBodyJSON = new JSONObject(responseBodyString);
                JSONObject resBody = responseBodyJSON.getJSONObject("data");
                JSONObject paramsIntent = resBody.getJSONObject("params");
                CustomLog.getInstance().d(TAG, paramsIntent.toString());

                // These fields under data.params are required: getString throws if any is absent,
                // and the catch below shows the generic error instead of opening checkout.
                String EMAIL = paramsIntent.getString("EMAIL");
                String MOBILE_NO = paramsIntent.getString("MOBILE_NO");
                String ORDER_ID = paramsIntent.getString("ORDER_ID");
                String amount = paramsIntent.getString("TXN_AMOUNT");

                final Checkout checkout = new Checkout();
                checkout.setPublicKey("YOUR_RAZORPAY_KEY_ID");

                final Activity activity = CoursePaymentModeSelect.this;

                // "amount" is forwarded exactly as the server's TXN_AMOUNT string, and the order
                // id is repeated in the description and in the notes so the payment can be matched
                // to the order.
                final JSONObject options = new JSONObject();
                options.put("name", "Eckovation");
                options.put("description", "Order #" + ORDER_ID);
                options.put("currency", "INR");
                options.put("amount", amount);


                JSONObject preFill = new JSONObject();

                JSONObject notes = new JSONObject();
                notes.put("order_id", ORDER_ID);
                options.put("notes", notes);

                // The app's mode code becomes the Checkout prefill method: "CC" and "DC" give
                // card, "NB" gives netbanking, and "OW" gives wallet. Any other code, including
                // "PTMW", also becomes card.
                if (payment_mode.contentEquals("CC")) {
                  preFill.put("method", "card");
                } else if (payment_mode.contentEquals("DC")) {
                  preFill.put("method", "card");
                } else if (payment_mode.contentEquals("NB")) {
                  preFill.put("method", "netbanking");
                } else if (payment_mode.contentEquals("OW")) {
                  preFill.put("method", "wallet");
                } else {
                  preFill.put("method", "card");
                }

                preFill.put("email", EMAIL);
                preFill.put("contact", MOBILE_NO);

                options.put("prefill", preFill);

                // Lists "paytm" as an external wallet. Choosing it makes Checkout call
                // onExternalWalletSelected instead of paying inside Checkout.
                JSONObject externalObject = new JSONObject();
                JSONArray walletArray = new JSONArray();
                walletArray.put("paytm");
                externalObject.put("wallets", walletArray);
                options.put("external", externalObject);


                // The order id must be stored before opening Checkout, because the result
                // callbacks receive only the Razorpay payment id and read the order id back from
                // SharedPref.
                SharedPref.setRazorpayPaymentAndOrder(CoursePaymentModeSelect.this, ORDER_ID);
                checkout.open(activity, options);
              } catch (JSONException e) {
                Log.e(TAG, "Error in starting Razorpay Checkout", e);
                e.printStackTrace();
                CoursePaymentModeSelect.this.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    dialog.dismiss();
                    Eckovation
                            .showErrorDialog(CoursePaymentModeSelect.this,
                                    getString(R.string.generic_failed_message_header),
                                    getString(R.string.generic_failed_message),
                                    getString(R.string.error_dialog_button_default_text),
                                    null, null
                            );
                  }
                });
              }
            }

            // check for paytm pg
            else if (response.isSuccessful() && response.code() == HTTPStatusCodes.SUCCESS) {
              JSONObject responseBodyJSON = null;

              try {
                responseBodyJSON = new JSONObject(responseBodyString);
                JSONObject resBody = responseBodyJSON.getJSONObject("data");
                JSONObject paramsIntent = resBody.getJSONObject("params");

                String CHANNEL_ID = paramsIntent.getString("CHANNEL_ID");
                String CUST_ID = paramsIntent.getString("CUST_ID");
                String EMAIL = paramsIntent.getString("EMAIL");
                String INDUSTRY_TYPE_ID = paramsIntent.getString("INDUSTRY_TYPE_ID");
                String MID = paramsIntent.getString("MID");
                String MOBILE_NO = paramsIntent.getString("MOBILE_NO");
                String ORDER_ID = paramsIntent.getString("ORDER_ID");
                String THEME = paramsIntent.getString("THEME");
                String amount = paramsIntent.getString("TXN_AMOUNT");
                String WEBSITE = paramsIntent.getString("WEBSITE");


                PaytmPGService Service = PaytmPGService.getProductionService();

                Map<String, String> paytmParams = new HashMap<>();

                // Each app mode code fixes the Paytm auth mode and payment type and restricts the
                // page to that mode. "OW" and any other code add no restriction, so Paytm offers
                // all its modes.
                if (payment_mode.contentEquals("NB")) {
                  paytmParams.put("AUTH_MODE", "USRPWD");
                  paytmParams.put("PAYMENT_TYPE_ID", "NB");
                  paytmParams.put("PAYMENT_MODE_ONLY", "YES");
                } else if (payment_mode.contentEquals("CC")) {
                  paytmParams.put("AUTH_MODE", "3D");
                  paytmParams.put("PAYMENT_TYPE_ID", "CC");
                  paytmParams.put("PAYMENT_MODE_ONLY", "YES");
                } else if (payment_mode.contentEquals("DC")) {
                  paytmParams.put("AUTH_MODE", "3D");
                  paytmParams.put("PAYMENT_TYPE_ID", "DC");
                  paytmParams.put("PAYMENT_MODE_ONLY", "YES");
                } else if (payment_mode.contentEquals("PTMW")) {
                  paytmParams.put("AUTH_MODE", "USRPWD");
                  paytmParams.put("PAYMENT_TYPE_ID", "PPI");
                  paytmParams.put("PAYMENT_MODE_ONLY", "YES");
                }
                paytmParams.put("REQUEST_TYPE", "DEFAULT");
                paytmParams.put("ORDER_ID", ORDER_ID);
                paytmParams.put("MID", MID);
                paytmParams.put("EMAIL", EMAIL);
                paytmParams.put("MOBILE_NO", MOBILE_NO);
                paytmParams.put("CUST_ID", CUST_ID);
                paytmParams.put("CHANNEL_ID", CHANNEL_ID);
                paytmParams.put("INDUSTRY_TYPE_ID", INDUSTRY_TYPE_ID);
                paytmParams.put("WEBSITE", WEBSITE);
                paytmParams.put("TXN_AMOUNT", amount);
                paytmParams.put("THEME", THEME);
                paytmParams.put("CALLBACK_URL", String.format("%s://%s:%s%s", SECURE_PROTOCOL, HOST, PORT, CHECKSUM_GENERATION_VERIFICATION));

                PaytmOrder order = new PaytmOrder(paytmParams);
                PaytmMerchant merchant = new PaytmMerchant(String.format("%s://%s%s", SECURE_PROTOCOL, HOST, CHECKSUM_GENERATION),
                        String.format("%s://%s%s", SECURE_PROTOCOL, HOST, CHECKSUM_GENERATION_VERIFICATION));


                // The GroupPlugin carries the group id and profile id into the transaction
                // callback, which receives it together with the order id and amount.
                final GroupPlugin groupPlugin = new GroupPlugin();
                groupPlugin.setGroupId(mCourse.getId());
                groupPlugin.setGroupId(groupId);
                groupPlugin.setProfileId(profileId);

                // Paytm needs initialize before startPaymentTransaction. The outcome arrives in
                // the callback object, not in this method.
                Service.initialize(order, merchant, null);

                Service.startPaymentTransaction(CoursePaymentModeSelect.this, true, true, new EckovationPaytmCoursePaymentTransactionCallback
                        (CoursePaymentModeSelect.this, groupPlugin, ORDER_ID, amount));

              } catch (JSONException e) {
                e.printStackTrace();
                CustomLog.getInstance().d(TAG, "SUCCESS COMPELTE JSON::" + e.getMessage());
                CoursePaymentModeSelect.this.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    dialog.dismiss();
                    Eckovation
                            .showErrorDialog(CoursePaymentModeSelect.this,
                                    getString(R.string.generic_failed_message_header),
                                    getString(R.string.generic_failed_message),
                                    getString(R.string.error_dialog_button_default_text),
                                    null, null
                            );
                  }
                });
              }

            } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {
              CoursePaymentModeSelect.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  dialog.dismiss();
                }
              });
              GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
                @Override
                public void run() {
                  CoursePaymentModeSelect.this.initiateTransactionOnServer(profile_id, group_id, courseId, package_id, total_amount,
                          final_amount, coupon_code, payment_mode, activity);
                }
              }, CoursePaymentModeSelect.this);

            } else if (response.code() == HTTPStatusCodes.BAD_REQUEST) {

              try {
                JSONObject resBodyJSON = new JSONObject(responseBodyString);
                if (resBodyJSON.getString("code").contentEquals("18500")) {
                  CustomLog.getInstance().d(TAG, "BAD REQUEST-" + responseBodyString);
                  CoursePaymentModeSelect.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      dialog.dismiss();
                      Eckovation
                              .showErrorDialog(CoursePaymentModeSelect.this,
                                      getString(R.string.generic_failed_message_header),
                                      "Oops...there was some problem. Please retry!",
                                      "Retry", null,
                                      new MaterialDialog.ButtonCallback() {
                                        @Override
                                        public void onPositive(MaterialDialog dialog) {
                                          super.onPositive(dialog);
                                          SharedPref.removeGroupPluginCache(CoursePaymentModeSelect.this, profile_id, group_id);
                                          final MaterialDialog dialog1 = Eckovation.showProgressDialog(CoursePaymentModeSelect.this,
                                                  "Please wait", "Processing..");
                                          ServerInterface.silentGroupPluginCall(CoursePaymentModeSelect.this, profile_id, group_id,
                                                  new GenericMethodCallback() {
                                                    @Override
                                                    public void run(Object... object) {
                                                      dialog1.hide();
                                                      Intent i = new Intent(CoursePaymentModeSelect.this, GroupActivityMain.class);
                                                      startActivity(i);
                                                      CoursePaymentModeSelect.this.finish();
                                                    }
                                                  }, new GenericMethodCallback() {
                                                    @Override
                                                    public void run(Object... object) {
                                                      CoursePaymentModeSelect.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                          dialog1.hide();
                                                        }
                                                      });
                                                      // The group is read from the cache, using the same
                                                      // profile and group ids, after the refetch has
                                                      // finished.
                                                      Group g = SharedPref.getSpecificGroup(CoursePaymentModeSelect.this, profile_id, group_id);
                                                      Intent i = GroupChatActivityNew.getIntent(CoursePaymentModeSelect.this,
                                                              profile_id, g, false, false);
                                                      startActivity(i);
                                                      CoursePaymentModeSelect.this.finish();
                                                    }
                                                  }
                                          );
                                        }
                                      }
                              );
                    }
                  });
                } else {
                  CustomLog.getInstance().d(TAG, "BAD REQUEST NOT 18500");
                  CoursePaymentModeSelect.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      dialog.dismiss();
                      Eckovation
                              .showErrorDialog(CoursePaymentModeSelect.this,
                                      getString(R.string.generic_failed_message_header),
                                      getString(R.string.generic_failed_message),
                                      getString(R.string.error_dialog_button_default_text),
                                      null, null
                              );
                    }
                  });
                }
              } catch (JSONException e) {
                CustomLog.getInstance().d(TAG, "BAD REQUEST JSON EXCEPTION");
                e.printStackTrace();
                CoursePaymentModeSelect.this.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    dialog.dismiss();
                    Eckovation
                            .showErrorDialog(CoursePaymentModeSelect.this,
                                    getString(R.string.generic_failed_message_header),
                                    getString(R.string.generic_failed_message),
                                    getString(R.string.error_dialog_button_default_text),
                                    null, null
                            );
                  }
                });
              }

            } else {
              CustomLog.getInstance().d(TAG, "LAST FAIL");
              CoursePaymentModeSelect.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  dialog.dismiss();
                  Eckovation
                          .showErrorDialog(CoursePaymentModeSelect.this,
                                  getString(R.string.generic_failed_message_header),
                                  getString(R.string.generic_failed_message),
                                  getString(R.string.error_dialog_button_default_text),
                                  null, null
                          );
                }
              });
            }
          }
        }
      });
    }
  }

  /**
   * Asks the server to price a coupon for this package. Success stores the returned "famt" and
   * marks the coupon applied, which changes the next initiate body. Every failure path clears
   * mAppliedPromoCode and the flag, except the BAD_REQUEST 18500 path, which refreshes the package
   * price and calls this method again.
   */
  private void processPromoCodeApply(String profile_id, String group_id, String courseId,
                                     String package_id, String total_amount, String coupon_code) {
    MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    if (!Eckovation.isNetworkAvailable((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))) {
      Eckovation.showErrorSnackBar(CoursePaymentModeSelect.this, getString(R.string.no_internet_found));
    } else {
      String host = getString(R.string.PAYMENT_API_SERVER_HOST);
      OkHttpClient client = new OkHttpClient()
              .newBuilder()
              .connectTimeout(getResources().getInteger(R.integer.http_timeout_connect), TimeUnit.SECONDS)
              .readTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
              .writeTimeout(getResources().getInteger(R.integer.http_timeout_read), TimeUnit.SECONDS)
              .build();

      String protocol = getString(R.string.SECURE_API_SERVER_PROTOCOL);
      String port = getString(R.string.SECURE_API_HOST_PORT);
      String path = getString(R.string.add_coupon_course);

      String accessToken = TokenSecurityUtility.getAccessToken(getApplicationContext());
      String url = String.format("%s://%s:%s%s", protocol, host, port, path);
      // The body uses "amt" for the price, unlike the "tamt" and "famt" fields of the initiate
      // request.
      RequestBody body = RequestBody.create(JSON, jsonBody("p_id", profile_id, "g_id", group_id, "crs_id", courseId,
              "pkg_id", package_id, "amt", total_amount, "cpn_code", coupon_code));
      MaterialDialog dialog = Eckovation.showProgressDialog(this, "Processing", "Please wait..");
      Request request = new Request.Builder()
              .url(url)
              .addHeader("x-access-token", accessToken)
              .post(body)
              .build();
      client.newCall(request).enqueue(new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, final IOException e) {

          // A transport failure drops any applied coupon, so a later payment goes out at the full
          // price.
          mAppliedPromoCode = null;
          mHasCouponCodeBeenApplied = false;

          CoursePaymentModeSelect.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              dialog.dismiss();
              Eckovation
                      .showErrorDialog(CoursePaymentModeSelect.this,
                              getString(R.string.generic_failed_message_header),
                              getString(R.string.generic_failed_message),
                              getString(R.string.error_dialog_button_default_text),
                              null, null
                      );
            }
          });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
          CoursePaymentModeSelect.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              dialog.dismiss();
            }
          });
          // The body is read once, because OkHttp bodies cannot be read twice.
          final String responseBodyString = response.body().string();
          response.body().close();
          if (response.isSuccessful()) {
            try {
              JSONObject responseBodyJSON = new JSONObject(responseBodyString);
              JSONObject resBody = responseBodyJSON.getJSONObject("data");
              // The value is discarded, but getString throws when "iamt" is missing, so such a
              // response takes the error path and the coupon is not applied.
              resBody.getString("iamt");
              // For example, if tamt is "500" and the server returns famt "400", the screen shows
              // "Total Rs. 400" and the next initiate request sends tamt 500, famt 400 and the
              // cpn_code.
              String final_amt = resBody.getString("famt");
              mFinalAmount = final_amt;
              mAppliedPromoCode = coupon_code;
              mHasCouponCodeBeenApplied = true;

              CoursePaymentModeSelect.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  mFinalDiscountTextView.setVisibility(View.VISIBLE);
                  mFinalDiscountTextView.setText("Total Rs. " + final_amt);
                  // Error mode is reused as a success message, turned green by the colour filter
                  // and setErrorTextColor.
                  mPromoCodeContainer.setErrorEnabled(true);
                  mPromoCodeContainer.setError(getResources().getString(R.string.promo_code_applied));
                  mPromoCodeEditTextView.getBackground().mutate().setColorFilter(ContextCompat.getColor(CoursePaymentModeSelect.this, R.color.md_green_400), PorterDuff.Mode.SRC_ATOP);
                  setErrorTextColor(mPromoCodeContainer, GREEN_COLOR_VALUE);
                  mPromoCodeApplyButton.setText(getResources().getString(R.string.promo_code_apply_button_remove));
                }
              });

            } catch (JSONException e) {
              e.printStackTrace();
              CoursePaymentModeSelect.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  dialog.dismiss();
                  Eckovation
                          .showErrorDialog(CoursePaymentModeSelect.this,
                                  getString(R.string.generic_failed_message_header),
                                  getString(R.string.generic_failed_message),
                                  getString(R.string.error_dialog_button_default_text),
                                  null, null
                          );
                }
              });
            }

          } else if (response.code() == HTTPStatusCodes.COUPON_CODE_EXPIRED) {
            try {
              JSONObject responseBodyJSON = new JSONObject(responseBodyString);
              if (responseBodyJSON.getString("code").contentEquals("13000")) {

                mAppliedPromoCode = null;
                mHasCouponCodeBeenApplied = false;

                CoursePaymentModeSelect.this.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    mPromoCodeContainer.setError(getResources().getString(R.string.promo_code_expired));
                    mPromoCodeEditTextView.getBackground().mutate().setColorFilter(ContextCompat.getColor(CoursePaymentModeSelect.this, R.color.md_red_400), PorterDuff.Mode.SRC_ATOP);
                    setErrorTextColor(mPromoCodeContainer, RED_COLOR_VALUE);
                  }
                });
              } else {
                CoursePaymentModeSelect.this.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    dialog.dismiss();
                    Eckovation
                            .showErrorDialog(CoursePaymentModeSelect.this,
                                    getString(R.string.generic_failed_message_header),
                                    getString(R.string.generic_failed_message),
                                    getString(R.string.error_dialog_button_default_text),
                                    null, null
                            );
                  }
                });
              }
            } catch (Exception ex) {
              CoursePaymentModeSelect.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  dialog.dismiss();
                  Eckovation
                          .showErrorDialog(CoursePaymentModeSelect.this,
                                  getString(R.string.generic_failed_message_header),
                                  getString(R.string.generic_failed_message),
                                  getString(R.string.error_dialog_button_default_text),
                                  null, null
                          );
                }
              });
            }
          } else if (response.code() == HTTPStatusCodes.ACCESS_TOKEN_EXPIRED) {

            mAppliedPromoCode = null;
            mHasCouponCodeBeenApplied = false;

            GenericGetTokenUtility.getAccessToken(new OnSuccessfulMethodListener() {
              @Override
              public void run() {
                CoursePaymentModeSelect.this.processPromoCodeApply(profile_id, group_id, courseId, package_id, total_amount,
                        coupon_code);
              }
            }, CoursePaymentModeSelect.this);

          } else if (response.code() == HTTPStatusCodes.BAD_REQUEST) {

            try {
              JSONObject resBodyJSON = new JSONObject(responseBodyString);
              if (resBodyJSON.getString("code").contentEquals("18500")) {

                SharedPref.removeGroupPluginCache(CoursePaymentModeSelect.this, profile_id, group_id);
                CoursePaymentModeSelect.this.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    // The first callback shows the generic error. The second reads the refreshed
                    // cache.
                    ServerInterface.silentGroupPluginCall(CoursePaymentModeSelect.this, profile_id, group_id,
                            new GenericMethodCallback() {
                              @Override
                              public void run(Object... object) {
                                Eckovation
                                        .showErrorDialog(CoursePaymentModeSelect.this,
                                                getString(R.string.generic_failed_message_header),
                                                getString(R.string.generic_failed_message),
                                                getString(R.string.error_dialog_button_default_text),
                                                null, null
                                        );
                              }
                            }, new GenericMethodCallback() {
                              @Override
                              public void run(Object... object) {
                                String data = SharedPref.getGroupPluginCache(CoursePaymentModeSelect.this, profile_id,
                                        group_id);
                                try {
                                  JSONObject jsonData = new JSONObject(data);
                                  JSONArray jArray = jsonData.getJSONObject("coursepackages").getJSONArray(courseId);
                                  Gson gson = new Gson();
                                  // Every matching package triggers its own retry, so duplicate
                                  // ids would send the request more than once. If no package
                                  // matches, nothing further happens and the coupon stays
                                  // unapplied.
                                  for (int i = 0; i < jArray.length(); i++) {
                                    PluginPaidPackage paidPackage =
                                            gson.fromJson(jArray.getJSONObject(i).toString(),
                                                    PluginPaidPackage.class);
                                    if (paidPackage.get_id().equals(package_id)) {
                                      mPaymentAmount = paidPackage
                                              .getPackage_price();
                                      CoursePaymentModeSelect.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                          dialog.dismiss();
                                          CoursePaymentModeSelect.this.processPromoCodeApply(profile_id,
                                                  group_id, courseId, package_id, mPaymentAmount, coupon_code);
                                        }
                                      });
                                    }

                                  }
                                } catch (Exception ex) {
                                  ex.printStackTrace();
                                  Eckovation
                                          .showErrorDialog(CoursePaymentModeSelect.this,
                                                  getString(R.string.generic_failed_message_header),
                                                  getString(R.string.generic_failed_message),
                                                  getString(R.string.error_dialog_button_default_text),
                                                  null, null
                                          );
                                }
                              }
                            });
                  }
                });
              } else {

                mAppliedPromoCode = null;
                mHasCouponCodeBeenApplied = false;

                CoursePaymentModeSelect.this.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    mPromoCodeContainer.setError(getResources().getString(R.string.promo_code_invalid));
                    mPromoCodeEditTextView.getBackground().mutate().setColorFilter(ContextCompat.getColor(CoursePaymentModeSelect.this, R.color.md_red_400), PorterDuff.Mode.SRC_ATOP);
                    setErrorTextColor(mPromoCodeContainer, RED_COLOR_VALUE);
                  }
                });
              }
            } catch (JSONException e) {
              e.printStackTrace();
              mAppliedPromoCode = null;
              mHasCouponCodeBeenApplied = false;
              CoursePaymentModeSelect.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  Eckovation
                          .showErrorDialog(CoursePaymentModeSelect.this,
                                  getString(R.string.generic_failed_message_header),
                                  getString(R.string.generic_failed_message),
                                  getString(R.string.error_dialog_button_default_text),
                                  null, null
                          );
                }
              });
            }

          } else if (response.code() == HTTPStatusCodes.GENERIC_ERROR_COUPON_CODE) {
            mAppliedPromoCode = null;
            mHasCouponCodeBeenApplied = false;
            try {
              JSONObject errorBodyJSON = new JSONObject(responseBodyString);
              final String error = errorBodyJSON.getString("message");
              CoursePaymentModeSelect.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  mPromoCodeContainer.setError(error);
                  mPromoCodeEditTextView.getBackground().mutate().setColorFilter(ContextCompat.getColor(CoursePaymentModeSelect.this, R.color.md_red_400), PorterDuff.Mode.SRC_ATOP);
                  setErrorTextColor(mPromoCodeContainer, RED_COLOR_VALUE);
                }
              });
            } catch (JSONException e) {
              CoursePaymentModeSelect.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  dialog.dismiss();
                  Eckovation
                          .showErrorDialog(CoursePaymentModeSelect.this,
                                  getString(R.string.generic_failed_message_header),
                                  getString(R.string.generic_failed_message),
                                  getString(R.string.error_dialog_button_default_text),
                                  null, null
                          );
                }
              });
            }
          } else {
            mAppliedPromoCode = null;
            mHasCouponCodeBeenApplied = false;
            CoursePaymentModeSelect.this.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                dialog.dismiss();
                Eckovation
                        .showErrorDialog(CoursePaymentModeSelect.this,
                                getString(R.string.generic_failed_message_header),
                                getString(R.string.generic_failed_message),
                                getString(R.string.error_dialog_button_default_text),
                                null, null
                        );
              }
            });
          }
        }
      });
    }
  }

  /**
   * Turns alternating key and value arguments into a JSON string. Integer values stay numbers and
   * everything else goes through String.valueOf, so null becomes "null". For example, ("a", 3,
   * "b", null) gives {"a":3,"b":"null"}.
   */
  private static String jsonBody(Object... keysAndValues) {
    JSONObject json = new JSONObject();
    try {
      // The i + 1 bound skips an unpaired last key. A key that is not a String throws
      // ClassCastException, and a JSONException, such as one for a null key, is rethrown as
      // IllegalArgumentException.
      for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
        Object value = keysAndValues[i + 1];
        json.put((String) keysAndValues[i], value instanceof Integer ? value : String.valueOf(value));
      }
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
    return json.toString();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  /**
   * Razorpay checkout callback for a successful payment.
   */
  @SuppressWarnings("unused")
  @Override
  public void onPaymentSuccess(final String razorpayPaymentID) {
    // The order id saved before Checkout opened is sent to the server together with Razorpay's
    // payment id so the two can be linked. Both branches later clear it from SharedPref.
    final String eckovationOrderId = SharedPref.getRazorpayPaymentAndOrder(CoursePaymentModeSelect.this);
    ServerInterface.linkRazorpayPaymentAndTransaction(CoursePaymentModeSelect.this, razorpayPaymentID,
            eckovationOrderId, new OnCallbackMethodListener() {
              @Override
              public void run(Boolean isSuccess, String message) {
                // After a confirmed link, the stored order id is read again and cleared before the
                // result screen is started.
                if (isSuccess) {
                  String orderId = SharedPref.getRazorpayPaymentAndOrder(CoursePaymentModeSelect.this);
                  SharedPref.removeRazorpayPaymentAndOrder(CoursePaymentModeSelect.this);
                  Intent intent = getResultActivity(orderId, false);
                  CoursePaymentModeSelect.this.startActivity(intent);
                } else {
                  // If linking is not confirmed, the plugin data is refreshed first. Both refresh
                  // callbacks start the result screen with the order id captured at entry, and
                  // only the first of them also drops the plugin cache.
                  ServerInterface.silentGroupPluginCall(CoursePaymentModeSelect.this, profileId, groupId,
                          new GenericMethodCallback() {
                            @Override
                            public void run(Object... object) {
                              SharedPref.removeGroupPluginCache(CoursePaymentModeSelect.this, profileId, groupId);
                              Intent intent = getResultActivity(eckovationOrderId, true);
                              SharedPref.removeRazorpayPaymentAndOrder(CoursePaymentModeSelect.this);
                              CoursePaymentModeSelect.this.startActivity(intent);
                            }
                          }, new GenericMethodCallback() {
                            @Override
                            public void run(Object... object) {
                              Intent intent = getResultActivity(eckovationOrderId, true);
                              SharedPref.removeRazorpayPaymentAndOrder(CoursePaymentModeSelect.this);
                              CoursePaymentModeSelect.this.startActivity(intent);
                            }
                          });
                }
              }
            });
  }

  /**
   * Razorpay checkout callback for a failed payment.
   */
  @SuppressWarnings("unused")
  @Override
  public void onPaymentError(int code, String response) {
    // The order id is read before it is removed, so the result screen still receives it.
    String razorpayPaymentAndOrder = SharedPref.getRazorpayPaymentAndOrder(CoursePaymentModeSelect.this);
    SharedPref.removeRazorpayPaymentAndOrder(CoursePaymentModeSelect.this);
    startActivity(getResultActivity(razorpayPaymentAndOrder, false));
  }

  /**
   * Builds the intent for CoursePaymentResultActivity with "payment_result", "order_id", a
   * GroupPlugin holding groupId and profileId, and the group. The GroupPlugin is built from the
   * current fields, so onCreate must already have filled them.
   */
  private Intent getResultActivity(String orderId, boolean isPaymentSuccessful) {
    Intent intent = new Intent(CoursePaymentModeSelect.this, CoursePaymentResultActivity.class);
    intent.putExtra("payment_result", isPaymentSuccessful);
    intent.putExtra("order_id", orderId);
    GroupPlugin groupPlugin = new GroupPlugin();
    groupPlugin.setGroupId(mCourse.getId());
    groupPlugin.setGroupId(groupId);
    groupPlugin.setProfileId(profileId);
    intent.putExtra("group_plugin", groupPlugin);
    intent.putExtra("group", group);
    return intent;
  }

  /**
   * Choosing the external wallet in Checkout starts a new initiate request with mode "PTMW", using
   * the current amounts and coupon. processPayNowClick's guard is not consulted here, and the
   * server's new "gtwy" again decides which gateway opens.
   */
  @Override
  public void onExternalWalletSelected(String walletName, PaymentData paymentData) {
    initiateTransactionOnServer(profileId, groupId, mCourse.getId(), mSelectedPackageId, mPaymentAmount,
            mFinalAmount, mAppliedPromoCode, "PTMW", COURSE_JOIN);
  }
}
