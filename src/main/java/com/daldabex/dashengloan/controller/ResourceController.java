/*
 * Tracks every activity from its creation to its destruction, so totalExit can finish all of them
 * at once. The list is guarded by its own monitor because the lifecycle callbacks and totalExit
 * both touch it. Only the created and destroyed callbacks do any work; the other callbacks are
 * empty.
 */
package com.daldabex.dashengloan.controller;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities (fed by the lifecycle callbacks Global.init registers), so the app can
 * close them all at once.
 */
public class ResourceController implements Application.ActivityLifecycleCallbacks {

    private static ResourceController instance;

    private final List<Activity> mActivities = new ArrayList<Activity>();

    public static synchronized ResourceController getInstance() {
        if (instance == null) {
            instance = new ResourceController();
        }
        return instance;
    }

    /**
     * Finishes every open activity (the one calling included).
     */
    public void totalExit() {
        List<Activity> open;
        synchronized (mActivities) {
            // Iterates over a copy, so onActivityDestroyed can change the list while activities
            // are being finished without disturbing the loop.
            open = new ArrayList<Activity>(mActivities);
        }
        for (Activity activity : open) {
            // Activities that are already finishing are skipped, so finish is not requested twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (mActivities) {
            mActivities.add(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (mActivities) {
            mActivities.remove(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
