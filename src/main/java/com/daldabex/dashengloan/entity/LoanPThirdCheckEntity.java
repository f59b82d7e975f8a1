package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * The third-party check reply (LoanRspCheckEntity); no field of it is read.
 */
public class LoanPThirdCheckEntity implements Serializable {
}
