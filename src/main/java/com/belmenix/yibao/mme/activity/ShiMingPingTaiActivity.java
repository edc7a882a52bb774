/*
 * Screen for platform real-name verification: the user enters a real name, ID number, bank card
 * number and the phone number registered with the bank, requests an SMS code, and submits. On
 * start, initView asks the server for stored identity data and pre-fills the name, ID and card
 * fields. getCode sends the phone number, stores the code carried in the response in yanzhengma,
 * and starts a 60-second countdown on tvGetCode that a Handler drives. onViewClicked refuses to
 * submit until that code exists and matches the typed one; shiMingRenZheng then sends the four
 * values with the user id. Every request shows a progress dialog, and both callbacks dismiss it.
 */
package com.belmenix.yibao.mme.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.belmenix.yibao.mlogin.bean.GetCodeBean;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.mme.bean.ShenFenRenZhengBean;
import com.belmenix.yibao.utils.CharCheckUtil;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;

import java.util.Map;

public class ShiMingPingTaiActivity extends BaseSwipeActivity {
    /**
     * Code as returned by the sms request. It is null until a getCode response carries one, and it
     * keeps its value across resends until a new code replaces it.
     */
    private String yanzhengma;

    /**
     * Handles both buttons. Confirm checks the fields in order and stops at the first failure with
     * a toast, so the user sees one message per tap.
     */
    @OnClick({R.id.tvConfirm, R.id.tvGetCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvConfirm:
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
                String bankCard = etBanksNumber.getText().toString();
                if (bankCard == null || bankCard.isEmpty()) {
                    showToast("请输入银行卡号码");
                    return;
                }
                String bankPhone = etBankPhone.getText().toString();
                if (bankPhone == null || bankPhone.isEmpty()) {
                    showToast("请输入银行预留手机号");
                    return;
                }
                // Checked before the typed code, so a user who never requested a code is told to
                // request one rather than that the code is wrong.
                if (yanzhengma == null || yanzhengma.isEmpty()) {
                    showToast("请先获取验证码");
                    return;
                }
                String code = etCode.getText().toString();
                if (code == null || code.isEmpty()) {
                    showToast("请输入验证码");
                    return;
                }
                // Exact, case-sensitive string comparison; for example, a typed ' 1234' with a
                // leading space fails against '1234'.
                if (!yanzhengma.equals(code)) {
                    showToast("验证码错误");
                    return;
                }
                shiMingRenZheng(realName,idCard,bankCard,bankPhone);
                break;
            case R.id.tvGetCode:
                getCode();
                break;
        }
    }

