/*
 * Runs the app rather than checking it: it grants every permission the manifest requests, sets the
 * server's audit flag from a system property, and starts the launcher activity. It then follows
 * the next started activity up to five times, moving the clock 3 s at each step and printing each
 * screen's text. It stops at the first TabActivity, printing that activity's current tab page as
 * well, and fails if none is reached.
 */
package com.daldabex.dashengloan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;

import static org.junit.Assert.assertNotNull;

/**
 * Starts the program as Android does: the Application, then the manifest's launcher activity, following the
 * activities it starts until the main screen is up, and prints each screen (activity and visible texts).
 * The host's part only: it grants the permissions the app asks for and runs the clock. With -Daudit=1 the
 * server answers in audit mode. The tab shadows of MainTest let the tab pages run as on a device.
 */
@Config(shadows = {MainTest.RealTabHost.class, MainTest.RealTabSpec.class, MainTest.RealTabActivity.class,
        MainTest.NoSandbox.class})
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // Defaults to "0" when -Daudit is not given; the server's /app/audit route answers with
        // this value.
        server.audit = System.getProperty("audit", "0");
        String[] perms = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        Shadows.shadowOf(app).grantPermissions(perms);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(intent);
        Activity main = null;
        // At most five steps, so activities that keep starting one another still end the run. The
        // loop also stops once nothing more is started.
        for (int i = 0; i < 5 && intent != null; i++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = start(cls, intent);
            advance(3000);
            // MainActivity fills its screen later, so this waits for visible text and then allows
            // one more second.
            if (cls.getSimpleName().equals("MainActivity")) {
                waitFor(() -> !screen(a).isEmpty());
                advance(1000);
            }
            System.out.println("SCREEN " + cls.getSimpleName() + ": " + screen(a));
            if (a instanceof android.app.TabActivity) {
                // The tab page lives in the TabActivity's local activity manager, so it is printed
                // on its own. Reaching any TabActivity ends the walk as the main screen.
                Activity tab = ((android.app.TabActivity) a).getLocalActivityManager().getCurrentActivity();
                if (tab != null) {
                    waitFor(() -> !screen(tab).isEmpty());
                    advance(1000);
                    System.out.println("SCREEN " + tab.getClass().getSimpleName() + " (tab): " + screen(tab));
                }
                main = a;
                break;
            }
            intent = nextStarted();
        }
        assertNotNull("main screen reached", main);
    }
}
