/*
 * Keeps a list of news items as one Gson JSON array under a single key in Collection_FILE. Every
 * save or remove first reads the whole list through loadCollectionList, changes it in memory, and
 * then writes the full array back in one commit. Callers reach the class through one lazily
 * created shared instance returned by newInstance.
 */
package com.daldabex.dashengloan.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.entity.PNewsItemEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ShareCollectionList {
    private final String TAG = "ShareCollectionList";
    private final String FILE_NAME = "Collection_FILE";
    private String key_list = "list";
    private static ShareCollectionList mInstance;

    private ShareCollectionList() {

    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static ShareCollectionList newInstance() {
        if (mInstance == null) {
            mInstance = new ShareCollectionList();
        }
        return mInstance;
    }

    /**
     * The new item is appended, so the newest items are at the end. No duplicate check is made, so
     * saving the same item twice stores it twice.
     */
    public void saveCollection(PNewsItemEntity entity) {
        SharedPreferences sharedPreferences = Global.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        List<PNewsItemEntity> arrayList = loadCollectionList();
        if (arrayList == null) {
            arrayList = new ArrayList<>();
            arrayList.add(entity);
        } else {
            arrayList.add(entity);
        }
        Gson gson = new Gson();
        String jsonArrays = gson.toJson(arrayList);
        editor.putString(key_list, jsonArrays);
        editor.commit();
    }

    /**
     * The flags decide how the position is read. When isReversed is true and isFromFront is false,
     * it counts from the end: position 0 in a 5-item list removes index 4. In every other case it
     * is a direct index. An out-of-range position makes List.remove throw before anything is
     * written, and an empty stored list is written back unchanged.
     */
    public void removeCollection(int collectionEntityPosition, boolean isReversed, boolean isFromFront) {
        SharedPreferences sharedPreferences = Global.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        List<PNewsItemEntity> articleList = loadCollectionList();
        if (articleList == null) {
            return;
        }
        if (articleList.size() > 0) {
            if (isReversed) {
                if (isFromFront) {
                    articleList.remove(collectionEntityPosition);
                } else {
                    articleList.remove(articleList.size() - 1 - collectionEntityPosition);
                }
            } else {
                articleList.remove(collectionEntityPosition);
            }
        }
        Gson gson = new Gson();
        String jsonArrays = gson.toJson(articleList);
        editor.putString(key_list, jsonArrays);
        editor.commit();
    }

    /**
     * Returns null, not an empty list, when nothing has been stored yet. The save and remove
     * methods above check for that null before using the list.
     */
    public ArrayList<PNewsItemEntity> loadCollectionList() {
        SharedPreferences sharedPreferences = Global.getContext().getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        String jsonArray = sharedPreferences.getString(key_list, "");
        Gson gson = new Gson();
        // TypeToken keeps the generic element type, so Gson builds PNewsItemEntity objects instead
        // of untyped maps.
        Type type = new TypeToken<ArrayList<PNewsItemEntity>>() {
        }.getType();
        ArrayList<PNewsItemEntity> articleList = null;
        if (!TextUtils.isEmpty(jsonArray)) {
            articleList = gson.fromJson(jsonArray, type);
        }
        return articleList;
    }
}
