/*
 * Overrides only showAsDropDown(View); on API 24 and above it sets the popup's height to the space
 * below the anchor before showing.
 */
package com.belmenix.yibao.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Android 7.0 起，高度为 MATCH_PARENT 的 PopupWindow 用 showAsDropDown 会盖住整个屏幕而不是显示在
 * anchor 下方。这里在弹出前把高度改成 anchor 底边到屏幕底部的距离。
 */
public class PopupWindow7 extends PopupWindow {

    public PopupWindow7(int width, int height) {
        super(width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // e.g. a 1920 px display with the anchor's visible bottom at 300 px gives a popup 1620
            // px tall.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }
}
