/*
 * Lists video chapters in a RecyclerView, with each row showing the chapter name and an icon
 * chosen by the item's status number. The list reference passed to the constructor, setTuts or
 * swapData is used directly. addTuts, deleteTuts and deleteAllData change that list in place and
 * send the matching RecyclerView notification. Clicks and long clicks are forwarded with the
 * adapter position to one ClickListener, which must be set before any row is tapped.
 */
package com.jalvaro.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.R;
import com.jalvaro.model.video.ChapterEntity;
import com.jalvaro.model.video.Tutorials;
import com.jalvaro.model.video.Tutorials.DataEntity.ItemsEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/*
 * Main controller of Videotutorials list
 * @see androidx.recyclerview.widget.RecyclerView.Adapter
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    /**
     * Maps status numbers to icons; a status with no entry makes get return null, so
     * setImageDrawable clears the row's status image.
     */
    private final HashMap<Integer,Drawable> colors=new LinkedHashMap<>();


    private ClickListener clickListener;
    private List<ItemsEntity> tuts;
    private Context mContext;


    public VideoAdapter(List<ItemsEntity> tuts, Context context) {
        this.tuts = tuts;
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
        ChapterEntity chapter = tuts.get(i).getChapter();
        viewHolder.title.setText(chapter.getName());

        //status of the tut
        viewHolder.readStatus.setImageDrawable(colors.get(tuts.get(i).getSt()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which is what lets swapData(null) show no rows.
        return (null == tuts ? 0 : tuts.size());
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(int position, View v);

        void onItemLongClick(int position, View v);
    }

    /**
     * Returns the adapter's own list, so changes made through it reach the adapter without any
     * notification.
     */
    public List<ItemsEntity> getVideoTut() {
        return tuts;
    }

    /**
     * Sends no notification; callers must call a notify method afterwards for the rows to update.
     */
    public void setTuts(List<ItemsEntity> tuts) {
        this.tuts = tuts;
    }

    /**
     * Clears the list in place, so anyone holding the reference from getVideoTut sees it emptied
     * too.
     */
    public void deleteAllData() {
        if (this.tuts == null) return;
        this.tuts.clear();
        notifyDataSetChanged();
    }

    public void deleteTuts(ChapterEntity tut) {
        ItemsEntity itemsEntity =new ItemsEntity();
        itemsEntity.setChapter(tut);
        itemsEntity.setSt(1);

        if (this.tuts == null) return;
        // The row is found by chapter id, so the argument only needs a matching id, not the same
        // object.
        int i = getTutorialPosById(tut.getId());
        if (i == -1) return;
        this.tuts.remove(i);
        notifyItemRemoved(i);
    }

    /**
     * Linear scan that returns the first matching index, so with duplicate ids only the earliest
     * is found; returns -1 when no chapter matches.
     */
    public int getTutorialPosById(String tutId) {
        int i = 0;
        for (ItemsEntity key : tuts) {
            if (key.getChapter().getId().equals(tutId)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public void addTuts(ChapterEntity tut) {
        // A null chapter adds nothing but still refreshes every row.
        if(tut==null) {
            notifyDataSetChanged();
            return;
        }
        ItemsEntity itemsEntity =new ItemsEntity();
        itemsEntity.setChapter(tut);
        // New items start at status 1, which maps to the pending icon.
        itemsEntity.setSt(1);

        if (tuts == null)
            tuts = new ArrayList<>();
        tuts.add(itemsEntity);
        // The item was appended, so its position is the last index: a list that now holds 4 items
        // gets notifyItemInserted(3).
        int i = tuts.size() - 1;
        notifyItemInserted(i);

        for(ItemsEntity item: tuts) {
            Log.d("addTut", "addTuts: "+getItemCount() + " tut::"+item.getChapter().getName());
        }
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
            if (clickListener != null) clickListener.onItemClick(getAdapterPosition(), v);
            else
                throw new ExceptionInInitializerError("Click LinkedInBottomListener not Initialized");
        }

        @Override
        public boolean onLongClick(View v) {
            if (clickListener != null) clickListener.onItemLongClick(getAdapterPosition(), v);
            else
                throw new ExceptionInInitializerError("Click LinkedInBottomListener not Initialized");
            // Returning true consumes the long press.
            return true;
        }
    }

    public void swapData(Tutorials tuts) {
        if (tuts != null) {
            // Keeps the items list from the response itself, so later changes through this adapter
            // alter that same list.
            this.tuts = tuts.getData().getItems();

        } else {
            this.tuts = null;
        }
        notifyDataSetChanged();
    }
}
