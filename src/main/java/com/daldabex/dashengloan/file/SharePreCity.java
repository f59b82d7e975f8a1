/*
 * Stores two city records in RMS_CUR_CITY: the located city and the selected city. They are kept
 * apart by putting the prefix loc or select in front of the same four field keys. The public save
 * and load methods choose the prefix and hand off to saveEntity and loadEntity, so both records
 * share one file without overwriting each other.
 */
package com.daldabex.dashengloan.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.entity.PHotCityEntity;

public class SharePreCity {

    private final String TAG = "SharePreCity";

    private final String FILE_NAME = "RMS_CUR_CITY";

    private final String KEY_AREA_ID = "key_area_id";
    private final String KEY_NAME = "key_name";
    private final String KEY_PY = "key_py";
    private final String KEY_ALPHA = "key_alpha";

    /**
     * Each prefix is joined directly to a field key; for example, loc plus key_name gives the
     * stored key lockey_name.
     */
    private final String KEY_PRE_LOC = "loc";
    private final String KEY_PRE_SELECT = "select";

    public PHotCityEntity loadLocalCityEntity() {
        return loadEntity(KEY_PRE_LOC);
    }

    public void saveLocalCityEntity(PHotCityEntity entity) {
        if (entity == null) {
            return;
        }
        saveEntity(entity, KEY_PRE_LOC);
    }

    public PHotCityEntity loadSelectCityEntity() {
        return loadEntity(KEY_PRE_SELECT);
    }

    public void saveSelectCityEntity(PHotCityEntity entity) {
        if (entity == null) {
            return;
        }
        saveEntity(entity, KEY_PRE_SELECT);
    }

    /**
     * Nothing is written when areaid is empty, so a record without an area id never replaces the
     * one already stored for that prefix. Otherwise all four fields are committed together.
     */
    private void saveEntity(PHotCityEntity entity, String key) {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        if (!TextUtils.isEmpty(entity.areaid)) {
            Editor editor = sharedPrefs.edit();
            editor.putString(key + KEY_AREA_ID, entity.areaid);
            editor.putString(key + KEY_NAME, entity.name);
            editor.putString(key + KEY_PY, entity.py);
            editor.putString(key + KEY_ALPHA, entity.alpha);
            editor.commit();
        }
    }

    /**
     * The area id decides whether a record exists. If it is empty or absent, null is returned even
     * when the other keys hold values. The other three fields default to empty strings.
     */
    private PHotCityEntity loadEntity(String key) {
        SharedPreferences sharedPrefs = Global.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        PHotCityEntity entity = null;
        String areaId = sharedPrefs.getString(key + KEY_AREA_ID, "");
        if (!TextUtils.isEmpty(areaId)) {
            String name = sharedPrefs.getString(key + KEY_NAME, "");
            String py = sharedPrefs.getString(key + KEY_PY, "");
            String alpha = sharedPrefs.getString(key + KEY_ALPHA, "");

            entity = new PHotCityEntity();
            entity.areaid = areaId;
            entity.name = name;
            entity.py = py;
            entity.alpha = alpha;
        }
        return entity;
    }
}
