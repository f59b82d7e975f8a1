package com.daldabex.dashengloan.component;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import com.daldabex.dashengloan.activity.CameraActivity;

public class LiveServiceB extends Service {
    public static String ORDERID;
    public static boolean ISLIVE;
    private long mThreadId;
    private String mLid;

    @Override
    public IBinder onBind(Intent intent) {
        mLid = intent.getStringExtra("lid");
        return new Binder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bindService(new Intent(this, LiveService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        unbindService(mServiceConnection);
        super.onDestroy();
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mThreadId = Thread.currentThread().getId();
            ISLIVE = true;
            ORDERID = mLid;
            bindService(new Intent(LiveServiceB.this, LiveService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
            reStartApp();
        }
    };

    private void reStartApp() {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("key_lid", mLid);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 123456, so
        // only the latest lid is delivered.
        PendingIntent restartIntent = PendingIntent.getActivity(this, 123456,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // An RTC alarm set to the current time is due at once, so CameraActivity is started after
        // System.exit below ends the process.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis(), restartIntent);
        System.exit(0);
    }
}
