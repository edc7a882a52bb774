/*
 * Collects a spending plan's start and end dates, its repeat type (每天, 每周 or 每月), its repeat
 * content and an amount per purchase, then asks for confirmation and sends a GET request to the
 * date endpoint that matches the repeat type. The texts of tvDate1, tvDate2, tvType1 and tvType2
 * hold the form's state: the popups write into them, and the validation in onViewClicked and the
 * query methods read them back. A repeat type must be picked before its content, because the
 * content popup is chosen from tvType1's text. When a request succeeds, the returned message goes
 * to XiaoFeiPlanActivity as "date", together with the id from the intent and the amount text.
 * onActivityResult closes this screen when that page returns result 1 for request code 1.
 */
package com.belmenix.yibao.mhuakuan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.belmenix.yibao.ConstantValues;
import com.belmenix.yibao.R;
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.mhuakuan.adapter.AddXiaoFeiPlanAdapter3;
import com.belmenix.yibao.mhuakuan.adapter.AddXiaoFeiPlanAdapter4;
import com.belmenix.yibao.mhuakuan.bean.AddXiaoTypeBean3;
import com.belmenix.yibao.mhuakuan.bean.AddXiaoTypeBean4;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.utils.DateUtils;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.view.MyCallBack;
import com.belmenix.yibao.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 新增消费计划
 */
public class AddXiaoFeiPlanActivity extends BaseSwipeActivity {


    /**
     * Injected by ButterKnife.bind in onCreate, so these views are null before that call. Their
     * displayed text is the form data: validation and the requests read it, not separate model
     * fields.
     */
    @BindView(R.id.tvLook)
    TextView tvLook;
    @BindView(R.id.tvDate1)
    TextView tvDate1;
    @BindView(R.id.llDate1)
    LinearLayout llDate1;
    @BindView(R.id.tvDate2)
    TextView tvDate2;
    @BindView(R.id.llDate2)
    LinearLayout llDate2;
    @BindView(R.id.tvType1)
    TextView tvType1;
    @BindView(R.id.llType1)
    LinearLayout llType1;
    @BindView(R.id.tvType2)
    TextView tvType2;
    @BindView(R.id.llType2)
    LinearLayout llType2;
    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    /**
     * Built lazily on the first tap of llType1 and then reused, so its listeners are attached only
     * once; onDestroy dismisses it if it exists.
     */
    private PopupWindow type1Popup;//每月，每周，每天 弹窗
    /**
     * Built lazily the first time validation passes and reused afterwards. Its OK button picks the
     * query method from tvType1's text at the moment it is clicked.
     */
    private PopupWindow confirmPopup;//确认弹窗

