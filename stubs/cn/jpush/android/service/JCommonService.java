// Stand-in for the JPush Android client's service (cn.jpush.android), which no registry here serves. The
// app subclasses it with an empty body; the stand-in keeps no connection of its own.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
