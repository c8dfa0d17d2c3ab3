package com.jalvaro;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * A link span drawn without the underline; it opens its URL as URLSpan does.
 */
public class URLSpanNoUnderline extends URLSpan {

    public URLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
