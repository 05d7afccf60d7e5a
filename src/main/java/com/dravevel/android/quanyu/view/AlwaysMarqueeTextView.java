package com.dravevel.android.quanyu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A title that scrolls (marquee) without having the focus.
 */
public class AlwaysMarqueeTextView extends TextView {

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
