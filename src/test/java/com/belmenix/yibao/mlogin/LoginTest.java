/*
 * Drives the sign-in, registration and password-reset screens end to end under Robolectric against
 * the base class's test server. It checks both what the app keeps and what the server records.
 * Each test seeds a user on the server and then reaches the sign-in screen through openLogin. A
 * result handed back by a finished screen reaches its caller only through deliver, which pairs
 * that screen with the request code the caller used. Inputs go in through type and click, and
 * server answers are awaited with waitFor on a toast, a dialog message or the screen finishing.
 */
package com.belmenix.yibao.mlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.belmenix.yibao.AppTestCase;
import com.belmenix.yibao.MyApp;
import com.belmenix.yibao.R;
import com.belmenix.yibao.mhome.HomeFragment;
import com.belmenix.yibao.mlogin.activity.ForgetPwdActivity;
import com.belmenix.yibao.mlogin.activity.LoginActivity;
import com.belmenix.yibao.mlogin.activity.RegisterActivity;
import com.belmenix.yibao.mme.MeFragment;
import com.belmenix.yibao.mstart.activity.StartActvity;
import com.belmenix.yibao.utils.SharedpreferncesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Sign in, register, forgotten password, and the checks they rest on. */
public class LoginTest extends AppTestCase {

    /**
     * Main window reached by the latest openLogin; shown() and the first test read its tabs, so
     * openLogin must run before either.
     */
    private Activity main;

    /** A later launch with nobody signed in; the Me tab then opens the sign-in screen. */
    private Activity openLogin() {
        // Stored before the launcher is built, so the flag is already in place when the launcher
        // starts.
        SharedpreferncesUtil.saveData(RuntimeEnvironment.getApplication(), "isFirst", false);
        main = follow(Robolectric.buildActivity(StartActvity.class).setup().get());
        while (shadowOf(main).getNextStartedActivity() != null) ;
        click(main, R.id.tvModule4);
        return follow(main);
    }

