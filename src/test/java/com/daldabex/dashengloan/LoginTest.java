/*
 * Exercises the login-related screens against the in-process test backend. The tests cover SMS
 * registration, password login, setting and changing the password, and the Mine tab's rows for
 * logged-out and logged-in users. They also cover logout and account cancellation, the login
 * cookie across a simulated process restart, the five-tap environment switch, and replies that are
 * not the expected JSON. Before each test, newProcess drops the LoginController singleton and
 * audit mode is switched off, so no login state carries over. Most checks read the backend's sms,
 * usersByPhone and sessions maps to confirm what the app really sent.
 */
package com.daldabex.dashengloan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import backend.Backend;

import com.google.gson.Gson;

import com.daldabex.common.util.DeviceUtil;
import com.daldabex.dashengloan.activity.LoanWebViewActivity;
import com.daldabex.dashengloan.activity.LoginActivity;
import com.daldabex.dashengloan.activity.LoginAndRegisterActivity;
import com.daldabex.dashengloan.activity.MainActivity;
import com.daldabex.dashengloan.activity.MineActivity;
import com.daldabex.dashengloan.activity.ModifyPwdActivity;
import com.daldabex.dashengloan.activity.MsgActivity;
import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.component.ExtendEditText;
import com.daldabex.dashengloan.controller.LoginController;
import com.daldabex.dashengloan.file.SharePreCookie;
import com.daldabex.dashengloan.file.SharePreDev;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3: SMS and password login, the password, the Mine tab, the kept login and the environment switch. */
public class LoginTest extends AppTest {

    /**
     * Runs before every test; ISAUDIT is static, so it is reset here to keep an earlier test's
     * value from carrying over.
     */
    @Before
    public void freshProcess() throws Exception {
        newProcess();
        MainActivity.ISAUDIT = false;
    }

    @Test
    public void smsLoginFromMineCreatesTheUser() {
        String phone = "13800030001";
        MineActivity mine = start(MineActivity.class, new Intent(app, MineActivity.class));
        click(mine, R.id.tv_login_btn);
        Intent req = nextStarted();
        // The login screen opened from Mine must carry request code 10010, and the finished login
        // result is later delivered back to Mine with this same intent.
        assertEquals(10010, req.getIntExtra("key_request_code", 0));
        LoginAndRegisterActivity login = start(LoginAndRegisterActivity.class, req);

        // A seven-digit number is refused locally: the phone error toast appears and the backend
        // never records an SMS for it.
        type(login, R.id.et_login_phone, "1234567");
        click(login, R.id.tv_smsCode_send);
        assertEquals(app.getString(R.string.login_phone_error), toast());
        assertFalse(server.sms.containsKey("1234567"));

        type(login, R.id.et_login_phone, phone);
        click(login, R.id.tv_smsCode_send);
        TextView send = login.findViewById(R.id.tv_smsCode_send);
        // After a valid send the button is disabled and counts down; 5000 ms later it reads 55
        // seconds left, which fits a 60-second countdown.
        assertFalse(send.isEnabled());
        advance(5000);
        assertEquals(app.getString(R.string.timer_down_tips, 55), send.getText().toString());
        // The code the app asked for is read from the backend's sms map, where the backend keeps
        // the last code per phone.
        waitFor(() -> server.sms.containsKey(phone));
        String code = server.sms.get(phone);

        // Picks a code certain to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(login, R.id.et_login_smsCode, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_login_register);
        waitFor(() -> "验证码错误或已过期".equals(toast()));
        // A rejected code must not create the user on the backend.
        assertFalse(server.usersByPhone.containsKey(phone));

        type(login, R.id.et_login_smsCode, code);
        click(login, R.id.btn_login_register);
        waitFor(login::isFinishing);
        // A correct code finishes the screen with result code 1001, and the backend now has the
        // user.
        assertEquals(1001, shadowOf(login).getResultCode());
        assertTrue(server.usersByPhone.containsKey(phone));
        // After login the app sends its push id to the backend; the non-empty check stops two
        // empty ids from passing as equal.
        waitFor(() -> !Global.JPUSH_ID.isEmpty() && Global.JPUSH_ID.equals(server.usersByPhone.get(phone).pushId));

        // Handing the login result back to Mine must refresh its header with the new user's name.
        shadowOf(mine).receiveResult(req, 1001, null);
        assertTrue(screen(mine).contains(app.getString(R.string.mine_username, server.usersByPhone.get(phone).name)));
        // The clock has now moved 65 s since the send (5000 plus 60000 ms), past the 60-second
        // countdown, so the button is enabled again.
        advance(60000);
        assertTrue(send.isEnabled());
    }

