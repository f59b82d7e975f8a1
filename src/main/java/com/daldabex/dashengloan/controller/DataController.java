/*
 * Registers one BroadcastReceiver on the application context for date, time and time-zone changes.
 * Each broadcast becomes an EVENT_DATE_CHANGED event through EventController, with id 0 and the
 * current time in milliseconds as data. Nothing here unregisters the receiver, so it lasts as long
 * as the process.
 */
package com.daldabex.dashengloan.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.daldabex.dashengloan.common.Global;

/**
 * Tells the app when the date or the clock changes: the day rolling over, the user setting the time, or
 * a new time zone. Receivers register for EVENT_DATE_CHANGED with EventController and get the new time
 * (ms) as data.
 */
public class DataController {

    public static final int EVENT_DATE_CHANGED = 225;

    private static DataController instance;

    private BroadcastReceiver mDateReceiver;

    public static synchronized DataController getInstance() {
        if (instance == null) {
            instance = new DataController();
        }
        return instance;
    }

    /**
     * Starts listening for date and time changes; once per run.
     */
    public synchronized void onNotifyDateListener() {
        // A second call finds the receiver already set and returns, so each broadcast is never
        // delivered twice.
        if (mDateReceiver != null) {
            return;
        }
        mDateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The time is read when the broadcast arrives, not taken from the intent, and all
                // three actions send the same event.
                EventController.getInstance().sendMsg(EVENT_DATE_CHANGED, 0, System.currentTimeMillis());
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // System broadcasts still reach a receiver that is not exported.
            Global.getContext().registerReceiver(mDateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            Global.getContext().registerReceiver(mDateReceiver, filter);
        }
    }
}
