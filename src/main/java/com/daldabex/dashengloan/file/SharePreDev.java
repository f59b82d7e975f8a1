/*
 * Keeps the chosen server environment and the base address of each environment in one
 * SharedPreferences file. saveDevIndex and getDevIndex store which environment is active, while
 * saveDevUrl and loadDevUrl store one address per index and fall back to DEFAULT_URLS when none
 * was saved. The two are stored separately, so the active address is loadDevUrl(getDevIndex()).
 */
package com.daldabex.dashengloan.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.daldabex.common.common.NetCommon;
import com.daldabex.dashengloan.common.Global;

/**
 * 服务器环境：当前使用的环境及每个环境的地址
 * The environment in use (NetCommon.NET_TYPE_INDEX_*) and the base address of each environment. An
 * address never saved falls back to the built-in one.
 */
public class SharePreDev {

    private final String FILE_NAME = "RMS_DEV";

    private final String KEY_INDEX = "key_dev_index";
    /**
     * The index is added as a suffix, e.g. "key_dev_url_2", so each environment has its own entry.
     */
    private final String KEY_URL = "key_dev_url_";

    /**
     * Built-in addresses by index: official, dev, official test, dev test.
     */
    private static final String[] DEFAULT_URLS = {
            "https://app" + NetCommon.KEY_DOMAIN,
            "http://dev" + NetCommon.KEY_DOMAIN,
            "https://test" + NetCommon.KEY_DOMAIN,
            "http://devtest" + NetCommon.KEY_DOMAIN,
    };

    public void saveDevIndex(int index) {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sharedPrefs.edit();
        editor.putInt(KEY_INDEX, index);
        // commit writes before it returns, so a getDevIndex right after sees the new index.
        editor.commit();
    }

    /**
     * Returns NET_TYPE_INDEX_OFFICAL (0) until another index is saved.
     */
    public int getDevIndex() {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedPrefs.getInt(KEY_INDEX, NetCommon.NET_TYPE_INDEX_OFFICAL);
    }

    /**
     * Sets the base address of one environment, e.g. "http://host:8080" (no trailing slash needed).
     */
    public void saveDevUrl(int index, String url) {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sharedPrefs.edit();
        editor.putString(KEY_URL + index, url);
        editor.commit();
    }

    public String loadDevUrl(int index) {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // An index outside 0..3 uses the first built-in address as its default, e.g. loadDevUrl(9)
        // gives DEFAULT_URLS[0] unless an address was saved under index 9. A saved address always
        // wins, whatever the index.
        String def = index >= 0 && index < DEFAULT_URLS.length ? DEFAULT_URLS[index] : DEFAULT_URLS[0];
        return sharedPrefs.getString(KEY_URL + index, def);
    }
}
