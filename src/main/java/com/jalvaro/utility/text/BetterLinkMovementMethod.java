package com.jalvaro.utility.text;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A LinkMovementMethod that only takes the touches which land on a link: a tap on a link span
 * clicks it, any other touch is left to the TextView (and its own click listener), so a text with
 * links still behaves as the rest of its row.
 */
public class BetterLinkMovementMethod extends LinkMovementMethod {

    private ClickableSpan pressedSpan;

    /**
     * Adds links for the patterns of linkifyMask (a {@link Linkify} mask) to each TextView, keeping
     * the clickable spans it already has, and sets one instance of this movement method on them.
     */
    public static BetterLinkMovementMethod linkify(int linkifyMask, TextView... textViews) {
        BetterLinkMovementMethod movementMethod = new BetterLinkMovementMethod();
        for (TextView textView : textViews) {
            CharSequence text = textView.getText();
            Spannable spannable = text instanceof Spannable
                    ? (Spannable) text
                    : Spannable.Factory.getInstance().newSpannable(text);
            Linkify.addLinks(spannable, linkifyMask);
            if (spannable != text) {
                textView.setText(spannable, TextView.BufferType.SPANNABLE);
            }
            textView.setMovementMethod(movementMethod);
        }
        return movementMethod;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = findSpanAt(widget, buffer, event);
            if (pressedSpan != null) {
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
                return true;
            }
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            ClickableSpan span = findSpanAt(widget, buffer, event);
            boolean handled = span != null && span == pressedSpan;
            if (handled) {
                span.onClick(widget);
            }
            pressedSpan = null;
            Selection.removeSelection(buffer);
            return handled;
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            pressedSpan = null;
            Selection.removeSelection(buffer);
            return false;
        }
        return pressedSpan != null;
    }

    private ClickableSpan findSpanAt(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
