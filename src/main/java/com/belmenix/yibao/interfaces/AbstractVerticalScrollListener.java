/*
 * Sorts each onScrolled event into exactly one case and calls the matching hook, which does
 * nothing unless overridden.
 */
package com.belmenix.yibao.interfaces;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView 竖直方向的滑动监听：到顶、到底、上滑、下滑各回调一次。
 * 子类按需覆盖，默认什么都不做。
 */
public abstract class AbstractVerticalScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Order matters: a list too short to scroll is at both ends and is reported only as top;
        // in the middle, a dy of 0 calls nothing.
        if (!recyclerView.canScrollVertically(-1)) {
            onScrolledToTop();
        } else if (!recyclerView.canScrollVertically(1)) {
            onScrolledToBottom();
        } else if (dy < 0) {
            onScrolledUp();
        } else if (dy > 0) {
            onScrolledDown();
        }
    }

    //到达顶部
    public void onScrolledToTop() {
    }

    //到达底部
    public void onScrolledToBottom() {
    }

    //向上滚动（手指下拉，列表往回走）
    public void onScrolledUp() {
    }

    //向下滚动（手指上推）
    public void onScrolledDown() {
    }
}
