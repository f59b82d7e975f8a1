/*
 * Shows each loan type entity on the wheel by its name field. A null name becomes the empty string
 * in getItemText, and the context is only passed up.
 */
package com.daldabex.dashengloan.component.datepicker.adapter;

import android.content.Context;

import com.daldabex.dashengloan.entity.LoanPLoanTypeEntity;

import java.util.List;

/**
 * Wheel items of loan types, shown by name.
 */
public class LoanTypeAdapter extends LoanWheelAdapter<LoanPLoanTypeEntity> {

    public LoanTypeAdapter(Context context, List<LoanPLoanTypeEntity> list) {
        super(context, list);
    }

    @Override
    protected String itemToText(LoanPLoanTypeEntity item) {
        return item.name;
    }
}
