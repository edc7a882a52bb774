/*
 * A FrameLayout that inflates view_error_hint into itself and switches between a loading indicator
 * and a hint area holding a message and a retry text. Every state method except hideLoading goes
 * through show with a ConstantValues code, and show resets the visibility of all parts on each
 * call, so states can follow one another in any order. hideLoading only hides the indicator and
 * leaves the frame itself visible.
 */
package com.belmenix.yibao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.R;

/**
 * 列表页的提示视图：加载中、无数据、网络错误、加载失败。
 * 网络错误和加载失败带"点击重试"，点它回调调用方传入的 OperateListener；无数据只显示文字。
 * 显示任一状态时本视图自己设为可见。
 */
public class ErrorHintView extends FrameLayout {

    /**
     * 重试等操作的回调
     */
    public interface OperateListener {
        void operate();
    }

    private View loadingView;
    private View hintView;
    private TextView tvHint;
    private TextView tvRetry;

    public ErrorHintView(Context context) {
        this(context, null);
    }

    public ErrorHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated children go straight into this frame and the
        // lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.view_error_hint, this, true);
        loadingView = findViewById(R.id.ehv_loading);
        hintView = findViewById(R.id.ehv_hint);
        tvHint = (TextView) findViewById(R.id.ehv_hint_text);
        tvRetry = (TextView) findViewById(R.id.ehv_retry);
    }

    /**
     * 加载中
     */
    public void loadingData() {
        show(ConstantValues.VIEW_LOADING, null);
    }

    /**
     * 隐藏加载中
     */
    public void hideLoading() {
        // Only the indicator is hidden; the frame stays visible, so follow this with a state
        // method or hide the whole view.
        loadingView.setVisibility(GONE);
    }

    /**
     * 网络错误
     */
    public void netError(OperateListener listener) {
        show(ConstantValues.VIEW_WIFIFAILUER, listener);
    }

    /**
     * 加载失败
     */
    public void loadFailure(OperateListener listener) {
        show(ConstantValues.VIEW_LOADFAILURE, listener);
    }

    /**
     * 暂无数据
     */
    public void noData(OperateListener listener) {
        show(ConstantValues.VIEW_NODATA, listener);
    }

    /**
     * Loading shows only the indicator; every other state shows the hint area, and the retry text
     * is hidden only for no data. e.g. netError: indicator gone, hint shown with the network
     * message, retry shown.
     */
    private void show(int state, final OperateListener listener) {
        setVisibility(VISIBLE);
        loadingView.setVisibility(state == ConstantValues.VIEW_LOADING ? VISIBLE : GONE);
        hintView.setVisibility(state == ConstantValues.VIEW_LOADING ? GONE : VISIBLE);
        tvRetry.setVisibility(state == ConstantValues.VIEW_NODATA ? GONE : VISIBLE);
        // Loading sets no text, so tvHint keeps its previous message while it is hidden.
        switch (state) {
            case ConstantValues.VIEW_WIFIFAILUER:
                tvHint.setText("网络连接失败，请检查网络");
                break;
            case ConstantValues.VIEW_LOADFAILURE:
                tvHint.setText("加载失败");
                break;
            case ConstantValues.VIEW_NODATA:
                tvHint.setText("暂无数据");
                break;
        }
        // A null listener removes any earlier handler, so a retry tap then does nothing; noData
        // still sets its listener, but the retry text is hidden in that state.
        tvRetry.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.operate();
            }
        });
    }
}
