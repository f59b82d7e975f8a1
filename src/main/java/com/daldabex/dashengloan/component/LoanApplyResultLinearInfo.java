/*
 * Inflates a vertical block of up to two title and amount rows plus a note, driven by three
 * independent setters. setShowType toggles the second row's container, setTxtTitle fills the
 * titles and hides an empty note, and setMoneyInfo formats each amount through a currency string
 * resource. Each setter touches only its own views, so they can be called in any order.
 */
package com.daldabex.dashengloan.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.interfaces.NoConfusion;
import com.daldabex.dashengloan.listener.LoanIApplyLinearListener;

/**
 * Repayment lines of a loan: one or two rows of text and amount, plus an optional note below.
 */
public class LoanApplyResultLinearInfo extends LinearLayout implements NoConfusion {

    private TextView mTxtTitleOne;
    private TextView mTxtMoneyOne;
    private View mLineTwo;
    private TextView mTxtTitleTwo;
    private TextView mTxtMoneyTwo;
    private TextView mTxtNote;

    public LoanApplyResultLinearInfo(Context context) {
        super(context);
        init();
    }

    public LoanApplyResultLinearInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Orientation is set before inflating so the children stack top to bottom.
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.loan_apply_result_linear_info_layout, this, true);
        mTxtTitleOne = (TextView) findViewById(R.id.txt_info_title_one);
        mTxtMoneyOne = (TextView) findViewById(R.id.txt_info_money_one);
        mLineTwo = findViewById(R.id.ll_info_line_two);
        mTxtTitleTwo = (TextView) findViewById(R.id.txt_info_title_two);
        mTxtMoneyTwo = (TextView) findViewById(R.id.txt_info_money_two);
        mTxtNote = (TextView) findViewById(R.id.txt_info_note);
    }

    /**
     * LoanIApplyLinearListener.TYPE_SHOW_LINE_TWO (1) shows both rows, TYPE_SHOW_LINE_ONE (2) only
     * the first.
     */
    public void setShowType(int type) {
        // Any value other than TYPE_SHOW_LINE_TWO hides the second row, not only
        // TYPE_SHOW_LINE_ONE.
        if (type == LoanIApplyLinearListener.TYPE_SHOW_LINE_TWO) {
            mLineTwo.setVisibility(VISIBLE);
        } else {
            mLineTwo.setVisibility(GONE);
        }
    }

    /**
     * Texts of the first row, the second row and the note; an empty note is hidden.
     */
    public void setTxtTitle(String titleOne, String titleTwo, String note) {
        mTxtTitleOne.setText(titleOne);
        // The second row's title is set even while that row is hidden, so it is ready if
        // setShowType shows it later.
        mTxtTitleTwo.setText(titleTwo);
        mTxtNote.setText(note);
        // A null or empty note hides its line so no blank gap remains.
        mTxtNote.setVisibility(TextUtils.isEmpty(note) ? GONE : VISIBLE);
    }

    public void setMoneyInfo(String moneyOne, String moneyTwo) {
        // Each amount is formatted on its own, so an empty second amount gives an empty cell while
        // the first still shows.
        mTxtMoneyOne.setText(formatMoney(moneyOne));
        mTxtMoneyTwo.setText(formatMoney(moneyTwo));
    }

    private String formatMoney(String money) {
        // A null or empty amount gives an empty string, not the format with a blank number.
        if (TextUtils.isEmpty(money)) {
            return "";
        }
        // money is put into the format as given; for example, "100" fills loan_common_money
        // unchanged, with no parsing or rounding.
        return getResources().getString(R.string.loan_common_money, money);
    }
}
