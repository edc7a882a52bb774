/*
 * Covers the Me tab and the screens reached from it, built on MeTestCase's fixture: meTab(), open,
 * opens, user(), PHONE, back and drainStarted. Most tests act in the UI and then read the server's
 * user record through user() to confirm the change reached it. launchSignsIn re-runs the launcher
 * with a saved password to show whether a stored login still signs in. The settings test also
 * drives the QR scanner. It fires the preview surface's callbacks by hand, takes the camera out of
 * CaptureActivity by reflection, and feeds it synthetic NV21 frames built by frame.
 */
package com.belmenix.yibao.mme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.PopupWindow;

import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.idescan.activity.CaptureActivity;
import com.belmenix.yibao.mme.activity.AboutActivity;
import com.belmenix.yibao.mme.activity.BuyShiYongQuanActivity;
import com.belmenix.yibao.mme.activity.MeInviteActivity2;
import com.belmenix.yibao.mme.activity.MeZhangDanActivity;
import com.belmenix.yibao.mme.activity.SettingsActivity;
import com.belmenix.yibao.mme.activity.ShenFenRenZhengActivity;
import com.belmenix.yibao.mme.activity.UpdateNiChengActivity;
import com.belmenix.yibao.mme.activity.UpdatePwdActivity;
import com.belmenix.yibao.mme.activity.UserInfoActivity;
import com.belmenix.yibao.mme.activity.VersionInfoActivity;
import com.belmenix.yibao.common.SimpleListActivity;
import com.belmenix.yibao.mstart.activity.StartActvity;
import com.belmenix.yibao.utils.SharedpreferncesUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** The Me tab, user info and nickname, password change, settings with about and scan. */
public class MeTabTest extends MeTestCase {

