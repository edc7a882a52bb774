/*
 * Extends the quick-collection screen with a second layout that adds a credit card, a debit card
 * with its bank, two reserved phones and an SMS code. The parent's onCreate calls this class's
 * bindLayout, then initView, which runs the parent's channel and real-name requests and then wires
 * the get-code button. getCode sends an SMS to the debit-card phone and, on success, starts a
 * countdown through the handler. onConfirm runs the parent's amount checks, then checks each card
 * field, and bindCard submits them all; on success it hands the amount to the parent's
 * toCreditList.
 */
package com.belmenix.yibao.quickshoukuan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.common.BankPicker;
import com.belmenix.yibao.common.AutoIdeCodeActivity;
import com.belmenix.yibao.mlogin.bean.GetCodeBean;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.utils.CharCheckUtil;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;

import java.util.Map;

/**
 * 快捷收款（第二通道）：同QuickShouKuanActivity的金额与持卡人，另需绑定信用卡与储蓄卡（短信验证），
 * 绑定成功后选择收款信用卡
 */
public class QuickShouKuan2Activity extends QuickShouKuanActivity {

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
    @BindView(R.id.etBanksNumber)
    EditText etBanksNumber;
    @BindView(R.id.idebankcard_ib)
    ImageButton idebankcardIb;
    @BindView(R.id.etPhone_credit)
    EditText etPhoneCredit;
    @BindView(R.id.etBanksNumberCX)
    EditText etBanksNumberCX;
    @BindView(R.id.idebankcardCX_ib)
    ImageButton idebankcardCXIb;
    @BindView(R.id.tvBankName)
    TextView tvBankName;
    @BindView(R.id.llBankName)
    LinearLayout llBankName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;

    /**
     * Countdown state shared by the handler and reset to 60 when a countdown ends, so the next SMS
     * starts from 60 again.
     */
    private int countSeconds = 60;

    /**
     * Each message 0 lowers the counter by one, shows it, and posts the next tick one second
     * later. Trace: from 60 it shows 59s, 58s and so on down to 0s; the next tick finds 0, resets
     * to 60, shows the retry text and makes the button clickable again.
     */
    private Handler hanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (countSeconds > 0) {
                    --countSeconds;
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

    /**
     * Replaces the parent's bindLayout without calling it, so the parent's findViewById lookups
     * and its tvConfirm listener are not set up here.
     */
    @Override
    protected void bindLayout() {
        // etMoney、tvLimit、tvMyfee、tvRealName、tvIDCrad、tvConfirm 为父类字段，由_ViewBinding一并绑定
        setContentView(R.layout.activity_quick_shoukuan2);
        // Must run after setContentView, or the bound views and the @OnClick handlers find
        // nothing.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // The parent's initView runs first, setting the title, fee watcher, channel request and
        // real-name request; the get-code listener is then added on top.
        super.initView();
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick so the countdown does not touch tvGetCode after the screen is
        // gone.
        hanlder.removeMessages(0);
        super.onDestroy();
    }

    /**
     * tvConfirm is in this list because the overridden bindLayout skips the parent's listener;
     * without it the confirm button would do nothing.
     */
    @OnClick({R.id.idebankcard_ib, R.id.idebankcardCX_ib, R.id.llBankName, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.idebankcard_ib:
                toIdeCode("识别信用卡");
                break;
            case R.id.idebankcardCX_ib:
                toIdeCode("识别储蓄卡");
                break;
            case R.id.llBankName:
                BankPicker.show(this, tvBankName);
                break;
            case R.id.tvConfirm:
                onConfirm();
                break;
        }
    }

    /**
     * 拍照识别卡号
     */
    private void toIdeCode(String ideName) {
        // Started with startActivity, not for a result, so nothing here reads a recognized number
        // back into the fields.
        Intent intent = new Intent(this, AutoIdeCodeActivity.class);
        intent.putExtra("IDENAME", ideName);
        startActivity(intent);
    }

    @Override
    protected void onConfirm() {
        // The real-name, channel and amount-range checks come first; a null return means a toast
        // was already shown.
        String money = checkMoney();
        if (money == null) {
            return;
        }
        // The fields are checked in screen order, and the first empty or badly formatted one shows
        // its own toast and stops the submit.
        String creditNum = etBanksNumber.getText().toString();
        if (creditNum.isEmpty()) {
            showToast("请输入信用卡号");
            return;
        }
        String creditPhone = etPhoneCredit.getText().toString();
        if (!CharCheckUtil.isPhoneNum(creditPhone)) {
            showToast("信用卡预留手机号格式不正确");
            return;
        }
        String debitNum = etBanksNumberCX.getText().toString();
        if (debitNum.isEmpty()) {
            showToast("请输入储蓄卡号");
            return;
        }
        String bankName = tvBankName.getText().toString();
        if (bankName.isEmpty()) {
            showToast("请选择开户银行");
            return;
        }
        // etPhone is the debit card's reserved phone, and it is also the number getCode sends the
        // SMS to.
        String phone = etPhone.getText().toString();
        if (!CharCheckUtil.isPhoneNum(phone)) {
            showToast("储蓄卡预留手机号格式不正确");
            return;
        }
        String code = etCode.getText().toString();
        if (code.isEmpty()) {
            showToast("请输入验证码");
            return;
        }
        bindCard(money, creditNum, creditPhone, debitNum, bankName, phone, code);
    }

    /**
     * 绑定收款信用卡与储蓄卡，成功后选择收款信用卡
     */
    private void bindCard(final String money, String creditNum, String creditPhone, String debitNum, String bankName, String phone, String code) {
        // With no logged-in user it returns silently, before any progress dialog is shown.
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        params.put("credit_num", creditNum);
        params.put("credit_phone", creditPhone);
        params.put("debit_num", debitNum);
        params.put("bank_name", bankName);
        params.put("phone", phone);
        params.put("code", code);
        // money is final so the success callback can pass the already-checked amount on to the
        // credit-card list.
        XUtil.Get("http://pay-backend.example/index.php/Api/Pay/bind_card.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求绑定收款卡返回:", result);
                // A response that does not parse leaves the screen as it is, with the dialog
                // already dismissed.
                SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                if (simpleBean == null) {
                    return;
                }
                if (ConstantValues.REQUEST_SUCCESS.equals(simpleBean.getStatus())) {
                    // Binding succeeded, so the flow continues to choosing the collecting credit
                    // card with the same amount.
                    toCreditList(money);
                } else {
                    notifyPopup(simpleBean.getMessage(), false, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求绑定收款卡返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }

    //获取验证码
    private void getCode() {
        // Checking empty first gives its own prompt before the format check runs.
        String phone = etPhone.getText().toString();
        if (phone.isEmpty()) {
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
        XUtil.Get("http://api.example/index.php/Api/Realname/sms.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求获取验证码返回:", result);
                GetCodeBean getCodeBean = JSONObject.parseObject(result, GetCodeBean.class);
                // The countdown starts only after the server confirms the send; the button is
                // disabled first so it cannot be tapped again mid-countdown.
                if (getCodeBean != null && ConstantValues.REQUEST_SUCCESS.equals(getCodeBean.getStatus())) {
                    showToast("发送成功");
                    tvGetCode.setClickable(false);
                    hanlder.sendEmptyMessage(0);
                } else {
                    // On failure the same text is parsed again as SimpleBean just to read its
                    // message; with no message, nothing is shown.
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
}
