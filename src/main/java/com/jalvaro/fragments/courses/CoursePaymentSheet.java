/*
 * Shows a bottom sheet with a course's purchase packages in a grid, the total for the chosen
 * package, and a continue button that opens payment-mode selection. openSheet packs the profile
 * id, group id, course, group and package list into the arguments and shows the sheet, and
 * onCreate reads them back. setupDialog then inflates and binds the layout, keeps the sheet from
 * being hidden and builds the grid. The chosen package is tracked by index in selectedPosition.
 * setFinalPriceText writes it, for the preselected first package and for each click, and the
 * continue button reads it.
 */
package com.jalvaro.fragments.courses;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.course.CoursePaymentModeSelect;
import com.jalvaro.adapter.course.CoursePackageAdapter;
import com.jalvaro.model.Group;
import com.jalvaro.model.course.Course;
import com.jalvaro.model.course.CoursePackage;
import com.jalvaro.utility.CrashReporterHelper;

import icepick.Icepick;

import java.util.ArrayList;

public class CoursePaymentSheet extends BottomSheetDialogFragment implements CoursePackageAdapter.OnCoursePackageItemClickListener {

    public static final String PROFILE_ID = "profile_id";
    public static final String GROUP_ID = "group_id";
    public static final String KEY_COURSE = "KEY_CHAPTER";
    public static final String GROUP = "group";
    public static final String KEY_PACKAGES = "KEY_PACKAGES";
    private static String TAG = "com.jalvaro.fragments.courses.CoursePaymentSheet";
    @BindView(R.id.recycler_view_course_package)
    RecyclerView recyclerView;
    @BindView(R.id.textView_course_package_price)
    TextView textFinalPrice;
    @BindView(R.id.button_course_package)
    Button buttonContinue;
    Course course;
    Group group;
    String profileId;
    String groupId;
    ArrayList<CoursePackage> coursePackages;

    /**
     * Dismisses the fragment once the sheet reaches the hidden state; slide progress is ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };
    private CoursePackageAdapter adapter;
    /**
     * Index into coursePackages of the chosen package; 0 until the user picks one.
     */
    private int selectedPosition =0;

    public static void openSheet(FragmentManager supportFragmentManager, String groupId, String profileId, Course course, ArrayList<CoursePackage> coursePackage, Group group) {
        BottomSheetDialogFragment sheetDialogFragment = new CoursePaymentSheet();
        Bundle bundle = new Bundle();
        bundle.putString(PROFILE_ID, profileId);
        bundle.putString(GROUP_ID, groupId);
        bundle.putParcelable(KEY_COURSE, course);
        bundle.putParcelable(GROUP, group);
        bundle.putParcelableArrayList(KEY_PACKAGES, coursePackage);
        sheetDialogFragment.setArguments(bundle);
        // getTag is still null on a fragment that has not been added, so the sheet is shown
        // without a tag.
        sheetDialogFragment.show(supportFragmentManager, sheetDialogFragment.getTag());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashReporterHelper.setUp(getActivity());
        // Restores Icepick-saved fields before the arguments are read; saving happens in
        // onSaveInstanceState.
        Icepick.restoreInstanceState(this, savedInstanceState);
        // Without arguments every field stays null, so setupDialog builds no grid and wires no
        // button.
        if (getArguments() != null) {
            profileId = getArguments().getString(PROFILE_ID);
            groupId = getArguments().getString(GROUP_ID);
            course = getArguments().getParcelable(KEY_COURSE);
            group = getArguments().getParcelable(GROUP);
            coursePackages = getArguments().getParcelableArrayList(KEY_PACKAGES);
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.fragment_payment_sheet, null);
        dialog.setContentView(contentView);

        ButterKnife.bind(this, contentView);
        // The content's parent is the sheet container inside a CoordinatorLayout, and its layout
        // params carry the BottomSheetBehavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            BottomSheetBehavior bottomSheetBehavior = ((BottomSheetBehavior) behavior);
            bottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
            // Not hideable, so the user cannot drag the sheet fully away.
            bottomSheetBehavior.setHideable(false);

        }
        // With no package list, the grid is left empty and continue does nothing.
        if (coursePackages != null) {
            initRecyclerView();
            // Reads selectedPosition at click time, so the most recently chosen package is passed
            // on.
            buttonContinue.setOnClickListener(view ->
                    CoursePaymentModeSelect.startActivity(getActivity(), groupId, profileId, course,coursePackages.get(selectedPosition),group));

        }
    }

    private void initRecyclerView() {
        int gridCount;
        // Columns follow the package count up to three: 2 packages give 2 columns, 5 give 3
        // columns in two rows, and 0 gives 1, since GridLayoutManager needs at least one span.
        if (coursePackages.size() <= 3) {
            gridCount = Math.max(1, coursePackages.size());
        } else {
            gridCount = 3;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), gridCount);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        adapter = new CoursePackageAdapter(getActivity(), coursePackages, this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Preselects the first package and shows its price. An empty list or a null first entry
        // instead hides the price and disables continue.
        if (!coursePackages.isEmpty() && coursePackages.get(0) != null) {
            setFinalPriceText(coursePackages.get(0),0);
        } else {
            textFinalPrice.setVisibility(View.GONE);
            buttonContinue.setEnabled(false);
        }

    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports a screen view, named by this class, only while attached to an activity.
        if (getActivity() != null)
            Eckovation.getInstance().trackScreenView(getClass().getName(), getActivity());
    }
    @Override
    public void onCoursePackageClick(View view, int position, CoursePackage coursePackage) {
        setFinalPriceText(coursePackage,position);
    }

    /**
     * Builds the prefix string resource followed by the price, then colors the price part green
     * and doubles its size. With a 10-character prefix and price 499, both spans cover indices 10
     * to 13.
     */
    private void setFinalPriceText(CoursePackage coursePackage,int position) {
        selectedPosition=position;
        String bullet = getString(R.string.your_total_payment_is_rs);
        String finalPrice = bullet + coursePackage.getPrice();
        Spannable spannable = new SpannableString(finalPrice);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.md_green_400)), String.valueOf(bullet).length(), finalPrice.length(), 0);
        spannable.setSpan(new RelativeSizeSpan(2f), String.valueOf(bullet).length(), finalPrice.length(), 0);
        textFinalPrice.setText(spannable);
    }

}
