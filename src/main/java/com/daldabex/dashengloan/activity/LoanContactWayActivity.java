/*
 * Runs the Android screen where a loan applicant fills in housing status, home region, street
 * address, email, WeChat, QQ, marriage status and one contact person, then submits them. onCreate
 * sends two requests: the choice-list configuration and the saved contact record. getResponse
 * routes each reply by its request number. It fills the form and keeps the configuration that the
 * picker dialogs and onSubmit read. A successful submit either finishes the screen or asks the
 * pay-easy endpoint which follow-up screen to open. The region lives in mAddrPro, mAddrCity and
 * mAddrArea, written only by setCurLoc from the saved record or from the location dialog.
 */
package com.daldabex.dashengloan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldabex.common.common.ReqNoCommon;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.base.LoanBaseLoanNewActivity;
import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.common.MConfiger;
import com.daldabex.dashengloan.component.BlankEmptyView;
import com.daldabex.dashengloan.component.DaShengHeaderView;
import com.daldabex.dashengloan.component.LoanItemView;
import com.daldabex.dashengloan.dialog.LoanDialogConfirm;
import com.daldabex.dashengloan.dialog.LoanDialogConfirmSingle;
import com.daldabex.dashengloan.dialog.LoanDialogLocation;
import com.daldabex.dashengloan.dialog.LoanDialogSelectSingle;
import com.daldabex.dashengloan.entity.LoanContactEntity;
import com.daldabex.dashengloan.entity.LoanPSelectAddressItemEntity;
import com.daldabex.dashengloan.entity.LoanPUserCfgEntity;
import com.daldabex.dashengloan.entity.LoanPUserInfoEntity;
import com.daldabex.dashengloan.entity.LoanPhoneUserEntity;
import com.daldabex.dashengloan.entity.PayEasyEntity;
import com.daldabex.dashengloan.http.HttpRequestManager;
import com.daldabex.dashengloan.http.listener.IResponseCallBack;
import com.daldabex.dashengloan.http.req.LoanReqContact;
import com.daldabex.dashengloan.http.req.LoanReqSupplyContact;
import com.daldabex.dashengloan.http.req.LoanReqUserCfgEntity;
import com.daldabex.dashengloan.http.req.ReqPayEasyEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspContact;
import com.daldabex.dashengloan.http.rsp.LoanRspUserCfgEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspUserSupplyEntity;
import com.daldabex.dashengloan.http.rsp.RspPayEasyEntity;
import com.daldabex.dashengloan.listener.IDialogButtonListener;
import com.daldabex.dashengloan.util.IntentUtils;
import com.daldabex.dashengloan.util.LoanPhoneUtil;
import com.daldabex.dashengloan.util.LoanStrUtil;
import com.daldabex.dashengloan.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 联系方式填写
 */
public class LoanContactWayActivity extends LoanBaseLoanNewActivity implements View.OnClickListener,IResponseCallBack {

    /**
     * Used two ways: as the permission request code for READ_CONTACTS and as the request code for
     * the degree screen. A RESULT_OK coming back under it closes this screen in onActivityResult.
     */
    public static final int CONTACT_REQUEST = 1005;
    /**
     * Request code for the contact picker. It also travels as arg1 of the FLAG_SET_PHONE message,
     * and handleMessage only fills the fields when it matches.
     */
    public static final int REQUEST_TEL1 = 1006;
    /**
     * Request code for the location screen that is opened after a pay-easy reply asks for
     * location.
     */
    public static final int LOCATION_REQUEST = 1010;

    private List<Integer> mReqList = new ArrayList<Integer>();
    private BlankEmptyView mEmptyView;
    private ScrollView mScrollView;
    private Button btnOk;

    private LoanItemView mItemViewLoc;
    private LoanItemView mItemViewAddr;
    private LoanItemView mItemViewPhone;
    private LoanItemView mItemViewName;
    private LoanItemView mItemViewRelation;
    private LoanItemView mItemViewMail;
    private LoanItemView mItemViewWechat;
    private LoanItemView mItemViewQQ;
    private LoanItemView mItemViewHouseStatus;
    private LoanItemView mItemViewMarriage;

    //公共参数
    private LoanPUserInfoEntity mEntity;
    /**
     * Read from the "key_lid" extra. It is sent as oid in the pay-easy request and passed on to
     * every follow-up screen.
     */
    private String mCid;
    private String mResource;
    /**
     * Read from "key_request_code", or -1 when the extra is missing. When it equals
     * LoanDataCheckActivity.DATA_CHECK_REQUEST, the button reads "submit" and a successful save
     * just finishes. Any other value gives "next" and the pay-easy step.
     */
    private int mRequest;

