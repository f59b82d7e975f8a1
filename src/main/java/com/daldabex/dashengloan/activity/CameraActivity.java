/*
 * The screen is driven by three requests, told apart by reqNo in getResponse. The config reply
 * fills the text and enables the record button. The upload reply gives a URL that is passed to
 * requestSure, and the confirm reply finishes the screen with its result. The camera opens once
 * the surface exists and both permissions are granted, and the recorder borrows it through unlock
 * and lock. Whether mRecorder is null is the recording state that the single button toggles. A
 * failed config closes the screen. A failed upload or confirm re-enables the button so the user
 * can record again.
 */
package com.daldabex.dashengloan.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.daldabex.common.common.ReqNoCommon;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.base.BaseActivity;
import com.daldabex.dashengloan.component.DaShengHeaderView;
import com.daldabex.dashengloan.component.LiveService;
import com.daldabex.dashengloan.entity.LoanPicEntity;
import com.daldabex.dashengloan.http.HttpRequestManager;
import com.daldabex.dashengloan.http.listener.IResponseCallBack;
import com.daldabex.dashengloan.http.req.ReqCheckVideoEntity;
import com.daldabex.dashengloan.http.req.ReqSureVideoEntity;
import com.daldabex.dashengloan.http.rsp.RspPicEntity;
import com.daldabex.dashengloan.http.rsp.RspSureVideoEntity;
import com.daldabex.dashengloan.http.rsp.RspVideoConfigEntity;
import com.daldabex.dashengloan.util.MyLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 视频合同: loads the text for loan "key_lid", records the user reading it with the front camera,
 * uploads the video and confirms it. The confirm reply's message goes back to the caller as
 * "pay_result" with RESULT_OK.
 * While recording, LiveService is bound with the loan id, so the keep-alive pair can bring this
 * screen back for the same loan.
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback,
        MediaRecorder.OnInfoListener, View.OnClickListener, IResponseCallBack {

    private static final int REQ_CODE_PERMISSION = 1;
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};
    /**
     * 视频最长时长
     */
    private static final int MAX_DURATION_MS = 30 * 1000;
    /**
     * Multipart field name that HttpRequest sends as video/mpeg4.
     */
    private static final String UPLOAD_KEY = "file_name";

    private String mLid;
    private TextView mTxtContent;
    private Button mBtnRecord;
    private SurfaceHolder mHolder;
    private boolean mSurfaceReady;

    private Camera mCamera;
    /**
     * Records whether the chosen camera faces the user, which decides the orientation hint of the
     * recording.
     */
    private boolean mFrontCamera;
    /**
     * This field is non-null exactly while recording, and onClick uses it to choose between start
     * and stop.
     */
    private MediaRecorder mRecorder;
    /**
     * The same cache file is used every time, so a new recording overwrites the previous one.
     */
    private String mVideoPath;
    /**
     * Holds the result of bindService, so onDestroy unbinds only a binding that was actually made.
     */
    private boolean mLiveBound;

    /**
     * Both callbacks are empty; the binding only carries the loan id to the service, and no binder
     * is used.
     */
    private final ServiceConnection mLiveConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        // This may be null if the caller gave no loan id, and it is sent as it is in every
        // request.
        mLid = getIntent().getStringExtra("key_lid");
        initView();
        List<String> denied = checkPermission(PERMISSIONS);
        if (denied.size() > 0) {
            requestPer(denied, REQ_CODE_PERMISSION);
        }
        // The config is requested alongside the permission dialog. The button stays disabled until
        // its reply, so recording cannot start before the text arrives.
        requestConfig();
    }

    private void initView() {
        DaShengHeaderView header = (DaShengHeaderView) findViewById(R.id.camera_header);
        header.updateType(1);
        header.setTitle(getResources().getString(R.string.camera_title));
        header.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                super.btnLeftClick();
                finish();
            }
        });
        mTxtContent = (TextView) findViewById(R.id.camera_txt_content);
        mBtnRecord = (Button) findViewById(R.id.camera_btn_record);
        mBtnRecord.setOnClickListener(this);
        // Enabled once the text to read has arrived.
        mBtnRecord.setEnabled(false);
        SurfaceView preview = (SurfaceView) findViewById(R.id.camera_preview);
        mHolder = preview.getHolder();
        mHolder.addCallback(this);
    }

    private void requestConfig() {
        showLoading();
        ReqCheckVideoEntity req = new ReqCheckVideoEntity();
        req.lid = mLid;
        HttpRequestManager.getInstance().request(ReqNoCommon.VIDEO_REQ_NO, this, req, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_CODE_PERMISSION) {
            if (checkAllPer(PERMISSIONS)) {
                openCamera();
            } else {
                showToast(getResources().getString(R.string.camera_permission_denied));
                // Both camera and microphone are required, and a denial of either closes the
                // screen.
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
     * Opens the front camera (the first camera when there is none) and starts the preview, once
     * the surface exists and both permissions are granted.
     */
    private void openCamera() {
        if (mCamera != null || !mSurfaceReady || !checkAllPer(PERMISSIONS)) {
            return;
        }
        // Camera 0 is used when no front camera is found.
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        // info holds the last camera examined: the front one after the break, or else the last
        // camera. So mFrontCamera is true only when a front camera was found.
        mFrontCamera = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        try {
            mCamera = Camera.open(cameraId);
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (Exception e) {
            MyLog.error(TAG, e);
            releaseCamera();
            showToast(getResources().getString(R.string.camera_open_failure));
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnRecord) {
            if (mRecorder == null) {
                startRecord();
            } else {
                stopRecord();
            }
        }
    }

    private void startRecord() {
        if (mCamera == null) {
            showToast(getResources().getString(R.string.camera_open_failure));
            return;
        }
        mVideoPath = new File(getCacheDir(), "video_contract.mp4").getAbsolutePath();
        try {
            // unlock hands the camera to MediaRecorder, and releaseRecorder locks it back.
            mCamera.unlock();
            mRecorder = new MediaRecorder();
            mRecorder.setCamera(mCamera);
            // MediaRecorder needs its sources set before the output format, and the format before
            // the encoders and output file. Any other order throws IllegalStateException.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // The hint is 270 degrees for a front camera and 90 for a back camera, matching the
            // 90-degree portrait preview.
            mRecorder.setOrientationHint(mFrontCamera ? 270 : 90);
            // After 30000 ms the recorder reports MAX_DURATION_REACHED, and onInfo stops the
            // recording and uploads it.
            mRecorder.setMaxDuration(MAX_DURATION_MS);
            mRecorder.setOnInfoListener(this);
            mRecorder.setOutputFile(mVideoPath);
            mRecorder.setPreviewDisplay(mHolder.getSurface());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            MyLog.error(TAG, e);
            releaseRecorder();
            showToast(getResources().getString(R.string.camera_record_failure));
            return;
        }
        // The service is bound only after the recorder has actually started.
        bindLiveService();
        mBtnRecord.setText(getResources().getString(R.string.camera_stop));
    }

    /**
     * Stops the recording and uploads it. A recording that failed or is too short to be stopped
     * is thrown away and the user can record again.
     */
    private void stopRecord() {
        boolean recorded = true;
        try {
            // stop throws a RuntimeException when no valid data was recorded, for example after a
            // tap right after start.
            mRecorder.stop();
        } catch (RuntimeException e) {
            MyLog.error(TAG, e);
            recorded = false;
        }
        // The recorder is released in both cases, which also resets the button label to start.
        releaseRecorder();
        if (recorded) {
            uploadVideo();
        } else {
            showToast(getResources().getString(R.string.camera_record_failure));
        }
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
            // The camera may already have been released when the surface went, so it is locked
            // only if it still exists.
            if (mCamera != null) {
                mCamera.lock();
            }
        }
        // The label is reset even when there was no recorder.
        mBtnRecord.setText(getResources().getString(R.string.camera_start));
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            // Reaching the limit ends the recording the same way as a tap, so the video is
            // uploaded.
            stopRecord();
        }
    }

    /**
     * The keep-alive pair (LiveService and LiveServiceB) gets the loan id, so that a process lost
     * while recording reopens this screen for the same loan.
     */
    private void bindLiveService() {
        if (!mLiveBound) {
            Intent intent = new Intent(this, LiveService.class);
            intent.putExtra("lid", mLid);
            // The binding lasts until onDestroy, across any number of recordings, and mLiveBound
            // prevents a second bind.
            mLiveBound = bindService(intent, mLiveConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void uploadVideo() {
        // The button is disabled during upload and confirm so no new recording can begin. Every
        // failure path in getResponse and getException enables it again.
        mBtnRecord.setEnabled(false);
        showLoading(getResources().getString(R.string.camera_uploading), false);
        LoanPicEntity entity = new LoanPicEntity();
        entity.key = UPLOAD_KEY;
        entity.path = mVideoPath;
        HttpRequestManager.getInstance().request(ReqNoCommon.UPLOAD_VIDEO_REQ_NO, this, entity, this);
    }

    private void requestSure(String videoUrl) {
        showLoading(getResources().getString(R.string.loan_common_req), false);
        ReqSureVideoEntity req = new ReqSureVideoEntity();
        req.lid = mLid;
        // The server takes a list of URLs; only the one uploaded URL is sent.
        req.video_url = new ArrayList<>();
        req.video_url.add(videoUrl);
        HttpRequestManager.getInstance().request(ReqNoCommon.VIDEO_SURE_REQ_NO, this, req, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A recording cut by leaving the screen is discarded.
        if (mRecorder != null) {
            try {
                // stop may throw for a recording that is too short. The error is logged, release
                // still runs, and nothing is uploaded from here.
                mRecorder.stop();
            } catch (RuntimeException e) {
                MyLog.error(TAG, e);
            }
            releaseRecorder();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera is released here too, in case surfaceDestroyed did not run; releaseCamera
        // ignores a null camera.
        releaseCamera();
        if (mLiveBound) {
            // This runs only when bindService returned true, because unbinding a connection that
            // was never bound throws IllegalArgumentException.
            unbindService(mLiveConnection);
            mLiveBound = false;
        }
    }

    @Override
    public void getResponse(int reqNo, JSONObject jObj) {
        // The dialog is hidden first for every reply, since each of the three requests showed a
        // loading dialog.
        hideLoadingDialog();
        if (reqNo == ReqNoCommon.VIDEO_REQ_NO) {
            RspVideoConfigEntity rsp = new RspVideoConfigEntity(jObj, reqNo);
            if (rsp.isSucc && rsp.mEntity != null) {
                mTxtContent.setText(rsp.mEntity.content);
                mBtnRecord.setEnabled(true);
            } else {
                // The failure message was already shown by the request layer.
                finish();
            }
        } else if (reqNo == ReqNoCommon.UPLOAD_VIDEO_REQ_NO) {
            RspPicEntity rsp = new RspPicEntity(jObj, reqNo);
            String url = null;
            // The first uploaded file's URL is used. A missing list, an empty list or an empty URL
            // counts as a failure.
            if (rsp.isSucc && rsp.mList != null && rsp.mList.size() > 0) {
                url = rsp.mList.get(0).url;
            }
            if (!TextUtils.isEmpty(url)) {
                requestSure(url);
            } else {
                mBtnRecord.setEnabled(true);
                // The server's message is shown when present, with the generic string as the
                // fallback.
                showToast(TextUtils.isEmpty(rsp.msg)
                        ? getResources().getString(R.string.camera_upload_failure) : rsp.msg);
            }
        } else if (reqNo == ReqNoCommon.VIDEO_SURE_REQ_NO) {
            RspSureVideoEntity rsp = new RspSureVideoEntity(jObj, reqNo);
            if (rsp.isSucc) {
                Intent data = new Intent();
                data.putExtra("pay_result", rsp.msg);
                setResult(RESULT_OK, data);
                finish();
            } else {
                // The uploaded URL is not kept, so trying again means recording and uploading
                // anew.
                mBtnRecord.setEnabled(true);
            }
        }
    }

    @Override
    public void getException(int reqNo, String msg) {
        hideLoadingDialog();
        showToast(msg);
        // Only a failed config request closes the screen; upload and confirm errors leave it open
        // for another try.
        if (reqNo == ReqNoCommon.VIDEO_REQ_NO) {
            finish();
        } else {
            mBtnRecord.setEnabled(true);
        }
    }
}
