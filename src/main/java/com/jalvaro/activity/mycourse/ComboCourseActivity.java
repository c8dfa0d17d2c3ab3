/*
 * Shows the courses passed in through the launching intent as a vertical list of cards, and
 * decides what a tap on a card does. onCreate reads the course list, the group list and a title
 * from the intent, loads the active profile's joined groups from SharedPref, and only then creates
 * the adapter, which reads those activity fields directly. A tap takes the course's first group id
 * and looks it up, first in the intent's groups and then in the joined groups. If the user has
 * already joined that group, the tap opens its chat. Otherwise it offers a join dialog, or, when
 * no join code is available, an error dialog that can draft a support email.
 */
package com.jalvaro.activity.mycourse;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.activity.BaseActivity;
import com.jalvaro.activity.chat.GroupChatActivityNew;
import com.jalvaro.fragments.Dialogs.GenericDialog;
import com.jalvaro.fragments.Dialogs.GroupJoinDialog;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.model.Profile;
import com.jalvaro.model.SharedPref;
import com.jalvaro.model.explore.ExploreDataItem;
import com.jalvaro.model.mycourses.Course;
import com.jalvaro.model.mycourses.Group;
import com.jalvaro.views.ProgressStateView;

import java.util.ArrayList;

public class ComboCourseActivity extends BaseActivity {
    @BindView(R.id.idRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.idEmpty)
    FrameLayout emptyLayout;
    @BindView(R.id.idTitle)
    TextView title;
    Typeface fontBold;
    /**
     * Course rows come from the "courses" intent extra and group lookups from the "groups" extra;
     * each is null when its extra is absent.
     */
    ArrayList<Course> courses;
    ArrayList<Group> groups;
    ComboCourseAdapter adapter;
    String titleText;
    /**
     * Groups of the active profile, read once in onCreate; they decide whether a tap opens a chat,
     * and they are the fallback source in getGroupDataTry2.
     */
    com.jalvaro.model.Group[] joinedGroups;

    String profileId = "";
    String accountId = "";
    Profile mActiveProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run before title, recyclerView or emptyLayout are touched below.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fontBold= Typeface.createFromAsset(this.getAssets(), "fonts/SourceSansPro_SemiBold.ttf");
        courses = (ArrayList<Course>) getIntent().getSerializableExtra("courses");
        groups = (ArrayList<Group>) getIntent().getSerializableExtra("groups");
        // A missing "title" extra gives an empty string, which the check below treats as "keep the
        // layout's own title text".
        titleText = getIntent().getExtras().getString("title", "");
        profileId = SharedPref.getCurrentProfile(this);
        accountId = SharedPref.getAccountId(this);
        mActiveProfile = SharedPref.getParsedProfileById(this, accountId, profileId);
        joinedGroups = mActiveProfile.getGroups();
        title.setTypeface(fontBold);
        if(!titleText.isEmpty()) {
            title.setText(titleText);
        }

        // Both lists are required: courses supplies the rows and groups supplies the first lookup
        // on tap. If either is missing, the empty view is shown and no adapter is set.
        if (courses != null && groups != null) {
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter is an inner class, so it reads courses, groups, joinedGroups, profileId
            // and mActiveProfile from this activity rather than from copies.
            adapter = new ComboCourseAdapter(this);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

            // The toolbar up arrow behaves exactly like the back key.
            if (item.getItemId() == android.R.id.home) {
                onBackPressed();
                return true;
            }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_combo_course;
    }

    /**
     * Binds one card per course, using a single view type.
     */
    public class ComboCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context context;


        public class MyViewHolder extends RecyclerView.ViewHolder {
            public CardView item;
            public TextView courseName;
            public TextView coursePercentageText;
            public ProgressStateView coursePercentage;
            public TextView accessText;
            public ImageView imageView;
            public AppCompatTextView duration;
            /**
             * Each new holder loads its own copy of the font from assets.
             */
            private Typeface fontBold= Typeface.createFromAsset(getAssets(), "fonts/SourceSansPro_SemiBold.ttf");

            public MyViewHolder(View view) {
                super(view);
                courseName = (TextView)view.findViewById(R.id.idIndividualCourceName);
                courseName.setTypeface(fontBold);
                coursePercentage = (ProgressStateView)view.findViewById(R.id.indi_course_card_completion_bar);
                coursePercentageText = (TextView)view.findViewById(R.id.indi_course_percentage);
                accessText = (TextView)view.findViewById(R.id.idAccessText);
                duration = (AppCompatTextView)view.findViewById(R.id.idDuration);
                imageView = (ImageView)view.findViewById(R.id.idCrsImgIndividual);
                item = (CardView) view.findViewById(R.id.idIndividualCourceItem);

            }
        }

        public ComboCourseAdapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            View itemView = LayoutInflater.from(context).inflate(R.layout.individual_course_item, parent, false);
            return new MyViewHolder(itemView);

        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Row positions map one to one onto the courses list.
            Course course = courses.get(position);
            GlideApp.with(context).load(course.getCrsThumbUrl()).placeholder(R.drawable.ic_empty_thumbnail).into(((MyViewHolder) holder).imageView);
            ((MyViewHolder) holder).courseName.setText(course.getName());
            String tempDuration = course.getDuration();
            // Show only the part before any parenthesised suffix
            if(tempDuration.contains("(")){
                // The split drops everything from the first "(" onward. For example, "6 weeks (2
                // hrs)" becomes "6 weeks " with the trailing space kept.
                String[] parts = tempDuration.split("\\(");
                tempDuration = parts[0];
            }
            ((MyViewHolder) holder).duration.setText(tempDuration);
            ((MyViewHolder) holder).coursePercentageText.setText(course.getCourseCompletion()+"%");
            ((MyViewHolder) holder).coursePercentage.setValues(course.getCourseCompletion(), 0, 100);

