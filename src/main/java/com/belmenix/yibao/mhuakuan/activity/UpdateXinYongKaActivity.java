/*
 * Lets the user edit a saved card's CVN2, expiry month and year, statement day and repayment day,
 * then submits them. The card id and number arrive as intent extras in initView, and if either is
 * missing the screen calls errorOut. Tapping the expiry field or either day row opens a bottom
 * wheel popup that writes the choice back into fields and text views. The confirm tap checks those
 * values in order before updateBank sends them with the current user's id and reports the server's
 * status through notifyPopup. The month, year and showTime fields are state shared by click
 * handling, the wheel listeners and submission.
 */
package com.belmenix.yibao.mhuakuan.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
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
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;
import com.belmenix.yibao.view.WheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UpdateXinYongKaActivity extends BaseSwipeActivity {

    @BindView(R.id.tvBanksNumber)
    TextView tvBanksNumber;
    @BindView(R.id.etCVN2)
    EditText etCVN2;
    @BindView(R.id.etTime)
    TextView etTime;
    @BindView(R.id.tvZhangDanRi)
    TextView tvZhangDanRi;
    @BindView(R.id.llZhangDanRi)
    LinearLayout llZhangDanRi;
    @BindView(R.id.tvHuanKuanRi)
    TextView tvHuanKuanRi;
    @BindView(R.id.llHuanKuanRi)
    LinearLayout llHuanKuanRi;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    /**
     * Card id from the intent extra "id", sent as the cardid parameter in updateBank.
     */
    private String id;
    /**
     * Card number shown in tvBanksNumber; it is only displayed, not submitted.
     */
    private String bankNumber;
    /**
     * Which day row opened the day popup: "1" routes wheel selections to tvZhangDanRi, and any
     * other value routes them to tvHuanKuanRi.
     */
    private String showTime;
    /**
     * Latest day popup, replaced on each open and kept so the close and confirm handlers and
     * onDestroy can dismiss it.
     */
    private PopupWindow datePopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_xinyongka);
        ButterKnife.bind(this);
        initTitle("修改信用卡");

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the day popup from outliving the activity, which Android would
        // otherwise report as a leaked window.
        if (datePopupWindow != null) {
            datePopupWindow.dismiss();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Both extras are required; the first one that is missing or empty calls errorOut and
        // returns, so tvBanksNumber stays unset.
        id = getIntent().getStringExtra("id");
        if (id == null || id.isEmpty()) {
            errorOut();
            return;
        }
        bankNumber = getIntent().getStringExtra("bankNumber");
        if (bankNumber == null || bankNumber.isEmpty()) {
            errorOut();
            return;
        }
        tvBanksNumber.setText(bankNumber);
    }

    @OnClick({R.id.etTime, R.id.llZhangDanRi, R.id.llHuanKuanRi, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Resets the expiry to 01/18 before opening the wheel, so if no wheel selection
            // arrives the submitted value is "1801" (year, then month).
            case R.id.etTime:
                month = "01";
                year = "18";
                etTime.setText(month + "/" + year);

                initPopupDate2();
                break;
            case R.id.llZhangDanRi:
                // Prefills the statement day with 1 and sets the target to "1" before the popup
                // opens, because the shared wheel listener reads showTime at selection time.
                showTime = "1";
                tvZhangDanRi.setText("1");
                initPopupDate();
                break;
            case R.id.llHuanKuanRi:
                // Same steps for the repayment day, with showTime "2" so selections land in
                // tvHuanKuanRi.
                showTime = "2";
                tvHuanKuanRi.setText("1");
                initPopupDate();
                break;
            case R.id.tvConfirm:
                // Checks run in the order CVN2, expiry, statement day, repayment day; the first
                // failure shows a toast and stops, so updateBank runs only when all four are
                // present.
                String ccv = etCVN2.getText().toString();
                if (ccv == null || ccv.isEmpty()) {
                    showToast("请输入信用卡背面后三位cvn2");
                    return;
                }
                // Year comes first: year "25" and month "07" give validTime "2507". year and month
                // are null until the expiry field is tapped, which the null check catches.
                String validTime = year + month;
                if (year == null || month == null || validTime.isEmpty()) {
                    showToast("请选择信用卡有效期");
                    return;
                }
                String bill = tvZhangDanRi.getText().toString();
                if (bill == null || bill.isEmpty()) {
                    showToast("请输入账单日");
                    return;
                }
                String pay = tvHuanKuanRi.getText().toString();
                if (pay == null || pay.isEmpty()) {
                    showToast("请输入还款日");
                    return;
                }
                updateBank(ccv, validTime, bill, pay);
                break;
        }
    }

    private void updateBank(String ccv, String validTime, String bill, String pay) {
        // With no logged-in user, nothing is sent and no progress dialog is shown.
        if (MyApp.userData == null) return;

        showProgressDialog();
        // Request parameters: card id, user id, CVN2, expiry as two-digit year plus two-digit
        // month, statement day and repayment day.
        Map<String, String> map = new ArrayMap<>();
        map.put("cardid", id);
        map.put("userid", MyApp.userData.getId());
        map.put("cvn2", ccv);
        map.put("date", validTime);
        map.put("statement", bill);
        map.put("repayment", pay);

        // Sent as a GET through XUtil; both callback paths dismiss the progress dialog shown
        // above.
        XUtil.Get("https://api.example/index.php/Api/CreditCard/doedit.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求信用卡详情返回:", result);
                // A non-null status decides the outcome: a status equal to
                // ConstantValues.REQUEST_SUCCESS shows the success popup with its third flag true,
                // and any other status shows the server message. With no status, the message is
                // shown only if present, and a null bean shows nothing.
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                if (bean != null && bean.getStatus() != null) {
                    if (ConstantValues.REQUEST_SUCCESS.equals(bean.getStatus())) {
                        notifyPopup("修改成功", false, true);
                    } else {
                        notifyPopup(bean.getMessage(), false, false);
                    }
                    return;
                }
                if (bean != null && bean.getMessage() != null) {
                    notifyPopup(bean.getMessage(), false, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged; the dialog disappears without a message to the user.
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求信用卡详情返回:", "失败" + ex.toString());
            }
        });

    }

    /**
     * 有效期选择框
     */
    private String month;
    /**
     * Expiry year as two digits (month above it holds two digits as well); both stay null until
     * the expiry field is first tapped.
     */
    private String year;

    /**
     * Builds a new full-screen expiry popup with month and year wheels on every tap; the chosen
     * values are kept in month and year and reach etTime when the popup is dismissed.
     */
    private void initPopupDate2() {
        View view = View.inflate(this, R.layout.popup_select_date, null);
        final PopupWindow popupWindow = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        WheelView wheelView1 = (WheelView) view.findViewById(R.id.wheelView1);
        WheelView wheelView2 = (WheelView) view.findViewById(R.id.wheelView2);
        TextView tvClose = (TextView) view.findViewById(R.id.tvClose);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);

        List<String> monthList = new ArrayList<>();
        monthList.add("01月");
        monthList.add("02月");
        monthList.add("03月");
        monthList.add("04月");
        monthList.add("05月");
        monthList.add("06月");
        monthList.add("07月");
        monthList.add("08月");
        monthList.add("09月");
        monthList.add("10月");
        monthList.add("11月");
        monthList.add("12月");
        wheelView1.setOffset(2);
        wheelView1.setItems(monthList);
        wheelView1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Strips the 月 suffix, so "07月" becomes "07" and keeps its leading zero.
                month = "";
                String[] monthParts = item.split("月");
                month += monthParts[0];
            }
        });
        // Years 2018 through 2060, 43 entries, each with a 年 suffix.
        List<String> yearList = new ArrayList<>();
        yearList.add("2018年");
        yearList.add("2019年");
        yearList.add("2020年");
        yearList.add("2021年");
        yearList.add("2022年");
        yearList.add("2023年");
        yearList.add("2024年");
        yearList.add("2025年");
        yearList.add("2026年");
        yearList.add("2027年");
        yearList.add("2028年");
        yearList.add("2029年");
        yearList.add("2030年");
        yearList.add("2031年");
        yearList.add("2032年");
        yearList.add("2033年");
        yearList.add("2034年");
        yearList.add("2035年");
        yearList.add("2036年");
        yearList.add("2037年");
        yearList.add("2038年");
        yearList.add("2039年");
        yearList.add("2040年");
        yearList.add("2041年");
        yearList.add("2042年");
        yearList.add("2043年");
        yearList.add("2044年");
        yearList.add("2045年");
        yearList.add("2046年");
        yearList.add("2047年");
        yearList.add("2048年");
        yearList.add("2049年");
        yearList.add("2050年");
        yearList.add("2051年");
        yearList.add("2052年");
        yearList.add("2053年");
        yearList.add("2054年");
        yearList.add("2055年");
        yearList.add("2056年");
        yearList.add("2057年");
        yearList.add("2058年");
        yearList.add("2059年");
        yearList.add("2060年");
        wheelView2.setOffset(2);
        wheelView2.setItems(yearList);
        wheelView2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                year = "";
                String[] yearParts = item.split("年");
                // Keeps the last two digits: "2025年" splits to "2025", and substring(2) gives
                // "25".
                year += yearParts[0].substring(2);
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Close, confirm and any other dismissal all pass through here, so etTime shows the
        // current month/year, for example "07/25".
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                etTime.setText(month + "/" + year);
            }
        });

        // Focusable so the popup takes key and touch input and the back key can dismiss it;
        // this.tvConfirm only serves as the anchor that supplies the window token.
        popupWindow.setFocusable(true);
        popupWindow.setContentView(view);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        popupWindow.showAtLocation(this.tvConfirm, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 账单日　还款日选择框
     */
    private void initPopupDate() {
        // One day popup serves both rows: 31 entries from "1号" to "31号", with the target row
        // chosen by showTime.
        View view = View.inflate(this, R.layout.popup_select, null);
        datePopupWindow = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        List<String> list = new ArrayList<>();
        list.add("1号");
        list.add("2号");
        list.add("3号");
        list.add("4号");
        list.add("5号");
        list.add("6号");
        list.add("7号");
        list.add("8号");
        list.add("9号");
        list.add("10号");
        list.add("11号");
        list.add("12号");
        list.add("13号");
        list.add("14号");
        list.add("15号");
        list.add("16号");
        list.add("17号");
        list.add("18号");
        list.add("19号");
        list.add("20号");
        list.add("21号");
        list.add("22号");
        list.add("23号");
        list.add("24号");
        list.add("25号");
        list.add("26号");
        list.add("27号");
        list.add("28号");
        list.add("29号");
        list.add("30号");
        list.add("31号");
        wheelView.setOffset(2);
        wheelView.setItems(list);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Strips the 号 suffix, so "15号" becomes "15", and writes it into the row that
                // showTime selects on every selection, so no separate confirm step is needed to
                // apply it.
                String[] dayParts = item.split("号");
                if ("1".equals(showTime)) {
                    tvZhangDanRi.setText(dayParts[0]);
                } else {
                    tvHuanKuanRi.setText(dayParts[0]);
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePopupWindow.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm only dismisses, because the value is already in the text view.
                datePopupWindow.dismiss();
            }
        });
        datePopupWindow.setFocusable(true);
        datePopupWindow.setContentView(view);
        datePopupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        datePopupWindow.showAtLocation(tvBanksNumber, Gravity.BOTTOM, 0, 0);
    }
}
