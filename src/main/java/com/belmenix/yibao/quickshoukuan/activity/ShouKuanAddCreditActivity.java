/*
 * Form screen for adding a collection card: card number, bank picked through BankPicker, and
 * reserved phone. The form is submitted with the user id. cardName and commitUrl are the only
 * parts a subclass changes, and initView and commit both call them, so one override changes the
 * title, hint, toasts, logs and endpoint together. On a success status a popup reports it;
 * otherwise the server's message is shown.
 */
package com.belmenix.yibao.quickshoukuan.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.common.BankPicker;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.utils.CharCheckUtil;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;

import java.util.Map;

/**
 * 添加收款信用卡（卡号、银行、预留手机），成功后返回列表，列表在onResume刷新
 */
public class ShouKuanAddCreditActivity extends BaseSwipeActivity {

    private EditText etBanksNumber;
    private TextView tvBankName;
    private EditText etPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoukuan_add_card);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        // Calls cardName during setup, so the subclass value is already in effect for the title
        // and the hint.
        initTitle("添加收款" + cardName());
        etBanksNumber = findViewById(R.id.etBanksNumber);
        tvBankName = findViewById(R.id.tvBankName);
        etPhone = findViewById(R.id.etPhone);
        etBanksNumber.setHint("请输入" + cardName() + "号");
        findViewById(R.id.llBankName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankPicker.show(ShouKuanAddCreditActivity.this, tvBankName);
            }
        });
        findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    /**
     * Overridden by the debit-card subclass; everything text-related on the screen comes from
     * here.
     */
    protected String cardName() {
        return "信用卡";
    }

    /**
     * The subclass overrides this, so submissions go to that endpoint instead.
     */
    protected String commitUrl() {
        return "http://sys.payapp.example/index.php/Api/Account/add_credit.html";
    }

    private void commit() {
        // The checks run in screen order and stop at the first failure: number present, bank
        // chosen, phone valid.
        String bankNum = etBanksNumber.getText().toString();
        if (bankNum.isEmpty()) {
            showToast("请输入" + cardName() + "号");
            return;
        }
        String bankName = tvBankName.getText().toString();
        if (bankName.isEmpty()) {
            showToast("请选择银行");
            return;
        }
        String phone = etPhone.getText().toString();
        if (!CharCheckUtil.isPhoneNum(phone)) {
            showToast("预留手机号格式不正确");
            return;
        }
        // Validation runs before this; with no logged-in user it then stops silently, without a
        // dialog or a request.
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        params.put("bank_num", bankNum);
        params.put("bank_name", bankName);
        params.put("phone", phone);
        // Calls commitUrl at request time, so the subclass's endpoint is the one used.
        XUtil.Get(commitUrl(), params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("添加收款" + cardName() + "返回:", result);
                SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                // Unparseable responses end quietly, after the dialog has already been closed.
                if (simpleBean == null) {
                    return;
                }
                if (ConstantValues.REQUEST_SUCCESS.equals(simpleBean.getStatus())) {
                    notifyPopup("添加成功", true, true);
                } else {
                    notifyPopup(simpleBean.getMessage(), false, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("添加收款" + cardName() + "返回:", "失败" + ex.toString());
                showToastFailure();
            }
        });
    }
}
