/*
 * Covers real-name verification reached from the Me tab: the identity screen's four photo slots
 * filled by camera, gallery or automatic capture, their upload, the verification forms chosen from
 * a list dialog, the activation code and the usage-right purchase. Each test goes through
 * meTab(photos). It signs in and, when asked, seeds the server with the image names, card number,
 * name and ID, so the identity screen starts out filled. identityScreen then opens that screen and
 * waits for its member_image answer, which it reads through the private urls field. choose picks a
 * form from the list dialog that tvConfirm shows, and the shared mainActivity field lets tests
 * reopen screens from the tab.
 */
package com.belmenix.yibao.mme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.yibao.AppTestCase;
import com.belmenix.yibao.R;
import com.belmenix.yibao.common.AutoIdeCodeActivity;
import com.belmenix.yibao.mhuakuan.activity.AddXinYongKaActivity;
import com.belmenix.yibao.mme.activity.BuyJiHuoMaActivity;
import com.belmenix.yibao.mme.activity.BuyShiYongQuanActivity;
import com.belmenix.yibao.mme.activity.ShenFenRenZhengActivity;
import com.belmenix.yibao.mme.activity.ShiMingPingTaiActivity;
import com.belmenix.yibao.mme.activity.ShiMingRenZhengActivity;
import com.belmenix.yibao.mme.activity.ShiMingRenZhengActivityMiShua;
import com.belmenix.yibao.utils.LogUtil;

import apiserver.State;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Identity photos, the verification forms, ID capture, activation code, usage right. */
public class VerificationTest extends AppTestCase {

    /**
     * Values that tests type into forms or seed on the server, then compare against screen fields
     * and server records.
     */
    private static final String PHONE = "13800000001";
    private static final String ID = "11010119900307123X";
    private static final String CARD = "6222020200112233445";

    /** The me tab opens the identity screen; its slots take camera and gallery photos, upload them, then offer the forms. */
    @Test
    public void identityPhotosLeadToTheVerificationForms() throws Exception {
        // false means the server holds no photos, so this test fills all four slots itself.
        ShenFenRenZhengActivity shenFen = identityScreen(false);
        Bitmap front = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A camera result carries its bitmap under the extra "data"; the same 40×30 bitmap fills
        // slots 1 to 3.
        takePhoto(shenFen, R.id.ivImage1, R.id.tvText1, new Intent().putExtra("data", front));
        assertEquals(front, ((BitmapDrawable) ((ImageView) shenFen.findViewById(R.id.ivImage1)).getDrawable()).getBitmap());
        takePhoto(shenFen, R.id.ivImage2, R.id.tvText1, new Intent().putExtra("data", front));
        takePhoto(shenFen, R.id.ivImage3, R.id.tvText1, new Intent().putExtra("data", front));
        // Slot 4 is still empty, so submitting names the bank card front.
        click(shenFen, R.id.tvConfirm);
        assertEquals("请上传银行卡正面", toast());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // A gallery result carries a content Uri. The resolver shadow serves JPEG bytes for it,
        // which the screen decodes into a new bitmap, so only the drawable's type is checked.
        shadowOf(shenFen.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg(front)));
        takePhoto(shenFen, R.id.ivImage4, R.id.tvText2, new Intent().setData(picked));
        assertTrue(((ImageView) shenFen.findViewById(R.id.ivImage4)).getDrawable() instanceof BitmapDrawable);
        type(shenFen, R.id.etRealName, "张三");
        type(shenFen, R.id.etIDCard, ID);
        type(shenFen, R.id.etBankNum, CARD);
        click(shenFen, R.id.tvConfirm);
        waitFor(() -> "上传成功".equals(toast()));
        JSONObject image = server.state().user(PHONE).image;
        // The server records slot 4's upload as bank_positive.jpg, with the typed card number
        // beside it.
        assertEquals("bank_positive.jpg", image.getString("bank_positive"));
        assertEquals(CARD, image.getString("bank_num"));
        click(mainActivity, R.id.llShiMingRenZheng);
        ShenFenRenZhengActivity reopened = follow(mainActivity);
        // Reopening loads every slot from the server; each decoded photo keeps its uploaded width
        // of 40.
        for (int slot : new int[]{R.id.ivImage1, R.id.ivImage2, R.id.ivImage3, R.id.ivImage4}) {
            waitFor(() -> picture(reopened.findViewById(slot)) != null); // the photo as uploaded
            assertEquals(40, picture(reopened.findViewById(slot)).getWidth());
        }

