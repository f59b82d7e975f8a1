/*
 * A TextView whose only addition is setNickName, which puts the holder's name into a format string
 * resource.
 */
package com.daldabex.dashengloan.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.daldabex.dashengloan.R;

/**
 * Tip line of the add-card screen: the card must be in the holder's own name.
 */
public class LoanBindCardTips extends TextView {

    public LoanBindCardTips(Context context) {
        super(context);
    }

    public LoanBindCardTips(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoanBindCardTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNickName(String name) {
        // Replaces the whole text, so a second call with another name shows only the newest.
        setText(getResources().getString(R.string.loan_bindcard_tips_name, name));
    }
}
