/*
 * Sends one file to the upload URL from Common as a multipart POST and turns the JSON reply into a
 * LoanPUploadEntity. upload first sets up the connection: an SSL socket factory for https,
 * timeouts, headers and any stored cookie. It then gathers text fields from the location, device
 * and wifi controllers into a map. Onto the connection's output stream it writes the file part,
 * then one part per field, then the closing delimiter. While copying the file it reports the
 * running byte count to the listener; any exception becomes a failed result carrying the exception
 * message.
 */
package com.daldabex.dashengloan.util;

import android.text.TextUtils;

import com.daldabex.common.http.NetUtils;
import com.daldabex.common.util.DeviceUtil;
import com.daldabex.dashengloan.common.Common;
import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.controller.LBSController;
import com.daldabex.dashengloan.controller.LoanWifiController;
import com.daldabex.dashengloan.entity.LoanBWifiEntity;
import com.daldabex.dashengloan.entity.LoanPUploadEntity;
import com.daldabex.dashengloan.file.SharePreCookie;
import com.daldabex.dashengloan.listener.LoanIUploadListener;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uploads an image as multipart/form-data over http or https, together with
 * device and location fields.
 */
public class LoanUploadFileUtil {

    private static final String TAG = "uploadFile";
    /**
     * Read once, when the instance is created, not on each call to upload.
     */
    private final String NET_URL_UPLOADFILE = Common.getUploadPicUrl();

    /**
     * Milliseconds: 10 s to connect and 15 s for each read.
     */
    private final int CONN_TIME_OUT = 10 * 1000;
    private final int READ_TIME_OUT = 15 * 1000;

    /**
     * Replaced by the listener argument on every call; the copy loop uses the argument directly,
     * not this field.
     */
    private LoanIUploadListener mListener;

    /**
     * Runs the whole request on the calling thread and returns a result in every case. Success
     * needs code "0" and a non-empty url in data. position is only handed back to the listener
     * with each progress report.
     */
    public LoanPUploadEntity upload(File uploadFile, String uploadFieldName, String fileName, int position, LoanIUploadListener listener) {
        mListener = listener;
        // Taken before sending; it is the total passed with every progress report.
        long fileLen = uploadFile.length();
        // Goes into the Content-Type header; every delimiter below is "--" plus this value, and
        // the last one also ends in "--".
        String BOUNDERY = "*****";
        String MUTIPART = "multipart/form-data";
        LoanPUploadEntity postresult = new LoanPUploadEntity();

        try {
            HttpURLConnection conn;
            URL url = new URL(NET_URL_UPLOADFILE);
            URLConnection urlConnection = url.openConnection();
            // The socket factory from NetUtils is used only for https URLs; if getSSLContext
            // returns null, the connection keeps its default factory.
            if (urlConnection instanceof HttpsURLConnection) {
                SSLContext sslContext = NetUtils.getSSLContext();
                if (sslContext != null) {
                    SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                    ((HttpsURLConnection) urlConnection).setSSLSocketFactory(sslSocketFactory);
                }
            }
            conn = (HttpURLConnection) urlConnection;
            conn.setConnectTimeout(CONN_TIME_OUT);
            conn.setReadTimeout(READ_TIME_OUT);
            conn.setDoInput(true);
            // Output must be enabled before getOutputStream is called, or the request body cannot
            // be written.
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", MUTIPART + ";boundary=" + BOUNDERY);
            conn.setRequestProperty("Ds-User-Agent", Global.getDSUAInfo());
            conn.setRequestProperty("User-Agent", Global.getUserAgent());


            // A saved cookie is sent as the Cookie header only when it is not empty.
            String cookie = new SharePreCookie().loadCookie();
            if (!TextUtils.isEmpty(cookie)) {
                conn.setRequestProperty("Cookie", cookie);
            }

            HashMap<String, Object> map = new HashMap<String, Object>();
            // _t is the current time in milliseconds. Every key below is always put, with "" when
            // its source has no value, so all seven fields are sent on each upload.
            map.put("_t", System.currentTimeMillis());

            String la = LBSController.getInstance().getLa();
            String lo = LBSController.getInstance().getLo();
            // Only la is checked; whenever it is not empty, lng takes getLo's value as it is.
            if (!TextUtils.isEmpty(la)) {
                map.put("lat", la);
                map.put("lng", lo);
            } else {
                map.put("lat", "");
                map.put("lng", "");
            }

            String phoneid = DeviceUtil.getIMEI();
            if (!TextUtils.isEmpty(phoneid)) {
                map.put("phoneid", phoneid);
            } else {
                map.put("phoneid", "");
            }

            String version = DeviceUtil.getVersionName();
            if (!TextUtils.isEmpty(version)) {
                // Keeps at most 5 characters, e.g. "2.10.3" becomes "2.10." and "1.2" stays "1.2".
                version = version.length() > 5 ? version.substring(0, 5) : version;
                map.put("version", version);
            } else {
                map.put("version", "");
            }

            // wifi
            if (LoanWifiController.getInstance().isWifi()) {
                LoanBWifiEntity wifiInfo = LoanWifiController.getInstance().getWifiEntity();
                map.put("ssid", wifiInfo.ssid);
                map.put("mac", wifiInfo.mac);
            } else {
                map.put("ssid", "");
                map.put("mac", "");
            }

            // All parts go to the connection's stream, the file part first.
            DataOutputStream ds = new DataOutputStream(conn.getOutputStream());

            {/** head init **/
                StringBuilder headSB = new StringBuilder();
                headSB.append("--");
                headSB.append(BOUNDERY);
                headSB.append("\r\n");

                ds.writeBytes(headSB.toString());
            }


            {/** file body init **/
                StringBuilder fileBodySB = new StringBuilder();
                // Field and file names come from the caller; the type is always image/jpeg,
                // whatever the file holds. The blank line written after the headers separates them
                // from the content.
                fileBodySB.append("Content-Disposition: form-data; name=\"").append(uploadFieldName).append("\";")
                        .append("filename=\"").append(fileName).append("\"").append("\r\n");
                fileBodySB.append("Content-Type: image/jpeg");
                fileBodySB.append("\r\n");
                ds.writeBytes(fileBodySB.toString());
                ds.writeBytes("\r\n");
            }


            FileInputStream fis = new FileInputStream(uploadFile);
            {/** file info **/
                // Copies in 1024-byte chunks and reports the running total after each one, e.g. a
                // 2500-byte file reports 1024, 2048 and 2500, each against 2500.
                int bufferSize = 1024;
                byte[] buffer = new byte[bufferSize];
                int len = 0;
                int progress = 0;
                while (((len = fis.read(buffer)) != -1)) {
                    ds.write(buffer, 0, len);
                    progress += len;
                    if (listener != null) {
                        listener.upload(progress, fileLen, uploadFile.getPath(), position);
                    }
                }
                // This CRLF ends the file content before the next delimiter.
                ds.writeBytes("\r\n");
            }

            // write others
            DataOutputStream otherds = null;
            // HashMap has no fixed order, so the text parts are written in no set order.
            if (map.size() > 0) {
                Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    // Each text field is written as its own part: a delimiter, a name header, a
                    // blank line and the value.
                    otherds = new DataOutputStream(conn.getOutputStream());
                    {/** head init **/
                        StringBuilder headSB = new StringBuilder();
                        headSB.append("--");
                        headSB.append(BOUNDERY);
                        headSB.append("\r\n");
                        otherds.writeBytes(headSB.toString());
                    }

                    Map.Entry<String, Object> entry = iterator.next();
                    String key = entry.getKey();
                    Object val = entry.getValue();

                    {/** file body init **/

                        StringBuilder fileBodySB = new StringBuilder();
                        fileBodySB.append("Content-Disposition: form-data; name=\"").append(key).append("\"").append("\r\n");
                        fileBodySB.append("Content-Type: text/plain; charset=utf-8");
                        fileBodySB.append("\r\n");
                        otherds.writeBytes(fileBodySB.toString());
                        otherds.writeBytes("\r\n");
                    }

                    {/** other info **/
                        // The value goes through toString and the platform's default charset,
                        // which is UTF-8 on Android.
                        otherds.write(val.toString().getBytes());
                        otherds.writeBytes("\r\n");
                    }
                    otherds.flush();
                }

            }

            {/** end: the closing delimiter, once, after the last part **/
                // Written through ds, onto the same connection stream as every earlier part.
                StringBuilder endSB = new StringBuilder();
                endSB.append("--");
                endSB.append(BOUNDERY);
                endSB.append("--");
                endSB.append("\r\n");
                ds.writeBytes(endSB.toString());
            }

            fis.close();
            ds.flush();
            // The request is sent and the response read here, character by character as UTF-8.
            InputStreamReader is = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8);
            StringBuffer sb = new StringBuffer();
            int ch;
            while (((ch = is.read()) != -1)) {
                sb.append((char) ch);
            }

