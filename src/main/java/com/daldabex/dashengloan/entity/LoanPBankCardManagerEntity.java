/*
 * Pairs the list of cards with one real-name record; either one is null when the reply leaves it
 * out, and banks may be an empty list.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * data of /app/v1/bank/banks: the user's cards and the card holder's real name.
 */
public class LoanPBankCardManagerEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<LoanPBankEntity> banks;
    public LoanPRealEntity user_real;
}
