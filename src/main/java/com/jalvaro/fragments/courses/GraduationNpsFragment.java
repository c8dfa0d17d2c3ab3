/*
 * Lets the user pick a score on a NumberStripHandleView and mirrors it in a text view and a face
 * image. When the next button is pressed, it passes the shown score text to the host through
 * GraduationInterface. onViewCreated binds the views and calls inflateViews. inflateViews sizes
 * the face image so it overlaps the card, and preselects any stored rating from the host
 * GraduationActivity once the strip has been laid out. The preselection and the user's changes
 * both go through changeValue, the only place that enables the next button.
 */
package com.jalvaro.fragments.courses;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvaro.R;
import com.jalvaro.activity.course.GraduationActivity;
import com.jalvaro.fragments.BaseFragment;
import com.jalvaro.interfaces.GraduationInterface;
import com.jalvaro.model.course.CourseGraduationStatus;
import com.jalvaro.views.NumberStripHandleView;

import java.util.Locale;

/**
 * Registers itself as the strip's value listener, so onValueChange fires for every user change.
 */
public class GraduationNpsFragment extends BaseFragment implements NumberStripHandleView.OnValueChangeListener {
    private static final String KEY_STATUS = "key_status";
    @BindView(R.id.nps_card_view)
    CardView mCardView;

    @BindView(R.id.textView14)
    TextView label;

    @BindView(R.id.button_graduation_nps)
    Button mNextButton;

    @BindView(R.id.number_handler_nps_graduation)
    NumberStripHandleView numberStripHandleView;

    @BindView(R.id.text_graduation_nps_rated)
    TextView ratedTextView;

    @BindView(R.id.image_graduation_nps_face)
    ImageView faceImage;

    @BindView(R.id.graduation_nps_content_layout)
    LinearLayout contentLayout;
    Typeface fontBold;
    /**
     * Host activity when it implements GraduationInterface; null otherwise, in which case
     * submitting does nothing.
     */
    private GraduationInterface listener;

    public GraduationNpsFragment() {
    }

    public static GraduationNpsFragment newInstance(CourseGraduationStatus status) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_STATUS, status);

        GraduationNpsFragment fragment = new GraduationNpsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.graduation_item_nps, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        fontBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/SourceSansPro_SemiBold.ttf");
        label.setTypeface(fontBold);
        // Kept disabled until changeValue receives a non-zero score.
        mNextButton.setEnabled(false);

        inflateViews();
    }

    /**
     * Must run after binding, with the fragment attached to a GraduationActivity. size is the
     * screen width minus twice the two keylines, divided by the density. faceSize then clamps it
     * between nps_face_size and nps_face_size_max: a size below the minimum gives the minimum, and
     * one above the maximum gives the maximum.
     */
    public void inflateViews() {
        numberStripHandleView.setOnValueChangeListener(this);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int keyline = getResources().getDimensionPixelSize(R.dimen.keyline_16x);
        int keyline1 = getResources().getDimensionPixelSize(R.dimen.keyline_24x);
        int size = (int) ((metrics.widthPixels - ((keyline + keyline1) * 2)) / (metrics.density));
        int minSize = getResources().getDimensionPixelSize(R.dimen.nps_face_size);
        final int faceSize = Math.min(getResources().getDimensionPixelSize(R.dimen.nps_face_size_max), Math.max(minSize, size));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) faceImage.getLayoutParams();

        // The face gets a bottom margin of minus half its size, and the content gets a top padding
        // of half its size. The face therefore overlaps the content by half its height while the
        // content's children start below it. For example, a faceSize of 200 px gives a margin of
        // -100 and a padding of 100.
        layoutParams.width = layoutParams.height = faceSize;
        layoutParams.bottomMargin = -faceSize / 2;
        faceImage.setLayoutParams(layoutParams);

        contentLayout.setPadding(contentLayout.getPaddingLeft(), faceSize / 2,
                contentLayout.getPaddingRight(), contentLayout.getPaddingBottom());
        CourseGraduationStatus status = ((GraduationActivity) getActivity()).getCourseGraduationStatus();
        setValueToNps(status);
        final int pixel = getResources().getDimensionPixelSize(R.dimen.keyline_4x);
        // View outlines exist only from Lollipop. The oval is inset by pixel on the left, right
        // and bottom but not the top, and it shapes the shadow that the elevation below casts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            faceImage.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setOval(pixel, 0, view.getWidth() - pixel, view.getHeight() - pixel);
                }
            });
        }
        // One above the card's elevation, so the face is drawn over the card it overlaps.
        ViewCompat.setElevation(faceImage, mCardView.getCardElevation() + 1);
    }

    /**
     * Any failure is caught and logged, leaving the strip unselected and next disabled. That
     * covers a null anywhere in status.getData().getDetails() and a rating string that is not an
     * integer.
     */
    public void setValueToNps(CourseGraduationStatus status) {
        try {
            final int rating = Integer.parseInt(status.getData().getDetails().getRtng());
            // Selection waits for the first global layout, so the strip has its size before a
            // value is set. The listener removes itself, so this runs only once.
            numberStripHandleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    numberStripHandleView.setSelectedValue(rating);
                    changeValue(rating);

                    // removeOnGlobalLayoutListener is available from Jelly Bean; older releases
                    // only have the deprecated removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        numberStripHandleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        numberStripHandleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "onViewCreated: " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof GraduationInterface) {
            listener = (GraduationInterface) context;
        }
    }

    @Override
    public void onValueChange(NumberStripHandleView view, int value) {
        // User changes on the strip take the same path as the preselected rating.
        changeValue(value);
    }

    /**
     * Values 0 to 6 show the crying face, 7 and 8 the poker face, and 9 or more the happy face. A
     * negative value leaves the image unchanged. Any non-zero value enables next, so 8 shows poker
     * with next enabled, while 0 shows crying with next disabled.
     */
    private void changeValue(int value) {
        ratedTextView.setText(String.format(Locale.getDefault(), "%d", value), TextView.BufferType.NORMAL);
        if (value >= 0 && value < 7) {
            faceImage.setImageResource(R.drawable.ic_nps_crying);
        } else if (value >= 7 && value < 9) {
            faceImage.setImageResource(R.drawable.ic_nps_poker);
        } else if (value >= 9) {
            faceImage.setImageResource(R.drawable.ic_nps_happy);
        }
        if (value != 0) {
            mNextButton.setEnabled(true);
        } else {
            mNextButton.setEnabled(false);
        }
    }

    @OnClick(R.id.button_graduation_nps)
    void onFeedbackSubmitClick() {
        // The submitted score is the text last written by changeValue, so it matches the value
        // shown to the user.
        String score = ratedTextView.getText().toString().trim();

        if (listener != null) {
            listener.onRatingSubmitted(this, score);
        }
    }
}
