package com.daldabex.dashengloan;
import android.content.Intent;
import com.daldabex.dashengloan.activity.MainActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
public class ZzDebugTest extends AppTest {
    @Test
    public void dbg() throws Exception {
        server.latestVersion = "1.2.0";
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        for (int i = 0; i < 50; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        System.out.println("SCREEN recv=" + server.received + " tabs=" + main.getTabHost().getTabWidget().getTabCount() + " dlg=" + ShadowDialog.getLatestDialog() + " screen=" + screen(main));
        System.out.println("SCREEN cur=" + main.getTabHost().getCurrentTab() + " th=" + main.getTabHost() + " byid=" + main.findViewById(android.R.id.tabhost) + " tc=" + main.findViewById(android.R.id.tabcontent) + " act=" + main.getLocalActivityManager().getCurrentActivity() + " tw=" + main.getTabHost().getTabWidget().getChildCount());
        try { main.getTabHost().addTab(main.getTabHost().newTabSpec("x").setIndicator("x").setContent(new Intent(main, com.daldabex.dashengloan.activity.HomeActivity.class))); } catch (Throwable t) { t.printStackTrace(System.out); }
        advance(3000);
        System.out.println("SCREEN recv=" + server.received + " tabs=" + main.getTabHost().getTabWidget().getTabCount() + " dlg=" + ShadowDialog.getLatestDialog() + " screen=" + screen(main));
    }
}
