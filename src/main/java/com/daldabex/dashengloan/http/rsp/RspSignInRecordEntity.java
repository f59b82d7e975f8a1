/*
 * Binds the JSON array into groups of PSignInRecordEntity, then flattens each group's result items
 * into mListAll as copies, marking each copy with visFirst and visNext flags that describe runs of
 * equal fdate values. Neighbours are compared only inside one group, so a run never spans two
 * groups.
 */
package com.daldabex.dashengloan.http.rsp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldabex.dashengloan.entity.PSignInRecordEntity;
import com.daldabex.dashengloan.entity.PSignInRecordItem;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspSignInRecordEntity extends RspBaseEntity {

    public ArrayList<PSignInRecordEntity> mGroupList;
    /**
     * Flat list in group order, one copy per item; parseData always assigns a new list, so it is
     * empty rather than null when there are no items.
     */
    public ArrayList<PSignInRecordItem> mListAll;
    @Override
    public void parseData(JSONObject jsonObject, JSONArray jsonArray, boolean isNeedEntityList) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<PSignInRecordEntity>>() {}.getType();
        // The array is read whatever isNeedEntityList says; a null jsonArray would throw on
        // toString.
        mGroupList = gson.fromJson(jsonArray.toString(), type);

        mListAll = new ArrayList<>();
        if (mGroupList != null && mGroupList.size() > 0) {
            for (int i = 0 ; i < mGroupList.size() ; i ++) {
                ArrayList<PSignInRecordItem> newList = mGroupList.get(i).result;
                if (newList != null && newList.size() > 0) {
                    for (int j = 0 ; j < newList.size() ; j ++) {
                        // Items are copied, so the flags never touch the objects held in mGroupList.
                        PSignInRecordItem pSignInRecordItem = new PSignInRecordItem();
                        PSignInRecordItem item = newList.get(j);
                        String fdate = item.fdate;
                        pSignInRecordItem.fdate = item.fdate;
                        pSignInRecordItem.id = item.id;
                        pSignInRecordItem.csid = item.csid;
                        pSignInRecordItem.stuid = item.stuid;
                        pSignInRecordItem.type = item.type;
                        pSignInRecordItem.ctime = item.ctime;
                        pSignInRecordItem.status = item.status;
                        pSignInRecordItem.name = item.name;
                        // visFirst marks the first item of a run of equal fdate, visNext an item
                        // whose next neighbour in the group shares its fdate. For fdates A, A, B
                        // the flags are first and next, neither, then first without next.
                        if (j == 0) {
                            pSignInRecordItem.visFirst = true;
                            // The test j + 1 <= size - 1 means a next item exists; in this branch
                            // and the one below, the last item gets visNext false.
                            if(j + 1 <= newList.size() - 1){
                                PSignInRecordItem flagItem = newList.get(j + 1);
                                // TextUtils.equals treats two null fdate values as equal, so
                                // undated neighbouring items form one run.
                                if (TextUtils.equals(flagItem.fdate, fdate)) {
                                    pSignInRecordItem.visNext = true;
                                }else {
                                    pSignInRecordItem.visNext = false;
                                }
                            }else {
                                pSignInRecordItem.visNext = false;
                            }
                        }else if (j < newList.size() && j >= 1) {
                            PSignInRecordItem prevItem = newList.get(j - 1);
                            if(!TextUtils.equals(prevItem.fdate, fdate)){
                               pSignInRecordItem.visFirst = true;
                                if(j + 1 <= newList.size() - 1){
                                    PSignInRecordItem flagItem = newList.get(j + 1);
                                    if (TextUtils.equals(flagItem.fdate, fdate)) {
                                        pSignInRecordItem.visNext = true;
                                    }else {
                                        pSignInRecordItem.visNext = false;
                                    }
                                }else {
                                    pSignInRecordItem.visNext = false;
                                }
                            }else {
                                // Continuing a run: visNext is only ever set to true here and
                                // otherwise keeps the value a new PSignInRecordItem starts with.
                                pSignInRecordItem.visFirst = false;
                                if(j + 1 <= newList.size() - 1){
                                    PSignInRecordItem flagItem = newList.get(j + 1);
                                    if (TextUtils.equals(flagItem.fdate, fdate)) {
                                        pSignInRecordItem.visNext = true;
                                    }
                                }
                            }
                        }
                        mListAll.add(pSignInRecordItem);
                    }
                }
            }
        }
        for(int i = 0 ; i < mListAll.size() ; i++){
            PSignInRecordItem item2 = mListAll.get(i);
        }
    }
}
