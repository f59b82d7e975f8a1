/*
 * Tests the video contract from start to end. A loan waiting for its recording shows the record
 * action on the order detail, and that action opens CameraActivity. With camera and audio granted,
 * the camera screen shows the statement to read, filled with the borrower's and loan's details.
 * The test plays the host: it fires the preview surface callbacks and writes the recording file
 * itself between the two record taps. After the second tap the server's loan is repaying and holds
 * one video, the camera returns RESULT_OK with the success text, and the detail, given that
 * result, shows the repaying status.
 */
package com.daldabex.dashengloan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.daldabex.dashengloan.activity.CameraActivity;
import com.daldabex.dashengloan.activity.OrderDetailActivity;
import com.daldabex.dashengloan.component.LiveService;

import org.junit.Test;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.nio.file.Files;

import backend.Loan;
import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video contract: from the order detail's video action through recording, upload and confirmation. */
public class VideoTest extends AppTest {

    @Test
    public void recordedVideoConfirmsTheLoan() throws Exception {
        User u = loginAs("13809100001");
        Loan l = OrderTest.loan(u, Loan.TO_RECORD);
        OrderDetailActivity detail = start(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("key_lid", String.valueOf(l.lid)));
        waitFor(() -> screen(detail).contains("录制视频"));
        detail.findViewById(R.id.tv_borrow_protocol).performClick();
        Intent intent = nextStarted();
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        CameraActivity camera = start(CameraActivity.class, intent);
        TextView text = camera.findViewById(R.id.camera_txt_content);
        // The statement is loaded asynchronously. The wait checks its opening: name, last four ID
        // digits, lender and amount in yuan.
        waitFor(() -> text.getText().toString().startsWith("本人Li Lei，身份证号码后四位为451X，向Dasheng Finance借款3000.00元"));

        // the host: the preview surface comes up, the recorder writes its file
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) camera.findViewById(R.id.camera_preview))
                .getFakeSurfaceHolder();
        // Under Robolectric no real surface is created, so every registered callback is told the
        // surface exists, as a device would report.
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
            cb.surfaceCreated(holder);
        }
        // The first tap starts recording. The keep-alive service must then be started with the
        // loan id as its lid extra.
        camera.findViewById(R.id.camera_btn_record).performClick();
        // while recording, the keep-alive service holds the loan id
        Intent live = shadowOf(app).getNextStartedService();
        assertEquals(LiveService.class.getName(), live.getComponent().getClassName());
        assertEquals(String.valueOf(l.lid), live.getStringExtra("lid"));
        // Written between the taps because nothing records under the test. The file name and cache
        // folder must be the ones the camera screen reads when the second tap stops and submits.
        Files.write(new File(camera.getCacheDir(), "video_contract.mp4").toPath(), "mp4 video".getBytes());
        camera.findViewById(R.id.camera_btn_record).performClick();

        waitFor(camera::isFinishing);
        assertEquals(Loan.REPAYING, l.status);
        assertEquals(1, l.videos.size());
        assertTrue(l.videos.get(0), l.videos.get(0).endsWith(".mp4"));
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals("视频提交成功，借款已生效",
                shadowOf(camera).getResultIntent().getStringExtra("pay_result"));

        // Results are not routed between activities here, so the camera's result intent is handed
        // to the detail by hand, with the intent that started the camera.
        shadowOf(detail).receiveResult(intent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        waitFor(() -> screen(detail).contains("还款中"));
    }
}
