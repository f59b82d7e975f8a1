/*
 * Tests scanning to apply. Home's scan entry starts BarCodeActivity, and the test feeds it
 * synthetic NV21 preview frames holding QR codes that ZXing renders. A code that is not an app
 * link gives a toast and scanning goes on. An apply link's oid opens the loan application as
 * key_lid and finishes the scanner. Logged out, the outcome depends on the entry point. From the
 * header icon, the scanner finishes with RESULT_OK and Home asks for login when it gets that
 * result. From the scan button, the scanner itself opens login, carrying the id and Home's
 * face-verify request code.
 */
package com.daldabex.dashengloan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.daldabex.dashengloan.activity.BarCodeActivity;
import com.daldabex.dashengloan.activity.HomeActivity;
import com.daldabex.dashengloan.activity.LoanIDActivity;
import com.daldabex.dashengloan.activity.LoginAndRegisterActivity;
import com.daldabex.dashengloan.controller.LoginController;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanTest extends AppTest {

    /**
     * Side length in pixels of both the QR image and the frame; frames are passed to onFrame with
     * this width and height.
     */
    private static final int SIZE = 240;

    @Test
    public void scanIconDecodesAnOrganisationsCodeAndOpensItsApplication() throws Exception {
        loginAs("13813000001");
        ShadowActivity.IntentForResult scan = tapScan(home());
        BarCodeActivity bar = start(BarCodeActivity.class, scan.intent);
        // "hello" decodes as a QR code but is not an app link, so the scanner shows the
        // unknown-code toast and keeps running.
        bar.onFrame(frame("hello"), SIZE, SIZE);
        assertEquals(app.getString(R.string.bar_code_unknown), toast());
        assertFalse(bar.isFinishing());

        // The oid in the scanned link must come through as key_lid on the application intent.
        bar.onFrame(frame("daldabex://apply?oid=3"), SIZE, SIZE);
        Intent apply = nextStarted();
        assertEquals(LoanIDActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("3", apply.getStringExtra("key_lid"));
        assertTrue(bar.isFinishing());
    }

    @Test
    public void loggedOutScanReturnsToHomeToLogIn() throws Exception {
        LoginController.getInstance().clearLoginInfo();
        HomeActivity home = home();
        ShadowActivity.IntentForResult scan = tapScan(home);
        BarCodeActivity bar = start(BarCodeActivity.class, scan.intent);
        // Makes getCallingActivity return Home, as it would after startActivityForResult, so the
        // scanner's result has a caller.
        shadowOf(bar).setCallingActivity(home.getComponentName());
        bar.onFrame(frame("daldabex://apply?oid=3"), SIZE, SIZE);
        assertTrue(bar.isFinishing());
        // Logged out from the header icon, the scanner starts nothing itself; it only sets
        // RESULT_OK and finishes.
        assertNull(nextStarted());
        assertEquals(Activity.RESULT_OK, shadowOf(bar).getResultCode());
        // The shadow does not route results between activities, so the scanner's OK is handed to
        // Home by hand with the same intent, which matches the pending request.
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, null);
        assertEquals(app.getString(R.string.login_hint_please), toast());
    }

    @Test
    public void loggedOutScanFromTheScanButtonOpensTheLogin() throws Exception {
        LoginController.getInstance().clearLoginInfo();
        HomeActivity home = home();
        // Waits until Home's content shows the scan-apply entry before tapping its button.
        waitFor(() -> screen(home).contains("扫码申请"));
        home.findViewById(R.id.tv_home_scan).performClick();
        BarCodeActivity bar = start(BarCodeActivity.class, nextStarted());
        shadowOf(bar).setCallingActivity(home.getComponentName());
        bar.onFrame(frame("daldabex://apply?oid=3"), SIZE, SIZE);
        Intent login = nextStarted();
        assertEquals(LoginAndRegisterActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("3", login.getStringExtra("key_lid"));
        // The login intent carries Home's face-verify request code, so the flow can continue after
        // login.
        assertEquals(HomeActivity.REQ_CODE_FACE_VERIFY, login.getIntExtra("key_request_code", 0));
    }

    /** Home, with the camera permission granted as the user would. */
    private HomeActivity home() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        return start(HomeActivity.class, new Intent(app, HomeActivity.class));
    }

    private ShadowActivity.IntentForResult tapScan(HomeActivity home) {
        home.findViewById(R.id.home_header_scan).performClick();
        // Takes the scanner's start off the queue nextStarted reads. The for-result record is then
        // read from the shadow's own list, and later nextStarted calls see only what the scanner
        // starts.
        nextStarted();
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(BarCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        // Home must ask for the scanner with request code 2050.
        assertEquals(2050, scan.requestCode);
        return scan;
    }

    /** A camera preview frame (NV21) showing the QR code of text. */
    private static byte[] frame(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        // NV21 layout: a full Y plane followed by interleaved chroma at half that size. For 240 ×
        // 240 this is 57600 + 28800 = 86400 bytes. Only the Y plane is written; the chroma bytes
        // stay zero.
        byte[] yuv = new byte[SIZE * SIZE * 3 / 2];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // A dark module becomes luminance 0 and a light one 255. BitMatrix.get takes (x,
                // y), so row y lands at offset y × SIZE.
                yuv[y * SIZE + x] = (byte) (m.get(x, y) ? 0 : 255);
            }
        }
        return yuv;
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Reads the text of the latest toast through the TextView with id text in its view.
        // Returns null when no toast has been shown.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.text)).getText().toString();
    }
}
