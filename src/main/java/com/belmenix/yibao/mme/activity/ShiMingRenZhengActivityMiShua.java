/*
 * Runs an identity verification screen. initView fills the phone from MyApp.userData and the card
 * number and card phone from the launching intent, then getInfo fetches the user's stored name and
 * ID number to prefill and lock those fields. Tapping tvGetCode asks the server to send a code to
 * that phone; the code in the reply is kept in yanzhengma, and a one-second Handler countdown
 * disables the button until it runs out. Tapping tvConfirm checks that every field is filled and
 * that the typed code equals the stored one, and only then submits the four values. Every server
 * call is an asynchronous GET whose callback parses JSON with fastjson and reports the outcome by
 * toast or popup.
 */
package com.belmenix.yibao.mme.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.mhuakuan.bean.UserIDCardBean;
import com.belmenix.yibao.mlogin.bean.GetCodeBean;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.mme.bean.ShenFenRenZhengBean;
import com.belmenix.yibao.utils.CharCheckUtil;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;

import java.util.Map;

/**
 * Helpers such as initTitle, showToast, showLog, showProgressDialog and notifyPopup are not
 * defined here, so they come from the BaseSwipeActivity hierarchy.
 */
public class ShiMingRenZhengActivityMiShua extends BaseSwipeActivity {
    /**
     * These view fields are assigned by ShiMingRenZhengActivityMiShua_ViewBinding during
     * ButterKnife.bind and set back to null by its unbind, so they are only usable between those
     * two calls.
     */
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.etRealName)
    EditText etRealName;
    @BindView(R.id.etIDCard)
    EditText etIDCard;
    @BindView(R.id.etBankPhone)
    EditText etBankPhone;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.auto_ide_tv)
    TextView autoIdeTv;
    @BindView(R.id.etBanksNumber)
    EditText etBanksNumber;
    /**
     * Seconds left before the code button can be tapped again; the handler counts it down and
     * resets it to 60 when it reaches zero.
     */
    private int countSeconds = 60;//倒计时60秒
    /**
     * Holds the code from the last successful getCode reply; it stays null until then, and
     * onViewClicked refuses to submit while it is null or empty.
     */
    private String yanzhengma;//验证码
    private Handler hanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 0 drives the countdown; each tick reposts itself after 1000 ms, so the
            // loop needs a single starting message. Trace: startCountBack shows "60s" and sends
            // the first message, which shows "59s". At countSeconds 1 the tick shows "0s", and the
            // next tick resets to 60, shows "重新获取" and makes the button tappable again, about 60
            // seconds in total.
            if (msg.what == 0) {
                if (countSeconds > 0) {
                    --countSeconds;
                    //更新界面
                    tvGetCode.setText(countSeconds + "s");
                    hanlder.sendEmptyMessageDelayed(0, 1000);
                } else {
                    countSeconds = 60;
                    tvGetCode.setText("重新获取");
                    tvGetCode.setClickable(true);
                }
            }
        }
    };
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.tvRight)
    TextView tvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binding looks its required
        // views up in the window's decor view and fails if they are absent.
        setContentView(R.layout.activity_shiming_renzheng_mishua);
        ButterKnife.bind(this);
        //初始化标题栏
        initTitle("实名认证");
        //初始化界面
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        // With no user data the method returns at once, so the phone, card fields and prefilled
        // identity all stay empty.
        if (MyApp.userData == null) {
            return;
        }
        if (MyApp.userData.getPhone() != null) {
            tvPhone.setText(MyApp.userData.getPhone());
        }
        // getInfo answers asynchronously, so the name and ID fields are filled some time after the
        // screen appears.
        getInfo();
        etBanksNumber.setText(getIntent().getStringExtra("bankNum"));
        // With TYPE_NULL the soft keyboard no longer edits the field, so the card number passed in
        // by the launching screen is kept as given; the same holds for the card phone below.
        etBanksNumber.setInputType(InputType.TYPE_NULL);
        etBankPhone.setText(getIntent().getStringExtra("bankPhone"));
        etBankPhone.setInputType(InputType.TYPE_NULL);
    }

    /**
     * The binding class routes taps on tvGetCode, tvConfirm and auto_ide_tv here.
     */
    @OnClick({R.id.tvGetCode, R.id.tvConfirm, R.id.auto_ide_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvGetCode:
                //获取验证码
                getCode();
                break;
            case R.id.tvConfirm:
                //实名认证
                String realName = etRealName.getText().toString();
                if (realName == null || realName.isEmpty()) {
                    showToast("请输入真实姓名");
                    return;
                }
                String idCard = etIDCard.getText().toString();
                if (idCard == null || idCard.isEmpty()) {
                    showToast("请输入身份证号");
                    return;
                }
                String bankNum = etBanksNumber.getText().toString();
                if (bankNum == null || bankNum.isEmpty()) {
                    showToast("请输入信用卡号");
                    return;
                }
                String bankPhone = etBankPhone.getText().toString();
                if (bankPhone == null || bankPhone.isEmpty()) {
                    showToast("请输入信用卡预留手机号");
                    return;
                }
                if (yanzhengma == null || yanzhengma.isEmpty()) {
                    showToast("请先获取验证码");
                    return;
                }
                String code = etCode.getText().toString();
                if (code == null || code.isEmpty()) {
                    showToast("请输入验证码");
                    return;
                }
                // An exact string comparison, so a typed " 1234" with a leading space does not
                // match a stored "1234".
                if (!yanzhengma.equals(code)) {
                    showToast("验证码错误");
                    return;
                }
                shiMingRenZheng(realName, idCard, bankNum, bankPhone);
                break;
            default:
                break;
        }
    }

    /**
     * 请求实名认证
     */
    private void shiMingRenZheng(String realName, String idCard, String bankNum, String bankPhone) {
        // Returns before the progress dialog is shown, so no dialog is left open when there is no
        // user.
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        // 准备参数
        Map<String, String> params = new ArrayMap<>();
        // The server receives the user id plus the four checked values under these keys; the card
        // phone is sent as phone.
        params.put("userid", MyApp.userData.getId());
        params.put("realname", realName);
        params.put("idcard", idCard);
        params.put("bank_num", bankNum);
        params.put("phone", bankPhone);
        XUtil.Get("http://server.example/index.php/Api/Realname/nms_submit.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求实名认证返回:", result);
                // A reply with no status shows its message if it has one, and otherwise is dropped
                // without any feedback.
                SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                if (simpleBean == null || simpleBean.getStatus() == null) {
                    if (simpleBean == null || simpleBean.getMessage() == null) {
                        return;
                    }
                    notifyPopup(simpleBean.getMessage(), false, false);
                    return;
                }
                // Only a status equal to REQUEST_SUCCESS counts as submitted; any other status
                // shows the server's message, or nothing when the message is null.
                if (ConstantValues.REQUEST_SUCCESS.equals(simpleBean.getStatus())) {
                    notifyPopup("认证已提交", false, true);
                } else {
                    if (simpleBean.getMessage() == null) {
                        return;
                    }
                    notifyPopup(simpleBean.getMessage(), false, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Both callbacks dismiss the progress dialog, so it closes whether the request
                // succeeds or fails.
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求实名认证返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }

    /**
     * 请求获取验证码
     */
    private void getCode() {
        // 1.参数的预处理
        String phone = tvPhone.getText().toString();
        if (phone == null || phone.isEmpty()) {
            showToast("请输入手机号");
            return;
        }

        if (!CharCheckUtil.isPhoneNum(phone)) {
            showToast("手机号格式不正确");
            return;
        }

        // 2.发送请求
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("phone", phone);
        XUtil.Get("http://server.example/index.php/Api/Realname/sms.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求获取验证码返回:", result);
                // The reply is parsed twice when needed: first as GetCodeBean, then, if it has no
                // info block, again as SimpleBean, just to show the server's message.
                GetCodeBean getCodeBean = JSONObject.parseObject(result, GetCodeBean.class);
                if (getCodeBean == null || getCodeBean.getInfo() == null) {
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean == null || simpleBean.getMessage() == null) {
                        return;
                    }
                    showToastLong(simpleBean.getMessage());
                    return;
                }

                // On success the stored code is replaced only when the reply carries one; if it is
                // null, yanzhengma keeps its earlier value, or stays null, in which case
                // confirming asks for a code first.
                if (ConstantValues.REQUEST_SUCCESS.equals(getCodeBean.getStatus())) {
                    if (getCodeBean.getInfo().getCode() != null) {
                        yanzhengma = getCodeBean.getInfo().getCode();// 获取到验证码
                    }
                    showToast("发送成功");
                    // The countdown starts only after a successful send, so a failed request
                    // leaves the button tappable.
                    startCountBack();
                } else {
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean == null || simpleBean.getMessage() == null) {
                        return;
                    }
                    showToastLong(simpleBean.getMessage());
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

    // 更新界面
    private void startCountBack() {
        // Posts to the UI thread before touching the view; sending message 0 starts the handler
        // loop, and making the button unclickable keeps a second request from starting during the
        // countdown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvGetCode.setText(countSeconds + "s");
                //发消息
                hanlder.sendEmptyMessage(0);
                //倒计时开启-设置不可点击
                tvGetCode.setClickable(false);
            }
        });
    }

    /**
     * 用户身份认证情况
     */
    private void checkShenFen() {
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        // 准备参数
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        XUtil.Get("http://server.example/index.php/Api/Realname/member_image.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求用户身份认证情况返回:", result);
                ShenFenRenZhengBean shenFenRenZhengBean = JSONObject.parseObject(result, ShenFenRenZhengBean.class);
                if (shenFenRenZhengBean == null || shenFenRenZhengBean.getStatus() == null) {
                    return;
                }

                if (ConstantValues.REQUEST_SUCCESS.equals(shenFenRenZhengBean.getStatus())) {
                    if (shenFenRenZhengBean.getImage() == null) {
                        return;
                    }
                    // 获取身份证号
                    etRealName.setText(shenFenRenZhengBean.getImage().getRealname());
                    etIDCard.setText(shenFenRenZhengBean.getImage().getIdcard());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求用户身份认证情况返回:", "失败");
            }
        });
    }

    /**
     * Fetches the identity already stored for the user. This request shows no progress dialog of
     * its own.
     */
    private void getInfo() {
        if (MyApp.userData == null) {
            return;
        }
        // 准备参数
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        XUtil.Get("http://server.example/index.php/Api/CreditCard/member.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求个人信息返回:", result);
                UserIDCardBean userIDCardBean = JSONObject.parseObject(result, UserIDCardBean.class);
                // A reply that is missing or has no info block leaves the name and ID fields empty
                // and editable.
                if (userIDCardBean == null || userIDCardBean.getInfo() == null) {
                    return;
                }
                if (ConstantValues.REQUEST_SUCCESS.equals(userIDCardBean.getStatus())) {
                    // Each value is filled and locked on its own, so a reply with a name but no ID
                    // number locks only the name field.
                    if (userIDCardBean.getInfo().getRealname() != null) {
                        etRealName.setText(userIDCardBean.getInfo().getRealname());
                        etRealName.setInputType(InputType.TYPE_NULL);
                    }
                    if (userIDCardBean.getInfo().getIdcard() != null) {
                        etIDCard.setText(userIDCardBean.getInfo().getIdcard());
                        etIDCard.setInputType(InputType.TYPE_NULL);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                // On failure the fields stay editable, so the user can still type the name and ID
                // number by hand.
                showLog("请求个人信息返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }
}
