/*
 * A bottom-sheet menu for a feed item that shows only the option rows named in its arguments and
 * reports the tapped option back to a listener. openSheet packs the option codes into the
 * arguments and attaches the callback directly to the instance. onCreate reads the codes back, and
 * setupDialog inflates the layout, binds the rows and reveals each listed one. Every click
 * forwards its option code and then dismisses the sheet, and dragging the sheet fully hidden also
 * dismisses it.
 */
package com.jalvaro.fragments.feed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalvaro.R;
import com.jalvaro.utility.CrashReporterHelper;

import icepick.Icepick;

public class FeedOptionsBottomSheet extends BottomSheetDialogFragment {
    private static String TAG = FeedOptionsBottomSheet.class.getName();
    public static final String ARG_OPTIONS = "arg_options";

    /**
     * Holds only the edit and delete codes; share and report have codes but are in neither preset
     * array.
     */
    public static final int[] OPTIONS_ALL = {111, 222};
    public static final int OPTION_EDIT = 111;
    public static final int OPTION_DELETE = 222;
    public static final int OPTION_SHARE = 333;
    public static final int OPTION_REPORT = 444;
    public static final int[] OPTIONS_DELETE = {222};

    @BindView(R.id.feed_options_edit)
    LinearLayout optionEdit;
    @BindView(R.id.feed_options_delete)
    LinearLayout optionDelete;
    @BindView(R.id.feed_options_report)
    LinearLayout optionReport;
    @BindView(R.id.feed_options_share)
    LinearLayout optionShare;

    private FeedOptionsClickListener callback;
    private int[] options;

    /**
     * Entry point for showing the sheet; the callback is kept only in a field, not in the
     * arguments, so a sheet recreated by the system has a null callback, which the click handlers
     * tolerate.
     */
    public static void openSheet(FragmentManager fm,
                                 int[] optionsToShow,
                                 FeedOptionsClickListener callback) {

        // The comparison is by array identity, so only the two constant arrays pass: new
        // int[]{222} has the same contents as OPTIONS_DELETE yet returns here without showing
        // anything.
        if (optionsToShow != OPTIONS_ALL && optionsToShow != OPTIONS_DELETE) return;

        FeedOptionsBottomSheet sheet = new FeedOptionsBottomSheet();

        Bundle args = new Bundle();
        // Stored in the arguments so the codes come back in onCreate, including after the fragment
        // is recreated.
        args.putIntArray(ARG_OPTIONS, optionsToShow);
        sheet.setArguments(args);

        sheet.setCallback(callback);

        sheet.show(fm, sheet.getTag());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReporterHelper.setUp(getActivity());
        Icepick.restoreInstanceState(this, savedInstanceState);

        if (getArguments() != null) {
            // options is whatever openSheet stored, one of the two preset arrays.
            options = getArguments().getIntArray(ARG_OPTIONS);
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Inflated without a parent and then set as the content, so the dialog puts it inside its
        // sheet container. That container's layout params are what the next lines read.
        View contentView = View.inflate(getContext(), R.layout.popup_feed_options, null);
        dialog.setContentView(contentView);

        ButterKnife.bind(this, contentView);

        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        // Only a BottomSheetBehavior gets the callback, so swiping the sheet away runs dismiss().
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }

        // Reveals one row per code. Rows whose code is absent keep the visibility they were
        // inflated with, and unknown codes match no case. With OPTIONS_ALL, the edit and delete
        // rows become visible.
        for (int option : options) {
            switch (option) {
                case OPTION_EDIT:
                    optionEdit.setVisibility(View.VISIBLE);
                    break;
                case OPTION_DELETE:
                    optionDelete.setVisibility(View.VISIBLE);
                    break;
                case OPTION_SHARE:
                    optionShare.setVisibility(View.VISIBLE);
                    break;
                case OPTION_REPORT:
                    optionReport.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Created with the instance, so it already exists when setupDialog registers it.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Hidden means the user dragged the sheet off screen; dismissing keeps the fragment
            // from lingering invisibly.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    @OnClick(R.id.feed_options_edit)
    void onEditClick() {
        // The listener is told before dismiss, and the sheet closes even when no listener is set.
        if (callback != null) callback.onFeedOptionClick(FeedOptionsBottomSheet.OPTION_EDIT);
        dismiss();
    }

    @OnClick(R.id.feed_options_delete)
    void onDeleteClick() {
        if (callback != null) callback.onFeedOptionClick(FeedOptionsBottomSheet.OPTION_DELETE);
        dismiss();
    }

    @OnClick(R.id.feed_options_share)
    void onShareClick() {
        if (callback != null) callback.onFeedOptionClick(FeedOptionsBottomSheet.OPTION_SHARE);
        dismiss();
    }

    @OnClick(R.id.feed_options_report)
    void onReportClick() {
        if (callback != null) callback.onFeedOptionClick(FeedOptionsBottomSheet.OPTION_REPORT);
        dismiss();
    }

    public void setCallback(FeedOptionsClickListener callback) {
        this.callback = callback;
    }

    /**
     * Receives one of the OPTION_ codes from whichever row was tapped.
     */
    public interface FeedOptionsClickListener {
        void onFeedOptionClick(int option);
    }
}
