/*
 * A data-only entry of the bank list; serialVersionUID is fixed at 1, so the serialized form does
 * not rest on a computed id.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * One supported bank of /app/v1/user/uconfig part 2 (bank_list).
 */
public class LoanBankItemEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public String bankname;
    public String bank_code;
    public String logo;
}
