package com.jalvaro.utility;

import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * A LinkMovementMethod that, besides clicks on ClickableSpans, hands a press held for the
 * long-press timeout to the LongClickableSpan under the finger; the click that would follow the
 * release is then not delivered.
 */
public class LongClickLinkMovementMethod extends LinkMovementMethod {

    private static LongClickLinkMovementMethod sInstance;

    private final Handler mLongClickHandler = new Handler(Looper.getMainLooper());
    private boolean mIsLongPressed = false;

    public static MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LongClickLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(final TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_CANCEL) {
            mLongClickHandler.removeCallbacksAndMessages(null);
            return super.onTouchEvent(widget, buffer, event);
        }

        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(widget, buffer, event);
        }

        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);

        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        if (spans.length == 0) {
            Selection.removeSelection(buffer);
            return super.onTouchEvent(widget, buffer, event);
        }

        final ClickableSpan span = spans[0];
        if (action == MotionEvent.ACTION_UP) {
            mLongClickHandler.removeCallbacksAndMessages(null);
            if (!mIsLongPressed) {
                span.onClick(widget);
            }
            mIsLongPressed = false;
        } else {
            Selection.setSelection(buffer, buffer.getSpanStart(span), buffer.getSpanEnd(span));
            mIsLongPressed = false;
            if (span instanceof LongClickableSpan) {
                mLongClickHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsLongPressed = true;
                        ((LongClickableSpan) span).onLongClick(widget);
                    }
                }, ViewConfiguration.getLongPressTimeout());
            }
        }
        return true;
    }
}
