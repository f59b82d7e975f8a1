/*
 * Holds the bill list as an ArrayList, which is null when the reply carries no loan_bill.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 还款计划 (/app/v1/loan/loanbill): the bills of one loan.
 */
public class LoanBillEntity implements Serializable {
    public ArrayList<MyLoanEntity> loan_bill;
}
