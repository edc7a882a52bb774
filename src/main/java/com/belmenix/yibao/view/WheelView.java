/*
 * Shows a vertical list of strings as a wheel whose middle row is the selected one. setItems pads
 * the list with offset blank rows at each end and builds one TextView per row, measuring the first
 * row to get itemHeight; onMeasure then fixes the height to offset * 2 + 1 rows. Scrolling drives
 * onScrollChanged, which turns scrollY into selectedIndex, recolours the rows and calls the
 * listener. After a finger lifts, scrollerTask polls until scrolling stops and snaps to a whole
 * row. setOffset has to come before setItems, because the padding is built from offset at that
 * time.
 */
package com.belmenix.yibao.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直滚动一列字符串，中间一行为选中项，松手后对齐到最近的一行。
 * 选中项变化时回调 OnWheelViewListener，selectedIndex 含前面补的 offset 个空行，
 * 即 items 里的下标为 selectedIndex - offset。
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private LinearLayout views;
    private List<String> items = new ArrayList<>();
    private int offset = 1;//选中项上下各显示几行
    /**
     * Index into items with the padding included; onScrollChanged clamps it to the range offset ..
     * items.size() - offset - 1.
     */
    private int selectedIndex = 1;
    /**
     * Stays zero until createView measures the first row; scrollerTask, onMeasure and
     * onScrollChanged all check for zero before dividing or sizing by it.
     */
    private int itemHeight = 0;
    private OnWheelViewListener onWheelViewListener;

    private int initialY;
    //松手后每隔一段时间看一次是否停止滚动，停止了就对齐到最近的一行
    private Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            // Compares with the position seen 50 ms earlier. While the two differ the fling is
            // still moving, so the task reposts itself and tries again.
            int y = getScrollY();
            if (initialY != y) {
                initialY = y;
                postDelayed(this, 50);
                return;
            }
            if (itemHeight == 0) return;
            // Snaps to the nearer row boundary. With itemHeight 60, y 130 leaves a remainder of 10
            // and goes to 120, while y 170 leaves 50, which is above 30, and goes to 180.
            int remainder = y % itemHeight;
            if (remainder == 0) return;
            if (remainder > itemHeight / 2) {
                smoothScrollTo(0, y - remainder + itemHeight);
            } else {
                smoothScrollTo(0, y - remainder);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    /**
     * Changing offset after setItems changes the measured height but not the blank rows already
     * built.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * 设置数据，前后各补 offset 个空行，默认选中第一项
     */
    public void setItems(List<String> list) {
        items.clear();
        // With offset 1 and [a, b, c], items becomes ["", a, b, c, ""], so both a and c can still
        // reach the middle row.
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        views.removeAllViews();
        for (String item : items) {
            views.addView(createView(item));
        }
        // Resets the selection to the first real entry at the top; the listener is not called
        // here.
        selectedIndex = offset;
        scrollTo(0, 0);
        refreshItemView();
        // Asks for a new measure so that onMeasure can apply the row height createView has just
        // found.
        requestLayout();
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        // Only the first row is measured, with unspecified specs. The other rows are taken to be
        // the same height because they share text size, single line and padding.
        if (itemHeight == 0) {
            tv.measure(0, 0);
            itemHeight = tv.getMeasuredHeight();
        }
        return tv;
    }

    //高度正好显示 offset * 2 + 1 行
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemHeight > 0) {
            // With offset 1 and itemHeight 60, the view is exactly 180 px tall.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (itemHeight == 0 || items.size() == 0) return;
        // Rounds to the nearest row: t 130 with itemHeight 60 gives offset + 2. The clamp keeps
        // the padding rows from being selected.
        int position = offset + Math.round((float) t / itemHeight);
        position = Math.max(offset, Math.min(position, items.size() - offset - 1));
        if (position != selectedIndex) {
            selectedIndex = position;
            refreshItemView();
            if (onWheelViewListener != null) {
                onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
            }
        }
    }

    //选中项深色，其余浅色
    private void refreshItemView() {
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView tv = (TextView) views.getChildAt(i);
            tv.setTextColor(i == selectedIndex ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only lifting the finger starts the polling. A fling keeps scrolling after that, so the
        // snap has to wait until it stops.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            initialY = getScrollY();
            postDelayed(scrollerTask, 50);
        }
        return super.onTouchEvent(ev);
    }
}
