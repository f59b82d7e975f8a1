/*
 * Keeps loan-application state alive when the activity is recreated. The state lives in the
 * LoanController and LoanUploadPicController singletons, which the activity round-trips through
 * its Bundle. onSaveInstanceState copies each non-null entity and each non-empty picture list into
 * outState under a fixed key. onCreate hands savedInstanceState to setBundle, which writes back
 * only what it finds. The save and restore keys must stay identical, or the data is silently lost
 * on restore.
 */
package com.daldabex.dashengloan.base;

import android.os.Bundle;

import com.daldabex.dashengloan.controller.LoanController;
import com.daldabex.dashengloan.controller.LoanUploadPicController;
import com.daldabex.dashengloan.entity.LoanAuthFaceResultEntity;
import com.daldabex.dashengloan.entity.LoanCDaShengCardSecondEntity;
import com.daldabex.dashengloan.entity.LoanCLoanFirstEntity;
import com.daldabex.dashengloan.entity.LoanCLoanForthEntity;
import com.daldabex.dashengloan.entity.LoanCLoanSecondEntity;
import com.daldabex.dashengloan.entity.LoanCLoanThirdEntity;
import com.daldabex.dashengloan.entity.LoanPUDCreditEntity;
import com.daldabex.dashengloan.entity.LoanPicEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspImgVerifyEntity;
import com.daldabex.dashengloan.util.MyLog;

import java.util.ArrayList;

