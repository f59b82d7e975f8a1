/*
 * Public snake-case fields, all strings, read directly by callers with no getters or logic.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * data of /app/v1/bank/ocr: what was read from a card photo.
 */
public class BankPicEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public String bank_account;
    public String bank_code;
    public String bank_name;
}
