/*
 * Exercises the home screen under Robolectric: the loan-state card and pull-to-refresh, the login
 * check on the apply button, a reload after a step returns, the banner pager, the header's search
 * and contact sheet, and a message left by another screen. Tests seed backend users and loans
 * directly and fake the Wi-Fi connection through shadows. A reload is proved by counting the index
 * requests the server received.
 */
package com.daldabex.dashengloan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import backend.Loan;
import backend.User;

import com.daldabex.common.ui.PullToRefreshScrollViewImpl;
import com.daldabex.dashengloan.activity.HomeActivity;
import com.daldabex.dashengloan.activity.HomeBannerDetailsActivity;
import com.daldabex.dashengloan.activity.LoanApplyActivity;
import com.daldabex.dashengloan.activity.LoanIDActivity;
import com.daldabex.dashengloan.activity.LoginAndRegisterActivity;
import com.daldabex.dashengloan.activity.SearchCityActivity;
import com.daldabex.dashengloan.controller.LoginController;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    @After
    public void forgetVideoMessage() throws Exception {
        // DaShengApplication keeps msg in a private static field that outlives one test, so it is
        // set to null by reflection after each test.
        java.lang.reflect.Field f = DaShengApplication.class.getDeclaredField("msg");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void homeShowsTheUsersLoanStateAndPullReloads() throws Exception {
        User u = loginAs("13804000001");
        // Home starts on a connected Wi-Fi network with this BSSID before its place line is
        // checked.
        onWifiOf("a4:56:02:11:22:01");
        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        waitFor(() -> screen(home).contains("立即申请"));
        assertTrue(screen(home).contains("深圳南山英语培训中心 | " + app.getString(R.string.location_hint1)));
        assertTrue(screen(home).contains("扫码申请"));
        ImageView status = home.findViewById(R.id.iv_center_img);
        // The status image loads after the screen, so it is polled rather than checked once.
        waitFor(() -> status.getDrawable() != null);

        Loan l = new Loan(u);
        l.bills.add(bill(1, 100000));
        l.bills.add(bill(2, 100000));
        // Two bills of 100000 cents each. The first is then backdated three days, so it is overdue
        // when home reloads.
        l.start();
        l.bills.get(0).due = LocalDate.now().minusDays(3);
        u.loans.add(l);
        PullToRefreshScrollViewImpl pull = home.findViewById(R.id.home_root_ptrf_sv);
        pull.setRefreshing();
        waitFor(() -> screen(home).contains("还款计划"));
        // The line shows the first bill's due date and 1000.00, the 100000 cents divided by 100.
        assertTrue(screen(home).contains(app.getString(R.string.repay_format_date, l.bills.get(0).due) + " | " + app.getString(R.string.home_repay_text) + " | 1000.00"));
        TextView money = home.findViewById(R.id.tv_repay_money);
        // With the bill past due, the amount is drawn in color_ea4934.
        assertEquals(home.getResources().getColor(R.color.color_ea4934), money.getCurrentTextColor());
        assertFalse(pull.isRefreshing());

        offline();
        pull.setRefreshing();
        // Offline, the refresh must still end and not spin forever.
        waitFor(() -> !pull.isRefreshing());
    }

    @Test
    public void buttonAsksForLoginThenOpensItsPageWhoseResultReloads() {
        // Logged out, the apply button must route to login first.
        LoginController.getInstance().clearLoginInfo();
        onWifiOf("a4:56:02:11:22:02");
        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        waitFor(() -> screen(home).contains("立即申请"));
        home.findViewById(R.id.tv_home_apply).performClick();
        Intent login = nextStarted();
        assertEquals(LoginAndRegisterActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("2", login.getStringExtra("key_lid"));
        // Login gets the loan id and HomeActivity's request code, so it can carry the user on to
        // the same step afterwards.
        assertEquals(HomeActivity.REQ_CODE_FACE_VERIFY, login.getIntExtra("key_request_code", 0));

        loginAs("13804000002");
        home.findViewById(R.id.tv_home_apply).performClick();
        // The result is fed back to this intent, so the for-result record is read instead of
        // nextStarted.
        ShadowActivity.IntentForResult page = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoanIDActivity.class.getName(), page.intent.getComponent().getClassName());
        assertEquals("2", page.intent.getStringExtra("key_lid"));
        // Loads are counted before the result arrives, so a higher count afterwards proves the
        // result triggered a reload.
        int loads = homeLoads();
        shadowOf(home).receiveResult(page.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "Done"));
        // The pay_result extra is shown as a toast.
        assertEquals("Done", toast());
        waitFor(() -> homeLoads() > loads);
    }

    @Test
    public void bannersTurnAndATapOpensTheBannersPage() {
        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        ViewGroup banner = home.findViewById(R.id.home_banner);
        waitFor(() -> banner.getChildCount() > 0);
        ViewPager pager = (ViewPager) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        advance(4000);
        // The banner turns itself: after 4000 ms the pager has moved from item 0 to item 1.
        assertEquals(1, pager.getCurrentItem());
        pager.getChildAt(1).performClick();
        Intent details = nextStarted();
        HomeBannerDetailsActivity page = start(HomeBannerDetailsActivity.class, details);
        WebView web = page.findViewById(R.id.home_banner_item_webview);
        // Tapping the second banner opens its article, selected by id 2 in the loaded address.
        assertEquals("http://api2.service-host.example/app/apiv20/article?id=2", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void headerOpensSearchAndCustomerServiceCallsOrMails() {
        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        waitFor(() -> screen(home).contains("扫码申请"));
        home.findViewById(R.id.home_header_search).performClick();
        assertEquals(SearchCityActivity.class.getName(), nextStarted().getComponent().getClassName());

        home.findViewById(R.id.home_header_phone).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The phone icon opens a sheet listing the service number. Its middle option dials that
        // number and its bottom option mails the service address.
        assertTrue(texts(sheet.getWindow().getDecorView()).toString().contains("400-800-1234"));
        sheet.findViewById(R.id.modify_dialog_middle).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());

        home.findViewById(R.id.home_header_phone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.modify_dialog_bottom).performClick();
        assertEquals("mailto:service@loanapp.example", nextStarted().getDataString());
    }

    @Test
    public void videoDueReplyShowsItsMessageOnHome() {
        User u = loginAs("13804000005");
        Loan l = new Loan(u);
        // A loan waiting for its confirmation video makes the apply page store a message in the
        // application, which home shows as a toast when it starts.
        l.status = Loan.TO_RECORD;
        u.loans.add(l);
        start(LoanApplyActivity.class, new Intent(app, LoanApplyActivity.class).putExtra("key_lid", "1"));
        String msg = "请先为借款" + l.lid + "录制确认视频";
        waitFor(() -> msg.equals(DaShengApplication.getMsg()));
        start(HomeActivity.class, new Intent(app, HomeActivity.class));
        assertEquals(msg, toast());
    }

    private void onWifiOf(String bssid) {
        // Shadows report an active, connected Wi-Fi network, and WifiManager gives back the given
        // BSSID.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID(bssid);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
    }

    private static Loan.Bill bill(int no, long cents) {
        Loan.Bill b = new Loan.Bill();
        b.no = no;
        // principal is in cents, as the 1000.00 shown for 100000 makes clear.
        b.principal = cents;
        return b;
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown, and otherwise the text of the toast view's
        // R.id.text.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.text)).getText().toString();
    }

    private static int homeLoads() {
        // Counts how many requests the server received for the home index path.
        return (int) server.received.stream().filter("/app/v1/index/index"::equals).count();
    }
}
