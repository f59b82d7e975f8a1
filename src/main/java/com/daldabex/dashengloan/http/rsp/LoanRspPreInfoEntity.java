/*
 * Parses the pre-loan info response into mEntityNew with Gson and defines six integer loan-type
 * codes, 1 to 6, for callers to compare against.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.LoanPLoanPreInfoEntityV2;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspPreInfoEntity extends RspBaseEntity implements Serializable {
    /**
     * Declared out of numeric order: ELASTIC is 1, DISCOUNT 2, EQUAL 3, then the KZCard forms of
     * DISCOUNT and EQUAL are 4 and 5, and MIXED is 6.
     */
    public static final int LOAN_TYPE_DISCOUNT = 2;
    public static final int LOAN_TYPE_DISCOUNT_KZCard = 4;
    public static final int LOAN_TYPE_ELASTIC = 1;
    public static final int LOAN_TYPE_EQUAL = 3;
    public static final int LOAN_TYPE_EQUAL_KZCard = 5;
    public static final int LOAN_TYPE_MIXED = 6;
    private static final long serialVersionUID = 1;
    public LoanPLoanPreInfoEntityV2 mEntityNew;

    /**
     * Lets the object be created without a response, leaving mEntityNew null until parseData runs.
     */
    public LoanRspPreInfoEntity() {
    }

    @Override
    public void parseData(JSONObject response, JSONArray jsonArray, boolean isJsonArray) {
        this.mEntityNew = new Gson().fromJson(response.toString(), LoanPLoanPreInfoEntityV2.class);
    }

    public LoanRspPreInfoEntity(JSONObject response, int seqNo) {
        super(response, seqNo);
    }

    @Override
    public String toString() {
        // Reads the base fields TAG, code, msg, data, isSucc, seqNo, time, isLogin and src
        // directly, so renaming any of them in RspBaseEntity breaks this method.
        return "LoanRspPreInfoEntity{mEntityNew=" + this.mEntityNew + ", TAG='" + this.TAG + '\'' + ", code=" + this.code + ", msg='" + this.msg + '\'' + ", data=" + this.data + ", isSucc=" + this.isSucc + ", seqNo=" + this.seqNo + ", time=" + this.time + ", isLogin=" + this.isLogin + ", src=" + this.src + '}';
    }
}
