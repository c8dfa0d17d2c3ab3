/*
 * Full-screen dialog that lists the courses passed in through its arguments, with the course the
 * server reports as the one to resume moved to the top. After the view is built, a background task
 * checks the cache in SharedPref and may show the cached server response at once. A network
 * request then runs on the UI thread in every case, and a successful response is cached with a
 * timestamp and sent to the adapter unless it matches what was already shown. Row actions go to
 * the target CourseHomeFragment, which callers must set before showing the dialog.
 */
package com.jalvaro.fragments.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.adapter.course.CourseSelectAdapter;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.fragments.courses.CourseHomeFragment;
import com.jalvaro.helper.RecyclerViewMargin;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.course.Course;
import com.jalvaro.model.mycourses.MyCourseResponse;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class CourseSelectDialog extends DialogFragment implements CourseSelectAdapter.CourseSelectListener {
    public static String TAG = "CourseSelectDialog";

    @BindView(R.id.idCloseButton)
    ImageButton courseSelectClose;
    @BindView(R.id.loading_progress_bar)
    ProgressBar loading;
    @BindView(R.id.idRecyclerView)
    RecyclerView courseSelectRecyclerView;
    Context context;
    View view;
    ArrayList<Course> courses;
    CourseSelectAdapter selectAdapter;
    CourseHomeFragment homeFragment;
    MyCourseResponse myCourseResponse;
    HashMap<String, Boolean> coursesStatus;
    /**
     * Set only when cached data was loaded for preview, so that onSuccess can skip re-rendering
     * when the fresh response serializes to the same JSON string.
     */
    private boolean isRegularcall = false;
    /**
     * 24*60*60*1000 = 86,400,000 milliseconds, compared with the difference between now and the
     * stored fetch time.
     */
    private final long ONE_DAY = 24 * 60 * 60 * 1000;
    /**
     * Cached JSON read from SharedPref; stays empty when nothing is cached or the cache was not
     * consulted.
     */
    String savedData = "";

    public CourseSelectDialog() {

    }

    /**
     * Stores the list as parcelables and the status map as a Serializable in the arguments, so
     * both survive the fragment being recreated; onCreate reads them back under the same keys.
     */
    public static CourseSelectDialog newInstance(ArrayList<Course> courses, HashMap<String, Boolean> coursesStatus)
    {
        CourseSelectDialog bottomSheet = new CourseSelectDialog();

        Bundle args = new Bundle();
        args.putParcelableArrayList("KEY_COURSE", courses);
        args.putSerializable("KEY_IS_SUBSCRIBED", coursesStatus);
        bottomSheet.setArguments(args);

        return bottomSheet;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the style takes effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
        courses = getArguments().getParcelableArrayList("KEY_COURSE");
        // Unchecked cast; the map is the one newInstance stored under this key.
        coursesStatus = (HashMap<String, Boolean>) getArguments().getSerializable("KEY_IS_SUBSCRIBED");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.course_select_bottomsheet, container, false);
        ButterKnife.bind(this, view);
        // Null if no target fragment was set, and a ClassCastException if the target is some other
        // fragment type; onCourseSelected calls methods on it.
        homeFragment = (CourseHomeFragment) getTargetFragment();
        // The spinner keeps running until processDataForAdapter or a failure callback hides it.
        loading.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.colorWhite), android.graphics.PorterDuff.Mode.SRC_IN);
        loading.setVisibility(View.VISIBLE);
        courseSelectRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        courseSelectRecyclerView.addItemDecoration(new RecyclerViewMargin(context.getResources().getDimensionPixelSize(R.dimen.keyline_16x)));
        selectAdapter = new CourseSelectAdapter(context, this);
        courseSelectRecyclerView.setAdapter(selectAdapter);
        courseSelectClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Starts the data work 100 ms after the view is returned, on the UI thread, because
        // AsyncTask.execute must be called from the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Eckovation.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new DataProcessor().execute();
                    }
                });
            }
        },100);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is used as an embedded view rather than as a
        // dialog, hence the check.
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Sized here because the dialog window exists only once the dialog is started; both
            // dimensions fill the screen.
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onCourseSelected(int action, String id) {
        // Actions 101 and 102 both close the dialog and then ask the home fragment to switch to
        // the course; 103 opens the course web page and leaves the dialog open; any other action
        // is ignored.
        if (action == 101){
            dismiss();
            homeFragment.changeCourseAndRefreshPage(id);
        }else if (action == 102){
            dismiss();
            homeFragment.changeCourseAndRefreshPage(id);
        }else if (action == 103){
            homeFragment.openCourseWebPage(id);
        }
    }

    /**
     * Runs the cache check off the UI thread, but posts every view or adapter change back to the
     * UI thread; the result is unused and always null.
     */
    private class DataProcessor extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            /*
             * checking for data saving time to decide on calling api
             * time > 24 hours && network found -> api call
             * time < 24 hours && network found -> load saved data, api call
             * time > 24 hours && no network found -> load saved data, api call
             * time < 24 hours && no network found -> load saved data, api call
             * */

            String lastDataFetchTime = SharedPref.getResumeCoursesDataFetchTime(context);
            //some time is there in memory, that was a call earlier
            //check if it is less than 24 hours
            if (!lastDataFetchTime.isEmpty()){
                // Example: stored 1,000,000 and now 50,000,000 gives 49,000,000 < 86,400,000, so
                // the cache is used. Past a day the cache is still used when no network is
                // available. A stored value that is not a decimal number makes parseLong throw.
                boolean check = System.currentTimeMillis() - Long.parseLong(lastDataFetchTime) < ONE_DAY;
                if (check || !Eckovation.isNetworkAvailable((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)))
                {
                    savedData = SharedPref.getResumeCoursesData(context);
                    if (!savedData.isEmpty()){
                        // Parsed into the shared field that processDataForAdapter and onSuccess
                        // both read.
                        myCourseResponse = new Gson().fromJson(savedData, MyCourseResponse.class);
                        isRegularcall = true;
                        // A null activity means the fragment has been detached, so nothing is
                        // posted.
                        if (getActivity() != null)
                        {
                            Eckovation.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //for fast data preloading
                                    processDataForAdapter();
                                }
                            });
                        }
                    }
                }
            }
            // The request runs whether or not cached data was shown; after a cached preview it
            // only refreshes the list when the answer differs.
            if (getActivity() != null)
            {
                Eckovation.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //api call
                        fetchResumeCourseData();
                    }
                });

            }
            return null;
        }
    }

    /**
     * Builds the request from the stored access token, the endpoint string resource and the
     * current profile id, then hands it to ServerInterface, whose callbacks drive the rest of the
     * flow.
     */
    private void fetchResumeCourseData(){
        String token = TokenSecurityUtility.getAccessToken(context);
        String url = getString(R.string.RESUME_COURSES);
        String currentUserProfileID = SharedPref.getCurrentProfile(context);
        Call<MyCourseResponse> myCourseResponce = Eckovation.getCourseServer().fetchMyCourses(url, token, currentUserProfileID);
        ServerInterface.doServerCall(context, myCourseResponce, new ServerCallListener() {
            @Override
            public void onSpecialSuccess(String data) {

            }

            @Override
            public void onSuccess(Response response) {
                //not attached to parent fragment , return back
                if (!isAdded() || getActivity() == null)
                {
                    return;
                }
                // Overwrites the cached response held in the shared field before the comparison
                // below.
                myCourseResponse = (MyCourseResponse) response.body();
                if (myCourseResponse.getSuccess())
                {
                    // The comparison is made on serialized JSON text, so equal means the same Gson
                    // output as the cached string.
                    String parsedData = new Gson().toJson(myCourseResponse);
                    String lastData= SharedPref.getResumeCoursesData(context);
                    boolean areEqual =false;
                    if (!lastData.isEmpty()){ //string length is greater than zero
                        areEqual = lastData.equals(parsedData);
                    }
                    // The same data is already on screen from the cache, so return without
                    // touching the adapter or the stored fetch time; the timestamp keeps its
                    // earlier value.
                    if (isRegularcall && !lastData.isEmpty() && areEqual) {
                        return;
                    }
                    proceedThroughNetworkCall(parsedData);
                }else{
                    Eckovation.showToast(context, getString(R.string.generic_failed_message));
                    // Hide the spinner even though the list may still hold rows from the cache.
                    stopLoading();
                }
            }

            @Override
            public void onTokenRefreshed() {
                //not attached to parent fragment , return back
                if (!isAdded() || getActivity() == null)
                {
                    return;
                }
                // Repeats the whole request; fetchResumeCourseData reads the access token again,
                // so the retry uses the refreshed one.
                fetchResumeCourseData();
            }

            @Override
            public void onGenericFailure(GenericException exception) {
                //not attached to parent fragment , return back
                if (!isAdded() || getActivity() == null)
                {
                    return;
                }
                Eckovation.showToast(context, exception.getMessage());
                stopLoading();
            }

            @Override
            public void onFailedCustom(GeneralException exception) {
                //not attached to parent fragment , return back
                if (!isAdded() || getActivity() == null)
                {
                    return;
                }
                Eckovation.showToast(context, exception.getMessage());
                stopLoading();
            }

            @Override
            public void onNoNetworkFound() {
                //not attached to parent fragment , return back
                if (!isAdded() || getActivity() == null)
                {
                    return;
                }
                Eckovation.showToast(context, getString(R.string.no_internet_found_longer));
                stopLoading();
            }
        });
    }

    /**
     * Records the fetch time as the decimal string of the current milliseconds, the format
     * doInBackground parses, then caches the JSON and renders it.
     */
    private void proceedThroughNetworkCall(String parsedData)
    {
        SharedPref.setResumeCoursesDataFetchTime(context, String.valueOf(System.currentTimeMillis()));
        if (parsedData != null) {
            SharedPref.setResumeCoursesData(context, parsedData);
            processDataForAdapter();
        }else{
            Eckovation.showErrorSnackBar(getActivity(), getString(R.string.generic_failed_message));
        }
    }

    private void stopLoading()
    {
        loading.setVisibility(View.GONE);
    }

    /**
     * Builds the adapter list in two passes over the courses: first those whose id equals the
     * resume course id, then all the others. Example: courses A, B, C with resume id B give B, A,
     * C. When courses is null nothing is rendered and the spinner stays visible.
     */
    private void processDataForAdapter()
    {
        ArrayList<Course> coursesList = new ArrayList<>();
        if (courses != null){
            if (myCourseResponse != null) {
                for (Course course : courses) {
                    if (course.getId().equals(myCourseResponse.getData().getResumeCourse().getCid())) {
                        coursesList.add(course);
                    }
                }
            }
            for (Course course : courses) {
                if (!course.getId().equals(myCourseResponse.getData().getResumeCourse().getCid())){
                    coursesList.add(course);
                }
            }
            // The adapter gets the reordered list together with the status map and the whole
            // response.
            selectAdapter.addData(coursesList, coursesStatus, myCourseResponse);
            stopLoading();
        }
    }
}