    /**
     * 提交实名认证
     */
    private void shiMingRenZheng(String realName,String idCard,String bankCard,String bankPhone) {
        // Without a logged-in user there is no id to send, so the method returns silently and
        // shows no dialog.
        if (MyApp.userData == null)
            return;
        showProgressDialog();
        // The keys are the request parameter names sent to the server; renaming one changes the
        // request.
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        map.put("realname", realName);
        map.put("idcard", idCard);
        map.put("bank_card", bankCard);
        map.put("phone", bankPhone);
        XUtil.Get("http://sys.backend.example/index.php/Api/Realname/plat_realname.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求实名认证返回:", result);
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                // Success is decided by comparing status with ConstantValues.REQUEST_SUCCESS. Any
                // other status, or a missing one, falls back to showing the server's message, and
                // nothing is shown if the message is absent too.
                if (bean != null && bean.getStatus() != null) {
                    if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                        notifyPopup("认证已提交", false, true);
                    } else {
                        SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                        if (simpleBean != null && simpleBean.getMessage() != null) {
                            notifyPopup(simpleBean.getMessage(),false,false);
                        }
                    }
                } else {
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean != null && simpleBean.getMessage() != null) {
                        notifyPopup(simpleBean.getMessage(),false,false);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                // Logs the error and shows a generic failure toast. The entered fields are left
                // untouched, so the user can tap confirm again.
                showLog("请求实名认证返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }

    /**
     * 检查用户身份认证信息
     */
    private void checkShenFen() {
        if (MyApp.userData == null)
            return;
        showProgressDialog();
        Map<String, String> map = new ArrayMap<>();
        // Only the user id is sent; the server's reply decides what can be pre-filled.
        map.put("userid", MyApp.userData.getId());
        XUtil.Get("http://sys.backend.example/index.php/Api/Realname/member_image.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求用户身份认证情况返回:", result);
                ShenFenRenZhengBean bean = JSONObject.parseObject(result, ShenFenRenZhengBean.class);
                if (bean != null && bean.getStatus() != null) {
                    if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                        // A successful response without an image object leaves the fields empty
                        // for manual entry.
                        if (bean.getImage() == null) {
                            return;
                        }
                        // Only these three fields are pre-filled; the bank phone and the code are
                        // left for the user.
                        etRealName.setText(bean.getImage().getRealname());
                        etIDCard.setText(bean.getImage().getIdcard());
                        etBanksNumber.setText(bean.getImage().getBank_num());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                // Errors are only logged here, with no toast, so a failed lookup just leaves the
                // form empty.
                showLog("请求用户身份认证情况返回:", "失败");
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // The code goes to the number typed in the bank-phone field, so that field must be filled
        // before a code is requested.
        String phone = etBankPhone.getText().toString();
        if (phone == null || phone.isEmpty()) {
            showToast("请输入手机号");
            return;
        }
        // The format check is done by CharCheckUtil before any request is made, so a malformed
        // number sends nothing.
        if (!CharCheckUtil.isPhoneNum(phone)) {
            showToast("手机号格式不正确");
            return;
        }
        showProgressDialog();
        Map<String, String> map = new ArrayMap<>();
        map.put("phone", phone);
        XUtil.Get("http://sys.backend.example/index.php/Api/Realname/sms.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求获取验证码返回:", result);
                GetCodeBean bean = JSONObject.parseObject(result, GetCodeBean.class);
                // Unlike the submit flow, this guard tests info rather than status. A response
                // without info is treated as a failure, and its message is shown.
                if (bean != null && bean.getInfo() != null) {
                    if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                        // If info has no code, yanzhengma keeps its earlier value, while the
                        // success toast and the countdown still run.
                        if (bean.getInfo().getCode() != null) {
                            yanzhengma = bean.getInfo().getCode();
                        }
                        showToast("发送成功");
                        startCountBack();
                    } else {
                        SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                        if (simpleBean != null && simpleBean.getMessage() != null) {
                            showToastLong(simpleBean.getMessage());
                        }
                    }
                } else {
                    SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                    if (simpleBean != null && simpleBean.getMessage() != null) {
                        showToastLong(simpleBean.getMessage());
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
     * Drives the resend countdown with message 0. Each message decrements countSeconds, shows it
     * and posts itself again one second later; at zero it resets to 60 and re-enables the button.
     * Example: startCountBack shows 60s and sends the first message at once, which shows 59s; the
     * message that shows 0s comes about 59 seconds later, and the one a second after that restores
     * the button.
     */
    private Handler hanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (countSeconds > 0) {
                        countSeconds--;
                        tvGetCode.setText(countSeconds + "s");
                        hanlder.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        countSeconds = 60;
                        tvGetCode.setText("重新获取");
                        tvGetCode.setClickable(true);
                    }
                    break;
            }
        }
    };
    /**
     * Remaining seconds. It is reset to 60 only when a countdown finishes, so it reads 60 whenever
     * no countdown is running.
     */
    private int countSeconds = 60;

    private void startCountBack() {
        // Posting to the UI thread lets this be called from the network callback and still touch
        // views on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvGetCode.setText(countSeconds + "s");
                hanlder.sendEmptyMessage(0);
                // Disabling clicks blocks a second getCode, and with it a second chain of handler
                // messages, while the countdown runs.
                tvGetCode.setClickable(false);
            }
        });
    }

    /**
     * These fields are set by the generated view binding during ButterKnife.bind in onCreate; they
     * are null before that and after unbind.
     */
    @BindView(R.id.etRealName)
    EditText etRealName;
    @BindView(R.id.etIDCard)
    EditText etIDCard;
    @BindView(R.id.auto_ide_tv)
    TextView autoIdeTv;
    @BindView(R.id.etBanksNumber)
    EditText etBanksNumber;
    @BindView(R.id.idebankcard_ib)
    ImageButton idebankcardIb;
    @BindView(R.id.etBankPhone)
    EditText etBankPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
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
        // The content view must be set before binding, because binding looks up every field's id
        // in it.
        setContentView(R.layout.activity_shiming_pingtai);
        ButterKnife.bind(this);

        initTitle("实名认证");

        // Called explicitly after binding, since checkShenFen's callback writes into the bound
        // edit texts.
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        // With no user the form simply starts empty, and no lookup is made.
        if (MyApp.userData == null)
            return;
        checkShenFen();
    }
}
