package com.daldabex.dashengloan.http.netcommon;

import android.text.TextUtils;

import com.daldabex.dashengloan.controller.LoanController;
import com.daldabex.dashengloan.file.SharePreCookie;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SaveCookieInterceptor implements Interceptor {

    private static volatile SaveCookieInterceptor intercetor;

    public static SaveCookieInterceptor getInstance(){
        if (intercetor == null) {
            synchronized (SaveCookieInterceptor.class) {
                if (intercetor == null) {
                    intercetor = new SaveCookieInterceptor();
                }

            }
        }
        return intercetor;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request(); // 获取请求
        String url = request.url().toString();
        // The request goes out first; cookies are taken from its response.
        Response response = chain.proceed(request);

        String setCookies = TextUtils.join(";", response.headers(SharePreCookie.SET_COOKIE));
        // Cookies are saved only when a Set-Cookie header sets the login cookie (COOKIE_KEY), or
        // the URL is the login or register path.
        if (setCookies.contains(SharePreCookie.COOKIE_KEY) || url.contains("/app/v1/login/login") || url.contains("/app/appuser/register")){
            List<String> cookies = response.headers().values(SharePreCookie.SET_COOKIE);
            if(cookies.size() > 0){
                HashSet<String> hashSet = new HashSet<String>();
                for(String temp:cookies){
                    // Only the name=value pair before the first ';' of each Set-Cookie header is
                    // kept; the parts after it are attributes. Duplicates across headers collapse,
                    // and the order is not fixed.
                    String[] cookiestrs = temp.split(";");
                    String nameValue = cookiestrs[0].trim();
                    if(!TextUtils.isEmpty(nameValue)){
                        hashSet.add(nameValue);
                    }
                }
                StringBuilder cookielist = new StringBuilder();
                for(String cookie:hashSet){
                    cookielist.append(cookie);
                    cookielist.append(";");
                }
                // Drops the trailing ';'. Example: headers "a=1; Path=/" and "b=2" give "a=1;b=2"
                // in either order.
                cookielist.deleteCharAt(cookielist.length() - 1);
                LoanController.getInstance().setCookieInfo(cookielist.toString());
            }

        }

        return response;
    }
}
