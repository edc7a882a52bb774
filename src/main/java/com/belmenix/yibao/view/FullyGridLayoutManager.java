/*
 * Measures a grid RecyclerView to the total height of its rows when its height is not exact. It
 * keeps the RecyclerView it is attached to and turns off auto-measure so its own onMeasure runs.
 * onMeasure then creates and binds one holder per row from the adapter and sums their measured
 * heights.
 */
package com.belmenix.yibao.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 放在 ScrollView 里用的 GridLayoutManager：高度不是固定值时，按全部行的高度测量 RecyclerView
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    private RecyclerView recyclerView;

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The RecyclerView is needed to reach its adapter; before attach, onMeasure falls back to
        // the default measurement.
        recyclerView = view;
    }

    //自己测量，不用 RecyclerView 的自动测量
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        //条目数取自适配器: 固定大小(setHasFixedSize)时第一次测量在布局之前, state 还没有计数
        int count = getItemCount();
        // Exact heights, an empty adapter and an unattached manager all use the normal
        // measurement.
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY || count == 0 || recyclerView == null) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthSpec);
        int spanCount = getSpanCount();
        // Columns share the inner width equally, e.g. width 1080 with no padding and 3 spans gives
        // 360 per column.
        int columnWidth = (width - getPaddingLeft() - getPaddingRight()) / spanCount;
        int height = getPaddingTop() + getPaddingBottom();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        //每行取第一个格子的高度
        for (int i = 0; i < count; i += spanCount) {
            // Holders are created here and not recycled, so each measure pass inflates and binds
            // one view per row.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View view = holder.itemView;
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            int childWidthSpec = View.MeasureSpec.makeMeasureSpec(columnWidth - p.leftMargin - p.rightMargin, View.MeasureSpec.EXACTLY);
            // The height follows the item's own layout height against an unbounded parent, so
            // wrap_content items take their natural height.
            int childHeightSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0, p.height);
            view.measure(childWidthSpec, childHeightSpec);
            height += view.getMeasuredHeight() + p.topMargin + p.bottomMargin;
        }
        // Under AT_MOST the sum is capped at the offered size, while UNSPECIFIED keeps the full
        // sum.
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.AT_MOST) {
            height = Math.min(height, View.MeasureSpec.getSize(heightSpec));
        }
        setMeasuredDimension(width, height);
    }
}
