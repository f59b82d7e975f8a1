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
        advance(3000);
        System.out.println("SCREEN recv=" + server.received + " tabs=" + main.getTabHost().getTabWidget().getTabCount() + " dlg=" + ShadowDialog.getLatestDialog() + " screen=" + screen(main));
    }
}