    //配置信息
    private LoanPUserCfgEntity mPCfgEntity;

    /**
     * Each dialog is kept in a field so its show method can dismiss the previous instance before
     * making a new one. The hide methods and onDestroy also null them out.
     */
    private LoanDialogLocation mDialogLoc;
    private LoanDialogSelectSingle mLoanDialog;
    private LoanDialogConfirm mDialogPer;
    private LoanDialogConfirmSingle mCFDialog;

    /**
     * The message "what" that marks a contact-lookup result for mHandler.
     */
    private final int FLAG_SET_PHONE = 18;
    /**
     * Carries contact data picked in handleActivityResult back to the form views. Only
     * FLAG_SET_PHONE messages for REQUEST_TEL1 with a contact that has a number are acted on;
     * anything else is dropped.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == FLAG_SET_PHONE){
                final int request_code = msg.arg1;
                final LoanPhoneUserEntity entity = (LoanPhoneUserEntity) msg.obj;
                if(request_code == REQUEST_TEL1 && entity != null && entity.Phones.size() > 0){
                    // Only the first number of the picked contact is used, with its whitespace
                    // stripped by trimAll. The name is FirstName and LastName joined with no
                    // separator, so "Zhang" and "San" give "ZhangSan".
                    mItemViewPhone.setEditTxt(LoanStrUtil.trimAll(entity.Phones.get(0)));
                    mItemViewName.setEditTxt(entity.FirstName+entity.LastName);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_activity_contactway_layout);
        // initExtras must run before initLayout, because initLayout picks the button label from
        // mRequest.
        initExtras();
        requestUserCfg();
        requestUserContact();
        initLayout();

        // The form stays hidden behind the loading state until the contact request ends in any
        // way: success, failure or exception. The configuration reply alone does not reveal it.
        mScrollView.setVisibility(View.GONE);
        mEmptyView.showLoadingState();
    }

    private void requestUserContact() {
        // No fields are set on this request. The reply arrives in getResponse under CONTACT_REQ_NO
        // and is passed to fillInParams.
        LoanReqContact req = new LoanReqContact();
        HttpRequestManager.getInstance().request(ReqNoCommon.CONTACT_REQ_NO,LoanContactWayActivity.this,req,LoanContactWayActivity.this);
    }

    private void requestUserCfg() {
        LoanReqUserCfgEntity req = new LoanReqUserCfgEntity();
        // The part value is fixed at 3. The reply under USER_CFG_REQ_NO provides the
        // housing_situation, marital_status and relations lists used by the pickers and by the
        // house-status check in onSubmit.
        req.part = 3;
        HttpRequestManager.getInstance().request(ReqNoCommon.USER_CFG_REQ_NO,LoanContactWayActivity.this,req,LoanContactWayActivity.this);
    }

    /**
     * Null or empty values are skipped, so a blank server field never overwrites text already in
     * the view.
     */
    private void setMsg(String msg,LoanItemView itemView){
        if(!TextUtils.isEmpty(msg)){
            itemView.setEditTxt(msg);
        }
    }

    /**
     * Copies the saved record into the views. The region is restored only when all three of
     * province, city and area names are non-empty. Otherwise mItemViewLoc stays blank and the
     * region fields stay null, so onSubmit stops at the region check until the user picks one.
     */
    private void fillInParams(LoanContactEntity entity) {
        setMsg(entity.email,mItemViewMail);
        setMsg(entity.qq,mItemViewQQ);
        setMsg(entity.wechat,mItemViewWechat);
        setMsg(entity.housing_situation,mItemViewHouseStatus);
        setMsg(entity.home_address,mItemViewAddr);
        setMsg(entity.marital_status,mItemViewMarriage);
        setMsg(entity.contact_person,mItemViewName);
        setMsg(entity.contact_person_phone,mItemViewPhone);
        setMsg(entity.contact_person_relation,mItemViewRelation);
        
        if(!TextUtils.isEmpty(entity.home_province_name) 
                && !TextUtils.isEmpty(entity.home_city_name) 
                && !TextUtils.isEmpty(entity.home_area_name)){
            // The names are joined with "-" only so that initSelector can split them again. For
            // example, "A", "B" and "C" become "A-B-C", which splits back into three parts.
            String addrContent = entity.home_province_name+"-"+entity.home_city_name+"-"+entity.home_area_name;
            initSelector(addrContent,entity);
        }
    }

