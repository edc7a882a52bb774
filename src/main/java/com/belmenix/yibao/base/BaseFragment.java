/*
 * Base fragment that keeps its hosting page and forwards each helper call to it, so toasts, the
 * loading dialog, popups and page starts behave exactly as in BaseActivity.
 */
package com.belmenix.yibao.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment基类: 提示, 加载框和页面跳转交给所在的BaseActivity
 */
public abstract class BaseFragment extends Fragment {

    protected BaseActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity or this cast throws; activity stays null until attach,
        // so a helper called earlier fails with a NullPointerException.
        activity = (BaseActivity) context;
    }

    protected abstract void initView(View view);

    public void showLog(String tag, String msg) {
        activity.showLog(tag, msg);
    }

    public void showToast(String msg) {
        activity.showToast(msg);
    }

    public void showToastLong(String msg) {
        activity.showToastLong(msg);
    }

    public void showToastFailure() {
        activity.showToastFailure();
    }

    public void showProgressDialog() {
        activity.showProgressDialog();
    }

    public void dismissProgressDialog() {
        activity.dismissProgressDialog();
    }

    /**
     * isFinish closes the host page, not just this fragment.
     */
    public void notifyPopup(String msg, boolean isSuccess, boolean isFinish) {
        activity.notifyPopup(msg, isSuccess, isFinish);
    }

    public void jumpToPage(Class<?> cls) {
        activity.jumpToPage(cls);
    }

    public void jumpToPage(Class<?> cls, Bundle bundle) {
        activity.jumpToPage(cls, bundle);
    }

    public void jumpToPage(Class<?> cls, boolean isForResult, int requestCode) {
        activity.jumpToPage(cls, isForResult, requestCode);
    }

    public void jumpToPage(Class<?> cls, Bundle bundle, boolean isForResult, int requestCode) {
        activity.jumpToPage(cls, bundle, isForResult, requestCode);
    }
}
