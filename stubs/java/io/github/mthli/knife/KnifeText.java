// Stand-in for the Knife rich-text editor library (not rebuilt): an EditText whose selection can be made bold,
// italic, underlined, a link, a bullet or a quote with android spans, and that reads and writes simple HTML.
package io.github.mthli.knife;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.QuoteSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.function.Predicate;

public class KnifeText extends EditText {

    public static final int FORMAT_BOLD = 0x01;
    public static final int FORMAT_ITALIC = 0x02;
    public static final int FORMAT_UNDERLINED = 0x03;
    public static final int FORMAT_BULLET = 0x04;
    public static final int FORMAT_QUOTE = 0x05;

    public KnifeText(Context context) {
        super(context);
    }

    public KnifeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KnifeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bold(boolean valid) {
        styleValid(Typeface.BOLD, valid);
    }

    public void italic(boolean valid) {
        styleValid(Typeface.ITALIC, valid);
    }

    public void underline(boolean valid) {
        if (valid) {
            addCharacterSpan(new UnderlineSpan());
        } else {
            endCharacterSpans(KnifeText::isUnderline);
        }
    }

    public void bullet(boolean valid) {
        paragraphValid(BulletSpan.class, valid);
    }

    public void quote(boolean valid) {
        paragraphValid(QuoteSpan.class, valid);
    }

