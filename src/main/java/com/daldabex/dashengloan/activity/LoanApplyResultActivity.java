/*
 * Shows the result of a loan application from a serialized LoanVApplyResultEntity passed under
 * "key_data". onCreate reads the extra, binds the views in initLayout, and fills them in
 * initParams only when the entity is present. The screen shows the amount, the product, a masked
 * bank account, the bank name, one or two repayment lines and an optional resource-company line.
 * The header's left button returns RESULT_OK with the entity marked action 3, then opens the main
 * screen. The bottom buttons open either the main screen or the order detail, and every one of
 * these paths finishes the activity.
 */
package com.daldabex.dashengloan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.base.LoanBaseTaskActivity;
import com.daldabex.dashengloan.component.DaShengHeaderView;
import com.daldabex.dashengloan.component.LoanApplyResultLinearInfo;
import com.daldabex.dashengloan.entity.LoanCalculateContentEntity;
import com.daldabex.dashengloan.entity.LoanVApplyResultEntity;
import com.daldabex.dashengloan.listener.LoanIApplyLinearListener;
import com.daldabex.dashengloan.util.IntentUtils;
import com.daldabex.dashengloan.util.StrUtil;

/**
 * 借款申请结果页
 */
public class LoanApplyResultActivity extends LoanBaseTaskActivity implements View.OnClickListener {

    private TextView mTxtViewTution;
    private TextView mTxtViewProduct;
    private LoanApplyResultLinearInfo mLinearInfo;
    private TextView mTxtBankNo;
    private TextView mTxtBankName;
    private TextView mTxtResCompany;
    private Button btnBack;
    private Button btnOkay;

    /**
     * Result passed in by the caller, or null when the extra is missing. In that case the views
     * keep their layout defaults and the click handlers use an empty entity instead.
     */
    private LoanVApplyResultEntity mEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_activity_result_layout);
        initExtras();
        initLayout();
        // initParams writes into views that initLayout looks up, so it has to run after
        // initLayout. It is skipped entirely when no entity was passed.
        if (mEntity != null) {
            initParams(mEntity);
        }
    }

    /**
     * 设置各种展示的信息
     */
    private void initParams(LoanVApplyResultEntity mEntity) {
        // The amount is substituted into the loan_common_money format string, so its layout comes
        // from resources rather than from this code.
        String moneyStr = getResources().getString(R.string.loan_common_money, mEntity.money);
        mTxtViewTution.setText(moneyStr);

        // A null product shows empty text. The same null check later also hides the
        // resource-company line.
        if (mEntity.loanProduct != null) {
            mTxtViewProduct.setText(mEntity.loanProduct);
        } else {
            mTxtViewProduct.setText("");
        }

        // A non-empty account is shown only after StrUtil.hideBankNo masks it. A null or empty
        // account clears the field.
        if (!TextUtils.isEmpty(mEntity.vEntity.bank_info.bank_account)) {
            mTxtBankNo.setText(StrUtil.hideBankNo(mEntity.vEntity.bank_info.bank_account));
        } else {
            mTxtBankNo.setText("");
        }

        if (!TextUtils.isEmpty(mEntity.vEntity.bank_info.bank_name)) {
            mTxtBankName.setText(mEntity.vEntity.bank_info.bank_name);
        } else {
            mTxtBankName.setText("");
        }

        LoanCalculateContentEntity contentTwo = mEntity.vEntity.repay_info.content_two;
        LoanCalculateContentEntity contentOne = mEntity.vEntity.repay_info.content_one;
        // An empty content_two switches the info block to one-line mode, showing only content_one
        // and its money. Otherwise both lines are shown with their amounts. The third title slot
        // is always passed as empty.
        if (TextUtils.isEmpty(contentTwo.content)) {
            mLinearInfo.setShowType(LoanIApplyLinearListener.TYPE_SHOW_LINE_ONE);
            mLinearInfo.setTxtTitle(contentOne.content, "", "");
            mLinearInfo.setMoneyInfo(contentOne.money, "");
        } else {
            mLinearInfo.setShowType(LoanIApplyLinearListener.TYPE_SHOW_LINE_TWO);
            mLinearInfo.setTxtTitle(contentOne.content, contentTwo.content, "");
            mLinearInfo.setMoneyInfo(contentOne.money, contentTwo.money);
        }

        // The resource-company line is visible only when a product is set and resource_company is
        // non-empty. In every other case it is GONE, so it takes no layout space.
        if (mEntity.loanProduct != null) {
            String toName = mEntity.vEntity.resource_company;
            if (!TextUtils.isEmpty(toName)) {
                String str = getResources().getString(R.string.loan_result_resourse_company_name, toName);
                mTxtResCompany.setVisibility(View.VISIBLE);
                mTxtResCompany.setText(str);
            } else {
                mTxtResCompany.setVisibility(View.GONE);
            }
        } else {
            mTxtResCompany.setVisibility(View.GONE);
        }
    }

    private void initExtras() {
        Intent intent = getIntent();
        // Null when the caller put nothing under "key_data", which leaves initParams unrun.
        mEntity = (LoanVApplyResultEntity) intent.getSerializableExtra("key_data");
    }

    private void initLayout() {
        DaShengHeaderView mHeader = (DaShengHeaderView) findViewById(R.id.header);
        mHeader.updateType(1);
        mHeader.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                // A fresh entity is used when none was passed, so the result extra is never null.
                // When one was passed, mEntity itself is modified.
                LoanVApplyResultEntity v = null;
                if (mEntity != null) {
                    v = mEntity;
                } else {
                    v = new LoanVApplyResultEntity();
                }
                v.action = 3;
                Intent mIntent = new Intent();
                // The result Intent carries flag 512 under "key_result_flag" and the entity, with
                // action set to 3, under "key_public".
                mIntent.putExtra("key_result_flag", 512);
                mIntent.putExtra("key_public", v);
                setResult(Activity.RESULT_OK, mIntent);
                IntentUtils.startMainActivity(LoanApplyResultActivity.this, true);
                finish();
            }
        });
        String title = getResources().getString(R.string.loan_result_title);
        mHeader.setTitle(title);

        mTxtViewTution = (TextView) findViewById(R.id.txt_tution);

        mTxtViewProduct = (TextView) findViewById(R.id.txt_product);

        mLinearInfo = (LoanApplyResultLinearInfo) findViewById(R.id.result_applyinfo);

        mTxtBankNo = (TextView) findViewById(R.id.txt_bankcard_num);

        mTxtBankName = (TextView) findViewById(R.id.txt_bankcard_name);

        mTxtResCompany = (TextView) findViewById(R.id.txt_resourse_name);

        btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);

        btnOkay = (Button) findViewById(R.id.btn_detail);
        btnOkay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a passed entity, the order-detail button uses the orderId default of a newly
        // built entity.
        LoanVApplyResultEntity entity = null;
        if (mEntity != null) {
            entity = mEntity;
        } else {
            entity = new LoanVApplyResultEntity();
        }
        if (btnBack == v) {
            IntentUtils.startMainActivity(this, true);
        } else if (btnOkay == v) {
            IntentUtils.startOrderDetailActivity(this, entity.orderId, -1);
        }
        // Runs for any click, so the screen closes whichever button started the next activity.
        finish();
    }
}
