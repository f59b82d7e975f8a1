/*
 * Shows the loan data checklist: identity, bank card, contacts, degree, location and phonebook
 * rows. One identity request, sent by refresh, supplies the done flags for each row. getResponse
 * passes the reply through fillVal and initParams to set each row's state, and it stores the
 * in-loan flag that blocks every row tap. Each row opens its own editing screen, and
 * onActivityResult reruns refresh when most of them return, so the checklist is rebuilt from the
 * server. The location and phonebook rows check runtime permissions first, and
 * onRequestPermissionsResult resumes the flow once the user answers.
 */
package com.daldabex.dashengloan.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ScrollView;

import com.daldabex.common.common.ReqNoCommon;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.base.LoanBaseLoanNewActivity;
import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.component.BlankEmptyView;
import com.daldabex.dashengloan.component.CashDataCheckItemView;
import com.daldabex.dashengloan.component.DaShengHeaderView;
import com.daldabex.dashengloan.controller.LoanNewController;
import com.daldabex.dashengloan.dialog.LoanDialogConfirm;
import com.daldabex.dashengloan.dialog.LoanDialogConfirmSingle;
import com.daldabex.dashengloan.entity.IdentityEntity;
import com.daldabex.dashengloan.entity.LoanPUserInfoEntity;
import com.daldabex.dashengloan.entity.LoanVApplyEntity;
import com.daldabex.dashengloan.file.LoanSharePreApply;
import com.daldabex.dashengloan.http.HttpRequestManager;
import com.daldabex.dashengloan.http.listener.IResponseCallBack;
import com.daldabex.dashengloan.http.req.ReqIdentityEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspPreInfoEntity;
import com.daldabex.dashengloan.http.rsp.RspIdentifyEntity;
import com.daldabex.dashengloan.listener.IDialogButtonListener;
import com.daldabex.dashengloan.util.IntentUtils;
import com.daldabex.dashengloan.util.LoanPhoneUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 贷款资料检查界面
 */
public class LoanDataCheckActivity extends LoanBaseLoanNewActivity implements IResponseCallBack{

