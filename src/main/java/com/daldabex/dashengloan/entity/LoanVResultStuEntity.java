/*
 * Holds a student applicant's school, course length, major, enrollment year, income, school
 * location as province, city and area items, phone and address.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class LoanVResultStuEntity implements Serializable {
    public String mStrSchName;
    public String mStrSchLength;
    public String mStrMajor;
    public String mStrInRollYear;
    public String mStrSchIncome;

    public LoanPSelectAddressItemEntity mEntityPro;
    public LoanPSelectAddressItemEntity mEntityCity;
    public LoanPSelectAddressItemEntity mEntityArea;

    public String mStrSchTel;
    public String mStrSchAddr;
    /**
     * Unlike the job record, these document strings start as null.
     */
    public String mStrStuUpLoad;
    public String mStrStuIDCard;
}
