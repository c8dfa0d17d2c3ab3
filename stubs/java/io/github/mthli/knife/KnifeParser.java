// Stand-in for the Knife rich-text editor library (not rebuilt): converts between simple HTML and android spans
// (bold, italic, underline, strike-through, links, bullets, quotes).
package io.github.mthli.knife;

import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.CharacterStyle;
import android.text.style.QuoteSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;
import java.util.List;

public final class KnifeParser {

    private static final int PLAIN = 0;
    private static final int BULLET = 1;
    private static final int QUOTE = 2;

    private KnifeParser() {
    }

    /** The spans of the HTML (b, i, u, s, a, ul/li, blockquote, br, p), without trailing line breaks. */
    public static Spanned fromHtml(String source) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (source != null) {
            builder.append(Html.fromHtml(source, Html.FROM_HTML_MODE_COMPACT));
        }
        int end = builder.length();
        while (end > 0 && Character.isWhitespace(builder.charAt(end - 1))) {
            end--;
        }
        builder.delete(end, builder.length());
        return builder;
    }

    /** The text as HTML: paragraphs joined by br, bullet paragraphs as ul/li, quote paragraphs as blockquote. */
    static String toHtml(Spanned text) {
        StringBuilder html = new StringBuilder();
        int kind = PLAIN;
        int start = 0;
        boolean first = true;
        while (start < text.length()) {
            int newline = indexOf(text, '\n', start);
            int end = newline < 0 ? text.length() : newline;
            int paragraphKind = covers(text, start, end, BulletSpan.class) ? BULLET
                    : covers(text, start, end, QuoteSpan.class) ? QUOTE : PLAIN;
            if (paragraphKind != kind || first) {
                closeBlock(html, kind);
                if (paragraphKind == BULLET) {
                    html.append("<ul>");
                } else if (paragraphKind == QUOTE) {
                    html.append("<blockquote>");
                }
            } else if (kind != BULLET) {
                html.append("<br>");
            }
            if (paragraphKind == BULLET) {
                html.append("<li>");
            }
            appendInline(html, text, start, end);
            if (paragraphKind == BULLET) {
                html.append("</li>");
            }
            kind = paragraphKind;
            first = false;
            start = end + 1;
        }
        closeBlock(html, kind);
        return html.toString();
    }

    private static void closeBlock(StringBuilder html, int kind) {
        if (kind == BULLET) {
            html.append("</ul>");
        } else if (kind == QUOTE) {
            html.append("</blockquote>");
        }
    }

    private static int indexOf(CharSequence text, char c, int from) {
        for (int i = from; i < text.length(); i++) {
            if (text.charAt(i) == c) {
                return i;
            }
        }
        return -1;
    }

    /** Whether a paragraph span of the type covers the paragraph [start, end). */
    private static boolean covers(Spanned text, int start, int end, Class<?> type) {
        for (Object span : text.getSpans(start, end, type)) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            if (spanStart <= start && (spanEnd > end || (spanEnd == end && (end > start || spanStart == spanEnd)))) {
                return true;
            }
        }
        return false;
    }

    /** The characters of [start, end) with their character styles as nested tags, reopened only where they change. */
    private static void appendInline(StringBuilder html, Spanned text, int start, int end) {
        List<String> open = new ArrayList<>();
        int runStart = start;
        while (runStart < end) {
            int runEnd = text.nextSpanTransition(runStart, end, CharacterStyle.class);
            List<String> wanted = tagsOf(text, runStart, runEnd);
            int common = 0;
            while (common < open.size() && common < wanted.size() && open.get(common).equals(wanted.get(common))) {
                common++;
            }
            for (int i = open.size() - 1; i >= common; i--) {
                html.append(closingTag(open.remove(i)));
            }
            for (int i = common; i < wanted.size(); i++) {
                html.append(wanted.get(i));
                open.add(wanted.get(i));
            }
            appendEscaped(html, text, runStart, runEnd, start);
            runStart = runEnd;
        }
        for (int i = open.size() - 1; i >= 0; i--) {
            html.append(closingTag(open.get(i)));
        }
    }

    /** The opening tags of the styles covering the run, always in the order a, b, i, u, s. */
    private static List<String> tagsOf(Spanned text, int start, int end) {
        String link = null;
        boolean bold = false;
        boolean italic = false;
        boolean underline = false;
        boolean strike = false;
        for (CharacterStyle span : text.getSpans(start, end, CharacterStyle.class)) {
            if (text.getSpanStart(span) > start || text.getSpanEnd(span) < end) {
                continue;
            }
            if (span instanceof URLSpan) {
                link = ((URLSpan) span).getURL();
            } else if (span instanceof StyleSpan) {
                int style = ((StyleSpan) span).getStyle();
                bold |= (style & Typeface.BOLD) != 0;
                italic |= (style & Typeface.ITALIC) != 0;
            } else if (span instanceof UnderlineSpan) {
                underline = true;
            } else if (span instanceof StrikethroughSpan) {
                strike = true;
            }
        }
        List<String> tags = new ArrayList<>();
        if (link != null) {
            StringBuilder tag = new StringBuilder("<a href=\"");
            appendEscaped(tag, link, 0, link.length(), -1);
            tags.add(tag.append("\">").toString());
        }
        if (bold) {
            tags.add("<b>");
        }
        if (italic) {
            tags.add("<i>");
        }
        if (underline) {
            tags.add("<u>");
        }
        if (strike) {
            tags.add("<s>");
        }
        return tags;
    }

    private static String closingTag(String openingTag) {
        return openingTag.startsWith("<a ") ? "</a>" : "</" + openingTag.substring(1);
    }

    /** Escapes markup characters; a space at the paragraph start or after a space becomes &nbsp; so it is kept. */
    private static void appendEscaped(StringBuilder html, CharSequence text, int start, int end, int paragraphStart) {
        for (int i = start; i < end; i++) {
            char c = text.charAt(i);
            if (c == '<') {
                html.append("&lt;");
            } else if (c == '>') {
                html.append("&gt;");
            } else if (c == '&') {
                html.append("&amp;");
            } else if (c == '"') {
                html.append("&quot;");
            } else if (c == ' ' && paragraphStart >= 0 && (i == paragraphStart || text.charAt(i - 1) == ' ')) {
                html.append("&nbsp;");
            } else {
                html.append(c);
            }
        }
    }
}
