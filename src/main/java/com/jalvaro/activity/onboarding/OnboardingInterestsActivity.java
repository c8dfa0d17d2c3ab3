/*
 * Lets the user pick interests from a server-provided list shown as wrapping chips, then either
 * submits the picks or skips straight to the group screen. onCreate hides the done button, starts
 * the first fetch, and wires the flex layout and scroll listener. The adapter calls back into
 * onInterestPick, which toggles ids in selectedData and drives the done button's show and hide
 * animations. selectedData and data are shared by the fetch callback, the pick handler and the
 * submit body, and both network calls are kept so they can be cancelled on destroy. Both exits go
 * through moveToDashboard, which forwards the deep-link data and clears the task.
 */
package com.jalvaro.activity.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.CheckedTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.adapter.PickInterestAdapter;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.deeplink.DeepLinkData;
import com.jalvaro.model.onboarding.UserInterestBase;
import com.jalvaro.model.onboarding.UserInterestPostBody;
import com.jalvaro.model.onboarding.UserInterests;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.Helper;
import com.jalvaro.utility.network.SimpleServerCallListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class OnboardingInterestsActivity extends BaseActivity implements PickInterestAdapter.OnInterestPickListener {

    @BindView(R.id.onboarding_otp_interest_progress)
    ProgressBar loader;
    @BindView(R.id.onboarding_interest_done_button)
    TextView buttonDone;
    @BindView(R.id.onboarding_interest_container)
    RecyclerView recyclerView;
    @BindView(R.id.button_onboarding_skip_interests)
    TextView buttonSkip;
    @BindView(R.id.error_text_top)
    TextView textViewError;
    @BindView(R.id.onboarding_interest_scroll_view)
    NestedScrollView scrollView;

    /**
     * Deep-link payload carried in from the launching intent and passed on unchanged to
     * GroupActivityMain; it stays null when the intent had no such extra.
     */
    DeepLinkData mDeepLinkData;

    /**
     * Bottom padding the recycler had before any scroll adjustment; initPaddingCaptured tells
     * whether it has been captured, and onInterestPick reads it from the view on the first pick.
     */
    int initPaddingScroller = 0;
    private boolean initPaddingCaptured = false;
    /**
     * Set at the start of the show and hide animations rather than at their end, so the scroll
     * listener and the show path see the target state, not the finished animation.
     */
    boolean buttonVisible = true;

    /**
     * Ids of the picked interests; filled from the server's existing picks and by onInterestPick,
     * and sent as they are in the submit body.
     */
    ArrayList<String> selectedData = new ArrayList<>();
    /**
     * All interests received so far; the positions the adapter reports index into this list.
     */
    ArrayList<UserInterests> data = new ArrayList<>();
    PickInterestAdapter viewAdapter;
    private Call<UserInterestBase> fetchUserInterestCall;
    private Call<ResponseBody> submitUserInterestsCall;
    /**
     * True from the start of a show or hide animation until its end callback; onInterestPick
     * ignores taps while it is set.
     */
    boolean animationRunning = false;

    /**
     * The extra key must match the one read in onCreate and forwarded in moveToDashboard.
     */
    public static Intent getIntent(Context context, DeepLinkData deepLinkData) {
        Intent intent = new Intent(context, OnboardingInterestsActivity.class);
        intent.putExtra("KEY_DEEP_LINK_DATA", deepLinkData);
        return intent;
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_onboarding_interests;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        if (mDeepLinkData == null) {
            mDeepLinkData = getIntent().getParcelableExtra("KEY_DEEP_LINK_DATA");
        }

        // Runs before any data arrives, while selectedData is still empty, so the done button
        // starts hidden and disabled.
        changeDoneButtonState();

        fetchInterests(0);

        // A row-direction flexbox with start justification wraps the interest chips onto new
        // left-aligned lines instead of stacking them in one column.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getApplicationContext());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(layoutManager);
        viewAdapter = new PickInterestAdapter(this, this);
        recyclerView.setAdapter(viewAdapter);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Padding is adjusted only while the done button is shown, since only then can it
                // cover the last chips.
                if (buttonDone.getVisibility() == View.VISIBLE && buttonVisible) {
                    int childHeight = v.getChildAt(0).getMeasuredHeight();
                    int heightOfScrollView = v.getMeasuredHeight();
                    // Distance from the bottom-most scroll position; for example, content of 2000
                    // px in an 800 px viewport has a maximum scroll of 1200, so scrollY 1150 gives
                    // 50.
                    int hiddenHeightOfScroller = Math.abs(scrollY - (childHeight - heightOfScrollView));
                    // Extra room that lets the last row scroll clear of the button; a 100 px
                    // button gives 135 px.
                    int paddingForScroller = (int) (buttonDone.getHeight() * 1.35);
                    // Skips redundant setPadding calls: scrolling down with the padding already
                    // applied, or scrolling up with it already reset.
                    if (scrollY > oldScrollY && recyclerView.getPaddingBottom() == paddingForScroller) {
                        return;
                    }
                    if (scrollY < oldScrollY && recyclerView.getPaddingBottom() == initPaddingScroller) {
                        return;
                    }
                    // Near the bottom (50 ≤ 135 in the example) the extra padding is applied;
                    // farther up it returns to initPaddingScroller.
                    if (hiddenHeightOfScroller <= paddingForScroller) {
                        recyclerView.setPadding(recyclerView.getPaddingLeft(),
                                recyclerView.getPaddingTop(),
                                recyclerView.getPaddingRight(),
                                paddingForScroller);
                    } else {
                        recyclerView.setPadding(recyclerView.getPaddingLeft(),
                                recyclerView.getPaddingTop(),
                                recyclerView.getPaddingRight(),
                                initPaddingScroller);
                    }
                }
            }
        });
    }

    /**
     * Hides the button whenever nothing is picked, repeating the hide animation even if it is
     * already hidden. Shows it only on the change from hidden to picked, so extra picks don't
     * restart the show animation.
     */
    private void changeDoneButtonState() {
        if (selectedData.isEmpty()) {
            animateButtonHide();
        } else if (!buttonVisible) {
            animateButtonShow();
        }
    }


    /**
     * The button becomes enabled and takes focus at once, before the 300 ms animation finishes;
     * only animationRunning waits for the end callback.
     */
    private void animateButtonShow() {
        animationRunning = true;
        buttonVisible = true;
        ViewCompat.animate(buttonDone).setDuration(300).
                setInterpolator(new AnticipateOvershootInterpolator()).alpha(1).scaleY(1).scaleY(1).
                setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        animationRunning = false;
                    }
                });
        buttonDone.setEnabled(true);
        buttonDone.setClickable(true);
        buttonDone.setFocusableInTouchMode(true);
        buttonDone.setFocusable(true);
        buttonDone.requestFocus();
    }

    /**
     * Interaction is disabled before the fade and collapse, so the button can't be tapped while it
     * animates out.
     */
    private void animateButtonHide() {
        animationRunning = true;
        buttonDone.setEnabled(false);
        buttonDone.setFocusable(false);
        buttonDone.setClickable(false);
        buttonDone.setFocusableInTouchMode(false);
        buttonVisible = false;
        ViewCompat.animate(buttonDone).setDuration(300).
                alpha(0).scaleY(0).scaleY(0).
                setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        super.onAnimationEnd(view);
                        animationRunning = false;
                    }
                });
    }

    /**
     * Cancels any pending fetch or submit request and drops the references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelFetchInterestCall();
        cancelSubmitInterestCall();
    }

    private void cancelFetchInterestCall() {
        if (fetchUserInterestCall != null) {
            fetchUserInterestCall.cancel();
            fetchUserInterestCall = null;
        }
    }

    private void cancelSubmitInterestCall() {
        if (submitUserInterestsCall != null) {
            submitUserInterestsCall.cancel();
            submitUserInterestsCall = null;
        }
    }

    /**
     * Skipping leaves the interest-taken flag unset.
     */
    @OnClick(R.id.button_onboarding_skip_interests)
    void onSkipClick() {
        moveToDashboard(true);
    }

    /**
     * Submits selectedData for the stored account; without an account id it returns before showing
     * the loader.
     */
    @OnClick(R.id.onboarding_interest_done_button)
    void onDoneClick() {
        final String accountId = SharedPref.getAccountId(getApplicationContext());
        if (accountId == null) {
            return;
        }
        final String token = TokenSecurityUtility.getAccessToken(getApplicationContext());

        String serverUri = getString(R.string.USER_INTEREST_SUBMIT);
        startLoading();
        submitUserInterestsCall = Eckovation.getServer().submitUserInterests(serverUri, new UserInterestPostBody(token, accountId, selectedData));
        ServerInterface.doServerCall(this, submitUserInterestsCall, new SimpleServerCallListener<ResponseBody>(OnboardingInterestsActivity.this) {
            // After a token refresh the whole method runs again, re-reading the new access token
            // and issuing a fresh call.
            @Override
            public void onTokenRefreshed() {
                onDoneClick();
            }

            // Shows the server message and restores the button so the user can retry.
            @Override
            public void onError(String message, String error) {
                Log.d(TAG, "onError: " + error);
                showErrorMessage(message);
                stopLoading();
                buttonDone.setEnabled(true);
            }

            // Only a successful submit marks interests as taken.
            @Override
            public void onSuccess(ResponseBody pojo) {
                moveToDashboard(false);
            }
        });
    }

    /**
     * Blanks the button label so the progress spinner shows in its place; stopLoading restores the
     * label.
     */
    private void startLoading() {
        buttonDone.setClickable(false);
        buttonDone.setText("");
        loader.setVisibility(View.VISIBLE);
    }

    private void stopLoading() {
        buttonDone.setClickable(true);
        buttonDone.setText(R.string.done);
        loader.setVisibility(View.GONE);
    }

    /**
     * The error banner also turns the status bar red; hideError restores the primary dark colour.
     */
    private void showErrorMessage(String error) {
        textViewError.setVisibility(View.VISIBLE);
        textViewError.setText(error);
        Helper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.md_red_600));
    }

    private void hideError() {
        textViewError.setVisibility(View.GONE);
        textViewError.setText(null);
        Helper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimaryDarkNew));
    }

    /**
     * skipped is true from the skip button and false after a successful submit, and only the false
     * case persists the interest-taken flag. Clearing the task makes the group screen the new
     * root, so pressing back does not return here.
     */
    private void moveToDashboard(boolean skipped) {
        if (!skipped) {
            SharedPref.setIsInterestTaken(this, true);
        }

        Intent intent = new Intent(OnboardingInterestsActivity.this, GroupActivityMain.class);
        intent.putExtra("KEY_DEEP_LINK_DATA", mDeepLinkData);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Requests one page of up to 50 interests starting at offset start, sending the device's time
     * zone offset and language. Any earlier fetch is cancelled first, so only one is in flight.
     */
    private void fetchInterests(final int start) {
        startLoading();
        cancelFetchInterestCall();
        final String accountId = SharedPref.getAccountId(getApplicationContext());
        if (accountId == null) {
            return;
        }

        final String token = TokenSecurityUtility.getAccessToken(getApplicationContext());
        String launchUri = getString(R.string.USER_INTEREST_FETCH);

        fetchUserInterestCall = Eckovation.getServer().fetchUserInterests(launchUri, token, accountId,
                start, 50, Helper.getTimeZoneOffset(), Locale.getDefault().getLanguage());

        ServerInterface.doServerCall(this, fetchUserInterestCall, new SimpleServerCallListener<UserInterestBase>(OnboardingInterestsActivity.this) {
            @Override
            public void onTokenRefreshed() {
                // Retries the same page after a token refresh.
                fetchInterests(start);
            }

            @Override
            public void onError(String message, String error) {
                Log.d(TAG, "onError: " + error);
                showErrorMessage(message);
                stopLoading();
            }

            @Override
            public void onSuccess(UserInterestBase pojo) {
                // Appends to both lists rather than replacing them, so the server's existing picks
                // join selectedData and are submitted unless they are toggled off.
                stopLoading();
                List<UserInterests> interests = pojo.getData().getInterests();
                List<String> userInterests = pojo.getData().getUserInterests();
                data.addAll(interests);
                selectedData.addAll(userInterests);
                viewAdapter.updateData(data, selectedData);
                changeDoneButtonState();
            }
        });
    }

    /**
     * Clears the banner only when it shows the no-internet text, which leaves a server error in
     * place, then rechecks the done button.
     */
    @Override
    public void networkAvailable() {
        super.networkAvailable();

        String alert = getString(R.string.no_internet_found_longer);
        if (textViewError.getVisibility() == View.VISIBLE && textViewError.getText().equals(alert)) {
            hideError();
        }
        changeDoneButtonState();
    }

    /**
     * An error already on screen is left as it is rather than overwritten with the no-internet
     * text.
     */
    @Override
    public void networkUnavailable() {
        super.networkUnavailable();
        if (textViewError.getVisibility() != View.VISIBLE) {
            showErrorMessage(getString(R.string.no_internet_found_longer));
        }
    }

    /**
     * Adapter callback for a tapped chip; view must be a CheckedTextView, and position must be an
     * index into data.
     */
    @Override
    public void onInterestPick(View view, int position) {
        // Captures the recycler's original bottom padding once, before the scroll listener can
        // change it.
        if (!initPaddingCaptured) {
            initPaddingCaptured = true;
            initPaddingScroller = recyclerView.getPaddingBottom();
        }

        // Taps during a show or hide animation are dropped without toggling, which keeps the check
        // state and selectedData in step.
        if (animationRunning) {
            return;
        }

        CheckedTextView checkedTextView = (CheckedTextView) view;
        checkedTextView.toggle();
        UserInterests userInterests = data.get(position);
        if (checkedTextView.isChecked()) {
            selectedData.add(userInterests.getId());
        } else {
            // Removes by value, meaning the id string, not by index.
            selectedData.remove(userInterests.getId());
        }

        changeDoneButtonState();
    }
}
