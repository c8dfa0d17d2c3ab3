package com.jalvaro.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalvaro.Eckovation;
import com.jalvaro.R;
import com.jalvaro.adapter.CatalogueAdapter;
import com.jalvaro.controllers.ServerInterface;
import com.jalvaro.exception.GeneralException;
import com.jalvaro.helper.customtabs.CustomTabActivityHelper;
import com.jalvaro.model.ExploreNew.Course;
import com.jalvaro.model.ExploreNew.CoursesByFOSlug;
import com.jalvaro.model.ExploreNew.ExploreNew;
import com.jalvaro.model.SharedPref;
import com.jalvaro.tokenSecurity.TokenSecurityUtility;
import com.jalvaro.utility.network.SimpleServerCallListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * The course catalogue: the courses of the explore data (explore_data, else fetched), in a
 * category chosen from the course server's categories, narrowed by the search bar and by the
 * filters panel (free courses only, skills). A course opens its page.
 */
public class CatalogueActivity extends BaseActivity implements CatalogueAdapter.CatalogueItemClickListener {

    public static final String KEY_EXPLORE_DATA = "explore_data";

    /**
     * Skills listed before "load more skills" is tapped.
     */
    private static final int SKILLS_SHOWN_FIRST = 5;

    @BindView(R.id.idRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.idCatagoryButton)
    AppCompatTextView catagoryButton;
    @BindView(R.id.idFilters)
    RelativeLayout filters;
    @BindView(R.id.idFilterApplied)
    ImageView filtersAppliedDot;
    @BindView(R.id.filterBtnText)
    TextView filterBtnText;
    @BindView(R.id.idNoCourseFound)
    TextView noCourseFound;
    @BindView(R.id.loading_progress_bar)
    ProgressBar loading;
    @BindView(R.id.linearLayoutSearch)
    LinearLayout mSearchLayout;
    @BindView(R.id.search_back)
    ImageView mSearchBack;
    @BindView(R.id.search_cancel)
    ImageView mSearchCancel;
    @BindView(R.id.search_Edit_Text)
    EditText mSearchEditText;
    @BindView(R.id.idCloseButton)
    ImageButton closeButton;
    @BindView(R.id.idSkillsRecyclerView)
    RecyclerView skillRecyclerView;
    @BindView(R.id.idLoadMoreSkills)
    TextView loadMoreSkills;
    @BindView(R.id.idApplyFilters)
    TextView applyFilters;
    @BindView(R.id.idClearAll)
    TextView clearAll;
    @BindView(R.id.idFreeCourseCheckbox)
    CheckBox freeCourseCheckbox;

    private View filtersLayout;
    private CatalogueAdapter adapter;
    private SkillsAdapter skillsAdapter;

    private ExploreNew exploreNew;
    private String[] categoryNames;
    private int selectedCategory = 0;

    /**
     * The filters in force; the panel's own state is only applied with "apply".
     */
    private boolean onlyFree = false;
    private final Set<String> appliedSkills = new HashSet<>();

    @Override
    public int getLayout() {
        return R.layout.activity_catalogue;
    }