    /** Makes the selected text a link to the URL (replacing any link it had); an empty selection is left alone. */
    public void link(String url) {
        int start = Math.min(getSelectionStart(), getSelectionEnd());
        int end = Math.max(getSelectionStart(), getSelectionEnd());
        if (start >= end) {
            return;
        }
        removeSpans(span -> span instanceof URLSpan, start, end, false);
        getEditableText().setSpan(new URLSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Whether the whole selection (or, with an empty selection, the cursor position) has the format. */
    public boolean contains(int format) {
        switch (format) {
            case FORMAT_BOLD:
                return containsCharacterSpan(span -> isStyle(span, Typeface.BOLD));
            case FORMAT_ITALIC:
                return containsCharacterSpan(span -> isStyle(span, Typeface.ITALIC));
            case FORMAT_UNDERLINED:
                return containsCharacterSpan(KnifeText::isUnderline);
            case FORMAT_BULLET:
                return containsParagraphSpan(BulletSpan.class);
            case FORMAT_QUOTE:
                return containsParagraphSpan(QuoteSpan.class);
            default:
                return false;
        }
    }

    public String toHtml() {
        return KnifeParser.toHtml(getEditableText());
    }

    public void fromHtml(String source) {
        setText(KnifeParser.fromHtml(source), BufferType.EDITABLE);
    }

    // Character styles: a selection gets a span that grows with text typed at its end; an empty selection gets
    // an empty span that takes the text typed at the cursor.

    private void styleValid(int style, boolean valid) {
        if (valid) {
            addCharacterSpan(new StyleSpan(style));
        } else {
            endCharacterSpans(span -> isStyle(span, style));
        }
    }

    private static boolean isStyle(Object span, int style) {
        return span instanceof StyleSpan && (((StyleSpan) span).getStyle() & style) != 0;
    }

    private static boolean isUnderline(Object span) {
        return span.getClass() == UnderlineSpan.class;
    }

    private void addCharacterSpan(Object span) {
        int start = Math.min(getSelectionStart(), getSelectionEnd());
        int end = Math.max(getSelectionStart(), getSelectionEnd());
        if (start < 0) {
            return;
        }
        int flags = start < end ? Spanned.SPAN_EXCLUSIVE_INCLUSIVE : Spanned.SPAN_INCLUSIVE_INCLUSIVE;
        getEditableText().setSpan(span, start, end, flags);
    }

    /** Takes the style off the selection; with an empty selection, stops it at the cursor. */
    private void endCharacterSpans(Predicate<Object> matches) {
        int start = Math.min(getSelectionStart(), getSelectionEnd());
        int end = Math.max(getSelectionStart(), getSelectionEnd());
        if (start < 0) {
            return;
        }
        removeSpans(matches, start, end, true);
    }

    private boolean containsCharacterSpan(Predicate<Object> matches) {
        Editable text = getEditableText();
        int start = Math.min(getSelectionStart(), getSelectionEnd());
        int end = Math.max(getSelectionStart(), getSelectionEnd());
        if (start < 0) {
            return false;
        }
        if (start == end) {
            for (Object span : text.getSpans(start, end, Object.class)) {
                int spanStart = text.getSpanStart(span);
                int spanEnd = text.getSpanEnd(span);
                if (matches.test(span) && ((spanStart < start && start <= spanEnd) || spanStart == spanEnd)) {
                    return true;
                }
            }
            return false;
        }
        for (int i = start; i < end; i++) {
            if (!coversChar(text, i, matches)) {
                return false;
            }
        }
        return true;
    }

    private static boolean coversChar(Spanned text, int index, Predicate<Object> matches) {
        for (Object span : text.getSpans(index, index + 1, Object.class)) {
            if (matches.test(span) && text.getSpanStart(span) <= index && text.getSpanEnd(span) > index) {
                return true;
            }
        }
        return false;
    }

    // Paragraph styles: one span a paragraph, from its first character to just after its line break.

    private void paragraphValid(Class<?> type, boolean valid) {
        int start = Math.min(getSelectionStart(), getSelectionEnd());
        int end = Math.max(getSelectionStart(), getSelectionEnd());
        if (start < 0) {
            return;
        }
        Editable text = getEditableText();
        int first = paragraphStart(text, start);
        int last = paragraphsEnd(text, start, end);
        removeSpans(type::isInstance, first, last, false);
        if (!valid) {
            return;
        }
        int paragraph = first;
        do {
            int next = paragraphEnd(text, paragraph);
            // An empty last paragraph gets a span that takes the text typed into it.
            int flags = paragraph == next ? Spanned.SPAN_INCLUSIVE_INCLUSIVE : Spanned.SPAN_PARAGRAPH;
            text.setSpan(type == BulletSpan.class ? new BulletSpan() : new QuoteSpan(), paragraph, next, flags);
            paragraph = next;
        } while (paragraph < last);
    }

    private boolean containsParagraphSpan(Class<?> type) {
        int start = Math.min(getSelectionStart(), getSelectionEnd());
        int end = Math.max(getSelectionStart(), getSelectionEnd());
        if (start < 0) {
            return false;
        }
        Editable text = getEditableText();
        int paragraph = paragraphStart(text, start);
        int last = paragraphsEnd(text, start, end);
        do {
            int next = paragraphEnd(text, paragraph);
            if (!coversParagraph(text, paragraph, next, type)) {
                return false;
            }
            paragraph = next;
        } while (paragraph < last);
        return true;
    }

    private static boolean coversParagraph(Spanned text, int start, int end, Class<?> type) {
        for (Object span : text.getSpans(start, end, type)) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            if (spanStart <= start && (spanEnd > end || (spanEnd == end && (end > start || spanStart == spanEnd)))) {
                return true;
            }
        }
        return false;
    }

    private static int paragraphStart(CharSequence text, int offset) {
        int start = Math.min(offset, text.length());
        while (start > 0 && text.charAt(start - 1) != '\n') {
            start--;
        }
        return start;
    }

    /** The end of the last paragraph that the selection [start, end] touches (a selection ending on a line start stops there). */
    private static int paragraphsEnd(CharSequence text, int start, int end) {
        if (end > start && text.charAt(end - 1) == '\n') {
            return end;
        }
        return paragraphEnd(text, end);
    }

    /** The offset just after the line break that ends the paragraph holding offset (or the text's end). */
    private static int paragraphEnd(CharSequence text, int offset) {
        for (int i = offset; i < text.length(); i++) {
            if (text.charAt(i) == '\n') {
                return i + 1;
            }
        }
        return text.length();
    }

    /**
     * Takes the matching spans off [start, end): the parts outside the range stay. With keepBefore set and an
     * empty range, the part before the cursor stays but no longer grows with text typed there.
     */
    private void removeSpans(Predicate<Object> matches, int start, int end, boolean keepBefore) {
        Editable text = getEditableText();
        for (Object span : text.getSpans(start, end, Object.class)) {
            if (!matches.test(span)) {
                continue;
            }
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            if (start == end && !keepBefore && (spanEnd == start || spanStart == end) && spanStart != spanEnd) {
                continue;
            }
            text.removeSpan(span);
            if (spanStart < start) {
                int beforeFlags = start == end ? Spanned.SPAN_EXCLUSIVE_EXCLUSIVE : flags;
                text.setSpan(copyOf(span), spanStart, start, beforeFlags);
            }
            if (spanEnd > end) {
                text.setSpan(copyOf(span), end, spanEnd, flags);
            }
            Object rest = restOf(span, matches);
            if (rest != null && Math.max(spanStart, start) < Math.min(spanEnd, end)) {
                text.setSpan(rest, Math.max(spanStart, start), Math.min(spanEnd, end), flags);
            }
        }
    }

    private static Object copyOf(Object span) {
        if (span instanceof StyleSpan) {
            return new StyleSpan(((StyleSpan) span).getStyle());
        }
        if (span instanceof URLSpan) {
            return new URLSpan(((URLSpan) span).getURL());
        }
        if (span instanceof BulletSpan) {
            return new BulletSpan();
        }
        if (span instanceof QuoteSpan) {
            return new QuoteSpan();
        }
        return new UnderlineSpan();
    }

    /** What stays of a bold-italic span when only one of its styles is taken off. */
    private static Object restOf(Object span, Predicate<Object> removed) {
        if (span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.BOLD_ITALIC) {
            return removed.test(new StyleSpan(Typeface.BOLD)) ? new StyleSpan(Typeface.ITALIC) : new StyleSpan(Typeface.BOLD);
        }
        return null;
    }
}
