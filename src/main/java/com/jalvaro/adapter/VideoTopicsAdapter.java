/*
 * Lists video topics in a RecyclerView, showing each topic's name and an icon picked from its
 * status number. The topic list passed to the constructor or setTopics is kept by reference and
 * read on each bind and click. A click hands the position and the topic at that position to the
 * registered ClickListener, while a long click passes only the position. Both paths throw unless
 * the listener has been set first.
 */
package com.jalvaro.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.R;
import com.jalvaro.model.video.VideoTopics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Main controller of Videotutorials list
 * @see androidx.recyclerview.widget.RecyclerView.Adapter
 */
public class VideoTopicsAdapter extends RecyclerView.Adapter<VideoTopicsAdapter.ViewHolder> {

    //status for visual
    private final HashMap<Integer,Drawable> colors=new LinkedHashMap<>();


    private ClickListener clickListener;
    private ArrayList<VideoTopics.DataEntity.TopicsEntity> topics;
    private Context mContext;


    public VideoTopicsAdapter(ArrayList<VideoTopics.DataEntity.TopicsEntity> topics, Context context) {
        this.topics = topics;
        mContext=context;
        //status for visual
        Drawable pending = AppCompatDrawableManager.get().getDrawable(context, R.drawable.ic_video_pending);
        Drawable borked = AppCompatDrawableManager.get().getDrawable(context, R.drawable.ic_video_pending);
        Drawable done = AppCompatDrawableManager.get().getDrawable(context, R.drawable.ic_video_completed);
        colors.put(1, pending);
        colors.put(2, borked);
        colors.put(3, done);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.video_list_item, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The name comes from the topic's inner getTpc data, while the status used for the icon is
        // read from the outer topic.
        VideoTopics.DataEntity.TopicsEntity.TopicsDataEntity tpc = topics.get(i).getTpc();
        viewHolder.title.setText(tpc.getName());

        //status of the tut
        viewHolder.readStatus.setImageDrawable(colors.get(topics.get(i).getSt()));

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null == topics ? 0 : topics.size());
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(int position, VideoTopics.DataEntity.TopicsEntity topic, View v);

        void onLongItemClick(int position, View v);
    }

    /**
     * Returns the adapter's own list, so edits to it change what later binds and clicks read.
     */
    public ArrayList<VideoTopics.DataEntity.TopicsEntity> getVideoTut() {
        return topics;
    }

    /**
     * Sends no notification; call notifyDataSetChanged afterwards or the shown rows stay stale.
     */
    public void setTopics(ArrayList<VideoTopics.DataEntity.TopicsEntity> topics) {
        this.topics = topics;
    }

    class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        TextView title;
        View endLine;
        ImageView readStatus;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.videotut_title);
            readStatus = view.findViewById(R.id.videotut_image_status);
            endLine=view.findViewById(R.id.video_navigation_line_end);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Throws if no listener has been registered, so setOnItemClickListener must be called
            // before the list can be tapped.
            if (clickListener != null) {
                // getAdapterPosition returns NO_POSITION (-1) while the row is being removed or
                // before layout; such clicks are dropped instead of indexing the list with -1.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) clickListener.onItemClick(position, topics.get(position), v);
            }
            else
                throw new ExceptionInInitializerError("Click LinkedInBottomListener not Initialized");
        }

        @Override
        public boolean onLongClick(View v) {
            // Here the position is passed on unchecked, so a listener may receive NO_POSITION.
            if (clickListener != null) clickListener.onLongItemClick(getAdapterPosition(), v);
            else
                throw new ExceptionInInitializerError("Click LinkedInBottomListener not Initialized");
            // Returning true consumes the long press.
            return true;
        }
    }
}
