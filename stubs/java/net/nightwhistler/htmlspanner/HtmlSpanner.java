// Stand-in for the HtmlSpanner library (not rebuilt): renders HTML into a Spannable with android spans,
// parsing it with htmlcleaner. Handlers can be registered per tag; inline styles are read when styling is allowed.
package net.nightwhistler.htmlspanner;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.ContentNode;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public class HtmlSpanner {

    private static final Set<String> BLOCK_TAGS = new HashSet<>(Arrays.asList(
            "p", "div", "ul", "ol", "li", "blockquote", "pre", "h1", "h2", "h3", "h4", "h5", "h6", "table", "tr", "hr"));
    private static final Set<String> SKIPPED_TAGS = new HashSet<>(Arrays.asList("head", "script", "style"));
    private static final float[] HEADING_SIZES = {1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1f};

    private final Map<String, TagNodeHandler> handlers = new HashMap<>();
    private boolean allowStyling = true;

    public HtmlSpanner() {
        registerSpan(() -> new StyleSpan(Typeface.BOLD), "b", "strong");
        registerSpan(() -> new StyleSpan(Typeface.ITALIC), "i", "em", "cite", "dfn", "var");
        registerSpan(UnderlineSpan::new, "u", "ins");
        registerSpan(StrikethroughSpan::new, "s", "strike", "del");
        registerSpan(SuperscriptSpan::new, "sup");
        registerSpan(SubscriptSpan::new, "sub");
        registerSpan(() -> new RelativeSizeSpan(0.8f), "small");
        registerSpan(() -> new RelativeSizeSpan(1.25f), "big");
        registerSpan(() -> new TypefaceSpan("monospace"), "tt", "code", "pre");
        registerSpan(QuoteSpan::new, "blockquote");
        for (int level = 1; level <= 6; level++) {
            final float size = HEADING_SIZES[level - 1];
            registerHandler("h" + level, new TagNodeHandler() {
                @Override
                public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack) {
                    spanStack.pushSpan(new StyleSpan(Typeface.BOLD), start, end);
                    spanStack.pushSpan(new RelativeSizeSpan(size), start, end);
                }
            });
        }
        registerHandler("a", new TagNodeHandler() {
            @Override
            public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack) {
                String href = node.getAttributeByName("href");
                if (href != null) {
                    spanStack.pushSpan(new URLSpan(href), start, end);
                }
            }
        });
        registerHandler("li", new TagNodeHandler() {
            @Override
            public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack) {
                if (!isOrderedItem(node)) {
                    spanStack.pushSpan(new BulletSpan(), start, end);
                }
            }
        });
        registerHandler("font", new TagNodeHandler() {
            @Override
            public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack) {
                Integer color = parseColor(node.getAttributeByName("color"));
                if (color != null) {
                    spanStack.pushSpan(new ForegroundColorSpan(color), start, end);
                }
            }
        });
    }

    /** Whether the style attributes of the elements (color, background-color, font-weight, ...) are rendered. */
    public void setAllowStyling(boolean allowStyling) {
        this.allowStyling = allowStyling;
    }

    /** Renders the tag with the handler from now on, instead of the built-in one. */
    public void registerHandler(String tagName, TagNodeHandler handler) {
        handlers.put(tagName.toLowerCase(Locale.ROOT), handler);
    }

    public Spannable fromHtml(String html) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (html == null) {
            return builder;
        }
        CleanerProperties properties = new CleanerProperties();
        properties.setDeserializeEntities(true);
        properties.setOmitComments(true);
        TagNode root = new HtmlCleaner(properties).clean(html);
        SpanStack spanStack = new SpanStack();
        render(root, builder, spanStack, false);
        spanStack.applySpans(builder);
        int end = builder.length();
        while (end > 0 && Character.isWhitespace(builder.charAt(end - 1))) {
            end--;
        }
        builder.delete(end, builder.length());
        return builder;
    }

    private void registerSpan(Supplier<Object> spanMaker, String... tagNames) {
        TagNodeHandler handler = new TagNodeHandler() {
            @Override
            public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack) {
                spanStack.pushSpan(spanMaker.get(), start, end);
            }
        };
        for (String tagName : tagNames) {
            registerHandler(tagName, handler);
        }
    }

    private void render(Object node, SpannableStringBuilder builder, SpanStack spanStack, boolean preformatted) {
        if (node instanceof ContentNode) {
            appendText(builder, ((ContentNode) node).getContent(), preformatted);
            return;
        }
        if (!(node instanceof TagNode)) {
            return;
        }
        TagNode tag = (TagNode) node;
        String name = tag.getName().toLowerCase(Locale.ROOT);
        if (SKIPPED_TAGS.contains(name)) {
            return;
        }
        if (name.equals("br")) {
            builder.append('\n');
            return;
        }
        boolean block = BLOCK_TAGS.contains(name);
        if (block) {
            startLine(builder);
        }
        if (name.equals("li") && isOrderedItem(tag)) {
            builder.append(String.valueOf(orderedItemNumber(tag))).append(". ");
        }
        int start = builder.length();
        for (Object child : tag.getAllChildren()) {
            render(child, builder, spanStack, preformatted || name.equals("pre"));
        }
        int end = builder.length();
        TagNodeHandler handler = handlers.get(name);
        if (handler != null) {
            handler.handleTagNode(tag, builder, start, end, spanStack);
        }
        if (allowStyling) {
            applyStyleAttribute(tag.getAttributeByName("style"), start, end, spanStack);
        }
        if (block) {
            startLine(builder);
        }
    }

    /** Appends text as HTML shows it: runs of white space become one space, none at the start of a line. */
    private static void appendText(SpannableStringBuilder builder, String text, boolean preformatted) {
        if (preformatted) {
            builder.append(text);
            return;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f') {
                int length = builder.length();
                if (length > 0 && builder.charAt(length - 1) != ' ' && builder.charAt(length - 1) != '\n') {
                    builder.append(' ');
                }
            } else {
                builder.append(c);
            }
        }
    }

    private static void startLine(SpannableStringBuilder builder) {
        int length = builder.length();
        if (length > 0 && builder.charAt(length - 1) != '\n') {
            builder.append('\n');
        }
    }

    private static boolean isOrderedItem(TagNode item) {
        TagNode parent = item.getParent();
        return parent != null && parent.getName().equalsIgnoreCase("ol");
    }

    private static int orderedItemNumber(TagNode item) {
        int number = 0;
        for (TagNode sibling : item.getParent().getChildTags()) {
            if (sibling.getName().equalsIgnoreCase("li")) {
                number++;
            }
            if (sibling == item) {
                break;
            }
        }
        return number;
    }

    private static void applyStyleAttribute(String style, int start, int end, SpanStack spanStack) {
        if (style == null) {
            return;
        }
        for (String declaration : style.split(";")) {
            int colon = declaration.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String property = declaration.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = declaration.substring(colon + 1).trim().toLowerCase(Locale.ROOT);
            switch (property) {
                case "color": {
                    Integer color = parseColor(value);
                    if (color != null) {
                        spanStack.pushSpan(new ForegroundColorSpan(color), start, end);
                    }
                    break;
                }
                case "background-color": {
                    Integer color = parseColor(value);
                    if (color != null) {
                        spanStack.pushSpan(new BackgroundColorSpan(color), start, end);
                    }
                    break;
                }
                case "font-weight":
                    if (value.equals("bold") || value.equals("bolder") || value.matches("[6-9]00")) {
                        spanStack.pushSpan(new StyleSpan(Typeface.BOLD), start, end);
                    }
                    break;
                case "font-style":
                    if (value.equals("italic") || value.equals("oblique")) {
                        spanStack.pushSpan(new StyleSpan(Typeface.ITALIC), start, end);
                    }
                    break;
                case "text-decoration":
                    if (value.contains("underline")) {
                        spanStack.pushSpan(new UnderlineSpan(), start, end);
                    }
                    if (value.contains("line-through")) {
                        spanStack.pushSpan(new StrikethroughSpan(), start, end);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /** A color written as #rgb, #rrggbb, #aarrggbb or an android color name; null when it is none of these. */
    private static Integer parseColor(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        String color = value.trim();
        if (color.matches("#[0-9a-fA-F]{3}")) {
            color = "#" + color.charAt(1) + color.charAt(1) + color.charAt(2) + color.charAt(2) + color.charAt(3) + color.charAt(3);
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
