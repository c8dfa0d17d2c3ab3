/*
 * Shows a list of Tag chips with text and an optional remove button, and edits that list in place.
 * showRemove switches every row between a solid background with a visible remove button and a
 * translucent background with the button hidden. addTag and removeTag change the list directly and
 * send per-item notifications, while setTags replaces the list and refreshes everything. Each
 * holder reports clicks with its current index. It looks tags up in boundTags, which each bind
 * points at the adapter's current list.
 */
package com.jalvaro.adapter.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;
import com.jalvaro.model.feed.Tag;

import java.util.ArrayList;
import java.util.List;

public class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.TagsViewHolder> {

    private List<Tag> tags;
    private TagsClickListener listener;

    /**
     * Fixed at construction; applies to every row.
     */
    private boolean showRemove;

    public TagsAdapter(List<Tag> tags, TagsClickListener listener, boolean showRemove) {
        this.tags = tags;
        this.listener = listener;
        this.showRemove = showRemove;
    }

    @Override
    public TagsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_item, parent, false);
        return new TagsViewHolder(view, tags, listener);
    }

    @Override
    public void onBindViewHolder(TagsViewHolder holder, int position) {
        // Refreshes the holder's list reference, so after setTags a recycled holder looks up
        // clicks in the new list, not the one it was created with.
        holder.boundTags = tags;
        holder.text.setText(tags.get(position).getTag());
        if (showRemove) {
            holder.removeButton.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundResource(R.drawable.bg_blue_round);
        } else {
            holder.removeButton.setVisibility(View.GONE);
            holder.itemView.setBackgroundResource(R.drawable.bg_blue_round_translucent);
        }
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    public List<Tag> getTags() {
        // Returns the adapter's own list when set, so changes made by the caller reach the adapter
        // without any notification. When tags is null, a new empty list is returned and not
        // stored.
        return (tags != null) ? tags : new ArrayList<Tag>();
    }

    public List<String> getTagStrings() {
        List<String> tagStrings = new ArrayList<>();
        if (tags == null) return tagStrings;

        for (Tag tag : tags) {
            tagStrings.add(tag.getTag());
        }
        return tagStrings;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    /**
     * Returns the new tag's index, or -1 when an equal tag is already present. Equality comes from
     * Tag.equals through contains(). With tags [a, b], addTag("c") returns 2 and notifies an
     * insert at 2.
     */
    public int addTag(String tagName) {
        if (tags == null) {
            // Created on first add; from then on getTags returns this same list.
            tags = new ArrayList<>();
        }

        Tag tag = new Tag();
        tag.setTag(tagName);

        if (tags.contains(tag)) {
            return -1;
        }

        // Taken before add(), so it equals the new element's position at the end of the list.
        int index = tags.size();
        tags.add(tag);
        notifyItemInserted(index);

        return index;
    }

    /**
     * Builds a Tag with the given name and finds it with indexOf, which uses Tag.equals. A name
     * not in the list changes nothing.
     */
    public void removeTag(String tagName) {
        if (tags == null) return;

        Tag tag = new Tag();
        tag.setTag(tagName);

        int index = tags.indexOf(tag);
        if (index == -1) return;

        removeTag(index);
    }

    /**
     * Uses List.remove(int), so index must be in range or it throws IndexOutOfBoundsException. The
     * per-item notification lets RecyclerView animate only this row.
     */
    public void removeTag(int index) {
        if (tags == null) return;

        tags.remove(index);
        notifyItemRemoved(index);
    }

    static class TagsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tags_text_view)
        TextView text;

        @BindView(R.id.tags_remove_button)
        ImageView removeButton;

        /**
         * Replaced on each bind, so clicks always read the list the adapter currently holds.
         */
        List<Tag> boundTags;

        TagsViewHolder(View itemView, final List<Tag> tags, final TagsClickListener listener) {
            super(itemView);

            boundTags = tags;

            ButterKnife.bind(this, itemView);

            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = getAdapterPosition();
                    // Ignores taps while the row has no position or when the index is beyond the
                    // current list, for example right after a removal.
                    if (index == RecyclerView.NO_POSITION || boundTags == null || index >= boundTags.size()) return;
                    if (listener == null) return;
                    listener.onTagRemoveClick(index, boundTags.get(index).getTag());
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = getAdapterPosition();
                    if (index == RecyclerView.NO_POSITION || boundTags == null || index >= boundTags.size()) return;
                    if (listener == null) return;
                    // A row tap passes the Tag object itself, whereas the remove button passes
                    // only its name.
                    listener.onTagClick(index, boundTags.get(index));
                }
            });
        }
    }

    public interface TagsClickListener {
        void onTagClick(int index, Tag tag);

        void onTagRemoveClick(int index, String tagName);
    }
}
