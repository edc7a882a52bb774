/*
 * Activity screen that builds a repayment plan from a total amount, a period count and a set of
 * days picked in a calendar dialog, then sends it to one of three server endpoints chosen by the
 * pipe type passed in the Intent. initView reads the card id, the type and the agreed repayment
 * day from the Intent and derives a date window that runs from today to the next occurrence of
 * that day. initPopWinwow builds a dialog with three month grids, and initTimeData fills them,
 * sets the window bounds and wires their taps to judgeDate, which toggles each day's check state.
 * The dialog's confirm gathers the checked days into dayList and tvDate, and the submit buttons
 * then send dayList. After a successful request it opens HuanKuanPlanActivity, and a result code
 * of 1 coming back closes this screen.
 */
package com.belmenix.yibao.mhuakuan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.belmenix.yibao.base.BaseSwipeActivity;
import com.belmenix.yibao.mhuakuan.adapter.date.GridViewAdapter;
import com.belmenix.yibao.mhuakuan.bean.date.DateLogic;
import com.belmenix.yibao.mhuakuan.bean.date.GridViewData;
import com.belmenix.yibao.mhuakuan.bean.date.VDate;
import com.belmenix.yibao.mlogin.bean.SimpleBean;
import com.belmenix.yibao.utils.DateUtils;
import com.belmenix.yibao.utils.XUtil;
import com.belmenix.yibao.utils.date.CalendarUtil;
import com.belmenix.yibao.view.CustomGridView;
import com.belmenix.yibao.view.MyCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Shared state ties the steps together: initView fills in_startdate and in_clodate, the dialog
 * fills the three data lists, and selectDate fills dayList, which the add* requests read.
 */
