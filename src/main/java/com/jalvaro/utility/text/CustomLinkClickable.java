/*
 * Turns HTML anchor tags into clickable spans and hands their clicks and link styling to one
 * listener. Each span keeps its tag's href, and two special href values call the read-more and
 * read-less callbacks instead of the link callback.
 */
package com.jalvaro.utility.text;

import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import net.nightwhistler.htmlspanner.SpanStack;
import net.nightwhistler.htmlspanner.TagNodeHandler;

import org.htmlcleaner.TagNode;

public class CustomLinkClickable extends TagNodeHandler {

    public interface OnLinkClickListener {
        void onLinkClick(String link);

        void onReadMoreClick();

        void onReadLessClick();

        void updateLinkPaint(TextPaint paint, String link);
    }

    private OnLinkClickListener onLinkClickListener;

    /**
     * The listener is called on every click and redraw of every span, so it must not be null.
     */
    public CustomLinkClickable(OnLinkClickListener onLinkClickListener) {
        this.onLinkClickListener = onLinkClickListener;
    }

    @Override
    public void handleTagNode(TagNode tagNode, SpannableStringBuilder spannableStringBuilder, int start, int end, SpanStack spanStack) {
        // A missing href leaves this null; the click switch prefixes a space, so null becomes "
        // null" and reaches onLinkClick instead of throwing.
        String link = tagNode.getAttributeByName("href");
        spanStack.pushSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The "(see more)" / "(see less)" hrefs toggle the text; any other href is a regular link
                switch (" " + link) {
                    case " (see more)":
                        onLinkClickListener.onReadMoreClick();
                        break;
                    case " (see less)":
                        onLinkClickListener.onReadLessClick();
                        break;
                    default:
                        onLinkClickListener.onLinkClick(link);
                        break;
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The default link colour and underline are set first, so the listener can
                // override them.
                super.updateDrawState(ds);
                onLinkClickListener.updateLinkPaint(ds, link);
            }
        }, start, end);
    }
}
