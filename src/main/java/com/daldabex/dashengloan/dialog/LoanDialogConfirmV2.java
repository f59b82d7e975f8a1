/*
 * Adds no views or behaviour: a plain themed Dialog whose content is whatever a caller sets on it.
 */
package com.daldabex.dashengloan.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Confirm dialog of the quick-repay screen. LoanEPayRechargeActivity keeps a field of this type
 * but never shows one, so it holds nothing beyond the dialog itself.
 */
public class LoanDialogConfirmV2 extends Dialog {

    public LoanDialogConfirmV2(Context context, int themeResId) {
        super(context, themeResId);
    }
}
