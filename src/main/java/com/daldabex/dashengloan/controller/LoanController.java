/*
 * Holds the answers of each step of the loan application in one process-wide object. It keeps the
 * four step entities, a card entity, an image-verification reply, credit and face-check results,
 * and two flags. Each field is a plain getter and setter pair without locks or copies, so all
 * callers see and change the same objects. Nothing here clears the fields; they last until set
 * again or the process ends. getUid reads the login from LoginController, and setCookieInfo writes
 * to SharePreCookie.
 */
package com.daldabex.dashengloan.controller;

import com.daldabex.dashengloan.entity.LoanAuthFaceResultEntity;
import com.daldabex.dashengloan.entity.LoanCDaShengCardSecondEntity;
import com.daldabex.dashengloan.entity.LoanCLoanFirstEntity;
import com.daldabex.dashengloan.entity.LoanCLoanForthEntity;
import com.daldabex.dashengloan.entity.LoanCLoanSecondEntity;
import com.daldabex.dashengloan.entity.LoanCLoanThirdEntity;
import com.daldabex.dashengloan.entity.LoanPUDCreditEntity;
import com.daldabex.dashengloan.entity.LoginEntity;
import com.daldabex.dashengloan.file.SharePreCookie;
import com.daldabex.dashengloan.http.rsp.LoanRspImgVerifyEntity;

/**
 * The loan application in progress: what each step has collected so far. The pages of the application
 * save and restore it with their instance state (LoanBaseLoanActivity).
 */
public class LoanController {

    private static LoanController instance;

    /**
     * Each entity is null until its step sets it, so readers must allow for null.
     */
    private LoanCLoanFirstEntity mCLoanFirstEntity;
    private LoanCLoanSecondEntity mCLoanSecondEntity;
    private LoanCLoanThirdEntity mCLoanThirdEntity;
    private LoanCLoanForthEntity mCLoanForthEntity;
    private LoanCDaShengCardSecondEntity mCLoanSecondKZCard;
    private LoanRspImgVerifyEntity mRspImgVerify;
    private LoanPUDCreditEntity mUDCreditEntity;
    private LoanAuthFaceResultEntity mAuthFaceResultEntity;
    /**
     * Both flags start as false.
     */
    private boolean mIsUnderAge;
    private boolean mIsZeroLoan;

    public static synchronized LoanController getInstance() {
        if (instance == null) {
            instance = new LoanController();
        }
        return instance;
    }

    public LoanCLoanFirstEntity getCLoanFirstEntity() {
        return mCLoanFirstEntity;
    }

    public void setCLoanFirstEntity(LoanCLoanFirstEntity entity) {
        mCLoanFirstEntity = entity;
    }

    public LoanCLoanSecondEntity getCLoanSecondEntity() {
        return mCLoanSecondEntity;
    }

    public void setCLoanSecondEntity(LoanCLoanSecondEntity entity) {
        mCLoanSecondEntity = entity;
    }

    public LoanCLoanThirdEntity getCLoanThirdEntity() {
        return mCLoanThirdEntity;
    }

    public void setCLoanThirdEntity(LoanCLoanThirdEntity entity) {
        mCLoanThirdEntity = entity;
    }

    public LoanCLoanForthEntity getCLoanForthEntity() {
        return mCLoanForthEntity;
    }

    public void setCLoanForthEntity(LoanCLoanForthEntity entity) {
        mCLoanForthEntity = entity;
    }

    public LoanCDaShengCardSecondEntity getCLoanSecondKZCard() {
        return mCLoanSecondKZCard;
    }

    public void setCLoanSecondKZCard(LoanCDaShengCardSecondEntity entity) {
        mCLoanSecondKZCard = entity;
    }

    public LoanRspImgVerifyEntity getRspImgVerify() {
        return mRspImgVerify;
    }

    public void setRspImgVerify(LoanRspImgVerifyEntity entity) {
        mRspImgVerify = entity;
    }

    public LoanPUDCreditEntity getUDCreditEntity() {
        return mUDCreditEntity;
    }

    public void setUDCreditEntity(LoanPUDCreditEntity entity) {
        mUDCreditEntity = entity;
    }

    public LoanAuthFaceResultEntity getAuthFaceResultEntity() {
        return mAuthFaceResultEntity;
    }

    /**
     * Sets mAuthFaceResultEntity, which is read back through getAuthFaceResultEntity.
     */
    public void setLoanAuthFaceEntity(LoanAuthFaceResultEntity entity) {
        mAuthFaceResultEntity = entity;
    }

    public boolean getIsUnderAge() {
        return mIsUnderAge;
    }

    public void setIsUnderAge(boolean isUnderAge) {
        mIsUnderAge = isUnderAge;
    }

    public boolean getIsZeroLoan() {
        return mIsZeroLoan;
    }

    public void setZeronLoan(boolean isZeroLoan) {
        mIsZeroLoan = isZeroLoan;
    }

    /**
     * The logged-in user's id as text, "" when logged out.
     */
    public String getUid() {
        LoginEntity login = LoginController.getInstance().getLoginInfo();
        // String.valueOf on the uid, e.g. 1024 gives "1024"; missing login info gives the empty
        // string.
        return login == null ? "" : String.valueOf(login.uid);
    }

    /**
     * Stores the cookie the server set, sent with every later request.
     */
    public void setCookieInfo(String cookie) {
        // Hands the cookie straight to a new SharePreCookie; nothing is kept in this object.
        new SharePreCookie().saveCookie(cookie);
    }
}
