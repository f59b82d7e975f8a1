/*
 * Holds, for the whole process, the one loan application being filled in, so every screen that
 * gets it through getInstance sees the same selected type, server configuration and form. The
 * setters only swap references. Only setVLoanApplyEntity can also write the form to storage.
 */
package com.daldabex.dashengloan.controller;

import com.daldabex.dashengloan.entity.LoanPLoanPreInfoEntityV2;
import com.daldabex.dashengloan.entity.LoanVApplyEntity;
import com.daldabex.dashengloan.entity.LoanVTypeEntity;
import com.daldabex.dashengloan.file.LoanSharePreApply;

/**
 * The loan apply form in progress: the chosen loan type, the server's apply configuration and what the
 * user has filled in.
 */
public class LoanNewController {

    /**
     * Created on the first getInstance call and never reset, so values stay until a setter
     * replaces them.
     */
    private static LoanNewController instance;

    private LoanVTypeEntity mSelectLoanType;
    private LoanPLoanPreInfoEntityV2 mLoanRspInfo;
    private LoanVApplyEntity mVLoanApplyEntity;

    public static synchronized LoanNewController getInstance() {
        if (instance == null) {
            instance = new LoanNewController();
        }
        return instance;
    }

    public LoanVTypeEntity getSelectLoanType() {
        return mSelectLoanType;
    }

    public void setSelectLoanType(LoanVTypeEntity entity) {
        mSelectLoanType = entity;
    }

    public LoanPLoanPreInfoEntityV2 getLoanRspInfo() {
        return mLoanRspInfo;
    }

    public void setLoanRspInfo(LoanPLoanPreInfoEntityV2 entity) {
        mLoanRspInfo = entity;
    }

    public LoanVApplyEntity getVLoanApplyEntity() {
        return mVLoanApplyEntity;
    }

    /**
     * @param isSave also store the form (LoanSharePreApply, under its course id), so it outlives the
     *               process
     */
    public void setVLoanApplyEntity(LoanVApplyEntity entity, boolean isSave) {
        mVLoanApplyEntity = entity;
        // The in-memory form is replaced in every case, but nothing is stored when the entity or
        // its course is null. The course id, as text, is the storage key.
        if (isSave && entity != null && entity.course != null) {
            new LoanSharePreApply().saveVEntity(String.valueOf(entity.course.cid), "", entity);
        }
    }
}
