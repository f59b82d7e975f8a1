/*
 * The shared base for the Robolectric tests. Before each test it makes sure one Backend is running
 * and stores that server's address as the app's server setting; subclasses then drive activities
 * and wait on the main looper. Helpers log a user in on both app and server, cut the network, poll
 * or advance the main looper, and collect the visible text of a view tree for assertions.
 */
package com.daldabex.dashengloan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import backend.Backend;

import com.daldabex.common.common.NetCommon;
import com.daldabex.dashengloan.file.SharePreDev;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: the replacement server runs in this JVM, and the app's server address settings
 * point at it (the absolute Q&A and news host through the JVM proxy setting).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so it is started once and reused by every later test; a test that changes its routes
     * or flags must put them back.
     */
    protected static Backend server;

    protected Application app;

    @Before
    public void pointAtServer() throws Exception {
        // Runs only for the first test; pointAtServer can also be called mid-test to return from
        // offline().
        if (server == null) {
            server = Backend.start(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        app = RuntimeEnvironment.getApplication();
        new SharePreDev().saveDevUrl(NetCommon.NET_TYPE_INDEX_OFFICAL, server.base());
    }

    /** Points the app at a port where nothing listens, so its next requests fail as with no network. */
    protected void offline() throws Exception {
        Backend gone = Backend.start(0);
        String base = gone.base();
        // Started and stopped at once so that its address has nothing listening. The port is the
        // text after the last colon of base; for example, a base ending in ":41234" gives "41234".
        gone.stop();
        System.setProperty("http.proxyPort", base.substring(base.lastIndexOf(':') + 1));
        new SharePreDev().saveDevUrl(NetCommon.NET_TYPE_INDEX_OFFICAL, base);
    }

    /** Logs the app in as the server's user with this phone (created when absent), as a finished login leaves it. */
    protected backend.User loginAs(String phone) {
        backend.User u = server.userOf(phone);
        // The nano-time suffix makes each call's token new, so sessions from earlier calls stay in
        // server.sessions.
        String token = "t" + u.uid + System.nanoTime();
        server.sessions.put(token, u);
        // The cookie carries the token registered just above, under Backend.COOKIE's name, so no
        // login screen is needed.
        com.daldabex.dashengloan.controller.LoanController.getInstance().setCookieInfo(Backend.COOKIE + "=" + token);
        com.daldabex.dashengloan.entity.LoginEntity e = new com.daldabex.dashengloan.entity.LoginEntity();
        // u.uid is text on the server side and must be all digits for parseInt to succeed.
        e.uid = Integer.parseInt(u.uid);
        e.phone = phone;
        e.name = phone;
        e.isLogin = true;
        com.daldabex.dashengloan.controller.LoginController.getInstance().loginSucc(e);
        return u;
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, or fails after 10 s. */
    protected static void waitFor(BooleanSupplier cond) {
        // The deadline uses wall-clock time. Each round first runs what the idle main looper has
        // due, then checks the condition, then sleeps 20 ms so background threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Advances the main looper's clock, running what falls due. */
    protected static void advance(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * setup() takes the activity through creation up to resumed and visible before it is returned.
     */
    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        return c.get();
    }

    /** The next activity the app started, as an intent (null if none). */
    protected Intent nextStarted() {
        // Removes the intent from the recorded queue, so each call returns the next one;
        // peekNextStartedActivity reads without removing.
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    /** Every visible text on the view tree. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    protected static String screen(Activity a) {
        return String.join(" | ", texts(a.getWindow().getDecorView()));
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE is skipped together with all its children, so text under GONE
        // or INVISIBLE parents never appears.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
