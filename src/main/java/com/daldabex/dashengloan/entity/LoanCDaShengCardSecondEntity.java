package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * The second step of a DaSheng-card loan application. The pages keep it as a whole with their saved state; no field of it is read.
 */
public class LoanCDaShengCardSecondEntity implements Serializable {
}
