// Stand-in for the HtmlSpanner library (not rebuilt): turns one HTML element into spans over its text.
package net.nightwhistler.htmlspanner;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.TagNode;

public abstract class TagNodeHandler {

    /**
     * Called after the element's content was appended to the builder, at [start, end); push the spans to set
     * on the stack (they are set once the whole document is rendered).
     */
    public abstract void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack);
}