            ((MyViewHolder) holder).item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    boolean groupToBeJoined = false;
                    // A course with no first group id has no tap action.
                    if(course.getGids() == null || course.getGids().isEmpty() || course.getGids().get(0) == null){
                        return;
                    }
                    String gid = course.getGids().get(0);

                    // groupToBeJoined becomes true when the first group id matches a group the
                    // profile has already joined.
                    for(int i=0; i<joinedGroups.length; i++){
                        if(joinedGroups[i].getId().equals(gid)){
                            groupToBeJoined = true;
                            break;
                        }
                    }
                    if (course.getGids() == null || course.getGids().get(0) == null || course.getGids().get(0).isEmpty()) {
                        return;
                    }
                    else {
                        String groupId = course.getGids().get(0);
                        boolean flag = false;
                        com.jalvaro.model.Group group = null;

                        // The intent's groups are checked first, producing a fresh model Group.
                        // Only if that fails is the profile's joined group used.
                        group = getGroupData(groupId);
                        if(group != null){
                            flag = true;
                        }
                        else {
                            group = getGroupDataTry2(groupId);
                            if(group != null){
                                flag = true;
                            }
                        }

                        // When neither source knows the id, the tap does nothing.
                        if (flag) {

                            // Three outcomes, in this order: an already joined group opens its
                            // chat; a group with a join code and a named course opens the join
                            // dialog; anything else shows the error dialog with the email option.
                            if (groupToBeJoined) {
                                Intent courseActivity;
                                courseActivity = GroupChatActivityNew.getIntent(context, profileId, group);
                                startActivity(courseActivity);
                            } else if(group.getCode() != null && course.getName() != null) {
                                ExploreDataItem data = new ExploreDataItem();
                                data.setCode(group.getCode());
                                data.setName(course.getName());
                                // The member count shown in the join dialog comes from the
                                // course's getNenl value, converted to text.
                                data.setSize(course.getNenl().toString());
                                data.setGpic(course.getCrsThumbUrl());
                                GroupJoinDialog.getInstance(profileId, data).show(getSupportFragmentManager(), "asd");
                            } else {
                                showGroupJoinError(course.getName());
                            }
                        }
                    }

                }
            });

        }

        /**
         * A null course name becomes empty text, so the email body reads "associated with ."
         * rather than "null".
         */
        private void showGroupJoinError(String name) {
            if(name == null) {
                name = "";
            }
            final String finalName = name;
            // The left "No" button only closes the dialog. The right "Yes" button drafts the
            // support email, then closes the dialog.
            final GenericDialog dialog = GenericDialog.newDoubleButtonDialog(context.getString(R.string.generic_failed_message_header), context.getString(R.string.group_not_joined), "No", "Yes");
            dialog.setButtonClickListener(new GenericDialog.OnDualButtonClickListener() {
                @Override
                public void genericRightButtonClick(Dialog d) {
                    goToEmail(finalName);
                    d.dismiss();
                }

                @Override
                public void genericLeftButtonClick(Dialog d) {
                    d.dismiss();
                }
            });
            // The context passed to the constructor must be an AppCompatActivity; here it is
            // always this activity.
            dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "Error");
        }


        /**
         * Drafts a support email that names the course, the app version and the profile name, so
         * the user can ask to be added to the course's group.
         */
        private void goToEmail(String name) {
            String[] TO = {"support@mail.example"};
            String[] CC = {""};
            Intent mEmailIntent;
            String profileName = "";
            // With no profile name available, the "Student Name" line is left blank.
            if(mActiveProfile != null && mActiveProfile.getProfileName() != null) {
                profileName = mActiveProfile.getProfileName();
            }
            mEmailIntent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
            // setType replaces the mailto data set above, so the chooser is matched on the rfc822
            // MIME type.
            mEmailIntent.setType("message/rfc822");

            mEmailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
            mEmailIntent.putExtra(Intent.EXTRA_CC, CC);
            mEmailIntent.putExtra(Intent.EXTRA_SUBJECT, "My Courses | Course Subscribed but Group not joined");

            String body = "";
            body = body + "Please help me in joining the group associated with " + name + ". I have subscribed to this course and it is being shown in 'My Courses' section in my app. But I am not a part of the group.<br>";
            body = body + "Android application version: " + Eckovation.getVersionName() + "<br><br>";
            body = body + "Student Name: " + profileName + "<br>";
            // The body is built with <br> tags and converted by Html.fromHtml, so it is sent as
            // styled text with real line breaks.
            mEmailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("Hi,<br><br>" + body));

            try {
                context.startActivity(Intent.createChooser(mEmailIntent, "Send mail..."));

            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context, "There is no email client installed.", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Finds the intent group with this id and copies its id, code, name and act into a new
         * model Group, leaving the last three constructor arguments as null, null and false.
         */
        private com.jalvaro.model.Group getGroupData(String groupId){
            for(Group group : groups){
                if(group.getId().equals(groupId)){
                    return new com.jalvaro.model.Group( group.getId(), group.getCode(), group.getName(), group.getAct(), null, null, false);
                }
            }
            return null;
        }

        /**
         * Returns the profile's own joined-group object, not a copy.
         */
        private com.jalvaro.model.Group getGroupDataTry2(String groupId){
            for(com.jalvaro.model.Group group : joinedGroups){
                if(group.getId().equals(groupId)){
                    return group;
                }
            }
            return null;
        }

        @Override
        public int getItemCount() {
            // courses is non-null here, because the adapter is only created when both lists exist.
            return courses.size();
        }
    }

    @Override
    public void onBackPressed() {
        // finish() runs after the default back handling.
        super.onBackPressed();
        finish();
    }
}
