/*
 * Shows each string on the wheel unchanged. A null entry is treated like a position outside the
 * list and shown as the empty string.
 */
package com.daldabex.dashengloan.component.datepicker.adapter;

import android.content.Context;

import java.util.List;

/**
 * Wheel items shown as they are.
 */
public class LoanStrAdapter extends LoanWheelAdapter<String> {

    public LoanStrAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected String itemToText(String item) {
        return item;
    }
}
