package com.daldabex.dashengloan;
import android.app.TabActivity;
import android.content.Intent;
import android.widget.TabHost;
import com.daldabex.dashengloan.activity.MainActivity;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowDialog;
@Config(shadows = {ZzDebugTest.RealTabHost.class, ZzDebugTest.RealTabActivity.class})
public class ZzDebugTest extends AppTest {
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {}
    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivity {}
    @Test
    public void dbg() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        for (int i = 0; i < 50; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        System.out.println("SCREEN tabs=" + main.getTabHost().getTabWidget().getTabCount() + " act=" + main.getLocalActivityManager().getCurrentActivity() + " screen=" + screen(main));
        System.out.println("SCREEN same=" + (main.getTabHost() == main.findViewById(android.R.id.tabhost)) + " tc=" + main.getTabHost().getTabContentView());
        try { main.getTabHost().addTab(main.getTabHost().newTabSpec("x").setIndicator("x").setContent(new Intent(main, com.daldabex.dashengloan.activity.OrderActivity.class))); } catch (Throwable t) { t.printStackTrace(System.out); }
        main.findViewById(R.id.relativeLayout_btn_second).performClick();
        for (int i = 0; i < 50; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        System.out.println("SCREEN tabs=" + main.getTabHost().getTabWidget().getTabCount() + " act=" + main.getLocalActivityManager().getCurrentActivity() + " screen=" + screen(main));
    }
}
