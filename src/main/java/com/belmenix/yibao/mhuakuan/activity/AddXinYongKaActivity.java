/*
 * Screen for adding a credit card. It collects the card number, CVN2, expiry, bank, statement day,
 * repayment day, reserved phone and an SMS code, then sends them all in one request. On open it
 * fetches the holder's real name and ID number and shows them. The pickers write into month, year,
 * bankId and showTime, or straight into the day labels, and the confirm handler reads those values
 * back. So each picker row must have been tapped at least once before submitting. Sending the SMS
 * code starts a 60-second countdown driven by a Handler that re-posts message 0 every second.
 */
package com.belmenix.yibao.mhuakuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.common.BankPicker;
import com.belmenix.yibao.common.AutoIdeCodeActivity;
import com.belmenix.yibao.mhuakuan.bean.UserIDCardBean;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.mme.bean.BankBean;
import com.belmenix.yibao.utils.CharCheckUtil;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;
import com.belmenix.yibao.view.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 添加信用卡
 */
public class AddXinYongKaActivity extends BaseSwipeActivity {

    @BindView(R.id.tvRealName)
    TextView tvRealName;
    @BindView(R.id.tvIDCrad)
    TextView tvIDCrad;
    @BindView(R.id.etBanksNumber)
    EditText etBanksNumber;
    @BindView(R.id.etCVN2)
    EditText etCVN2;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.llTime)
    LinearLayout llTime;
    @BindView(R.id.tvBankName)
    TextView tvBankName;
    @BindView(R.id.llBankName)
    LinearLayout llBankName;
    @BindView(R.id.tvZhangDanRi)
    TextView tvZhangDanRi;
    @BindView(R.id.llZhangDanRi)
    LinearLayout llZhangDanRi;
    @BindView(R.id.tvHuanKuanRi)
    TextView tvHuanKuanRi;
    @BindView(R.id.llHuanKuanRi)
    LinearLayout llHuanKuanRi;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.idebankcard_ib)
    ImageButton idebankcardIb;

    /**
     * Any value other than "1" makes the shared day picker write to the repayment-day label.
     */
    private String showTime;//1 账单日 2 还款日
    /**
     * Two-digit month such as "03", set by the expiry picker; it stays null until the expiry row
     * is first tapped, and a null value blocks submit.
     */
    private String month;
    /**
     * Last two digits of the year: the picker turns "2031年" into "31". It is sent as year + month,
     * so March 2031 becomes "3103".
     */
    private String year;
    /**
     * Set only by the bank picker callback and sent as bank_number; the confirm checks look at the
     * bank name label, not this field.
     */
    private String bankId;//银行编号
    /**
     * Kept in a field so onDestroy can dismiss the day picker; the expiry popup is a local and is
     * not tracked.
     */
    private PopupWindow datePopupWindow;
    /**
     * Reset to 60 when the countdown ends, so the next send starts from a full minute.
     */
    private int countSeconds = 60;//倒计时60秒
    /**
     * Each message 0 decrements and re-posts itself one second later. Starting from 60, the ticks
     * show "59s" down to "0s", and one tick after that restores "重新获取" and re-enables the button.
     */
    private Handler hanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Skips the tick entirely when the bound view is absent.
            if (msg.what == 0 && tvGetCode != null) {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_xinyongka);
        ButterKnife.bind(this);
        initTitle("添加信用卡");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending message 0 ends the self re-posting loop once the screen is destroyed.
        hanlder.removeMessages(0);
        if (datePopupWindow != null) {
            datePopupWindow.dismiss();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        getInfo();
    }

    @OnClick({R.id.llTime, R.id.llBankName, R.id.llZhangDanRi, R.id.llHuanKuanRi, R.id.tvGetCode, R.id.tvConfirm, R.id.idebankcard_ib})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Started with startActivity, so no result comes back to this screen from the
            // recognition page.
            case R.id.idebankcard_ib:
                startActivity(new Intent(this, AutoIdeCodeActivity.class).putExtra("IDENAME", "银行卡识别"));
                break;
            case R.id.llTime:
                // Presets the expiry to 01/18 before the picker opens. This keeps month and year
                // non-null even if neither wheel is moved.
                month = "01";
                year = "18";
                tvTime.setText(month + "/" + year);
                initPopupDate2();
                break;
            case R.id.llBankName:
                BankPicker.show(this, tvBankName, new BankPicker.OnBankSelected() {
                    @Override
                    public void onSelected(BankBean.ListBean bank) {
                        // Only the bank number is stored here; the bank name sent later is read
                        // back from tvBankName, which is handed to BankPicker.
                        bankId = bank.getNumber();
                    }
                });
                break;
            case R.id.llZhangDanRi:
                // Picks the target label and presets it to "1", so a day is present even if the
                // wheel is left untouched.
                showTime = "1";
                tvZhangDanRi.setText("1");
                initPopupDate();
                break;
            case R.id.llHuanKuanRi:
                showTime = "2";
                tvHuanKuanRi.setText("1");
                initPopupDate();
                break;
            case R.id.tvGetCode:
                getCode();
                break;
            case R.id.tvConfirm:
                // Checks run in screen order and stop at the first failure with a toast. Only
                // emptiness is checked, plus null month or year for the expiry.
                String bankNum = etBanksNumber.getText().toString();
                if (bankNum.isEmpty()) {
                    showToast("请输入信用卡号");
                    return;
                }
                String ccv = etCVN2.getText().toString();
                if (ccv.isEmpty()) {
                    showToast("请输入信用卡背面后三位cvn2");
                    return;
                }
                if (year == null || month == null) {
                    showToast("请选择信用卡有效期");
                    return;
                }
                String bankName = tvBankName.getText().toString();
                if (bankName.isEmpty()) {
                    showToast("请选择所属银行");
                    return;
                }
                String bill = tvZhangDanRi.getText().toString();
                if (bill.isEmpty()) {
                    showToast("请输入账单日");
                    return;
                }
                String pay = tvHuanKuanRi.getText().toString();
                if (pay.isEmpty()) {
                    showToast("请输入还款日");
                    return;
                }
                String phone = etPhone.getText().toString();
                if (phone.isEmpty()) {
                    showToast("请输入信用卡预留手机号");
                    return;
                }
                String code = etCode.getText().toString();
                if (code.isEmpty()) {
                    showToast("请输入验证码");
                    return;
                }
                // Expiry is concatenated year first, then month: "31" + "03" gives "3103".
                addBank(bankNum, ccv, year + month, bankName, bill, pay, phone, code);
                break;
        }
    }

    /**
     * 请求添加信用卡
     */
    private void addBank(String bankNum, String ccv, String validTime, String bankName, String bill, String pay, String phone, String code) {
        // Without a logged-in user it returns silently, before any progress dialog is shown.
        if (MyApp.userData == null) return;

        showProgressDialog();
        // All ten values go out as parameters of one GET request. bank_number is the picker id,
        // while bank_name is the label text.
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        map.put("bank_num", bankNum);
        map.put("cvn2", ccv);
        map.put("date", validTime);
        map.put("bank_name", bankName);
        map.put("bank_number", bankId);
        map.put("statement", bill);
        map.put("repayment", pay);
        map.put("phone", phone);
        map.put("code", code);

        XUtil.Get("http://api.example/index.php/Api/CreditCard/doadd.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求添加信用卡返回:", result);
                // A body that parses to null shows the generic failure toast. A non-success status
                // shows the server's message in the popup instead.
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                if (bean == null) {
                    showToastFailure();
                    return;
                }
                if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                    notifyPopup("添加成功", true, true);
                } else {
                    notifyPopup(bean.getMessage(), false, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
                showLog("请求添加信用卡返回:", "失败" + ex.toString());
            }
        });
    }

    /**
     * 持卡人姓名和身份证号
     */
    private void getInfo() {
        // Missing user, unparseable body or non-success status all leave the name and ID labels
        // untouched, with no message shown.
        if (MyApp.userData == null) {
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        XUtil.Get("http://api.example/index.php/Api/CreditCard/member.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求个人信息返回:", result);
                UserIDCardBean userIDCardBean = JSONObject.parseObject(result, UserIDCardBean.class);
                if (userIDCardBean == null || userIDCardBean.getInfo() == null) {
                    return;
                }
                if (ConstantValues.REQUEST_SUCCESS.equals(userIDCardBean.getStatus())) {
                    tvRealName.setText(userIDCardBean.getInfo().getRealname());
                    tvIDCrad.setText(userIDCardBean.getInfo().getIdcard());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("请求个人信息返回:", "失败" + ex.toString());
            }
        });
    }

    /**
     * 请求获取验证码
     */
    private void getCode() {
        // The phone is checked locally, for emptiness and then with CharCheckUtil, before any
        // request goes out.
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
                SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                if (simpleBean == null) {
                    return;
                }
                if (ConstantValues.REQUEST_SUCCESS.equals(simpleBean.getStatus())) {
                    showToast("发送成功");
                    // Shows the current count, normally "60s", at once and disables the button.
                    // sendEmptyMessage(0) then ticks immediately, so "59s" follows right away.
                    tvGetCode.setText(countSeconds + "s");
                    tvGetCode.setClickable(false);
                    hanlder.sendEmptyMessage(0);
                } else if (simpleBean.getMessage() != null) {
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

    /**
     * 有效期选择框
     */
    private void initPopupDate2() {
        // Built fresh on every tap of the expiry row; only the month and year fields outlive it.
        View view = View.inflate(this, R.layout.popup_select_date, null);
        final PopupWindow popupWindow = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        WheelView wheelView1 = (WheelView) view.findViewById(R.id.wheelView1);
        WheelView wheelView2 = (WheelView) view.findViewById(R.id.wheelView2);
        TextView tvClose = (TextView) view.findViewById(R.id.tvClose);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);

        List<String> monthList = new ArrayList<>();
        // Months are zero-padded, e.g. 3 becomes "03月", and splitting on "月" leaves "03".
        for (int i = 1; i <= 12; i++) {
            monthList.add((i < 10 ? "0" + i : String.valueOf(i)) + "月");
        }
        wheelView1.setOffset(2);
        wheelView1.setItems(monthList);
        wheelView1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                month = item.split("月")[0];
            }
        });
        List<String> yearList = new ArrayList<>();
        // Years run from 2018 to 2060; the selection handler keeps only the last two digits via
        // substring(2).
        for (int i = 2018; i <= 2060; i++) {
            yearList.add(i + "年");
        }
        wheelView2.setOffset(2);
        wheelView2.setItems(yearList);
        wheelView2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                year = item.split("年")[0].substring(2);
            }
        });
        // Close and confirm both just dismiss. Wheel selections are already stored as they happen,
        // so both keep the last selection.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        };
        tvClose.setOnClickListener(close);
        tvConfirm.setOnClickListener(close);
        // Refreshes the label on any dismissal from month and year. These hold the last wheel
        // choice or the 01/18 preset.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvTime.setText(month + "/" + year);
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setContentView(view);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        popupWindow.showAtLocation(tvConfirm, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 账单日　还款日选择框
     */
    private void initPopupDate() {
        // Each tap creates a new popup and overwrites datePopupWindow.
        View view = View.inflate(this, R.layout.popup_select, null);
        datePopupWindow = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        List<String> list = new ArrayList<>();
        // Days run from 1 to 31; "15号" split on "号" yields "15".
        for (int i = 1; i <= 31; i++) {
            list.add(i + "号");
        }
        wheelView.setOffset(2);
        wheelView.setItems(list);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // The chosen day goes straight into a label, with no field in between; the confirm
                // handler reads the label text back.
                String[] dayParts = item.split("号");
                if ("1".equals(showTime)) {
                    tvZhangDanRi.setText(dayParts[0]);
                } else {
                    tvHuanKuanRi.setText(dayParts[0]);
                }
            }
        });
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePopupWindow.dismiss();
            }
        };
        ivClose.setOnClickListener(close);
        tvConfirm.setOnClickListener(close);
        datePopupWindow.setFocusable(true);
        datePopupWindow.setContentView(view);
        datePopupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        datePopupWindow.showAtLocation(etBanksNumber, Gravity.BOTTOM, 0, 0);
    }
}