    /**
     * Request code for the row screens whose return should reload every row status through
     * refresh.
     */
    public static final int DATA_CHECK_REQUEST=10010;
    /**
     * Request code for the location screen only; its return marks the location row done locally
     * without sending a new request.
     */
    public static final int DATA_CHECK_LOCATION_REQUEST=10011;
    private CashDataCheckItemView itemIdentity;
    private CashDataCheckItemView itemBankCard;
    private CashDataCheckItemView itemSesame;
    private CashDataCheckItemView itemFriends;
    private CashDataCheckItemView itemDegree;
    private CashDataCheckItemView itemLoc;
    private CashDataCheckItemView itemContactList;
    private BlankEmptyView mEmptyView;
    private Map<Integer,Integer> mReqList=new HashMap<>();
    /**
     * Handled in onActivityResult the same way as DATA_CHECK_REQUEST, so a return under this code
     * also reloads the statuses.
     */
    private final int REQ_CODE_BIND_CARD=18;
    /**
     * Shared by the location and phonebook permission requests; onRequestPermissionsResult tells
     * them apart by the permissions that were asked for.
     */
    private final int REQ_CODE_PERMISSION=25;
    private final int REQ_CODE_CAMMERA=32;
    private final int FLAG_SHOW_LOADING=256;
    private final int FLAG_HIDE_LOADING=257;
    private final int FLAG_CONTACT_LIST_EMPTY=258;
    private String loanType;
    private String cid="";
    private ScrollView mScrollView;
    private boolean mIsLoaning;
    private boolean showFlag=true;
    private boolean isLocClick =false;
    private LoanRspPreInfoEntity mRspEntity;
    private LoanDialogConfirmSingle mDialogCfg;
    private LoanDialogConfirm mDialogPer;
    /**
     * Bundle key under which mContactListEntity is kept across activity recreation.
     */
    private final String KEY_CONTACT_LIST="key_contact_list";
    private String[] perContactList=new String[]{Manifest.permission.READ_CONTACTS};
    /**
     * The location row counts as done only when all four of these are granted; if any one is
     * missing, checkPermission returns a non-empty list.
     */
    private String[] perLocation=new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE};
    private String[] perCammera=new String[]{Manifest.permission.CAMERA};
    private LoanPUserInfoEntity mContactListEntity;
    /**
     * Set from user_bank in initParams; it decides whether a bank card tap opens the card manager
     * or the add-card screen.
     */
    private boolean mHasCard=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_activity_datacheck_layout);
        // Without a key_lid extra, cid keeps its initial value; it is handed to every row screen
        // that opens.
        if(getIntent().getStringExtra("key_lid")!=null)
            cid=getIntent().getStringExtra("key_lid");
        // The request is sent before initLayout looks up the views. getResponse uses those views,
        // so handling of the reply relies on it arriving after onCreate returns.
        refresh();
        initLayout();
        // Only on recreation, and only when the controller has lost its apply entity, is the
        // entity reloaded from storage.
        if(savedInstanceState!=null && LoanNewController.getInstance().getVLoanApplyEntity()==null)
            delayTask();
    }

    /**
     * Restores the apply entity saved under cid into LoanNewController, after a posted delay
     * rather than inside onCreate; if nothing was stored, the controller is left unchanged.
     */
    private void delayTask(){
        Global.postDelay(new Runnable() {
            @Override
            public void run() {
                LoanSharePreApply pre=new LoanSharePreApply();
                LoanVApplyEntity entity = pre.loadVEntity(cid, "");
                if(entity!=null)
                    LoanNewController.getInstance().setVLoanApplyEntity(entity,false);
            }
        });
    }

    private void refresh(){
        // The loading state shown here is hidden in getResponse or getException.
        showLoading();
        ReqIdentityEntity req=new ReqIdentityEntity();
        HttpRequestManager.getInstance().request(ReqNoCommon.IDENTIFY_REQ_NO,this, req, this);
    }

    private void initLayout(){
        DaShengHeaderView mHeader=(DaShengHeaderView)findViewById(R.id.header);
        mHeader.updateType(1);
        mHeader.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                // Leaving through the header's back button reports RESULT_CANCELED to the caller.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        mHeader.setTitle(getResources().getString(R.string.cash_data_title));
        mScrollView=(ScrollView)findViewById(R.id.scrollview);
        itemIdentity=(CashDataCheckItemView)findViewById(R.id.cash_datacheck_item_identity);
        itemIdentity.updateType(CashDataCheckItemView.TYPE_IDENTITY);
        itemIdentity.setIItemListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object data,int id) {
                // Every row repeats this guard: while the last identity reply said a loan is in
                // progress, a tap only shows a toast.
                if(mIsLoaning){
                    showToast(getResources().getString(R.string.mine_data_is_loaning));
                    return;
                }
                IntentUtils.startLoanIDActivity(LoanDataCheckActivity.this,cid, DATA_CHECK_REQUEST);
            }
        });
        itemBankCard=(CashDataCheckItemView)findViewById(R.id.cash_datacheck_item_bandcard);
        itemBankCard.updateType(CashDataCheckItemView.TYPE_BANKCARD);
        itemBankCard.setIItemListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object data,int id) {
                if(mIsLoaning){
                    showToast(getResources().getString(R.string.mine_data_is_loaning));
                    return;
                }
                // mHasCard reflects the last identity reply, so a card added elsewhere counts only
                // after a refresh.
                if(mHasCard){
                    // A failure while starting the card manager is only printed, and the tap then
                    // does nothing.
                    try {
                        IntentUtils.startLoanBankCardManagerActivity(
                                cid,null,LoanDataCheckActivity.this,"",0,DATA_CHECK_REQUEST);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    IntentUtils.startAddBankCardActivity(LoanDataCheckActivity.this,null,null,null,null, DATA_CHECK_REQUEST);
                }
            }
        });
        itemFriends=(CashDataCheckItemView)findViewById(R.id.cash_datacheck_item_friends);
        itemFriends.updateType(CashDataCheckItemView.TYPE_CONTACT);
        itemFriends.setIItemListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object data,int id) {
                if(mIsLoaning){
                    showToast(getResources().getString(R.string.mine_data_is_loaning));
                    return;
                }
                IntentUtils.startContactActivity(cid, LoanDataCheckActivity.this, DATA_CHECK_REQUEST);
            }
        });
        itemDegree=(CashDataCheckItemView)findViewById(R.id.cash_datacheck_item_degree);
        itemDegree.updateType(CashDataCheckItemView.TYPE_DEGREE);
        itemDegree.setIItemListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object data,int id) {
                if(mIsLoaning){
                    showToast(getResources().getString(R.string.mine_data_is_loaning));
                    return;
                }
                IntentUtils.startLoanDegreeActivity(cid,null,LoanDataCheckActivity.this, DATA_CHECK_REQUEST);
            }
        });
        itemLoc=(CashDataCheckItemView)findViewById(R.id.cash_datacheck_item_location);
        itemLoc.updateType(CashDataCheckItemView.TYPE_LOCATION);
        itemLoc.setIItemListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object data,int id) {
                if(mIsLoaning){
                    showToast(getResources().getString(R.string.mine_data_is_loaning));
                    return;
                }
                // A non-empty list means at least one location permission is missing; the location
                // screen opens only after onRequestPermissionsResult finds all four granted.
                List<String> list=checkPermission(perLocation);
                if(list.size()>0){
                    requestPer(list,REQ_CODE_PERMISSION);
                }else{
                    IntentUtils.startLocationActivity(cid,null,LoanDataCheckActivity.this, DATA_CHECK_LOCATION_REQUEST);
                }
            }
        });
        itemContactList=(CashDataCheckItemView)findViewById(R.id.cash_datacheck_item_contactlist);
        itemContactList.updateType(CashDataCheckItemView.TYPE_PHONEBOOK);
        itemContactList.setIItemListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object data,int id) {
                if(mIsLoaning){
                    showToast(getResources().getString(R.string.mine_data_is_loaning));
                    return;
                }
                // Unlike the other rows, after the permission is granted the phonebook screen
                // opens only through rUploadContact, which first checks that contacts exist.
                List<String> list=checkPermission(perContactList);
                if(list.size()>0){
                    requestPer(list,REQ_CODE_PERMISSION);
                }else{
                    IntentUtils.startSupplyContactActivity(cid,null,LoanDataCheckActivity.this, DATA_CHECK_REQUEST);
                }
            }
        });
        mEmptyView=(BlankEmptyView)findViewById(R.id.emptyveiw);
        // Hidden until an identity reply succeeds; fillVal makes it visible.
        mScrollView.setVisibility(View.GONE);
    }

    private void initParams(IdentityEntity entity){
        // Status 2 means the item is complete; any other value shows it as not done. For example,
        // user_real=2 gives updateTailContent(true), and user_real=1 gives false.
        if(entity.user_real==2)
            itemIdentity.updateTailContent(true);
        else
            itemIdentity.updateTailContent(false);
        mHasCard=entity.user_bank==2;
        itemBankCard.updateTailContent(mHasCard);
        if(entity.user_contact==2)
            itemFriends.updateTailContent(true);
        else
            itemFriends.updateTailContent(false);
        if(entity.user_work==2)
            itemDegree.updateTailContent(true);
        else
            itemDegree.updateTailContent(false);
        // The location row's state comes from the device permissions, not from the server reply.
        // Granting all four shows it as done even when nothing was submitted.
        if(checkPermission(perLocation).size()>0){
            itemLoc.updateTailContent(false);
        }else{
            itemLoc.updateTailContent(true);
        }
        if(entity.user_phonebook==2)
            itemContactList.updateTailContent(true);
        else
            itemContactList.updateTailContent(false);
    }

    private void fillVal(IdentityEntity entity){
        mScrollView.setVisibility(View.VISIBLE);
        mEmptyView.loadSucc();
        initParams(entity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored, so even a cancelled row screen triggers a full reload.
        if(requestCode==REQ_CODE_BIND_CARD || requestCode==DATA_CHECK_REQUEST){
            refresh();
        }else if(requestCode==DATA_CHECK_LOCATION_REQUEST){
            // Marked done on any return from the location screen, whatever its result code.
            itemLoc.updateTailContent(true);
        }
    }

    private void showDialogCfg(int type,boolean clickOk){
        // Dismissing the previous dialog first means at most one single-button dialog is held in
        // mDialogCfg.
        hideDialogCfg();
        mDialogCfg=new LoanDialogConfirmSingle(this,R.style.MyDialogBg);
        mDialogCfg.show();
        mDialogCfg.updateType(type);
        mDialogCfg.setIBtnListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object data,int id) {
               hideDialogCfg();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both rows ask under REQ_CODE_PERMISSION; the permissions asked for tell which row it was.
        if(requestCode==REQ_CODE_PERMISSION && Arrays.asList(permissions).contains(Manifest.permission.READ_CONTACTS)){
            // Even when the permission is granted, the phonebook screen opens only if the device
            // has at least one contact.
            if(isAllPerGranted(perContactList)){
                // Removing any pending run first keeps repeated grants from queueing a second
                // contact scan.
                Global.removeDelay(rUploadContact);
                Global.postDelay(rUploadContact);
            }else{
                showDialogCfg(LoanDialogConfirmSingle.TYPE_PER_CONTACT,false);
            }
        }else if(requestCode==REQ_CODE_PERMISSION){
            // Any request under REQ_CODE_PERMISSION without READ_CONTACTS is treated as the
            // location request.
            if(isAllPerGranted(perLocation)){
                IntentUtils.startLocationActivity(cid,null,this, DATA_CHECK_LOCATION_REQUEST);
            }else{
                showDialogCfg(LoanDialogConfirmSingle.TYPE_PER_LOCATION,false);
            }
        }
    }
    /**
     * Reads every phone contact. An empty list is reported through mHandler as
     * FLAG_CONTACT_LIST_EMPTY, which shows dialog 264. Otherwise the phonebook screen opens.
     */
    private Runnable rUploadContact=new Runnable() {
        @Override
        public void run() {
            // The message is used only on the empty path, to hand the dialog to mHandler.
            Message msg=Message.obtain();
            List<?> listUsers=LoanPhoneUtil.listAllPhoneUserV2(LoanDataCheckActivity.this);
            // With no contacts, the same dialog as a refused contact permission is shown, and no
            // screen opens.
            if(listUsers.size()<=0){
                msg.what=FLAG_CONTACT_LIST_EMPTY;
                mHandler.sendMessage(msg);
                return;
            }
            // This is the same phonebook screen that a row tap opens when the permission is
            // already held.
            IntentUtils.startSupplyContactActivity(cid,null,LoanDataCheckActivity.this, DATA_CHECK_REQUEST);
        }
    };

    private void showDialogCfgPer(){
        hideDialogCfgPer();
        mDialogPer=new LoanDialogConfirm(this,R.style.MyDialogBg);
        mDialogPer.show();
        mDialogPer.updateType(LoanDialogConfirm.TYPE_PER_CAMERA);
        mDialogPer.setIBtnListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object data,int id) {
              List<String> list=checkPermission(perCammera);
                if(list.size()>0)
                    requestPer(list,REQ_CODE_CAMMERA);
            }

            @Override
            public void btnCancle() {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    private void hideDialogCfgPer(){
        // cancel is used here, while hideDialogCfg uses dismiss. Clearing the field lets a second
        // call do nothing.
        if(mDialogPer!=null){
            mDialogPer.cancel();
            mDialogPer=null;
        }
    }

    private void hideDialogCfg(){
        if(mDialogCfg!=null){
            mDialogCfg.dismiss();
            mDialogCfg=null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the dialogs here keeps their windows from staying attached to the finished
        // activity.
        hideDialogCfg();
        hideDialogCfgPer();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-null entity is stored, which is why the restore below checks containsKey
        // first.
        if(mContactListEntity!=null)
            outState.putSerializable(KEY_CONTACT_LIST,mContactListEntity);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(savedInstanceState.containsKey(KEY_CONTACT_LIST)){
            mContactListEntity=(LoanPUserInfoEntity)savedInstanceState.getSerializable(KEY_CONTACT_LIST);
        }
    }

    /**
     * A Handler built without a Looper is bound to the thread that constructs the activity.
     * showDialogCfg therefore runs there, even when rUploadContact posts from elsewhere.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int msg=message.what;
            if(msg==FLAG_CONTACT_LIST_EMPTY){
                showDialogCfg(LoanDialogConfirmSingle.TYPE_PER_CONTACT,false);
            }
        }
    };

    @Override
    public void getResponse(int requestNo, JSONObject response) {
        // Called before the requestNo check, so the loading state closes for any reply.
        hideLoadingDialog();
        if(requestNo==ReqNoCommon.IDENTIFY_REQ_NO){
            RspIdentifyEntity identity=new RspIdentifyEntity(response,requestNo);
            if(identity.isSucc && identity.mEntity!=null){
                // Stored before the rows are filled. It stays in force until the next successful
                // reply replaces it.
                mIsLoaning=identity.mEntity.user_loaning;
                fillVal(identity.mEntity);
            }else{
                // Only the empty view is shown here. mScrollView keeps whatever visibility an
                // earlier reply left it.
                mEmptyView.setVisibility(View.VISIBLE);
                showToast(getResources().getString(R.string.loan_common_req_failure));
            }
        }
    }

    @Override
    public void getException(int requestNo, String err) {
        // As with a failed identity reply: the loading dialog closes and the empty view shows.
        hideLoadingDialog();
        mEmptyView.setVisibility(View.VISIBLE);
        // The error text from the request layer is shown as it is.
        showToast(err);
    }
}