    /** Hands the callee's result to the caller under the request code it was started with. */
    private void deliver(Activity caller, Activity callee) {
        // Every start-for-result the caller made is drained, and the request code of the last one
        // aimed at the callee's class is kept; if none matches, -1 is passed on.
        ShadowActivity.IntentForResult started;
        int requestCode = -1;
        while ((started = shadowOf(caller).getNextStartedActivityForResult()) != null) {
            // The null check skips implicit intents, which carry no component to compare.
            if (started.intent.getComponent() != null && started.intent.getComponent().getClassName().equals(callee.getClass().getName())) {
                requestCode = started.requestCode;
            }
        }
        // The callee's result code and intent are those it set before finishing, read from its
        // shadow and handed to the caller's onActivityResult at once.
        shadowOf(caller).callOnActivityResult(requestCode, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /**
     * Doesn't wait for anything; callers read a toast at once for checks made on the device, or
     * wait for a dialog or for the screen to finish.
     */
    private void signIn(Activity login, String phone, String password) {
        type(login, R.id.etPhone, phone);
        type(login, R.id.etPwd, password);
        click(login, R.id.tvLogin);
    }

    /** Asks for the SMS code and waits until the screen has it (its countdown runs). */
    private String smsCode(Activity screen, String phone) {
        type(screen, R.id.etPhone, phone);
        click(screen, R.id.tvGetCode);
        // The button's label ends in "s" only while the countdown runs, which starts once the
        // request for the code has gone through.
        waitFor(() -> text(screen, R.id.tvGetCode).endsWith("s"));
        // The code is read from the server's state, not from any message on the device.
        return server.state().smsCode(phone);
    }

    private void waitForDialog(String message) {
        // The expected message is the receiver, so a null dialog message just keeps the wait
        // going.
        waitFor(() -> message.equals(dialogMessage()));
    }

    /**
     * Takes the first fragment that isn't hidden as the tab in view; returns null when there are
     * no fragments or every one is hidden.
     */
    private Fragment shown() {
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void signInSavesTheLoginAndReturnsToTheMainWindow() {
        server.addUser("13800000021", "secret21");
        Activity login = openLogin();
        assertTrue(login instanceof LoginActivity);
        signIn(login, "13800000021", "secret21");
        // The sign-in screen finishes only after a successful answer from the server.
        waitFor(login::isFinishing);
        assertEquals("登录成功！", toast());
        assertEquals("13800000021", MyApp.userData.getPhone());
        assertEquals(server.state().user("13800000021").id, MyApp.userData.getId());
        // The password saved under "loginPwd" is what a later launch uses to sign in again.
        assertEquals("secret21", SharedpreferncesUtil.getData(login, "loginPwd", ""));
        // The main window learns of the sign-in only from this result, so the tab checks below
        // must come after it.
        deliver(main, login);
        assertTrue(shown() instanceof HomeFragment);
        click(main, R.id.tvModule4);
        // Now that someone is signed in, the same tab that opened sign-in shows the Me tab
        // instead.
        assertTrue(shown() instanceof MeFragment);
    }

    @Test
    public void registerWithAnInviterThenSignIn() {
        // This existing user acts as the inviter.
        server.addUser("13800000030", "secret30");
        Activity login = openLogin();
        click(login, R.id.tvRegister);
        Activity register = follow(login);
        assertTrue(register instanceof RegisterActivity);
        String code = smsCode(register, "13800000031");
        type(register, R.id.etCode, code);
        type(register, R.id.etPwd, "secret31");
        type(register, R.id.etConPwd, "secret31");
        type(register, R.id.etInvite, "13800000030");
        click(register, R.id.tvRegister);
        waitForDialog("注册成功");
        assertEquals("secret31", server.state().user("13800000031").password);
        // The server files the new user under the inviter's invitations, with the newest at index
        // 0 here because it is the only one.
        assertEquals("13800000031", server.state().user("13800000030").invitations.get(0).getString("phone"));
        // The register screen finishes only after its success dialog is dismissed.
        ShadowDialog.getLatestDialog().dismiss();
        waitFor(register::isFinishing);
        deliver(login, register);
        // The registered phone comes back in the result and fills the sign-in screen's phone
        // field.
        assertEquals("13800000031", text(login, R.id.etPhone));
        type(login, R.id.etPwd, "secret31");
        click(login, R.id.tvLogin);
        waitFor(login::isFinishing);
        assertEquals("13800000031", MyApp.userData.getPhone());
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() {
        server.addUser("13800000041", "oldpass41");
        Activity login = openLogin();
        click(login, R.id.tvForgetPwd);
        Activity forget = follow(login);
        assertTrue(forget instanceof ForgetPwdActivity);
        // smsCode runs before type, so the phone is entered and the code issued before the code
        // field is filled.
        type(forget, R.id.etCode, smsCode(forget, "13800000041"));
        type(forget, R.id.etNewPwd, "newpass41");
        type(forget, R.id.etConPwd, "newpass41");
        click(forget, R.id.tvConfirm);
        waitForDialog("修改成功");
        assertEquals("newpass41", server.state().user("13800000041").password);
        ShadowDialog.getLatestDialog().dismiss();
        // No deliver is needed here: the sign-in screen beneath is still open and is used
        // directly.
        waitFor(forget::isFinishing);

        signIn(login, "13800000041", "oldpass41");
        // The server now refuses the old password.
        waitForDialog("密码错误");
        signIn(login, "13800000041", "newpass41");
        waitFor(login::isFinishing);
        assertEquals("13800000041", MyApp.userData.getPhone());
    }

    @Test
    public void wrongInputIsRefused() {
        server.addUser("13800000051", "secret51");
        Activity login = openLogin();
        // These two toasts are read without waiting, so an empty phone and a password of only 5
        // characters are refused on the device before any request.
        signIn(login, "", "secret51");
        assertEquals("请输入手机号", toast());
        signIn(login, "13800000051", "12345");
        assertEquals("登录密码最低6位", toast());
        signIn(login, "13800000059", "secret51");
        // Unknown number and wrong password are both refused by the server, which answers with a
        // dialog.
        waitForDialog("该手机号未注册");
        signIn(login, "13800000051", "secret52");
        waitForDialog("密码错误");
        assertFalse(login.isFinishing());
        // After failed sign-ins no user data exists and the screen stays open.
        assertNull(MyApp.userData);

        click(login, R.id.tvRegister);
        Activity register = follow(login);
        type(register, R.id.etPhone, "13800000051");
        click(register, R.id.tvGetCode);
        // Asking for a code for a phone that already has an account is refused.
        waitForDialog("该手机号已注册");
        String code = smsCode(register, "13800000052");
        // Picks a code certain to be wrong: if the real code is "000000", "111111" is typed,
        // otherwise "000000".
        type(register, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.tvRegister);
        assertEquals("验证码不正确", toast());
        type(register, R.id.etCode, code);
        type(register, R.id.etPwd, "12345");
        click(register, R.id.tvRegister);
        assertEquals("登录密码最低6位", toast());
        type(register, R.id.etPwd, "secret52");
        type(register, R.id.etConPwd, "secret53");
        click(register, R.id.tvRegister);
        assertEquals("两次输入的密码不相同", toast());
        type(register, R.id.etConPwd, "secret52");
        type(register, R.id.etInvite, "13800000058");
        click(register, R.id.tvRegister);
        waitForDialog("邀请人不存在");
        // Because the inviter doesn't exist, the server creates no account for the new phone.
        assertNull(server.state().user("13800000052"));

        click(login, R.id.tvForgetPwd);
        Activity forget = follow(login);
        type(forget, R.id.etPhone, "13800000051");
        // Confirming before any code was requested is stopped on the device.
        click(forget, R.id.tvConfirm);
        assertEquals("请获取验证码", toast());
        type(forget, R.id.etPhone, "13800000059");
        click(forget, R.id.tvGetCode);
        waitForDialog("该手机号未注册");

        // a saved login whose password has changed: the launcher opens the main window signed out
        SharedpreferncesUtil.saveData(login, "loginPhone", "13800000051");
        // "secret50" differs from the account's "secret51", so the server refuses this saved
        // login.
        SharedpreferncesUtil.saveData(login, "loginPwd", "secret50");
        while (shadowOf(login).getNextStartedActivity() != null) ;
        follow(Robolectric.buildActivity(StartActvity.class).setup().get());
        assertNull(MyApp.userData);
    }
}
