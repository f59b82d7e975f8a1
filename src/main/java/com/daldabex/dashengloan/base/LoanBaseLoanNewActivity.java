/*
 * Saves and restores the newer loan flow's state across activity recreation. Here that state is
 * the picture upload lists plus the loan type, pre-info and apply entity held by
 * LoanNewController. Restoration happens in onCreate through setBundle, and saving happens in
 * onSaveInstanceState under keys separate from LoanBaseLoanActivity's. onCheck2FinishPage relays a
 * result flagged 512 back to the calling activity and closes this page.
 */
package com.daldabex.dashengloan.base;

import android.content.Intent;
import android.os.Bundle;

import com.daldabex.dashengloan.controller.LoanNewController;
import com.daldabex.dashengloan.controller.LoanUploadPicController;
import com.daldabex.dashengloan.entity.LoanPLoanPreInfoEntityV2;
import com.daldabex.dashengloan.entity.LoanPicEntity;
import com.daldabex.dashengloan.entity.LoanVApplyEntity;
import com.daldabex.dashengloan.entity.LoanVApplyResultEntity;
import com.daldabex.dashengloan.entity.LoanVTypeEntity;
import com.daldabex.dashengloan.util.MyLog;

import java.util.ArrayList;

public class LoanBaseLoanNewActivity extends LoanBaseTaskActivity {

    private final String KEY_LIST_SUCC = "key_pic_list_succ";
    private final String KEY_LIST = "key_pic_list";

    private final String KEY_LOAN_TYPE = "key_loan_type";
    private final String KEY_LOAN_APPLY_PREINFO = "key_loan_apply_preinfo";
    private final String KEY_LOAN_APPLY_VENTITY = "key_loan_apply_ventity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setBundle runs only on recreation; a fresh launch leaves the controllers as they are.
        if (savedInstanceState != null) {
            setBundle(savedInstanceState);
        }
    }

    @SuppressWarnings("unchecked")
    private void setBundle(Bundle savedInstanceState) {
        ArrayList<LoanPicEntity> listSucc = (ArrayList<LoanPicEntity>) savedInstanceState.getSerializable(KEY_LIST_SUCC);
        ArrayList<LoanPicEntity> listIng = (ArrayList<LoanPicEntity>) savedInstanceState.getSerializable(KEY_LIST);
        // Empty or missing lists are skipped, matching the save side, which never stores an empty
        // list.
        if (listSucc != null && listSucc.size() > 0) {
            LoanUploadPicController.getInstance().reStoreSuccList(listSucc);
        }
        if (listIng != null && listIng.size() > 0) {
            LoanUploadPicController.getInstance().reStoreList(listIng);
        }
        //贷款类型选择
        LoanVTypeEntity selectLoanType = (LoanVTypeEntity) savedInstanceState.getSerializable(KEY_LOAN_TYPE);
        if (selectLoanType != null) {
            LoanNewController.getInstance().setSelectLoanType(selectLoanType);
        }
        LoanPLoanPreInfoEntityV2 loanRspInfo = (LoanPLoanPreInfoEntityV2) savedInstanceState.getSerializable(KEY_LOAN_APPLY_PREINFO);
        if (loanRspInfo != null) {
            LoanNewController.getInstance().setLoanRspInfo(loanRspInfo);
        }

        LoanVApplyEntity vApplyEntity = (LoanVApplyEntity) savedInstanceState.getSerializable(KEY_LOAN_APPLY_VENTITY);
        if (vApplyEntity != null) {
            // The entity is passed with false as the second argument, unlike other callers of
            // setVLoanApplyEntity that may pass true.
            LoanNewController.getInstance().setVLoanApplyEntity(vApplyEntity, false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Must call through to super to restore the views
        super.onSaveInstanceState(outState);
        //图片信息
        ArrayList<LoanPicEntity> listSucc = LoanUploadPicController.getInstance().getSuccList();
        // The success list is saved inline and the in-progress list through saveInstancePicList;
        // each is written only when non-empty.
        if (listSucc != null && listSucc.size() > 0) {
            outState.putSerializable(KEY_LIST_SUCC, listSucc);
        }
        saveInstancePicList(outState);
        //贷款类型选择
        LoanVTypeEntity selectLoanType = LoanNewController.getInstance().getSelectLoanType();
        if (selectLoanType != null) {
            outState.putSerializable(KEY_LOAN_TYPE, selectLoanType);
        }
        LoanPLoanPreInfoEntityV2 loanRspInfo = LoanNewController.getInstance().getLoanRspInfo();
        if (loanRspInfo != null) {
            outState.putSerializable(KEY_LOAN_APPLY_PREINFO, loanRspInfo);
        }

        LoanVApplyEntity vApplyEntity = LoanNewController.getInstance().getVLoanApplyEntity();
        if (vApplyEntity != null) {
            outState.putSerializable(KEY_LOAN_APPLY_VENTITY, vApplyEntity);
        }
    }

    private void saveInstancePicList(final Bundle outState) {
        if (MyLog.isDebugable()) {
            MyLog.debug(TAG, "[saveInstancePicList] saveInstancePicList ing...");
        }
        ArrayList<LoanPicEntity> listIng = LoanUploadPicController.getInstance().getIngList();
        if (listIng != null && listIng.size() > 0) {
            outState.putSerializable(KEY_LIST, listIng);
        }
    }

    /**
     * Only calls super; the controller state is already restored in onCreate.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    /**
     * Reads key_result_flag, defaulting to 0. Only the value 512 acts: the key_public entity is
     * copied into a new result intent with the same flag, the result is set to RESULT_OK, and this
     * page finishes. For example, a child returning 512 makes this page close with the same
     * payload, so its own caller can repeat the check. Any other flag leaves the page open.
     */
    protected void onCheck2FinishPage(Intent i) {
        int fromPageFlag = i.getIntExtra("key_result_flag", 0);
        if(fromPageFlag == 512) {
            LoanVApplyResultEntity applyResultEntity = (LoanVApplyResultEntity) i.getSerializableExtra("key_public");
            Intent intent = new Intent();
            intent.putExtra("key_result_flag", 512);
            intent.putExtra("key_public", applyResultEntity);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
