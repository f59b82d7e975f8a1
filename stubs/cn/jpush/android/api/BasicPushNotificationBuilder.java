// Stand-in for the JPush Android client's notification builder (cn.jpush.android), which no registry here
// serves. Only the members the app uses: the Notification.DEFAULT_* flags a push notification is shown with.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
