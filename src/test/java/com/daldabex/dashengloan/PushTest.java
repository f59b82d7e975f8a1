/*
 * Tests the app's push handling by broadcasting JPush intents to the app's own package and reading
 * the activity each one starts. The setup waits until start-up has stored a registration id,
 * checks that push is not stopped, and drains every activity start-up queued, so each test sees
 * only its own starts. One test feeds a new registration id, logs in with a password, and waits
 * until the server's user holds that id. The other sends notification-opened broadcasts whose JSON
 * extra carries a link. It checks the page opened in three cases: the app already running, not yet
 * running (through the main screen, 2 s later), and logged out (through login).
 */
package com.daldabex.dashengloan;

import android.content.Intent;
import android.widget.EditText;

import com.daldabex.common.common.NetCommon;
import com.daldabex.dashengloan.activity.LoanApplyTranferAvtivity;
import com.daldabex.dashengloan.activity.LoanEPayRechargeActivity;
import com.daldabex.dashengloan.activity.LoanIDActivity;
import com.daldabex.dashengloan.activity.LoanWebViewActivity;
import com.daldabex.dashengloan.activity.LoginActivity;
import com.daldabex.dashengloan.activity.LoginAndRegisterActivity;
import com.daldabex.dashengloan.activity.MainActivity;
import com.daldabex.dashengloan.activity.OrderDetailActivity;
import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.controller.LoginController;
import com.daldabex.dashengloan.entity.BPushInfoEntity;
import com.daldabex.dashengloan.entity.LoanEPayRechargeParaEntity;
import com.daldabex.dashengloan.file.SharePreJPush;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Push: the registration id reaches the server after login; an opened notification opens the page of its link. */
public class PushTest extends AppTest {

    @Before
    public void startUpRegistered() {
        // Start-up's JPushInterface.init announces an id, which MyReceiver keeps (after the rest of start-up).
        waitFor(() -> !new SharePreJPush().loadJPushID().isEmpty());
        // The stored id and Global.JPUSH_ID must agree, so code reading either one sees the same
        // registration.
        assertEquals(Global.JPUSH_ID, new SharePreJPush().loadJPushID());
        assertFalse(JPushInterface.isPushStopped(app));
        // Empties the queue of started activities, so that nextStarted in a test returns only
        // starts that the test caused.
        while (nextStarted() != null) {
        }
    }

    @Test
    public void registrationIdIsSentAfterLogin() {
        // The new id arrives the way JPush announces one. The wait below makes sure it has
        // replaced the start-up id before login begins, so the login can only send this id.
        app.sendBroadcast(jpush(JPushInterface.ACTION_REGISTRATION_ID)
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "1a0018970a1b2c3d4e5"));
        waitFor(() -> "1a0018970a1b2c3d4e5".equals(new SharePreJPush().loadJPushID()));
        backend.User u = server.userOf("13800110001");
        // Giving the server's user a password makes the password branch of the server's login the
        // one under test.
        u.password = "secret123";
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_pwd_login_phone)).setText("13800110001");
        ((EditText) login.findViewById(R.id.et_pwd_login_pwd)).setText("secret123");
        login.findViewById(R.id.btn_pwd_login_regist).performClick();
        // Login and the push-id call run asynchronously. This passes only once the server's pushid
        // route has stored the id on this user.
        waitFor(() -> "1a0018970a1b2c3d4e5".equals(u.pushId));
    }

    @Test
    public void openedNotificationOpensItsPage() {
        loginAs("13800110002");
        // With isFromSplash set, each link opens its page at once; every open below returns that
        // page's intent.
        Global.isFromSplash = true;
        Intent i = open("daldabex://loandetail?lid=7");
        assertEquals(OrderDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("7", i.getStringExtra("key_lid"));
        // The page is started from a broadcast rather than from an activity, which is why the
        // intent must ask for a new task.
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        i = open("daldabex://loanconfirm?lid=8");
        assertEquals(LoanWebViewActivity.class.getName(), i.getComponent().getClassName());
        // The expected URL comes from NetCommon's own builder with lid "8", so the test does not
        // fix the URL's form.
        assertEquals(NetCommon.getContractUrl("8"), i.getStringExtra("key_weburl"));
        i = open("daldabex://repay?lid=9");
        assertEquals(LoanEPayRechargeActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("9", ((LoanEPayRechargeParaEntity) i.getSerializableExtra("key_data")).lid);
        i = open("daldabex://editbank?bank_id=5");
        assertEquals(LoanApplyTranferAvtivity.class.getName(), i.getComponent().getClassName());
        // The query value "5" is parsed into an int extra. "x1" below cannot be parsed, so nothing
        // is started and open returns null.
        assertEquals(5, i.getIntExtra("bank_id", 0));
        assertNull(open("daldabex://editbank?bank_id=x1"));

        // Not running yet: the main screen comes up first and opens the page 2 s later.
        Global.isFromSplash = false;
        i = open("daldabex://apply?lid=11");
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("11", ((BPushInfoEntity) i.getSerializableExtra("key_push_info")).lid);
        // The main screen is started with the intent it was given, and the clock is moved 2000 ms
        // so the delayed open of the page fires.
        start(MainActivity.class, i);
        advance(2000);
        Intent next;
        // Skips any other activities the main screen starts on the way and stops at the first
        // LoanIDActivity.
        while ((next = nextStarted()) != null && !next.getComponent().getClassName().equals(LoanIDActivity.class.getName())) {
        }
        assertEquals("11", next.getStringExtra("key_lid"));

        // Logged out: login first, which continues to the page.
        LoginController.getInstance().clearLoginInfo();
        // Logged out, the link leads to login, which carries the lid and the request code along
        // with it.
        i = open("daldabex://repaylist?lid=10");
        assertEquals(LoginAndRegisterActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("10", i.getStringExtra("key_lid"));
        assertEquals(10015, i.getIntExtra("key_request_code", 0));
    }

    /**
     * Addressed to the app's package, with the package name as category, which is how this test
     * makes a JPush-style intent reach the app's receiver.
     */
    private Intent jpush(String action) {
        return new Intent(action).setPackage(app.getPackageName()).addCategory(app.getPackageName());
    }

    private Intent open(String link) {
        // The link is wrapped in EXTRA_EXTRA as the JSON object {"link": link}, the form the
        // receiver reads.
        app.sendBroadcast(jpush(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"link\":\"" + link + "\"}"));
        // Idling the main looper lets the receiver run before the started intent is read. The
        // result is null when the link started nothing.
        ShadowLooper.idleMainLooper();
        return nextStarted();
    }
}