    /**
     * Turns the joined region string back into three address items. Part 0 becomes the province
     * and also gets joinname, part 1 becomes the city and part 2 becomes the area. Each takes its
     * areaid from the matching home_province, home_city or home_area id. Any parts beyond the
     * third are ignored.
     */
    private void initSelector(String addrContent,LoanContactEntity entity) {
        String[] content = addrContent.split("-");
        LoanPSelectAddressItemEntity pItemEntity = null;
        LoanPSelectAddressItemEntity cItemEntity = null;
        LoanPSelectAddressItemEntity aItemEntity = null;
        if(null != content){
            for (int i = 0; i < content.length; i++) {
                final String itemName = content[i];
                if(i == 0){
                    pItemEntity = new LoanPSelectAddressItemEntity();
                    pItemEntity.name = itemName;
                    pItemEntity.joinname = itemName;
                    pItemEntity.areaid = entity.home_province;
                }else if(i==1){
                    cItemEntity = new LoanPSelectAddressItemEntity();
                    cItemEntity.name = itemName;
                    cItemEntity.areaid = entity.home_city;
                }else if(i == 2){
                    aItemEntity = new LoanPSelectAddressItemEntity();
                    aItemEntity.name = itemName;
                    aItemEntity.areaid = entity.home_area;
                }
            }
        }


        // Province and city are required. The area item can still be null here if the split
        // produced only two parts.
        if(pItemEntity != null && cItemEntity != null){
            setCurLoc(pItemEntity, cItemEntity, aItemEntity);
        }
    }

    private void initExtras() {
        Intent data = this.getIntent();
        if(null != data){
            mEntity = (LoanPUserInfoEntity)data.getSerializableExtra("key_public");
            mCid = data.getStringExtra("key_lid");
            mResource = data.getStringExtra("resource");
            mRequest = data.getIntExtra("key_request_code",-1);
        }
    }

    /**
     * Checks the fields in a fixed order: house status present, house status one of the configured
     * choices, region chosen, address present, email present. The first failure shows a toast and
     * stops. Phone, name, relation, marriage, WeChat and QQ are not checked and are sent as they
     * are.
     */
    private void onSubmit(){
        String strHouseStatus = mItemViewHouseStatus.getInputTxt();
        if(TextUtils.isEmpty(strHouseStatus)){
            showToast(getResources().getString(R.string.loan_kezhancard_tips_house_status_hint));
            return;
        }else{
            // A house status that is not one of the configured choices is refused.
            if(mPCfgEntity != null && Utils.getIndexReqByName(mPCfgEntity.housing_situation,strHouseStatus) < 0){
                showToast(getResources().getString(R.string.loan_kezhancard_tips_house_status_hint));
                return;
            }
        }

        // This checks the displayed region text rather than mAddrPro and the other region fields.
        // setCurLoc writes this text only when it can build a non-empty label.
        if(TextUtils.isEmpty(mItemViewLoc.getInputTxt())){
            showToast(getResources().getString(R.string.loan_contactway_tips_select_addr));
            return;
        }

        final String addr = mItemViewAddr.getInputTxt();
        if(TextUtils.isEmpty(addr)){
            showToast(getResources().getString(R.string.loan_contactway_tips_input_addr));
            return;
        }

        final String strMail = mItemViewMail.getInputTxt();
        if(TextUtils.isEmpty(strMail)){
            showToast(getResources().getString(R.string.loan_contactway_tips_mail));
            return;
        }
        // Only the email is trimmed. The other values go out exactly as typed or picked.
        final String email = strMail.trim();

        final String wechat = mItemViewWechat.getInputTxt();
        final String qq = mItemViewQQ.getInputTxt();

        //更新
        requestUserSupplyContact(mItemViewHouseStatus.getInputTxt(),mAddrPro,mAddrCity,mAddrArea,addr,mItemViewPhone.getInputTxt(),
                mItemViewName.getInputTxt(),wechat,qq,mItemViewRelation.getInputTxt(),mItemViewMarriage.getInputTxt(),email);
    }