public class AddHuanKuanPlanActivity extends BaseSwipeActivity {
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.llDate)
    LinearLayout llDate;
    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.ivJian)
    ImageView ivJian;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.ivJia)
    ImageView ivJia;
    @BindView(R.id.tvLook)
    TextView tvLook;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    /**
     * Period count mirrored in tvNumber; the minus button keeps it at 1 or more, and the plus
     * button has no upper bound.
     */
    private int number = 1;
    /**
     * Card identifier from the "id" extra; addPlan and addPlanLuoDi send it as cardid, and
     * addPlanYSB sends it as both the deduct and the repay token.
     */
    private String cardId;
    //日历对话框
    private Dialog calendarDialog;
    private String pipeType;//通道类型

    private DateLogic _logic;// 日期逻辑操作工具类
    private CustomGridView _gridView1, _gridView2, _gridView3;
    private GridViewAdapter _adapter1, _adapter2, _adapter3;
    private List<GridViewData> _dataList1, _dataList2, _dataList3;
    private VDate _checkInDate, _checkInDate_ed;// 用来存放：选择的时间
    private VDate _checkOutDate, _checkOutDate_ed; // 选中结束时间
    private TextView _month1, _month2, _month3; // 月
    private TextView pop_date_tv;
    private View include1, include2, include3;

    private int month_start;// 记录开始月份
    private int year_start; // 记录开始年份
    private int nextShowYear;// 记录下一个月份的年份
    private int lastShowYear;// 记录前一个月份的年份
    private int nextShowMonth;// 记录下一个月份
    private int lastShowMonth;// 记录前一个月份

    /**
     * Selects which month panel is visible: 0 shows include3 (previous month), 1 shows include1
     * (start month), 2 shows include2 (next month); clickLastMonth and clickNextMonth keep it in
     * 0..2.
     */
    private int _clickPosition = 1; // 当前点击过的位置 0前一个月，1本月，2下一个月

    /**
     * Rebuilt on every dialog confirm, with one "year-month-day" string per checked cell, built
     * from the VDate getters.
     */
    private ArrayList<String> dayList; // 进获得每次点击的全部日期
    /**
     * Counts checked cells during selectDate; it is reset to 0 after a successful confirm so the
     * next confirm counts from scratch.
     */
    private int countDanDay; // 选中的天数

    private String huankuan;//约定还款日期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_huankuan_plan);
        ButterKnife.bind(this);
        initTitle("新增还款计划");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        // All three extras are required; if any is missing, errorOut runs and the method returns
        // before the date window is set, so in_startdate and in_clodate stay empty and the
        // calendar refuses to open.
        cardId = getIntent().getStringExtra("id");
        if (cardId == null || cardId.isEmpty()) {
            errorOut();
            return;
        }
        pipeType = getIntent().getStringExtra("type");
        if (pipeType == null || pipeType.isEmpty()) {
            errorOut();
            return;
        }
        // Agreed repayment day of the month, compared numerically against today's day below, so it
        // must parse as a number or parseDouble throws.
        huankuan = getIntent().getStringExtra("huankuan");
        if (huankuan == null || huankuan.isEmpty()) {
            errorOut();
            return;
        }

        // Starts the period count at 1, matching the initial value of the number field.
        tvNumber.setText("1");

        // The split below assumes a dash-separated string with year, month and day at indices 0, 1
        // and 2.
        String nowDate = DateUtils.getDateToString2(System.currentTimeMillis()); // 当前时间
        String nowDay = nowDate.split("-")[2];// 当前日
        String nowMonth = nowDate.split("-")[1];
        String nowYear = nowDate.split("-")[0];
        // Chooses the end of the window. If today is day 10 and huankuan is 15, the end is day 15
        // of this month. If today is day 15 or later, the end is day 15 of the next month. The
        // comparison is numeric, so "05" and "5" are treated as equal.
        if (Double.parseDouble(nowDay) < Double.parseDouble(huankuan)) {//当前时间小于约定还款日
            in_startdate = nowDate;
            in_clodate = nowYear + "-" + nowMonth + "-" + huankuan;
        } else {//当前时间大于约定还款日
            in_startdate = nowDate;
            // Month 12 rolls over to month 1 of the next year; the month is written without
            // padding, which initTimeData accepts because it parses with Integer.parseInt.
            if (Double.parseDouble(nowMonth) == 12) {
                int nextYear = Integer.parseInt(nowYear) + 1;
                in_clodate = String.valueOf(nextYear) + "-" + 1 + "-" + huankuan;
            } else {
                int nextMonth = Integer.parseInt(nowMonth) + 1;
                in_clodate = nowYear + "-" + nextMonth + "-" + huankuan;
            }
        }
        showLog("huankuan:", huankuan);
        showLog("nowDate:", nowDate);
        showLog("nowDay:", nowDay);
        showLog("nowMonth:", nowMonth);
        showLog("nowYear:", nowYear);
        showLog("开始时间:", in_startdate);
        showLog("结束时间:", in_clodate);
    }

    @OnClick({R.id.ivJian, R.id.ivJia, R.id.llDate, R.id.tvLook, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivJian:
                // Re-reads the displayed text so that the field and the label cannot drift apart
                // before decrementing.
                number = Integer.parseInt(tvNumber.getText().toString());
                if (number <= 1) {
                    number = 1;
                    tvNumber.setText("1");
                } else {
                    number--;
                    tvNumber.setText(String.valueOf(number));
                }
                break;
            case R.id.ivJia:
                number++;
                tvNumber.setText(String.valueOf(number));
                break;
            case R.id.llDate:
                initPopWinwow();
                break;
            case R.id.tvLook:
            // Both buttons share one submit path: validate the inputs, then pick the endpoint by
            // pipe type.
            case R.id.tvConfirm:
                String dateStr = tvDate.getText().toString();
                // tvDate is only filled by selectDate, so empty text means no days were confirmed
                // in the calendar.
                if (dateStr == null || dateStr.isEmpty()) {
                    showToast("请选择还款日期");
                    return;
                }
                String money = etMoney.getText().toString();
                if (money == null || money.isEmpty()) {
                    showToast("请输入还款总金额");
                    return;
                }
                String num = tvNumber.getText().toString();
                // Substring match checked in order: a type containing PIPE_LD2 wins even if it
                // also contains PIPE_YSB, and any other type goes to addPlan.
                if (pipeType.contains(ConstantValues.PIPE_LD2)) {
                    addPlanLuoDi(money, num);
                } else if (pipeType.contains(ConstantValues.PIPE_YSB)) {
                    addPlanYSB(money, num);
                } else {
                    addPlan(money, num);
                }

                break;
        }
    }


    /**
     * 请求添加还款计划
     */
    private void addPlanYSB(String money, String num) {
        // Returns without any message when no user is logged in or no days were confirmed; the
        // progress dialog is not shown in either case.
        if (MyApp.userData == null) {
            return;
        }
        if (dayList == null || dayList.isEmpty()) {
            return;
        }
        // Unlike the other two requests, this payload has no cardid or type field; it carries the
        // card as both tokens.
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());//	用户ID
        map.put("deductcardtoken", cardId);//	扣款卡token
        map.put("repaycardtoken", cardId);//	还款卡token
        map.put("money", money); //还款总金额
        map.put("num", num); //需要还的期数
        // Joins the days with commas, for example ["a","b","c"] becomes "a,b,c"; the same format
        // is used for the tvDate label.
        String dateString = "";//还款日期
        for (String day : dayList) {
            if (dateString.isEmpty()) {
                dateString = dateString + day;
            } else {
                dateString = dateString + "," + day;
            }
        }
        map.put("date", dateString);
        showProgressDialog();
        XUtil.Get("http://api.example/index.php/Api/Ysb/addPlan.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求添加还款计划返回:", result);
                // Three outcomes: an unparsable body gives a generic failure toast, a null status
                // or a non-success status shows the server message, and REQUEST_SUCCESS opens the
                // plan list for this card and type.
                SimpleBean sb = JSONObject.parseObject(result, SimpleBean.class);
                if (sb == null) {
                    showToastFailure();
                    return;
                }
                if (sb.getStatus() == null) {
                    notifyPopup(sb.getMessage(), false, false);
                    return;
                }
                if (ConstantValues.REQUEST_SUCCESS.equals(sb.getStatus())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", cardId);
                    bundle.putString("type", pipeType);
                    jumpToPage(HuanKuanPlanActivity.class, bundle, true, 1);
                } else {
                    notifyPopup(sb.getMessage(), false, false);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The progress dialog is dismissed on both success and error, so it never stays up
                // after the request ends.
                dismissProgressDialog();
                showToastFailure();
                showLog("请求添加还款计划返回:", "失败" + ex.toString());
            }
        });
    }


    /**
     * 请求添加还款计划
     */
    private void addPlan(String money, String num) {
        // Same guards and payload as addPlanLuoDi (cardid, type, userid, money, num, date); the
        // two methods differ only in the endpoint.
        if (MyApp.userData == null) {
            return;
        }
        if (dayList == null || dayList.isEmpty()) {
            return;
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("cardid", cardId);
        map.put("type", pipeType); //	通道类型
        map.put("userid", MyApp.userData.getId());//	用户ID
        map.put("money", money); //还款总金额
        map.put("num", num); //需要还的期数
        String dateString = "";//还款日期
        for (String day : dayList) {
            if (dateString.isEmpty()) {
                dateString = dateString + day;
            } else {
                dateString = dateString + "," + day;
            }
        }
        // Date list joined with commas in dayList order, which is start month, then next month,
        // then previous month.
        map.put("date", dateString);
        showProgressDialog();
        XUtil.Get("http://api.example/index.php/Api/Repayment/add.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求添加还款计划返回:", result);
                // Same handling as addPlanYSB: a null parse result, a null status, a success
                // status or any other status.
                SimpleBean sb = JSONObject.parseObject(result, SimpleBean.class);
                if (sb == null) {
                    showToastFailure();
                    return;
                }
                if (sb.getStatus() == null) {
                    notifyPopup(sb.getMessage(), false, false);
                    return;
                }
                if (ConstantValues.REQUEST_SUCCESS.equals(sb.getStatus())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", cardId);
                    bundle.putString("type", pipeType);
                    jumpToPage(HuanKuanPlanActivity.class, bundle, true, 1);
                } else {
                    notifyPopup(sb.getMessage(), false, false);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
                showLog("请求添加还款计划返回:", "失败" + ex.toString());
            }
        });
    }


    /**
     * 请求添加还款计划
     */
    private void addPlanLuoDi(String money, String num) {
        // Silent return when there is no user or no confirmed days, same as the other two request
        // methods.
        if (MyApp.userData == null) {
            return;
        }
        if (dayList == null || dayList.isEmpty()) {
            return;
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("cardid", cardId);
        map.put("type", pipeType); //	通道类型
        map.put("userid", MyApp.userData.getId());//	用户ID
        map.put("money", money); //还款总金额
        map.put("num", num); //需要还的期数
        String dateString = "";//还款日期
        for (String day : dayList) {
            if (dateString.isEmpty()) {
                dateString = dateString + day;
            } else {
                dateString = dateString + "," + day;
            }
        }
        map.put("date", dateString);
        showProgressDialog();
        // Endpoint used when the pipe type contains PIPE_LD2; the response is handled the same way
        // as in the other two methods.
        XUtil.Get("http://api.example/index.php/Api/Repayment/luodi_add2.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求添加还款计划返回:", result);
                SimpleBean sb = JSONObject.parseObject(result, SimpleBean.class);
                if (sb == null) {
                    showToastFailure();
                    return;
                }
                if (sb.getStatus() == null) {
                    notifyPopup(sb.getMessage(), false, false);
                    return;
                }

                if (ConstantValues.REQUEST_SUCCESS.equals(sb.getStatus())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", cardId);
                    bundle.putString("type", pipeType);
                    jumpToPage(HuanKuanPlanActivity.class, bundle, true, 1);
                } else {
                    notifyPopup(sb.getMessage(), false, false);
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
                showLog("请求添加还款计划返回:", "失败" + ex.toString());
            }
        });
    }


    /**
     * 初始化日期控件
     */

    private void initPopWinwow() {
        // Needs the window from initView; if the Intent checks failed, both strings are still
        // empty and the dialog is not built.
        if (in_startdate.isEmpty() || in_clodate.isEmpty()) {
            showToast("获取时间数据失败");
            return;
        }
        // A new logic object, new lists and new adapters are created on every open, so checks from
        // an earlier opening are not kept in the grids; dayList and tvDate still hold the last
        // confirmed result.
        _logic = new DateLogic();// 日期操作工具类
        // Optional extras passed to getDateList for each month; they can be absent, in which case
        // null is passed.
        _checkInDate_ed = (VDate) getIntent().getSerializableExtra(
                "checkInDate");
        _checkOutDate_ed = (VDate) getIntent().getSerializableExtra(
                "checkOutDate");
        final View view = LayoutInflater.from(AddHuanKuanPlanActivity.this).inflate(
                R.layout.popup_date_select, null);

        // Index 1 is the start month, 2 the next month and 3 the previous month; initTimeData
        // fills them in that pairing.
        _dataList1 = new ArrayList<GridViewData>();// 用来存放每个月的日期(一个月)
        _dataList2 = new ArrayList<GridViewData>();// 用来存放每个月的日期(一个月)
        _dataList3 = new ArrayList<GridViewData>();// 用来存放每个月的日期(一个月)

        _adapter1 = new GridViewAdapter(AddHuanKuanPlanActivity.this, _checkInDate,
                _dataList1);
        _adapter2 = new GridViewAdapter(AddHuanKuanPlanActivity.this, _checkInDate,
                _dataList2);
        _adapter3 = new GridViewAdapter(AddHuanKuanPlanActivity.this, _checkInDate,
                _dataList3);

        include1 = view.findViewById(R.id.pop_date_include1);
        include2 = view.findViewById(R.id.pop_date_include2);
        include3 = view.findViewById(R.id.pop_date_include3);

        pop_date_tv = (TextView) view.findViewById(R.id.pop_date_tv);
        final TextView close = (TextView) view.findViewById(R.id.tvClose);//关闭日历按钮
        final TextView confirm = (TextView) view.findViewById(R.id.tvConfirm);//确定日期按钮
        ImageView last = (ImageView) view.findViewById(R.id.ivLast);//上一月
        ImageView next = (ImageView) view.findViewById(R.id.ivNext);//下一月

        // Only the start-month panel is shown at first, which matches _clickPosition being 1.
        include2.setVisibility(View.GONE);
        include3.setVisibility(View.GONE);

        _gridView1 = (CustomGridView) include1
                .findViewById(R.id.include_date_gridview); // 获得item的关键
        _gridView2 = (CustomGridView) include2
                .findViewById(R.id.include_date_gridview); // 获得item的关键
        _gridView3 = (CustomGridView) include3
                .findViewById(R.id.include_date_gridview); // 获得item的关键

        _month1 = (TextView) include1.findViewById(R.id.include_date_month); // 显示阳历文字
        _month2 = (TextView) include2.findViewById(R.id.include_date_month); // 显示阳历文字
        _month3 = (TextView) include3.findViewById(R.id.include_date_month); // 显示阳历文字

        _gridView1.setAdapter(_adapter1);
        _gridView2.setAdapter(_adapter2);
        _gridView3.setAdapter(_adapter3);


        // Must run after the grids, adapters and pop_date_tv are bound, because it fills the
        // adapters' lists, writes the header and attaches the grid item listeners.
        initTimeData(); //实例化数据

        /**
         * 顶部左边 关闭日历 事件
         */
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the panel index; the views themselves are rebuilt the next time the
                // dialog opens.
                calendarDialog.dismiss();
                _clickPosition = 1;
            }
        });

        // 日历上的确定按钮
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectDate closes the dialog only when at least one day is checked, so the user
                // stays in the calendar otherwise.
                _clickPosition = 1;
                selectDate();//选择日期
            }
        });

        last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLastMonth(); // 调用上一个月的显示
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNextMonth(); // 调用下一个的显示
            }
        });

        calendarDialog = new Dialog(this, R.style.ShopbagDialogStyle);
        calendarDialog.setContentView(view);
        // Touches outside do not dismiss the dialog, so it closes only through the close button or
        // a successful confirm.
        calendarDialog.setCanceledOnTouchOutside(false);
        calendarDialog.show();
    }

    /**
     * One day in milliseconds, used to move from the start date to lastDate.
     */
    private final long DAY_IN_MILLIS = 86400000L;
    private String in_startdate = "";//开始日期
    private String in_clodate = "";//结束日期（约定还款日）
    /**
     * Inclusive lower bound for selectable days, checked in judgeDate.
     */
    private VDate fistDate; //可选范围的第一天
    /**
     * Inclusive upper bound for selectable days, equal to in_startdate plus numBetwenDay days.
     */
    private VDate lastDate; //可选范围的最后一天

    /**
     * 实例化每个月的日期
     */
    private void initTimeData() {
        if (in_startdate.isEmpty() || in_clodate.isEmpty()) {
            return;
        }
        String[] arrayInstart = in_startdate.split("-");//开始日期  按横线进行分开
        String[] arrayInclo = in_clodate.split("-");//结束日期  按横线进行分开
        year_start = Integer.parseInt(arrayInstart[0]); // 开始日期的年
        month_start = Integer.parseInt(arrayInstart[1]); // 开始日期的月
        int day_start = Integer.parseInt(arrayInstart[2]); // 开始日期的日
        int year_end = Integer.parseInt(arrayInclo[0]); // 结束日期的年
        int month_end = Integer.parseInt(arrayInclo[1]); // 结束日期的月
        int day_end = Integer.parseInt(arrayInclo[2]); // 结束日期的日

        // Day span of the window. In the same month it is day_end - day_start (start 10, end 15
        // gives 5). Otherwise it is day_end plus the days left in the start month: start 20 in a
        // 30-day month and end 15 gives 15 + (30 - 20) = 25.
        int numBetwenDay = 0;    //开始日期到结束日期相隔的天数
        if ((month_end + "").equals(month_start + "")) {  //如果开始日期和结束日期同月
            numBetwenDay = day_end - day_start;
        } else {  //如果开始日期和结束日期不同月
            numBetwenDay = day_end + (CalendarUtil.getMonthMaxDay(year_start, month_start) - day_start);
        }


        //设置显示年月
        pop_date_tv.setText(month_start + "月，" + year_start);

        // Next panel's month and year, wrapping month 12 to month 1 of the next year;
        // clickLastMonth and clickNextMonth show these in the header.
        if (month_start == 12) {//判断当前日期是否为当年的最后月份
            nextShowMonth = 1; //如果为最后月份也就是12月，那么下个月肯定是从1月开始
            nextShowYear = year_start + 1;
        } else {
            nextShowMonth = month_start + 1;
            nextShowYear = year_start;
        }

        // Previous panel's month and year, wrapping month 1 to month 12 of the previous year.
        if (month_start == 1) {//判断当前月份是否为1月
            lastShowMonth = 12; //如果是1月，那么上个月肯定是从12月开始
            lastShowYear = year_start - 1;
        } else {
            lastShowMonth = month_start - 1;
            lastShowYear = year_start;
        }

        // 重新给一个月重新赋值
        _dataList1.addAll(_logic.getDateList(year_start, month_start, _checkInDate_ed, _checkOutDate_ed));
        // Uses the same wrap rules as nextShowMonth and lastShowMonth, so each grid matches the
        // header that is shown with it.
        if (month_start == 12) {
            _dataList2.addAll(_logic.getDateList(year_start + 1, 1, _checkInDate_ed, _checkOutDate_ed));
        } else {
            _dataList2.addAll(_logic.getDateList(year_start, month_start + 1, _checkInDate_ed, _checkOutDate_ed));
        }

        if (month_start == 1) {
            _dataList3.addAll(_logic.getDateList(year_start - 1, 12, _checkInDate_ed, _checkOutDate_ed));
        } else {
            _dataList3.addAll(_logic.getDateList(year_start, month_start - 1, _checkInDate_ed, _checkOutDate_ed));
        }


        //设置选择使用的数据：
        if (System.currentTimeMillis() >= CalendarUtil.getMilliSecondsFromDate(in_startdate)) {//获取第一个时间是当天
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String date = sDateFormat.format(new java.util.Date(System.currentTimeMillis()));
            Date fistDate = new Date(CalendarUtil.getMilliSecondsFromDate(date));
            this.fistDate = new VDate(fistDate);
        } else {
            Date fistDate = new Date(CalendarUtil.getMilliSecondsFromDate(in_startdate));
            this.fistDate = new VDate(fistDate);
        }
        // Fixed-length day steps from the start date: with a 25-day span, lastDate is 25 ×
        // 86400000 ms after in_startdate.
        Date lastDate = new Date(CalendarUtil.getMilliSecondsFromDate(in_startdate) + DAY_IN_MILLIS * numBetwenDay);

        this.lastDate = new VDate(lastDate);

        // fistDate here is the field, because the locals of the same name only exist inside the if
        // and else blocks; all three grids share the same bounds.
        _adapter1.setBetweenDate(fistDate, this.lastDate);
        _adapter3.setBetweenDate(fistDate, this.lastDate);
        _adapter2.setBetweenDate(fistDate, this.lastDate);

        // Each grid passes its own list, so judgeDate changes the cell that was tapped in that
        // month.
        _gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                judgeDate(_dataList1.get(position).getDay(), position, _dataList1);
            }
        });

        _gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                judgeDate(_dataList2.get(position).getDay(), position, _dataList2);
            }
        });

        _gridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                judgeDate(_dataList3.get(position).getDay(), position, _dataList3);
            }
        });

    }

    /**
     * 点击每一天时，判断是否在可选范围内
     */
    private void judgeDate(int choseday, int position, List<GridViewData> dataList) {
        // Cells whose day is -1 are ignored and never change state.
        if (choseday == -1)
            return;
        VDate date = dataList.get(position).getvDate();// 获取点击
        // 日期控件点击的时间
        if (date != null) {
            // Toggle rule: an unchecked cell becomes checked (type 1) only if fistDate <= date <=
            // lastDate; a checked cell becomes unchecked (type 0) whether or not it is in range.
            if (1 != dataList.get(position).getCheckType()) {
                // 只有可选范围内的日期才能选中
                if (date != null && fistDate.compare(date) <= 0 && lastDate.compare(date) >= 0) {
                    dataList.get(position).setCheckType(1); // 点击一次选中（变色）
                }
            } else { // 已经选中的日期，再次点击就是取消选中
                dataList.get(position).setCheckType(0);
            }
        }
        // The tapped list could belong to any grid, so all three adapters are refreshed.
        _adapter1.notifyDataSetChanged(); // 通知列表刷新界面
        _adapter2.notifyDataSetChanged(); // 通知列表刷新界面
        _adapter3.notifyDataSetChanged(); // 通知列表刷新界面
    }

    /**
     * 点击上一个月的按钮 执行事件
     */
    private void clickLastMonth() {
        // Already on the previous-month panel (0), so the click does nothing; otherwise the method
        // steps down one panel and shows its header.
        if (_clickPosition <= 0)
            return;
        _clickPosition--;
        if (_clickPosition == 0) {
            include1.setVisibility(View.GONE);
            include2.setVisibility(View.GONE);
            include3.setVisibility(View.VISIBLE);
            pop_date_tv.setText(lastShowMonth + "月，" + lastShowYear); // 年月
        } else if (_clickPosition == 1) {
            include1.setVisibility(View.VISIBLE);
            include2.setVisibility(View.GONE);
            include3.setVisibility(View.GONE);
            pop_date_tv.setText(month_start + "月，" + year_start); // 年月
        } else if (_clickPosition == 2) {
            include1.setVisibility(View.GONE);
            include2.setVisibility(View.VISIBLE);
            include3.setVisibility(View.GONE);
            pop_date_tv.setText(nextShowMonth + "月，" + nextShowYear); // 年月
        }
    }

    /**
     * 点击下一个月牙按钮 执行事件
     */
    private void clickNextMonth() {
        // Already on the next-month panel (2), so the click does nothing; from 0 it goes to the
        // start month and from 1 to the next month.
        if (_clickPosition >= 2)
            return;
        _clickPosition++;
        if (_clickPosition == 0) {
            include1.setVisibility(View.GONE);
            include2.setVisibility(View.GONE);
            include3.setVisibility(View.VISIBLE);
            pop_date_tv.setText(lastShowMonth + "月，" + lastShowYear); // 年月
        } else if (_clickPosition == 1) {
            include1.setVisibility(View.VISIBLE);
            include2.setVisibility(View.GONE);
            include3.setVisibility(View.GONE);
            pop_date_tv.setText(month_start + "月，" + year_start); // 年月
        } else if (_clickPosition == 2) {
            include1.setVisibility(View.GONE);
            include2.setVisibility(View.VISIBLE);
            include3.setVisibility(View.GONE);
            pop_date_tv.setText(nextShowMonth + "月，" + nextShowYear); // 年月
        }
    }

    /**
     * 日历控件 确定日期按钮 事件
     */
    private void selectDate() {
        // Scans the lists in start, next, previous order, so dayList and the label follow that
        // order rather than calendar order.
        dayList = new ArrayList<String>();
        for (int i = 0; i < _dataList1.size(); i++) {
            if (_dataList1.get(i).getCheckType() == 1) {
                //_dataList1.get(i).getvDate() 表示具体哪一天的日期数据
                dayList.add(_dataList1.get(i).getvDate().getYear() + "-" + _dataList1.get(i).getvDate().getMonth() + "-" + _dataList1.get(i).getvDate().getDay());
                countDanDay = countDanDay + 1;
            }
        }
        for (int i = 0; i < _dataList2.size(); i++) {
            if (_dataList2.get(i).getCheckType() == 1) {
                dayList.add(_dataList2.get(i).getvDate().getYear() + "-" + _dataList2.get(i).getvDate().getMonth() + "-" + _dataList2.get(i).getvDate().getDay());
                countDanDay = countDanDay + 1;
            }
        }
        for (int i = 0; i < _dataList3.size(); i++) {
            if (_dataList3.get(i).getCheckType() == 1) {
                dayList.add(_dataList3.get(i).getvDate().getYear() + "-" + _dataList3.get(i).getvDate().getMonth() + "-" + _dataList3.get(i).getvDate().getDay());
                countDanDay = countDanDay + 1;
            }
        }

        // With nothing checked, the dialog stays open and tvDate is left unchanged.
        if (countDanDay == 0) {
            showToast("至少选择一天");
        } else {
            // Same comma join as the request's date parameter, for example "a,b".
            String date = "";
            for (String day : dayList) {
                showLog("222:", day);
                if (date.length() > 0) {
                    date = date + ",";
                }
                date = date + day;
            }
            calendarDialog.dismiss();//关闭日期日历
            // Cleared so that the next confirm counts only the days checked at that time.
            countDanDay = 0;
            tvDate.setText(date);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code 1 for request code 1 closes this screen.
        if (requestCode == 1 && resultCode == 1) {
            finish();
        }
    }
}
