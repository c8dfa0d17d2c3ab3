/*
 * Binds a ChatImageViewHolder's image views and click handlers after the base binding has set the
 * shared row views. Each interactive view is required, cast to its field type, and stored both in
 * the holder and in a private field here. It then gets a listener that forwards to the matching
 * holder method. Unbind nulls the holder fields, removes every listener through the private
 * fields, then calls the base unbind.
 */
package com.jalvaro.holders.chat;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.jalvaro.R;

public class ChatImageViewHolder_ViewBinding extends ChatBaseViewHolder_ViewBinding {
    /**
     * Own copy of the holder, separate from the base binding's target and cleared by this unbind.
     */
    private ChatImageViewHolder target;

    /**
     * Views given listeners by this binding, held so unbind can detach them. They are non-null
     * only between construction and unbind.
     */
    private View view7f0a00cb;
    private View view7f0a016e;
    private View view7f0a017c;
    private View view7f0a02f1;
    private View view7f0a016f;

    @UiThread
    public ChatImageViewHolder_ViewBinding(final ChatImageViewHolder target, View source) {
        // Shared views bind first. A missing required base view throws before any image listener
        // is attached.
        super(target, source);

        this.target = target;

        View view;

        // Throws IllegalStateException if the id is missing; the message text names the field and
        // both methods.
        view = Utils.findRequiredView(source, R.id.imageChatImageView, "field 'chatImageView', method 'onImageClick', and method 'onImageLongClick'");
        target.chatImageView = Utils.castView(view, R.id.imageChatImageView, "field 'chatImageView'", ImageView.class);
        view7f0a02f1 = view;
        // Debounced click filters rapid repeats, while the long click below is not debounced.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onImageClick(p0);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View p0) {
                // The holder's return value decides whether the long click is consumed.
                return target.onImageLongClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.cancel_download, "field 'chatCancelImageButton' and method 'onImageCancelClick'");
        // castView throws if the found view is not an ImageButton.
        target.chatCancelImageButton = (ImageButton) Utils.castView(view, R.id.cancel_download, "field 'chatCancelImageButton'", ImageButton.class);
        view7f0a00cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onImageCancelClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.donutProgressWithPercentage, "field 'chatImageDonutProgress' and method 'onImageDonutCancelClick'");
        target.chatImageDonutProgress = (DonutProgress) Utils.castView(view, R.id.donutProgressWithPercentage, "field 'chatImageDonutProgress'", DonutProgress.class);
        view7f0a016e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onImageDonutCancelClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.dummyProgressBar, "field 'chatImageProgressDummy' and method 'onImageProgressCancelClick'");
        target.chatImageProgressDummy = (ProgressBar) Utils.castView(view, R.id.dummyProgressBar, "field 'chatImageProgressDummy'", ProgressBar.class);
        view7f0a017c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onImageProgressCancelClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.downloadButton, "field 'buttonDownloadImage' and method 'onImageDownloadUploadClick'");
        target.buttonDownloadImage = (ImageButton) Utils.castView(view, R.id.downloadButton, "field 'buttonDownloadImage'", ImageButton.class);
        view7f0a016f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onImageDownloadUploadClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChatImageViewHolder target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a repeated unbind throw at the check above.
        this.target = null;

        target.chatImageView = null;
        target.chatCancelImageButton = null;
        target.chatImageDonutProgress = null;
        target.chatImageProgressDummy = null;
        target.buttonDownloadImage = null;

        // The image view had both listeners, so both are removed.
        view7f0a02f1.setOnClickListener(null);
        view7f0a02f1.setOnLongClickListener(null);
        view7f0a02f1 = null;

        // Removing the listener lets the view drop the anonymous class that captured the holder.
        view7f0a00cb.setOnClickListener(null);
        view7f0a00cb = null;

        view7f0a016e.setOnClickListener(null);
        view7f0a016e = null;

        view7f0a017c.setOnClickListener(null);
        view7f0a017c = null;

        view7f0a016f.setOnClickListener(null);
        view7f0a016f = null;

        // The base unbind runs last and clears the shared fields. It throws if already cleared.
        super.unbind();
    }
}
