/*
 * Reports whether the device is connected over Wi-Fi and, if so, the network's name and access
 * point BSSID as a LoanBWifiEntity. getWifiEntity checks isWifi first. Both methods catch runtime
 * errors from the system services, log them, and answer false or null instead of throwing.
 */
package com.daldabex.dashengloan.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.entity.LoanBWifiEntity;
import com.daldabex.dashengloan.util.MyLog;

/**
 * The Wi-Fi network the device is on, sent with requests.
 */
public class LoanWifiController {

    private static final String TAG = "LoanWifiController";
    private static LoanWifiController instance;

    public static synchronized LoanWifiController getInstance() {
        if (instance == null) {
            instance = new LoanWifiController();
        }
        return instance;
    }

    /**
     * True when the active connection is Wi-Fi.
     */
    public boolean isWifi() {
        try {
            // A missing service or no active network counts as not on Wi-Fi. Only a connected
            // network of TYPE_WIFI gives true.
            ConnectivityManager cm = (ConnectivityManager) Global.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (RuntimeException e) {
            MyLog.error(TAG, e);
            return false;
        }
    }

    /**
     * The connected Wi-Fi's name (without quotes) and access point MAC (BSSID), null when not on Wi-Fi or
     * the system does not tell.
     */
    @SuppressLint("MissingPermission")
    public LoanBWifiEntity getWifiEntity() {
        if (!isWifi()) {
            return null;
        }
        try {
            WifiManager wm = (WifiManager) Global.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            // The connection info can be null even after isWifi said true, and then no entity is
            // built.
            if (info == null) {
                return null;
            }
            LoanBWifiEntity entity = new LoanBWifiEntity();
            String ssid = info.getSSID();
            // The system can return the SSID wrapped in double quotes, so they are stripped; for
            // example "\"Home\"" becomes Home. Null values become empty strings, so callers need
            // no null checks on the fields.
            entity.ssid = ssid == null ? "" : ssid.replace("\"", "");
            entity.mac = info.getBSSID() == null ? "" : info.getBSSID();
            return entity;
        } catch (RuntimeException e) {
            MyLog.error(TAG, e);
            return null;
        }
    }
}
