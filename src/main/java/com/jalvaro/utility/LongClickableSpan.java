package com.jalvaro.utility;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span that also answers a long press; LongClickLinkMovementMethod delivers both.
 */
public abstract class LongClickableSpan extends ClickableSpan {

    public abstract void onLongClick(View widget);
}
