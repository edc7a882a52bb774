package com.belmenix.yibao.mhuakuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.AppTestCase;
import com.belmenix.yibao.R;
import com.belmenix.yibao.mhuakuan.activity.XinYongKaInfoActivity;
import com.belmenix.yibao.mhuakuan.bean.date.GridViewData;
import com.belmenix.yibao.mhuakuan.bean.date.VDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import apiserver.State;

/** Repayment, landing and consumption plans of a card, from the card's detail screen. */
public class PlanTest extends AppTestCase {
    private static final String PHONE = "13800000008";
    private State.User user;

    /** J16: amount, two periods and two days picked on the calendar; preview with its totals; submit; the plan tab lists it. */
    @Test
    public void repaymentPlan() {
        Activity detail = cardDetail("1");
        click(detail, R.id.tvNew);
        Activity add = follow(detail);
        type(add, R.id.etMoney, "1000");
        click(add, R.id.ivJia);
        LocalDate today = LocalDate.now(), tomorrow = today.plusDays(1);
        pickDays(add, today, tomorrow);
        assertEquals(day(today) + "," + day(tomorrow), text(add, R.id.tvDate));
        click(add, R.id.tvConfirm);
        Activity preview = follow(add);
        List<String> rows = rows(preview, R.id.tvText6);
        assertEquals(4, rows.size());
        assertEquals("还款总额:\t¥250.00", rows.get(0));
        click(preview, R.id.tvConfirm);
        View totals = popup();
        assertEquals("¥1000.00", text(totals, R.id.tvMoney2));
        assertEquals("¥7.52", text(totals, R.id.tvMoney3));
        totals.findViewById(R.id.tvConfirm).performClick();
        waitFor(() -> "提交成功".equals(dialogMessage()));
        assertEquals(4, user.plans.size());
        assertEquals(4, rows(reopen(detail), R.id.tvTitle3).size());
    }

    // --- helpers: the card on the server, the screens' lists, the calendar and popups ---

    /** Signs in, gives the user a card on the server (the card area's job) and opens its detail for that channel. */
    private Activity cardDetail(String type) {
        startSignedIn(PHONE, "123456");
        user = server.state().user(PHONE);
        JSONObject card = new JSONObject();
        card.put("id", "1");
        card.put("bank_name", "招商银行");
        card.put("bank_num", "6225880012345678");
        card.put("statement_date", "5");
        card.put("repayment_date", "28");
        card.put("name", "张三");
        card.put("phone", PHONE);
        card.put("bind", JSONArray.parseArray("[\"4\",\"5\"]"));
        user.creditCards.add(card);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XinYongKaInfoActivity.class);
        intent.putExtra("id", "1").putExtra("type", type);
        Activity detail = Robolectric.buildActivity(XinYongKaInfoActivity.class, intent).setup().get();
        waitFor(() -> text(detail, R.id.tvBankName).length() > 0);
        return detail;
    }

    private Activity reopen(Activity detail) {
        Activity again = Robolectric.buildActivity(XinYongKaInfoActivity.class, detail.getIntent()).setup().get();
        waitFor(() -> text(again, R.id.tvBankName).length() > 0);
        return again;
    }

    /** Opens the calendar of the add screen, ticks the days (next month after the arrow) and confirms. */
    private void pickDays(Activity add, LocalDate... days) {
        click(add, R.id.llDate);
        Dialog calendar = ShadowDialog.getLatestDialog();
        for (LocalDate day : days) {
            boolean found = false;
            for (int include : new int[]{R.id.pop_date_include1, R.id.pop_date_include2}) {
                GridView grid = calendar.findViewById(include).findViewById(R.id.include_date_gridview);
                for (int i = 0; i < grid.getCount() && !found; i++) {
                    VDate v = ((GridViewData) grid.getItemAtPosition(i)).getvDate();
                    if (v != null && day(day).equals(v.getYear() + "-" + v.getMonth() + "-" + v.getDay())) {
                        if (include == R.id.pop_date_include2) calendar.findViewById(R.id.ivNext).performClick();
                        grid.performItemClick(null, i, i);
                        found = true;
                    }
                }
            }
            if (!found) fail("no " + day);
        }
        calendar.findViewById(R.id.tvConfirm).performClick();
    }

    private static String day(LocalDate d) {
        return d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();
    }

    /** Waits until the screen's list shows rows, and gives each row's text of that view. */
    private List<String> rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 20000);
            rows.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(id);
                if (t != null) rows.add(t.getText().toString());
            }
            return list.isShown() && !rows.isEmpty();
        });
        return rows;
    }

    private View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
