/*
 * Login screen that chains two requests. login posts phone and password and, on success with a
 * non-empty user id, passes that id to getUserData. A successful getUserData fills MyApp.userData,
 * saves the credentials to shared preferences and closes the screen. One progress dialog spans
 * both requests: it is shown in login and dismissed on each login failure or when the second
 * request answers. A phone number returned from registration prefills the phone field, and every
 * finish sets result code 22.
 */
package com.belmenix.yibao.mlogin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseActivity;
import com.belmenix.yibao.mlogin.bean.LoginDataBean;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.mlogin.bean.UserDateBean;
import com.belmenix.yibao.utils.SharedpreferncesUtil;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;

import java.util.Map;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.tvRegister)
    TextView tvRegister;
    @BindView(R.id.tvForgetPwd)
    TextView tvForgetPwd;

    private boolean isLoginSucess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initTitle("登录");
        initView();
    }

    @Override
    protected void initView() {
    }

    /**
     * Login requires a non-empty phone and a password of at least six characters; the other two
     * views only open other screens.
     */
    @OnClick({R.id.tvForgetPwd, R.id.tvLogin, R.id.tvRegister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvForgetPwd:
                jumpToPage(ForgetPwdActivity.class);
                break;
            case R.id.tvLogin:
                String phone = etPhone.getText().toString();
                if (phone == null || phone.isEmpty()) {
                    showToast("请输入手机号");
                    return;
                }
                String pwd = etPwd.getText().toString();
                if (pwd == null || pwd.isEmpty()) {
                    showToast("请输入登录密码");
                    return;
                }
                if (pwd.length() < 6) {
                    showToast("登录密码最低6位");
                    return;
                }
                login(phone, pwd);//登录
                break;
            case R.id.tvRegister:
                jumpToPage(RegisterActivity.class, true, 1);
                break;
            default:
                break;
        }
    }

    //登录
    private void login(final String phone, final String pwd) {
        // Shown here and, on the success path, left open until getUserData's callback dismisses
        // it.
        showProgressDialog();
        Map<String, Object> params = new ArrayMap<>();
        params.put("phone", phone);
        params.put("pass", pwd);
        String url = "http://api.example/index.php/Api/Login/dologin.html";
        XUtil.Post(url, params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求用户登录返回:", result);
                final LoginDataBean data = JSONObject.parseObject(result, LoginDataBean.class);
                if (data != null && data.getStatus() != null) {
                    if (ConstantValues.REQUEST_SUCCESS.equals(data.getStatus())) {
                        // A success status without a usable id counts as failure and ends with the
                        // generic toast.
                        if (data.getInfo() != null && data.getInfo().getId() != null && !data.getInfo().getId().isEmpty()) {
                            getUserData(phone, pwd, data.getInfo().getId());//获取用户数据
                        } else {
                            dismissProgressDialog();
                            showToastFailure();
                        }
                    } else {
                        // Any other status shows the server's message, parsed again as SimpleBean.
                        dismissProgressDialog();
                        SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                        if (simpleBean != null && simpleBean.getMessage() != null) {
                            notifyPopup(simpleBean.getMessage(), false, false);
                        }
                    }
                } else {
                    dismissProgressDialog();
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean != null && simpleBean.getMessage() != null) {
                        notifyPopup(simpleBean.getMessage(), false, false);
                    }
                }
            }

            // A network failure ends the flow without calling getUserData.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求用户登录返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }

    //获得用户数据
    private void getUserData(final String phone, final String pwd, final String uid) {
        Map<String, Object> param = new ArrayMap<>();
        param.put("userid", uid);
        String url = "http://api.example/index.php/Api/Account/info.html";
        XUtil.Post(url, param, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The dialog opened in login is dismissed here first, whatever the response.
                dismissProgressDialog();
                showLog("请求用户资料返回:", result);
                final UserDateBean data = JSONObject.parseObject(result, UserDateBean.class);
                if (data != null && data.getStatus() != null) {
                    if (ConstantValues.REQUEST_SUCCESS.equals(data.getStatus())) {
                        // The user object comes from the response's money field and takes its id
                        // from the login response.
                        MyApp.userData = data.getMoney();
                        MyApp.userData.setId(uid);
                        // Credentials are saved under the keys loginPhone and loginPwd only after
                        // both requests succeed.
                        SharedpreferncesUtil.saveData(LoginActivity.this, "loginPhone", phone);
                        SharedpreferncesUtil.saveData(LoginActivity.this, "loginPwd", pwd);
                        isLoginSucess = true;

                        showToast("登录成功！");
                        finish();
                    } else {
                        SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                        if (simpleBean != null && simpleBean.getMessage() != null) {
                            notifyPopup(simpleBean.getMessage(), false, false);
                        }
                    }
                } else {
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean != null && simpleBean.getMessage() != null) {
                        notifyPopup(simpleBean.getMessage(), false, false);
                    }
                }
            }

            // A failure here leaves login incomplete: nothing is stored and the screen stays open.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求用户资料返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }

    /**
     * Result code 22 is set on every exit, success or not, and must come before super.finish for
     * the caller to receive it; the transition is applied after.
     */
    @Override
    public void finish() {
        setResult(22);
        super.finish();
        overridePendingTransition(R.anim.activity_bottom_to_top, R.anim.activity_top_to_bottom);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 1 is handled; a missing or empty phone extra leaves
        // the field unchanged.
        if (requestCode == 1 && resultCode == 1) {
            if (data == null) return;
            String phone = data.getStringExtra("phone");
            if (phone != null && !phone.isEmpty()) {
                etPhone.setText(phone);
            }
        }
    }

}
