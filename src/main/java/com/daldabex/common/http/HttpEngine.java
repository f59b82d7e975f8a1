/*
 * A single instance holds a FIFO queue of BaseTaskV2 tasks, drained by one daemon worker thread,
 * so requests run one at a time in the order they were added. For each task, runTask builds the
 * URL from the current environment's base and the request's path, may first deliver a cached
 * reply, then POSTs the request data as a form. It hands back the JSON, or null with an error
 * status, through task.getResponse. The environment index is read from SharePreDev at construction
 * and changed by changeDev. Replies with code 0 to requests that want caching are stored in
 * SQLite, keyed by an MD5 of the URL plus the sorted data.
 */
package com.daldabex.common.http;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.daldabex.common.cache.SqliteHelper;
import com.daldabex.common.common.NetCommon;
import com.daldabex.common.util.MD5;
import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.controller.LoginController;
import com.daldabex.dashengloan.file.SharePreDev;
import com.daldabex.dashengloan.http.base.BaseTaskV2;
import com.daldabex.dashengloan.http.base.ReqBaseEntity;
import com.daldabex.dashengloan.http.listener.ITaskListener;
import com.daldabex.dashengloan.http.netcommon.AddHeaderInterceptor;
import com.daldabex.dashengloan.http.netcommon.SaveCookieInterceptor;
import com.daldabex.dashengloan.util.MyLog;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the queued request tasks (ProtocalManagerV2) one after another on a worker thread, and knows the
 * base address of the server environment in use (SharePreDev).
 */
public class HttpEngine {

    private static final String TAG = "HttpEngine";
    /**
     * A value in seconds, applied separately to connect, write and read.
     */
    private static final int TIME_OUT = 10;

    private static HttpEngine instance;

    /**
     * The queue is unbounded, so add never blocks; tasks wait here until the worker takes them.
     */
    private final LinkedBlockingQueue<BaseTaskV2> mQueue = new LinkedBlockingQueue<BaseTaskV2>();
    private OkHttpClient mClient;
    private Thread mWorker;
    /**
     * This field is volatile because changeDev may write it on one thread while the worker reads
     * it in getRefer.
     */
    private volatile int mDevIndex;

    private HttpEngine() {
        loadDev();
    }

    /**
     * The method is synchronized so that two first callers cannot create two engines with two
     * separate queues.
     */
    public static synchronized HttpEngine getInstance() {
        if (instance == null) {
            instance = new HttpEngine();
        }
        return instance;
    }

    /**
     * Starts the worker. Tasks added before this wait in the queue. Calling it again does nothing.
     */
    public synchronized void start() {
        // mWorker is set under this lock and never cleared, so the client and the thread are built
        // only once.
        if (mWorker != null) {
            return;
        }
        mClient = new OkHttpClient.Builder()
                .addInterceptor(AddHeaderInterceptor.getInstance())
                .addInterceptor(SaveCookieInterceptor.getInstance())
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();
        mWorker = new Thread(new Runnable() {
            @Override
            public void run() {
                // take blocks while the queue is empty. A RuntimeException from one task is logged
                // and the loop goes on to the next task, while an interrupt ends the worker.
                while (true) {
                    try {
                        runTask(mQueue.take());
                    } catch (InterruptedException e) {
                        return;
                    } catch (RuntimeException e) {
                        MyLog.error(TAG, e);
                    }
                }
            }
        }, TAG);
        // As a daemon, the worker does not keep the process alive on its own.
        mWorker.setDaemon(true);
        mWorker.start();
    }

    /**
     * Queues a task; its request must be a ReqBaseEntity. The worker is started if it is not running.
     */
    public void addTask(BaseTaskV2 task) {
        mQueue.add(task);
        // start runs after add, so a task added before the first start is not lost: the new worker
        // finds it waiting in the queue.
        start();
    }

