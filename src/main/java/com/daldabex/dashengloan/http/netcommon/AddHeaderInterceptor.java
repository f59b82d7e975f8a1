/*
 * Adds the saved cookie string to each outgoing request as a Cookie header. One lazily created
 * instance is shared by every OkHttp client that HttpRequest builds.
 */
package com.daldabex.dashengloan.http.netcommon;

import android.text.TextUtils;

import com.daldabex.dashengloan.file.SharePreCookie;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddHeaderInterceptor implements Interceptor {

    private static volatile AddHeaderInterceptor intercetor;
    private static final String TAG = "AddHeaderInterceptor";

    public static AddHeaderInterceptor getInstance(){
        // Double-checked locking on the volatile field, so concurrent first calls still create
        // only one instance.
        if (intercetor == null) {
            synchronized (AddHeaderInterceptor.class) {
                if (intercetor == null) {
                    intercetor = new AddHeaderInterceptor();
                }

            }
        }
        return intercetor;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder(); // 获取 请求
        // The cookie is loaded again on every request, so a cookie saved by an earlier response is
        // sent right away.
        SharePreCookie sn = new SharePreCookie();
        String cookie = sn.loadCookie();
        // A null or empty cookie adds no header.
        if(!TextUtils.isEmpty(cookie)) {
            builder.addHeader("Cookie", cookie);
        }
        return chain.proceed(builder.build());
    }
}
