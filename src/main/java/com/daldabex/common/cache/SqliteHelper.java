package com.daldabex.common.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.util.MyLog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * SqliteHelper
 * 数据库Helper
 */
public final class SqliteHelper extends SQLiteOpenHelper{
    private static final String DB_NAME = DBCommon.DB_NAMEV2;
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases rather than
     * onCreate.
     */
    private static final int DB_VERSION = 9;

    private final String TAG = "SqliteHelper";
    private AtomicInteger mOpenCounter = new AtomicInteger();

    private final int CNT_DEFAULT = 50;

    private static SqliteHelper instance;

    private SqliteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Synchronized so that concurrent first calls create only one helper. It reads
     * Global.mContext, so that must be set before the first call.
     */
    public static synchronized SqliteHelper getInstance() {
        if (instance == null) {
            instance = new SqliteHelper(Global.mContext);
        }
        return instance;
    }

    /**
     * Runs only when the database file does not exist yet, so tables added here never reach
     * databases that already exist.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        //城市列表数据
        String cityList = "CREATE TABLE citylist_cache (_id INTEGER PRIMARY KEY AUTOINCREMENT,msgId INTEGER,contents TEXT,time INTEGER);";
        db.execSQL(cityList);

        // Generic key-value table, with text keys and text values.
        String kvTable = "CREATE TABLE IF NOT EXISTS common_v2_cache (_id INTEGER PRIMARY KEY AUTOINCREMENT,mkey TEXT,mval TEXT);";
        db.execSQL(kvTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Open failures are logged, not thrown, so callers get null and must check for it.
     */
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = null;
        if (mOpenCounter.incrementAndGet() >= 1) {
            try {
                db = super.getWritableDatabase();
            } catch (Exception e) {
                MyLog.error(TAG, e);
            }
        }
        return db;
    }

    /**
     * Also returns null when opening fails.
     */
    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = null;
        if (mOpenCounter.incrementAndGet() >= 1) {
            try {
                db = super.getWritableDatabase();
            } catch (Exception e) {
                MyLog.error(TAG, e);
            }
        }
        return db;
    }
}
