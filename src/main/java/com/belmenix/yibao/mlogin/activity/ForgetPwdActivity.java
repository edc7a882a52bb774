/*
 * Password-reset screen with two steps that must run in order. Getting a code checks the phone
 * number, requests an SMS code, keeps the code the server returns in yanzhengma and starts a
 * 60-second countdown on the get-code button. Confirming checks the phone, compares the typed code
 * with the kept one, checks the new password and its confirmation, then posts phone and password.
 * The countdown runs as self-rescheduling Handler messages that share countSeconds. Its end
 * re-enables the button and clears the kept code, so confirm then asks for a new one.
 */
package com.belmenix.yibao.mlogin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class ForgetPwdActivity extends BaseSwipeActivity {

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.etNewPwd)
    EditText etNewPwd;
    @BindView(R.id.etConPwd)
    EditText etConPwd;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    /**
     * Code from the last successful SMS request; it is null until then and cleared when the
     * countdown ends, and either state blocks confirm.
     */
    private String yanzhengma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        initTitle("忘记密码");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * Both bound views route here; confirm checks its inputs in a fixed order and stops at the
     * first failure with a toast.
     */
    @OnClick({R.id.tvGetCode, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvGetCode:
                getCode();
                break;
            case R.id.tvConfirm:
                String phone = etPhone.getText().toString();
                if (phone == null || phone.isEmpty()) {
                    showToast("请输入手机号");
                    return;
                }
                if (!CharCheckUtil.isPhoneNum(phone)) {
                    showToast("手机号格式不正确");
                    return;
                }
                // Checked before the typed code, so a user who types a code without having
                // requested one is told to request it.
                if (yanzhengma == null || yanzhengma.isEmpty()) {
                    showToast("请获取验证码");
                    return;
                }
                String code = etCode.getText().toString();
                if (code == null || code.isEmpty()) {
                    showToast("请输入验证码");
                    return;
                }
                // The code is verified only here on the device; the reset request sends just the
                // phone and the new password.
                if (!yanzhengma.equals(code)) {
                    showToast("验证码不正确");
                    return;
                }
                String pwd = etNewPwd.getText().toString();
                if (pwd == null || pwd.isEmpty()) {
                    showToast("请输入新密码");
                    return;
                }
                // A five-character password stops here; six or more continue.
                if (pwd.length() < 6) {
                    showToast("密码至少6位");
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
                updateLoingPwd(phone, pwd);//修改密码
                break;
            default:
                break;
        }
    }

    /**
     * Posts phone and new password under the keys phone and pass; the progress dialog shown here
     * is dismissed in both callbacks before any message appears.
     */
    private void updateLoingPwd(String phone,String pwd) {
        showProgressDialog();
        Map<String, Object> params = new ArrayMap<>();
        params.put("phone", phone);
        params.put("pass", pwd);
        String url = "http://api.example/index.php/Api/Password/back.html";
        XUtil.Post(url, params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("修改登录密码返回:", result);
                final SimpleBean data = JSONObject.parseObject(result, SimpleBean.class);
                if (data != null && data.getStatus() != null) {
                    // A status equal to REQUEST_SUCCESS shows the success popup; any other status
                    // shows the server's message.
                    if (ConstantValues.REQUEST_SUCCESS.equals(data.getStatus())) {
                        notifyPopup("修改成功", false, true);
                    } else {
                        notifyPopup(data.getMessage(), false, false);
                    }
                } else {
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean != null && simpleBean.getMessage() != null) {
                        notifyPopup(data.getMessage(), false, false);
                    }
                }

            }

            // A failed request only dismisses the dialog, logs and shows the generic failure
            // toast; the kept code stays as it was.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("修改登录密码返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }

    /**
     * Repeats confirm's phone checks, so a code is requested only for a well-formed number.
     */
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
        String url = "http://api.example/index.php/Api/Password/sms.html";
        XUtil.Get(url, params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求获取验证码返回:", result);
                final GetCodeBean data = JSONObject.parseObject(result, GetCodeBean.class);
                // A response without info falls to the message popup even if its status is
                // success, so no code is kept and no countdown starts.
                if (data != null && data.getInfo() != null) {
                    if (ConstantValues.REQUEST_SUCCESS.equals(data.getStatus())) {
                        // A success without a code still starts the countdown but leaves any
                        // earlier kept code in place.
                        if (data.getInfo().getCode() != null) {
                            yanzhengma = data.getInfo().getCode();
                        }
                        showToast("发送成功");
                        startCountBack();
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
     * Seconds left on the button. startCountBack shows it, and the handler decrements it and
     * resets it to 60 at the end.
     */
    private int countSeconds = 60;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, the
     * main thread, so its messages may update views.
     */
    private Handler hanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The first message is sent without delay, so the button shows 59s at once and 0s
            // after 59 more ticks. One second later the button is re-enabled, about 60 seconds in
            // all.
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
     * Posts to the UI thread because it touches the button. Making the button unclickable stops a
     * second request from starting a second message chain, which would double the tick rate.
     */
    private void startCountBack() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvGetCode.setText(countSeconds + "s");
                hanlder.sendEmptyMessage(0);
                tvGetCode.setClickable(false);
            }
        });
    }

}
