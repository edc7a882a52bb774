/*
 * Implements the xUtils CommonCallback with empty bodies for all four callbacks, so a subclass
 * overrides only the ones it needs and the rest do nothing.
 */
package com.belmenix.yibao.view;

import org.xutils.common.Callback;

/**
 * 网络请求回调, 子类只重写需要的方法
 */
public class MyCallBack<ResultType> implements Callback.CommonCallback<ResultType> {

    @Override
    public void onSuccess(ResultType result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
