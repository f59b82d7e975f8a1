package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * The first step of a loan application (the loan wanted). The pages keep it as a whole with their saved state; no field of it is read.
 */
public class LoanCLoanFirstEntity implements Serializable {
}
