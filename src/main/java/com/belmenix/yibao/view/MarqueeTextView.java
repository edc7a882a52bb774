/*
 * A single-line TextView that scrolls overlong text as a marquee without ever needing focus.
 */
package com.belmenix.yibao.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯 TextView：单行、超长时滚动，不需要获得焦点也一直滚动
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 repeats the marquee forever.
        setMarqueeRepeatLimit(-1);
    }

    //跑马灯只在有焦点时滚动，这里始终当作有焦点
    @Override
    public boolean isFocused() {
        return true;
    }
}
