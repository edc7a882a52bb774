/*
 * Collects the card holder's name, bank, card number and the phone registered with the bank,
 * checks each in turn, and sends them with the signed-in user's id to the add-card endpoint
 * through XUtil.Get. onCreate builds the view through initView, whose confirm listener validates
 * the fields and then calls addBank. The reply is parsed into SimpleBean and shown in a popup. The
 * user id comes from the app-wide MyApp.userData, so nothing is sent when no one is signed in.
 */
package com.belmenix.yibao.mme.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.utils.CharCheckUtil;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;

import java.util.Map;

/**
 * 添加提现储蓄卡
 */
public class AddBankActivity extends BaseSwipeActivity {
    private EditText etRealName;
    private EditText etBankName;
    private EditText etBankNum;
    private EditText etBankPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank);
        initTitle("添加储蓄卡");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        etRealName = findViewById(R.id.etRealName);
        etBankName = findViewById(R.id.etBankName);
        etBankNum = findViewById(R.id.etBankNum);
        etBankPhone = findViewById(R.id.etBankPhone);
        // Checks run in field order and stop at the first failure, so only one toast shows. For
        // example, with both the bank name and the card number empty, only 请输入开户银行 appears. Text
        // is not trimmed, so a lone space passes the empty checks.
        findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String realName = etRealName.getText().toString();
                if (realName.isEmpty()) {
                    showToast("请输入持卡人姓名");
                    return;
                }
                String bankName = etBankName.getText().toString();
                if (bankName.isEmpty()) {
                    showToast("请输入开户银行");
                    return;
                }
                String bankNum = etBankNum.getText().toString();
                if (bankNum.isEmpty()) {
                    showToast("请输入储蓄卡号");
                    return;
                }
                String phone = etBankPhone.getText().toString();
                if (phone.isEmpty()) {
                    showToast("请输入银行预留手机号");
                    return;
                }
                // Emptiness is checked first, so an empty phone field gets the 'please enter'
                // message rather than the format one.
                if (!CharCheckUtil.isPhoneNum(phone)) {
                    showToast("手机号格式不正确");
                    return;
                }
                addBank(realName, bankName, bankNum, phone);
            }
        });
    }

    private void addBank(String realName, String bankName, String bankNum, String phone) {
        // Returns before the progress dialog opens, so no dialog is left showing when no user is
        // signed in.
        if (MyApp.userData == null) return;
        showProgressDialog();
        Map<String, String> map = new ArrayMap<>();
        // Keys are the parameter names the endpoint reads; the values are the raw field text.
        map.put("userid", MyApp.userData.getId());
        map.put("realname", realName);
        map.put("bank_name", bankName);
        map.put("bank_num", bankNum);
        map.put("phone", phone);
        XUtil.Get("http://api.example/index.php/Api/Cash/add_bank.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求添加储蓄卡返回:", result);
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                // Only a status equal to REQUEST_SUCCESS counts as success. A failed reply without
                // a message, or one that does not parse, shows nothing beyond closing the dialog.
                if (bean != null && ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                    notifyPopup("绑定成功", true, true);
                } else if (bean != null && bean.getMessage() != null) {
                    notifyPopup(bean.getMessage(), false, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The dialog is closed in both the success and the error path, so it does not stay
                // up after the request ends.
                dismissProgressDialog();
                showToastFailure();
                showLog("请求添加储蓄卡返回:", "失败");
            }
        });
    }
}
