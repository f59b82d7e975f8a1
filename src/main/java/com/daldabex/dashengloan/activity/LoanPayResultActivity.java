/*
 * Shows the outcome of a repayment from a serialized entity passed under "key_public", switching
 * between a success panel (amount, time, payment method) and a failure panel. onCreate reads the
 * extras before building the layout, because the layout code branches on that entity. Both bottom
 * buttons finish with RESULT_OK and put an int under the same "key_public" key, so the caller
 * learns where to go next: TYPE_HOME for the back button and TYPE_ORDER_DETAIL for the view
 * button. The header's left button finishes without setting any result.
 */
package com.daldabex.dashengloan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.base.BaseActivity;
import com.daldabex.dashengloan.component.DaShengHeaderView;
import com.daldabex.dashengloan.entity.LoanVPayResultEntity;
import com.daldabex.dashengloan.util.TimeUtils;

//结果
public class LoanPayResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null when the intent has no entity under "key_public"; every read below checks for null, and
     * a null entity is shown as a failure.
     */
    private LoanVPayResultEntity vEntity;
    private ImageView imgFlag;
    private TextView txtTips;
    private RelativeLayout relaSucc, relaFaile;
    private TextView txtMoney, txtTime, txtPayType;//已还款概览
    private TextView txtReason;//失败原因
    private Button btnScane, btnBack;//查看、返回

    /**
     * Returned to the caller under "key_public": 10 asks for the home screen and 11 for the order
     * detail screen.
     */
    public static final int TYPE_HOME = 10;
    public static final int TYPE_ORDER_DETAIL = 11;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_payresult_layout);
        // Must run before initLayout, which reads vEntity to pick the panel.
        initExtras();
        initLayout();

    }

    private void initExtras() {
        vEntity = (LoanVPayResultEntity) getIntent().getSerializableExtra("key_public");

    }

    private void initLayout() {
        //header
        DaShengHeaderView mHeaderView = (DaShengHeaderView) this.findViewById(R.id.loan_payresult_header);
        mHeaderView.updateType(1);
        mHeaderView.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                finish();
            }
        });
        mHeaderView.setTitle(getResources().getString(R.string.loan_payresult_title));
        //flag
        imgFlag = (ImageView) findViewById(R.id.loan_payresult_imgflag);
        txtTips = (TextView) findViewById(R.id.loan_payresult_txttips);
        relaSucc = (RelativeLayout) findViewById(R.id.loan_payresult_relasucc);
        relaFaile = (RelativeLayout) findViewById(R.id.loan_payresult_relafail);
        txtMoney = (TextView) findViewById(R.id.loan_payresult_txt_money);
        txtTime = (TextView) findViewById(R.id.loan_payresult_txt_time);
        txtPayType = (TextView) findViewById(R.id.loan_payresult_txt_paytype);
        Drawable imgDraw = null;
        String strTips = "";
        // Only an entity with isSucc set shows the success panel; a missing entity falls into the
        // failure branch.
        if (vEntity != null && vEntity.isSucc) {
            relaSucc.setVisibility(View.VISIBLE);
            relaFaile.setVisibility(View.GONE);
            imgDraw = this.getResources().getDrawable(R.drawable.loan_payresult_succ);
            strTips = this.getResources().getString(R.string.loan_payresult_succ);
            // Prefixes the yuan sign to the raw amount, so a money value of 1200 shows as "¥1200".
            String strMoney = "\u00a5" + vEntity.money;
            txtMoney.setText(strMoney);
            String strTime = TimeUtils.getTimeLoanResultStr(vEntity.time);
            txtTime.setText(strTime);
            String strPay = vEntity.payType;
            // An empty payment type leaves the view's layout text in place.
            if (!TextUtils.isEmpty(strPay)) {
                txtPayType.setText(strPay);
            }
        } else {
            relaSucc.setVisibility(View.GONE);
            relaFaile.setVisibility(View.VISIBLE);
            imgDraw = this.getResources().getDrawable(R.drawable.loan_payresult_failure);
            strTips = this.getResources().getString(R.string.loan_payresult_failure);
        }
        imgFlag.setImageDrawable(imgDraw);
        txtTips.setText(strTips);
        //reason
        txtReason = (TextView) findViewById(R.id.loan_payresult_txtreason);
        // Runs whether the payment succeeded or failed; an empty reason leaves the view's layout
        // text unchanged.
        if (vEntity != null && !TextUtils.isEmpty(vEntity.strReason)) {
            txtReason.setText(vEntity.strReason);
        }
        //btn
        btnScane = (Button) findViewById(R.id.loan_payresult_btn_scane);
        btnScane.setOnClickListener(this);
        btnBack = (Button) findViewById(R.id.loan_payresult_btn_back);
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compares by reference with the two buttons wired in initLayout; clicks from any other
        // view do nothing.
        if (btnBack == v) {
            Intent data = new Intent();
            data.putExtra("key_public", TYPE_HOME);
            setResult(Activity.RESULT_OK, data);
            finish();
        } else if (btnScane == v) {
            Intent data = new Intent();
            data.putExtra("key_public", TYPE_ORDER_DETAIL);
            setResult(Activity.RESULT_OK, data);
            finish();

        }

    }


}
