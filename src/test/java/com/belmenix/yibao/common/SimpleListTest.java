/*
 * Robolectric tests that sign in against AppTestCase's API server and reach the message, news,
 * notice and collection-record lists through the app's own buttons. They check each list's rows,
 * detail pages and empty states. Each test moves between screens with click or performClick
 * followed by follow, which opens whichever activity was started next, and waits on the main
 * looper until the server's answers show. Server data is changed through server.state() before the
 * screen that reads it loads.
 */
package com.belmenix.yibao.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.belmenix.yibao.AppTestCase;
import com.belmenix.yibao.R;
import com.belmenix.yibao.mhuakuan.HuanKuanFragment;
import com.belmenix.yibao.mme.activity.MessageInfoActvitiy1;
import com.belmenix.yibao.mme.activity.MessageInfoActvitiy2;
import com.belmenix.yibao.mme.activity.MessageInfoActvitiy3;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Message, news and notice lists (SimpleListActivity as its callers open it) and their details. */
public class SimpleListTest extends AppTestCase {

    /**
     * Runs before each test, so the permission is already granted when the first activity starts.
     */
    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Home's messages: the user's list with its unread marks; a message opened is read on the server. */
    @Test
    public void messagesListAndDetail() {
        Activity main = startSignedIn("13800000011", "abc123");
        // The message icon is clicked only after the home tab's answer has made viewMessage
        // visible.
        waitFor(() -> main.findViewById(R.id.viewMessage).getVisibility() == View.VISIBLE);
        click(main, R.id.ivMessage);
        SimpleListActivity messages = follow(main);
        assertEquals("消息", text(messages, R.id.title_text));
        RecyclerView list = shown(messages, 3);
        assertEquals("欢迎使用", text(row(list, 0), R.id.tvTitle));
        // The first message still carries its unread mark before it is opened.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.view).getVisibility());
        row(list, 0).performClick();
        MessageInfoActvitiy1 info = follow(messages);
        waitFor(() -> text(info, R.id.tvTitleTitle).equals("欢迎使用"));
        assertTrue(text(info, R.id.tvContent).startsWith("欢迎注册"));
        // Opening the detail has reported message 1 to the server as read.
        assertTrue(server.state().user("13800000011").readMessages.contains("1"));
    }

    /** News from home's news line, notices from Settings, each with its detail page. */
    @Test
    public void newsAndNoticesWithDetails() {
        Activity main = startSignedIn("13800000012", "abc123");
        click(main, R.id.llNotify);
        SimpleListActivity news = follow(main);
        assertEquals("系统升级公告", text(row(shown(news, 3), 0), R.id.tvTitle));
        row(shown(news, 3), 0).performClick();
        MessageInfoActvitiy2 newsInfo = follow(news);
        waitFor(() -> text(newsInfo, R.id.tvTitleTitle).equals("系统升级公告"));

        // tvModule4 switches the main window's tab. llSettings on that tab opens the settings
        // screen, and its rlTab1 lists the notices.
        click(main, R.id.tvModule4);
        click(main, R.id.llSettings);
        Activity settings = follow(main);
        click(settings, R.id.rlTab1);
        SimpleListActivity notices = follow(settings);
        assertEquals("用户须知", text(notices, R.id.title_text));
        row(shown(notices, 3), 1).performClick();
        MessageInfoActvitiy3 noticeInfo = follow(notices);
        // The expected title comes from the server's second notice, which matches row 1 opened
        // above.
        String title = server.state().data.getJSONArray("notices").getJSONObject(1).getString("title");
        waitFor(() -> text(noticeInfo, R.id.tvTitleTitle).equals(title));
        // The detail puts the notice's body into its WebView as data rather than loading it from a
        // URL.
        assertTrue(shadowOf((WebView) noticeInfo.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.length() > 0);
    }

    /** A list the server holds nothing for shows the no-data view. */
    @Test
    public void emptyListShowsNoData() {
        // The articles are emptied before sign-in, so the first load of the news list already
        // finds nothing.
        server.state().data.getJSONArray("articles").clear();
        Activity main = startSignedIn("13800000013", "abc123");
        click(main, R.id.llNotify);
        SimpleListActivity news = follow(main);
        waitFor(() -> news.findViewById(R.id.ehv).getVisibility() == View.VISIBLE
                && "暂无数据".equals(text(news, R.id.ehv_hint_text)));
        // The list itself is hidden while the no-data view shows.
        assertEquals(View.GONE, news.findViewById(R.id.recyclerView).getVisibility());
    }

    /** A pull on a list the server holds nothing for: the card tab's and the collection records' spinners stop on the no-data view. */
    @Test
    public void pullOnAnEmptyListStopsTheSpinner() {
        Activity main = startSignedIn("13800000014", "abc123");
        click(main, R.id.tvModule2);
        View cards = null;
        // The card tab's content lives in a HuanKuanFragment, and its view is the root searched
        // for the list ids.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HuanKuanFragment) cards = f.getView();
        }
        pullsToNoData(cards);

        // Real-name verification and the usage right let home entry 7 open the collection screen
        // instead of a verification or purchase screen.
        server.state().user("13800000014").realName = "张三";
        server.state().user("13800000014").isPay = "1";
        click(main, R.id.tvModule1);
        row(main.findViewById(R.id.recyclerView), 7).performClick();
        Activity pipe = follow(main);
        click(pipe, R.id.tvRight);
        SimpleListActivity records = follow(pipe);
        assertEquals("收款记录", text(records, R.id.title_text));
        // The records screen is an activity rather than a fragment, so its whole window is
        // searched.
        pullsToNoData(records.getWindow().getDecorView());
    }

    /**
     * Takes any view that holds the no-data view and the refresh layout. waitFor fails after its
     * 10 s limit if the spinner never stops.
     */
    private void pullsToNoData(View list) {
        waitFor(() -> list.findViewById(R.id.ehv).getVisibility() == View.VISIBLE && "暂无数据".equals(text(list, R.id.ehv_hint_text)));
        SwipeRefreshLayout layout = list.findViewById(R.id.waveSwipeRefreshLayout);
        pull(layout);
        // The pull must actually start a refresh; otherwise the wait on the next line would pass
        // at once.
        assertTrue(layout.isRefreshing());
        waitFor(() -> !layout.isRefreshing());
        // The no-data view still shows after the empty answer.
        assertEquals("暂无数据", text(list, R.id.ehv_hint_text));
    }

    /** Waits until the list holds that many rows. */
    private RecyclerView shown(Activity activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits for at least that many rows, not exactly that many, so extra rows from the server
        // still pass.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() >= rows);
        return list;
    }
}
