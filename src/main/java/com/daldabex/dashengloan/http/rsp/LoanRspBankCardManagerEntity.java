/*
 * Parses the bank-card list response with Gson, then marks the first card whose type equals
 * LoanPBankEntity.BANKCARD_TYPE_JIESUAN as selected, so that one card starts out chosen.
 */
package com.daldabex.dashengloan.http.rsp;

import com.google.gson.Gson;
import com.daldabex.dashengloan.entity.LoanPBankCardManagerEntity;
import com.daldabex.dashengloan.entity.LoanPBankEntity;
import com.daldabex.dashengloan.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspBankCardManagerEntity extends RspBaseEntity {
    public LoanPBankCardManagerEntity mEntity;

    @Override
    public void parseData(JSONObject response, JSONArray jsonArray, boolean isJsonArray) {
        this.mEntity = new Gson().fromJson(response.toString(), LoanPBankCardManagerEntity.class);
        // Marking is skipped when banks is missing or empty; in that case no card gets vIsSelected
        // set here.
        if (this.mEntity.banks != null && this.mEntity.banks.size() > 0) {
            // Only the first card of type 1 is marked as selected
            for (int i = 0; i < this.mEntity.banks.size(); i++) {
                LoanPBankEntity mBankEntity = this.mEntity.banks.get(i);
                if (LoanPBankEntity.BANKCARD_TYPE_JIESUAN == mBankEntity.type) {
                    mBankEntity.vIsSelected = true;
                    // Returning ends parseData at the first match, so later cards of the same type
                    // stay as Gson built them; with matching cards at indexes 1 and 2, only index
                    // 1 is marked.
                    return;
                }
            }
        }
    }

    public LoanRspBankCardManagerEntity(JSONObject response, int seqNo) {
        super(response, seqNo);
    }

    @Override
    public String toString() {
        // Reports no field values at all, so logs of this object show nothing of the parsed cards.
        return "LoanRspBankCardManagerEntity{}";
    }
}
