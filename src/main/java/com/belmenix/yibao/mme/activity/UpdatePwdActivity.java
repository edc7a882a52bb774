/*
 * Lets the user change their password. onViewClicked checks the old, new and confirmation fields
 * in that order and stops at the first failure with a toast. updatePwd then sends the user id, old
 * password and new password through XUtil.Get. Only when the server returns
 * ConstantValues.REQUEST_SUCCESS is the new password written to SharedpreferncesUtil under
 * "loginPwd" and a success popup shown. Otherwise the server's message appears.
 */
package com.belmenix.yibao.mme.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.utils.SharedpreferncesUtil;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;

import java.util.Map;

public class UpdatePwdActivity extends BaseSwipeActivity {
    @BindView(R.id.etOldPwd)
    EditText etOldPwd;
    @BindView(R.id.etNewPwd)
    EditText etNewPwd;
    @BindView(R.id.etConPwd)
    EditText etConPwd;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        ButterKnife.bind(this);
        initTitle("修改密码");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @OnClick(R.id.tvConfirm)
    public void onViewClicked() {
        String oldPwd = etOldPwd.getText().toString();
        if (oldPwd == null || oldPwd.isEmpty()) {
            showToast("请输入原密码");
            return;
        }
        // Lengths from 6 to 20 inclusive are accepted. For example, 5 characters are rejected,
        // while 6 and 20 pass.
        if (oldPwd.length() < 6 || oldPwd.length() > 20) {
            showToast("密码长度为6-20");
            return;
        }
        String newPwd = etNewPwd.getText().toString();
        if (newPwd == null || newPwd.isEmpty()) {
            showToast("请输入新密码");
            return;
        }if (newPwd.length() < 6 || newPwd.length() > 20) {
            showToast("密码长度为6-20");
            return;
        }
        String conPwd = etConPwd.getText().toString();
        if (conPwd == null || conPwd.isEmpty()) {
            showToast("请输入确认密码");
            return;
        }
        // The confirmation gets no separate length check. Being equal to newPwd, which already
        // passed, it is within range.
        if (!newPwd.equals(conPwd)) {
            showToast("两次输入的密码不相同");
            return;
        }
        // conPwd equals newPwd at this point, so either could be passed.
        updatePwd(oldPwd, conPwd);
    }

    /**
     * The parameters are final because the anonymous callback uses newpass when it saves the
     * password.
     */
    private void updatePwd(final String oldpass, final String newpass) {
        if (MyApp.userData == null) return;
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        params.put("oldpass", oldpass);
        params.put("newpass", newpass);
        XUtil.Get("http://server.example/index.php/Api/Password/modify.html", params, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求修改密码返回:", result);
                SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                if (simpleBean == null || simpleBean.getStatus() == null) {
                    notifyPopup(simpleBean.getMessage(), false, false);
                } else {
                    if (ConstantValues.REQUEST_SUCCESS.equals(simpleBean.getStatus())) {
                        // The stored login password changes only after the server accepts the
                        // change. A failure or error leaves the saved value as it was.
                        SharedpreferncesUtil.saveData(UpdatePwdActivity.this, "loginPwd", newpass);
                        notifyPopup("修改成功", false, true);
                    } else {
                        notifyPopup(simpleBean.getMessage(), false, false);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求修改密码返回:", "失败");
                showToastFailure();
            }
        });
    }
}
