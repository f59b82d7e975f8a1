/*
 * Covers the app's start and its main screen. It follows the launcher intent through the splash
 * screen to the three tabs built once the audit answer is known: loan tabs when the backend says
 * "0", information and Q&A tabs when it says "1". It also covers the blank retry view when the
 * server cannot be reached, the upgrade dialog, a failed update check, and back and menu exit
 * handling. Tests that change backend fields or routes restore them in finally blocks, so later
 * tests see the defaults.
 */
package com.daldabex.dashengloan;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;

import backend.Backend;

import com.daldabex.common.common.NetCommon;
import com.daldabex.dashengloan.activity.HomeActivity;
import com.daldabex.dashengloan.activity.InformationActivity;
import com.daldabex.dashengloan.activity.MainActivity;
import com.daldabex.dashengloan.activity.MineActivity;
import com.daldabex.dashengloan.activity.OrderActivity;
import com.daldabex.dashengloan.activity.QuestionListActivity;
import com.daldabex.dashengloan.activity.SplashActivity;
import com.daldabex.dashengloan.dialog.DialogExist;
import com.daldabex.dashengloan.dialog.DialogUpgrade;
import com.daldabex.dashengloan.file.SharePreDev;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start path: launcher to the main screen's tabs, audit mode, the blank view, the upgrade dialog, exit.
 * Robolectric's own TabHost/TabActivity shadows only record tab specs; the shadows below give back the real
 * classes, so each tab's activity runs in the LocalActivityManager as on a device.
 */
@Config(shadows = {MainTest.RealTabHost.class, MainTest.RealTabSpec.class, MainTest.RealTabActivity.class,
        MainTest.NoSandbox.class})
public class MainTest extends AppTest {

    // Extending ShadowViewGroup keeps the ordinary view-group shadow for what TabHost inherits,
    // while having no @Implementation methods leaves TabHost's own code to run.
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    // Extends ShadowActivity so tab hosting still gets the normal activity shadow, with no
    // TabActivity method replaced.
    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivity {
    }

