/*
 * Shows one loan's details, identified by the "key_lid" intent extra. onCreate reads the id, binds
 * views, registers listeners and then requests the detail. initData must run first because
 * requestDetail sends mLid. getResponse passes the parsed entity to setDetail. setDetail fills the
 * views and stores mStatus, mContent, mContractOp and mContractUrl, which onScrollChange and
 * onClick read later. A pull-to-refresh or a result from any started activity requests the detail
 * again, and both the overdue dialog and the repayment-plan row open the loan plan screen for
 * mLid.
 */
package com.daldabex.dashengloan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daldabex.common.common.ReqNoCommon;
import com.daldabex.common.util.DeviceUtil;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.base.BaseActivity;
import com.daldabex.dashengloan.component.DaShengHeaderView;
import com.daldabex.dashengloan.dialog.DialogConfirmNormal;
import com.daldabex.dashengloan.entity.OrderDetailEntity;
import com.daldabex.dashengloan.http.HttpRequestManager;
import com.daldabex.dashengloan.http.listener.IResponseCallBack;
import com.daldabex.dashengloan.http.req.ReqOrderDetailEntity;
import com.daldabex.dashengloan.http.rsp.RspOrderDetailEntity;
import com.daldabex.dashengloan.listener.IDialogButtonListener;
import com.daldabex.dashengloan.util.DisplayUtils;
import com.daldabex.dashengloan.util.IntentUtils;
import com.daldabex.dashengloan.util.Logger;
import com.daldabex.dashengloan.util.StrUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 借款详情页面
 */
public class OrderDetailActivity extends BaseActivity implements NestedScrollView.OnScrollChangeListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, IResponseCallBack {
    private DaShengHeaderView mHeader;
    private NestedScrollView mScrollRoot;
    private SwipeRefreshLayout mSwipeRoot;
    private TextView mTvOrderDetailTitle;  //状态文字
    private TextView mTvOrderDetailOverdueRecall;  //逾期催收
    private TextView mTvOrderDetailNo;  //订单编号
    private TextView mTvSchoolName;  //学校名称
    private TextView mTvOrderDetailFee;  //费用
    private TextView mTvOrderTimes;  //还款期数

    private TextView mTvMsgSchoolName;  //信息学校
    private TextView mTvMsgBorrowMoney;  //借款金额
    private TextView mTvMsgBorrowTimes;  //借款期数
    private TextView mTvMsgBorrowPeopleName;  //借款人姓名
    private TextView mTvMsgBorrowPhone; //借款人手机号
    private TextView mTvMsgPayBank;  //银行
    private TextView mTvMsgBorrowTime;  //借款时间
    private TextView mTvMsgSupply;  //资金方名称

    /**
     * Stays null if the intent lacks "key_lid", and the request is then sent with a null id.
     */
    private String mLid; //借款的id
    /**
     * Set only when contract_op is non-empty. It decides in onClick which screen the protocol
     * button opens.
     */
    private String mContractOp;  //协议类型
    private String mContractUrl; //协议url 或者 活体认证url
    private String mStatus;
    private TextView mTvProtocol;
    private ConstraintLayout mViewLoanPlan;
    private ImageView mIvArrow;
    private TextView mTvMark;
    private TextView mTvMarkTitle;

