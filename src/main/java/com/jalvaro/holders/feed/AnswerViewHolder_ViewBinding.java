/*
 * Binds AnswerViewHolder's own views and click handlers on top of BaseFeedViewHolder_ViewBinding,
 * and undoes both in unbind. ButterKnife.bind, called from the base holder's constructor, picks
 * this class for an AnswerViewHolder, so the super call here fills the shared feed fields first.
 */
package com.jalvaro.holders.feed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvaro.R;

public class AnswerViewHolder_ViewBinding extends BaseFeedViewHolder_ViewBinding {

    private AnswerViewHolder target;
    private View readMoreView;
    private View upvoteView;
    private View bookmarkView;

    public AnswerViewHolder_ViewBinding(AnswerViewHolder target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The read-more view is optional: findViewById may return null, the field then stays null
        // and no click handler is attached.
        view = source.findViewById(R.id.textView_answer_readmore);
        target.mAnswerReadComments = Utils.castView(view, R.id.textView_answer_readmore, "field 'mAnswerReadComments'", TextView.class);
        if (view != null) {
            readMoreView = view;
            // DebouncingOnClickListener drops further taps until the main thread runs the
            // re-enable it posts, guarding against double taps.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onRepliedClicked();
                }
            });
        }

        view = Utils.findRequiredView(source, R.id.button_feed_upvote, "field 'buttonUpvote' and method 'onUpvoteClick'");
        target.buttonUpvote = Utils.castView(view, R.id.button_feed_upvote, "field 'buttonUpvote'", TextView.class);
        // Keeping the clicked view lets unbind detach its listener later.
        upvoteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpvoteClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.button_bookmark_answer, "field 'buttonBookmark' and method 'onBookmarkClick'");
        target.buttonBookmark = Utils.castView(view, R.id.button_bookmark_answer, "field 'buttonBookmark'", ImageButton.class);
        bookmarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBookmarkClick(p0);
            }
        });

        target.dividerLine = Utils.findRequiredView(source, R.id.answer_divider_line, "field 'dividerLine'");
    }

    @Override
    public void unbind() {
        AnswerViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAnswerReadComments = null;
        target.buttonUpvote = null;
        target.buttonBookmark = null;
        target.dividerLine = null;

        // Only the read-more view can be absent, so only its listener removal needs a null check;
        // the upvote and bookmark views were required at bind time.
        if (readMoreView != null) {
            readMoreView.setOnClickListener(null);
            readMoreView = null;
        }

        upvoteView.setOnClickListener(null);
        upvoteView = null;

        bookmarkView.setOnClickListener(null);
        bookmarkView = null;

        // The base binding runs last and clears the shared feed fields; it is marked @CallSuper,
        // so overriding unbinds must reach it.
        super.unbind();
    }
}
