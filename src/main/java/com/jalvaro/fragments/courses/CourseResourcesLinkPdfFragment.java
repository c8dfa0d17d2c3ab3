/*
 * Lists a course item's attached resources in a vertical RecyclerView and handles taps: types 1
 * and 3 start a download whose file name is the item name plus an extension, and any other type
 * opens the URL in GeneralWebViewActivity. The resource list arrives in the arguments and is read
 * in onCreateView; the other values are read in onViewCreated after binding, just before the
 * adapter is built. The fragment registers itself as the adapter's click listener.
 */
package com.jalvaro.fragments.courses;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;
import com.jalvaro.activity.GeneralWebViewActivity;
import com.jalvaro.adapter.course.CourseResourcesAdapter;
import com.jalvaro.fragments.BaseFragment;
import com.jalvaro.model.Group;
import com.jalvaro.model.course.Course;
import com.jalvaro.model.course.CourseContent;
import com.jalvaro.model.others.Others;
import com.jalvaro.service.DownloadService;

import java.util.ArrayList;

import icepick.State;

public class CourseResourcesLinkPdfFragment extends BaseFragment implements CourseResourcesAdapter.CourseResourceListener {

    /**
     * Unlike the public keys below, which match CourseResourcesFragment's, this key is only
     * written by newInstance and read in onCreateView.
     */
    private static final String ARG_RESOURCES = "ARG_RESOURCES";

    public static final String PROFILE_ID = "profile_id";
    public static final String GROUP_ID = "group_id";
    public static final String GROUP = "group";

    public static final String KEY_COURSE = "KEY_COURSE";
    public static final String KEY_COURSE_TOKEN = "KEY_COURSE_TOKEN";
    public static final String KEY_CONTENT_ID = "KEY_CONTENT_ID";
    public static final String KEY_COURSE_CONTENT = "KEY_COURSE_CONTENT";
    public static final String KEY_MODE = "KEY_MODE";

    @BindView(R.id.generic_list) RecyclerView recyclerView;
    @State
    String profileId;
    @State
    String groupId;
    private CourseResourcesAdapter adapter;
    @State Course course;
    @State CourseContent courseContent;
    @State String courseToken;
    @State Group group;
    @State String contentId;
    @State int mode;

    @State ArrayList<Others> resources;

    public static CourseResourcesLinkPdfFragment newInstance(String profileId, String groupId,
                                                             Course course, CourseContent courseContent,
                                                             String courseToken, Group group,
                                                             String contentId, int mode, ArrayList<Others> resources) {
        CourseResourcesLinkPdfFragment fragment = new CourseResourcesLinkPdfFragment();
        Bundle args = new Bundle();
        args.putString(PROFILE_ID, profileId);
        args.putString(GROUP_ID, groupId);
        args.putParcelable(KEY_COURSE, course);
        args.putParcelable(GROUP, group);
        args.putString(KEY_COURSE_TOKEN, courseToken);
        args.putString(KEY_CONTENT_ID, contentId);
        args.putParcelable(KEY_COURSE_CONTENT, courseContent);
        args.putInt(KEY_MODE, mode);
        args.putParcelableArrayList(ARG_RESOURCES, resources);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called from onViewCreated rather than onCreate, so these fields stay at their defaults until
     * the view exists.
     */
    private void getValuesFromArguments() {
        if(getArguments() == null)
            return;

        Bundle args = getArguments();

        profileId = args.getString(PROFILE_ID);
        groupId = args.getString(GROUP_ID);
        courseToken = args.getString(KEY_COURSE_TOKEN);
        contentId = args.getString(KEY_CONTENT_ID);
        course = args.getParcelable(KEY_COURSE);
        courseContent = args.getParcelable(KEY_COURSE_CONTENT);
        group = args.getParcelable(GROUP);
        mode = args.getInt(KEY_MODE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.generic_list, container, false);
        // Reading the list here sets resources before onViewCreated hands it to the adapter;
        // unlike getValuesFromArguments this line has no null check, so the fragment must have
        // arguments, as newInstance provides.
        resources = getArguments().getParcelableArrayList(ARG_RESOURCES);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initRecyclerView, which uses recyclerView.
        ButterKnife.bind(this, view);
        getValuesFromArguments();
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        recyclerView.setLayoutManager(layoutManager);
        // A null item animator turns off add, remove and change animations for the list.
        recyclerView.setItemAnimator(null);
        // Passing this as the listener routes each row tap to onCourseResourceClicked.
        adapter = new CourseResourcesAdapter(getActivity(), resources, this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCourseResourceClicked(int position, Others other) {
        // Type 1 or 3 downloads; for example an item named "Notes" with type 1 is saved as
        // "Notes.pdf", and with type 3 as "Notes.psd".
        if(other.getTyp() == 1 || other.getTyp() == 3) {
            // Download the file
            String pdfUrl = other.getUrl();
            DownloadService.startDownload(getActivity(), pdfUrl, other.getNm() + getFileExtension(other));
        } else {
            // Open the link
            Intent intent = new Intent(getActivity(), GeneralWebViewActivity.class);
            // GeneralWebViewActivity must read the URL under the same "load_url" extra key.
            intent.putExtra("load_url", other.getUrl());
            startActivity(intent);
        }
    }

    private String getFileExtension(Others other) {
        // Maps the type to an extension: 1 gives ".pdf", 3 gives ".psd", anything else an empty
        // string.
        if(other.getTyp() == 1)
            return ".pdf";
        else if(other.getTyp() == 3)
            return ".psd";
        else
            return "";
    }
}
