/*
 * The preview surface and the camera permission both gate openCamera, which runs from
 * surfaceCreated and again from the permission result, whichever comes last. The camera then
 * delivers preview frames on the thread that opened it, here the UI thread. Frames are thinned to
 * one per DECODE_INTERVAL_MS, decoded with ZXing from their luminance plane, and the text goes to
 * handleCode. mHandled keeps one accepted code from being handled twice, and mRefusedText keeps
 * one refused code from being announced on every frame. The camera is released when the surface
 * goes and again in onDestroy.
 */
package com.daldabex.dashengloan.activity;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.base.BaseActivity;
import com.daldabex.dashengloan.component.DaShengHeaderView;
import com.daldabex.dashengloan.controller.LoginController;
import com.daldabex.dashengloan.util.IntentUtils;
import com.daldabex.dashengloan.util.MyLog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.List;

/**
 * 扫码: reads QR codes from the camera preview and opens the app link a code holds, the way the
 * home buttons open theirs (IntentUtils.getIntentByUrl). A code that names nothing the app knows
 * is refused with a message and scanning goes on.
 * A link that needs a login while the user is logged out ends the scan with RESULT_OK, so Home's
 * scan icon (which passes its request code) asks the user to log in first; started from a link
 * (Home's scan button) or a push, it opens the login screen itself.
 */
public class BarCodeActivity extends BaseActivity implements SurfaceHolder.Callback,
        Camera.PreviewCallback {

    private static final int REQ_CODE_PERMISSION = 1;
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA};
    /**
     * Least time between two decoded frames, so decoding does not take the whole main thread.
     */
    private static final long DECODE_INTERVAL_MS = 300;

    private final QRCodeReader mReader = new QRCodeReader();
    private SurfaceHolder mHolder;
    private boolean mSurfaceReady;
    private Camera mCamera;
    private long mLastDecodeTime;
    /**
     * Set once a code has been accepted; later frames are ignored.
     */
    private boolean mHandled;
    /**
     * The last refused text, so the same code held in view is refused only once.
     */
    private String mRefusedText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bar_code);
        DaShengHeaderView header = (DaShengHeaderView) findViewById(R.id.bar_code_header);
        header.updateType(1);
        header.setTitle(getResources().getString(R.string.bar_code_title));
        header.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                super.btnLeftClick();
                finish();
            }
        });
        SurfaceView preview = (SurfaceView) findViewById(R.id.bar_code_preview);
        mHolder = preview.getHolder();
        mHolder.addCallback(this);
        // When the permission is already granted, nothing is asked and openCamera waits only for
        // the surface.
        List<String> denied = checkPermission(PERMISSIONS);
        if (denied.size() > 0) {
            requestPer(denied, REQ_CODE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_CODE_PERMISSION) {
            if (checkAllPer(PERMISSIONS)) {
                // This covers a surface that was created before the grant. openCamera returned
                // early then, and surfaceCreated will not run again.
                openCamera();
            } else {
                showToast(getResources().getString(R.string.bar_code_permission_denied));
                finish();
            }
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        mSurfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        mSurfaceReady = false;
        releaseCamera();
    }

    /**
     * Starts the back camera's preview with this activity as the frame callback, once the surface
     * exists and the permission is granted.
     */
    private void openCamera() {
        // A second open would fail while this instance holds the camera, and opening before the
        // surface exists or without the permission would fail too.
        if (mCamera != null || !mSurfaceReady || !checkAllPer(PERMISSIONS)) {
            return;
        }
        try {
            // Camera.open() with no id gives the first back-facing camera, or null when there is
            // none; open(0) then takes camera 0.
            mCamera = Camera.open();
            if (mCamera == null) {
                mCamera = Camera.open(0);
            }
            Camera.Parameters params = mCamera.getParameters();
            List<String> focusModes = params.getSupportedFocusModes();
            // Continuous focus is set only when the camera lists it, because setParameters throws
            // for an unsupported mode.
            if (focusModes != null
                    && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(params);
            }
            // Rotating 90 degrees shows the sensor image upright on a portrait screen. The frames
            // handed to the decoder stay unrotated.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mHolder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            MyLog.error(TAG, e);
            releaseCamera();
            showToast(getResources().getString(R.string.camera_open_failure));
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The frame callback is removed first, so no frame arrives for a camera that is being
            // released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        long now = SystemClock.uptimeMillis();
        // For example, with frames arriving 33 ms apart, only about every tenth frame is decoded.
        if (now - mLastDecodeTime < DECODE_INTERVAL_MS) {
            return;
        }
        mLastDecodeTime = now;
        // The preview size is read per frame, so the luminance source matches the frame's layout.
        Camera.Size size = camera.getParameters().getPreviewSize();
        onFrame(data, size.width, size.height);
    }

    /**
     * Decodes one camera frame (NV21 / YUV: its first width*height bytes are the luminance) and
     * handles the QR code in it, if any.
     */
    public void onFrame(byte[] yuv, int width, int height) {
        if (mHandled) {
            return;
        }
        // The crop covers the whole frame from 0,0, and false means no horizontal flip.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0,
                width, height, false);
        String text;
        try {
            text = mReader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            // No readable code in this frame.
            return;
        } finally {
            // Resetting in finally clears the reader's state after both a decode and a failure.
            mReader.reset();
        }
        handleCode(text);
    }

    private void handleCode(String text) {
        Intent target = IntentUtils.getIntentByUrl(this, text, false);
        if (target == null) {
            // Comparing with the last refused text shows the message once while one code stays in
            // view. A different unknown code shows it again.
            if (!text.equals(mRefusedText)) {
                mRefusedText = text;
                showToast(getResources().getString(R.string.bar_code_unknown));
            }
            return;
        }
        // mHandled is set before anything is started, so frames still queued are dropped.
        mHandled = true;
        // A "key_request_code" extra on the link's intent marks a link that needs a login.
        int requestCode = target.getIntExtra("key_request_code", -1);
        if (requestCode != -1 && !LoginController.getInstance().isLogin()) {
            // -1 here means this screen was not started with a request code, so it opens the login
            // itself. Otherwise it only returns, and the caller asks for the login.
            if (getIntent().getIntExtra("key_request_code", -1) == -1) {
                IntentUtils.startLoginAndRegisterActivity(this, target.getStringExtra("key_lid"),
                        requestCode);
            }
        } else {
            startActivity(target);
        }
        // RESULT_OK is sent for every accepted code, whether the target was opened or a login is
        // needed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // surfaceDestroyed normally releases the camera first. This call covers the other cases,
        // and releaseCamera does nothing when the camera is null.
        releaseCamera();
    }
}
