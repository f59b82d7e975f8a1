/*
 * Reads the location through LocationManager. start checks permission and enabled providers,
 * reports the newest last-known fix, then asks every enabled provider for updates on the main
 * looper, dropping the passive one when others exist. Each fix goes through onLocation, which
 * keeps latitude and longitude as text, saves them to SharePreLBS through Global.postDelay and
 * tells the current LoanILocListener on the main thread. Until a fix arrives, getLa and getLo fall
 * back to the values last saved, and failures reach the listener as onLocFailure codes.
 */
package com.daldabex.dashengloan.controller;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.entity.VLoc;
import com.daldabex.dashengloan.file.SharePreLBS;
import com.daldabex.dashengloan.listener.LoanILocListener;
import com.daldabex.dashengloan.util.MyLog;

import java.util.List;

/**
 * The device's location (android.location): the last fix, kept in SharePreLBS, and a listener told of
 * each new fix on the main thread.
 */
public class LBSController {

    private static final String TAG = "LBSController";

    /** onLocFailure codes. */
    private static final int LOC_ERR_PERMISSION = 1;
    private static final int LOC_ERR_DISABLED = 2;

    /** Updates come at most once a minute, or after 100 m. */
    private static final long MIN_TIME_MS = 60 * 1000;
    private static final float MIN_DISTANCE_M = 100;

    private static LBSController instance;

    /**
     * Stay empty until loadInfo or a fix fills them.
     */
    private String mLa = "";
    private String mLo = "";
    /**
     * True once the stored values were read or a fix came in, so a later loadInfo cannot overwrite
     * a newer fix with older stored values.
     */
    private boolean mLoaded;
    /**
     * True once at least one provider accepted an update request. It keeps the listener from being
     * registered twice.
     */
    private boolean mStarted;
    /**
     * volatile because setILocListener may run on any thread while the posted callbacks read it on
     * the main thread.
     */
    private volatile LoanILocListener mListener;

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public static synchronized LBSController getInstance() {
        if (instance == null) {
            instance = new LBSController();
        }
        return instance;
    }

    /**
     * Who is told of fixes and failures; null for no one.
     */
    public void setILocListener(LoanILocListener listener) {
        mListener = listener;
    }

    /**
     * Starts listening for the location, first reporting the last fix the system knows. Does nothing
     * more when already listening.
     */
    public void initLocationOption() {
        start();
    }

    /**
     * Listens anew (e.g. after the location permission was granted).
     */
    public void reInitLocationOption() {
        // Drops the old registration first; otherwise start would find mStarted set and return
        // without registering again.
        synchronized (this) {
            if (mStarted) {
                locationManager().removeUpdates(mLocationListener);
                mStarted = false;
            }
        }
        start();
    }

    /**
     * Takes up the last stored fix, unless a fix has already come in.
     */
    public synchronized void loadInfo() {
        if (mLoaded) {
            return;
        }
        SharePreLBS pre = new SharePreLBS();
        mLa = pre.loadLBSLa();
        mLo = pre.loadLBSLo();
        mLoaded = true;
    }

    /**
     * Latitude of the last fix, "" when none is known.
     */
    public synchronized String getLa() {
        loadInfo();
        return mLa;
    }

    /**
     * Longitude of the last fix, "" when none is known.
     */
    public synchronized String getLo() {
        loadInfo();
        return mLo;
    }

    private LocationManager locationManager() {
        return (LocationManager) Global.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    private void start() {
        Context context = Global.getContext();
        // Either fine or coarse permission is enough. With neither, the listener gets
        // LOC_ERR_PERMISSION and nothing is registered.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            notifyFailure(LOC_ERR_PERMISSION, "No location permission");
            return;
        }
        LocationManager lm = locationManager();
        // getProviders(true) lists only enabled providers, so an empty list means location is
        // turned off.
        List<String> providers = lm == null ? null : lm.getProviders(true);
        if (providers == null || providers.isEmpty()) {
            notifyFailure(LOC_ERR_DISABLED, "Location is turned off");
            return;
        }
        if (providers.size() > 1) {
            // The passive provider only relays the other providers' fixes.
            providers.remove(LocationManager.PASSIVE_PROVIDER);
        }
        Location last = null;
        for (String provider : providers) {
            // getLastKnownLocation can throw, e.g. a SecurityException when permission was
            // withdrawn. A failing provider is logged and skipped.
            try {
                Location location = lm.getLastKnownLocation(provider);
                // Keeps the fix with the latest timestamp, e.g. a network fix from a minute ago
                // over a GPS fix from an hour ago.
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            } catch (RuntimeException e) {
                MyLog.error(TAG, e);
            }
        }
        if (last != null) {
            // The last-known fix is reported even when updates are already running, so each call
            // refreshes the listener.
            onLocation(last);
        }
        // mStarted is checked and set under the lock, so two starts at once register the listener
        // only once.
        synchronized (this) {
            if (mStarted) {
                return;
            }
            for (String provider : providers) {
                try {
                    lm.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, mLocationListener, Looper.getMainLooper());
                    // Set as soon as any provider accepts; a provider that throws is only logged.
                    // If all providers fail, mStarted stays false and the next call tries again.
                    mStarted = true;
                } catch (RuntimeException e) {
                    MyLog.error(TAG, e);
                }
            }
        }
    }

    private void onLocation(Location location) {
        final VLoc loc = new VLoc();
        // String.valueOf of the double, e.g. 12.5 becomes "12.5".
        loc.la = String.valueOf(location.getLatitude());
        loc.lo = String.valueOf(location.getLongitude());
        synchronized (this) {
            mLa = loc.la;
            mLo = loc.lo;
            mLoaded = true;
        }
        // The preference write is handed to Global.postDelay instead of running inline in the
        // location callback.
        Global.postDelay(new Runnable() {
            @Override
            public void run() {
                new SharePreLBS().saveLBSInfo(loc.la, loc.lo);
            }
        });
        Global.post2UI(new Runnable() {
            @Override
            public void run() {
                // Read once into a local, so a listener cleared between the check and the call
                // cannot cause a NullPointerException.
                LoanILocListener listener = mListener;
                if (listener != null) {
                    listener.onLocSucc(loc);
                }
            }
        });
    }

    /**
     * Always posted to the main thread, so onLocFailure arrives on the same thread as onLocSucc.
     */
    private void notifyFailure(final int code, final String msg) {
        Global.post2UI(new Runnable() {
            @Override
            public void run() {
                LoanILocListener listener = mListener;
                if (listener != null) {
                    listener.onLocFailure(code, msg);
                }
            }
        });
    }
}
