/*
 * Adds nothing but a fixed serialVersionUID, so any code that takes the parent type also accepts
 * this one.
 */
package com.daldabex.dashengloan.entity;

/**
 * The user part of LoanPLoanPreInfoEntity; the same thing as LoanPLoanPreInfoUserEntity.
 */
public class LoanPUserEntity extends LoanPLoanPreInfoUserEntity {
    private static final long serialVersionUID = 1L;
}
