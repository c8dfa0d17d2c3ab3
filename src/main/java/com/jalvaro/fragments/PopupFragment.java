/*
 * Shows a popup card with a title, HTML text and an optional image, all taken from a PopUpResponse
 * passed in through the fragment arguments. onCreate copies the arguments into state fields, and
 * onViewCreated binds the views, fills them and wires the close, backdrop-tap and don't-show-again
 * actions. Closing shrinks the card and close button while the backdrop fades. The registered
 * OnPopUpCardListener gets onPopupCloseClick only after the card animation ends. With no listener
 * set, closeDialog does nothing, so setListener must be called for the popup to close.
 */
package com.jalvaro.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;
import com.jalvaro.model.PopUpResponse;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.squareup.picasso.Picasso;

import icepick.State;

import java.lang.ref.WeakReference;

public class PopupFragment extends BaseFragment {

    private static final String ARG_POPUP = "popup_raw";
    private static final String ARG_TITLE = "pop_title";
    private static final String ARG_TEXT = "pop_text";
    private static final String ARG_LINK = "pop_img_link";

    /**
     * Receives the close and don't-show-again callbacks, and stays null until setListener is
     * called.
     */
    private OnPopUpCardListener listener;

    /**
     * Built in onViewCreated and fed every touch on the card.
     */
    private GestureDetectorCompat mDetector;

    /**
     * Saved and restored as instance state, together with mTitle, mText and mImageLink.
     */
    @State
    PopUpResponse popUpResponse;

    @BindView(R.id.popup_title)
    TextView viewTitle;
    @BindView(R.id.popup_text)
    TextView viewText;
    @BindView(R.id.popup_image)
    ImageView viewImage;
    @BindView(R.id.popup_card)
    CardView viewCard;
    @BindView(R.id.button_popup_close)
    ImageButton viewCloseButton;
    @BindView(R.id.popup_layout)
    ConstraintLayout viewBase;
    @BindView(R.id.popup_dont_show_again)
    Button viewDontShowAgain;

    @State
    String mTitle;
    @State
    String mText;

    @State
    String mImageLink;