    @Override
    public void doSomethingBeforeInflatingLayout(Bundle savedInstanceState) {
        exploreNew = (ExploreNew) getIntent().getSerializableExtra(KEY_EXPLORE_DATA);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.catalogue_title);
        }

        categoryNames = getResources().getStringArray(R.array.catalogue_categories);
        catagoryButton.setText(categoryNames[selectedCategory]);
        catagoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseCategory();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CatalogueAdapter(this, this);
        recyclerView.setAdapter(adapter);

        initSearch();
        initFilters();

        if (exploreNew != null && exploreNew.getData() != null) {
            showCourses();
        } else {
            fetchCourses();
        }
    }

    private void initSearch() {
        mSearchLayout.setVisibility(View.VISIBLE);
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showCourses();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEditText.setText("");
            }
        });
        mSearchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                onBackPressed();
            }
        });
    }

    private void initFilters() {
        filtersLayout = findViewById(R.id.idFiltersLayout);
        filtersLayout.setVisibility(View.GONE);
        filtersAppliedDot.setVisibility(View.GONE);

        skillRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        skillsAdapter = new SkillsAdapter();
        skillRecyclerView.setAdapter(skillsAdapter);

        filters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilters();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filtersLayout.setVisibility(View.GONE);
            }
        });
        loadMoreSkills.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skillsAdapter.showAll();
                loadMoreSkills.setVisibility(View.GONE);
            }
        });
        clearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                freeCourseCheckbox.setChecked(false);
                skillsAdapter.clearSelection();
            }
        });
        applyFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onlyFree = freeCourseCheckbox.isChecked();
                appliedSkills.clear();
                appliedSkills.addAll(skillsAdapter.getSelected());
                filtersAppliedDot.setVisibility(onlyFree || !appliedSkills.isEmpty() ? View.VISIBLE : View.GONE);
                filtersLayout.setVisibility(View.GONE);
                showCourses();
            }
        });
    }

    /**
     * Opens the filters panel showing the filters in force and the skills of the category.
     */
    private void openFilters() {
        freeCourseCheckbox.setChecked(onlyFree);
        List<String> skills = skillsOf(coursesOfCategory());
        skillsAdapter.setSkills(skills, appliedSkills);
        loadMoreSkills.setVisibility(skills.size() > SKILLS_SHOWN_FIRST ? View.VISIBLE : View.GONE);
        filtersLayout.setVisibility(View.VISIBLE);
    }

    private void chooseCategory() {
        new MaterialDialog.Builder(this)
                .title(R.string.catalogue_choose_category)
                .items(categoryNames)
                .itemsCallbackSingleChoice(selectedCategory, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        selectedCategory = which;
                        catagoryButton.setText(categoryNames[which]);
                        // skills differ by category, so a skill filter does not carry over
                        appliedSkills.clear();
                        filtersAppliedDot.setVisibility(onlyFree ? View.VISIBLE : View.GONE);
                        showCourses();
                        return true;
                    }
                })
                .show();
    }

    /**
     * The courses of the chosen category, by name; category 0 is all courses.
     */
    private List<Course> coursesOfCategory() {
        List<Course> courses = new ArrayList<>();
        if (exploreNew == null || exploreNew.getData() == null || exploreNew.getData().getCourses() == null) {
            return courses;
        }
        HashMap<String, Course> allCourses = exploreNew.getData().getCourses();
        List<String> ids = categoryIds(exploreNew.getData().getCoursesByFOSlug(), selectedCategory);
        if (selectedCategory == 0) {
            courses.addAll(allCourses.values());
        } else if (ids != null) {
            for (String id : ids) {
                Course course = allCourses.get(id);
                if (course != null) courses.add(course);
            }
        }
        Collections.sort(courses, new Comparator<Course>() {
            @Override
            public int compare(Course a, Course b) {
                String nameA = a.getName() != null ? a.getName() : "";
                String nameB = b.getName() != null ? b.getName() : "";
                return nameA.compareToIgnoreCase(nameB);
            }
        });
        return courses;
    }

    /**
     * The course ids of a category, in the order of R.array.catalogue_categories.
     */
    private static List<String> categoryIds(CoursesByFOSlug bySlug, int category) {
        if (bySlug == null) return null;
        List<List<String>> categories = Arrays.asList(
                null,
                bySlug.getCurriculumLearning(),
                bySlug.getProfessionalCourses(),
                bySlug.getProgramming(),
                bySlug.getAppAndWebDevelopment(),
                bySlug.getEmergingTechnologies(),
                bySlug.getMachineLearningAndAi(),
                bySlug.getDesignAndSimulation(),
                bySlug.getDataScience(),
                bySlug.getElectronics(),
                bySlug.getTestPreparation(),
                bySlug.getMarketingAndManagement(),
                bySlug.getSoftwareTesting(),
                bySlug.getCombos());
        return categories.get(category);
    }

    private static List<String> skillsOf(List<Course> courses) {
        Set<String> skills = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (Course course : courses) {
            if (course.getTag() != null && !course.getTag().trim().isEmpty()) {
                skills.add(course.getTag().trim());
            }
        }
        return new ArrayList<>(skills);
    }

    private boolean isFree(Course course) {
        if (Boolean.FALSE.equals(course.getIPaid())) return true;
        CoursesByFOSlug bySlug = exploreNew.getData().getCoursesByFOSlug();
        return bySlug != null && bySlug.getFreeCourses() != null && bySlug.getFreeCourses().contains(course.getId());
    }

    /**
     * Lists the courses of the category that pass the filters in force and the search text.
     */
    private void showCourses() {
        String query = mSearchEditText.getText().toString().trim().toLowerCase(Locale.getDefault());
        List<Course> shown = new ArrayList<>();
        for (Course course : coursesOfCategory()) {
            if (onlyFree && !isFree(course)) continue;
            if (!appliedSkills.isEmpty() && (course.getTag() == null || !containsIgnoreCase(appliedSkills, course.getTag().trim()))) {
                continue;
            }
            if (!query.isEmpty() && (course.getName() == null
                    || !course.getName().toLowerCase(Locale.getDefault()).contains(query))) {
                continue;
            }
            shown.add(course);
        }
        adapter.updateData(shown);
        noCourseFound.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static boolean containsIgnoreCase(Set<String> values, String value) {
        for (String each : values) {
            if (each.equalsIgnoreCase(value)) return true;
        }
        return false;
    }

    private void fetchCourses() {
        loading.setVisibility(View.VISIBLE);
        String token = TokenSecurityUtility.getAccessToken(this);
        ServerInterface.doServerCall(this,
                Eckovation.getCourseServer().fetchExploreNew(getString(R.string.EXPLORE_NEW), token),
                new SimpleServerCallListener<ExploreNew>(this) {
                    @Override
                    public void onSuccess(ExploreNew response) {
                        if (isFinishing()) return;
                        loading.setVisibility(View.GONE);
                        exploreNew = response;
                        showCourses();
                    }

                    @Override
                    public void onError(String message, String errorCode) {
                        if (isFinishing()) return;
                        loading.setVisibility(View.GONE);
                        noCourseFound.setVisibility(View.VISIBLE);
                        Eckovation.showToast(CatalogueActivity.this, message);
                    }

                    @Override
                    public void onFailedCustom(GeneralException e) {
                        if (isFinishing()) return;
                        loading.setVisibility(View.GONE);
                        noCourseFound.setVisibility(View.VISIBLE);
                        Eckovation.showErrorSnackBar(CatalogueActivity.this, getString(R.string.generic_failed_message));
                    }

                    @Override
                    public void onTokenRefreshed() {
                        if (isFinishing()) return;
                        fetchCourses();
                    }

                    @Override
                    public void onNoNetworkFound() {
                        if (isFinishing()) return;
                        loading.setVisibility(View.GONE);
                        noCourseFound.setVisibility(View.VISIBLE);
                        Eckovation.showErrorSnackBar(CatalogueActivity.this, getString(R.string.no_internet_found_longer));
                    }
                });
    }

    @Override
    public void onCatalogueItemClick(final String courseURL) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .addDefaultShareMenuItem()
                .enableUrlBarHiding()
                .setShowTitle(true)
                .setToolbarColor(ContextCompat.getColor(this, R.color.feedBlue))
                .build();
        CustomTabActivityHelper.openCustomTab(this, customTabsIntent, Uri.parse(courseURL),
                new CustomTabActivityHelper.CustomTabFallback() {
                    @Override
                    public void openUri(Activity activity, Uri uri) {
                        startActivity(GeneralWebViewActivity.newInstance(activity, courseURL,
                                SharedPref.getCurrentProfile(activity), null));
                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (filtersLayout != null && filtersLayout.getVisibility() == View.VISIBLE) {
            filtersLayout.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The skills of the filters panel (catalogue_catagory_item rows); a tap ticks or unticks one.
     */
    private class SkillsAdapter extends RecyclerView.Adapter<SkillsAdapter.SkillHolder> {
        private final List<String> skills = new ArrayList<>();
        private final Set<String> selected = new HashSet<>();
        private boolean showAll = false;

        void setSkills(List<String> newSkills, Set<String> selectedSkills) {
            skills.clear();
            skills.addAll(newSkills);
            selected.clear();
            selected.addAll(selectedSkills);
            showAll = false;
            notifyDataSetChanged();
        }

        void showAll() {
            showAll = true;
            notifyDataSetChanged();
        }

        void clearSelection() {
            selected.clear();
            notifyDataSetChanged();
        }

        Set<String> getSelected() {
            return selected;
        }

        @Override
        public int getItemCount() {
            return showAll ? skills.size() : Math.min(skills.size(), SKILLS_SHOWN_FIRST);
        }

        @NonNull
        @Override
        public SkillHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.catalogue_catagory_item, parent, false);
            return new SkillHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SkillHolder holder, int position) {
            String skill = skills.get(position);
            holder.text.setText(skill);
            holder.tick.setVisibility(selected.contains(skill) ? View.VISIBLE : View.INVISIBLE);
        }

        class SkillHolder extends RecyclerView.ViewHolder {
            final TextView text;
            final ImageView tick;

            SkillHolder(View itemView) {
                super(itemView);
                text = itemView.findViewById(R.id.idCatagoryText);
                tick = itemView.findViewById(R.id.idSelectedTick);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) return;
                        String skill = skills.get(position);
                        if (!selected.remove(skill)) {
                            selected.add(skill);
                        }
                        notifyItemChanged(position);
                    }
                });
            }
        }
    }
}
