/*
 * Sets how JPush notifications alert the user by installing one default builder; each call
 * replaces the previous builder, so the last call decides.
 */
package com.daldabex.dashengloan.jpush;

import android.app.Notification;

import com.daldabex.dashengloan.common.Global;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

public class JPushUtils {

    /**
     * How push notifications alert the user: with the default sound and/or vibration, always with the
     * default light.
     */
    public static void setNotification(boolean voice, boolean shock) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(Global.getContext());
        // The flags are OR-ed together. For example, voice true and shock false give
        // DEFAULT_LIGHTS | DEFAULT_SOUND, and both false leave the lights only.
        int defaults = Notification.DEFAULT_LIGHTS;
        if (voice) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (shock) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        builder.notificationDefaults = defaults;
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }
}
