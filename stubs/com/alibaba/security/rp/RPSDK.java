// Stand-in for Alibaba's real-person (face) verification SDK (com.alibaba.security.rp), which no registry
// here serves. Only the members the app calls. The real SDK opens the camera and checks the face against
// the verification session the token names; here a session with a non-empty token passes, so the app's
// own flow (fetching the verified details with the session's bizId) runs.
package com.alibaba.security.rp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RPSDK {

    public enum AUDIT {
        AUDIT_PASS,
        AUDIT_FAIL,
        AUDIT_NOT
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit, String code);
    }

    /**
     * The SDK loads its camera and model resources here; the stand-in has none to load.
     */
    public static void initialize(Context context) {
    }

    /**
     * Reports the result on the main thread, after start has returned, as the SDK does when its
     * verification screen closes.
     */
    public static void start(final String verifyToken, Context context, final RPCompletedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(verifyToken)) {
                    listener.onAuditResult(AUDIT.AUDIT_FAIL, "-1");
                } else {
                    listener.onAuditResult(AUDIT.AUDIT_PASS, "1");
                }
            }
        });
    }
}