    public PopupFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the whole response plus its title, text and image link as separate strings.
     * popUpResponse and its getPopupData() must be non-null, or this throws NullPointerException.
     */
    public static PopupFragment newInstance(PopUpResponse popUpResponse) {
        PopupFragment fragment = new PopupFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_POPUP, popUpResponse);
        args.putString(ARG_TITLE, popUpResponse.getPopupData().getTitle());
        args.putString(ARG_TEXT, popUpResponse.getPopupData().getText());
        args.putString(ARG_LINK, popUpResponse.getPopupData().getImage());

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments exist they are read on every creation, replacing whatever these fields
        // held.
        if (getArguments() != null) {
            popUpResponse = getArguments().getParcelable(ARG_POPUP);
            mTitle = getArguments().getString(ARG_TITLE);
            mText = getArguments().getString(ARG_TEXT);
            mImageLink = getArguments().getString(ARG_LINK);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_popup, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because setViewsData and the listeners below dereference the
        // bound views.
        ButterKnife.bind(this, view);

        setViewsData();

        viewCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });

        // Taps on the backdrop outside the card close the popup too.
        viewBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog();
            }
        });

        // The gesture listener returns true from onDown, so the card consumes its own touches and
        // they never reach the backdrop's close listener.
        mDetector = new GestureDetectorCompat(getActivity(), new CustomGestureListener(viewCard));
        viewCard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mDetector.onTouchEvent(motionEvent);
            }
        });

        // The choice is reported before closing. The listener therefore gets
        // onPopupDontShowAgainClick first and then, once the card has shrunk, onPopupCloseClick.
        viewDontShowAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPopupDontShowAgainClick(popUpResponse);
                }
                closeDialog();
            }
        });
    }

    /**
     * The card and close button both scale to zero over 500 ms, while the backdrop fades from the
     * translucent colour to transparent over 300 ms.
     */
    private void closeDialog() {
        if (listener != null) {
            AnimatorSet ael = this.startScaleAnimation(viewCard,0f,new FastOutSlowInInterpolator());
            this.startScaleAnimation(viewCloseButton,0f,new FastOutSlowInInterpolator());
            ColorDrawable[] array = new ColorDrawable[2];
            array[0] = new ColorDrawable(ContextCompat.getColor(getActivity(),R.color.colorTranslucent));
            array[1] = new ColorDrawable(Color.TRANSPARENT);
            TransitionDrawable transitionDrawable = new TransitionDrawable(array);
            // setBackground exists only from API 16, so older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                viewBase.setBackground(transitionDrawable);
            } else {
                viewBase.setBackgroundDrawable(transitionDrawable);
            }
            transitionDrawable.startTransition(300);

            // The close callback fires at the end of the card's animation, not at once, so
            // whatever the listener does happens after the card has visibly shrunk.
            ael.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    listener.onPopupCloseClick(popUpResponse);
                }
            });

        }
    }

    /**
     * Holds the card only through a WeakReference, so the detector does not keep the view alive.
     * Every callback other than onDown falls back to the default behaviour.
     */
    private static class CustomGestureListener extends GestureDetector.SimpleOnGestureListener {

        WeakReference<CardView> cardViewWeakReference;

        public CustomGestureListener(CardView cardView)
        {
            this.cardViewWeakReference = new WeakReference<>(cardView);
        }

        /**
         * Returning true claims the gesture at its first event. Without this the detector reports
         * no later taps or flings for it.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Log.d(TAG, "onSingleTapUp: ");
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);

        }
    }



    /**
     * Scales both axes to the given factor over 500 ms with an overshoot, so the view briefly
     * passes the target before settling. The set starts at once and is returned so callers can
     * attach listeners.
     */
    private AnimatorSet startScaleAnimation(View view,float to){
        ObjectAnimator oax = ObjectAnimator.ofFloat(view,"scaleX",to);
        oax.setDuration(500);
        oax.setInterpolator(new OvershootInterpolator());

        ObjectAnimator oay = ObjectAnimator.ofFloat(view,"scaleY",to);
        oay.setDuration(500);
        oay.setInterpolator(new OvershootInterpolator());
        AnimatorSet ael = new AnimatorSet();
        ael.playTogether(oax,oay);
        ael.start();

        return ael;
    }

    /**
     * Same as the two-argument form, except that the caller's interpolator is shared by both axes.
     */
    private AnimatorSet startScaleAnimation(View view,float to,Interpolator interpolator){
        ObjectAnimator oax = ObjectAnimator.ofFloat(view,"scaleX",to);
        oax.setDuration(500);
        oax.setInterpolator(interpolator);

        ObjectAnimator oay = ObjectAnimator.ofFloat(view,"scaleY",to);
        oay.setDuration(500);
        oay.setInterpolator(interpolator);
        AnimatorSet ael = new AnimatorSet();
        ael.playTogether(oax,oay);
        ael.start();

        return ael;
    }


    private void setViewsData(){
        if(mTitle != null){
            viewTitle.setText(mTitle);
        }

        if(mText != null){
            // Turns off auto-link detection so only anchors in the HTML become links.
            // LinkMovementMethod below makes those anchors clickable.
            viewText.setAutoLinkMask(0);
            // Escaped apostrophes are unescaped first, so "Don\'t" becomes "Don't". The flagged
            // fromHtml overload exists from API 24, and older releases use the one-argument form.
            if(Build.VERSION.SDK_INT >= 24)
                viewText.setText(Html.fromHtml(mText.replace("\\'", "'"),
                        Html.FROM_HTML_MODE_LEGACY));
            else
                //noinspection deprecation
                viewText.setText(Html.fromHtml(mText.replace("\\'", "'")));
            viewText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // A null or empty link hides the image with GONE, so it takes no layout space. Otherwise
        // Picasso loads it asynchronously into the image view.
        if(mImageLink != null && !mImageLink.isEmpty()){
            Picasso.with(getActivity())
                    .load(mImageLink)
                    .into(viewImage);

        } else {
            viewImage.setVisibility(View.GONE);
        }
    }

    /**
     * Must be called before the user tries to close the popup, because closeDialog does nothing
     * while this is null.
     */
    public void setListener(OnPopUpCardListener listener){
        this.listener = listener;
    }

    /**
     * Both callbacks receive the same response the popup was created from.
     */
    public interface OnPopUpCardListener {
        void onPopupDontShowAgainClick(PopUpResponse popUpResponse);
        void onPopupCloseClick(PopUpResponse popUpResponse);
    }
}