    /**
     * startTime and endTime are copied from the date TextViews only after the confirm validation
     * passes. The query methods read these fields, so they hold the values from the last
     * successful validation.
     */
    private String startTime;//开始时间
    private String endTime;//结束时间
    private String type1;//重复类型
    private String type2;//重复内容
    /**
     * Weekday codes "1" to "6" for Monday to Saturday and "0" for Sunday. The list is cleared when
     * the weekly popup opens and refilled when it is dismissed.
     */
    private List<String> typeList2;//每周 选择参数
    /**
     * Day-of-month strings "1" to "31", cleared when the monthly popup opens and refilled from the
     * checked items when it is dismissed.
     */
    private List<String> typeList3;//每月 选择参数
    /**
     * Taken from the launching intent's "id" extra and forwarded unchanged to XiaoFeiPlanActivity
     * in every success callback.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks up the annotated
        // views in that layout.
        setContentView(R.layout.activity_add_xiaofei_plan);
        ButterKnife.bind(this);
        initTitle("新增消费计划");
        // initView reads the intent extra, so it has to run after the base setup above.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A PopupWindow that is still showing when its activity is destroyed leaks its window, so
        // any created popup is closed here.
        if (type1Popup != null) {
            type1Popup.dismiss();
        }
        if (confirmPopup != null) {
            confirmPopup.dismiss();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // A null or empty id stops setup through the base class's errorOut. The return also skips
        // creating typeList2 and typeList3.
        id = getIntent().getStringExtra("id");
        if (id == null || id.isEmpty()) {
            errorOut();
            return;
        }
        typeList2 = new ArrayList<>();
        typeList3 = new ArrayList<>();
    }

    /**
     * One handler for six views. tvLook and tvConfirm share a single validation path through the
     * fall-through case below.
     */
    @OnClick({R.id.llDate1, R.id.llDate2, R.id.llType1, R.id.llType2, R.id.tvLook, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llDate1:
                // Both date rows use the same picker code and differ only in the TextView that
                // receives the chosen date.
                initTimePicker(tvDate1);
                break;
            case R.id.llDate2:
                initTimePicker(tvDate2);
                break;
            case R.id.llType1:
                // The repeat-type popup is created on first use and shown again on later taps.
                if (type1Popup == null) {
                    initPopupType1();
                }
                type1Popup.showAtLocation(tvConfirm, Gravity.TOP, 0, 0);
                break;
            case R.id.llType2:
                // The repeat type is read from the displayed label, so content cannot be chosen
                // until the repeat-type popup has set tvType1.
                type1 = tvType1.getText().toString();
                if (type1 == null || type1.isEmpty()) {
                    showToast("请选择重复类型");
                    return;
                }
                if ("每天".equals(type1)) {
                    // Daily content is preset to the first wheel label, so closing the wheel
                    // without scrolling still leaves a value that queryDateDay can map, in this
                    // case num=1.
                    tvType2.setText("每1天");
                    initPopupType2();
                    return;
                }
                if ("每周".equals(type1)) {
                    // Weekly and monthly content is cleared first. The popups' dismiss listeners
                    // write a new label only when at least one item is checked, so closing with
                    // nothing checked leaves the content empty and the confirm check fails.
                    tvType2.setText("");
                    initPopupType3();
                    return;
                }
                if ("每月".equals(type1)) {
                    tvType2.setText("");
                    initPopupType4();
                    return;
                }
                break;
            // No break between these cases, so both buttons run the same checks and open the same
            // confirmation popup.
            case R.id.tvConfirm:
            case R.id.tvLook:
                // The checks run in form order and return at the first empty field, so the user
                // sees one toast for the earliest missing value.
                startTime = tvDate1.getText().toString();
                if (startTime == null || startTime.isEmpty()) {
                    showToast("请选择开始日期");
                    return;
                }
                endTime = tvDate2.getText().toString();
                if (endTime == null || endTime.isEmpty()) {
                    showToast("请选择结束日期");
                    return;
                }
                type1 = tvType1.getText().toString();
                if (type1 == null || type1.isEmpty()) {
                    showToast("请选择重复类型");
                    return;
                }
                type2 = tvType2.getText().toString();
                if (type2 == null || type2.isEmpty()) {
                    showToast("请选择重复内容");
                    return;
                }
                String money = etMoney.getText().toString();
                // A lone "." is rejected as an amount. Other number formats are not parsed here,
                // and the raw text is later passed on as "money".
                if (money == null || money.isEmpty() || ".".equals(money)) {
                    showToast("请输入每笔消费金额");
                    return;
                }
                // The popup is built once and shown on every successful validation, so a second
                // tap does not stack listeners.
                if (confirmPopup == null) {
                    initPopupConfirm();
                }
                confirmPopup.showAtLocation(tvConfirm, Gravity.TOP, 0, 0);
                break;
        }
    }