    @Test
    public void passwordLoginChecksThePasswordAndRoutesByRequestCode() {
        // The password is set directly on the backend user, so only password login runs in this
        // test.
        String phone = "13800030002";
        server.userOf(phone).password = "secret123";
        Intent req = new Intent(app, LoginActivity.class).putExtra("key_request_code", 10014);
        LoginActivity login = start(LoginActivity.class, req);
        type(login, R.id.et_pwd_login_phone, phone);
        type(login, R.id.et_pwd_login_pwd, "secret999");
        click(login, R.id.btn_pwd_login_regist);
        // A wrong password gets the backend's error toast and leaves the app logged out.
        waitFor(() -> "手机号码或密码错误".equals(toast()));
        assertFalse(LoginController.getInstance().isLogin());

        type(login, R.id.et_pwd_login_pwd, "secret123");
        click(login, R.id.btn_pwd_login_regist);
        waitFor(login::isFinishing);
        // With request code 10014, a successful login opens MsgActivity next.
        assertEquals(MsgActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(phone, LoginController.getInstance().getLoginInfo().phone);
    }

    @Test
    public void setThenModifyPasswordFromMine() {
        String phone = "13800030003";
        loginAs(phone);
        // A user with no password gets the set-password form: the old-password field is hidden and
        // the set title is shown.
        ModifyPwdActivity set = openModifyPwd();
        assertEquals(View.GONE, set.findViewById(R.id.editText_pwd).getVisibility());
        assertTrue(screen(set).contains(app.getString(R.string.setPwd_title)));
        // The five-character password "short" is refused locally with the length toast, and no
        // request completes.
        pwd(set, R.id.editText_new_pwd, "short");
        click(set, R.id.header_right_txt);
        assertEquals(app.getString(R.string.modifyPwd_length), toast());
        pwd(set, R.id.editText_new_pwd, "firstpass1");
        click(set, R.id.header_right_txt);
        waitFor(set::isFinishing);
        assertEquals("firstpass1", server.usersByPhone.get(phone).password);
        assertEquals(1001, shadowOf(set).getResultCode());
        // Once a password is set the controller reports it, so the next open of the screen shows
        // the modify form instead.
        assertTrue(LoginController.getInstance().getIsPwd());

        ModifyPwdActivity modify = openModifyPwd();
        assertTrue(screen(modify).contains(app.getString(R.string.modifyPwd_title)));
        // A wrong old password is rejected by the backend's toast; the same form is then
        // resubmitted with the right one.
        pwd(modify, R.id.editText_pwd, "wrongpass1");
        pwd(modify, R.id.editText_new_pwd, "secondpass2");
        click(modify, R.id.header_right_txt);
        waitFor(() -> "原密码错误".equals(toast()));
        pwd(modify, R.id.editText_pwd, "firstpass1");
        click(modify, R.id.header_right_txt);
        waitFor(modify::isFinishing);
        assertEquals("secondpass2", server.usersByPhone.get(phone).password);
    }

    @Test
    public void mineRowsGoToLoginFirstThenToTheirScreens() {
        // Logged out, Mine shows the app version and the login button.
        MineActivity out = start(MineActivity.class, new Intent(app, MineActivity.class));
        assertTrue(screen(out).contains("v" + DeviceUtil.getVersionName()));
        assertEquals(View.VISIBLE, out.findViewById(R.id.tv_login_btn).getVisibility());
        // Each pair holds a row's view id and the request code its login intent must carry.
        int[][] rows = {{R.id.tv_mine_info, 10012}, {R.id.tv_mine_bank_card_manage, 10010}, {R.id.header_right_img, 10014}};
        for (int[] row : rows) {
            click(out, row[0]);
            Intent i = nextStarted();
            assertEquals(LoginAndRegisterActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(row[1], i.getIntExtra("key_request_code", 0));
        }
        click(out, R.id.tv_normal_qa);
        Intent web = nextStarted();
        // The FAQ and about rows open web pages by URL path, and the WebView screen loads exactly
        // the URL it was given.
        assertTrue(web.getStringExtra("key_weburl").endsWith("/question.html"));
        LoanWebViewActivity page = start(LoanWebViewActivity.class, web);
        assertEquals(web.getStringExtra("key_weburl"), shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        click(out, R.id.tv_about_us);
        assertTrue(nextStarted().getStringExtra("key_weburl").endsWith("/about.html"));

        String phone = "13800030004";
        loginAs(phone);
        MineActivity in = start(MineActivity.class, new Intent(app, MineActivity.class));
        assertTrue(screen(in).contains(app.getString(R.string.mine_username, phone)));
        // Logged in, these rows and the change-password row open their own screens; the check only
        // requires that the started class name has no "Login" in it.
        int[] screens = {R.id.tv_mine_info, R.id.tv_mine_bank_card_manage, R.id.tv_modify_pwd, R.id.header_right_img};
        for (int id : screens) {
            click(in, id);
            Intent i = nextStarted();
            assertNotNull(i);
            assertFalse(i.getComponent().getClassName().contains("Login"));
        }
    }

    @Test
    public void logoutAndCancelAccountFromMine() {
        String phone = "13800030005";
        backend.User u = loginAs(phone);
        MineActivity mine = start(MineActivity.class, new Intent(app, MineActivity.class));
        click(mine, R.id.tv_logout);
        // Logout asks through a bottom sheet whose middle entry confirms.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.modify_dialog_middle).performClick();
        waitFor(() -> !LoginController.getInstance().isLogin());
        // The session must also be gone on the backend, not only in the app.
        assertFalse(server.sessions.containsValue(u));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_login_btn).getVisibility());

        String other = "13800030006";
        loginAs(other);
        mine = start(MineActivity.class, new Intent(app, MineActivity.class));
        // Cancelling the account goes through a confirm dialog, and then the backend loses the
        // user and the app logs out.
        click(mine, R.id.tv_cancel_user);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        waitFor(() -> !server.usersByPhone.containsKey(other));
        waitFor(() -> !LoginController.getInstance().isLogin());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_login_btn).getVisibility());
    }

    @Test
    public void theLoginCookieIsKeptSentAndCleared() throws Exception {
        String phone = "13800030007";
        backend.User u = server.userOf(phone);
        u.password = "keptpass1";
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        type(login, R.id.et_pwd_login_phone, phone);
        type(login, R.id.et_pwd_login_pwd, "keptpass1");
        click(login, R.id.btn_pwd_login_regist);
        waitFor(login::isFinishing);
        // The stored cookie string holds the session token under Backend.COOKIE; the regex keeps
        // the value between that name's "=" and the next ";" or the end, so "a=1; NAME=tok; b=2"
        // with NAME as the cookie name gives "tok".
        String cookie = new SharePreCookie().loadCookie();
        String token = cookie.replaceAll(".*" + Backend.COOKIE + "=([^;]*).*", "$1");
        assertTrue(server.sessions.get(token) == u);

        // With the singleton cleared, loadUserInfo must rebuild the login from stored data alone,
        // so Mine shows the user without a new login.
        newProcess();
        LoginController.getInstance().loadUserInfo();
        MineActivity mine = start(MineActivity.class, new Intent(app, MineActivity.class));
        assertTrue(screen(mine).contains(app.getString(R.string.mine_username, u.name)));
        click(mine, R.id.tv_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.modify_dialog_middle).performClick();
        // Logout must both end this token's session on the backend and leave the stored cookie
        // empty.
        waitFor(() -> !server.sessions.containsKey(token));
        waitFor(() -> new SharePreCookie().loadCookie().isEmpty());
    }

    @Test
    public void fiveTapsSwitchTheEnvironment() throws Exception {
        // A second Backend acts as the development server and is saved as environment index 1; it
        // is stopped in finally whatever the outcome.
        Backend dev = Backend.start(0);
        try {
            new SharePreDev().saveDevUrl(1, dev.base());
            loginAs("13800030008");
            MineActivity mine = start(MineActivity.class, new Intent(app, MineActivity.class));
            // Five taps on the login row open the environment dialog, whose text must join the
            // dialog title and the official environment name.
            for (int i = 0; i < 5; i++) {
                click(mine, R.id.rl_login);
            }
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(texts(d.getWindow().getDecorView()).contains(
                    app.getString(R.string.dialog_devselect_title) + app.getString(R.string.dialog_devselect_offical)));
            d.findViewById(R.id.txt_dev).performClick();
            // Choosing the dev entry must store index 1 and log the user out; advance(1000) gives
            // the app's delayed work a second of clock time.
            advance(1000);
            assertEquals(1, new SharePreDev().getDevIndex());
            assertFalse(LoginController.getInstance().isLogin());

            LoginAndRegisterActivity login = start(LoginAndRegisterActivity.class, new Intent(app, LoginAndRegisterActivity.class));
            type(login, R.id.et_login_phone, "13800030009");
            click(login, R.id.tv_smsCode_send);
            waitFor(() -> dev.sms.containsKey("13800030009"));
            // The next SMS request must reach the dev backend and not the original one, so the
            // base URL is read from the new setting.
            assertFalse(server.sms.containsKey("13800030009"));
        } finally {
            dev.stop();
        }
    }

    @Test
    public void unreadableOrMsglessRepliesStillReachTheScreen() throws Exception {
        String phone = "13800030010", login = "/app/v1/login/login", sms = "/app/v1/login/verifycode";
        server.userOf(phone).password = "secret123";
        // The original handlers are kept so finally can restore them, leaving later tests with the
        // normal backend.
        Backend.Route oldLogin = server.routes.get(login), oldSms = server.routes.get(sms);
        try {
            // The SMS reply has a msg but no code field, and the test only requires that the send
            // button ends up enabled again.
            server.route(sms, c -> raw("{\"msg\":\"维护中\"}"));
            LoginAndRegisterActivity reg = start(LoginAndRegisterActivity.class, new Intent(app, LoginAndRegisterActivity.class));
            type(reg, R.id.et_login_phone, phone);
            click(reg, R.id.tv_smsCode_send);
            waitFor(reg.findViewById(R.id.tv_smsCode_send)::isEnabled);

            LoginActivity a = start(LoginActivity.class, new Intent(app, LoginActivity.class));
            type(a, R.id.et_pwd_login_phone, phone);
            type(a, R.id.et_pwd_login_pwd, "secret123");
            // An HTML body where JSON is expected must end in the no-data toast rather than a
            // crash.
            server.route(login, c -> raw("<html>502 Bad Gateway</html>"));
            click(a, R.id.btn_pwd_login_regist);
            waitFor(() -> app.getString(R.string.util_error_no_data).equals(toast()));
            // The original login handler's result is wrapped by Gson in a code-0 envelope, still
            // sent as text/html, so login must succeed whatever the content type says.
            server.route(login, c -> raw("{\"code\":0,\"data\":" + new Gson().toJson(oldLogin.handle(c)) + "}"));
            click(a, R.id.btn_pwd_login_regist);
            waitFor(a::isFinishing);
        } finally {
            server.route(login, oldLogin);
            server.route(sms, oldSms);
        }
    }

    /**
     * Every raw reply is labelled text/html, so these tests also show that the app parses the body
     * without relying on the content type.
     */
    private static Backend.Raw raw(String body) {
        return new Backend.Raw("text/html", body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Starts Mine, taps change password, checks that the intent targets ModifyPwdActivity, and
     * starts that screen from the same intent.
     */
    private ModifyPwdActivity openModifyPwd() {
        MineActivity mine = start(MineActivity.class, new Intent(app, MineActivity.class));
        click(mine, R.id.tv_modify_pwd);
        Intent i = nextStarted();
        assertEquals(ModifyPwdActivity.class.getName(), i.getComponent().getClassName());
        return start(ModifyPwdActivity.class, i);
    }

    /** Forgets what the app holds in memory, as a new process would (stored files stay). */
    private static void newProcess() throws Exception {
        // Sets LoginController's private static instance to null by reflection, dropping the login
        // state held in memory while the stored preference files stay.
        Field f = LoginController.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * ExtendEditText wraps its input, so the text goes to the inner field returned by getEditTxt.
     */
    private static void pwd(Activity a, int id, String text) {
        ((ExtendEditText) a.findViewById(id)).getEditTxt().setText(text);
    }

    /** Text of the latest toast (the app's toasts have their own layout). */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.text)).getText().toString();
    }
}
