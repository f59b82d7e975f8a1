/*
 * Lists the user's bank cards and lets them add a card, edit one or make one the main card.
 * onCreate reads the extras, possibly requesting one card's info at once, then initLayout requests
 * the list and shows a loading empty view. Every server call uses this activity as callback, and
 * getResponse routes by request number. List results fill the adapter and header, a main-card
 * change shows a toast and reloads the list, and card info opens the add-card screen in alter
 * mode. onActivityResult reloads the list after the add or alter screen returns, or finishes. The
 * launching request code decides whether the OK button, add icon and item menus are offered.
 */
package com.daldabex.dashengloan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldabex.common.common.ReqNoCommon;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.adapter.CashBankListAdapter;
import com.daldabex.dashengloan.base.LoanBaseTaskActivity;
import com.daldabex.dashengloan.component.BlankEmptyView;
import com.daldabex.dashengloan.component.DaShengHeaderView;
import com.daldabex.dashengloan.dialog.DialogBankManagerItem;
import com.daldabex.dashengloan.dialog.LoanDialogConfirm;
import com.daldabex.dashengloan.entity.LoanPBankEntity;
import com.daldabex.dashengloan.http.HttpRequestManager;
import com.daldabex.dashengloan.http.listener.IResponseCallBack;
import com.daldabex.dashengloan.http.req.LoanReqBankCardInfo;
import com.daldabex.dashengloan.http.req.LoanReqBankCardManagerListEntity;
import com.daldabex.dashengloan.http.req.LoanReqChangeBankCardMainEntity;
import com.daldabex.dashengloan.http.rsp.LoanRepBankCardInfoEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspBankCardManagerEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspChangeBankCardMainEntity;
import com.daldabex.dashengloan.interfaces.ImgClickListener;
import com.daldabex.dashengloan.listener.DialogBankManagerItemListener;
import com.daldabex.dashengloan.listener.IDialogButtonListener;
import com.daldabex.dashengloan.msglist.MyListView;
import com.daldabex.dashengloan.msglist.NLPullRefreshView;
import com.daldabex.dashengloan.msglist.listener.IRefreshListener;
import com.daldabex.dashengloan.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LoanBankCardManagerActivity extends LoanBaseTaskActivity implements View.OnClickListener, IResponseCallBack {

    /**
     * Request codes for the add-card screen. onActivityResult treats a returned add differently
     * from a returned alter.
     */
    public static final int REQ_CODE_ADDBANKCARD = 10;//添加银行卡
    public static final int REQ_CODE_ALTERBANKCARD = 11;//改绑银行卡
    /**
     * Request code for the contact screen opened by the OK button. When that screen returns, this
     * one finishes.
     */
    public static final int CARDMANAGER_REQUEST = 1009;
    /**
     * Values compared with the "key_src" extra. A missing extra counts as SRC_APPLY_PAGE.
     */
    public final static int SRC_FINANCE_PAGE = 1;//我的钱包页面
    public static final int SRC_APPLY_PAGE = 2;//申请流程

    /**
     * Card whose info is requested. It is set from the extra and overwritten whenever an item's
     * menu opens, so the menu's edit action uses the last opened card.
     */
    private int bank_id;

    private DaShengHeaderView mHeader;
    private TextView mTvTips;
    private MyListView mListView;
    private Button mBtnOk;
    private CashBankListAdapter mAdapter;
    private DialogBankManagerItem dialogBankManagerItem;

    /**
     * Full name from the list response, passed to the add-card screen.
     */
    private String mName;
    private LinearLayout mLlBank;
    private BlankEmptyView mEmptyView;

    private List<LoanPBankEntity> mBanks;

    private List<Integer> mReqList = new ArrayList<>();
    private LoanDialogConfirm mDialogCfg;

    /**
     * Read from "key_lid" and passed on to the add-card and contact screens.
     */
    private String mCid;
    /**
     * -1 when the caller gave no request code, which leaves the OK button visible.
     */
    private int mRequestCode;
    private int src;//从哪个页面进来，来自我的钱包还是申请流程
    private String mResource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_activity_bankcardmanger_layout);
        initExtras();
        initLayout();
    }

    private void initExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // The single-card request runs here, before the layout is bound, and only with
            // "key_request_code" present and a nonzero bank_id.
            if (intent.hasExtra("key_request_code")) {
                bank_id = intent.getIntExtra("bank_id", 0);
                if (bank_id != 0) {
                    requestBankCardInfo(bank_id);
                }
            }
            filterIntentInfo(intent);
            src = intent.getIntExtra("key_src", SRC_APPLY_PAGE);
            mRequestCode = intent.getIntExtra("key_request_code", -1);
            mCid = intent.getStringExtra("key_lid");
            mResource = intent.getStringExtra("resource");
        }
    }

    private void initLayout() {
        requestCardList();
        mLlBank = (LinearLayout) findViewById(R.id.ll_bank_manager);
        mHeader = (DaShengHeaderView) findViewById(R.id.bank_header);
        mHeader.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        String title = this.getResources().getString(R.string.loan_bankcard_manager_title);
        mHeader.setTitle(title);

        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mListView = (MyListView) findViewById(R.id.lv_bank_manager);

        String tips = getResources().getString(R.string.loan_bankcard_manager_tips);
        mTvTips.setText(tips);

        mBtnOk = (Button) findViewById(R.id.btn_okay_bank_manager);
        mBtnOk.setOnClickListener(this);
        // The OK button is hidden for the mine, data-check, bank-list and edit-bank request codes.
        // Any other code shows it.
        if (mRequestCode == MineActivity.MINE_REQUEST || mRequestCode == LoanDataCheckActivity.DATA_CHECK_REQUEST
                || mRequestCode == MineActivity.BANKLIST || mRequestCode == MineActivity.EDIT_BANK) {
            mBtnOk.setVisibility(View.GONE);
        } else {
            mBtnOk.setVisibility(View.VISIBLE);
        }

        mEmptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        // Starts in the loading state with the card block hidden. The first successful list
        // response reveals it.
        mEmptyView.showLoadingState();
        mLlBank.setVisibility(View.GONE);
    }

    /**
     * 设置头部现实的内容
     */
    private void setHeader() {
        // The add icon appears only when the screen was not opened with ID_REQUEST and the list
        // has at least one card.
        if (mRequestCode != LoanIDActivity.ID_REQUEST) {
            if (mBanks != null && mBanks.size() > 0) {
                mHeader.updateType(2);
                mHeader.setRightImage(R.drawable.icon_add_right);
                mHeader.setImgClickListener(new ImgClickListener() {
                    @Override
                    public void clicked(boolean right) {
                        IntentUtils.startAddBankCardActivity(mCid, null, LoanBankCardManagerActivity.this, mName, REQ_CODE_ADDBANKCARD);
                    }
                });
            }
        }

    }


    /**
     * Item listener given to the adapter. For a LoanPBankEntity it opens a three-action dialog,
     * capturing the card's type and full account when the dialog opens.
     */
    private IDialogButtonListener mItemListener = new IDialogButtonListener() {
        @Override
        public void btnOk(Object object, int flag) {
            if (object instanceof LoanPBankEntity) {

                dialogBankManagerItem = new DialogBankManagerItem(LoanBankCardManagerActivity.this, R.style.MyDialogStyle);
                dialogBankManagerItem.show();

                final LoanPBankEntity entity = (LoanPBankEntity) object;
                final int mType = entity.type;
                final String acc = entity.bank_account_full;
                // Stored in the field so top() and requestBankCardInfo act on this card.
                bank_id = entity.bank_id;
                dialogBankManagerItem.setItemOnClickListener(new DialogBankManagerItemListener() {
                    @Override
                    public void top() { //修改银行卡
                        requestBankCardInfo(bank_id);
                    }

                    @Override
                    public void middle() { //设为主卡
                        // Setting a card as main is offered only for type 2 cards outside the
                        // ID_REQUEST flow. The item dialog closes either way.
                        if (mType == 2 && mRequestCode != LoanIDActivity.ID_REQUEST) {
                            showDialogCfg(acc, bank_id);
                        }
                        dialogBankManagerItem.cancel();
                    }

                    @Override
                    public void buttom() { //取消
                        dialogBankManagerItem.cancel();
                    }
                });
            }
        }
    };

    /**
     * Also called directly with a null view after a successful main-card change, only to reload
     * the list.
     */
    private IRefreshListener refreshListener = new IRefreshListener() {
        @Override
        public void onRefresh(NLPullRefreshView refreshView) {
            requestCardList();
        }
    };

    /**
     * 请求银行卡列表
     */
    private void requestCardList() {
        LoanReqBankCardManagerListEntity reEntity = new LoanReqBankCardManagerListEntity();
        HttpRequestManager.getInstance().request(ReqNoCommon.BANK_CARD_LIST_REQ_NO,
                this, reEntity, this);
    }


    /**
     * 显示设为主卡确认弹窗时调用
     */
    private void showDialogCfg(final String acc, final int bank_id) {
        // Closing any earlier confirm dialog first keeps at most one on screen.
        hideDialogCfg();
        mDialogCfg = new LoanDialogConfirm(this, R.style.MyDialogBg);
        mDialogCfg.show();
        mDialogCfg.updateType(LoanDialogConfirm.TYPE_MAIN_CARD);
        mDialogCfg.setIBtnListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object object, int flag) {
                requestChangeCard(acc, bank_id);
            }
        });
    }


    /**
     * 关闭设为主卡确认弹窗
     */
    private void hideDialogCfg() {
        if (mDialogCfg != null) {
            mDialogCfg.cancel();
            // Clearing the field makes later calls, including the one in onDestroy, do nothing.
            mDialogCfg = null;
        }
    }


    /**
     * 请求银行卡信息
     */
    private void requestBankCardInfo(int bankid) {
        showLoading(getResources().getString(R.string.loan_common_req));
        LoanReqBankCardInfo entity = new LoanReqBankCardInfo();
        entity.bank_id = String.valueOf(bankid);
        HttpRequestManager.getInstance().request(ReqNoCommon.BANK_CARD_INFO_REQ_NO, this, entity, this);
        // The null check covers the call from initExtras, which happens before any item dialog
        // exists.
        if (dialogBankManagerItem != null) {
            dialogBankManagerItem.cancel();
        }
    }

    /**
     * 修改银行卡为主卡
     */
    private void requestChangeCard(String bank_account, int bank_id) {
        showLoading(getResources().getString(R.string.loan_common_req));
        LoanReqChangeBankCardMainEntity reqEntity = new LoanReqChangeBankCardMainEntity();
        reqEntity.bank_account = bank_account;
        reqEntity.bank_id = bank_id;
        HttpRequestManager.getInstance().request(ReqNoCommon.CHANGE_BANK_CARD_REQ_NO,
                this, reqEntity, this);

    }


    /**
     * 监听手机返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the header's left button: RESULT_CANCELED, then finish. Other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void initErrorStatus(String msg) {
        mEmptyView.showErrorState();
        mEmptyView.setErrorTips(msg);
        // Retrying from the error view switches back to loading and re-requests the list.
        mEmptyView.setBlankListener(new BlankEmptyView.BlackBtnListener() {
            @Override
            public void btnRefresh() {
                mEmptyView.showLoadingState();
                requestCardList();

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideDialogCfg();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled alter still reloads the list; a cancelled add reloads it instead of finishing.
        switch (requestCode) {
            case REQ_CODE_ALTERBANKCARD:
                showLoading(getResources().getString(R.string.loan_common_req));
                requestCardList();
                break;

            case REQ_CODE_ADDBANKCARD:
                // Coming from the apply flow, a successful add ends this screen with RESULT_OK.
                // For example, src 2 with RESULT_OK finishes, while src 1 with RESULT_OK, or any
                // cancelled add, shows loading and reloads.
                if (src == SRC_APPLY_PAGE && resultCode == RESULT_OK) { //从申请流程进入时，添加银行卡后结束
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showLoading(getResources().getString(R.string.loan_common_req));
                    requestCardList();
                }

                break;

            // ID_REQUEST, CARDMANAGER_REQUEST and any unlisted code close the screen without
            // setting a result.
            case LoanIDActivity.ID_REQUEST:
            case CARDMANAGER_REQUEST:
                finish();
                break;
            default:
                finish();
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // In the data-check flow the button just closes the screen. Otherwise it opens the contact
        // screen, and that screen's return finishes this one in onActivityResult.
        if (mRequestCode == LoanDataCheckActivity.DATA_CHECK_REQUEST) {
            finish();
        } else {
            IntentUtils.startContactActivity(mCid, mResource, this, CARDMANAGER_REQUEST);
        }
    }


    @Override
    public void getResponse(int reqNo, JSONObject responseInfo) {
        // The loading dialog is hidden for every response before it is routed.
        hideLoadingDialog();
        if (reqNo == ReqNoCommon.BANK_CARD_LIST_REQ_NO) { //请求银行卡列表
            LoanRspBankCardManagerEntity rspEntity = new LoanRspBankCardManagerEntity(responseInfo, reqNo);
            // Success needs both isSucc and a non-null entity. Anything else puts the empty view
            // into the error state with the server message.
            if (rspEntity.isSucc && rspEntity.mEntity != null) {
                mEmptyView.loadSucc();
                mName = rspEntity.mEntity.user_real.full_name;
                mBanks = rspEntity.mEntity.banks;
                setHeader();
                // The first success builds the adapter, sizes the list to its rows and shows the
                // card block. Later successes only swap the list in the existing adapter.
                if (mAdapter == null) {
                    mAdapter = new CashBankListAdapter(mBanks);
                    mAdapter.setType(11);
                    // Without the item listener, tapping a card opens no menu in the ID_REQUEST
                    // flow.
                    if (mRequestCode != LoanIDActivity.ID_REQUEST) {
                        mAdapter.setIItemListener(mItemListener);
                    }
                    mAdapter.updateType(1);
                    mListView.setAdapter(mAdapter);
                    mListView.setListViewHeightBasedOnChildren(mListView);
                    mLlBank.setVisibility(View.VISIBLE);
                } else {
                    mAdapter.reSetList(mBanks);
                }
            } else {
                initErrorStatus(rspEntity.msg);
            }
        } else if (reqNo == ReqNoCommon.CHANGE_BANK_CARD_REQ_NO) { //修改为主卡
            LoanRspChangeBankCardMainEntity mainEntity = new LoanRspChangeBankCardMainEntity(responseInfo, reqNo);
            if (mainEntity.isSucc) {
                showToast(getResources().getString(R.string.loan_common_operation_succ));
                refreshListener.onRefresh(null);
            } else {
                showToast(mainEntity.msg);
            }
        } else if (reqNo == ReqNoCommon.BANK_CARD_INFO_REQ_NO) { //银行卡信息
            LoanRepBankCardInfoEntity mRspInfo = new LoanRepBankCardInfoEntity(responseInfo, reqNo);
            if (mRspInfo.mEntity != null) {
                // Any card info received here opens the add-card screen in alter mode, and its
                // return reloads the list.
                IntentUtils.startAddBankCardActivity(this, null, null, null, mRspInfo.mEntity, LoanBankCardManagerActivity.REQ_CODE_ALTERBANKCARD);
            } else {
                showToast(mRspInfo.msg);
            }
        }
    }

    @Override
    public void getException(int reqNo, String msg) {
        hideLoadingDialog();
        showToast(msg);
        // Only a failed list request changes the empty view to the error state. Other failures
        // just show the message.
        if (reqNo == ReqNoCommon.BANK_CARD_LIST_REQ_NO) {
            initErrorStatus(msg);
        }
    }
}
