/*
 * Set on create and cleared at every pause, so from the first onResume onward a subclass can tell
 * a return visit from the first showing and reload only then.
 */
package com.belmenix.yibao.base;

import android.os.Bundle;

/**
 * 二级页面基类: isFirstShow在页面创建后到第一次离开前为true, 回到页面时用它决定是否刷新
 */
public class BaseSwipeActivity extends BaseActivity {

    protected boolean isFirstShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstShow = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFirstShow = false;
    }
}
