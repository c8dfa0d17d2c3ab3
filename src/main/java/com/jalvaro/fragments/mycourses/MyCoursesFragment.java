/*
 * Shows the current profile's courses in a RecyclerView by combining a per-profile cached JSON
 * copy with a fresh server fetch. Each onResume waits 500 ms and then calls startProcessing, which
 * renders the cache when it is under a day old or the device is offline, and then requests the
 * server. A successful response is saved and rendered, unless cached rows are already on screen
 * and the new JSON is identical. processData flattens the response into one mixed list: resume
 * courses, a combo header with its combos, and an individual header with its courses. The
 * adapter's click callbacks index into that same list, and look up groups in the response or the
 * saved profile to open chat, a join dialog or a support email.
 */
package com.jalvaro.fragments.mycourses;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.GroupActivityMain;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.activity.mycourse.ComboCourseActivity;
import com.jalvaro.adapter.mycourse.MyCourseAdapter;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.exception.GenericException;
import com.jalvaro.fragments.Dialogs.GenericDialog;
import com.jalvaro.fragments.Dialogs.GroupJoinDialog;
import com.jalvaro.interfaces.ServerCallListener;
import com.jalvaro.model.Group;
import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.explore.ExploreDataItem;
import com.jalvaro.model.explore.ExploreSectionsItem;
import com.jalvaro.model.mycourses.ComboCourse;
import com.jalvaro.model.mycourses.Course;
import com.jalvaro.model.mycourses.Course_;
import com.jalvaro.model.mycourses.MyCourseResponse;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registered as the adapter's listener in onViewCreated, so card clicks come back to the callback
 * methods below. ButterKnife fills the annotated view fields in onCreateView.
 */
public class MyCoursesFragment extends Fragment implements MyCourseAdapter.MyCoursesListener {

    @BindView(R.id.idMyCrsRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loading_progress_bar)
    ProgressBar loading;
    @BindView(R.id.idNoInternetLayout)
    FrameLayout noInternetLayout;
    @BindView(R.id.idSomethingWrong)
    FrameLayout somethingWrong;
    private View view;
    Context context;
    /**
     * Set once cached rows have been rendered and never reset. After that, onSuccess can skip
     * identical data, and onNoNetworkFound shows only a toast instead of the no-internet screen.
     */
    private boolean isRegularcall=false;
    /**
     * One day in milliseconds: 24*60*60*1000 = 86,400,000. It is compared against the age of the
     * saved fetch time.
     */
    final private long ONE_DAY=24*60*60*1000L;

    String savedData="";
    String profileId="";
    String accountId="";

    /**
     * Kept so that onDestroy can cancel a request that is still running.
     */
    Call<MyCourseResponse> myCrsCall;

    MyCourseAdapter adapter;
    List<Course_> resumeCourselist;
    List<ComboCourse> comboCourse;
    List<Course> comboCourselist;
    List<Course> individualCourselist;
    /**
     * Rows handed to the adapter, mixing Course_, ExploreSectionsItem, ComboCourse and Course
     * objects. onComboCardClick casts by position in this list, so its order must match what the
     * adapter shows.
     */
    List<Object> finalList;
    MyCourseResponse myCourseResponse;
    /**
     * Groups of the saved profile, re-read on each resume. Only these decide whether the user has
     * already joined a course's group.
     */
    Group[] savedGroups;

    private Profile profile;
    public MyCoursesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_courses, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the context field set in onAttach, which runs before onViewCreated.
        profileId = SharedPref.getCurrentProfile(context);
        accountId=SharedPref.getAccountId(context);
        loading.setVisibility(View.VISIBLE);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter= new MyCourseAdapter(context,this);
        LinearLayoutManager manager=new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // The lists are created here, before onResume posts startProcessing, so processData always
        // finds them non-null.
        resumeCourselist=new ArrayList<>();
        comboCourse=new ArrayList<>();
        comboCourselist=new ArrayList<>();
        individualCourselist=new ArrayList<>();
        finalList=new ArrayList<>();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so a group joined elsewhere counts as joined. If no profile is
        // found, savedGroups keeps its earlier value, which is null on the first resume.
        profile=SharedPref.getParsedProfileById(context, accountId, profileId);
        if(profile!=null) {
            savedGroups = profile.getGroups();
        }

