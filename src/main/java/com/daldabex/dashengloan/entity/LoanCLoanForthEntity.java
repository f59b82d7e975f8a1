package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * The fourth step of a loan application. The pages keep it as a whole with their saved state; no field of it is read.
 */
public class LoanCLoanForthEntity implements Serializable {
}
