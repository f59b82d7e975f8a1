/*
 * Shows a splash screen, asks for any of eight permissions not yet granted, then opens the main
 * screen. Whether or not the permissions are granted, init posts a task through Global that tries
 * to create a shortcut and then queues FLAG_FINISH on mHandler with a 2000 ms delay. Handling that
 * message opens main and finishes the splash. The message is removed before each send and again on
 * destroy, so at most one is pending at a time. Key presses are swallowed, so the user cannot
 * leave early.
 */
package com.daldabex.dashengloan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.security.rp.RPSDK;
import com.daldabex.common.util.ShortCutUtils;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.base.BaseActivity;
import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.dialog.DialogConfirmV2;
import com.daldabex.dashengloan.listener.IDialogButtonListener;
import com.daldabex.dashengloan.util.IntentUtils;
import com.daldabex.dashengloan.util.MyLog;

import java.util.List;

public class SplashActivity extends BaseActivity {

	private final String TAG = SplashActivity.class.getSimpleName();

	private final int FLAG_FINISH = 0x100;
    private ViewGroup container;
    private TextView skipView;
    private static final String SKIP_TEXT = "点击跳过 %d";
    private ImageView imgViewLogo;
    private DialogConfirmV2 mDialogCfg;
    public boolean canJump = false;
    /**
     * Created with no Looper argument, so it binds to the thread that builds the activity, the
     * main thread, and startMain runs there.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == FLAG_FINISH) {
                startMain();
            }
        }
    };

    private void startMain() {
        IntentUtils.startMainActivity(SplashActivity.this);
        SplashActivity.this.finish();
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
        Global.isFromSplash = true;
        RPSDK.initialize(this);
    	List<String> reqList = checkPermission(perArray);
    	if (MyLog.isDebugable()) {
    		MyLog.debug(TAG, "[onCreate] reqList.size:" + reqList.size());
    	}
    	// An empty list means every permission is already granted, so the delayed start begins
    	// right away.
    	if (reqList.size() <= 0) {
    		init();
    	} else {
    		requestPer(reqList, REQ_CODE_PERMISSION);
    	}
	}

	/** 权限相关start**/

	private String perArray[] = { "android.permission.WRITE_EXTERNAL_STORAGE",
			"android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION",
			"android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_CONTACTS",
			"android.permission.WRITE_CONTACTS", "android.permission.CAMERA",
			"android.permission.RECORD_AUDIO", };

	private final int REQ_CODE_PERMISSION = 1;
	/** 权限相关end**/


	private void init() {
        // The only caller, and it always asks for the 2000 ms delay.
        delayTask(true);
	}

    /**
     * When isDelay is true, main opens 2000 ms after the posted task runs; when false, it opens
     * immediately. Shortcut errors are logged and swallowed so main still opens.
     */
    private void delayTask(final boolean isDelay) {
        Global.postDelay(new Runnable() {
            @Override
            public void run() {
                try {
                    ShortCutUtils.createShortCut(SplashActivity.this);
                } catch (Exception e) {
                    MyLog.error(TAG, e);
                }
                sendMsgDelay(isDelay);
            }
        });
    }

    private void sendMsgDelay(boolean isDelay) {
        // Clears any pending start, so repeated calls leave just one message queued.
        mHandler.removeMessages(FLAG_FINISH);
        Message msg = Message.obtain();
        msg.what = FLAG_FINISH;
        if(isDelay) {
            mHandler.sendMessageDelayed(msg, 2000);
        } else {
            mHandler.sendMessageDelayed(msg, 0);
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
        // Zero animations make the switch to main instant.
        overridePendingTransition(0, 0);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case REQ_CODE_PERMISSION: {
			// Both branches call init, so a denied permission never blocks the start.
			if (checkAllPer(perArray)) {
				init();
			} else {
			    init();
			}
		}
		}
	}

	
	private void showDialogCfg() {
		// Dismisses any earlier dialog first, so only one is shown.
		hideDialogCfg();
		mDialogCfg = new DialogConfirmV2(this, R.style.MyDialogBg);
		mDialogCfg.show();
		// Back presses and outside taps cannot dismiss the dialog. The user must press OK, which
		// re-checks and requests any missing permissions, or cancel, which closes the splash.
		mDialogCfg.setCancelable(false);
	    mDialogCfg.setCanceledOnTouchOutside(false);
		mDialogCfg.setIBtnListener(new IDialogButtonListener() {

			@Override
			public void btnOk(Object o, int from) {
				List<String> reqList = checkPermission(perArray);
		    	if (MyLog.isDebugable()) {
		    		MyLog.debug(TAG, "[showDialogCfg] reqList.size:" + reqList.size());
		    	}
		    	if (reqList.size() <= 0) {
		    		init();
		    	} else {
		    		requestPer(reqList, REQ_CODE_PERMISSION);
		    	}
			}

			@Override
			public void btnCancle() {
				finish();
			}
		});
		mDialogCfg.updateType(DialogConfirmV2.TYPE_PERMISSION);
		String tip = getResources()
				.getString(R.string.splash_permission_tips);
		mDialogCfg.setTxtViewContents(tip);
	}

	private void hideDialogCfg() {
		if (mDialogCfg != null) {
			mDialogCfg.dismiss();
			mDialogCfg = null;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        overridePendingTransition(0, 0);
		hideDialogCfg();
        // Drops a pending start message, so main is not opened by it after the splash is
        // destroyed.
        mHandler.removeMessages(FLAG_FINISH);
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key, including back, so the splash cannot be left by a key
        // press before main opens.
        return true;
    }

}
