/*
 * Lists the repayment installments of one loan order, identified by the "key_lid" extra, and
 * reloads them from the server on resume and on pull-to-refresh. Replies arrive in getResponse,
 * which swaps the blank placeholder for the swipe list when at least one bill row comes back.
 * Tapping a row's pay button opens the quick-pay screen with the cookie and location, and any
 * other tap opens a dialog with that installment's due and paid details. The mTop flag is shared
 * by onPostResume, onActivityResult and onScrollChanged: a cancelled payment (result code 10)
 * clears it, so the next resume skips the reload and disables pull-to-refresh, while a scroll or
 * an OK result sets it again.
 */
package com.daldabex.dashengloan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daldabex.common.common.ReqNoCommon;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.adapter.LoanPlanAdapter;
import com.daldabex.dashengloan.base.BaseActivity;
import com.daldabex.dashengloan.component.BlankEmptyView;
import com.daldabex.dashengloan.component.DaShengHeaderView;
import com.daldabex.dashengloan.component.MySwipeRefreshLayout;
import com.daldabex.dashengloan.controller.LBSController;
import com.daldabex.dashengloan.dialog.LoanDialogConfirmProduct;
import com.daldabex.dashengloan.entity.LoanEPayRechargeParaEntity;
import com.daldabex.dashengloan.entity.MyLoanEntity;
import com.daldabex.dashengloan.file.SharePreCookie;
import com.daldabex.dashengloan.http.HttpRequestManager;
import com.daldabex.dashengloan.http.listener.IResponseCallBack;
import com.daldabex.dashengloan.http.req.ReqMyLoanEntity;
import com.daldabex.dashengloan.http.rsp.RspLoanListEntity;
import com.daldabex.dashengloan.listener.IDialogButtonListener;
import com.daldabex.dashengloan.listener.RecyclerViewItemClickListener;
import com.daldabex.dashengloan.util.IntentUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class LoanPlanActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewItemClickListener,
        ViewTreeObserver.OnScrollChangedListener, IResponseCallBack {

    private MySwipeRefreshLayout mSwipeRoot;  // 下拉刷新控件

    private RecyclerView mRecyclerView;

    private LoanDialogConfirmProduct mDialog;  // 查看还款计划弹框

    private BlankEmptyView mBlankView;   //空数据占位图

    /**
     * Sent as lid in every bill request and in the quick-pay parameters; null if the intent lacks
     * "key_lid".
     */
    private String mLid;  //订单id

    /**
     * Replaced by the list from each successful response; row taps index into it by position.
     */
    private ArrayList<MyLoanEntity> mData = new ArrayList<>();   //还款计划数据

    /**
     * Starts true so the first resume loads the bills.
     */
    private boolean mTop = true; //判断recyclerView是否在最顶部

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_plan);
        initExtra();
        initView();

    }

    @Override
    protected void onPostResume() {
        // onPostResume also runs on first start, after onCreate, so the initial load happens here;
        // on return from the pay screen, onActivityResult runs first, so mTop already reflects the
        // payment outcome.
        super.onPostResume();
        if (mTop) {
            mSwipeRoot.setEnabled(true);
            requestLoanBill();
        } else {
            mSwipeRoot.setEnabled(false);
        }

    }

    /**
     * 初始化参数
     */
    private void initExtra() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            mLid = mIntent.getStringExtra("key_lid");
        }

    }

    private void requestLoanBill() {
        ReqMyLoanEntity reqobject = new ReqMyLoanEntity();
        reqobject.lid = mLid;
        // Passes this activity as the callback; the reply returns through getResponse or
        // getException, tagged with LOAN_BILL_REQ_NO.
        HttpRequestManager.getInstance().request(ReqNoCommon.LOAN_BILL_REQ_NO, this, reqobject, this);

    }

    /**
     * 初始化View
     */
    private void initView() {
        mBlankView = (BlankEmptyView) findViewById(R.id.blank_view_loan_plan);
        DaShengHeaderView mHeaderView = (DaShengHeaderView) this.findViewById(R.id.header_loan_plan);
        mHeaderView.updateType(1);
        mHeaderView.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                super.btnLeftClick();
                finish();
            }
        });
        mHeaderView.setTitle(getResources().getString(R.string.pay_plan_title));
        mSwipeRoot = (MySwipeRefreshLayout) this.findViewById(R.id.swipe_root_loan_plan);
        mRecyclerView = (RecyclerView) this.findViewById(R.id.rv_loan_plan);
        // 设置LinearLayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Color and size spans cover only the first 8 characters of the hint; the hint string must
        // be at least 8 characters long, or setSpan throws.
        SpannableStringBuilder noDateContent = new SpannableStringBuilder(getResources().getString(R.string.loan_plan_no_data_hint));
        noDateContent.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        noDateContent.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.no_data_text_size)), 0, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mBlankView.showNoState(noDateContent);
        // The list stays hidden until a response with at least one bill row arrives.
        mSwipeRoot.setVisibility(View.GONE);
    }

    /**
     * 加载列表数据
     */
    private void setView() {
        // The adapter gets its own list holding the same entries, so a later reassignment of mData
        // does not change the rows until setView runs again.
        ArrayList<MyLoanEntity> mDataR = new ArrayList<>();

        // getResponse calls this only with a non-empty list, so the else branch is a fallback that
        // shows the placeholder.
        if (mData.size() > 0) {
            mDataR.addAll(mData);
            // A new adapter is built on each load and replaces the previous one.
            LoanPlanAdapter myLoanAdapter = new LoanPlanAdapter(mDataR, this, this);
            myLoanAdapter.notifyDataSetChanged();
            mRecyclerView.setAdapter(myLoanAdapter);
        } else {
            mBlankView.setVisibility(View.VISIBLE);
            mSwipeRoot.setVisibility(View.GONE);
        }
    }

    /**
     * 添加监听事件
     */
    private void setLisenter() {
        mSwipeRoot.setOnRefreshListener(this);
        //监听滚动事件
        mSwipeRoot.getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    public void onRefresh() {
        requestLoanBill();
    }

    /**
     * 显示"查看还款计划"弹框
     */
    private void showConfirmDialog(MyLoanEntity entity) {
        // A new dialog is built on each tap; mDialog keeps the latest so hideConfirmDialog and
        // onDestroy can dismiss it.
        mDialog = new LoanDialogConfirmProduct(this, R.style.MyDialogBg, 0);
        mDialog.show();
        mDialog.setTitle(entity.installment);
        mDialog.showType(LoanDialogConfirmProduct.TYPE_LOAN_PLAN);
        mDialog.setLoanPlanShouldContent(entity.repay_need, entity.should_repay_date);
        mDialog.setLoanPlanHadContent(entity.repaid, entity.repay_date, entity.repay_bank_name, entity.repay_bank_account);
        mDialog.setIBtnListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object obj, int type) {
                super.btnOk(obj, type);
                hideConfirmDialog();
            }

        });
    }

    /**
     * 隐藏"查看还款计划"弹框
     */
    private void hideConfirmDialog() {
        // The null check lets both the OK button and onDestroy call this; clearing the field makes
        // a second call do nothing.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideConfirmDialog();
    }


    /**
     * 点击事件
     * 唤起快捷支付，需传递参数： cookie、la、lo
     *
     * @param v        点击view，可通过getId()区分是哪个按钮被点击了
     * @param position 点击的item的index
     */
    @Override
    public void clickListener(View v, int position) {
        // Only the pay button starts quick pay; a tap anywhere else on the row opens the detail
        // dialog.
        if (v.getId() == R.id.btn_loan_plan_pay) {   //快捷支付
            //唤起快捷支付界面
            String cookie = new SharePreCookie().loadCookie();
            String la = LBSController.getInstance().getLa();
            String lo = LBSController.getInstance().getLo();
            LoanEPayRechargeParaEntity entity = new LoanEPayRechargeParaEntity();
            try {
                entity.lid = mLid;
                // The payment result comes back through onActivityResult, which checks only the
                // result code and not request code 1111.
                IntentUtils.startLoanEPayRechargeActivity(-1, entity, this, cookie, la, lo, 1111);
            } catch (Exception e) {
                // If an exception is thrown while starting the pay screen, its message is shown as
                // a toast and this screen stays open.
                showToast(e.getMessage());
            }
        } else {
            // The position comes from the adapter, which was built from the same list as mData, so
            // the indexes match.
            showConfirmDialog(mData.get(position)); //显示弹框
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result sets mTop so the next onPostResume reloads; the spinner shown here is
        // cleared in getResponse or getException.
        if (resultCode == Activity.RESULT_OK) {
            mTop = true;
            if (data != null) {
                // The "pay_result" string from the pay screen is shown as a toast.
                String str = data.getExtras().getString("pay_result");
                showToast(str);
            }
            mSwipeRoot.setRefreshing(true); //显示刷新状态
        } else if (resultCode == 10) {
            mTop = false;
            String cancel = getResources().getString(R.string.pay_cancel);
            showToast(cancel);
        }

    }

    @Override
    public void onScrollChanged() {
        // Any scroll sets the flag again and re-enables pull-to-refresh.
        mTop = true;
        mSwipeRoot.setEnabled(true);
    }

    @Override
    public void getResponse(int serviceNo, JSONObject object) {
        hideLoadingDialog();
        if (serviceNo == ReqNoCommon.LOAN_BILL_REQ_NO) {
            RspLoanListEntity rspEntity = new RspLoanListEntity(object, serviceNo);

            // The spinner stops before the branch, so it ends on both outcomes.
            mSwipeRoot.setRefreshing(false);
            // Success needs isSucc, a non-null body and at least one bill; an empty list is
            // handled the same way as a failure.
            if (rspEntity.isSucc && (rspEntity.mEntity != null) && rspEntity.mEntity.loan_bill.size() > 0) {
                // mData takes the response's own list, which the detail dialog reads by position.
                mData = rspEntity.mEntity.loan_bill;
                mBlankView.loadSucc();
                mSwipeRoot.setVisibility(View.VISIBLE);
                setView();

                // The refresh and scroll listeners are attached only after a successful load, so
                // pull-to-refresh and scroll tracking are inactive before that.
                setLisenter();

            } else {
                // Failure or no bills: the placeholder is shown and the list is hidden.
                mBlankView.setVisibility(View.VISIBLE);
                SpannableString noDateContent = new SpannableString(getResources().getString(R.string.order_no_data_hint));
                noDateContent.setSpan(new StyleSpan(Typeface.BOLD), 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                noDateContent.setSpan(new UnderlineSpan(), 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                noDateContent.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                noDateContent.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_333333)), 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                noDateContent.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)), 13, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                noDateContent.setSpan(new RelativeSizeSpan(2.0f), 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mBlankView.setVisibility(View.VISIBLE);
                mSwipeRoot.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void getException(int serviceNo, String exMsg) {
        // Request failures stop the spinner and show the message. The list and blank view keep
        // their current state.
        hideLoadingDialog();
        mSwipeRoot.setRefreshing(false);
        showToast(exMsg);
    }
}