    @Test
    public void meTabShowsTheUsersFiguresAndOpensItsEntries() {
        Activity main = meTab();
        assertEquals("小明", text(main, R.id.tvName));
        assertEquals("¥88.50", text(main, R.id.tvBalance));
        assertEquals("¥0.00", text(main, R.id.tvDongJie));
        assertEquals("未认证", text(main, R.id.tvShiMingRenZheng));
        assertEquals("未绑定", text(main, R.id.tvBangDingBank));
        assertEquals("未购买", text(main, R.id.tvBuyShiYongQuan));
        // The message marker is visible for this fixture's user.
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewMessage).getVisibility());

        // Each entry is checked by the class of the screen it starts.
        assertEquals(UserInfoActivity.class.getName(), opens(main, R.id.llUserInfo));
        assertEquals(MeZhangDanActivity.class.getName(), opens(main, R.id.llZhangDan));
        assertEquals(MeInviteActivity2.class.getName(), opens(main, R.id.llMeInvite));
        assertEquals(SimpleListActivity.class.getName(), opens(main, R.id.llNotify));
        assertEquals(SimpleListActivity.class.getName(), opens(main, R.id.ivMessage));
        assertEquals(UpdatePwdActivity.class.getName(), opens(main, R.id.llUpdatePwd));
        assertEquals(SettingsActivity.class.getName(), opens(main, R.id.llSettings));
        assertEquals(BuyShiYongQuanActivity.class.getName(), opens(main, R.id.llBuyShiYongQuan));
        // 未实名: 提现、绑卡、充值 and the verification entry all lead to identity verification first
        for (int id : new int[]{R.id.llShiMingRenZheng, R.id.llTiXian, R.id.llBangDingBank, R.id.tvChongZhi}) {
            assertEquals(ShenFenRenZhengActivity.class.getName(), opens(main, id));
            // Each of the four also shows the "请完成认证" toast.
            assertEquals("请完成认证", toast());
        }
    }

    /** Pulled to refresh, then the app exited: the answers and the spinner's stop that come after find the tab gone. */
    @Test
    public void answersAfterExitingFromARefreshingMeTabAreDropped() {
        Activity main = meTab();
        View tab = ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeFragment).findFirst().get().getView();
        // the refresh, as the tab's layout hands it on once a finger has pulled it down
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(tab.findViewById(R.id.waveSwipeRefreshLayout), "mListener").onRefresh();
        main.onBackPressed(); // to the home tab
        main.onBackPressed(); // the exit prompt
        // Tapping OK in the exit prompt's popup finishes the main window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvOk).performClick();
        assertTrue(main.isFinishing());
        // Finishing alone only marks the window as finishing; these calls take it on to destroyed
        // before the answers come in.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        long end = System.currentTimeMillis() + 2000;
        // No assertion follows: the test passes if the late answers and the spinner's stop,
        // arriving at the destroyed tab, raise nothing within these 2 s.
        waitFor(() -> System.currentTimeMillis() > end); // the server's answers, and the spinner's stop 1 s on
    }

    @Test
    public void userInfoUploadsTheAvatarAndChangesTheNickname() {
        Activity main = meTab();
        UserInfoActivity info = open(main, R.id.llUserInfo);
        waitFor(() -> text(info, R.id.tvText3).equals(PHONE));
        assertEquals(user().id, text(info, R.id.tvText2));
        assertEquals("小明", text(info, R.id.tvText5));
        waitFor(() -> "未认证".equals(text(info, R.id.tvText6)));

        click(info, R.id.rlTab1);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The first option of the avatar popup starts the camera for a result, as the next line's
        // check on the action shows.
        popup.getContentView().findViewById(R.id.tvText1).performClick();
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        // A 60×60 bitmap comes back under the "data" extra, the form in which an image-capture
        // result carries its thumbnail.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        waitFor(() -> "头像修改成功".equals(toast()));
        assertEquals("/Uploads/avatar/1/avatar.jpg", user().avatar);
        waitFor(() -> picture(info.findViewById(R.id.meCIV)) != null); // the uploaded photo, from the server
        // A width of 60 shows the picture loaded back from the server is the one that was
        // uploaded.
        assertEquals(60, picture(info.findViewById(R.id.meCIV)).getWidth());

        UpdateNiChengActivity nick = open(info, R.id.rlTab5);
        click(nick, R.id.tvConfirm);
        // An empty nickname is refused on the device, so the toast is read without waiting.
        assertEquals("请输入新昵称", toast());
        type(nick, R.id.etNiCheng, "大明");
        click(nick, R.id.tvConfirm);
        waitFor(() -> "修改成功".equals(dialogMessage()));
        assertEquals("大明", user().nickname);
        back(info);
        // Going back makes the info screen, and then the Me tab, show the new nickname.
        waitFor(() -> text(info, R.id.tvText5).equals("大明"));
        back(main);
        waitFor(() -> text(main, R.id.tvName).equals("大明") && picture(main.findViewById(R.id.meCIV)) != null);
    }

    /** Launches the app with this saved login; true when it signed in. */
    private boolean launchSignsIn(String password) {
        // Cleared first so the check at the end reflects only this launch.
        MyApp.userData = null;
        drainStarted();
        // Only the password is replaced; the phone saved earlier stays.
        SharedpreferncesUtil.saveData(RuntimeEnvironment.getApplication(), "loginPwd", password);
        follow(Robolectric.buildActivity(StartActvity.class).setup().get());
        return MyApp.userData != null;
    }

    @Test
    public void changedPasswordAloneSignsIn() {
        UpdatePwdActivity pwd = open(meTab(), R.id.llUpdatePwd);
        type(pwd, R.id.etOldPwd, "123456");
        type(pwd, R.id.etNewPwd, "654321");
        type(pwd, R.id.etConPwd, "654321");
        click(pwd, R.id.tvConfirm);
        waitFor(() -> "修改成功".equals(dialogMessage()));
        assertEquals("654321", user().password);
        // The new password is also saved on the device for later launches.
        assertEquals("654321", SharedpreferncesUtil.getData(pwd, "loginPwd", ""));
        assertTrue(launchSignsIn("654321"));
        // The old password no longer signs in once the server holds the new one.
        assertTrue(!launchSignsIn("123456"));
    }

    @Test
    public void passwordChecksAndWrongOldPassword() {
        UpdatePwdActivity pwd = open(meTab(), R.id.llUpdatePwd);
        type(pwd, R.id.etOldPwd, "123456");
        type(pwd, R.id.etNewPwd, "6543");
        click(pwd, R.id.tvConfirm);
        // "6543" has only 4 characters, below the 6-20 range, so the device refuses it.
        assertEquals("密码长度为6-20", toast());
        type(pwd, R.id.etNewPwd, "654321");
        type(pwd, R.id.etConPwd, "654322");
        click(pwd, R.id.tvConfirm);
        assertEquals("两次输入的密码不相同", toast());
        // A wrong old password with a matching new pair passes the device checks and is refused by
        // the server, which leaves the password unchanged.
        type(pwd, R.id.etOldPwd, "111111");
        type(pwd, R.id.etConPwd, "654321");
        click(pwd, R.id.tvConfirm);
        waitFor(() -> "原密码错误".equals(dialogMessage()));
        assertEquals("123456", user().password);
    }

    @Test
    public void settingsShowServicePhoneNoticesAboutAndScan() throws Exception {
        SettingsActivity settings = open(meTab(), R.id.llSettings);
        // The service phone and hours come from the server, so the screen is waited on first.
        waitFor(() -> text(settings, R.id.tvPhone).equals("400-000-0000"));
        assertEquals("9:00-18:00", text(settings, R.id.tvTime));
        click(settings, R.id.llTab3);
        // The service-phone row starts an intent whose data is the "tel:" URI of that number.
        assertEquals("tel:400-000-0000", shadowOf(settings).getNextStartedActivity().getData().toString());
        assertEquals(VersionInfoActivity.class.getName(), opens(settings, R.id.rlTab2));

        Activity notices = open(settings, R.id.rlTab1);
        // Three notices load, the first titled "用户服务协议".
        waitFor(() -> rows(notices, R.id.tvTitle).size() == 3);
        assertEquals("用户服务协议", rows(notices, R.id.tvTitle).get(0));

        AboutActivity about = open(settings, R.id.rlTab3);
        waitFor(() -> text(about, R.id.tvText2).equals("http://www.app.example"));
        assertEquals("yibaocard", text(about, R.id.tvText3));
        assertEquals("10000", text(about, R.id.tvText4));

        CaptureActivity capture = open(about, R.id.testscan_iv);
        SurfaceView preview = capture.findViewById(R.id.capture_preview);
        SurfaceHolder holder = preview.getHolder();
        // The fake surface holder's callbacks are fired by hand, since no real surface is ever
        // created in the test.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The scanner's private camera field is read by reflection so frames can be pushed into
        // its preview callback.
        java.lang.reflect.Field field = CaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);
        // Frames are built at the camera's preview size so they match what the decoder expects.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame(null, size.width, size.height));
        // A frame with no code leaves the scanner open with a not-found hint.
        waitFor(() -> text(capture, R.id.capture_hint).startsWith("未发现二维码"));
        assertTrue(!capture.isFinishing());
        shadowOf(camera).invokePreviewCallback(frame("http://www.app.example", size.width, size.height));
        waitFor(capture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // A frame holding a QR code finishes the scanner, returning the decoded text under
        // RESULT_STRING.
        assertEquals("http://www.app.example", shadowOf(capture).getResultIntent().getStringExtra(CaptureActivity.RESULT_STRING));
    }

    /** A camera preview frame (NV21) of a white picture, with the text as a QR code when given. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // NV21 holds a full-size luminance plane followed by a half-size interleaved chroma plane,
        // so width*height*3/2 bytes; 640×480 gives 460800.
        byte[] frame = new byte[width * height * 3 / 2];
        // 0xFF in every byte makes every luminance value white.
        Arrays.fill(frame, (byte) 0xFF);
        if (text != null) {
            // The code is a square on the shorter edge, placed at the top left; for 640×480 it is
            // 480×480.
            int side = Math.min(width, height);
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    // Dark modules are written as luminance 0 at y*width + x in the first plane
                    // only; the chroma bytes stay untouched.
                    if (code.get(x, y)) frame[y * width + x] = 0;
                }
            }
        }
        return frame;
    }
}
