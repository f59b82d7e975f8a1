/*
 * Shows each course entity on the wheel by its class_name field. A null class_name becomes the
 * empty string in getItemText, and the context is only passed up.
 */
package com.daldabex.dashengloan.component.datepicker.adapter;

import android.content.Context;

import com.daldabex.dashengloan.entity.LoanPLoanPreInfoCourseEntity;

import java.util.List;

/**
 * Wheel items of courses, shown by class name.
 */
public class LoanCourseAdapter extends LoanWheelAdapter<LoanPLoanPreInfoCourseEntity> {

    public LoanCourseAdapter(Context context, List<LoanPLoanPreInfoCourseEntity> list) {
        super(context, list);
    }

    @Override
    protected String itemToText(LoanPLoanPreInfoCourseEntity item) {
        return item.class_name;
    }
}
