/*
 * Holds two contacts, each stored as a name, a phone and a relation string.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class LoanCLoanThirdEntity implements Serializable {

    /**
     * 联系人1
     */
    public String name1;
    public String tel1;
    public String rela1;
    /**
     * 联系人2
     */
    public String name2;
    public String tel2;
    public String rela2;

    /**
     * Sets all six fields to empty strings rather than null, so later reads get "" instead of
     * null.
     */
    public void clear() {
        this.name1 = "";
        this.tel1 = "";
        this.rela1 = "";
        this.name2 = "";
        this.tel2 = "";
        this.rela2 = "";
    }

}
