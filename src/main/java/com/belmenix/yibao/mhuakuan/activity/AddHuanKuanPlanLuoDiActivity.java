/*
 * Form for a new repayment plan on one card; the starting Intent must carry the card id and a
 * channel type, or the page closes. Each row opens a wheel popup or a date picker that writes its
 * choice into the row's text. The province and city rows load their options from the area
 * endpoint, and provinceId links the two. Confirm checks every row in order, adds card, type and
 * user id, and submits. On success it opens the plan preview for a result, and a result code of 1
 * from there closes this page too.
 */
package com.belmenix.yibao.mhuakuan.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.bigkoo.pickerview.TimePickerView;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.mme.bean.CityBean;
import com.belmenix.yibao.mme.bean.ProvinceBean;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;
import com.belmenix.yibao.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 新增落地还款计划
 */
public class AddHuanKuanPlanLuoDiActivity extends BaseSwipeActivity {

    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.tv_Start_Date)
    TextView tvStartDate;
    @BindView(R.id.ll_Start_Date)
    LinearLayout llStartDate;
    @BindView(R.id.tv_End_Date)
    TextView tvEndDate;
    @BindView(R.id.ll_End_Date)
    LinearLayout llEndDate;
    @BindView(R.id.tv_xiaofee_type)
    TextView tvXiaofeeType;
    @BindView(R.id.ll_xiaofee_type)
    LinearLayout llXiaofeeType;
    @BindView(R.id.tv_now_province)
    TextView tvNowProvince;
    @BindView(R.id.ll_now_province)
    LinearLayout llNowProvince;
    @BindView(R.id.tv_now_city)
    TextView tvNowCity;
    @BindView(R.id.ll_now_city)
    LinearLayout llNowCity;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.ll_pay_type)
    LinearLayout llPayType;
    @BindView(R.id.tv_time_pday)
    TextView tvTimePday;
    @BindView(R.id.ll_time_pday)
    LinearLayout llTimePday;
    @BindView(R.id.tv_num_ptime)
    TextView tvNumPtime;
    @BindView(R.id.ll_num_ptime)
    LinearLayout llNumPtime;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.tvLook)
    TextView tvLook;

    /**
     * Card id from the Intent extra id, sent as cardid and passed on to the preview.
     */
    private String cardId;
    private String pipeType;//通道类型
    /**
     * Id of the province currently shown; null until the province list first loads, and the city
     * row refuses to load until then.
     */
    private String provinceId;
    /**
     * The most recent wheel popup only; each initPopupSelect replaces it, and onDestroy dismisses
     * this one.
     */
    private PopupWindow selectPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_huankuan_plan_luodi);
        // Bound after setContentView, since ButterKnife looks the ids up in that layout.
        ButterKnife.bind(this);
        initTitle("新增还款计划");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the newest popup so it is not left showing over a destroyed page.
        if (selectPopup != null) {
            selectPopup.dismiss();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        cardId = getIntent().getStringExtra("id");
        // A missing id closes the page, and return skips the type check, which would call errorOut
        // a second time.
        if (cardId == null || cardId.isEmpty()) {
            errorOut();
            return;
        }
        pipeType = getIntent().getStringExtra("type");
        if (pipeType == null || pipeType.isEmpty()) {
            errorOut();
        }
    }

    @OnClick({R.id.ll_Start_Date, R.id.ll_End_Date, R.id.ll_xiaofee_type, R.id.ll_now_province, R.id.ll_now_city,
            R.id.ll_pay_type, R.id.ll_time_pday, R.id.ll_num_ptime, R.id.tvConfirm, R.id.tvLook})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_Start_Date:
                initTimePicker(tvStartDate);
                break;
            case R.id.ll_End_Date:
                initTimePicker(tvEndDate);
                break;
            case R.id.ll_xiaofee_type:
                // Each wheel row gets its first option as soon as the popup opens, so the row is
                // filled even if the user closes without scrolling.
                initPopupSelect(tvXiaofeeType, Arrays.asList("随机", "餐饮", "百货", "娱乐", "加油"), null);
                break;
            case R.id.ll_now_province:
                // A null pid loads provinces; on success the city text is cleared because it
                // belonged to the old province.
                getArea(null);
                break;
            case R.id.ll_now_city:
                if (provinceId == null) {
                    showToast("请选择省份");
                    return;
                }
                getArea(provinceId);
                break;
            case R.id.ll_pay_type:
                initPopupSelect(tvPayType, Arrays.asList("先还后消", "先消后还"), null);
                break;
            case R.id.ll_time_pday:
                // Daily times and per-time counts are both picked from 1 to 3 and sent as text.
                initPopupSelect(tvTimePday, Arrays.asList("1", "2", "3"), null);
                break;
            case R.id.ll_num_ptime:
                initPopupSelect(tvNumPtime, Arrays.asList("1", "2", "3"), null);
                break;
            // Both buttons run the same checks and submit.
            case R.id.tvLook:
            case R.id.tvConfirm:
                // Rows are checked in screen order, and the first empty one stops with its toast;
                // money is sent as typed.
                String money = etMoney.getText().toString();
                if (money.isEmpty()) {
                    showToast("请输入还款总金额");
                    return;
                }
                String start = tvStartDate.getText().toString();
                if (start.isEmpty()) {
                    showToast("请选择开始日期");
                    return;
                }
                String end = tvEndDate.getText().toString();
                if (end.isEmpty()) {
                    showToast("请选择结束日期");
                    return;
                }
                // Dates are written as zero-padded yyyy-MM-dd, so comparing the strings gives date
                // order; equal dates pass.
                if (start.compareTo(end) > 0) {
                    showToast("结束日期不能早于开始日期");
                    return;
                }
                String xiaofeeType = tvXiaofeeType.getText().toString();
                if (xiaofeeType.isEmpty()) {
                    showToast("请选择消费类型");
                    return;
                }
                String province = tvNowProvince.getText().toString();
                if (province.isEmpty()) {
                    showToast("请选择消费省份");
                    return;
                }
                String city = tvNowCity.getText().toString();
                if (city.isEmpty()) {
                    showToast("请选择消费城市");
                    return;
                }
                String payType = tvPayType.getText().toString();
                if (payType.isEmpty()) {
                    showToast("请选择还款方式");
                    return;
                }
                String timePday = tvTimePday.getText().toString();
                if (timePday.isEmpty()) {
                    showToast("请选择每日次数");
                    return;
                }
                String numPtime = tvNumPtime.getText().toString();
                if (numPtime.isEmpty()) {
                    showToast("请选择每次笔数");
                    return;
                }
                // Values are the displayed texts, so, for example, the pay type is sent as its
                // label, not a code.
                Map<String, String> map = new ArrayMap<>();
                map.put("money", money);
                map.put("start_date", start);
                map.put("end_date", end);
                map.put("consume_type", xiaofeeType);
                map.put("province", province);
                map.put("city", city);
                map.put("pay_type", payType);
                map.put("time_pday", timePday);
                map.put("num_ptime", numPtime);
                addPlan(map);
                break;
        }
    }

    /**
     * 请求添加落地还款计划, 成功后进入计划预览
     */
    private void addPlan(Map<String, String> map) {
        // Without a logged-in user nothing is sent and no message is shown.
        if (MyApp.userData == null) {
            return;
        }
        map.put("cardid", cardId);
        map.put("type", pipeType);
        map.put("userid", MyApp.userData.getId());
        showProgressDialog();
        // The answer's status decides the outcome; a non-success answer shows its message in a
        // popup and keeps the form for editing.
        XUtil.Get("http://api.example/index.php/Api/DyRepay/add_plan.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求添加落地还款计划返回:", result);
                SimpleBean sb = JSONObject.parseObject(result, SimpleBean.class);
                if (sb == null) {
                    showToastFailure();
                    return;
                }
                if (ConstantValues.REQUEST_SUCCESS.equals(sb.getStatus())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", cardId);
                    bundle.putString("type", pipeType);
                    // Opened for a result with request code 1; onActivityResult closes this page
                    // when the preview returns result code 1.
                    jumpToPage(HuanKuanPlanLuoDiActivity.class, bundle, true, 1);
                } else {
                    notifyPopup(sb.getMessage(), false, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Network errors dismiss the loading dialog and show the general failure toast.
                dismissProgressDialog();
                showToastFailure();
                showLog("请求添加落地还款计划返回:", "失败" + ex.toString());
            }
        });
    }

    /**
     * 获取省(pid为空)或某省的市
     */
    private void getArea(final String pid) {
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        // The endpoint gets an empty pid for provinces and the province id for cities.
        params.put("pid", pid == null ? "" : pid);
        XUtil.Get("http://api.example/index.php/Api/Realname/area.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求获取地区返回:", result);
                List<String> names = new ArrayList<>();
                // pid decides how the answer is parsed: as ProvinceBean when loading provinces, as
                // CityBean otherwise.
                if (pid == null) {
                    final ProvinceBean provinceBean = JSONObject.parseObject(result, ProvinceBean.class);
                    if (provinceBean == null || provinceBean.getList() == null || provinceBean.getList().isEmpty()
                            || !ConstantValues.REQUEST_SUCCESS.equals(provinceBean.getStatus())) {
                        showToast("获取省数据失败,请重试");
                        return;
                    }
                    for (ProvinceBean.ListBean province : provinceBean.getList()) {
                        names.add(province.getName());
                    }
                    // Cleared because a city from an earlier province no longer matches.
                    tvNowCity.setText(null);
                    // Kept in step with the first province that initPopupSelect writes into the
                    // text, so the city row works without scrolling.
                    provinceId = provinceBean.getList().get(0).getId();
                    initPopupSelect(tvNowProvince, names, new WheelView.OnWheelViewListener() {
                        @Override
                        public void onSelected(int selectedIndex, String item) {
                            // This custom listener replaces the default one, so it must set the
                            // text itself as well as the id.
                            tvNowProvince.setText(item);
                            // Index shifted by the wheel offset of 2: a report of 2 is the first
                            // province.
                            provinceId = provinceBean.getList().get(selectedIndex - 2).getId();
                        }
                    });
                } else {
                    CityBean cityBean = JSONObject.parseObject(result, CityBean.class);
                    if (cityBean == null || cityBean.getList() == null || cityBean.getList().isEmpty()
                            || !ConstantValues.REQUEST_SUCCESS.equals(cityBean.getStatus())) {
                        showToast("获取市数据失败,请重试");
                        return;
                    }
                    for (CityBean.ListBean city : cityBean.getList()) {
                        names.add(city.getName());
                    }
                    // Cities need no id, so the default listener that writes the name is enough.
                    initPopupSelect(tvNowCity, names, null);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToast("获取地区数据失败,请重试");
                showLog("请求获取地区返回:", "失败" + ex.toString());
            }
        });
    }

    /**
     * 滚轮选择框, 先选中第一项; listener 为空时选中项写入 target
     */
    private void initPopupSelect(final TextView target, List<String> items, WheelView.OnWheelViewListener listener) {
        // items must not be empty, or get(0) throws; the callers here pass only fixed lists or
        // lists already checked as non-empty.
        target.setText(items.get(0));
        View view = View.inflate(this, R.layout.popup_select, null);
        selectPopup = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);
        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        TextView tvConfirmPopup = (TextView) view.findViewById(R.id.tvConfirm);
        wheelView.setOffset(2);
        wheelView.setItems(items);
        if (listener == null) {
            listener = new WheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    target.setText(item);
                }
            };
        }
        wheelView.setOnWheelViewListener(listener);
        // Captured in a final local, so each close button dismisses its own popup even after
        // selectPopup points at a newer one.
        final PopupWindow popup = selectPopup;
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        };
        ivClose.setOnClickListener(close);
        tvConfirmPopup.setOnClickListener(close);
        selectPopup.setFocusable(true);
        selectPopup.setContentView(view);
        selectPopup.setAnimationStyle(R.style.popwin_anim_style1);
        // tvConfirm supplies the window to attach to; the popup sits at the bottom.
        selectPopup.showAtLocation(tvConfirm, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 选择年月日
     */
    private void initTimePicker(final TextView view) {
        Calendar todayCalender = Calendar.getInstance();
        // startCalender is the current time, so the picker's range begins today and earlier days
        // cannot be chosen.
        Calendar startCalender = Calendar.getInstance();
        Calendar endCalender = Calendar.getInstance();
        endCalender.set(2030, 0, 1);
        // The TextView handed to show(view) below comes back as v in this callback, so one picker
        // fills either date row in yyyy-MM-dd.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                ((TextView) v).setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(20)
                .setDate(todayCalender)
                .isDialog(true)
                .setRangDate(startCalender, endCalender)
                .setBackgroundId(0x80000000)
                .setDecorView(null).build();
        pvTime.show(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only result code 1 from the preview started with request 1 closes this form; any other
        // return keeps it open.
        if (requestCode == 1 && resultCode == 1) {
            finish();
        }
    }
}
