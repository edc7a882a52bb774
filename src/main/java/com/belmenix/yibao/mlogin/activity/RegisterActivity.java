/*
 * Runs the sign-up screen. The get-code button validates the phone, requests a code, stores the
 * reply's code in yanzhengma and starts a 60-second countdown, driven by a Handler that re-posts
 * message 0 every second. The register button checks every field in order against that stored code
 * and then posts the form. When the countdown ends the stored code is emptied, so registering
 * after that needs a fresh code.
 */
package com.belmenix.yibao.mlogin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.mlogin.bean.GetCodeBean;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.utils.CharCheckUtil;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;

import java.util.Map;

/**
 * 注册
 * 成功后把手机号带回登录页面(resultCode 1, "phone")
 */
public class RegisterActivity extends BaseSwipeActivity implements View.OnClickListener {

    private EditText etPhone;
    private EditText etCode;
    private TextView tvGetCode;
    private EditText etPwd;
    private EditText etConPwd;
    private EditText etInvite;
    private TextView tvRegister;
    /**
     * Holds the code from the last get-code reply; it is null before any request and empty after
     * the countdown ends, and either case blocks registering.
     */
    private String yanzhengma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initTitle("注册");
        initView();
    }

    @Override
    protected void onDestroy() {
        // Dropping the queued message 0 stops the once-a-second loop, which would otherwise keep
        // re-posting itself and updating tvGetCode after the screen is gone.
        hanlder.removeMessages(0);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();
        etPhone = findViewById(R.id.etPhone);
        etCode = findViewById(R.id.etCode);
        tvGetCode = findViewById(R.id.tvGetCode);
        etPwd = findViewById(R.id.etPwd);
        etConPwd = findViewById(R.id.etConPwd);
        etInvite = findViewById(R.id.etInvite);
        tvRegister = findViewById(R.id.tvRegister);
        tvGetCode.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvGetCode:
                getCode();
                break;
            case R.id.tvRegister:
                // The checks run in a fixed order, and the first failure shows its toast and
                // stops, so each tap reports only one problem.
                String phone = etPhone.getText().toString();
                if (phone == null || phone.isEmpty()) {
                    showToast("请输入手机号");
                    return;
                }
                if (!CharCheckUtil.isPhoneNum(phone)) {
                    showToast("手机号格式不正确");
                    return;
                }
                if (yanzhengma == null || yanzhengma.isEmpty()) {
                    showToast("请获取验证码");
                    return;
                }
                String code = etCode.getText().toString();
                if (code == null || code.isEmpty()) {
                    showToast("请输入验证码");
                    return;
                }
                // The typed code must match the stored one exactly, with no trimming, so a
                // trailing space fails.
                if (!yanzhengma.equals(code)) {
                    showToast("验证码不正确");
                    return;
                }
                String pwd = etPwd.getText().toString();
                if (pwd == null || pwd.isEmpty()) {
                    showToast("请输入登录密码");
                    return;
                }
                // Only the length is checked: "12345" is rejected and "123456" passes, whatever
                // its characters.
                if (pwd.length() < 6) {
                    showToast("登录密码最低6位");
                    return;
                }
                String conPwd = etConPwd.getText().toString();
                if (conPwd == null || conPwd.isEmpty()) {
                    showToast("请输入确认密码");
                    return;
                }
                if (!pwd.equals(conPwd)) {
                    showToast("两次输入的密码不相同");
                    return;
                }
                String invite = etInvite.getText().toString();//邀请人手机号, 可不填
                register(phone, code, pwd, invite);//注册
                break;
            default:
                break;
        }
    }

    //注册
    private void register(final String phone, String code, String pwd, String invite) {
        showProgressDialog();
        Map<String, Object> params = new ArrayMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("pass", pwd);
        // invite is sent even when left blank, as an empty string.
        params.put("invite", invite);
        String url = "http://api.example/index.php/Api/Register/doregister.html";
        XUtil.Post(url, params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求用户注册返回:", result);
                final SimpleBean data = JSONObject.parseObject(result, SimpleBean.class);
                // A reply that cannot be parsed or has no status falls through to the generic
                // failure toast.
                if (data != null && data.getStatus() != null) {
                    if (ConstantValues.REQUEST_SUCCESS.equals(data.getStatus())) {
                        Intent intent = new Intent();
                        intent.putExtra("phone", phone);
                        // This is set before the popup, so the result is already in place whenever
                        // the activity finishes.
                        setResult(1, intent);
                        notifyPopup(data.getMessage() != null ? data.getMessage() : "注册成功", true, true);
                    } else {
                        // On any other status only the server's message is shown, and the result
                        // stays unset.
                        notifyPopup(data.getMessage(), false, false);
                    }
                } else {
                    showToastFailure();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The dialog is dismissed on both the success and the error path, so the one
                // opened before the request always closes.
                dismissProgressDialog();
                showLog("请求用户注册返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }

    private void getCode() {
        String phone = etPhone.getText().toString();
        if (phone == null || phone.isEmpty()) {
            showToast("请输入手机号");
            return;
        }
        if (!CharCheckUtil.isPhoneNum(phone)) {
            showToast("手机号格式不正确");
            return;
        }
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("phone", phone);
        String url = "http://api.example/index.php/Api/Register/sms.html";
        XUtil.Get(url, params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求获取验证码返回:", result);
                final GetCodeBean data = JSONObject.parseObject(result, GetCodeBean.class);
                // Success needs a matching status and an info object. A null code inside it keeps
                // any earlier code, but the countdown still starts.
                if (data != null && ConstantValues.REQUEST_SUCCESS.equals(data.getStatus()) && data.getInfo() != null) {
                    if (data.getInfo().getCode() != null) {
                        yanzhengma = data.getInfo().getCode();
                    }
                    showToast("发送成功");
                    startCountBack();
                } else {
                    // On failure the same text is read again as SimpleBean just for its message;
                    // if there is no message, nothing is shown.
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean != null && simpleBean.getMessage() != null) {
                        notifyPopup(simpleBean.getMessage(), false, false);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求获取验证码返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }

    /**
     * Seconds left on the get-code button; reset to 60 when the countdown ends.
     */
    private int countSeconds = 60;
    private Handler hanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Traced from startCountBack: the first message comes at once and shows 59s, and each
            // later one comes a second after the last, so 0s appears about 59 seconds in. The next
            // message sees 0, restores the button and empties the code about 60 seconds after
            // sending.
            if (msg.what == 0) {
                if (countSeconds > 0) {
                    countSeconds--;
                    tvGetCode.setText(countSeconds + "s");
                    hanlder.sendEmptyMessageDelayed(0, 1000);
                } else {
                    countSeconds = 60;
                    tvGetCode.setText("重新获取");
                    tvGetCode.setClickable(true);
                    yanzhengma = "";
                }
            }
        }
    };

    /**
     * The button is made unclickable here and becomes clickable again only in the handler's final
     * step, so no new code can be requested during the countdown.
     */
    private void startCountBack() {
        tvGetCode.setText(countSeconds + "s");
        hanlder.sendEmptyMessage(0);
        tvGetCode.setClickable(false);
    }

}