            String result = sb.toString();

            // An empty reply goes to the else branch and gives a failed result with a fixed
            // message.
            if (!TextUtils.isEmpty(result)) {
                JSONObject responseObj = new JSONObject(result);

                // getString and getJSONArray throw when msg, code or data is missing, which sends
                // control to the catch below.
                postresult.msg = responseObj.getString("msg");

                String code = responseObj.getString("code");
                // Success only when code reads as "0"; any other value, or an empty one, fails.
                postresult.isSucc = !TextUtils.isEmpty(code) && code.equals("0");

                JSONArray infoArray = responseObj.getJSONArray("data");
                if (infoArray != null && infoArray.length() > 0) {
                    // Each element's first key supplies key and url, and it must also hold url and
                    // path or getString throws. Later elements overwrite earlier ones, so the last
                    // element with any key wins.
                    for (int i = 0; i < infoArray.length(); i++) {
                        JSONObject sub = infoArray.getJSONObject(i);
                        Iterator<String> iter = sub.keys();
                        if (iter != null && iter.hasNext()) {
                            String key = iter.next();
                            String val = (String) sub.get(key);
                            postresult.key = key;
                            postresult.url = val;
                            postresult.sUrl = sub.getString("url");
                            postresult.path = sub.getString("path");
                        }
                    }
                }
                // A reply with no url counts as failed even when code was "0". The server's msg is
                // kept if present; otherwise a fixed text is used.
                if (TextUtils.isEmpty(postresult.url)) {
                    postresult.isSucc = false;
                    postresult.msg = TextUtils.isEmpty(postresult.msg) ? "上传图片获取图片链接异常~" : postresult.msg;
                }
                // isDebugable always returns false, so this block never runs.
                if (MyLog.isDebugable()) {
                    MyLog.debug(TAG, "[upload]" + infoArray.toString() + " key:" + postresult.key + " val:" + postresult.url);
                }

            } else {
                postresult = new LoanPUploadEntity();
                postresult.isSucc = false;
                postresult.msg = "上传图片失败~";
            }

            // Reached only when no exception was thrown. otherds is the last per-field stream
            // created, or null if the field loop never ran.
            ds.close();

            if (otherds != null) {
                otherds.close();
            }

        } catch (Exception e) {
            // MyLog.debug has an empty body, so the error reaches the caller only through msg and
            // isSucc.
            MyLog.debug(TAG, "[uploadFile]文件上传失败:" + e.getMessage());
            postresult.msg = "文件上传失败[" + e.getMessage() + "]";
            postresult.isSucc = false;
        }
        return postresult;
    }

}