    /**
     * Overdue text assembled by setDetail and shown in the dialog. It is empty until the first
     * successful response.
     */
    private  String mContent = "";
    private DialogConfirmNormal mNormalDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initData();
        initView();
        setListener();
        requestDetail();
    }


    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mLid = intent.getStringExtra("key_lid");
        }
    }

    private void requestDetail() {
        ReqOrderDetailEntity req = new ReqOrderDetailEntity();
        req.lid = mLid;
        Logger.d("mLid = %s", mLid, TAG);
        HttpRequestManager.getInstance().request(ReqNoCommon.ORDER_DETAIL_REQ_NO, this, req, this);
    }

    private void initView() {
        mSwipeRoot = findViewById(R.id.swipe_root_detail);
        mHeader = findViewById(R.id.header_order_detail);
        mHeader.updateType(1);
        String title = getResources().getString(R.string.order_detail);
        mHeader.setTitle(title);

        mScrollRoot = findViewById(R.id.scrollView_detail);
        mTvOrderDetailTitle = findViewById(R.id.tv_order_detail_title);
        mTvOrderDetailOverdueRecall = findViewById(R.id.tv_overdue_repay);
        mTvOrderDetailNo = findViewById(R.id.tv_order_detail_no);
        mTvSchoolName = findViewById(R.id.tv_order_detail_school_name);
        mTvOrderDetailFee = findViewById(R.id.tv_order_detail_fee);
        mTvOrderTimes = findViewById(R.id.tv_repay_times);

        mTvMsgSchoolName = findViewById(R.id.tv_school_name);
        mTvMsgBorrowMoney = findViewById(R.id.tv_borrow_money);
        mTvMsgBorrowTimes = findViewById(R.id.tv_borrow_times);
        mTvMsgBorrowPeopleName = findViewById(R.id.tv_borrow_people_name);
        mTvMsgBorrowPhone = findViewById(R.id.tv_borrow_phone_no);
        mTvMsgPayBank = findViewById(R.id.tv_pay_bank);
        mTvMsgBorrowTime = findViewById(R.id.tv_borrow_time);
        mTvMsgSupply = findViewById(R.id.tv_supply);
        mTvProtocol = findViewById(R.id.tv_borrow_protocol);
        mViewLoanPlan = findViewById(R.id.layout_repay_plan);

        mTvMark = findViewById(R.id.tv_remark);
        mTvMarkTitle = findViewById(R.id.tv_remark_title);

        mIvArrow = findViewById(R.id.iv_repay_plan_show);
    }

    private void setListener() {
        mSwipeRoot.setOnRefreshListener(this);
        // The header's left button closes this screen.
        mHeader.setBtnClickListener(new DaShengHeaderView.BtnClickListener(){
            @Override
            public void btnLeftClick() {
                OrderDetailActivity.this.finish();
            }
        });
        mScrollRoot.setOnScrollChangeListener(this);
        mViewLoanPlan.setOnClickListener(this);
        mTvProtocol.setOnClickListener(this);
        mTvOrderDetailOverdueRecall.setOnClickListener(this);
    }


    private void setDetail(OrderDetailEntity entity) {
        // Reset before appending, so a refresh does not add the new lines after the previous text.
        mContent = "";
        String status = entity.status;
        mStatus = entity.status_desp;
        mTvOrderDetailTitle.setText(entity.status_desp);
        mTvOrderDetailNo.setText(entity.lid);
        ArrayList<String> list = entity.repay_desp;
        if (list != null && list.size()>0){
            for (int i=0; i<list.size(); i++){
                if (i<list.size()-3){
                    mContent += list.get(i) + "\n\n";

                } else {
                    mContent += list.get(i) + "\n";
                }
            }
        }
        // Only status "11000" or "10000" shows the overdue link that opens the dialog.
        if (status.equals("11000") || status.equals("10000")){
            //逾期详情可见
            mTvOrderDetailOverdueRecall.setVisibility(View.VISIBLE);
        } else {
            mTvOrderDetailOverdueRecall.setVisibility(View.GONE);
        }
        // The same formatted amount goes into both the summary and the information section.
        String fee = String.format(getResources().getString(R.string.order_detail_borrow), entity.borrow_money);
        mTvSchoolName.setText(entity.org_name);
        mTvOrderDetailFee.setText(fee);
        mTvOrderTimes.setText(entity.loan_product);
        mTvMsgSchoolName.setText(entity.org_name);
        mTvMsgBorrowMoney.setText(fee);
        // An empty repay_now uses the instalments-only template. Otherwise a second template also
        // takes repay_now.
        if (TextUtils.isEmpty(entity.repay_now) ){
            String installment = String.format(getResources().getString(R.string.order_detail_borrow_times), entity.installment);
            mTvMsgBorrowTimes.setText(installment);
        } else {
            String installment = String.format(getResources().getString(R.string.order_detail_borrow_times_need), entity.installment, entity.repay_now);
            mTvMsgBorrowTimes.setText(installment);
        }

        mTvMsgBorrowPeopleName.setText(entity.full_name);
        mTvMsgBorrowPhone.setText(entity.phone);

        // The account number is masked by StrUtil.hideBankNo and followed by the bank name after
        // two spaces.
        String bankNo = StrUtil.hideBankNo(entity.bank_account);
        mTvMsgPayBank.setText(bankNo  + "  " + entity.bank_name);
        mTvMsgBorrowTime.setText(entity.create_time);
        mTvMsgSupply.setText(entity.resource_company);
        if (!TextUtils.isEmpty(entity.contract_op)){
            mContractOp = entity.contract_op;
            // "0" hides the button. "1", "2" and "3" show it, with the server label if one is
            // given, and store the contract url for onClick. Any other value leaves the button's
            // visibility and mContractUrl as they were.
            switch (mContractOp){
                case "0":
                    mTvProtocol.setVisibility(View.GONE);
                    break;
                case "1":
                    if (!TextUtils.isEmpty(entity.contract_button)){
                        mTvProtocol.setText(entity.contract_button);
                    }
                    mTvProtocol.setVisibility(View.VISIBLE);
                    mContractUrl = entity.contract;
                    break;
                case "2":
                    if (!TextUtils.isEmpty(entity.contract_button)) {
                        mTvProtocol.setText(entity.contract_button);
                    }
                    mTvProtocol.setVisibility(View.VISIBLE);
                    mContractUrl = entity.contract;
                    break;

                case "3":
                    if (!TextUtils.isEmpty(entity.contract_button)) {
                        mTvProtocol.setText(entity.contract_button);
                    }
                    mTvProtocol.setVisibility(View.VISIBLE);
                    mContractUrl = entity.contract;
                    break;

            }
        } else {
            mTvProtocol.setVisibility(View.GONE);
        }

        //配置审核意见
        if (TextUtils.isEmpty(entity.audit_opinion)){
            mTvMarkTitle.setVisibility(View.GONE);
            mTvMark.setVisibility(View.GONE);
        } else {
            mTvMark.setVisibility(View.VISIBLE);
            mTvMarkTitle.setVisibility(View.VISIBLE);
            mTvMark.setText(entity.audit_opinion);
        }
    }


    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Nested scrolling on the swipe layout is on only at scrollY 0, so pull-to-refresh acts
        // only when the content is at its top.
        int statusHeight = DeviceUtil.getStatusBarHeight(this);
        if (scrollY == 0){
            mSwipeRoot.setNestedScrollingEnabled(true);
        } else {
            mSwipeRoot.setNestedScrollingEnabled(false);
        }
        // The threshold is the status bar height plus 32dp. For example, with a 72 px status bar
        // and 32dp at 96 px, scrolling past 168 px swaps the header title to the status text.
        if ( scrollY < statusHeight + DisplayUtils.dip2px(this, 32)){
            String title = getResources().getString(R.string.order_detail);
            mHeader.setTitle(title);
        } else {
            mHeader.setTitle(mStatus);
        }
    }

    @Override
    public void onRefresh() {
        requestDetail();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_borrow_protocol) {
            // "1" opens mContractUrl as a plain page. "2" expects a daldabex loanconfirm link
            // whose "url" parameter is decoded, and any other host is ignored. "3" starts video
            // capture for this loan.
            if (mContractOp.equals("1")){
                IntentUtils.startWebViewActivity(this, mContractUrl, "");
            } else if (mContractOp.equals("2")){
                String host = StrUtil.parsePageInfo("daldabex", mContractUrl);
                if (host.equals("loanconfirm")){
                    Map map = StrUtil.parseParas(mContractUrl);
                    String src = URLDecoder.decode((String) map.get("url"));
                    // Request code 111. onActivityResult ignores the code and refetches
                    // regardless.
                    IntentUtils.startContractWebViewActivity(this, src, "",mLid, 111);
                }

            } else if (mContractOp.equals("3")){
                IntentUtils.startCameraActivity(this, mLid, 112);
            }
        } else if (id == R.id.tv_overdue_repay) {
            // Before the detail has loaded this shows an empty message.
            showDialog(mContent);
        } else if (id == R.id.layout_repay_plan) {
            //还款计划
            IntentUtils.startLoanPlanActivity(this, mLid);
        }
    }


    /**
     * Each call creates a new dialog and replaces the stored reference. Its OK button opens the
     * repayment plan and then dismisses the dialog.
     */
    private void showDialog(String message) {
        mNormalDialog = new DialogConfirmNormal(this, R.style.MyDialogBg);
        mNormalDialog.show();
        mNormalDialog.setTitle(getResources().getString(R.string.order_detail_overdue_recall));
        mNormalDialog.setBtnOkText(getResources().getString(R.string.pay_plan_title));
        mNormalDialog.setContent(message);
        mNormalDialog.setIBtnListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object data, int state) {
                IntentUtils.startLoanPlanActivity(OrderDetailActivity.this, mLid);
                hideDalog();
            }
        });
    }


    /**
     * Clearing the reference after dismiss makes a repeated call do nothing.
     */
    private void hideDalog() {
        if (mNormalDialog != null) {
            mNormalDialog.dismiss();
            mNormalDialog = null;
        }
    }


    /**
     * Any returning activity, whatever its request or result code, triggers a fresh detail
     * request. This way a contract signed or video recorded there is reflected in the status and
     * button.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        requestDetail();
    }

    @Override
    public void getResponse(int reqTag, JSONObject object) {
        hideLoadingDialog();
        if (reqTag == ReqNoCommon.ORDER_DETAIL_REQ_NO) {
            mSwipeRoot.setRefreshing(false);
            RspOrderDetailEntity entity = new RspOrderDetailEntity(object, reqTag);
            // On failure only a toast with the server message is shown, and the views keep their
            // previous values.
            if (entity.isSucc && entity.mEntity != null) {
                setDetail(entity.mEntity);
            } else {
               showToast(entity.msg);
            }

        }
    }

    /**
     * A network error stops the spinner and shows the message. The screen's content is left
     * unchanged.
     */
    @Override
    public void getException(int reqNo, String msg) {
        hideLoadingDialog();
        mSwipeRoot.setRefreshing(false);
        showToast(msg);
    }
}
