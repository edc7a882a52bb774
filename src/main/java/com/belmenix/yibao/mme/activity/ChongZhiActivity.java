/*
 * Drives a top-up form: on start it fetches and shows the account balance, then collects amount,
 * card number, CVN2, expiry and phone, and submits them as GET parameters once every check in
 * onViewClicked passes. Requesting a code is a separate call whose reply stores the expected code
 * in yanzhengma and starts a 60-second countdown on tvGetCode through the Handler. The expiry
 * fields youxiaoqiMonth and youxiaoqiYear are shared state written by the click handler and the
 * wheel popup, then read by validation and the request. Submission succeeds only after a date has
 * been picked and a code has been received and typed back.
 */
package com.belmenix.yibao.mme.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.mlogin.bean.GetCodeBean;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.mme.bean.UserMoneyBean;
import com.belmenix.yibao.utils.CharCheckUtil;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;
import com.belmenix.yibao.view.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChongZhiActivity extends BaseSwipeActivity {
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.etBanksNumber)
    EditText etBanksNumber;
    @BindView(R.id.etCVN2)
    EditText etCVN2;
    @BindView(R.id.etDate)
    TextView etDate;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    /**
     * Seconds left on the code countdown; the Handler counts it down to 0 and then resets it to
     * 60, so the next request starts afresh.
     */
    private int countSeconds = 60;
    /**
     * Two-digit month such as "03"; it stays null until the date field is first tapped.
     */
    private String youxiaoqiMonth;
    /**
     * Last two digits of the year, e.g. "18" for 2018, cut from the wheel item in initPopupDate2.
     */
    private String youxiaoqiYear;
    /**
     * Code taken from the SMS reply; confirmation compares the typed input against it, so it stays
     * null until a reply with status "9999" carries a code.
     */
    private String yanzhengma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chongzhi);
        ButterKnife.bind(this);
        initTitle("充值");
        // Must follow ButterKnife.bind, because the balance request started by initView later
        // writes to tvBalance.
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        getInfo();
    }

    @OnClick({R.id.etDate, R.id.tvGetCode, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.etDate:
                // Set to the wheels' first items (01 and 2018) before the popup opens, so the text
                // and the fields match what the wheels show even if onSelected never fires.
                youxiaoqiMonth = "01";
                youxiaoqiYear = "18";
                etDate.setText(youxiaoqiMonth + "/" + youxiaoqiYear);
                initPopupDate2();
                break;
            case R.id.tvGetCode:
                getCode();
                break;
            case R.id.tvConfirm:
                // Validation runs in screen order and stops at the first failure with a toast, so
                // only one message appears per tap.
                String money = etMoney.getText().toString();
                if (money == null || money.isEmpty()) {
                    showToast("请输入充值金额");
                    return;
                }
                double m;
                try {
                    m = Double.parseDouble(money);
                } catch (NumberFormatException e) {
                    showToast("请输入正确的充值金额");
                    return;
                }
                // The amount must parse as a number of at least 10: "10" passes, "9.5" fails here,
                // and "abc" was already rejected by the parse above.
                if (m < 10) {
                    showToast("最低充值10元");
                    return;
                }
                String bankNum = etBanksNumber.getText().toString();
                if (bankNum == null || bankNum.isEmpty()) {
                    showToast("请输入信用卡号");
                    return;
                }
                String cvn2 = etCVN2.getText().toString();
                if (cvn2 == null || cvn2.isEmpty()) {
                    showToast("请输入信用卡背面后三位CVN2");
                    return;
                }
                // Concatenation never yields null; with no date picked both fields are null and
                // this gives "nullnull", whose length 8 fails the check, while picking 03 and 2025
                // gives "2503".
                String date = youxiaoqiYear + youxiaoqiMonth;
                if (date == null || date.isEmpty() || date.length() != 4) {
                    showToast("请选择信用卡有效期");
                    return;
                }
                String phone = etPhone.getText().toString();
                if (phone == null || phone.isEmpty()) {
                    showToast("请输入银行预留手机号");
                    return;
                }
                // An empty yanzhengma means no successful code reply yet, so the user is asked to
                // request one before the typed code is looked at.
                if (yanzhengma == null || yanzhengma.isEmpty()) {
                    showToast("请获取验证码");
                    return;
                }
                String code = etCode.getText().toString();
                if (code == null || code.isEmpty()) {
                    showToast("请输入验证码");
                    return;
                }
                // The typed code must equal the one from the SMS reply exactly, with no trimming
                // or case folding.
                if (!yanzhengma.equals(code)) {
                    showToast("验证码错误");
                    return;
                }

                chongZhi(money, bankNum, cvn2, date, phone);
                break;
        }
    }

    /**
     * Sends the validated fields with the user id and returns silently when no user is logged in.
     * The date parameter is rebuilt from the two expiry fields, which gives the same
     * year-then-month string checked in onViewClicked.
     */
    private void chongZhi(String money, String bankNum, String cvn2, String date, String phone) {
        if (MyApp.userData == null) {
            return;
        }
        // The progress dialog opened here is closed in both callbacks.
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        params.put("money", money);
        params.put("bank_num", bankNum);
        params.put("cvn2", cvn2);
        params.put("date", youxiaoqiYear + youxiaoqiMonth);
        params.put("phone", phone);
        XUtil.Get("http://service.example/index.php/Api/Recharge/dorecharge.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求充值返回:", result);
                // The reply is read as a status and message: "9999" counts as success, any other
                // status shows the server message, and a reply with no status shows its message
                // too. If parsing yields null, no popup appears.
                SimpleBean showStatusBean = JSONObject.parseObject(result, SimpleBean.class);
                if (showStatusBean != null && showStatusBean.getStatus() != null) {
                    if ("9999".equals(showStatusBean.getStatus())) {
                        //充值成功
                        notifyPopup("充值成功", false, true);
                    } else {
                        //失败
                        notifyPopup(showStatusBean.getMessage(), false, false);
                    }
                } else if (showStatusBean != null) {
                    notifyPopup(showStatusBean.getMessage(), false, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
                showLog("请求充值返回:", "失败");
            }
        });
    }

    /**
     * Loads the account overview for the logged-in user to fill tvBalance; without a user nothing
     * is requested.
     */
    private void getInfo() {
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        XUtil.Get("http://service.example/index.php/Api/Account/index.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求用户账户详情返回:", result);
                UserMoneyBean drawBillsBean = JSONObject.parseObject(result, UserMoneyBean.class);
                // Without an info block the balance text is left as laid out; with one, status
                // "9999" shows account_money when present and any other status shows "0.00".
                if (drawBillsBean == null || drawBillsBean.getInfo() == null) {
                    return;
                }
                if ("9999".equals(drawBillsBean.getStatus())) {
                    if (drawBillsBean.getInfo().getAccount_money() != null) {
                        tvBalance.setText(drawBillsBean.getInfo().getAccount_money());
                    }
                } else {
                    tvBalance.setText("0.00");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求用户账户详情返回:", "失败");
            }
        });
    }

    /**
     * Checks the phone field, then requests a code for that number.
     */
    private void getCode() {
        final String phone = etPhone.getText().toString();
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
        XUtil.Get("http://service.example/index.php/Api/Recharge/sms.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求获取验证码返回:", result);
                GetCodeBean showStatusBean = JSONObject.parseObject(result, GetCodeBean.class);
                // The reply is first read as a code reply; if it has no info block it is parsed
                // again as a plain status reply only to show its message.
                if (showStatusBean == null || showStatusBean.getInfo() == null) {
                    SimpleBean showStatusBean1 = JSONObject.parseObject(result, SimpleBean.class);
                    if (showStatusBean1 != null && showStatusBean1.getMessage() != null) {
                        notifyPopup(showStatusBean1.getMessage(), false, false);
                    }
                    return;
                }
                // On success the code is kept only when present, but the toast and countdown start
                // either way, so a reply without a code still locks the button for the countdown.
                if ("9999".equals(showStatusBean.getStatus())) {
                    if (showStatusBean.getInfo().getCode() != null) {
                        yanzhengma = showStatusBean.getInfo().getCode();
                    }
                    showToast("发送成功");
                    startCountBack();
                } else {
                    SimpleBean showStatusBean1 = JSONObject.parseObject(result, SimpleBean.class);
                    if (showStatusBean1 != null && showStatusBean1.getMessage() != null) {
                        notifyPopup(showStatusBean1.getMessage(), false, false);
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
     * Builds a full-screen popup with two wheels, months 01 to 12 and years 2018 to 2060, each set
     * with offset 2. A selection on either wheel overwrites one expiry field, and when the popup
     * is dismissed the listener writes both fields into etDate.
     */
    private void initPopupDate2() {
        View square = View.inflate(this, R.layout.popup_select_date, null);
        final PopupWindow datePopupWindow2 = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        WheelView wheelView = (WheelView) square.findViewById(R.id.wheelView1);
        WheelView wheelView2 = (WheelView) square.findViewById(R.id.wheelView2);
        TextView tvClose = (TextView) square.findViewById(R.id.tvClose);
        TextView tvConfirm = (TextView) square.findViewById(R.id.tvConfirm);

        //月
        List<String> items = new ArrayList<String>();
        items.add("01月");
        items.add("02月");
        items.add("03月");
        items.add("04月");
        items.add("05月");
        items.add("06月");
        items.add("07月");
        items.add("08月");
        items.add("09月");
        items.add("10月");
        items.add("11月");
        items.add("12月");
        wheelView.setOffset(2);
        wheelView.setItems(items);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // "07月" split on "月" gives ["07"], so the month keeps its leading zero.
                youxiaoqiMonth = "";
                String[] split = item.split("月");
                youxiaoqiMonth += split[0];
            }
        });

        //年
        List<String> items2 = new ArrayList<String>();
        items2.add("2018年");
        items2.add("2019年");
        items2.add("2020年");
        items2.add("2021年");
        items2.add("2022年");
        items2.add("2023年");
        items2.add("2024年");
        items2.add("2025年");
        items2.add("2026年");
        items2.add("2027年");
        items2.add("2028年");
        items2.add("2029年");
        items2.add("2030年");
        items2.add("2031年");
        items2.add("2032年");
        items2.add("2033年");
        items2.add("2034年");
        items2.add("2035年");
        items2.add("2036年");
        items2.add("2037年");
        items2.add("2038年");
        items2.add("2039年");
        items2.add("2040年");
        items2.add("2041年");
        items2.add("2042年");
        items2.add("2043年");
        items2.add("2044年");
        items2.add("2045年");
        items2.add("2046年");
        items2.add("2047年");
        items2.add("2048年");
        items2.add("2049年");
        items2.add("2050年");
        items2.add("2051年");
        items2.add("2052年");
        items2.add("2053年");
        items2.add("2054年");
        items2.add("2055年");
        items2.add("2056年");
        items2.add("2057年");
        items2.add("2058年");
        items2.add("2059年");
        items2.add("2060年");
        wheelView2.setOffset(2);
        wheelView2.setItems(items2);
        wheelView2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                youxiaoqiYear = "";
                String[] split = item.split("年");
                // "2025年" splits to "2025", and substring(2) keeps "25", the two-digit year used
                // in the request.
                youxiaoqiYear += split[0].substring(2);
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePopupWindow2.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePopupWindow2.dismiss();
            }
        });
        //添加pop窗口关闭事件
        datePopupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                etDate.setText(youxiaoqiMonth + "/" + youxiaoqiYear);
            }
        });
        datePopupWindow2.setFocusable(true);
        datePopupWindow2.setContentView(square);
        datePopupWindow2.setAnimationStyle(R.style.popwin_anim_style1);
        // tvBalance supplies the window to attach to; the popup fills it, aligned to the bottom.
        datePopupWindow2.showAtLocation(tvBalance, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Each message 0 ticks once and reschedules itself one second later while countSeconds is
     * above 0. Starting from 60, the first tick shows "59s" at once; after 60 ticks "0s" has shown
     * for a second, then the count resets to 60, the retry text appears and the button is
     * clickable again.
     */
    private Handler hanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (countSeconds > 0) {
                    countSeconds--;
                    tvGetCode.setText(countSeconds + "s");
                    sendEmptyMessageDelayed(0, 1000);
                } else {
                    countSeconds = 60;

                    tvGetCode.setText("重新获取");
                    tvGetCode.setClickable(true);

                }
            }
        }
    };

    /**
     * Shows the starting count, fires the first tick immediately and makes the button unclickable
     * until the Handler re-enables it.
     */
    private void startCountBack() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                tvGetCode.setText(countSeconds + "s");
                hanlder.sendEmptyMessage(0);
                // “获取验证码”不可用
                tvGetCode.setClickable(false);
            }
        });
    }
}
