/*
 * Date picker callbacks with empty defaults: a pick delivers a LoanVDateEntity, while cancel
 * carries nothing.
 */
package com.daldabex.dashengloan.listener;

import com.daldabex.dashengloan.entity.LoanVDateEntity;

/**
 * 时间选择器显示PSTONE的点击回调
 */
public abstract class LoanIDatePickerListener {
    public void onPickerClick(LoanVDateEntity vDateEntity) {
    }

    public void onPickCancle() {

    }
}