    /**
     * Only setCurLoc writes these three fields. They are null until either the saved record or the
     * location dialog supplies a region.
     */
    private LoanPSelectAddressItemEntity mAddrPro;
    private LoanPSelectAddressItemEntity mAddrCity;
    private LoanPSelectAddressItemEntity mAddrArea;
    /**
     * Reads areaid directly from all three region items, so it requires all of them to be non-null
     * when called. It builds the save request and sends it under SUPPLY_CONTACT_REQ_NO. The reply
     * is handled in getResponse.
     */
    private void requestUserSupplyContact(String house_status,LoanPSelectAddressItemEntity itemProvinceEntity,LoanPSelectAddressItemEntity itemCityEntity,LoanPSelectAddressItemEntity itemAreaEntity,
                                          String address,String cphone,String cname,String wx,String qq,String relation,String marriage,String email) {
        // The loading dialog is closed by hideLoadingDialog, which runs at the start of
        // getResponse and getException.
        showLoading(getResources().getString(R.string.loan_common_req));
        LoanReqSupplyContact req = new LoanReqSupplyContact();
        req.house_status = house_status;
        req.home_province = itemProvinceEntity.areaid;
        req.home_city = itemCityEntity.areaid;
        req.home_area = itemAreaEntity.areaid;
        req.home_address = address;
        req.email = email;

        req.contact_person = cname;
        req.contact_person_relation = relation;
        req.contact_person_phone = cphone;

        req.marriage_status = marriage;

        req.wechat = wx;
        req.qq = qq;

        HttpRequestManager.getInstance().request(ReqNoCommon.SUPPLY_CONTACT_REQ_NO, LoanContactWayActivity.this, req, LoanContactWayActivity.this);
    }

