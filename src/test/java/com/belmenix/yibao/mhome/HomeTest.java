package com.belmenix.yibao.mhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belmenix.yibao.AppTestCase;
import com.belmenix.yibao.R;
import com.belmenix.yibao.common.WebViewActivity;
import com.belmenix.yibao.mlogin.activity.LoginActivity;
import com.belmenix.yibao.mme.activity.BuyShiYongQuanActivity;
import com.belmenix.yibao.mme.activity.ShenFenRenZhengActivity;
import com.belmenix.yibao.mstart.activity.StartActvity;
import com.belmenix.yibao.quickshoukuan.activity.ShouKuanPipeActivity;
import com.belmenix.yibao.utils.SharedpreferncesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The home tab as MainActivity shows it and the web pages its entries open. */
public class HomeTest extends AppTestCase {

    /** The storage permission is granted, so the main window starts no permission request. */
    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Banner, news line, the entries grid and the unread mark, filled from the server; pull to refresh, also with the phone turning before its answer. */
    @Test
    public void homeTabShowsWhatTheServerHolds() {
        Activity main = startSignedIn("13800000001", "abc123");
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> pager.getAdapter() != null && text(main, R.id.marqueeTextView).length() > 0);
        assertEquals(3, pager.getAdapter().getCount());
        waitFor(() -> pager.getChildCount() > 0 && picture(pager.getChildAt(0)) != null);
        assertEquals(0xFFE53935, picture(pager.getChildAt(0)).getPixel(0, 0)); // the first banner's colour
        assertTrue(text(main, R.id.marqueeTextView).startsWith("系统升级公告"));
        assertEquals("我的账户", text(entry(main, 0), R.id.tvTab));
        assertEquals(8, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // on the window as it lays itself out, all eight show, in two rows of four
        waitFor(() -> {
            for (int i = 0; i < 8; i++) {
                if (!entry(main, i).getGlobalVisibleRect(new Rect())) return false;
            }
            return entry(main, 3).getTop() == entry(main, 0).getTop() && entry(main, 4).getTop() > entry(main, 0).getTop();
        });
        waitFor(() -> main.findViewById(R.id.viewMessage).getVisibility() == View.VISIBLE);
        waitFor(() -> main.findViewById(R.id.waveSwipeRefreshLayout).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.ehv).getVisibility() == View.GONE);
        server.state().data.getJSONArray("banners").remove(0);
        pull(main.findViewById(R.id.waveSwipeRefreshLayout));
        waitFor(() -> pager.getAdapter().getCount() == 2);
        pull(main.findViewById(R.id.waveSwipeRefreshLayout));
        main.recreate(); // the phone turns before the refresh is answered
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The server out of reach: the load failure view, whose retry fills the tab once the server answers. */
    @Test
    public void loadFailureAndRetry() throws Exception {
        int port = server.getPort();
        server.stop();
        SharedpreferncesUtil.saveData(RuntimeEnvironment.getApplication(), "isFirst", false);
        Activity guest = follow(Robolectric.buildActivity(StartActvity.class).setup().get());
        waitFor(() -> guest.findViewById(R.id.ehv).getVisibility() == View.VISIBLE
                && "加载失败".equals(text(guest, R.id.ehv_hint_text)));
        assertEquals(View.GONE, guest.findViewById(R.id.waveSwipeRefreshLayout).getVisibility());
        server.start(port);
        click(guest, R.id.ehv_retry);
        waitFor(() -> guest.findViewById(R.id.waveSwipeRefreshLayout).getVisibility() == View.VISIBLE
                && text(guest, R.id.marqueeTextView).length() > 0);
        assertEquals(View.GONE, guest.findViewById(R.id.ivMessage).getVisibility());
    }

    /** An entry opens WebViewActivity with its title and URL; the verified user's card application too. */
    @Test
    public void entriesOpenWebPages() {
        Activity main = startSignedIn("13800000002", "abc123");
        server.state().user("13800000002").realName = "张三";
        entry(main, 5).performClick();
        WebViewActivity web = follow(main);
        assertEquals("中原银行", text(web, R.id.title_text));
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl().startsWith("https://creditcard."));
        entry(main, 2).performClick();
        web = follow(main);
        assertEquals("信用卡申请", text(web, R.id.title_text));
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl().contains("creditCard/bankCards"));
    }

    /** Entries behind sign-in, real-name verification and the usage right. */
    @Test
    public void entriesAskForSignInVerificationAndTheUsageRight() {
        SharedpreferncesUtil.saveData(RuntimeEnvironment.getApplication(), "isFirst", false);
        Activity guest = follow(Robolectric.buildActivity(StartActvity.class).setup().get());
        entry(guest, 6).performClick();
        assertTrue(follow(guest) instanceof LoginActivity);

        Activity main = startSignedIn("13800000003", "abc123");
        entry(main, 6).performClick();
        assertTrue(follow(main) instanceof ShenFenRenZhengActivity);
        server.state().user("13800000003").realName = "张三";
        entry(main, 7).performClick();
        assertTrue(follow(main) instanceof BuyShiYongQuanActivity);
        server.state().user("13800000003").isPay = "1";
        entry(main, 7).performClick();
        assertTrue(follow(main) instanceof ShouKuanPipeActivity);
    }

    /** The item view of the entries grid at that position, once the window has laid the grid out. */
    private View entry(Activity main, int position) {
        return row(main.findViewById(R.id.recyclerView), position);
    }
}
