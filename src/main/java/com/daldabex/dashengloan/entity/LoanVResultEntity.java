/*
 * Groups a success flag and tip text with student, employed and unemployed profile records; mIndex
 * defaults to -1.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class LoanVResultEntity implements Serializable {

    public int mIndex = -1;

    public boolean isSucc;
    public String tips;

    public LoanVResultStuEntity mEntityStu;
    public LoanVResultJobEntity mEntityJob;
    public LoanVResultUnEmployeeEntity mEntityUnEmployee;
}
