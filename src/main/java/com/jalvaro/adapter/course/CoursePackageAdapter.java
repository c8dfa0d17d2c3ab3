/*
 * Shows a horizontal list of course packages, each as a count plus a duration word, and keeps one
 * row ticked as the selection. A row click moves selectedPos, refreshes the old and new rows, and
 * reports the package to the listener. Binding has two paths: a full bind that sets the texts and
 * the tick, and a payload bind that only toggles the tick.
 */
package com.jalvaro.adapter.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.R;
import com.jalvaro.model.course.CoursePackage;

import java.util.ArrayList;
import java.util.List;

public class CoursePackageAdapter extends RecyclerView.Adapter<CoursePackageAdapter.PackageViewHolder> {
    private ArrayList<CoursePackage> coursePackages;
    private Context context;
    private OnCoursePackageItemClickListener listener;
    /**
     * Adapter position of the ticked package. It starts at 0, so the first package is ticked
     * before any click.
     */
    private int selectedPos = 0;

    public CoursePackageAdapter(Context context, ArrayList<CoursePackage> coursePackages, OnCoursePackageItemClickListener listener) {
        this.context = context;
        this.coursePackages = coursePackages;
        this.listener = listener;
    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup eneView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.payment_recyclerview_horizontallist_item, parent, false);
        return new PackageViewHolder(eneView);
    }

    @Override
    public void onBindViewHolder(PackageViewHolder holder, int position, List<Object> payloads) {
        // A non-empty payload means only the selection changed, so just the tick is refreshed.
        // Otherwise super falls through to the two-argument onBindViewHolder for a full bind.
        if (payloads != null && payloads.size() > 0) {
            holder.bindTick(position);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onBindViewHolder(PackageViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return coursePackages == null ? 0 : coursePackages.size();
    }

    public class PackageViewHolder extends RecyclerView.ViewHolder {
        public TextView mDayCount, mDurationType;
        public ImageView tickImage;

        public PackageViewHolder(View itemView) {
            super(itemView);
            mDayCount = itemView.findViewById(R.id.daycount);
            mDurationType = itemView.findViewById(R.id.subTitle);
            tickImage = itemView.findViewById(R.id.tickImage);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old row is refreshed first so its tick hides, then the clicked row so
                    // its tick shows. Neither call passes a payload, so both rows take the full
                    // bind path.
                    notifyItemChanged(selectedPos);
                    // selectedPos stores the layout position, while the listener below gets the
                    // adapter position. The two match unless adapter changes are still waiting for
                    // a layout pass.
                    selectedPos = getLayoutPosition();
                    notifyItemChanged(selectedPos);

                    if (listener != null) {
                        listener.onCoursePackageClick(itemView, getAdapterPosition(),
                                coursePackages.get(getAdapterPosition()));
                    }
                }
            });
        }

        /**
         * Ticks the row if it is the selected one, shows the unit as the count, and maps the base
         * code to a duration word. The word is singular only when unit is exactly "1", plural
         * otherwise. For example, unit "3" with base "w" shows "3" and "Weeks"; an unknown base
         * leaves the word empty.
         */
        public void bind(Integer position) {
            CoursePackage coursePackage = coursePackages.get(position);
            if (position == selectedPos) {
                tickImage.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the tick's space in the layout, so rows do not shift when the
                // selection moves.
                tickImage.setVisibility(View.INVISIBLE);
            }

            mDayCount.setText(coursePackage.getUnit());
            if (coursePackage.getUnit().equals("1")) {
                switch (coursePackage.getBase()) {
                    case "m":
                        mDurationType.setText("Month");
                        break;
                    case "y":
                        mDurationType.setText("Year");
                        break;
                    case "w":
                        mDurationType.setText("Week");
                        break;
                    case "d":
                        mDurationType.setText("Day");
                        break;
                    default:
                        mDurationType.setText("");
                }
            } else {
                switch (coursePackage.getBase()) {
                    case "m":
                        mDurationType.setText("Months");
                        break;
                    case "y":
                        mDurationType.setText("Years");
                        break;
                    case "w":
                        mDurationType.setText("Weeks");
                        break;
                    case "d":
                        mDurationType.setText("Days");
                        break;
                    default:
                        mDurationType.setText("");
                }
            }
        }

        /**
         * Payload path: only the tick visibility changes, and the count and duration texts stay as
         * last bound.
         */
        public void bindTick(Integer position) {
            if (selectedPos == position) {
                tickImage.setVisibility(View.VISIBLE);
            } else {
                tickImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Told of each row click with the clicked view, its adapter position and its package.
     */
    public interface OnCoursePackageItemClickListener {
        void onCoursePackageClick(View view, int position, CoursePackage coursePackage);
    }
}
