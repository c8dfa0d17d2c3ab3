/*
 * Binds a ChatDocsViewHolder's document views and attaches its click handlers, after the base
 * binding has filled the shared row views. Each interactive view is looked up as required and cast
 * to its field type. It is stored both in the holder and in a private field here, then given a
 * listener that forwards to the holder's handler. The private fields let unbind remove those
 * listeners later. Unbind clears the holder fields, detaches the listeners, then hands off to the
 * base unbind.
 */
package com.jalvaro.holders.chat;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.jalvaro.R;

public class ChatDocsViewHolder_ViewBinding extends ChatBaseViewHolder_ViewBinding {
    /**
     * Kept apart from the base binding's own target, and each level nulls its own copy in unbind.
     */
    private ChatDocsViewHolder target;

    /**
     * Views that received listeners from this binding, held so unbind can remove them. They are
     * non-null only between construction and unbind.
     */
    private View view7f0a00cb;
    private View view7f0a016e;
    private View view7f0a017c;
    private View view7f0a016f;
    private View view7f0a0168;

    @UiThread
    public ChatDocsViewHolder_ViewBinding(final ChatDocsViewHolder target, View source) {
        // super runs first so the shared views are bound. A missing required shared view throws
        // before any listener here is set.
        super(target, source);

        this.target = target;

        target.docIcon = Utils.findRequiredViewAsType(source, R.id.chat_doc_icon, "field 'docIcon'", ImageView.class);

        View view;

        // findRequiredView throws if the id is absent, and castView throws if the view is not an
        // ImageButton. The description string only names the field and method in those error
        // messages.
        view = Utils.findRequiredView(source, R.id.cancel_download, "field 'chatCancelImageButton' and method 'onAudioCancelClick'");
        target.chatCancelImageButton = Utils.castView(view, R.id.cancel_download, "field 'chatCancelImageButton'", ImageButton.class);
        view7f0a00cb = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. The
        // anonymous class captures target, so it references the holder until removed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAudioCancelClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.donutProgressWithPercentage, "field 'chatProgressPercentageDonut' and method 'onAudioDonutCancelClick'");
        target.chatProgressPercentageDonut = Utils.castView(view, R.id.donutProgressWithPercentage, "field 'chatProgressPercentageDonut'", DonutProgress.class);
        view7f0a016e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAudioDonutCancelClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.dummyProgressBar, "field 'chatProgressBar' and method 'onAudioDummyCancelClick'");
        target.chatProgressBar = Utils.castView(view, R.id.dummyProgressBar, "field 'chatProgressBar'", ProgressBar.class);
        view7f0a017c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAudioDummyCancelClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.downloadButton, "field 'buttonDownloadImage' and method 'onAudioDownloadUploadClick'");
        target.buttonDownloadImage = Utils.castView(view, R.id.downloadButton, "field 'buttonDownloadImage'", ImageButton.class);
        view7f0a016f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAudioDownloadUploadClick(p0);
            }
        });

        target.fileName = Utils.findRequiredViewAsType(source, R.id.chat_docs_file_name, "field 'fileName'", TextView.class);

        // The container is the only view here that takes both a click and a long-click listener.
        view = Utils.findRequiredView(source, R.id.doc_image_icon_container, "field 'docContainer', method 'onDocsClick', and method 'onDocsLongClick'");

        target.docContainer = Utils.castView(view, R.id.doc_image_icon_container, "field 'docContainer'", LinearLayout.class);
        view7f0a0168 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDocsClick(p0);
            }
        });
        // The long click is not debounced. Its return value is the holder's, so whether the event
        // is consumed depends on the listener call succeeding.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onDocsLongClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChatDocsViewHolder target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call throw at the check above.
        this.target = null;

        target.docIcon = null;
        target.chatCancelImageButton = null;
        target.chatProgressPercentageDonut = null;
        target.chatProgressBar = null;
        target.buttonDownloadImage = null;
        target.fileName = null;
        target.docContainer = null;

        // Removing each listener drops the anonymous class, and with it the captured holder
        // reference, from the view.
        view7f0a00cb.setOnClickListener(null);
        view7f0a00cb = null;

        view7f0a016e.setOnClickListener(null);
        view7f0a016e = null;

        view7f0a017c.setOnClickListener(null);
        view7f0a017c = null;

        view7f0a016f.setOnClickListener(null);
        view7f0a016f = null;

        view7f0a0168.setOnClickListener(null);
        // The container also had a long-click listener, so both are removed.
        view7f0a0168.setOnLongClickListener(null);
        view7f0a0168 = null;

        // The base unbind runs last and nulls the shared fields. It throws if its own target was
        // already cleared.
        super.unbind();
    }
}
