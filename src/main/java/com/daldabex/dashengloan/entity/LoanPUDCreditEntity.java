package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * The UD credit check reply (LoanRspUDCreditEntity). The pages keep it as a whole with their saved state; no field of it is read.
 */
public class LoanPUDCreditEntity implements Serializable {
}
