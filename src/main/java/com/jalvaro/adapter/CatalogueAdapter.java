/*
 * Shows a list of courses as cards. Each row binds a thumbnail loaded through Glide, the name in a
 * semibold asset font, a rating as both text and a bar, a trimmed duration and an enrollment
 * count. The list starts empty and is replaced wholesale by updateData or addData. Tapping a card
 * hands the listener a course address built from that course's tag.
 */
package com.jalvaro.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.R;
import com.jalvaro.adapter.course.CourseSelectAdapter;
import com.jalvaro.helper.glide.GlideApp;
import com.jalvaro.holders.CatalogueViewHolder;
import com.jalvaro.model.ExploreNew.Course;

import java.util.ArrayList;
import java.util.List;

public class CatalogueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private List<Course> list;
    private CatalogueItemClickListener listener;
    private Typeface fontBold;

    public interface CatalogueItemClickListener {
        public void onCatalogueItemClick(String courseURL);
    }

    /**
     * The font is read from assets once here and reused for every bound title. The list starts
     * empty, so getItemCount is 0 until data arrives.
     */
    public CatalogueAdapter(Context ctx, CatalogueItemClickListener onClickEvent){
        context=ctx;
        list=new ArrayList<>();
        listener=onClickEvent;
        fontBold = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro_SemiBold.ttf");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Stores the caller's list reference and redraws every row, so later edits to that list appear
     * only after another notify.
     */
    public void updateData(List<Course> courses){
        list=courses;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Course course = list.get(position);
        // A null entry returns before touching the views, so a recycled holder keeps showing the
        // course it held before.
        if(course==null){
            return;
        }
        CatalogueViewHolder cHolder=(CatalogueViewHolder)holder;
        GlideApp.with(context)
                .load(course.getCrsThumbUrl())
                .placeholder(R.drawable.ic_empty_thumbnail)
                .into(cHolder.groupPic);
        cHolder.title.setText(course.getName());
        cHolder.title.setTypeface(fontBold);
        cHolder.rating.setText(course.getRtg());
        // The bar value comes from the rating's string form passed through
        // CourseSelectAdapter.parseRating.
        cHolder.ratingBar.setRating(CourseSelectAdapter.parseRating(String.valueOf(course.getRtg())));
        String temp = course.getDuration();
        String duration;
        // Keeps only the text before the first opening parenthesis, so "6 weeks (2 hrs/week)" is
        // shown as "6 weeks " with its trailing space kept.
        if(temp.contains("(")) {
            String[] parts = temp.split("\\(");
            duration = parts[0];
        }else{
            duration = temp;
        }
        cHolder.duration.setText(duration);
        cHolder.enrollments.setText(course.getNenl()+" Enrollments");

        // A fresh listener is set on each bind so the tap uses the course now at this position;
        // the address is a fixed course base followed by the course's tag.
        cHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCatalogueItemClick("https://www.learnhub.example/course/"+course.getUTag());
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.catalogue_list_item, parent, false);
        return new CatalogueViewHolder(viewGroup);
    }

    /**
     * Behaves like updateData: the list is replaced, not appended to.
     */
    public void addData(List<Course> dataList) {
        list=dataList;
        notifyDataSetChanged();
    }

}
