/*
 * Base holder for feed rows: binds the shared views, routes taps on the row, image, options button
 * and text to abstract hooks, and renders HTML anchors through htmlSpanner, with
 * customLinkClickable as their handler. Each tap first checks that the holder still has an adapter
 * position. A tap on the text is passed on as a row tap, unless a read-more or read-less link set
 * isLinkClicked just before, in which case that one tap is swallowed.
 */
package com.jalvaro.holders.feed;

import android.text.TextPaint;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvaro.R;
import com.jalvaro.utility.text.CustomLinkClickable;

import java.util.concurrent.atomic.AtomicBoolean;

import net.nightwhistler.htmlspanner.HtmlSpanner;

public abstract class BaseFeedViewHolder extends RecyclerView.ViewHolder {

    private AtomicBoolean isLinkClicked = new AtomicBoolean(false);

    @BindView(R.id.imageView_profile)
    public ImageView mProfileImageView;
    @BindView(R.id.feed_profile_name)
    public TextView mName;
    @BindView(R.id.feed_datetime)
    public TextView mDate;
    @BindView(R.id.comment_text)
    public TextView mFeedText;
    @BindView(R.id.feed_image)
    public ImageView mFeedImage;
    @BindView(R.id.imageButton_feed_options)
    public ImageButton mButtonOptions;
    /**
     * Anchors parsed by this spanner are handled by customLinkClickable, registered in the
     * constructor.
     */
    public final HtmlSpanner htmlSpanner = new HtmlSpanner() ;


    private final CustomLinkClickable customLinkClickable = new CustomLinkClickable(new CustomLinkClickable.OnLinkClickListener() {
        @Override
        public void onLinkClick(String link) {
            if (checkInValidPosition())
                return;
            openWebPage(getAdapterPosition(), link);
        }

        @Override
        public void onReadMoreClick() {
            notifyAdapter(" (see more)");
            isLinkClicked.set(true);
        }

        @Override
        public void onReadLessClick() {
            BaseFeedViewHolder.this.onReadLessClick();
            notifyAdapter(" (see less)");
            isLinkClicked.set(true);
        }

        @Override
        public void updateLinkPaint(TextPaint textPaint, String linkText) {
            // The two labels must match exactly, leading space included: they get the hint colour,
            // no underline, no bold and half the text size, so with a 32 px body they draw at 16
            // px; any other link text gets the default link colour and an underline.
            switch (linkText) {
                case " (see more)":
                case " (see less)":
                    textPaint.setColor(mFeedText.getCurrentHintTextColor());
                    textPaint.setUnderlineText(false);
                    textPaint.setFakeBoldText(false);
                    textPaint.setTextSize(mFeedText.getTextSize() / 2);
                    break;
                default:
                    textPaint.setColor(mFeedText.getLinkTextColors().getDefaultColor());
                    textPaint.setUnderlineText(true);
                    break;
            }
        }
    });

    public abstract void openWebPage(int pos, String link);

    public abstract void onReadLessClick();

    public abstract void onItemClick();

    public abstract void onImageClick(ImageView imageView);

    public abstract void onMoreOptionsClick(View view);

    public abstract void notifyAdapter(Object object);

    public BaseFeedViewHolder(View itemView) {
        super(itemView);

        // Must run first: the listeners below use mFeedImage and mFeedText, which exist only once
        // ButterKnife has bound them; both are required bindings, so they are never null past this
        // call.
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkInValidPosition())
                    return;

                onItemClick();
            }
        });

        mFeedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkInValidPosition())
                    return;

                onImageClick(mFeedImage);
            }
        });

        // The options button is optional in the binding, so some layouts have none.
        if (mButtonOptions != null)
            mButtonOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (checkInValidPosition())
                        return;

                    onMoreOptionsClick(v);

                }
            });

        htmlSpanner.setAllowStyling(true);
        htmlSpanner.registerHandler("a", customLinkClickable);
        mFeedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInValidPosition())
                    return;

                if (isLinkClicked.get()) {
                    isLinkClicked.set(false);
                    return;
                }

                // Hands a plain text tap to the itemView listener above, which repeats the
                // position check and calls onItemClick.
                itemView.performClick();
            }
        });
    }

    boolean checkInValidPosition() {
        // NO_POSITION means the holder is not tied to an adapter item, so hooks that index by
        // position are skipped.
        return getAdapterPosition() == RecyclerView.NO_POSITION;
    }

    @Override
    public String toString() {
        // Appends the feed text to the default description, for logging.
        return super.toString() + " '" + mFeedText.getText() + "'";
    }
}
