/*
 * Stand-in for the banner library's BannerConfig: written from this app's callers.
 * Banner styles and indicator positions.
 */
package com.youth.banner;

import android.view.Gravity;

public class BannerConfig {

    //圆点指示器
    public static final int CIRCLE_INDICATOR = 1;
    //指示器居中（在底部）
    public static final int CENTER = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
}
