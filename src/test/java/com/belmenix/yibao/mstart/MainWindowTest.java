/*
 * Drives the app through Robolectric against the test server from AppTestCase, covering which
 * screen each launch opens, the main window's tabs, back presses, sign-out, and the update offer
 * and download. The helpers read Robolectric's shadow state: started intents, the latest popup
 * window, and the one fragment the main window has not hidden. Within a test, the first-launch
 * flag and the saved login stay in shared preferences, so each launch sees what earlier steps
 * stored. drain empties the queue of started intents, so next and follow see only what the step
 * under test started.
 */
package com.belmenix.yibao.mstart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belmenix.yibao.AppTestCase;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.mhome.HomeFragment;
import com.belmenix.yibao.mlogin.activity.LoginActivity;
import com.belmenix.yibao.mme.MeFragment;
import com.belmenix.yibao.mme.activity.SettingsActivity;
import com.belmenix.yibao.mme.activity.VersionInfoActivity;
import com.belmenix.yibao.mstart.activity.GuideActivity;
import com.belmenix.yibao.mstart.activity.MainActivity;
import com.belmenix.yibao.mstart.activity.StartActvity;
import com.belmenix.yibao.mzhangben.JiaoYiMingXiFragment;
import com.belmenix.yibao.utils.SharedpreferncesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** First launch, the main window's tabs, back and sign-out, and the update. */
public class MainWindowTest extends AppTestCase {

    /** The launcher, once what earlier screens started (permission requests too) is cleared. */
    private Activity launch() {
        // Without this, follow could pick up an intent left over from an earlier screen instead of
        // the one the launcher starts.
        drain();
        // setup takes the activity through create, start and resume, so the launcher has already
        // chosen and started its next screen when follow reads it.
        return follow(Robolectric.buildActivity(StartActvity.class).setup().get());
    }