        // Loading starts 500 ms after every resume, so returning to the screen reloads the list.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Eckovation.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startProcessing();
                    }
                });
            }
        }, 500);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored because every later step uses this field for system services, preferences and
        // intents.
        this.context = context;
    }

    @OnClick(R.id.idTryAgainBtnNI)
    public void tryAgainNI() {
        // Does nothing while the device is still offline, which leaves the no-internet layout
        // showing.
        if (isInternetAvailable()) {
            loading.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
            fetchMyCourseData();
        }
    }

    @OnClick(R.id.idTryAgainSWW)
    public void tryAgainSWW() {
        loading.setVisibility(View.VISIBLE);
        somethingWrong.setVisibility(View.GONE);
        fetchMyCourseData();
    }

    private boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!Eckovation.isNetworkAvailable(connectivityManager)) {
            return false;
        }
        return true;
    }

    private void startProcessing(){
        // The fetch time is stored as a string of epoch milliseconds. An empty value skips the
        // cache entirely.
        String dataFetchTime=SharedPref.getMyCoursesDataFetchTime(context,profileId);

        // Show cached data if it is less than a day old or there is no network
        if(!dataFetchTime.isEmpty()){
            // Example: saved 1,000,000 and now 50,000,000 gives an age of 49,000,000, which is
            // below 86,400,000, so the data is fresh. A non-numeric stored value would throw
            // NumberFormatException.
            boolean isDataFresh=(System.currentTimeMillis()-Long.parseLong(dataFetchTime))<ONE_DAY;
            // Stale data is still shown when offline, because nothing newer can arrive.
            if(isDataFresh || !isInternetAvailable()){
                savedData=SharedPref.getMyCoursesData(context,profileId);
                if(!savedData.isEmpty()){
                    myCourseResponse=new Gson().fromJson(savedData,MyCourseResponse.class);
                    // Marks that cached rows are visible, which changes how onSuccess and
                    // onNoNetworkFound react.
                    isRegularcall=true;
                    processData();
                }
            }
        }

        // Runs even after fresh cache has been shown, so the list is refreshed behind it.
        fetchMyCourseData();
    }


    private void fetchMyCourseData(){
        // Skips the request when the fragment is detached, since getString and the later view
        // updates need an attached fragment.
        if(isAdded() && getActivity()!=null) {
            String token = TokenSecurityUtility.getAccessToken(context);
            String MY_COURSES = getString(R.string.MY_COURSES);
            myCrsCall = Eckovation.getCourseServer().fetchMyCourses(MY_COURSES, token,profileId);

            // Each callback rechecks attachment, because the response can arrive after the
            // fragment has left its activity.
            ServerInterface.doServerCall(context, myCrsCall, new ServerCallListener() {
                @Override
                public void onSpecialSuccess(String msg) {

                }

                @Override
                public void onSuccess(Response response) {
                    if(isAdded() && getActivity()!=null) {
                        myCourseResponse = (MyCourseResponse) response.body();
                        if (myCourseResponse.getSuccess()) {
                            // Serialising the response again gives JSON that can be compared with
                            // the cached string. When the cached rows shown are identical, nothing
                            // is saved, re-rendered or time-stamped.
                            String data = new Gson().toJson(myCourseResponse);
                            String currentSavedData=SharedPref.getMyCoursesData(context,profileId);
                            if (!isRegularcall || currentSavedData.isEmpty() || !currentSavedData.equals(data)) {
                                proceedThroughNetworkCall(data);
                            }
                        } else {
                            Eckovation.showToast(context, getString(R.string.generic_failed_message));
                            stopLoading();
                        }
                    }
                }

                @Override
                public void onTokenRefreshed() {
                    if(isAdded() && getActivity()!=null) {
                        // Retries the whole request with the refreshed token.
                        fetchMyCourseData();
                    }
                }

                @Override
                public void onGenericFailure(GenericException e) {
                    if(isAdded() && getActivity()!=null) {
                        Eckovation.showToast(context, e.getMessage());
                        stopLoading();
                    }
                }

                @Override
                public void onFailedCustom(GeneralException e) {
                    if(isAdded() && getActivity()!=null) {
                        // Shows the error layout, whose Try again button calls tryAgainSWW.
                        somethingWrong.setVisibility(View.VISIBLE);
                        stopLoading();
                    }
                }

                @Override
                public void onNoNetworkFound() {
                    if(isAdded() && getActivity()!=null) {
                        // With cached rows already visible only a toast appears; otherwise the
                        // full no-internet layout covers the empty list.
                        if (isRegularcall) {
                            Eckovation.showToast(context, getString(R.string.no_internet_found_longer));
                            stopLoading();
                        } else {
                            noInternetLayout.setVisibility(View.VISIBLE);
                            stopLoading();
                        }
                    }
                }
            });
        }
    }


    private void proceedThroughNetworkCall(String data) {
        // The fetch time is stamped before the null check, so this response restarts the one-day
        // freshness window.
        SharedPref.setMyCoursesDataFetchTime(context,String.valueOf(System.currentTimeMillis()),profileId);
        if(data!=null){
            SharedPref.setMyCoursesData(context,data,profileId);
            // The same JSON is also stored as resume-course data, which is not keyed by profile.
            SharedPref.setResumeCoursesData(context,data);
            processData();
        }else{
            Eckovation.showErrorSnackBar(getActivity(), getString(R.string.generic_failed_message));
        }
    }

    private void processData(){
        // Every list is rebuilt from myCourseResponse, so running this for the cache and then for
        // the network does not pile up rows here.
        resumeCourselist.clear();
        comboCourse.clear();
        comboCourselist.clear();
        individualCourselist.clear();
        finalList.clear();

        if(myCourseResponse!=null) {
            if (myCourseResponse.getData().getResumeCourse() != null) {
                List<Course_> temp = myCourseResponse.getData().getResumeCourse().getCourse();
                // Resume courses, when present, come first in finalList and get no header row.
                if (temp.size() != 0) {
                    for (Course_ course_ : temp) {
                        resumeCourselist.add(course_);
                    }
                    finalList.addAll(resumeCourselist);
                }
            }

            // Combos are collected before the courses are split, because isComboCourse searches
            // comboCourse.
            List<ComboCourse> tempo = myCourseResponse.getData().getComboCourses();
            boolean isCombo = false;
            if (tempo != null && tempo.size() != 0) {
                isCombo = true;
            }
            if (isCombo) {
                for (ComboCourse combo : tempo) {
                    comboCourse.add(combo);
                }
                // Header rows are ExploreSectionsItem objects with only a name set.
                ExploreSectionsItem obj = new ExploreSectionsItem();
                obj.setName("Combo Courses");
                finalList.add(obj);
                finalList.addAll(comboCourse);
            }

            List<Course> tempc = myCourseResponse.getData().getCourses();
            // The individual header is added whenever the response has any course, even if every
            // course belongs to a combo and individualCourselist stays empty.
            if (tempc.size() != 0) {
                for (Course course : tempc) {
                    if (isCombo) {
                        // Courses in a combo go to comboCourselist, which never enters finalList;
                        // it only feeds the combo screen in onComboCardClick.
                        if (isComboCourse(course.getId())) {
                            comboCourselist.add(course);
                        } else {
                            individualCourselist.add(course);
                        }
                    } else {
                        individualCourselist.add(course);
                    }
                }
                ExploreSectionsItem obj = new ExploreSectionsItem();
                obj.setName("Individual Courses");
                finalList.add(obj);
                finalList.addAll(individualCourselist);
            }

            // An empty result leaves the adapter untouched, but the spinner still stops.
            if(finalList.size()>0){
                adapter.addData(finalList);
            }
            stopLoading();
        }
    }

    /**
     * Returns true if the id matches a combo's own id or any of its child course ids. Example:
     * with combo A holding children x and y, id y gives true and id z gives false. Each combo's
     * child list must be non-null.
     */
    private boolean isComboCourse(String id){
        for (ComboCourse combo: comboCourse){
            if(combo.getId().equals(id)){
                return true;
            }
            List<String> temp=combo.getChildCourses();
            for (String str: temp){
                if(str.equals(id)){
                    return true;
                }
            }
        }
        return false;
    }
    private void stopLoading() {
        loading.setVisibility(View.GONE);
    }


    @Override
    public void onComboCardClick(int index) {
        ArrayList<com.jalvaro.model.mycourses.Group> groups=new ArrayList<>();
        if(myCourseResponse.getData().getGroups()==null){
            return;
        }
        for(com.jalvaro.model.mycourses.Group group: myCourseResponse.getData().getGroups()){
            groups.add(group);
        }
        ComboCourse combo= (ComboCourse) finalList.get(index);
        List<String> tempCombo=combo.getChildCourses();
        ArrayList<Course> courseArrayList =new ArrayList<>();
        // Keeps the combo's child order and takes the first matching course for each child id. Ids
        // with no course in comboCourselist are dropped.
        for (String courseId:tempCombo) {
            for(Course course:comboCourselist){
                if(course.getId().equals(courseId)){
                    courseArrayList.add(course);
                    break;
                }
            }
        }

        Intent intent=new Intent(context, ComboCourseActivity.class);
        // The lists are passed as Serializable extras, so their elements must be serializable when
        // the intent is sent.
        intent.putExtra("courses",courseArrayList);
        intent.putExtra("groups",groups);
        intent.putExtra("title",combo.getName());
        startActivity(intent);
    }

    @Override
    public void onJoinCourse() {
        Intent openExplore=new Intent(context, GroupActivityMain.class);
        // Opens GroupActivityMain with active_profile set to explore.
        openExplore.putExtra("active_profile", "explore");
        startActivity(openExplore);
    }

    @Override
    public void onResumeCardClick(String gCode, String gName, Integer size, String gpic) {
        // All four values are needed to open or join a group; if any is null, the support dialog
        // is shown instead.
        if(gCode==null || gName==null || size==null || gpic==null){
            showGroupJoinError(gName);
        } else{
            openGroupScreen(gCode,gName,size,gpic);
        }
    }

    @Override
    public void onIndividualCardClick(String gCode, String gName, Integer size, String gpic) {
        // Uses the same rule as resume cards.
        if(gCode==null || gName==null || size==null || gpic==null){
            showGroupJoinError(gName);
        } else{
            openGroupScreen(gCode,gName,size,gpic);
        }
    }

    /**
     * Looks up the group first in the response's groups and then in the saved profile's groups.
     * The user counts as joined only if savedGroups holds the same id: then chat opens, otherwise
     * a join dialog is shown for the group's code. If no group is found, or savedGroups is null,
     * the error dialog is shown.
     */
    private void openGroupScreen(String gCode, String gName, Integer size, String gpic){
        Group joinedGroup=null;
        Group groupData=getGroupData(gCode);
        if(groupData!=null){
            joinedGroup=groupData;
        }else{
            groupData=getGroupDataTry2(gCode);
            if(groupData!=null){
                joinedGroup=groupData;
            }
        }

        if(joinedGroup!=null && savedGroups!=null) {
            boolean isJoined = false;
            for (Group group : savedGroups) {
                if (group.getId().equals(gCode)) {
                    isJoined = true;
                    break;
                }
            }
            if(isJoined){
                Intent intent = GroupChatActivityNew.getIntent(context, profileId, joinedGroup);
                startActivity(intent);
            } else{
                ExploreDataItem exploreDataItem=new ExploreDataItem();
                exploreDataItem.setCode(joinedGroup.getCode());
                exploreDataItem.setName(gName);
                // size is non-null here because both click callbacks check it before calling this
                // method.
                exploreDataItem.setSize(size.toString());
                exploreDataItem.setGpic(gpic);

                GroupJoinDialog fragment = GroupJoinDialog.getInstance(profileId, exploreDataItem);
                fragment.show(getActivity().getSupportFragmentManager(), "asd");
            }
        } else{
            showGroupJoinError(gName);
        }
    }

    /**
     * Matches gCode against each response group's id, not its code.
     */
    private Group getGroupData(String gCode){
        Group group=null;
        if(myCourseResponse.getData().getGroups()==null){
            return group;
        }
        for(com.jalvaro.model.mycourses.Group groupRes:myCourseResponse.getData().getGroups()){
            if(groupRes.getId().equals(gCode)){
                // Builds an app-level Group carrying only id, code, name and act. The remaining
                // arguments are null or false.
                group=new Group(groupRes.getId(),groupRes.getCode(),groupRes.getName(),groupRes.getAct(),null,null, false);
                return group;
            }
        }
        return group;
    }

    /**
     * Fallback lookup in the saved profile, again matching by id.
     */
    private Group getGroupDataTry2(String gCode){
        if(savedGroups==null){
            return null;
        }
        for(Group group:savedGroups){
            if(group.getId().equals(gCode)){
                return group;
            }
        }
        return null;
    }

    private void showGroupJoinError(String gName){
        // A null name becomes empty so the email text never contains the word null.
        if(gName==null) {
            gName = "";
        }
        final String finalName=gName;
        // The right-hand Yes button opens the support email; the left-hand No button only closes
        // the dialog.
        GenericDialog errorDialog = GenericDialog.newDoubleButtonDialog(
                context.getString(R.string.generic_failed_message_header),
                context.getString(R.string.group_not_joined), "No", "Yes");

        errorDialog.setButtonClickListener(new GenericDialog.OnDualButtonClickListener() {
            @Override
            public void genericLeftButtonClick(Dialog customDialog) {
                customDialog.dismiss();
            }

            @Override
            public void genericRightButtonClick(Dialog customDialog) {
                goToEmail(finalName);
                customDialog.dismiss();
            }
        });
        // Casts the context, so the fragment must be attached to an AppCompatActivity.
        errorDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "Error");
    }

    private void goToEmail(String gName) {
        // The fixed support address fills the To field.
        String to = "support@mail.example";
        String[] tempMails = {to};
        String[] cc = {""};
        String senderName = "";
        if (profile != null && profile.getProfileName() != null) {
            senderName = profile.getProfileName();
        }
        // Builds a prefilled support request naming the group, the app version and the profile
        // name. The HTML body uses <br> for line breaks and is converted with Html.fromHtml.
        Intent emailIntent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, tempMails);
        emailIntent.putExtra(Intent.EXTRA_CC, cc);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "My Courses | Course Subscribed but Group not joined");

        String mainText = "Please help me in joining the group associated with " + gName + "." +
                " I have subscribed to this course and it is being shown in 'My Courses' section in my app." +
                " But I am not a part of the group.<br>";
        String appText = "Android " + "application version: " + Eckovation.getVersionName() + "<br><br>";
        String accountDetails = "Student Name: " + senderName + "<br>";
        String bodyText = "Hi,<br><br>" + mainText + appText + accountDetails;
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(bodyText));
        // Falls back to a toast if starting the chooser throws ActivityNotFoundException.
        try {
            context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending request; the isAdded checks in the callbacks cover a result that
        // still arrives.
        if(myCrsCall!=null){
            myCrsCall.cancel();
        }
    }
}
