// Stand-in for the HtmlSpanner library (not rebuilt): collects the spans that the handlers push, and sets them
// on the text once it is complete (the last pushed first).
package net.nightwhistler.htmlspanner;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.ArrayDeque;
import java.util.Deque;

public class SpanStack {

    private final Deque<Object[]> spans = new ArrayDeque<>();

    public void pushSpan(Object span, int start, int end) {
        if (start < end) {
            spans.push(new Object[] {span, start, end});
        }
    }

    void applySpans(SpannableStringBuilder builder) {
        while (!spans.isEmpty()) {
            Object[] entry = spans.pop();
            int start = (Integer) entry[1];
            int end = Math.min((Integer) entry[2], builder.length());
            if (start < end) {
                builder.setSpan(entry[0], start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