    /**
     * 每天 查询
     */
    private void queryDateDay() {
        // Maps the wheel label back to an interval number, for example "每3天" gives num=3. Only the
        // six labels offered by initPopupType2 are accepted; any other text shows a toast and no
        // request is sent.
        Map<String, String> params = new ArrayMap<>();
        params.put("start", startTime);
        params.put("end", endTime);
        String interval = tvType2.getText().toString();
        if ("每1天".equals(interval)) {
            params.put("num", "1");
        }else if ("每2天".equals(interval)){
            params.put("num", "2");
        }else if ("每3天".equals(interval)){
            params.put("num", "3");
        }else if ("每4天".equals(interval)){
            params.put("num", "4");
        }else if ("每5天".equals(interval)){
            params.put("num", "5");
        }else if ("每6天".equals(interval)){
            params.put("num", "6");
        }else {
            showToast("获取重复内容错误");
            return;
        }
        // Both callbacks dismiss the progress dialog, so it closes on success and on error.
        showProgressDialog();
        // The query string carries start, end and num. The callback turns the reply into
        // navigation or an error message.
        XUtil.Get("http://api.example/index.php/Api/Date/days.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求按天查询日期返回:", result);
                // fastjson maps the reply onto SimpleBean. On success, the message field carries
                // the date data that the next page receives.
                SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                // A reply that cannot be parsed, or has no status, ends the flow. Its message is
                // shown as a long toast when there is one.
                if (simpleBean == null || simpleBean.getStatus() == null) {
                    if (simpleBean != null && simpleBean.getMessage() != null) {
                        showToastLong(simpleBean.getMessage());
                    }
                    return;
                }
                // Navigation needs both a status equal to ConstantValues.REQUEST_SUCCESS and a
                // non-null message. Every other outcome goes to notifyPopup.
                if (ConstantValues.REQUEST_SUCCESS.equals(simpleBean.getStatus())) {
                    if (simpleBean.getMessage() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id);
                        bundle.putString("date", simpleBean.getMessage());
                        bundle.putString("money", etMoney.getText().toString());
                        // Request code 1 matches the check in onActivityResult, which closes this
                        // screen when the next page returns result 1.
                        jumpToPage(XiaoFeiPlanActivity.class, bundle, true, 1);
                    } else {
                        notifyPopup(simpleBean.getMessage(), false, false);
                    }
                } else {
                    notifyPopup(simpleBean.getMessage(), false, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A network or parse failure shows the generic failure toast. The form values stay
                // in place, so the user can confirm again.
                showToastFailure();
                dismissProgressDialog();
                showLog("请求按天查询日期返回:", "失败" + ex.toString());
            }
        });
    }

    /**
     * 每周 查询
     */
    private void queryDateWeek() {
        // With no weekday selected, no request is sent and nothing is shown. The list is filled
        // only by the weekly popup's dismiss listener.
        if (typeList2.isEmpty()) return;
        Map<String, String> params = new ArrayMap<>();
        params.put("start", startTime);
        params.put("end", endTime);
        // Joins the codes with commas in Monday-to-Sunday order, for example Monday and Sunday
        // checked gives "1,0".
        String weeks = "";
        for (String day : typeList2) {
            if (weeks.isEmpty()) {
                weeks += day;
            } else {
                weeks += "," + day;
            }
        }
        if (!weeks.isEmpty()) {
            params.put("week", weeks);
        }
        showProgressDialog();
        XUtil.Get("http://api.example/index.php/Api/Date/week.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求按周查询日期返回:", result);
                SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                // Unlike the daily query, a reply without a status has its message shown in
                // notifyPopup rather than as a toast.
                if (simpleBean == null || simpleBean.getStatus() == null) {
                    if (simpleBean != null && simpleBean.getMessage() != null) {
                        notifyPopup(simpleBean.getMessage(), false, false);
                    }
                    return;
                }
                // Success handling matches queryDateDay: the message becomes the "date" extra, and
                // the next page is opened with request code 1.
                if (ConstantValues.REQUEST_SUCCESS.equals(simpleBean.getStatus())) {
                    if (simpleBean.getMessage() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id);
                        bundle.putString("date", simpleBean.getMessage());
                        bundle.putString("money", etMoney.getText().toString());
                        jumpToPage(XiaoFeiPlanActivity.class, bundle, true, 1);
                    } else {
                        notifyPopup(simpleBean.getMessage(), false, false);
                    }
                } else {
                    notifyPopup(simpleBean.getMessage(), false, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Failure handling is the same as in the daily query.
                showToastFailure();
                dismissProgressDialog();
                showLog("请求按周查询日期返回:", "失败" + ex.toString());
            }
        });
    }

    /**
     * 每月 查询
     */
    private void queryDateMonth() {
        // Returns without a request when no day of the month was checked in initPopupType4.
        if (typeList3.isEmpty()) return;
        Map<String, String> params = new ArrayMap<>();
        params.put("start", startTime);
        params.put("end", endTime);
        // Builds the "month" parameter from the checked day numbers in ascending order, for
        // example days 1, 15 and 31 give "1,15,31".
        String days = "";
        for (String day : typeList3) {
            if (days.isEmpty()) {
                days += day;
            } else {
                days += "," + day;
            }
        }
        if (!days.isEmpty()) {
            params.put("month", days);
        }
        showProgressDialog();
        XUtil.Get("http://api.example/index.php/Api/Date/month.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求按月查询日期返回:", result);
                SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                // A reply that cannot be parsed shows nothing, while a parsed reply without a
                // status has its message passed to notifyPopup.
                if (simpleBean == null || simpleBean.getStatus() == null) {
                    if (simpleBean != null) {
                        notifyPopup(simpleBean.getMessage(), false, false);
                    }
                    return;
                }
                // The success path is the same as in the other two queries: id, date message and
                // amount text go to XiaoFeiPlanActivity.
                if (ConstantValues.REQUEST_SUCCESS.equals(simpleBean.getStatus())) {
                    if (simpleBean.getMessage() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id);
                        bundle.putString("date", simpleBean.getMessage());
                        bundle.putString("money", etMoney.getText().toString());
                        jumpToPage(XiaoFeiPlanActivity.class, bundle, true, 1);
                    } else {
                        notifyPopup(simpleBean.getMessage(), false, false);
                    }
                } else {
                    notifyPopup(simpleBean.getMessage(), false, false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showToastFailure();
                dismissProgressDialog();
                showLog("请求按月查询日期返回:", "失败" + ex.toString());
            }
        });
    }

    /**
     * 选择年月日
     */
    private void initTimePicker(final TextView view) {

        // Today is both the picker's initial selection and, through startCalender, the earliest
        // date that can be chosen, so past dates cannot be picked.
        Calendar todayCalender = Calendar.getInstance();
        Calendar startCalender = Calendar.getInstance();
        // DateUtils.getDateToString is given seconds, which is why the milliseconds are divided by
        // 1000. The result is split on "-" as year, month and day, and the month is reduced by one
        // because Calendar months count from zero, so a month part of 3 becomes index 2.
        String today = DateUtils.getDateToString(System.currentTimeMillis() / 1000);
        String[] todayParts = today.split("-");
        startCalender.set(Integer.parseInt(todayParts[0]), Integer.parseInt(todayParts[1]) - 1, Integer.parseInt(todayParts[2]));
        Calendar endCalender = Calendar.getInstance();
        // The upper end of the selectable range is a fixed date set here.
        endCalender.set(2030, 0, 1);

        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            // The view passed to pvTime.show comes back as v. The cast therefore writes the
            // formatted date into whichever date TextView opened the picker.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                ((TextView) v).setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(20)
                .setDate(todayCalender)
                .isDialog(true)//是否显示为对话框样式
                .setRangDate(startCalender, endCalender)
                .setBackgroundId(0x80000000) //设置外部遮罩颜色
                .setDecorView(null).build();
        // A new picker is built on every tap and is not cached, so its range always starts from
        // the current day.
        pvTime.show(view);
    }

    /**
     * The yyyy-MM-dd format is the text that later goes out as the start and end parameters. A new
     * SimpleDateFormat is created on each call.
     */
    private String getTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * 重复类型 弹窗
     */
    private void initPopupType1() {
        // Reuses the three-option popup layout for the repeat types. Each choice sets tvType1; a
        // change of type also clears the old repeat content, which belongs to the other type.
        View view = View.inflate(this, R.layout.popup_select_touxiang, null);
        // MATCH_PARENT in both directions gives a full-screen popup whose own layout draws the
        // visible sheet.
        type1Popup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvClose = view.findViewById(R.id.tvClose);
        TextView tvText1 = view.findViewById(R.id.tvText1);
        TextView tvText2 = view.findViewById(R.id.tvText2);
        TextView tvText3 = view.findViewById(R.id.tvText3);

        // The three generic rows of the reused layout become the repeat types in the order month,
        // week, day.
        tvText1.setText("每月");
        tvText2.setText("每周");
        tvText3.setText("每天");

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type1Popup.dismiss();
            }
        });

        tvText1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                type1Popup.dismiss();
                if (!"每月".equals(tvType1.getText().toString())) tvType2.setText("");
                tvType1.setText("每月");
            }
        });

        tvText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type1Popup.dismiss();
                if (!"每周".equals(tvType1.getText().toString())) tvType2.setText("");
                tvType1.setText("每周");
            }
        });

        tvText3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type1Popup.dismiss();
                if (!"每天".equals(tvType1.getText().toString())) tvType2.setText("");
                tvType1.setText("每天");
            }
        });

        // Focusable lets the popup take input focus, including the back key, while it is shown. It
        // is shown from onViewClicked, not here.
        type1Popup.setFocusable(true);
        type1Popup.setContentView(view);
        type1Popup.setAnimationStyle(R.style.popwin_anim_style1);//设置弹出和隐藏的动画
    }

    /**
     * 重复类型 每天弹窗
     */
    private void initPopupType2() {
        // Unlike the repeat-type popup, this one is created anew on every tap and is shown at the
        // end of this method.
        View view = View.inflate(this, R.layout.popup_xiaofei_plan1, null);
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvClose = view.findViewById(R.id.tvClose);
        TextView tvConfirm = view.findViewById(R.id.tvConfirm);
        WheelView wheelView = view.findViewById(R.id.wheelView);

        // These labels must stay in step with the string comparisons in queryDateDay, which turns
        // them back into num values 1 to 6.
        List<String> list = new ArrayList<>();
        list.add("每1天");
        list.add("每2天");
        list.add("每3天");
        list.add("每4天");
        list.add("每5天");
        list.add("每6天");
        wheelView.setOffset(2);
        wheelView.setItems(list);//设置参数
        // Each wheel selection writes straight into tvType2, so the content changes as the wheel
        // settles, and both buttons below only dismiss.
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                tvType2.setText(item);
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Confirm only closes the popup, because the value was already written by the wheel
        // listener.
        tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The popup is shown over the screen's own tvConfirm button; this.tvConfirm is needed
        // because the local tvConfirm refers to the popup's button.
        popupWindow.setFocusable(true);
        popupWindow.setContentView(view);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style1);//设置弹出和隐藏的动画
        popupWindow.showAtLocation(this.tvConfirm, Gravity.TOP, 0, 0);
    }

    /**
     * 重复类型 每周弹窗
     */
    private void initPopupType3() {
        View view = View.inflate(this, R.layout.popup_xiaofei_plan3, null);
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        TextView tvConfirm = view.findViewById(R.id.tvConfirm);
        TextView tvClose = view.findViewById(R.id.tvClose);
        // The dismiss listener appends to typeList2, so the list is emptied when the popup opens;
        // otherwise reopening it would add the same codes again.
        typeList2.clear();

        recyclerView.setHasFixedSize(true);
        // Four columns hold the seven weekdays in two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        final List<AddXiaoTypeBean3> dataList = new ArrayList<>();
        dataList.add(new AddXiaoTypeBean3("周一"));
        dataList.add(new AddXiaoTypeBean3("周二"));
        dataList.add(new AddXiaoTypeBean3("周三"));
        dataList.add(new AddXiaoTypeBean3("周四"));
        dataList.add(new AddXiaoTypeBean3("周五"));
        dataList.add(new AddXiaoTypeBean3("周六"));
        dataList.add(new AddXiaoTypeBean3("周日"));
        // The adapter gets the same dataList that the dismiss listener reads, so the check states
        // shown in the grid are the ones that get collected.
        AddXiaoFeiPlanAdapter3 addXiaoFeiPlanAdapter3 = new AddXiaoFeiPlanAdapter3(R.layout.item_add_xiaofei_plan3, dataList);
        recyclerView.setAdapter(addXiaoFeiPlanAdapter3);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The listener runs on every dismissal, whether through close, confirm or the back key, so
        // closing also commits whatever is checked.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                for (AddXiaoTypeBean3 dayBean : dataList) {
                    if (dayBean.isCheck()) {
                        // Weekday names become the codes the weekly endpoint receives: Monday 1
                        // through Saturday 6, and Sunday 0.
                        if ("周一".equals(dayBean.getDate())) {
                            typeList2.add("1");
                        } else if ("周二".equals(dayBean.getDate())) {
                            typeList2.add("2");
                        } else if ("周三".equals(dayBean.getDate())) {
                            typeList2.add("3");
                        } else if ("周四".equals(dayBean.getDate())) {
                            typeList2.add("4");
                        } else if ("周五".equals(dayBean.getDate())) {
                            typeList2.add("5");
                        } else if ("周六".equals(dayBean.getDate())) {
                            typeList2.add("6");
                        } else if ("周日".equals(dayBean.getDate())) {
                            typeList2.add("0");
                        }
                    }
                }
                // The codes are mapped back to names for display, for example ["1","0"] gives
                // "周一,周日". When nothing is checked, tvType2 keeps the empty text set in
                // onViewClicked.
                if (!typeList2.isEmpty()) {
                    String label = "";
                    for (String day : typeList2) {
                        if ("1".equals(day)) {
                            day = "周一";
                        } else if ("2".equals(day)) {
                            day = "周二";
                        } else if ("3".equals(day)) {
                            day = "周三";
                        } else if ("4".equals(day)) {
                            day = "周四";
                        } else if ("5".equals(day)) {
                            day = "周五";
                        } else if ("6".equals(day)) {
                            day = "周六";
                        } else if ("0".equals(day)) {
                            day = "周日";
                        }
                        if (label.isEmpty()) {
                            label += day;
                        } else {
                            label += "," + day;
                        }
                    }
                    tvType2.setText(label);
                }
            }
        });


        popupWindow.setFocusable(true);
        popupWindow.setContentView(view);
        // No animation style is set for this popup, unlike the repeat-type and daily popups.
        popupWindow.showAtLocation(this.tvConfirm, Gravity.TOP, 0, 0);
    }

    /**
     * 重复类型 每月弹窗
     */
    private void initPopupType4() {
        View view = View.inflate(this, R.layout.popup_xiaofei_plan4, null);
        final PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        TextView tvConfirm = view.findViewById(R.id.tvConfirm);
        TextView tvClose = view.findViewById(R.id.tvClose);

        // Emptied on open for the same reason as typeList2: the dismiss listener below only
        // appends.
        typeList3.clear();

        recyclerView.setHasFixedSize(true);
        // Seven columns lay out the 31 day numbers in five rows: four full rows of seven, then
        // three left over.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        final List<AddXiaoTypeBean4> dataList = new ArrayList<>();
        dataList.add(new AddXiaoTypeBean4("1"));
        dataList.add(new AddXiaoTypeBean4("2"));
        dataList.add(new AddXiaoTypeBean4("3"));
        dataList.add(new AddXiaoTypeBean4("4"));
        dataList.add(new AddXiaoTypeBean4("5"));
        dataList.add(new AddXiaoTypeBean4("6"));
        dataList.add(new AddXiaoTypeBean4("7"));
        dataList.add(new AddXiaoTypeBean4("8"));
        dataList.add(new AddXiaoTypeBean4("9"));
        dataList.add(new AddXiaoTypeBean4("10"));
        dataList.add(new AddXiaoTypeBean4("11"));
        dataList.add(new AddXiaoTypeBean4("12"));
        dataList.add(new AddXiaoTypeBean4("13"));
        dataList.add(new AddXiaoTypeBean4("14"));
        dataList.add(new AddXiaoTypeBean4("15"));
        dataList.add(new AddXiaoTypeBean4("16"));
        dataList.add(new AddXiaoTypeBean4("17"));
        dataList.add(new AddXiaoTypeBean4("18"));
        dataList.add(new AddXiaoTypeBean4("19"));
        dataList.add(new AddXiaoTypeBean4("20"));
        dataList.add(new AddXiaoTypeBean4("21"));
        dataList.add(new AddXiaoTypeBean4("22"));
        dataList.add(new AddXiaoTypeBean4("23"));
        dataList.add(new AddXiaoTypeBean4("24"));
        dataList.add(new AddXiaoTypeBean4("25"));
        dataList.add(new AddXiaoTypeBean4("26"));
        dataList.add(new AddXiaoTypeBean4("27"));
        dataList.add(new AddXiaoTypeBean4("28"));
        dataList.add(new AddXiaoTypeBean4("29"));
        dataList.add(new AddXiaoTypeBean4("30"));
        dataList.add(new AddXiaoTypeBean4("31"));
        AddXiaoFeiPlanAdapter4 addXiaoFeiPlanAdapter4 = new AddXiaoFeiPlanAdapter4(R.layout.item_add_xiaofei_plan4, dataList);
        recyclerView.setAdapter(addXiaoFeiPlanAdapter4);


        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // As with the weekly popup, every dismissal collects the checked days in list order and
        // turns them into a comma-separated label such as "1,15,31".
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                for (AddXiaoTypeBean4 dayBean : dataList) {
                    if (dayBean.isCheck()) {
                        // The day number string goes into typeList3 unchanged, because the monthly
                        // endpoint takes the plain day numbers.
                        typeList3.add(dayBean.getNumber());
                    }
                }
                if (!typeList3.isEmpty()) {
                    String label = "";
                    for (String day : typeList3) {
                        if (label.isEmpty()) {
                            label += day;
                        } else {
                            label += "," + day;
                        }
                    }
                    tvType2.setText(label);
                }
            }
        });


        popupWindow.setFocusable(true);
        popupWindow.setContentView(view);
        popupWindow.showAtLocation(this.tvConfirm, Gravity.TOP, 0, 0);
    }


    //创建确认弹窗
    private void initPopupConfirm() {
        // Reuses the two-button dialog layout. The popup is stored in confirmPopup, so later
        // confirmations show this same instance.
        View view = View.inflate(this, R.layout.popup_out_login, null);
        confirmPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout rlBg = view.findViewById(R.id.rlBg);
        TextView tvTtiel = view.findViewById(R.id.tvTtiel);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvOk = view.findViewById(R.id.tvOk);

        // Warns that the plan cannot be changed after it is submitted.
        tvTtiel.setText("请确认计划, 提交后不可更改");
        tvCancel.setText("取消");
        tvOk.setText("确定");

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPopup.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the request starts, so the progress dialog of the
                // query is not covered by it.
                confirmPopup.dismiss();
                String repeatType = tvType1.getText().toString();
                // Anything other than daily or weekly goes to the monthly query. Validation has
                // already required a non-empty type, which can only come from the three popup
                // choices.
                if ("每天".equals(repeatType)) {
                    queryDateDay();
                } else if ("每周".equals(repeatType)) {
                    queryDateWeek();
                } else {
                    queryDateMonth();
                }
            }
        });

        confirmPopup.setFocusable(true);
        // Only prepared here; onViewClicked shows it after the form checks pass.
        confirmPopup.setContentView(view);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the code given to jumpToPage in each success callback. When that page
        // returns result 1, this form closes as well.
        if (requestCode == 1 && resultCode == 1) {
            finish();
        }
    }
}
