/*
 * Runs a three-page swipeable introduction whose images and captions depend on whether the user is
 * a student, teacher or parent, then sends the user on to sign-up. onCreate reads the type and
 * deep-link data from the launching intent, fills the page arrays, attaches the pager adapter and
 * builds one indicator dot per page. As the user swipes, onPageScrolled moves the highlighted dot,
 * shrinks the dot being left and rotates the background artwork. onPageSelected swaps Next and
 * Skip for Finish on the last page. Finish or Skip opens either the OTP onboarding screen or the
 * older sign-up screen, depending on a stored preference.
 */
package com.jalvaro.activity.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.activity.ForceUpdateActivity;
import com.jalvaro.activity.SignUpActivity;
import com.jalvaro.adapter.OnboardingPagerAdapter;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.ForceUpdate;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.deeplink.DeepLinkData;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.ParallaxPageTransformer;

import icepick.State;
import retrofit2.Response;

public class IntroActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.btn_next_onboarding)
    AppCompatButton mButtonNext;

    @BindView(R.id.btn_finish_onboarding)
    AppCompatButton mButtonFinish;

    @BindView(R.id.btn_skip_onboarding)
    AppCompatButton mButtonSkip;

    @BindView(R.id.pager_introduction)
    ViewPager mViewPager;

    @BindView(R.id.img_pager_bg)
    ImageView bgView;

    @BindView(R.id.img_pager_elements)
    ImageView bgElementsView;

    /**
     * Read from SharedPref in onCreate; decides whether goForSignup opens OnboardingOtpActivity or
     * SignUpActivity.
     */
    private boolean isNewOnboardingEnabled = false;

    /**
     * One indicator dot per page; dotsCount equals the adapter's page count and is also used by
     * the Next button and the last-page check.
     */
    private ImageView[] dots;
    private int dotsCount;

    private int[] mImageResources;
    private String[] mTitles;

    /**
     * Selects the page set in initData; if the intent has no type, onCreate uses TYPE_STUDENT.
     */
    private int type;
    public static final int TYPE_STUDENT = 1;
    public static final int TYPE_TEACHER = 2;
    public static final int TYPE_PARENT = 3;
    public static final String INTENT_KEY_TYPE = "intent_key_type";

    /**
     * Annotated so it is kept across activity recreation through the IntroActivity$$Icepick
     * injector; it is passed on to the OTP screen.
     */
    @State
    DeepLinkData mDeepLinkData;

    @BindView(R.id.viewPagerCountDots)
    LinearLayout pagerIndicator;

    private OnboardingPagerAdapter mAdapter;

    private static final String TAG = IntroActivity.class.getName();

    /**
     * The clear-task and new-task flags start the introduction as the only activity in a fresh
     * task, so going back leaves the app instead of returning to an earlier screen.
     */
    public static Intent getIntent(Context context, int type, DeepLinkData deepLinkData) {
        Intent intent = new Intent(context, IntroActivity.class);
        intent.putExtra(INTENT_KEY_TYPE, type);
        intent.putExtra("KEY_DEEP_LINK_DATA", deepLinkData);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); //clear back stack
        return intent;
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_intro;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields bound here are used by every later line, so binding must come right after the
        // layout is set by super.onCreate.
        ButterKnife.bind(this);
        isNewOnboardingEnabled = SharedPref.isNewOnboardingEnabled(this);
        // Finish starts fully transparent and is faded in by onPageSelected on the last page.
        mButtonFinish.setAlpha(0f);
        type = getIntent().getIntExtra(INTENT_KEY_TYPE, TYPE_STUDENT);
        // The intent is read only on first creation; after recreation the restored field is kept.
        if (savedInstanceState == null) {
            mDeepLinkData = getIntent().getParcelableExtra("KEY_DEEP_LINK_DATA");
        }
        // initData fills the image and title arrays, which the adapter on the next line needs.
        initData();
        mAdapter = new OnboardingPagerAdapter(this, mImageResources, mTitles);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // The caption and the page image each move with their own parallax factors while a page is
        // dragged.
        ParallaxPageTransformer pt = new ParallaxPageTransformer()
                .addViewToParallax(new ParallaxPageTransformer.ParallaxTransformInformation(R.id.text_pager, -2, 2))
                .addViewToParallax(new ParallaxPageTransformer.ParallaxTransformInformation(R.id.img_pager_item, -0.65f, -101.1986f));
        // Passing true draws the pages in reverse order while the transformer is applied.
        mViewPager.setPageTransformer(true, pt);
        mViewPager.addOnPageChangeListener(this);
        // Dots are built after the adapter is set, because their count comes from
        // mAdapter.getCount().
        setUiPageViewController();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkIfForceUpdateRequired();
    }

    /**
     * Initialise content.
     */
    private void initData() {
        // There is no default branch, so a type other than 1, 2 or 3 leaves both arrays unset.
        switch (type) {
            case TYPE_STUDENT: {
                mImageResources = new int[]{R.drawable.ic_onboarding_common_1,
                        R.drawable.ic_onboarding_parent_3,
                        R.drawable.ic_onboarding_student_3};
                mTitles = new String[]{getString(R.string.onboarding_student_1),
                        getString(R.string.onboarding_student_2),
                        getString(R.string.onboarding_student_3)};
            }
            break;

            case TYPE_TEACHER: {
                mImageResources = new int[]{R.drawable.ic_onboarding_common_1,
                        R.drawable.ic_onboarding_teacher_2,
                        R.drawable.ic_onboarding_teacher_3};
                mTitles = new String[]{getString(R.string.onboarding_teacher_1),
                        getString(R.string.onboarding_teacher_2),
                        getString(R.string.onboarding_teacher_3)};
            }
            break;

            case TYPE_PARENT: {
                mImageResources = new int[]{R.drawable.ic_onboarding_parent_1,
                        R.drawable.ic_onboarding_parent_2,
                        R.drawable.ic_onboarding_parent_3};
                mTitles = new String[]{getString(R.string.onboarding_parent_1),
                        getString(R.string.onboarding_parent_2),
                        getString(R.string.onboarding_parent_3)};
            }
            break;
        }
    }

    private void setUiPageViewController() {
        // Every type has three pages, so three dots are created.
        dotsCount = mAdapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.nonselecteditem_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // These margins are in raw pixels, not dp, so the gap between dots varies with screen
            // density.
            params.setMargins(4, 0, 4, 0);
            pagerIndicator.addView(dots[i], params);
        }

        // Marks the first dot to match page 0, which onCreate selects; this needs at least one
        // page.
        dots[0].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.selecteditem_dot));
    }

    @OnClick(R.id.btn_next_onboarding)
    void onNextClick(View view) {
        // Steps forward one page, for example from index 0 to 1. On the last page, onPageSelected
        // has already disabled Next.
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() < dotsCount
                ? mViewPager.getCurrentItem() + 1 : 0);
    }

    @OnClick(R.id.btn_finish_onboarding)
    void onFinishClick(View view) {
        goForSignup(view);
    }

    @OnClick(R.id.btn_skip_onboarding)
    void onSkipClick(View view) {
        goForSignup(view);
    }

    /**
     * The next screen is started without finishing this one. Only the new OTP flow receives the
     * deep-link data.
     */
    private void goForSignup(View view) {
        if (isNewOnboardingEnabled) {
            IntroActivity.this.startActivity(OnboardingOtpActivity.getIntent(IntroActivity.this, mDeepLinkData));
        } else {
            Intent intent = new Intent(IntroActivity.this, SignUpActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The position of the dot that is currently highlighted; onPageScrolled uses it to tell a page
     * change from a drag within the same page.
     */
    int prevPositionOfDot = 0;
    boolean isMovingLeft = true;
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The dots are swapped when the reported page differs from the highlighted one, or when
        // the pager is at rest with offset 0. Otherwise the user is mid-drag on the same page.
        if (prevPositionOfDot != position || positionOffset == 0) {
            // The direction is taken from the page change. For example, going from page 2 to page
            // 1 sets isMovingLeft to true.
            isMovingLeft = prevPositionOfDot > position;
            dots[prevPositionOfDot].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.nonselecteditem_dot));
            dots[prevPositionOfDot].setScaleX(1f);
            dots[prevPositionOfDot].setScaleY(1f);
            prevPositionOfDot = position;
            dots[position].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.selecteditem_dot));
        } else {
            // The dot being left shrinks as the drag advances, down to 60%. An offset of 0.3 gives
            // a scale of 0.7; an offset of 0.5 or more gives 0.6.
            dots[prevPositionOfDot].setScaleX((float) Math.max(0.6, 1 - positionOffset));
            dots[prevPositionOfDot].setScaleY((float) Math.max(0.6, 1 - positionOffset));
            // Rotate the background elements with the swipe and shrink them as the rotation grows
            float rot = (isMovingLeft)? (float)(bgElementsView.getRotation() + Math.tan(positionOffset)) : (float)(bgElementsView.getRotation() - Math.tan(1 - positionOffset));
            bgElementsView.setRotation(rot);
            // The scale is clamped to the range 0.8 to 1. Java's % keeps the sign, so a rotation
            // of -27 gives 0.9, -54 or lower gives 0.8, and any positive rotation gives 1.
            float scale = (float) Math.min(Math.max(((rot % 360)/ 270) +1, 0.8) , 1);
            bgElementsView.setScaleX((scale));
            bgElementsView.setScaleY(scale);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // With three pages, position 2 is the last page.
        if(position + 1 == dotsCount) {
            ViewCompat.animate(mButtonNext).alpha(0f);
            ViewCompat.animate(mButtonFinish).alpha(1f);
            // The buttons fade out but would still take taps, so enabling and disabling them
            // decides which ones actually respond.
            mButtonSkip.setEnabled(false);
            mButtonNext.setEnabled(false);
            mButtonFinish.setEnabled(true);
            ViewCompat.animate(mButtonSkip).alpha(0f);
        } else {
            ViewCompat.animate(mButtonNext).alpha(1f);
            ViewCompat.animate(mButtonFinish).alpha(0f);
            mButtonSkip.setEnabled(true);
            mButtonNext.setEnabled(true);
            mButtonFinish.setEnabled(false);
            ViewCompat.animate(mButtonSkip).alpha(1f);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Sends the device's SDK level and the access token to the force-update endpoint. If the
     * server sets the force-update flag, it opens ForceUpdateActivity in a fresh task.
     */
    private void checkIfForceUpdateRequired(){

        String version = Build.VERSION.SDK_INT +"";
        String token = TokenSecurityUtility.getAccessToken(getApplicationContext());
        String url = getString(R.string.FORCE_UPDATE_CHECK);

        ServerInterface.doServerCall(IntroActivity.this, Eckovation.getServer().checkForForcedUpdate(url, token, "381", version), new ServerCallListener() {
            @Override
            public void onTokenRefreshed() {
                // Retries the whole request after the token is refreshed, so it picks up the new
                // access token.
                checkIfForceUpdateRequired();
            }

            @Override
            public void onFailedCustom(GeneralException code) {
            //Failure
            }

            @Override
            public void onSpecialSuccess(String response) {

            }

            @Override
            public void onGenericFailure(GenericException genericException) {
                //Failure
            }

            @Override
            public void onNoNetworkFound() {

            }

            @Override
            public void onSuccess(Response response) {
                //Success
                ForceUpdate data = (ForceUpdate) response.body();
                // A null body is ignored; the nested data object is read without a null check.
                if(data != null) {
                    if(data.getData().getForceUpdate()) {
                        //move to ForceUpdateActivity
                        Intent intent = new Intent(IntroActivity.this, ForceUpdateActivity.class);
                        // Clearing the task leaves ForceUpdateActivity with nothing to go back to.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }

                }
            }
        });
    }
}
