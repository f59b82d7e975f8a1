package com.daldabex.dashengloan.component;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

/**
 * This service binds LiveServiceB, passing on the loan id, when it is first bound (by
 * CameraActivity, with extra "lid") and binds again whenever that connection drops. LiveServiceB
 * does the same toward this service.
 */
public class LiveService extends Service {
	private String mLid;

	@Override
	public IBinder onBind(Intent intent) {
		mLid = intent.getStringExtra("lid");
		Intent intentB = new Intent(this, LiveServiceB.class);
		intentB.putExtra("lid", mLid);
		bindService(intentB, mServiceConnection, Context.BIND_AUTO_CREATE);
		return new Binder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	private ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			boolean live = LiveServiceB.ISLIVE;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			bindService(new Intent(LiveService.this, LiveServiceB.class).putExtra("lid", mLid), mServiceConnection, Context.BIND_AUTO_CREATE);
		}
	};
}