public abstract class LoanBaseLoanActivity extends BaseNormalActivity {
    private final String KEY_FIRST = "key_first";
    private final String KEY_SECOND = "key_second";
    private final String KEY_SECOND_KZCARD = "key_second_kecard";
    private final String KEY_THIRD = "key_third";
    private final String KEY_FORTH = "key_forth";
    private final String KEY_RSP = "key_rsp";
    private final String KEY_IMGVERIFY = "key_imgverify";
    private final String KEY_18FLAG = "key_18flag";
    private final String KEY_ISZERO_LOAN = "key_iszero_loan";
    private final String KEY_LIST_SUCC = "key_list_succ";
    private final String KEY_LIST = "key_list";
    private final String KEY_FACE_AUTH = "key_face_auth";
    private final String KEY_LOAN_TYPE_SELECT = "key_laon_type_select";
    private final String KEY_UDCREDIT_CARD = "key_udcredit_card";
    private final String KEY_TASK_ID = "key_task_id";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a first launch the bundle is null and nothing is restored. On recreation the
        // singletons are refilled before the subclass's onCreate body runs.
        setBundle(savedInstanceState);
    }

    private void setBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            LoanCLoanFirstEntity firstEntity = (LoanCLoanFirstEntity) savedInstanceState.getSerializable(KEY_FIRST);
            if (firstEntity != null) {
                LoanController.getInstance().setCLoanFirstEntity(firstEntity);
            }
            LoanCLoanSecondEntity secondEntity = (LoanCLoanSecondEntity) savedInstanceState.getSerializable(KEY_SECOND);
            if (secondEntity != null) {
                LoanController.getInstance().setCLoanSecondEntity(secondEntity);
            }
            LoanCLoanThirdEntity thirdEntity = (LoanCLoanThirdEntity) savedInstanceState.getSerializable(KEY_THIRD);
            if (thirdEntity != null) {
                LoanController.getInstance().setCLoanThirdEntity(thirdEntity);
            }
            LoanCLoanForthEntity forthEntity = (LoanCLoanForthEntity) savedInstanceState.getSerializable(KEY_FORTH);
            if (forthEntity != null) {
                LoanController.getInstance().setCLoanForthEntity(forthEntity);
            }
            LoanCDaShengCardSecondEntity secondEntityKZCard = (LoanCDaShengCardSecondEntity) savedInstanceState.getSerializable(KEY_SECOND_KZCARD);
            if (secondEntityKZCard != null) {
                LoanController.getInstance().setCLoanSecondKZCard(secondEntityKZCard);
            }
            LoanRspImgVerifyEntity rspEntity = (LoanRspImgVerifyEntity) savedInstanceState.getSerializable(KEY_IMGVERIFY);
            if (rspEntity != null) {
                LoanController.getInstance().setRspImgVerify(rspEntity);
            }
            // getBoolean returns false when the key is absent and the boxed value is never null,
            // so this flag is always written back on restore.
            Boolean isUnderAge = savedInstanceState.getBoolean(KEY_18FLAG);
            if (isUnderAge != null) {
                LoanController.getInstance().setIsUnderAge(isUnderAge);
            }
            // Same as above: the flag is set on every restore, to false if nothing was saved.
            Boolean iszeroloan = savedInstanceState.getBoolean(KEY_ISZERO_LOAN);
            if (iszeroloan != null) {
                LoanController.getInstance().setZeronLoan(iszeroloan);
            }
            // Both picture lists are restored only when they are non-empty, which mirrors how
            // saveInstancePicList stores them.
            ArrayList<LoanPicEntity> listSucc = (ArrayList<LoanPicEntity>) savedInstanceState.getSerializable(KEY_LIST_SUCC);
            ArrayList<LoanPicEntity> listIng = (ArrayList<LoanPicEntity>) savedInstanceState.getSerializable(KEY_LIST);
            if (listSucc != null && listSucc.size() > 0) {
                LoanUploadPicController.getInstance().reStoreSuccList(listSucc);
            }
            if (listIng != null && listIng.size() > 0) {
                LoanUploadPicController.getInstance().reStoreList(listIng);
            }
            //脸部识别返回信息
            LoanAuthFaceResultEntity authFaceResultEntity = (LoanAuthFaceResultEntity) savedInstanceState.getSerializable(KEY_FACE_AUTH);
            if (authFaceResultEntity != null) {
                LoanController.getInstance().setLoanAuthFaceEntity(authFaceResultEntity);
            }
            LoanPUDCreditEntity udCredit = (LoanPUDCreditEntity) savedInstanceState.getSerializable(KEY_UDCREDIT_CARD);
            if (udCredit != null) {
                LoanController.getInstance().setUDCreditEntity(udCredit);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Must call through to super to restore the views
        super.onSaveInstanceState(outState);

        LoanCLoanFirstEntity firstEntity = LoanController.getInstance().getCLoanFirstEntity();
        if (firstEntity != null) {
            outState.putSerializable(KEY_FIRST, firstEntity);
        }
        LoanCLoanSecondEntity secondEntity = LoanController.getInstance().getCLoanSecondEntity();
        if (secondEntity != null) {
            outState.putSerializable(KEY_SECOND, secondEntity);
        }
        LoanCLoanThirdEntity thirdEntity = LoanController.getInstance().getCLoanThirdEntity();
        if (thirdEntity != null) {
            outState.putSerializable(KEY_THIRD, thirdEntity);
        }
        LoanCLoanForthEntity forthEntity = LoanController.getInstance().getCLoanForthEntity();
        if (forthEntity != null) {
            outState.putSerializable(KEY_FORTH, forthEntity);
        }
        LoanCDaShengCardSecondEntity secondEntityKZCard = LoanController.getInstance().getCLoanSecondKZCard();
        if (secondEntityKZCard != null) {
            outState.putSerializable(KEY_SECOND_KZCARD, secondEntityKZCard);
        }
        LoanRspImgVerifyEntity rspEntity = LoanController.getInstance().getRspImgVerify();
        if (rspEntity != null) {
            outState.putSerializable(KEY_IMGVERIFY, rspEntity);
        }
        // Both booleans are stored unconditionally, unlike the entities, so a later restore always
        // finds a value for them.
        outState.putBoolean(KEY_18FLAG, LoanController.getInstance().getIsUnderAge());
        outState.putBoolean(KEY_ISZERO_LOAN, LoanController.getInstance().getIsZeroLoan());
        saveInstancePicList(outState);
        //脸部识别返回信息
        LoanAuthFaceResultEntity authFaceResultEntity = LoanController.getInstance().getAuthFaceResultEntity();
        if (authFaceResultEntity != null) {
            outState.putSerializable(KEY_FACE_AUTH, authFaceResultEntity);
        }
        LoanPUDCreditEntity udCredit = LoanController.getInstance().getUDCreditEntity();
        if (udCredit != null) {
            outState.putSerializable(KEY_UDCREDIT_CARD, udCredit);
        }
    }


    /**
     * Stores the uploaded list and the in-progress list separately, and only when they are
     * non-empty. For example, one finished picture and none pending writes only KEY_LIST_SUCC.
     */
    private void saveInstancePicList(final Bundle outState) {
        if (MyLog.isDebugable()) {
            MyLog.debug(TAG, "[saveInstancePicList] mSuccList->" + LoanUploadPicController.getInstance().getSuccList());
        }
        ArrayList<LoanPicEntity> listSucc = LoanUploadPicController.getInstance().getSuccList();
        if (listSucc != null && listSucc.size() > 0) {
            outState.putSerializable(KEY_LIST_SUCC, listSucc);
        }
        ArrayList<LoanPicEntity> listIng = LoanUploadPicController.getInstance().getIngList();
        if (listIng != null && listIng.size() > 0) {
            outState.putSerializable(KEY_LIST, listIng);
        }
    }
}
