/*
 * Sends form-encoded and multipart POST requests with OkHttp and hands the parsed JSON reply, or
 * an error text, to a ResponseCallBack on the caller activity's UI thread. Each call builds its
 * own client with two interceptors: AddHeaderInterceptor attaches the stored cookie, and
 * SaveCookieInterceptor stores cookies from login-related responses. Requests run through enqueue,
 * so bodies are read on an OkHttp worker thread and parsed on the UI thread.
 * enableTlsOnPreLollipop is a static helper that prepares a client builder for TLS 1.2 on older
 * Android releases, and addCookie builds a cookie from a header-style string.
 */
package com.daldabex.dashengloan.http.netcommon;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.listener.ResponseCallBack;
import com.netutil.TlsSocketFactory;
import com.daldabex.dashengloan.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest {
    private static final String TAG = "HttpRequest";
    private static HttpRequest instance;
    private HashMap<String, List<Cookie>> cookieStore = new HashMap<String, List<Cookie>>();

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static HttpRequest getInstance() {
        if (instance == null) {
            instance = new HttpRequest();
        }
        return instance;
    }

    /**
     * Posts the entity's data merged with params as a form body. The result or error is delivered
     * on the activity's UI thread.
     */
    public void requestHttp(final Activity activity, String url, String ds_user_agent, String user_agent, String cookieStr, Map<String, Object> params, BaseRequestEntity request, final ResponseCallBack callBack) {
        // A new client is built per call with 5-second connect, write and read timeouts.
        // AddHeaderInterceptor is added first, so the Cookie header is set before
        // SaveCookieInterceptor sends the request and reads the reply's Set-Cookie headers.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .followRedirects(true)
                .addInterceptor(AddHeaderInterceptor.getInstance())
                .addInterceptor(SaveCookieInterceptor.getInstance())
                .followSslRedirects(true)
                .retryOnConnectionFailure(true)
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        FormBody.Builder builder = new FormBody.Builder();
        //传入参数
        Map<String, Object> reqData = request.getReqData();
        // getReqData may return null; an empty map is used instead, so params alone form the body.
        if (reqData == null) {
            reqData = new HashMap<>();
        }
        // params must be non-null. Its entries override same-named keys from the entity, and are
        // written into the map getReqData returned.
        reqData.putAll(params);
        for (Map.Entry<java.lang.String, java.lang.Object> entry : reqData.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Null values are left out of the body instead of being sent as the text null.
            // Example: {a=1, b=null} posts only a=1.
            if (value != null) {
                builder.add(key, value.toString());
            }
        }
        // header() replaces any same-named value, so each of these headers appears once.
        final Request postRequest = new Request.Builder()
                .url(url)
                .header("charset", "UTF-8")
                .header("Ds-User-Agent", ds_user_agent)
                .header("User-Agent", user_agent)
                .post(builder.build())
                .build();
        Call call = okHttpClient.newCall(postRequest);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                call.cancel();
                // Failures arrive on an OkHttp worker thread, so the callback is posted to the UI
                // thread. The text is the network_error string followed by the exception message.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.setException(activity.getString(R.string.network_error) + e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The HTTP status is not consulted: any body that parses as a JSON object goes to
                // setResponseData, whatever the code.
                final ResponseBody body = response.body();
                try {
                    // string() reads the whole body and closes it. This happens on the worker
                    // thread, so only the finished text is handed to the UI thread.
                    final String responseText = body.string();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject responseData = new JSONObject(responseText);
                                callBack.setResponseData(responseData);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A body that is not JSON, such as an error page, is reported
                                // as an error.
                                callBack.setException(activity.getString(R.string.util_error_no_data));
                            }
                        }
                    });
                } catch (final IOException e) {
                    // A read error while taking the body is reported the same way as a connection
                    // failure.
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.setException(activity.getString(R.string.network_error) + e.getMessage());
                        }
                    });
                }
            }
        });
    }

    public void requestFileHttp(final Activity activity, String url, String ds_user_agent, String user_agent, String cookieStr, HashMap<String, String> fileInfo, Map<String, Object> params, final ResponseCallBack callBack) {
        // Uploads get 60-second timeouts instead of 5, with the same interceptors as requestHttp.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .followRedirects(true)
                .addInterceptor(AddHeaderInterceptor.getInstance())
                .addInterceptor(SaveCookieInterceptor.getInstance())
                .followSslRedirects(true)
                .retryOnConnectionFailure(true)
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        //传入参数
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // params must be non-null; null values are skipped as in requestHttp.
        for (Map.Entry<java.lang.String, java.lang.Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value != null) {
                multipartBuilder.addFormDataPart(key, value.toString());
            }
        }
        //传入file
        String key = fileInfo.get("key");
        String filePath = fileInfo.get("value");
        String fileName = fileInfo.get("fileName");
        File file = new File(filePath);
        // A part named file_name is sent as video/mpeg4, and any other part as image/jpeg; in both
        // cases the part's file name comes from fileName.
        if (key.equals("file_name")) {
            multipartBuilder.addFormDataPart(key, fileName, RequestBody.create(MediaType.parse("video/mpeg4"), file));
        } else {
            multipartBuilder.addFormDataPart(key, fileName, RequestBody.create(MediaType.parse("image/jpeg"), file));
        }
        final Request request = new Request.Builder()
                .url(url)
                .header("charset", "UTF-8")
                .header("Ds-User-Agent", ds_user_agent)
                .header("User-Agent", user_agent)
                .post(multipartBuilder.build())
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                call.cancel();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A timeout gets its own text; other failures show their message.
                            if (e instanceof java.net.SocketTimeoutException) {
                                // A socket timeout gets the connect_time_out text with no
                                // exception message appended.
                                callBack.setException(activity.getResources().getString(R.string.connect_time_out));
                            } else {
                                callBack.setException(activity.getString(R.string.network_error) + e.getMessage());
                            }
                        } catch (Resources.NotFoundException e1) {
                            // When a string resource is missing, the error is only printed and the
                            // callback is never called.
                            e1.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) {
                // Handled as in requestHttp: a non-JSON body yields util_error_no_data, and a read
                // error yields network_error plus the message.
                final ResponseBody body = response.body();
                try {
                    final String responseText = body.string();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject responseData = new JSONObject(responseText);
                                callBack.setResponseData(responseData);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A body that is not JSON, such as an error page, is reported
                                // as an error.
                                callBack.setException(activity.getString(R.string.util_error_no_data));
                            }
                        }
                    });
                } catch (final IOException e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.setException(activity.getString(R.string.network_error) + e.getMessage());
                        }
                    });
                }
            }
        });
    }

    // 适配旧版本Android的https，启用TLS 1.2
    public static OkHttpClient.Builder enableTlsOnPreLollipop(OkHttpClient.Builder client) {
        // Applies only to API levels 14 through 21; on any other level the builder is returned as
        // it was passed in.
        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 22) {
            try {
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                // Null arguments make the context use the default key managers, trust managers and
                // random source.
                sc.init(null, null, null);
                // TlsSocketFactory wraps the TLS 1.2 socket factory that is passed to it.
                client.sslSocketFactory(new TlsSocketFactory(sc.getSocketFactory()));

                // Specs are tried in list order: TLS 1.2 with modern ciphers first, then the
                // compatible spec, then cleartext for plain http URLs.
                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();

                List<ConnectionSpec> specs = new ArrayList<ConnectionSpec>();
                specs.add(cs);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);
                client.connectionSpecs(specs);
            } catch (Exception exc) {
                // Setup errors are logged, not thrown, so the caller still gets a usable builder
                // back.
                Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc);
            }
        }
        return client;
    }

    /**
     * 动态增加cookie
     */
    private Cookie addCookie(List<Cookie> list, String value) {
        // Returns null for a null or empty list, or as soon as any cookie's text contains
        // dw8zh_daldabex_user.
        if (list != null && list.size() > 0) {
            // Holds the last cookie built; it stays null when value is empty or never splits into
            // exactly five ';' parts.
            Cookie cookie_add = null;
            for (Cookie cookie : list) {
                if (cookie.toString().contains("dw8zh_daldabex_user")) {
                    return null;
                }
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                //列表中没有用户cookie时，由传入的值构造cookie
                String[] str = value.split(";");
                // Example: "k=v;p;q;r;s" splits into five parts and gives a cookie named k with
                // value v on the fixed domain.
                if (str.length == 5) {
                    String[] nameValue = str[0].split("=");
                    String name = "";
                    String value_ = "";
                    // A first part without exactly one '=' (for example "k=v=w", which splits into
                    // three pieces) leaves both name and value empty.
                    if (nameValue.length == 2) {
                        name = nameValue[0];
                        value_ = nameValue[1];

                    }

                    // value is the same on every pass, so the same cookie is rebuilt for each list
                    // entry; what is returned depends only on whether the loop ends without
                    // meeting the user cookie.
                    cookie_add = new Cookie.Builder()
                            .name(name)
                            .value(value_)
                            .domain("daldabex.com")
                            .build();

                } else {
                    continue;
                }

            }
            return cookie_add;
        }
        return null;
    }

}
