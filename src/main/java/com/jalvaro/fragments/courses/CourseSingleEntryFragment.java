/*
 * Shows one group's courses as a horizontal, over-scrolling carousel and sends taps and upward
 * flings to other screens. newInstance packs the data into arguments, and onCreate copies them
 * into @State fields. onViewCreated binds the views and shows an empty state when there are no
 * courses. Otherwise it builds the RecyclerView and feeds touches on the container to a gesture
 * detector. A tap reaches onCourseChapterClick through the adapter. A fast upward fling reaches
 * doOnFlingSuccess through OnGestureDetectedCustom.
 */
package com.jalvaro.fragments.courses;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;
import com.jalvaro.activity.GeneralWebViewActivity;
import com.jalvaro.activity.course.CourseHomeActivity;
import com.jalvaro.adapter.course.AllCourseAdapter;
import com.jalvaro.fragments.BaseFragment;
import com.jalvaro.helper.RecyclerViewMargin;
import com.jalvaro.model.Group;
import com.jalvaro.model.course.Course;
import com.jalvaro.model.course.CoursePackage;

import icepick.State;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class CourseSingleEntryFragment extends BaseFragment implements AllCourseAdapter.AllCourseClickListener {


    public static final String PROFILE_ID = "profile_id";
    public static final String GROUP_ID = "group_id";
    public static final String GROUP = "group";
    /**
     * These Bundle keys link newInstance to onCreate. KEY_IS_SUBSCRIBED carries the coursesStatus
     * map, and KEY_PACKAGES carries coursePackages.
     */
    public static final String KEY_COURSE = "KEY_COURSE";
    public static final String KEY_PACKAGES = "KEY_PACKAGES";
    public static final String KEY_IS_SUBSCRIBED = "KEY_IS_SUBSCRIBED";
    @BindView(R.id.container_generic_list)
    ConstraintLayout baseContainer;
    @BindView(R.id.generic_list)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar_generic)
    ProgressBar loader;
    @State
    String profileId;
    @State
    String groupId;
    @BindView(R.id.imageView_no_content)
    ImageView imageNoContent;
    @BindView(R.id.textView_no_content)
    TextView textNoContent;
    @BindView(R.id.textView_swipe_for_course)
    TextView textSwipeUp;
    @BindView(R.id.imageView_swipe_for_course)
    ImageView imageSwipeUp;
    /**
     * Keyed by course id. The code only checks whether a key is present (containsKey) and never
     * reads the Boolean value.
     */
    @State
    HashMap<String, Boolean> coursesStatus;
    @State
    Group group;
    /**
     * Keyed by course id. onCourseChapterClick casts each list to ArrayList before passing it on.
     */
    @State
    HashMap<String, List<CoursePackage>> coursePackages;
    @State
    ArrayList<Course> courses;
    private AllCourseAdapter adapter;
    private OnGestureDetectedCustom listener;
    private GestureDetectorCompat mDetector;
    private LinearLayoutManager linearLayoutManager;

    public CourseSingleEntryFragment() {
    }

    /**
     * The maps go into the Bundle as Serializable and come back through a cast to HashMap, so
     * callers must pass HashMap instances as the signature requires.
     */
    public static CourseSingleEntryFragment newInstance(String profileId, String groupId, ArrayList<Course> courses, HashMap<String, Boolean> coursesStatus, HashMap<String, List<CoursePackage>> coursePackages, Group group) {
        CourseSingleEntryFragment fragment = new CourseSingleEntryFragment();
        Bundle args = new Bundle();
        args.putString(PROFILE_ID, profileId);
        args.putString(GROUP_ID, groupId);
        args.putParcelableArrayList(KEY_COURSE, courses);
        args.putParcelable(GROUP, group);
        args.putSerializable(KEY_PACKAGES, coursePackages);
        args.putSerializable(KEY_IS_SUBSCRIBED, coursesStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, every field stays null, and onViewCreated then takes the empty-state
        // path because courses is null.
        if (getArguments() != null) {
            this.profileId = getArguments().getString(PROFILE_ID);
            this.groupId = getArguments().getString(GROUP_ID);
            this.courses = getArguments().getParcelableArrayList(KEY_COURSE);
            this.group = getArguments().getParcelable(GROUP);
            this.coursePackages = (HashMap<String, List<CoursePackage>>) getArguments().getSerializable(KEY_PACKAGES);
            this.coursesStatus = (HashMap<String, Boolean>) getArguments().getSerializable(KEY_IS_SUBSCRIBED);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.course_all_list, container, false);
    }

    /**
     * The swipe hint is hidden in landscape and shown otherwise. The adapter is then rebuilt from
     * the same courses and coursesStatus. This reads bound views, so it assumes onViewCreated has
     * already bound them.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            textSwipeUp.setVisibility(View.GONE);
            imageSwipeUp.setVisibility(View.GONE);
        } else {
            textSwipeUp.setVisibility(View.VISIBLE);
            imageSwipeUp.setVisibility(View.VISIBLE);
        }
        recyclerView.setLayoutParams(layoutParams);
        adapter = new AllCourseAdapter(getActivity(), courses, coursesStatus, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before any view field is used. The empty check returns early, so in
        // that case no adapter, layout manager or gesture detector is created.
        ButterKnife.bind(this, view);
        baseContainer.setBackgroundColor(Color.WHITE);
        if (courses == null || courses.isEmpty()) {
            showNoContentState();
            return;
        }
        // Turns the swipe arrow a quarter turn counter-clockwise and tints it warm grey,
        // multiplied over the image's own colours.
        imageSwipeUp.setRotation(-90);
        imageSwipeUp.setColorFilter(ContextCompat.getColor(getActivity(), R.color.warm_grey), PorterDuff.Mode.MULTIPLY);
        initRecyclerView();
        loader.setVisibility(View.GONE);
        listener = new OnGestureDetectedCustom() {
            @Override
            public void onFlingSuccess() {
                doOnFlingSuccess();
            }

            @Override
            public void onScrollY(float y) {
                doOnScrollY(y);
            }
        };
        mDetector = new GestureDetectorCompat(getActivity(), new CustomGestureListener(listener));
        // Every touch goes to the detector, and returning false leaves the event unconsumed so
        // child views still get it.
        baseContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mDetector.onTouchEvent(motionEvent);
                return false;
            }
        });
    }

    /**
     * Any exception while updating the views is caught and ignored, so this never throws.
     */
    private void showNoContentState() {
        try {
            loader.setVisibility(View.GONE);
            textNoContent.setText(getString(R.string.no_course_found));
            imageNoContent.setVisibility(View.VISIBLE);
            textNoContent.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Sets up a horizontal list with no item animator and keyline_8x pixels of spacing as the
     * first RecyclerViewMargin argument. The bouncing over-scroll effect is only added on API 14
     * (Ice Cream Sandwich) and later.
     */
    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_ALWAYS);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(null);
        int spacing = getResources().getDimensionPixelSize(R.dimen.keyline_8x);
        recyclerView.addItemDecoration(new RecyclerViewMargin(spacing, 0));
        adapter = new AllCourseAdapter(getActivity(), courses, coursesStatus, this);
        recyclerView.setHasFixedSize(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * A course goes to the web page only when it is paid and its id has no key in coursesStatus.
     * For example, a paid course whose id is missing opens GeneralWebViewActivity, while a free
     * course, or a paid one whose id is present, opens CourseHomeActivity. The containsKey result
     * is passed there as the subscribed flag. The names "course_image" and "course_title" have to
     * match the transition names in the target screen's layout for the shared-element animation to
     * run.
     */
    @Override
    public void onCourseChapterClick(int position, View imageView, View title, final Course course) {
        ArrayList<CoursePackage> list = (ArrayList<CoursePackage>) coursePackages.get(course.getId());

        if (course.isiPaid() && !coursesStatus.containsKey(course.getId())) {
            startActivity(GeneralWebViewActivity
                    .newInstance(getActivity(),
                            course.getCourseWebUrl(),
                            profileId,
                            groupId,
                            course,
                            list,
                            group));
        } else {
            Intent intent = CourseHomeActivity
                    .newInstance(getActivity(),
                            profileId,
                            groupId,
                            course,
                            coursesStatus.containsKey(course.getId()),
                            list,
                            group
                    );
            Pair<View, String> pairImage =
                    Pair.create(imageView, "course_image");
            Pair<View, String> pairTitle =
                    Pair.create(title, "course_title");
            ActivityOptionsCompat activityOptions =
                    ActivityOptionsCompat
                            .makeSceneTransitionAnimation(getActivity(),
                                    pairImage, pairTitle);
            startActivity(intent, activityOptions.toBundle());
        }
    }

    /**
     * Opens the web URL of the first fully visible course. If no item is fully visible,
     * findFirstCompletelyVisibleItemPosition returns -1, courses.get throws, and the catch absorbs
     * it. A null URL returns before the transition override. Every other path, including a caught
     * exception, still applies the pop_in/pop_out transition.
     */
    public void doOnFlingSuccess() {
        int currentPage = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        try {
            String url = courses.get(currentPage).getCourseWebUrl();
            if (url == null) {
                return;
            }
            startActivity(GeneralWebViewActivity.newInstance(getActivity(), url, profileId, groupId));
        } catch (Exception e) {
        }
        getActivity().overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
    }

    /**
     * Called for each upward scroll step from the gesture listener and currently does nothing.
     */
    public void doOnScrollY(float y) {
    }

    /**
     * Connects the static gesture listener to the fragment without the listener holding a direct
     * reference to the fragment class.
     */
    public interface OnGestureDetectedCustom {
        void onFlingSuccess();

        void onScrollY(float y);
    }

    /**
     * Turns raw gestures into the two OnGestureDetectedCustom callbacks. It only reports fast
     * upward flings and upward scroll steps.
     */
    private static class CustomGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Velocity in pixels per second, the unit GestureDetector uses for fling velocities.
         */
        private float thresholdVelocity = 2000;
        private OnGestureDetectedCustom listener;

        public CustomGestureListener(OnGestureDetectedCustom listener) {
            this.listener = listener;
        }

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            // Returning true for the down event makes GestureDetector keep tracking the gesture.
            // Without it, onFling and onScroll would not be reported.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float x, float y) {
            // An upward fling has a negative y velocity, so negating it gives upward speed. For
            // example, y = -2500 gives 2500 > 2000 and fires, y = -1500 does not, and a downward
            // fling never fires.
            if (-y > thresholdVelocity && listener != null) {
                listener.onFlingSuccess();
            }
            return super.onFling(motionEvent, motionEvent1, x, y);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceY is the previous y minus the current y, so a positive value means the
            // finger moved up since the last event.
            if (listener != null && distanceY > 0) {
                listener.onScrollY(distanceY);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }
}
