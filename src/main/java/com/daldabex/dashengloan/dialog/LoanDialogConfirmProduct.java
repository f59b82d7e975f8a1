/*
 * Builds a bill-detail dialog whose views are all looked up in the constructor, so every setter
 * works right after construction, before show. Callers fill the title and the due and paid lines.
 * showType switches the plan block on or off and records the type that the OK button later
 * reports. When a listener is set it receives the click and the dialog stays open.
 */
package com.daldabex.dashengloan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.listener.IDialogButtonListener;
import com.daldabex.dashengloan.util.StrUtil;

/**
 * 查看还款计划弹框: shows one bill. The show type picks the content; TYPE_LOAN_PLAN shows what is
 * due and, once something was paid, what was paid and from which card.
 */
public class LoanDialogConfirmProduct extends Dialog implements View.OnClickListener {

    public static final int TYPE_LOAN_PLAN = 259;

    private final TextView mTxtTitle;
    private final View mViewPlan;
    private final TextView mTxtShould;
    private final TextView mTxtHad;
    private final Button mBtnOk;
    private IDialogButtonListener mListener;
    private int mType;

    public LoanDialogConfirmProduct(Context context, int themeResId, int type) {
        super(context, themeResId);
        setContentView(R.layout.loan_dialog_confirm_product);
        mTxtTitle = (TextView) findViewById(R.id.dialog_product_title);
        mViewPlan = findViewById(R.id.dialog_product_plan);
        mTxtShould = (TextView) findViewById(R.id.dialog_product_should);
        mTxtHad = (TextView) findViewById(R.id.dialog_product_had);
        mBtnOk = (Button) findViewById(R.id.dialog_product_ok);
        mBtnOk.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        // Runs last because showType writes the visibility of the plan view found just above; any
        // type other than TYPE_LOAN_PLAN hides the plan block.
        showType(type);
    }

    public void setTitle(String title) {
        mTxtTitle.setText(title);
    }

    public void showType(int type) {
        this.mType = type;
        mViewPlan.setVisibility(type == TYPE_LOAN_PLAN ? View.VISIBLE : View.GONE);
    }

    /**
     * 应还: amount due and the contract due date.
     */
    public void setLoanPlanShouldContent(String money, String date) {
        mTxtShould.setText(getContext().getString(R.string.loan_plan_should_content, money, date));
    }

    /**
     * 已还: amount paid, the date and the card. Hidden while nothing has been paid.
     */
    public void setLoanPlanHadContent(String money, String date, String bankName, String bankAccount) {
        // Only the date decides: a null or empty date hides the line whatever money holds, so no
        // half-filled text with blank slots is shown.
        if (TextUtils.isEmpty(date)) {
            mTxtHad.setVisibility(View.GONE);
            return;
        }
        mTxtHad.setVisibility(View.VISIBLE);
        // The account is masked through StrUtil.hideBankNo only when present. A missing account
        // and a null bank name both become "", so the formatted text never shows the word null in
        // those slots.
        String account = TextUtils.isEmpty(bankAccount) ? "" : StrUtil.hideBankNo(bankAccount);
        mTxtHad.setText(getContext().getString(R.string.loan_plan_had_content, money, date,
                bankName == null ? "" : bankName, account));
    }

    /**
     * OK goes to listener.btnOk(null, type); without a listener it dismisses.
     */
    public void setIBtnListener(IDialogButtonListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // The first argument is always null, and the listener tells dialogs apart only by
            // mType. The dialog is not dismissed on this path, so closing it is the listener's
            // job.
            mListener.btnOk(null, mType);
        } else {
            dismiss();
        }
    }
}
