/*
 * Base page that the screens here extend. On create it registers with MyApp; on destroy it closes
 * its loading dialog and unregisters, so MyApp.exit only sees pages that have not been destroyed.
 * Subclasses set their layout, then call initTitle and initView. The helpers for toasts, the one
 * reused loading dialog, result popups and starting pages are also reached from BaseFragment.
 */
package com.belmenix.yibao.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.utils.LogUtil;

/**
 * 页面基类: 标题栏, 日志, 提示, 加载框, 结果弹窗和页面跳转
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate so anonymous listeners in subclasses can reach the page directly.
     */
    protected BaseActivity activity;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        MyApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left attached to a destroyed
        // window.
        dismissProgressDialog();
        MyApp.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected void initView() {
    }

    /**
     * 标题栏(layout_title): 标题文字, 返回键关闭页面
     */
    protected void initTitle(String title) {
        TextView titleText = findViewById(R.id.title_text);
        if (titleText != null) {
            titleText.setText(title);
        }
        View back = findViewById(R.id.title_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public void showLog(String tag, String msg) {
        LogUtil.e(tag, msg);
    }

    /**
     * 提示可在任何线程调用(如下载线程), 在主线程显示
     */
    public void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public void showToastLong(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    private void showToast(final String msg, final int duration) {
        // runOnUiThread runs at once on the main thread and posts otherwise, which is what lets
        // background callbacks call showToast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, msg, duration).show();
            }
        });
    }

    public void showToastFailure() {
        showToast("网络连接失败，请稍后重试");
    }

    public void showProgressDialog() {
        showProgressDialog("加载中...");
    }

    public void showProgressDialog(String msg) {
        // A closing page must not show a window, so the call is ignored then.
        if (isFinishing()) return;
        // One dialog per page is created lazily and reused, so repeated calls only change the
        // message and a single dismissProgressDialog closes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 结果弹窗
     * @param msg 提示内容
     * @param isSuccess 成功或失败
     * @param isFinish 关闭弹窗后是否关闭页面
     */
    public void notifyPopup(String msg, boolean isSuccess, final boolean isFinish) {
        if (isFinishing()) return;
        // The null button listener still closes the dialog; back and the button both end in
        // onDismiss, so isFinish applies however the popup is closed.
        new AlertDialog.Builder(this)
                .setTitle(isSuccess ? "成功" : "提示")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (isFinish) {
                            finish();
                        }
                    }
                })
                .show();
    }

    /**
     * 页面缺少必要的数据时提示并关闭
     */
    public void errorOut() {
        showToast("数据错误");
        finish();
    }

    public void jumpToPage(Class<?> cls) {
        jumpToPage(cls, null, false, 0);
    }

    public void jumpToPage(Class<?> cls, Bundle bundle) {
        jumpToPage(cls, bundle, false, 0);
    }

    public void jumpToPage(Class<?> cls, boolean isForResult, int requestCode) {
        jumpToPage(cls, null, isForResult, requestCode);
    }

    /**
     * requestCode is read only when isForResult is true; the shorter overloads pass false and 0,
     * and a null bundle adds no extras.
     */
    public void jumpToPage(Class<?> cls, Bundle bundle, boolean isForResult, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (isForResult) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }
}
