/*
 * Shows a set of images from a list of path strings, each row a center-cropped ImageView loaded
 * with Glide over a colour placeholder. The holder keeps the list and listener passed at creation.
 * On a tap it reports the current adapter position and the matching path, after checking that the
 * position is still valid.
 */
package com.jalvaro.adapter.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvaro.R;
import com.jalvaro.helper.glide.GlideApp;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    /**
     * May be null, which shows zero items.
     */
    private List<String> filePaths;
    private GalleryImageClickListener listener;

    public GalleryAdapter(List<String> filePaths, GalleryImageClickListener listener) {
        this.filePaths = filePaths;
        this.listener = listener;
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_image, parent, false);
        // Gives the holder the same list reference, so clicks look up paths in the list the
        // adapter was built with.
        return new GalleryViewHolder(v, filePaths, listener);
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        // Passing the item view ties the Glide request to that view's lifecycle, and reusing the
        // ImageView replaces any earlier request for it.
        GlideApp.with(holder.itemView)
                .load(filePaths.get(position))
                .placeholder(R.color.feedBlue)
                .centerCrop()
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return filePaths == null ? 0 : filePaths.size();
    }

    static class GalleryViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;

        public GalleryViewHolder(View itemView, List<String> filePaths, GalleryImageClickListener listener) {
            super(itemView);

            // The root of item_gallery_image must itself be an ImageView, or this cast throws
            // ClassCastException.
            image = (ImageView) itemView;

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time rather than bind time, so it follows inserts and
                    // removals. It is NO_POSITION while the row is being removed or awaits layout;
                    // the size check covers a list that has shrunk since.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION || position>=filePaths.size()) return;
                    if (listener == null) return;
                    listener.onGalleryImageClick(position, filePaths.get(position));
                }
            });

        }
    }

    /**
     * Receives the tapped index together with its path string.
     */
    public interface GalleryImageClickListener {
        void onGalleryImageClick(int position, String filePath);
    }
}
