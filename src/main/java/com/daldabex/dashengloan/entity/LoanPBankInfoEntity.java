/*
 * Bank info from the server; buildBankInfoEntity turns it into the card type that lists use.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class LoanPBankInfoEntity implements Serializable {
    public String bankname;
    public long bankcode;
    public String bank_account;
    public long bank_id;
    public String icon;

    /**
     * Copies the account, the name and the icon (as logo), and turns the long bank code into text,
     * e.g. 105 becomes "105". mType stays TYPE_NORMAL.
     */
    public final LoanPBankEntity buildBankInfoEntity() {
        LoanPBankEntity vBankTmp = new LoanPBankEntity();
        vBankTmp.bank_account = this.bank_account;
        vBankTmp.bank_code = this.bankcode + "";
        vBankTmp.bank_name = this.bankname;
        vBankTmp.logo = this.icon;

        return vBankTmp;
    }
}
