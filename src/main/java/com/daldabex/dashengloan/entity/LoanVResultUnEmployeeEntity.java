/*
 * Holds an unemployed applicant's training details, contact and address, income and document
 * strings, all as text that starts null.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class LoanVResultUnEmployeeEntity implements Serializable {
    public String train;
    public String train_contact;
    public String train_address;
    public String mStrIncome;
    public String mStrStuUpload;
    public String mStrStuIDCard;
}
