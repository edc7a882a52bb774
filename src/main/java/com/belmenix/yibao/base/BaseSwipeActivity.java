package com.belmenix.yibao.base;

/**
 * 二级页面基类: 带标题栏和返回键的页面
 */
public class BaseSwipeActivity extends BaseActivity {
}
