/*
 * Stand-in for the wave pull-to-refresh layout (jp.co.recruit_lifestyle.android.widget): written
 * from this app's callers. It hands on to the support library's SwipeRefreshLayout: the wave
 * colour becomes the colour of the refresh circle.
 */
package jp.co.recruit_lifestyle.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class WaveSwipeRefreshLayout extends SwipeRefreshLayout {

    public WaveSwipeRefreshLayout(Context context) {
        super(context);
    }

    public WaveSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Its listeners are the support library's, so setOnRefreshListener takes them as they are.
     */
    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    public void setWaveARGBColor(int a, int r, int g, int b) {
        setProgressBackgroundColorSchemeColor(Color.argb(a, r, g, b));
    }

    /**
     * The support library's circle draws its own shadow, which has no radius to set: ignored.
     */
    public void setShadowRadius(int radius) {
    }
}
