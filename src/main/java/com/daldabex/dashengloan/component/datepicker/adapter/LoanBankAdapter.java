/*
 * Shows each bank entity on the wheel by its bank_name field. A null name becomes the empty string
 * in getItemText, and the context is only passed up.
 */
package com.daldabex.dashengloan.component.datepicker.adapter;

import android.content.Context;

import com.daldabex.dashengloan.entity.LoanPBankEntity;

import java.util.List;

/**
 * Wheel items of banks, shown by bank name.
 */
public class LoanBankAdapter extends LoanWheelAdapter<LoanPBankEntity> {

    public LoanBankAdapter(Context context, List<LoanPBankEntity> list) {
        super(context, list);
    }

    @Override
    protected String itemToText(LoanPBankEntity item) {
        return item.bank_name;
    }
}
