/*
 * Keeps one process-wide list of question categories. reqOldCatList sends the OLD_QA_LIST_REQ_NO
 * request through HttpRequestManager and, on a reply parsed as successful with a list, swaps that
 * list in. getCatList returns whatever is held.
 */
package com.daldabex.dashengloan.controller;

import android.app.Activity;

import com.daldabex.common.common.ReqNoCommon;
import com.daldabex.dashengloan.entity.PCatCourseEntity;
import com.daldabex.dashengloan.http.HttpRequestManager;
import com.daldabex.dashengloan.http.listener.IResponseCallBack;
import com.daldabex.dashengloan.http.req.ReqOldCatListEntity;
import com.daldabex.dashengloan.http.rsp.RspOldCatListEntity;

import java.util.List;

import org.json.JSONObject;

/**
 * The question categories of the Q&A tab, loaded from the Q&A host and kept for the app's run.
 */
public class CatController {

    private static CatController instance;

    /**
     * volatile so a list set in the reply callback is seen by readers on any thread. The list is
     * replaced whole and never edited here.
     */
    private volatile List<PCatCourseEntity> mCatList;

    public static synchronized CatController getInstance() {
        if (instance == null) {
            instance = new CatController();
        }
        return instance;
    }

    /**
     * Loads the categories; a successful reply replaces the ones held.
     */
    public void reqOldCatList(Activity activity) {
        HttpRequestManager.getInstance().requestUrl(ReqNoCommon.OLD_QA_LIST_REQ_NO, activity, new ReqOldCatListEntity(), new IResponseCallBack() {
            @Override
            public void getResponse(int reqNo, JSONObject response) {
                RspOldCatListEntity rsp = new RspOldCatListEntity(response, reqNo);
                if (rsp.isSucc && rsp.mList != null) {
                    mCatList = rsp.mList;
                }
            }

            @Override
            public void getException(int reqNo, String exception) {
            }
        });
    }

    /**
     * The categories, null until loaded.
     */
    public List<PCatCourseEntity> getCatList() {
        return mCatList;
    }
}
