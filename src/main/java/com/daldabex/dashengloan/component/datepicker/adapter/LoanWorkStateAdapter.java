/*
 * Shows each work state entity on the wheel by its name field. A null name becomes the empty
 * string in getItemText, and the context is only passed up.
 */
package com.daldabex.dashengloan.component.datepicker.adapter;

import android.content.Context;

import com.daldabex.dashengloan.entity.LoanPWorkStateEntity;

import java.util.List;

/**
 * Wheel items of work states, shown by name.
 */
public class LoanWorkStateAdapter extends LoanWheelAdapter<LoanPWorkStateEntity> {

    public LoanWorkStateAdapter(Context context, List<LoanPWorkStateEntity> list) {
        super(context, list);
    }

    @Override
    protected String itemToText(LoanPWorkStateEntity item) {
        return item.name;
    }
}