        // Item 0 of the list dialog opens the network-access form, filled from the upload and the
        // signed-in phone.
        ShiMingRenZhengActivity form = choose(shenFen, 0);
        waitFor(() -> ID.equals(text(form, R.id.etIDCard)));
        assertEquals("张三", text(form, R.id.etRealName));
        assertEquals(CARD, text(form, R.id.etBanksNumber));
        assertEquals(PHONE, text(form, R.id.etBankPhone));
    }

    /** The network-access form (area, bank, SMS) verifies the user; then the card tab lets them add a card. */
    @Test
    public void realNameFormVerifiesTheUser() {
        ShenFenRenZhengActivity shenFen = identityScreen(true);
        // A ten-digit prefix of an ID number, so the server refuses the form.
        type(shenFen, R.id.etIDCard, "1101011990");
        ShiMingRenZhengActivity form = networkForm(shenFen);
        assertEquals("张三", text(form, R.id.etRealName));
        click(form, R.id.tvConfirm);
        waitFor(() -> "身份证号格式不正确".equals(dialogMessage()));
        // The refused form stores nothing on the server.
        assertNull(server.state().user(PHONE).realName);

        // Finishes the form by hand to go back to the identity screen, where the full ID is typed.
        form.finish();
        type(shenFen, R.id.etIDCard, ID);
        ShiMingRenZhengActivity again = networkForm(shenFen);
        assertEquals(ID, text(again, R.id.etIDCard));
        String sent = server.state().smsCode(PHONE);
        // Picks a code that surely differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(again, R.id.etCode, sent.equals("000000") ? "111111" : "000000");
        click(again, R.id.tvConfirm);
        assertEquals("验证码错误", toast());
        type(again, R.id.etCode, sent);
        click(again, R.id.tvConfirm);
        waitFor(() -> "认证已提交".equals(dialogMessage()));
        State.User user = server.state().user(PHONE);
        assertEquals(ID, user.idCard);
        assertEquals(CARD, user.realInfo.getString("bank_num"));
        // The server stores the bank code the form sent, along with the card number.
        assertEquals("102", user.realInfo.getString("bank_number"));

        click(mainActivity, R.id.llShiMingRenZheng);
        ShenFenRenZhengActivity verified = follow(mainActivity);
        // Once the user is verified, the identity screen's button reads 已认证 and only shows a
        // toast.
        waitFor(() -> "已认证".equals(text(verified, R.id.tvConfirm)));
        click(verified, R.id.tvConfirm);
        assertEquals("已实名认证", toast());
        // With the user verified, tab 2's add button opens the credit card form.
        click(mainActivity, R.id.tvModule2);
        click(mainActivity, R.id.tvAdd);
        assertTrue(follow(mainActivity) instanceof AddXinYongKaActivity);
    }

    /** The MiShua form (CreditCard/member, nms_submit, SMS code checked) and the platform form (phone and SMS code checked). */
    @Test
    public void miShuaAndPlatformForms() {
        ShenFenRenZhengActivity shenFen = identityScreen(true);
        // With photos seeded, submitting goes straight to the form list.
        click(shenFen, R.id.tvConfirm);
        ShiMingRenZhengActivityMiShua miShua = choose(shenFen, 1);
        assertEquals(CARD, text(miShua, R.id.etBanksNumber));
        click(miShua, R.id.tvGetCode);
        waitFor(() -> "发送成功".equals(toast()));
        type(miShua, R.id.etRealName, "张三");
        type(miShua, R.id.etIDCard, ID);
        String sent = server.state().smsCode(PHONE);
        type(miShua, R.id.etCode, sent.equals("000000") ? "111111" : "000000");
        click(miShua, R.id.tvConfirm);
        assertEquals("验证码错误", toast());
        type(miShua, R.id.etCode, sent);
        click(miShua, R.id.tvConfirm);
        waitFor(() -> "认证已提交".equals(dialogMessage()));
        // The MiShua form writes the real name into the server record.
        assertEquals("张三", server.state().user(PHONE).realName);

        // Submitting again brings the list dialog back for the platform form.
        click(shenFen, R.id.tvConfirm);
        ShiMingPingTaiActivity plat = choose(shenFen, 2);
        waitFor(() -> ID.equals(text(plat, R.id.etIDCard)) && CARD.equals(text(plat, R.id.etBanksNumber)));
        // Seven digits fail the phone check before any code is sent.
        type(plat, R.id.etBankPhone, "1380000");
        click(plat, R.id.tvGetCode);
        assertEquals("手机号格式不正确", toast());
        type(plat, R.id.etBankPhone, "13900000009");
        click(plat, R.id.tvConfirm);
        assertEquals("请先获取验证码", toast());
        click(plat, R.id.tvGetCode);
        waitFor(() -> "发送成功".equals(toast()));
        // The code goes to the bank phone typed here, not to the account phone.
        String code = server.state().smsCode("13900000009");
        type(plat, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        click(plat, R.id.tvConfirm);
        assertEquals("验证码错误", toast());
        type(plat, R.id.etCode, code);
        click(plat, R.id.tvConfirm);
        waitFor(() -> "认证已提交".equals(dialogMessage()));
        // The platform form saves that bank phone in realInfo.
        assertEquals("13900000009", server.state().user(PHONE).realInfo.getString("phone"));
    }

    /** Automatic capture: the camera's picture is stored, sent as Base64 to the recognition stand-in, and fills the slot; a capture backed out without one leaves its slot. */
    @Test
    public void autoCaptureTakesTheCardPicture() throws Exception {
        // Turns on the app's logging so the recognition answer reaches ShadowLog and can be waited
        // for.
        LogUtil.isShowLog = true;
        ShenFenRenZhengActivity shenFen = identityScreen(false);
        click(shenFen, R.id.ivImage1);
        popupClick(R.id.tvText3);
        ShadowActivity.IntentForResult scan = shadowOf(shenFen).getNextStartedActivityForResult();
        // Builds the capture screen by hand from the intent the identity screen asked for, because
        // started activities are only recorded.
        AutoIdeCodeActivity capture = Robolectric.buildActivity(AutoIdeCodeActivity.class, scan.intent).setup().get();
        assertEquals("身份证正面", text(capture, R.id.tvTitle));
        SurfaceHolder holder = ((SurfaceView) capture.findViewById(R.id.photo_sv)).getHolder();
        // The fake holder does not call back on its own, so each callback is told of a created
        // 1080×1920 surface, which starts the preview.
        for (SurfaceHolder.Callback c : shadowOf((SurfaceView) capture.findViewById(R.id.photo_sv)).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(holder);
            c.surfaceChanged(holder, 0, 1080, 1920);
        }
        // The private myCamera field holds the camera the capture screen opened.
        Camera camera = ReflectionHelpers.getField(capture, "myCamera");
        assertTrue(shadowOf(camera).isPreviewing());
        // Reports a successful autofocus before the picture arrives.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        capture.onPictureTaken(jpeg(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)), camera); // the device's JPEG
        // Advances the main looper by 11 seconds so that work posted after the picture gets to
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        // The blank picture holds no ID, so the answer logged under this tag says none was
        // recognised.
        waitFor(() -> ShadowLog.getLogsForTag("请求身份证识别返回数据:").stream().anyMatch(l -> l.msg.contains("未识别到身份证信息")));
        // the card's picture and its encoded copy are kept in the app's own folder, not on shared storage
        assertEquals(0, Environment.getExternalStorageDirectory().list((dir, name) -> name.endsWith(".png") || name.endsWith("code.txt")).length);

        capture.finish();
        // The result is cancelled with no data, yet the slot shows the stored picture turned a
        // quarter: 40×30 becomes 30 wide and 40 high.
        shadowOf(shenFen).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        Bitmap shown = ((BitmapDrawable) ((ImageView) shenFen.findViewById(R.id.ivImage1)).getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());
        assertEquals(40, shown.getHeight());

        // a capture backed out before any picture leaves its slot as it was (not the earlier picture)
        ImageView slot = shenFen.findViewById(R.id.ivImage2);
        Drawable before = slot.getDrawable();
        click(shenFen, R.id.ivImage2);
        popupClick(R.id.tvText3);
        // This cancelled result comes back before any picture was taken.
        shadowOf(shenFen).receiveResult(shadowOf(shenFen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // assertSame requires the very same drawable object, not just an equal picture.
        assertSame(before, slot.getDrawable());
    }

    /** The activation code is a licence check: always refused, nothing unlocked. */
    @Test
    public void activationCodeIsRefused() {
        ShenFenRenZhengActivity shenFen = identityScreen(true);
        click(shenFen, R.id.tvConfirm);
        BuyJiHuoMaActivity buy = choose(shenFen, 3);
        // An empty code is caught on the screen; a typed code goes to the server, which refuses
        // it.
        click(buy, R.id.tvConfirm);
        assertEquals("请输入激活码", toast());
        type(buy, R.id.etCode, "ABCD-1234");
        click(buy, R.id.tvConfirm);
        waitFor(() -> "激活码无效".equals(dialogMessage()));
        // No further screen starts and no real name is recorded.
        assertNull(shadowOf(buy).getNextStartedActivity());
        assertNull(server.state().user(PHONE).realName);
    }

    /** Buying the usage right shows the price, sends the pay SMS, draws the pay link as a QR code; payment stays unpaid. */
    @Test
    public void usageRightPurchaseStaysUnpaid() throws Exception {
        Activity main = meTab(true);
        // Sets the real name and adds a second user, 13900000002, who can be named as the
        // referrer.
        server.state().user(PHONE).realName = "张三";
        server.addUser("13900000002", "abc123");
        click(main, R.id.llBuyShiYongQuan);
        BuyShiYongQuanActivity buy = follow(main);
        // 99.00 is the price shown from the screen's answer.
        waitFor(() -> "99.00".equals(text(buy, R.id.tvMoney)));
        assertEquals(View.VISIBLE, buy.findViewById(R.id.lltuijian).getVisibility());
        type(buy, R.id.etRealName, "张三");
        type(buy, R.id.etIDCard, ID);
        type(buy, R.id.etBankCard, CARD);
        type(buy, R.id.etPhone, PHONE);
        click(buy, R.id.tvGetCode);
        waitFor(() -> "发送成功".equals(toast()));
        assertTrue(server.state().smsCode(PHONE) != null);

        // Picks the pay type; with the referrer row visible, confirming first asks for the
        // referrer's phone.
        click(buy, R.id.tvPaytype);
        click(buy, R.id.tvConfirm);
        assertEquals("请输入推荐人手机号", toast());
        type(buy, R.id.ettuijian, "13900000002");
        click(buy, R.id.tvConfirm);
        waitFor(() -> buy.findViewById(R.id.llbuy_second).getVisibility() == View.VISIBLE);
        // The order's pay_url on the server must match the text decoded from the QR image.
        String link = server.state().user(PHONE).useOrder.getString("pay_url");
        assertEquals(link, decodeQr(((BitmapDrawable) ((ImageView) buy.findViewById(R.id.ivQRcode)).getDrawable()).getBitmap()));
        assertEquals("13900000002", server.state().user(PHONE).inviter);

        // Fetching the pay link reports 未支付, and isPay stays "0".
        String paid = new String(new URL(link).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(paid, paid.contains("未支付"));
        assertEquals("0", server.state().user(PHONE).isPay);
        // Reopening with the order still pending goes straight to the second step with the QR
        // code.
        click(main, R.id.llBuyShiYongQuan);
        BuyShiYongQuanActivity again = follow(main);
        waitFor(() -> again.findViewById(R.id.llbuy_second).getVisibility() == View.VISIBLE);
    }

    /**
     * Main activity of the current test, set by meTab and used to reopen the identity screen and
     * to switch tabs.
     */
    private Activity mainActivity;

    /** Signs in, opens the me tab; with photos, the server already holds the identity photos and card number. */
    private Activity meTab(boolean photos) {
        mainActivity = startSignedIn(PHONE, "abc123");
        Intent permission = shadowOf(mainActivity).getNextStartedActivity(); // storage permission asked: left unanswered
        // Passes when nothing was started or only the permission request was, which names no
        // component.
        assertTrue(permission == null || permission.getComponent() == null);
        if (photos) {
            JSONObject image = server.state().user(PHONE).image;
            for (String key : new String[]{"idcard_positive", "idcard_opposite", "idcard_hold", "bank_positive"}) {
                image.put(key, key + ".jpg");
            }
            image.put("bank_num", CARD);
            image.put("realname", "张三");
            image.put("idcard", ID);
        }
        click(mainActivity, R.id.tvModule4);
        // the tab's three answers (account info, account figures, verification state)
        waitFor(() -> text(mainActivity, R.id.tvPhone).contains("****") && text(mainActivity, R.id.tvBalance).startsWith("¥")
                && !text(mainActivity, R.id.tvShiMingRenZheng).isEmpty());
        return mainActivity;
    }

    /** Uploads what the identity screen holds, opens the network-access form and fills its bank, area and SMS code. */
    private ShiMingRenZhengActivity networkForm(ShenFenRenZhengActivity shenFen) {
        // The screen replaces its urls array on each member_image answer, so the reference taken
        // before submitting shows when the next answer has come.
        Object urls = ReflectionHelpers.getField(shenFen, "urls");
        click(shenFen, R.id.tvConfirm);
        ShiMingRenZhengActivity form = choose(shenFen, 0);
        waitFor(() -> ReflectionHelpers.getField(shenFen, "urls") != urls); // the identity screen has its member_image answer
        // Waits for the form's bank answer and the filled ID before choosing the area.
        waitFor(() -> "中国工商银行".equals(text(form, R.id.tvBankName)) && !text(form, R.id.etIDCard).isEmpty());
        click(form, R.id.llSheng);
        waitFor(() -> "北京市".equals(text(form, R.id.tvSheng)));
        // The city is chosen only after the province shows 北京市.
        click(form, R.id.llCity);
        waitFor(() -> "北京市".equals(text(form, R.id.tvCity)));
        // Clears earlier toasts so this wait sees only the new 发送成功.
        ShadowToast.reset(); // a form filled before this one toasted 发送成功 too
        click(form, R.id.tvGetCode);
        waitFor(() -> "发送成功".equals(toast()));
        type(form, R.id.etCode, server.state().smsCode(PHONE));
        type(form, R.id.etIDCardAddress, "北京市东城区");
        return form;
    }

    private ShenFenRenZhengActivity identityScreen(boolean photos) {
        Activity main = meTab(photos);
        click(main, R.id.llShiMingRenZheng);
        ShenFenRenZhengActivity shenFen = follow(main);
        // the screen's member_image answer has filled what is uploaded (its fields, the photos' addresses)
        waitFor(() -> ((String[]) ReflectionHelpers.getField(shenFen, "urls"))[0] != null);
        // With photos, the seeded card number must also appear before the screen counts as ready.
        waitFor(() -> "提交认证".equals(text(shenFen, R.id.tvConfirm)) && (!photos || CARD.equals(text(shenFen, R.id.etBankNum))));
        return shenFen;
    }

    /** Clicks a slot, picks camera or gallery in its popup, and hands back what that app returns. */
    private void takePhoto(Activity screen, int slot, int source, Intent result) {
        click(screen, slot);
        popupClick(source);
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        // tvText1 must launch the camera; any other source must open the gallery picker.
        assertEquals(source == R.id.tvText1 ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, asked.intent.getAction());
        // Hands the result back at once as RESULT_OK with the given data.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, result);
    }

    private void popupClick(int id) {
        // The slot's popup is the latest popup window; idling the main looper runs whatever the
        // click posted.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an item of the latest list dialog and opens the screen it starts. */
    private <T extends Activity> T choose(Activity screen, int which) {
        // The form list is a support-library AlertDialog; the click waits until it is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        return follow(screen);
    }

    private static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG bytes at quality 90, used as gallery content and as the camera's picture data.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