    /** ActivityThread.startActivityNow asks this with a system context Robolectric leaves null. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSandbox {
        /**
         * Returning false treats every intent as an ordinary activity, so startActivityNow never
         * reaches the code that needs the missing system context.
         */
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context c, Intent i) {
            return false;
        }
    }

    /** Splash (permissions granted as the host) opens MainActivity; once the audit answer is in, it has tabs. */
    private MainActivity launch() {
        // Reads every permission the manifest requests and grants them all, so the splash screen
        // is not held up waiting for a permission answer.
        String[] perms;
        try {
            perms = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        shadowOf(app).grantPermissions(perms);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent must resolve to the splash screen, so this path is the one a device
        // would take.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        Activity splash = start(SplashActivity.class, launcher);
        // The splash screen finishes after a delay, so each poll moves the clock 500 ms before
        // checking.
        waitFor(() -> {
            advance(500);
            return splash.isFinishing();
        });
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return start(MainActivity.class, next);
    }

    private static Activity tab(MainActivity main, int index) {
        // Switching the tab makes the LocalActivityManager bring up that tab's activity, which is
        // then returned as the current one.
        main.getTabHost().setCurrentTab(index);
        return main.getLocalActivityManager().getCurrentActivity();
    }

    @Test
    public void startShowsNormalTabsWithTheirContent() {
        backend.User u = loginAs("13802000001");
        // A rejected loan with an org name and an opinion lets the test find the reapply label and
        // the opinion on Home, and the rejected status on Orders.
        backend.Loan l = new backend.Loan(u);
        l.status = backend.Loan.REJECTED;
        l.orgName = "Maple School";
        l.opinion = "Income too low";
        l.oid = 1;
        u.loans.add(l);
        // Audit "0" selects the normal tab set.
        server.audit = "0";
        MainActivity main = launch();
        waitFor(() -> main.getTabHost().getTabWidget().getTabCount() == 3);
        // The first argument is the failure message, so a mismatch prints the whole screen text;
        // the screen must end with the three tab labels joined by " | ".
        assertTrue(screen(main), screen(main).endsWith(app.getString(R.string.tab_btn_str_first) + " | " + app.getString(R.string.tab_btn_str_order) + " | " + app.getString(R.string.tab_btn_str_mine)));

        Activity home = tab(main, 0);
        assertTrue(home instanceof HomeActivity);
        waitFor(() -> screen(home).contains("重新申请"));
        assertTrue(screen(home), screen(home).contains("Income too low"));

        // The second tab is reached through its own button rather than setCurrentTab, so the tab
        // button handlers are exercised too.
        main.findViewById(R.id.relativeLayout_btn_second).performClick();
        Activity orders = main.getLocalActivityManager().getCurrentActivity();
        assertTrue(orders instanceof OrderActivity);
        waitFor(() -> screen(orders).contains("Maple School"));
        assertTrue(screen(orders), screen(orders).contains("审核未通过"));

        main.findViewById(R.id.relativeLayout_btn_third).performClick();
        Activity mine = main.getLocalActivityManager().getCurrentActivity();
        assertTrue(mine instanceof MineActivity);
        assertTrue(screen(mine), screen(mine).contains("13802000001"));
    }

    @Test
    public void auditModeShowsInformationAndQa() {
        // Audit "1" swaps the first two tabs for information and Q&A, and finally restores "0" for
        // the other tests.
        server.audit = "1";
        try {
            MainActivity main = launch();
            waitFor(() -> main.getTabHost().getTabWidget().getTabCount() == 3);
            String s = screen(main);
            assertTrue(s, s.endsWith(app.getString(R.string.tab_btn_str_information) + " | " + app.getString(R.string.tab_btn_str_qa) + " | " + app.getString(R.string.tab_btn_str_mine)));
            assertTrue(tab(main, 0) instanceof InformationActivity);
            assertTrue(tab(main, 1) instanceof QuestionListActivity);
            assertTrue(tab(main, 2) instanceof MineActivity);
        } finally {
            server.audit = "0";
        }
    }

    @Test
    public void blankViewRetriesWhenServerIsDown() throws Exception {
        // Binding port 0 gets a free port and closing the socket frees it again, so the saved URL
        // points at a local port with nothing listening.
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        new SharePreDev().saveDevUrl(NetCommon.NET_TYPE_INDEX_OFFICAL, "http://127.0.0.1:" + closed);
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        View blank = main.findViewById(R.id.blank_main);
        waitFor(() -> blank.getVisibility() == View.VISIBLE);
        // While the server is unreachable the blank view shows and no tabs are built.
        assertEquals(0, main.getTabHost().getTabWidget().getTabCount());

        // Pointing the official environment back at the test server and tapping retry must build
        // the tabs and hide the blank view in the same activity.
        new SharePreDev().saveDevUrl(NetCommon.NET_TYPE_INDEX_OFFICAL, server.base());
        blank.findViewById(R.id.blank_btn).performClick();
        waitFor(() -> main.getTabHost().getTabWidget().getTabCount() == 3);
        assertEquals(View.GONE, blank.getVisibility());
        assertTrue(screen(main), screen(main).contains(app.getString(R.string.tab_btn_str_order)));
    }

    @Test
    public void upgradeDialogWhenServerOffersNewerVersion() {
        // A latest version above the default "1.0.0" makes the app offer an upgrade; finally puts
        // the default back.
        server.latestVersion = "1.2.0";
        try {
            MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogUpgrade);
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertTrue(texts(d.getWindow().getDecorView()).contains("新版本1.2.0已发布。"));
            // The upgrade dialog does not stop the tabs from being built.
            waitFor(() -> main.getTabHost().getTabWidget().getTabCount() == 3);
        } finally {
            server.latestVersion = "1.0.0";
        }
        // a failed upgrade check leaves the tabs the audit answer built
        Backend.Route update = server.routes.get("/app/update");
        // The update route now refuses with code 1 and a message; the app must show that message
        // as a toast while keeping the tabs and main layout and hiding the blank view.
        server.route("/app/update", c -> {
            throw new Backend.Refuse(1, "update check failed");
        });
        try {
            MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
            waitFor(() -> main.getTabHost().getTabWidget().getTabCount() == 3 && ShadowToast.getLatestToast() != null
                    && texts(ShadowToast.getLatestToast().getView()).contains("update check failed"));
            assertEquals(View.GONE, main.findViewById(R.id.blank_main).getVisibility());
            assertEquals(View.VISIBLE, main.findViewById(R.id.relativeLayout_main).getVisibility());
        } finally {
            server.route("/app/update", update);
        }
    }

    @Test
    public void backTwiceExitsAndMenuOpensExitDialog() {
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        // A second screen is started so the test can check that the double back also finishes
        // other open activities.
        waitFor(() -> main.getTabHost().getTabWidget().getTabCount() == 3);
        Activity other = start(MineActivity.class, new Intent(app, MineActivity.class));
        // With no clock advance between the presses, the first back only shows the exit tip and
        // the second finishes both activities.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains(app.getString(R.string.main_tab_tips_exist)));
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());

        MainActivity main2 = start(MainActivity.class, new Intent(app, MainActivity.class));
        // Menu opens the exit dialog: cancel closes it and keeps the activity, and the exit button
        // finishes it.
        main2.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof DialogExist && d.isShowing());
        d.findViewById(R.id.btn_cancle).performClick();
        assertFalse(d.isShowing() || main2.isFinishing());
        main2.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exist).performClick();
        assertTrue(main2.isFinishing());
    }
}
