/*
 * Lists course resources, each a row with a name and one of three icons picked by the resource's
 * type code, and reports row clicks to a listener. ButterKnife fills the holder's views when each
 * holder is created. The click handler looks up the resource from the adapter position it reads at
 * click time.
 */
package com.jalvaro.adapter.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;
import com.jalvaro.model.others.Others;

import java.util.ArrayList;

public class CourseResourcesAdapter extends RecyclerView.Adapter<CourseResourcesAdapter.ResourcesViewHolder> {
    private Context context;
    private ArrayList<Others> resources;
    private CourseResourceListener listener;

    public CourseResourcesAdapter(Context context, ArrayList<Others> resources, CourseResourceListener listener) {
        this.context = context;
        this.resources = resources;
        this.listener = listener;
    }

    @Override
    public ResourcesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.course_resource_item, parent, false);
        return new ResourcesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ResourcesViewHolder holder, int position) {
        Others others = resources.get(position);
        holder.title.setText(others.getNm());

        // Type 1 shows only the pdf icon, 2 only the generic icon, and 3 only the psd icon. Any
        // other value changes no visibility, so a recycled holder keeps the icons of the row it
        // last showed.
        if (others.getTyp() == 1) {
            //pdf
            holder.icon.setVisibility(View.GONE);
            holder.pdfIcon.setVisibility(View.VISIBLE);
            holder.psdIcon.setVisibility(View.GONE);

        } else if (others.getTyp() == 2) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.pdfIcon.setVisibility(View.GONE);
            holder.psdIcon.setVisibility(View.GONE);
        } else if(others.getTyp() == 3){
            //psd
            holder.icon.setVisibility(View.GONE);
            holder.pdfIcon.setVisibility(View.GONE);
            holder.psdIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return resources == null ? 0 : resources.size();
    }

    class ResourcesViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.course_resourse_text)
        TextView title;
        @BindView(R.id.course_resourse_icon)
        ImageButton icon;
        @BindView(R.id.course_resourse_icon_pdf)
        ImageButton pdfIcon;
        @BindView(R.id.course_resourse_icon_psd)
        ImageButton psdIcon;

        public ResourcesViewHolder(View itemView) {
            super(itemView);

            // Fills the @BindView fields from itemView; they are null until this call.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The position is read at click time rather than captured at bind, so it
                        // follows later inserts and removals. NO_POSITION, which a row gets while
                        // it is being removed or before a pending layout, is skipped.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            if (resources != null) {
                                listener.onCourseResourceClicked(position, resources.get(position));
                            }
                        }

                    }
                }
            });
        }
    }

    /**
     * Receives the clicked position together with its resource.
     */
    public interface CourseResourceListener {
        void onCourseResourceClicked(int position, Others others);
    }
}
