/*
 * Shows a fixed menu of three attachment choices in a RecyclerView and forwards taps on them to a
 * listener. Each row is built from three parallel arrays of resource ids indexed by adapter
 * position, so row 0 uses the first title, subtitle and icon, and so on. The holder binds its
 * views with ButterKnife, and its click handler reports the row's current position to the
 * listener. updatePermissionDetail swaps a row's subtitle for a granted or denied text and asks
 * the RecyclerView to redraw that row.
 */
package com.jalvaro.adapter.chat;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;

public class ChatAttachmentAdapter extends RecyclerView.Adapter<ChatAttachmentAdapter.AttachmentViewHolder> {

    private Context context;
    private ChatAttachmentListener listener;

    /**
     * titles, subtitles and icons are parallel: index i in each describes row i, so they must keep
     * the same length, since the item count comes from titles alone.
     */
    private int[] titles = new int[]{
            R.string.attachment_camera,
            R.string.attachment_gallery,
            R.string.attachment_documents
    };
    private int[] subtitles = new int[]{
            R.string.attachment_camera_long,
            R.string.attachment_gallery_long,
            R.string.attachment_documents_long
    };
    private int[] icons = new int[]{
            R.drawable.ic_camera,
            R.drawable.ic_gallery,
            R.drawable.ic_document
    };

    public ChatAttachmentAdapter(Context context, ChatAttachmentListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AttachmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_chat_attachment, parent, false);
        return new AttachmentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final AttachmentViewHolder holder, int position) {
        // position indexes straight into the arrays, which holds because getItemCount returns
        // titles.length, which is 3.
        holder.icon.setImageResource(icons[position]);
        // MULTIPLY tints the icon with the colour while its transparent parts stay transparent,
        // since the result alpha is the product of both alphas.
        holder.icon.setColorFilter(
                ContextCompat.getColor(context, R.color.greyish_brown),
                PorterDuff.Mode.MULTIPLY
        );
        holder.title.setText(titles[position]);
        holder.subTitle.setText(subtitles[position]);
    }

    @Override
    public int getItemCount() {
        return titles == null ? 0 : titles.length;
    }

    /**
     * Example: updatePermissionDetail(1, false) stores the gallery no-permission text in
     * subtitles[1], then redraws row 1. A position outside 0 to 2 changes no subtitle but is still
     * passed to notifyItemChanged.
     */
    public void updatePermissionDetail(int position, boolean isGranted) {
        switch (position) {
            case 0:
                if (isGranted) {
                    subtitles[position] = R.string.attachment_camera_long;
                } else {
                    subtitles[position] = R.string.attachment_camera_long_no_permission;
                }
                break;
            case 1:
                if (isGranted) {
                    subtitles[position] = R.string.attachment_gallery_long;
                } else {
                    subtitles[position] = R.string.attachment_gallery_long_no_permission;
                }
                break;
            case 2:
                if (isGranted) {
                    subtitles[position] = R.string.attachment_documents_long;
                } else {
                    subtitles[position] = R.string.attachment_documents_long_no_permission;
                }
                break;
        }
        // Without this, the row keeps showing the old subtitle until it is rebound for another
        // reason, because onBindViewHolder is the only place that reads subtitles.
        notifyItemChanged(position);
    }

    class AttachmentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageView_attachment)
        ImageView icon;
        @BindView(R.id.textView_title)
        TextView title;
        @BindView(R.id.textView_subheading)
        TextView subTitle;

        AttachmentViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields, which onBindViewHolder uses as soon as this holder is
            // returned.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null)
                        return;

                    // The position is read at click time rather than bind time, so it stays
                    // correct after items move. NO_POSITION, which can occur while an update is
                    // pending, is ignored rather than passed on.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;

                    listener.onAttachmentClick(position, v);
                }
            });

        }
    }

    public interface ChatAttachmentListener {
        void onAttachmentClick(int position, View view);

        void onChatAttachmentDismiss();
    }
}
