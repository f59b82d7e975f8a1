/*
 * Bill reference: a bill id and an installment plan, both strings.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class LoanPBillEntity implements Serializable {
    public String bill_id;
    public String installment_plan;
}
