/*
 * Holds an employed applicant's job details: position, company, entry date, income, company
 * location as province, city and area items, phone and address.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class LoanVResultJobEntity implements Serializable {
    public String mStrPosName;
    public String mStrCpName;
    public String mStrCpEntryDate;
    public String mStrIncome;

    public LoanPSelectAddressItemEntity mLocCpProvince;
    public LoanPSelectAddressItemEntity mLocCpCity;
    public LoanPSelectAddressItemEntity mLocCpArea;

    public String mStrCpTel;
    public String mStrCpAddr;
    /**
     * These two document strings default to empty text, not null, unlike the other fields.
     */
    public String mStrStuIDCard = "";
    public String mStrStuUpload = "";
}