    /**
     * getNextStartedActivity pops one intent per call and returns null once the queue is empty,
     * which ends the loop.
     */
    private void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
    }

    /** The class of the next screen started, skipping the permission requests. */
    private String next(Activity from) {
        Intent next;
        // An intent with no component names no class, so it is discarded and the next one is
        // popped; an empty queue returns null.
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next == null ? null : next.getComponent().getClassName();
    }

    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private Fragment shown(Activity main) {
        // The main window hides inactive tabs rather than removing them, so the first fragment
        // that is not hidden is the shown one. If every fragment is hidden, the method returns
        // null.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) return f;
        }
        return null;
    }

    private boolean highlighted(Activity main, int tab) {
        // A tab counts as selected only when its label's current text color equals the main_blue1
        // color resource.
        return ((TextView) main.findViewById(tab)).getCurrentTextColor() == ContextCompat.getColor(main, R.color.main_blue1);
    }

    @Test
    public void firstLaunchShowsTheGuideThenLaterLaunchesSignInBySelf() {
        Activity guide = launch();
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = guide.findViewById(R.id.guideVp);
        RadioGroup dots = guide.findViewById(R.id.guideRg);
        assertEquals(3, dots.getChildCount());
        // Index 2 is the third and last page; waitFor covers the page listener checking the dot
        // after the move.
        pager.setCurrentItem(2);
        waitFor(() -> dots.getCheckedRadioButtonId() == 3);
        View last = null;
        // The button that leaves the guide is taken to be the only pager child with a click
        // listener; if no child has one, last stays null.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) last = pager.getChildAt(i);
        }
        last.performClick();
        assertTrue(follow(guide) instanceof MainActivity);

        // The guide has now been seen, so this launch skips it, and with no saved login, nobody is
        // signed in.
        assertTrue(launch() instanceof MainActivity);
        assertNull(MyApp.userData);

        server.addUser("13800000001", "secret1");
        // A saved phone and password make the next launch sign in by itself, which the userData
        // phone then confirms.
        SharedpreferncesUtil.saveData(RuntimeEnvironment.getApplication(), "loginPhone", "13800000001");
        SharedpreferncesUtil.saveData(RuntimeEnvironment.getApplication(), "loginPwd", "secret1");
        assertTrue(launch() instanceof MainActivity);
        assertEquals("13800000001", MyApp.userData.getPhone());
    }

    @Test
    public void tabsAskForSignInBackReturnsToHomeAndSignOutClearsTheLogin() {
        // Setting isFirst to false skips the guide, so the launcher goes straight to the main
        // window as a guest.
        SharedpreferncesUtil.saveData(RuntimeEnvironment.getApplication(), "isFirst", false);
        Activity guest = launch();
        drain();
        // As a guest, the transactions tab starts sign-in and leaves the home fragment shown.
        click(guest, R.id.tvModule3);
        assertEquals(LoginActivity.class.getName(), next(guest));
        assertTrue(shown(guest) instanceof HomeFragment);

        drain();
        Activity main = startSignedIn("13800000002", "secret2");
        click(main, R.id.tvModule3);
        assertTrue(shown(main) instanceof JiaoYiMingXiFragment);
        assertTrue(highlighted(main, R.id.tvModule3));
        assertFalse(highlighted(main, R.id.tvModule1));
        // The first back press returns from another tab to home. The second, on home, opens the
        // exit confirmation, which is cancelled so the window keeps running.
        main.onBackPressed();
        waitFor(() -> shown(main) instanceof HomeFragment);
        assertTrue(highlighted(main, R.id.tvModule1));
        main.onBackPressed();
        assertEquals("确定要退出程序吗?", text(popup().getContentView(), R.id.tvTtiel));
        popup().getContentView().findViewById(R.id.tvCancel).performClick();

        click(main, R.id.tvModule4);
        assertTrue(shown(main) instanceof MeFragment);
        click(main, R.id.llConfirm);
        assertEquals("确认要退出登录吗?", text(popup().getContentView(), R.id.tvTtiel));
        popup().getContentView().findViewById(R.id.tvOk).performClick();
        waitFor(() -> shown(main) instanceof HomeFragment);
        assertNull(MyApp.userData);
        // Sign-out stores empty strings. The default "x" would come back only if the keys had been
        // removed, so these checks tell the two cases apart.
        assertEquals("", SharedpreferncesUtil.getData(main, "loginPhone", "x"));
        assertEquals("", SharedpreferncesUtil.getData(main, "loginPwd", "x"));
        drain();
        click(main, R.id.tvModule4);
        assertEquals(LoginActivity.class.getName(), next(main));
    }

    @Test
    public void updateIsOfferedDownloadedAndItsSignatureRefused() throws Exception {
        // With storage granted and installs allowed, the main window checks for an update at once,
        // and the download can start without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        Activity main = startSignedIn("13800000003", "secret3");
        waitFor(() -> popup() != null && popup().isShowing());
        View update = popup().getContentView();
        assertEquals("检测到新本版:1.1", text(update, R.id.tvUpdateTitle));
        assertEquals("更新内容:修复已知问题，优化还款计划", text(update, R.id.tvUpdateText));
        update.findViewById(R.id.DPB).performClick();
        // After the tap, the latest popup is the download progress window, and it closes when the
        // download ends.
        PopupWindow download = popup();
        waitFor(() -> !download.isShowing());
        assertEquals("100%", text(update, R.id.tvUpdateStatue));
        File apk = new File(Environment.getExternalStorageDirectory() + "/YiBaoCard", "YiBaoCard.apk");
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").contains("update package stand-in"));
        // The file is written in full, yet the app shows the download error toast and starts no
        // activity.
        assertEquals("下载错误", toast());
        assertNull(shadowOf(main).getNextStartedActivity());

        click(main, R.id.tvModule4);
        click(main, R.id.llSettings);
        Activity settings = follow(main);
        assertTrue(settings instanceof SettingsActivity);
        click(settings, R.id.rlTab2);
        Activity version = follow(settings);
        assertTrue(version instanceof VersionInfoActivity);
        click(version, R.id.llCheckVersion);
        // Comparing with the download popup makes sure this is a new offer from the manual check,
        // not the earlier window.
        waitFor(() -> popup() != download && popup().isShowing());
        PopupWindow offer = popup();
        assertEquals("检测到新本版:1.1", text(offer.getContentView(), R.id.tvUpdateTitle));
        ShadowToast.reset();
        offer.getContentView().findViewById(R.id.DPB).performClick();
        waitFor(() -> !offer.isShowing() && "下载错误".equals(toast()));
        assertNull(shadowOf(version).getNextStartedActivity());
        // With the server's version code lowered to 1, the next check offers nothing and shows the
        // up-to-date dialog.
        server.state().data.getJSONObject("version").put("version_code", "1");
        click(version, R.id.llCheckVersion);
        waitFor(() -> "已是最新版本".equals(dialogMessage()));
    }

    @Test
    public void aFailedDownloadShowsItsErrorAndLeavesTheAppRunning() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        Activity main = startSignedIn("13800000004", "secret4");
        // Waiting for the marquee text makes sure the home data has loaded before the server
        // stops, so the only failing request is the download.
        waitFor(() -> popup() != null && popup().isShowing() && !text(main, R.id.marqueeTextView).isEmpty());
        PopupWindow download = popup();
        // With the server stopped, the download fails. The test expects the error toast, and the
        // window must not finish.
        server.stop();
        download.getContentView().findViewById(R.id.DPB).performClick();
        waitFor(() -> !download.isShowing() && "下载错误".equals(toast()));
        assertFalse(main.isFinishing());
    }
}
