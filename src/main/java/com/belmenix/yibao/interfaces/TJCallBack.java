/*
 * Single-method callback that hands an Intent from a page to its host.
 */
package com.belmenix.yibao.interfaces;

import android.content.Intent;

/**
 * 页面向宿主MainActivity回传操作(切换tab, 退出登录等)
 */
public interface TJCallBack {
    void callBack(Intent intent);
}