    /**
     * Base address of the current environment, without a trailing slash. Every interface type is served
     * by the one backend.
     */
    public String getRefer(int interfaceType) {
        // A new SharePreDev is read on each call with the current mDevIndex, so a changeDev takes
        // effect from the next request.
        String url = new SharePreDev().loadDevUrl(mDevIndex);
        // Every trailing slash is stripped, so a stored base ending in "//" loses both before the
        // request path is appended.
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * Takes up the environment index stored in SharePreDev.
     */
    public void loadDev() {
        mDevIndex = new SharePreDev().getDevIndex();
    }

    /**
     * Switches to another environment (NetCommon.NET_TYPE_INDEX_*). The login belongs to the server it was
     * made on, so it is cleared.
     */
    public void changeDev(int index) {
        new SharePreDev().saveDevIndex(index);
        mDevIndex = index;
        // The login is cleared after the new index is saved and set, so later requests go to the
        // new server without the old login.
        LoginController.getInstance().clearLoginInfo();
    }

    private void runTask(BaseTaskV2 task) {
        // Every task must carry a ReqBaseEntity. Any other request type throws here, and the
        // worker loop logs the exception and moves on to the next task.
        ReqBaseEntity req = (ReqBaseEntity) task.getReq();
        String url = getRefer(req.interfaceType) + req.getReqUrl();
        Map<String, Object> data = req.getReqData();
        if (data == null) {
            data = new HashMap<String, Object>();
        }
        // The TreeMap sorts the keys, so equal data in any map order gives the same key. For
        // example, {b=2, a=1} and {a=1, b=2} both hash as url + "{a=1, b=2}".
        String cacheKey = MD5.getMd5(url + new TreeMap<String, Object>(data).toString());
        if (req.needCache) {
            JSONObject cached = readCache(cacheKey);
            // The cached reply goes out first with source TYPE_SRC_CACHE. The network reply still
            // follows, so a task that wants caching can receive two responses.
            if (cached != null) {
                task.getResponse(cached, true, 200, req.seqNo, ITaskListener.TYPE_SRC_CACHE);
            }
        }

        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            // Null values are left out of the form rather than sent as the text "null".
            if (entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue().toString());
            }
        }
        Request request = new Request.Builder()
                .url(url)
                .header("charset", "UTF-8")
                .header("Ds-User-Agent", Global.getDSUAInfo())
                .header("User-Agent", Global.getUserAgent())
                .post(form.build())
                .build();
        JSONObject json = null;
        int status;
        try {
            Response response = mClient.newCall(request).execute();
            status = response.code();
            if (req.pHeader != null) {
                readHeader(response, req);
            }
            String body = response.body() != null ? response.body().string() : "";
            // A non-2xx reply keeps its HTTP code as the status, with null json. An empty 2xx body
            // gets ERROR_HTTP_RESPONSE_NULL instead.
            if (!response.isSuccessful()) {
                json = null;
            } else if (body.isEmpty()) {
                status = NetCommon.ERROR_HTTP_RESPONSE_NULL;
            } else {
                json = new JSONObject(body);
            }
        } catch (SocketTimeoutException e) {
            status = NetCommon.ERROR_HTTP_SO_TIMEOUT;
        } catch (IOException e) {
            status = NetCommon.ERROR_HTTP_IO_EXCEPTION;
        } catch (JSONException e) {
            status = NetCommon.ERROR_HTTP_RESPONSE_EXCEPTION;
        }
        // Only replies whose "code" is 0 are stored. A missing field reads as -1 and is not
        // cached.
        if (json != null && req.needCache && json.optInt("code", -1) == 0) {
            writeCache(cacheKey, json.toString());
        }
        // Success is judged only by json being non-null, and the status tells the caller why it is
        // null.
        task.getResponse(json, json != null, status, req.seqNo, ITaskListener.TYPE_SRC_NET);
        task.recyle();
    }

    /**
     * Keeps the cookie pHeader names (e.g. the captcha's kz_vp) from the reply's Set-Cookie headers.
     */
    private void readHeader(Response response, ReqBaseEntity req) {
        // pHeader.key names the response header to read, and all of its values are searched; the
        // last matching part wins.
        for (String value : response.headers(req.pHeader.key)) {
            for (String part : value.split(";")) {
                // The part is kept with its name; for example, " kz_vp=abc" is stored as
                // "kz_vp=abc".
                if (part.trim().startsWith(req.pHeader.key_kz_vp + "=")) {
                    req.pHeader.kz_vp = part.trim();
                }
            }
        }
    }

    private JSONObject readCache(String key) {
        SQLiteDatabase db = SqliteHelper.getInstance().getReadableDatabase();
        if (db == null) {
            return null;
        }
        // The key is bound with "?" rather than joined into the SQL text.
        Cursor cursor = db.rawQuery("SELECT mval FROM common_v2_cache WHERE mkey = ?", new String[]{key});
        try {
            // A stored value that is not valid JSON counts as no cache, and the cursor is closed
            // on every path.
            return cursor.moveToFirst() ? new JSONObject(cursor.getString(0)) : null;
        } catch (JSONException e) {
            return null;
        } finally {
            cursor.close();
        }
    }

    private void writeCache(String key, String value) {
        SQLiteDatabase db = SqliteHelper.getInstance().getWritableDatabase();
        if (db == null) {
            return;
        }
        // Deleting before inserting leaves at most one row per key, whatever constraints the table
        // has.
        db.delete("common_v2_cache", "mkey = ?", new String[]{key});
        ContentValues values = new ContentValues();
        values.put("mkey", key);
        values.put("mval", value);
        db.insert("common_v2_cache", null, values);
    }
}
