/*
 * Wraps a single loan type value so it can travel as a serializable object.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class LoanVTypeEntity implements Serializable {
    public LoanPLoanTypeEntity loanType;
}