    private DaShengHeaderView mHeader;
    private void initLayout() {

        mHeader = (DaShengHeaderView) findViewById(R.id.header);
        mHeader.updateType(1);
        final String title = getResources().getString(R.string.loan_contactway_title);
        mHeader.setTitle(title);
        mHeader.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                finish();
            }
        });

        mScrollView = (ScrollView) findViewById(R.id.scrollview);

        mItemViewHouseStatus = (LoanItemView) findViewById(R.id.loan_apply_contactway_house_status);
        final String strHouseStatus = getResources().getString(R.string.loan_kezhancard_tips_house_status);
        mItemViewHouseStatus.setTitle(strHouseStatus);
        final String strHouseStatusHint = getResources().getString(R.string.loan_kezhancard_tips_house_status_hint);
        mItemViewHouseStatus.setHint(strHouseStatusHint);
        // House status cannot be typed. Tapping opens the single-choice dialog with the configured
        // list and the current value preselected. Without a configuration it shows a data-error
        // toast instead.
        mItemViewHouseStatus.setEditAble(false);
        mItemViewHouseStatus.showArrow();
        mItemViewHouseStatus.setEditTxtBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPCfgEntity != null) {
                    final String select0 = mItemViewHouseStatus.getInputTxt();
                    showDialogSelect(LoanDialogSelectSingle.TYPE_HOUSESTATUS, mPCfgEntity.housing_situation, select0);
                } else {
                    final String strTips = getResources().getString(R.string.loan_contactway_tips_data_error);
                    showToast(strTips);
                }
            }
        });

        mItemViewLoc = (LoanItemView) findViewById(R.id.loan_apply_contactway_loc_select);
        final String strTitleLoc = getResources().getString(R.string.loan_contatway_title_cur_addr);
        mItemViewLoc.setTitle(strTitleLoc);
        final String strLocHint = getResources().getString(R.string.loan_contactway_tips_select_addr);
        mItemViewLoc.setHint(strLocHint);
        mItemViewLoc.setEditAble(false);
        mItemViewLoc.showArrow();
        mItemViewLoc.setEditTxtBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogLoc();
            }
        });
        mItemViewLoc.setLeftTxtWidthType(3);

        mItemViewAddr = (LoanItemView) findViewById(R.id.loan_apply_contactway_loc_addr);
        final String strLocAddrHint = getResources().getString(R.string.loan_contactway_tips_input_addr);
        mItemViewAddr.setHint(strLocAddrHint);
        // The address row has no title of its own. It sits under the region row and holds the
        // free-text street address.
        mItemViewAddr.hideTitle();
        mItemViewAddr.setLeftTxtWidthType(3);
        mItemViewAddr.hideBottomLine();

        mItemViewPhone = (LoanItemView) findViewById(R.id.loan_apply_contactway_phone);
        final String strContactPhone = getResources().getString(R.string.loan_contactway_title_phone);
        mItemViewPhone.setTitle(strContactPhone);
        final String strContactPhoneHint = getResources().getString(R.string.loan_contactway_tips_phone);
        mItemViewPhone.setHint(strContactPhoneHint);
        mItemViewPhone.setType(4);
        mItemViewPhone.setInputTypeNumber(1);
        mItemViewPhone.setLeftTxtWidthType(3);
        mItemViewPhone.hideBottomLine();
        // The image on the phone row checks READ_CONTACTS first. If any permission is denied, it
        // requests them under CONTACT_REQUEST and continues in onRequestPermissionsResult.
        // Otherwise it opens the contact picker directly.
        mItemViewPhone.setImgClickListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object obj, int requestCode) {
                super.btnOk(obj, requestCode);
                final String[] permissions = new String[]{"android.permission.READ_CONTACTS"};
                final List listDeniedPermission = checkPermission(permissions);
                if (null != listDeniedPermission && listDeniedPermission.size() > 0) {
                    requestPer(listDeniedPermission, CONTACT_REQUEST);
                } else {
                    onItemTel1Click();
                }
            }
        });

        mItemViewName = (LoanItemView) findViewById(R.id.loan_apply_contactway_name);
        final String strNameHint = getResources().getString(R.string.loan_contactway_tips_name);
        mItemViewName.setHint(strNameHint);
        final String strName = getResources().getString(R.string.loan_contactway_title_name);
        mItemViewName.setTitle(strName);
        mItemViewName.setLeftTxtWidthType(3);

        mItemViewMarriage = (LoanItemView) findViewById(R.id.loan_apply_contactway_marriage);
        final String strMarriageHint = getResources().getString(R.string.loan_contactway_tips_marriage);
        mItemViewMarriage.setHint(strMarriageHint);
        final String strMarriageName = getResources().getString(R.string.loan_contactway_title_marriage);
        mItemViewMarriage.setTitle(strMarriageName);
        mItemViewMarriage.setEditAble(false);
        mItemViewMarriage.showArrow();
        mItemViewMarriage.setEditTxtBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPCfgEntity == null) {
                    showToast(getResources().getString(R.string.loan_contactway_tips_data_error));
                    return;
                }
                final String select = mItemViewMarriage.getInputTxt();
                showDialogSelect(LoanDialogSelectSingle.TYPE_MARRIAGE, mPCfgEntity.marital_status, select);
            }
        });
        mItemViewMarriage.setLeftTxtWidthType(3);

        mItemViewRelation = (LoanItemView) findViewById(R.id.loan_apply_contactway_relation);
        final String strRelationHint = getResources().getString(R.string.loan_contactway_tips_relation);
        mItemViewRelation.setHint(strRelationHint);
        final String strRelation = getResources().getString(R.string.loan_contactway_title_relation);
        mItemViewRelation.setTitle(strRelation);
        mItemViewRelation.setEditAble(false);
        mItemViewRelation.showArrow();
        mItemViewRelation.setEditTxtBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPCfgEntity == null) {
                    showToast(getResources().getString(R.string.loan_contactway_tips_data_error));
                    return;
                }
                final String relation = mItemViewRelation.getInputTxt();
                List<String> listStr = mPCfgEntity.relations;
                // When the relation already contains "配偶" (spouse) and the marriage value contains
                // "已婚" (married), the picker does not open and a hint toast is shown. This keeps
                // the spouse relation that a married choice set.
                if(relation.contains("配偶") && mItemViewMarriage.getInputTxt().contains("已婚")){
                    showToast(getResources().getString(R.string.loan_contactway_relations_hint));
                }else {
                    showDialogSelect(LoanDialogSelectSingle.TYPE_RELA, listStr, relation);
                }
            }
        });
        mItemViewRelation.setLeftTxtWidthType(3);

        mItemViewMail = (LoanItemView) findViewById(R.id.loan_apply_contactway_mail);
        final String strTitleMail = getResources().getString(R.string.loan_contactway_title_email);
        mItemViewMail.setTitle(strTitleMail);
        final String strHintMail = getResources().getString(R.string.loan_contactway_tips_mail);
        mItemViewMail.setHint(strHintMail);
        mItemViewMail.setLeftTxtWidthType(3);

        mItemViewWechat = (LoanItemView) findViewById(R.id.loan_apply_contactway_wechat);
        final String strTitleWechat = getResources().getString(R.string.loan_contactway_title_wechat);
        mItemViewWechat.setTitle(strTitleWechat);
        final String strHintWechat = getResources().getString(R.string.loan_contactway_tips_wechat);
        mItemViewWechat.setHint(strHintWechat);
        mItemViewWechat.setLeftTxtWidthType(3);

        mItemViewQQ = (LoanItemView) findViewById(R.id.loan_apply_contactway_qq);
        final String strTitleQQ = getResources().getString(R.string.loan_contatway_title_qq);
        mItemViewQQ.setTitle(strTitleQQ);
        final String strHintQQ = getResources().getString(R.string.loan_contactway_tips_qq);
        mItemViewQQ.setHint(strHintQQ);
        mItemViewQQ.setLeftTxtWidthType(3);
        mItemViewQQ.hideBottomLine();

        mEmptyView = (BlankEmptyView) findViewById(R.id.emptyview);

        btnOk = (Button) findViewById(R.id.btn_ok);
        // The label follows the mode: "submit" in data-check mode, "next" otherwise.
        if(mRequest == LoanDataCheckActivity.DATA_CHECK_REQUEST){
            btnOk.setText(getResources().getString(R.string.submit));
        }else{
            btnOk.setText(getResources().getString(R.string.next));
        }
        btnOk.setOnClickListener(this);
    }

    private void onItemTel1Click() {
        // If the picker cannot be opened, the phone row becomes typable, its arrow is hidden, and
        // a notice of type TYPE_NO_CONTACT_PICKER is shown so the number can be entered by hand.
        boolean flag = IntentUtils.startContactListActivity(this,REQUEST_TEL1);
        if(!flag){
            mItemViewPhone.setEditAble(true);
            mItemViewPhone.hideArrow();
            showCfDialogContact();
        }
    }

    private void showCfDialogContact() {
        hideCfDialogContact();
        mCFDialog = new LoanDialogConfirmSingle(this, R.style.MyDialogBg);
        // The notice cannot be cancelled from outside, so only its button closes it.
        mCFDialog.setCancelable(false);
        mCFDialog.show();
        mCFDialog.setIBtnListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object obj, int requestCode) {
                hideCfDialogContact();
            }
        });
        mCFDialog.updateType(LoanDialogConfirmSingle.TYPE_NO_CONTACT_PICKER);
    }

    private void hideCfDialogContact() {
        if(null!=mCFDialog){
            mCFDialog.dismiss();
            mCFDialog = null;
        }
    }

    /**
     * Opens the region dialog. The saved region is preselected only when all three levels are
     * present. The user's choice comes back through onLocSelect into setCurLoc.
     */
    private void showDialogLoc() {
        hideDialogLoc();
        mDialogLoc = new LoanDialogLocation(this, R.style.MyDialogBg);
        mDialogLoc.show();
        mDialogLoc.setIListener(new LoanDialogLocation.LoanIDialogLocListener() {
            @Override
            public void onLocSelect(LoanPSelectAddressItemEntity pitem, LoanPSelectAddressItemEntity citem, LoanPSelectAddressItemEntity aItem) {
                setCurLoc(pitem, citem, aItem);
            }
        });
        if(mAddrPro!=null && mAddrCity!=null && mAddrArea!=null){
            mDialogLoc.setSelectInfo(mAddrPro,mAddrCity,mAddrArea);
        }
    }

    /**
     * Stores the three items even when no label can be built. The row text changes only for a
     * non-empty label, so an earlier label can remain while the stored items change.
     */
    private void setCurLoc(LoanPSelectAddressItemEntity pitem,LoanPSelectAddressItemEntity citem,LoanPSelectAddressItemEntity aItem){
        mAddrPro = pitem;
        mAddrCity = citem;
        mAddrArea = aItem;
        final String strLoc = LoanStrUtil.getLocShowStr(pitem,citem,aItem);
        if(!TextUtils.isEmpty(strLoc)){
            mItemViewLoc.setEditTxt(strLoc);
        }
    }

    private void hideDialogLoc() {
        if (null != mDialogLoc) {
            mDialogLoc.dismiss();
            mDialogLoc = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideDialogLoc();
        hideDialogSelect();
        hideCfDialogContact();
    }

    /**
     * Shows the error page. Its retry button re-requests only the configuration, not the contact
     * record. For example, if both requests failed, a retry restores the choice lists but leaves
     * the form empty.
     */
    private void initErrorStatus(String strTips) {
        mEmptyView.showErrorState();
        mEmptyView.setErrorTips(strTips);
        mEmptyView.setBlankListener(new BlankEmptyView.BlackBtnListener() {
            @Override
            public void btnRefresh() {
                mEmptyView.showLoadingState();
                requestUserCfg();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the contacts permission request is handled here. If it is granted, the picker
        // opens. If it is refused, a dialog explaining the permission is shown.
        if(requestCode == CONTACT_REQUEST ){
            boolean flagGranted = isAllPerGranted(permissions);
            if(flagGranted){
                onItemTel1Click();
            }else{
                showDialogCfgPer();
            }
        }
    }

    /**
     * If the user declines in this dialog, they are sent to the same no-picker notice used when no
     * contact picker exists. Confirming closes the dialog and any loading dialog.
     */
    private void showDialogCfgPer() {
        hideDialogCfgPer();
        mDialogPer = new LoanDialogConfirm(this, R.style.MyDialogBg);
        mDialogPer.show();
        mDialogPer.updateType(LoanDialogConfirm.TYPE_PER_CONTACT);
        mDialogPer.setIBtnListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object obj, int requestCode) {
                hideLoadingDialog();
                hideDialogCfgPer();
            }

            @Override
            public void btnCancle() {
                hideDialogCfgPer();
                showCfDialogContact();
            }
        });
    }

    private void hideDialogCfgPer() {
        if(null != mDialogPer){
            mDialogPer.cancel();
            mDialogPer = null;
        }
    }

    /**
     * One dialog serves house status, marriage and relation. The type captured here decides which
     * field receives the choice. A chosen object that is not a String is treated as an empty
     * choice.
     */
    private void showDialogSelect(final int mType, List<String> listStr, String content) {
        hideDialogSelect();
        mLoanDialog = new LoanDialogSelectSingle(this, R.style.MyDialogBg);
        mLoanDialog.show();
        mLoanDialog.updateType(mType);
        mLoanDialog.setInfoRela(listStr);
        mLoanDialog.setBtnListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object obj, int requestCode) {
                String selected = "";
                if (obj instanceof String) {
                    selected = (String) obj;
                }

                if(mType == LoanDialogSelectSingle.TYPE_HOUSESTATUS){
                    mItemViewHouseStatus.setEditTxt(selected);
                }else if(mType == LoanDialogSelectSingle.TYPE_MARRIAGE){
                    mItemViewMarriage.setEditTxt(selected);
                    // Picking a married status sets the relation to "配偶" (spouse). Any other
                    // marriage choice clears the relation, even when it held something else. For
                    // example, switching from married to single empties the relation row.
                    if(selected.contains("已婚")){
                        mItemViewRelation.setEditTxt("配偶");
                    }else{
                        mItemViewRelation.setEditTxt("");
                    }
                }else if(mType == LoanDialogSelectSingle.TYPE_RELA){
                    mItemViewRelation.setEditTxt(selected);
                }
            }
        });
        if (!TextUtils.isEmpty(content)) {
            mLoanDialog.setSelectInfo(content);
        }
    }

    private void hideDialogSelect() {
        if (null != mLoanDialog) {
            mLoanDialog.dismiss();
            mLoanDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The submit button is the only view that uses this listener.
        if(v == btnOk){
            onSubmit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result other than RESULT_OK closes this screen, except a cancelled contact pick.
        switch (resultCode){
            case RESULT_OK:
                // The degree screen was launched under CONTACT_REQUEST, so its success ends this
                // screen too.
                if (requestCode == CONTACT_REQUEST) {
                    finish();
                }

                // REQUEST_TEL1 answers the contact picker.
                if (requestCode == REQUEST_TEL1) {
                    handleActivityResult(data,requestCode);
                }

                if (data != null) {
                    final int resultFlag = data.getIntExtra("key_result_flag", -1);
                    // A result carrying key_result_flag 512 is passed back unchanged and this
                    // screen finishes. Successful results without it, such as those from the 1007
                    // and 1008 screens or LOCATION_REQUEST, leave this screen open.
                    if (512 == resultFlag) {
                        final Intent backIntent = new Intent();
                        backIntent.putExtra("key_result_flag", 512);
                        setResult(RESULT_OK, backIntent);
                        finish();
                    }
                }

                break;
            case RESULT_CANCELED:
                // A cancelled contact pick keeps the form open. A cancel from any other screen
                // this one opened closes it.
                if (requestCode != REQUEST_TEL1) {
                    finish();
                }
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Runs the contact lookup in a Runnable posted through Global.postDelay. The result goes back
     * through mHandler as a FLAG_SET_PHONE message with the request code in arg1, and
     * handleMessage then writes the phone and name rows.
     */
    private void handleActivityResult(final Intent data ,final int request_Code) {
        Global.postDelay(new Runnable() {
            @Override
            public void run() {
                LoanPhoneUserEntity  phones = LoanPhoneUtil.getPhonesByDetetail(data, LoanContactWayActivity.this);
                Message message = Message.obtain();
                message.what = FLAG_SET_PHONE;
                message.obj = phones;
                message.arg1 = request_Code;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void getResponse(int reqNo, JSONObject resp) {
        // These two calls run for every reply, failed ones included, before the branch. A failed
        // configuration reply then goes back into the error state through initErrorStatus.
        hideLoadingDialog();
        mEmptyView.loadSucc();
        if(reqNo == ReqNoCommon.PAY_EASY_REQ_NO){
            RspPayEasyEntity rsp = new RspPayEasyEntity(resp,reqNo);
            if(rsp.isSucc){
                PayEasyEntity entity = rsp.mEntity;
                if(entity != null){
                    // These flags are stored in static MConfiger fields, so later screens see them
                    // too. The next step is chosen in a fixed priority: degree, then location,
                    // then phonebook (the order the later steps follow), and the apply screen when
                    // none of them is needed.
                    MConfiger.SHOW_DEGREE = entity.need_user_work;
                    MConfiger.SHOW_PHONEBOOK = entity.need_user_phonebook;
                    MConfiger.SHOW_LOCATION = entity.need_user_location;
                    if(MConfiger.SHOW_DEGREE){
                        // The 1007 and 1008 codes are passed only as request codes. Their results
                        // reach onActivityResult, where only a cancel or the 512 flag closes this
                        // screen.
                        IntentUtils.startLoanDegreeActivity(mCid, mResource, LoanContactWayActivity.this, CONTACT_REQUEST);
                    } else if (MConfiger.SHOW_LOCATION) {
                        IntentUtils.startLocationActivity(mCid, mResource, LoanContactWayActivity.this, LOCATION_REQUEST);
                    } else if (MConfiger.SHOW_PHONEBOOK){
                        IntentUtils.startSupplyContactActivity(mCid, mResource, LoanContactWayActivity.this, 1007);
                    } else {
                        IntentUtils.startLoanApplyActivity(mCid, mResource, LoanContactWayActivity.this, 1008);
                    }
                }
            }else{
                showToast(rsp.msg);
            }
        }else if(reqNo == ReqNoCommon.CONTACT_REQ_NO){
            // The form is revealed whether or not the record loaded. On failure, the user starts
            // from an empty form.
            mScrollView.setVisibility(View.VISIBLE);
            LoanRspContact rsp = new LoanRspContact(resp, reqNo);
            if(rsp.isSucc && rsp.mEntity != null){
                fillInParams(rsp.mEntity);
            }else{
                showToast(rsp.msg);
            }
        }else if(reqNo == ReqNoCommon.USER_CFG_REQ_NO){
            LoanRspUserCfgEntity rsp = new LoanRspUserCfgEntity(resp, reqNo);
            if(rsp.isSucc && rsp.mEntity != null){
                mPCfgEntity = rsp.mEntity;
            }else{
                mHeader.updateType(1);
                // The server message, when present, replaces the tip derived from the error code.
                String tips = LoanStrUtil.getErrorTipsByCode(rsp.code);
                if(!TextUtils.isEmpty(rsp.msg)){
                    tips = rsp.msg;
                }

                initErrorStatus(tips);
            }

        }else if(reqNo == ReqNoCommon.SUPPLY_CONTACT_REQ_NO){
            LoanRspUserSupplyEntity rsp = new LoanRspUserSupplyEntity(resp, reqNo);
            if(rsp.isSucc){
                // In data-check mode a successful save simply finishes, without setting a result.
                if(mRequest == LoanDataCheckActivity.DATA_CHECK_REQUEST){
                    finish();
                }else {
                    // The loading shown here is closed when the pay-easy reply, or its exception,
                    // arrives.
                    showLoading();
                    ReqPayEasyEntity req = new ReqPayEasyEntity();
                    req.oid = mCid;
                    req.resource = mResource;
                    HttpRequestManager.getInstance().request(ReqNoCommon.PAY_EASY_REQ_NO, LoanContactWayActivity.this, req, LoanContactWayActivity.this);
                }
            }else{
                String tips = LoanStrUtil.getErrorTipsByCode(rsp.code);
                if(!TextUtils.isEmpty(rsp.msg)){
                    tips = rsp.msg;
                }
                showToast(tips);
            }
        }
    }

    @Override
    public void getException(int reqNo, String msg) {
        // As with a failed reply: the form shows without the saved contact, and a failed
        // configuration shows the error state with its retry.
        hideLoadingDialog();
        if(reqNo == ReqNoCommon.CONTACT_REQ_NO){
            mScrollView.setVisibility(View.VISIBLE);
        }else if(reqNo == ReqNoCommon.USER_CFG_REQ_NO){
            initErrorStatus(msg);
        }
        // Every exception shows its message. For save and pay-easy failures this is the only
        // effect, so the form stays filled and can be submitted again.
        showToast(msg);
    }
}
