/*
 * Seeds a signed-in user's transactions in the server state, then opens the transactions tab in
 * the main window. The tab's RecyclerView is read as row texts through ListRows to check month
 * headers, paging up to the end footer, the type filter popup, the empty view and the detail
 * screen. order builds each transaction with the fields the list and the detail show, and tab
 * finds the tab's root view through the fragment manager.
 */
package com.belmenix.yibao.mzhangben;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.belmenix.yibao.ListRows.pick;
import static com.belmenix.yibao.ListRows.rows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.AppTestCase;
import com.belmenix.yibao.R;

import apiserver.State;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;

/** The transactions tab as MainActivity hosts it, its filter popup, load more and the detail. */
public class TransactionsTest extends AppTestCase {

    @Test
    public void listsTwoPagesOfTwoTypesFiltersAndOpensTheDetail() {
        Activity main = startSignedIn("13800000021", "secret1");
        State.User user = server.state().user("13800000021");
        // Odd i get type "1" and even i get type "2", six of each. Dates step back three days from
        // 2024-03-20, so i=1 falls on 03-17 and i=12 on 02-13, spanning two months.
        for (int i = 1; i <= 12; i++) order(user, i, i % 2 == 1 ? "1" : "2");
        // Index 11 is the order with i=12 (02-13, ¥1200), now without a card number.
        user.orders.get(11).put("bank_num", "");
        click(main, R.id.tvModule3);
        View tab = tab(main);
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // the footer asks for the next page until the server has no more
        waitFor(() -> rows(list).contains("没有更多数据了"));
        List<String> rows = rows(list);
        // a row with no card number shows none (not the one its recycled view showed before)
        assertTrue(rows.contains("快捷收款 02-13 10:00 ¥1200.00"));
        // A month header comes before its transactions. The i=1 row shows type "1" as 还款消费 and the
        // card's last three digits, 001.
        assertEquals("2024年03月", rows.get(0));
        assertEquals("还款消费 03-17 10:00 ¥100.00 尾号(001)", rows.get(1));
        assertTrue(rows.contains("2024年02月"));
        // Only transaction rows carry ¥, so headers and the footer are left out of the count; all
        // 12 arrive across the pages.
        assertEquals(12, rows.stream().filter(r -> r.contains("¥")).count());

        tab.findViewById(R.id.checkBox).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pick(popup.findViewById(R.id.recyclerView), "快捷收款");
        // The filtered reload is done when the list is visible again, the type "1" row is gone and
        // the footer has come back.
        waitFor(() -> list.getVisibility() == View.VISIBLE && !rows(list).contains("还款消费 03-17 10:00 ¥100.00 尾号(001)")
                && rows(list).contains("没有更多数据了"));
        rows = rows(list);
        assertEquals(6, rows.stream().filter(r -> r.startsWith("快捷收款")).count());
        assertEquals(6, rows.stream().filter(r -> r.contains("¥")).count());
        assertEquals("快捷收款", text(tab, R.id.checkBox));

        // The i=2 order: 03-14, ¥200, fee 2.00, order number NO2.
        pick(list, "快捷收款 03-14 10:00 ¥200.00 尾号(002)");
        Activity info = follow(main);
        waitFor(() -> text(info, R.id.tvNumber).length() > 0);
        assertEquals("¥200.00", text(info, R.id.tvMoney));
        assertEquals("类型 快捷收款", labelled(info, R.id.tvStatue2));
        assertEquals("NO2", text(info, R.id.tvNumber));
        assertEquals("¥2.00", text(info, R.id.tvShouXuFei));
        assertEquals("已到账", text(info, R.id.tvChuLi));
    }

    @Test
    public void aTypeWithNoneShowsNoData() {
        Activity main = startSignedIn("13800000022", "secret1");
        State.User user = server.state().user("13800000022");
        for (int i = 1; i <= 3; i++) order(user, i, "1");
        click(main, R.id.tvModule3);
        View tab = tab(main);
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list).contains("没有更多数据了"));

        tab.findViewById(R.id.checkBox).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Every order here is type "1", so filtering to 快捷收款 leaves nothing, and the empty view
        // replaces the list.
        pick(popup.findViewById(R.id.recyclerView), "快捷收款");
        waitFor(() -> "暂无数据".equals(text(tab, R.id.ehv_hint_text)));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ehv).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    /** A transaction i days * 3 before 2024-03-20 10:00, of i * 100 yuan. */
    private static void order(State.User user, int i, String type) {
        // add_time is in epoch seconds of the system zone, so the rows read 10:00 in any zone.
        // bank_num is 13 fixed digits plus i padded to three, which gives the suffix 001.
        JSONObject order = new JSONObject();
        order.put("id", String.valueOf(i));
        order.put("type", type);
        order.put("add_time", String.valueOf(LocalDateTime.of(2024, 3, 20, 10, 0).minusDays(3L * i)
                .atZone(ZoneId.systemDefault()).toEpochSecond()));
        order.put("money", i * 100 + ".00");
        order.put("fee_money", i + ".00");
        order.put("bank_num", String.format("6222000000000%03d", i));
        order.put("order_no", "NO" + i);
        order.put("loanno", "LS" + i);
        order.put("deal_info", "已到账");
        user.orders.add(order);
    }

    private static View tab(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof JiaoYiMingXiFragment) return f.getView();
        }
        // The error is thrown when no fragment of that class has been added yet.
        throw new AssertionError("no transactions tab");
    }
}
