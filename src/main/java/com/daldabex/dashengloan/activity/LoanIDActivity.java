/*
 * Collects and submits a user's identity-card details and front and back card photos within a loan
 * flow. onCreate asks the server for user info; reqInfo either refills the form from an
 * already-verified record or requests a verification config, whose token starts the RPSDK face
 * check through openFaceAuth, and a passing check fetches the user info again. Card photos come
 * from the camera or gallery, are uploaded, and their returned URLs and upload paths are kept in
 * mCashPicEntity. The submit button builds one LoanAuthFaceResultEntity from the form and that
 * picture state, sends it, and then either finishes or opens a bank-card screen. Every network
 * reply arrives in getResponse, and mHandler runs delayed and cross-thread UI work, including the
 * polling for card-picture URLs.
 */
package com.daldabex.dashengloan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.security.rp.RPSDK;
import com.google.gson.Gson;
import com.daldabex.common.common.ReqNoCommon;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.base.LoanBaseLoanNewActivity;
import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.component.BlankEmptyView;
import com.daldabex.dashengloan.component.DaShengHeaderView;
import com.daldabex.dashengloan.component.LoanBindCardPhotoView;
import com.daldabex.dashengloan.component.LoanItemView;
import com.daldabex.dashengloan.controller.LoanController;
import com.daldabex.dashengloan.controller.LoanUploadPicController;
import com.daldabex.dashengloan.dialog.LoanDialog;
import com.daldabex.dashengloan.dialog.LoanDialogConfirm;
import com.daldabex.dashengloan.dialog.LoanDialogConfirmSingle;
import com.daldabex.dashengloan.dialog.LoanMDateSelectorDialog;
import com.daldabex.dashengloan.entity.LoanAuthFaceResultEntity;
import com.daldabex.dashengloan.entity.LoanPIDCardPicEntity;
import com.daldabex.dashengloan.entity.LoanPUserCfgEntity;
import com.daldabex.dashengloan.entity.LoanPUserInfoEntity;
import com.daldabex.dashengloan.entity.LoanPicEntity;
import com.daldabex.dashengloan.entity.LoanVDateEntity;
import com.daldabex.dashengloan.entity.PicEntity;
import com.daldabex.dashengloan.http.HttpRequestManager;
import com.daldabex.dashengloan.http.listener.IResponseCallBack;
import com.daldabex.dashengloan.http.req.LoanReqBankCardManagerListEntity;
import com.daldabex.dashengloan.http.req.LoanReqIDCardPicEntity;
import com.daldabex.dashengloan.http.req.LoanReqUserCfgEntity;
import com.daldabex.dashengloan.http.req.LoanReqUserInfoEntity;
import com.daldabex.dashengloan.http.req.ReqIdCardSupply;
import com.daldabex.dashengloan.http.rsp.LoanRspBankCardManagerEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspIDCardEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspUserCfgEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspUserInfoEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspUserSupplyEntity;
import com.daldabex.dashengloan.http.rsp.RspPicEntity;
import com.daldabex.dashengloan.listener.IDialogButtonListener;
import com.daldabex.dashengloan.listener.ITextListener;
import com.daldabex.dashengloan.listener.LoanIDatePickerListener;
import com.daldabex.dashengloan.util.IntentUtils;
import com.daldabex.dashengloan.util.KeyBoardUtils;
import com.daldabex.dashengloan.util.LoanDateUtil;
import com.daldabex.dashengloan.util.LoanFileUtil;
import com.daldabex.dashengloan.util.LoanStrUtil;
import com.daldabex.dashengloan.util.Logger;
import com.daldabex.dashengloan.util.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LoanIDActivity extends LoanBaseLoanNewActivity implements View.OnClickListener, IResponseCallBack {
	
	/**
	 * Request code for the bank-card screens opened after a successful submit; onActivityResult
	 * finishes this activity when one of them returns RESULT_OK.
	 */
	public static final int ID_REQUEST = 1003;
	
	private BlankEmptyView mEmptyView;
	private ScrollView mScrollView;
	private LoanItemView mItemName,mItemIDNo,mItemNation,
		mItemOrganization,mItemStart,mItemEnd,mItemAddr;
	private LoanBindCardPhotoView imgID,imgIDBack;
	private TextView mTvAuthResult,mTvReIdentity;
	private Button btnOk;
	
	/**
	 * Handler message codes for mHandler; they are separate from the REQ_CODE_* values, so
	 * FLAG_AUTH and REQ_CODE_IDCARD can both be 16 without clashing.
	 */
	private final int FLAG_AUTH = 16;
	private final int FLAG_VERIFY_ERROR = 17; //人脸识别错误或者网络失败，再尝试识别 flag
	private final int FLAG_REQ_PIC = 18;
	private final int FLAG_REFILL = 21;
	private final int FLAG_SET_LOADING = 22;
	private final int FLAG_SHOW_TOAST = 23;
	private final int FLAG_HIDE_LOADING = 24;
	private final int FLAG_FILL_BITMAP = 25;
	
	/**
	 * Request codes for the camera or gallery picker; onActivityResult uses them to tell the front
	 * photo from the back one.
	 */
	private final int REQ_CODE_IDCARD = 16;
	private final int REQ_CODE_IDCARD_BACK = 17;
	
	/**
	 * Counts polls of the card-picture request; getResponse compares it against MAX_TRY_CNT to
	 * decide when to give up.
	 */
	private int tryCnt = 0; // 定期回去图片地址 尝试次数
	private final int MAX_TRY_CNT = 20; //定期去获取地址
	private final int DELAY = 1600;
	
	private LoanDialog mDialogPic;
	
	// 接口获取到得pics
	private LoanPUserCfgEntity mCashPEntity;
	private LoanPUserInfoEntity mParamEntity;
	private Map<Integer, Integer> mReqList = new HashMap<Integer, Integer>();
	/**
	 * URLs and upload paths for both card sides; starts non-null and is replaced by poll results,
	 * refill data or restored state, and buildAuthFaceResultEntity reads the upload paths from it.
	 */
	private LoanPIDCardPicEntity mCashPicEntity = new LoanPIDCardPicEntity();
	private LoanMDateSelectorDialog mDialogDate;
	
	private final int SRC_ID_START = 10;
	private final int SRC_ID_END = 11;
	private final int SRC_BIRTH = 12;

	/**
	 * cid and mResource come from the launching Intent and are only passed on to the bank-card
	 * screens.
	 */
	private String cid;
	private String mResource; //页面来源
	
	private LoanDialogConfirmSingle mDialogCfg;
	private LoanDialogConfirm mDialogCfgReIdentify;
	/**
	 * Set from the "key_request_code" extra, -1 when absent; it picks the button label and whether
	 * a successful submit finishes or moves on to the bank-card list.
	 */
	private int mRequestCode;
	private boolean mEditable; // 是否可编辑
	private RelativeLayout mRelaPic;
	
	// ==============================================
	private final String KEY_DATA = "key_data";
	/**
	 * Bundle keys shared by onSaveInstanceState, which writes them, and init, which reads them
	 * back.
	 */
	private final String KEY_RSP = "key_rsp";
	private final String KEY_PIC = "key_pic";
	
	private final int TYPE_NORMAL = 1;
	private final int TYPE_SRC_CREATE = 2;//页面源的类型
	private boolean mIsUd = false;
	private LoanPicEntity mPicEntity; //照片
	/**
	 * Camera output path remembered between starting the camera and onActivityResult, where it is
	 * used to resolve the captured file.
	 */
	private String mCammerImgPath; // 系统相机后缓存地址
	/**
	 * Set only after a passing face check; btnCompleteClick then sends it in isUd in place of the
	 * config order.
	 */
	private String bizId;
	
	// ==============================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cash_activity_id_layout);
		initExtras();
		initLayout();
		// A fresh start loads user info from the server, while a recreated activity rebuilds the
		// form from the Bundle and sends no request.
		if(savedInstanceState==null){
			mScrollView.setVisibility(View.GONE);
			mEmptyView.showLoadingState();
			LoanReqUserInfoEntity req = new LoanReqUserInfoEntity();
			req.part = 1;
			req.bizId = bizId;
			// bizId is still null here, so the first user-info request carries none; the reply
			// goes to getResponse and on to reqInfo.
			HttpRequestManager.getInstance().request(ReqNoCommon.USER_INFO_REQ_NO,this, req, this);
		}else{
			init(savedInstanceState);
		}
	}
	//根据实名认证状态回填信息，否则请求配置重新识别
	private void reqInfo(LoanPUserInfoEntity params){
		// user_real 2 or 3 means the record can be shown as-is, so the form is filled and submit
		// enabled; null params or any other value, such as 1, leads to a config request and the
		// face-check path.
		Logger.d("reqInfo   判断认证结果 ", TAG);
		boolean isReq = true;
		if(params!=null){
			int user_real = params.user_real;
			Logger.d("reqInfo   判断认证结果为  user_real = %s",user_real, TAG);
			// The scroll view was hidden during loading, so it must be shown here before the
			// refilled fields are visible.
			if (user_real == 2 || user_real == 3) {
				// 渲染界面不进行接口配置
				mScrollView.setVisibility(View.VISIBLE);
				mEmptyView.loadSucc();
				initReFill(params);
				btnOk.setEnabled(true);
				isReq = false;
			} 
		}
		
		// The form stays hidden behind the loading state until the config reply arrives in
		// getResponse.
		if(isReq){
			mScrollView.setVisibility(View.GONE);
			mEmptyView.setVisibility(View.VISIBLE);
			mEmptyView.showLoadingState();
			requestUserCfg();
		}
	}
	
	/**
	 * The config reply (USER_CFG_REQ_NO) carries the token that openFaceAuth needs; it is sent on
	 * first load, on re-identify and on the error view's refresh.
	 */
	private void requestUserCfg(){
		LoanReqUserCfgEntity req = new LoanReqUserCfgEntity();
		req.part = 1;
		Logger.d(" 重新识别  开始请求网络了  %s", req.toString(), TAG);
		HttpRequestManager.getInstance().request(ReqNoCommon.USER_CFG_REQ_NO,this, req, this);
	}

	//状态恢复
	private void init(Bundle savedInstanceState){
		
		// Each key is optional; KEY_DATA refills the form, and pictures are loaded from the saved
		// URLs because onSaveInstanceState stores URLs in idcard_pic and idcard_pic_back.
		if(savedInstanceState.containsKey(KEY_DATA)){
			LoanAuthFaceResultEntity data = (LoanAuthFaceResultEntity) savedInstanceState
					.getSerializable(KEY_DATA);
			initParmas(data, true);
		}
		
		if (savedInstanceState.containsKey(KEY_RSP)) {
			mCashPEntity = (LoanPUserCfgEntity) savedInstanceState
					.getSerializable(KEY_RSP);
		}
		
		if(savedInstanceState.containsKey(KEY_PIC)){
			mCashPicEntity  = (LoanPIDCardPicEntity) savedInstanceState
					.getSerializable(KEY_PIC);
		}
	}
	
	private void initExtras(){
		// Any missing extra leaves its field null, or -1 for the request code.
		Intent intent = this.getIntent();
		if(intent!=null){
			mParamEntity = (LoanPUserInfoEntity) intent.getSerializableExtra("key_public");
			cid = intent.getStringExtra("key_lid");
			mResource = intent.getStringExtra("resource");
			mRequestCode = intent.getIntExtra("key_request_code", -1);
		}
		
	}
	
	/**
	 * 重新识别分支
	 */
	private void reIdentify(){
		// Shows a blocking loading dialog and asks for a fresh config, which starts the face check
		// again when the reply succeeds.
		showLoading(getResources().getString(R.string.loan_common_req),false);
		requestUserCfg();
	}
	
	private void initLayout(){
		DaShengHeaderView vwHeader = (DaShengHeaderView)findViewById(R.id.header);
		// Only the left header button is handled, and it closes the screen.
		vwHeader.updateType(1);
		vwHeader.setTitle(this.getResources().getString(R.string.cash_id_title));
		vwHeader.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
			@Override
			public void btnLeftClick() {
				finish();
			}
		});
		
		mScrollView = (ScrollView)findViewById(R.id.scrollview);
		mTvReIdentity = (TextView) findViewById(R.id.tv_re_identify);
		mTvReIdentity.setOnClickListener(this);
		
		mItemName = (LoanItemView)findViewById(R.id.item_name);
		String title = this.getResources().getString(R.string.loan_id_name);
		mItemName.setTitle(title);
		mItemName.setLeftTxtWidthType(3);
		String hint = this.getResources().getString(R.string.loan_apply_tips_name);
		mItemName.setHint(hint);
		KeyBoardUtils.hideSoftKeyBroad(this, mItemName.getEditTxt());
		mItemName.setEditAble(true);

		mItemIDNo = (LoanItemView)findViewById(R.id.item_idnumber);
		title = this.getResources().getString(R.string.loan_id_card);
		mItemIDNo.setTitle(title);
		mItemIDNo.setLeftTxtWidthType(3);
		hint = this.getResources().getString(R.string.loan_apply_tips_id);
		mItemIDNo.setHint(hint);
		mItemIDNo.setType(3);
		mItemIDNo.setITxtChangeListener(new ITextListener() {
			
			@Override
			public void onTxtState(boolean mHasTxt) {
				if(!mHasTxt){
					mItemIDNo.getInputTxt();
				}
			}
		});
		mItemIDNo.setEditAble(true);

		mItemNation = (LoanItemView)findViewById(R.id.item_nation);
		mItemNation.setEditAble(true);
		title = this.getResources().getString(R.string.loan_id_nation);
		mItemNation.setTitle(title);
		mItemNation.setLeftTxtWidthType(3);
		hint = this.getResources().getString(R.string.loan_apply_tips_nation);
		mItemNation.setHint(hint);
		
		mItemOrganization= (LoanItemView)findViewById(R.id.item_organization);
		mItemOrganization.setEditAble(true);
		title = this.getResources().getString(R.string.loan_id_organization);
		mItemOrganization.setTitle(title);
		mItemOrganization.setLeftTxtWidthType(3);
		hint = this.getResources().getString(R.string.loan_apply_tips_organization);
		mItemOrganization.setHint(hint);
		
		mItemStart = (LoanItemView)findViewById(R.id.item_start);
		title = this.getResources().getString(R.string.loan_id_start);
		mItemStart.setTitle(title);
		mItemStart.setLeftTxtWidthType(3);
		// Date rows are not typed into; tapping opens the date picker, seeded with the row's
		// current text.
		mItemStart.setEditAble(false);
		hint = this.getResources().getString(R.string.loan_second_kzcard_id_date_start_hint);
		mItemStart.setHint(hint);
		mItemStart.setEditTxtBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String startDate = mItemStart.getInputTxt();
				showDateDialog(SRC_ID_START,startDate);
			}
		});
		
		mItemEnd = (LoanItemView)findViewById(R.id.item_end);
		mItemEnd.setLeftTxtWidthType(3);
		mItemEnd.setEditAble(false);
		mItemEnd.setTitle("");
		hint = this.getResources().getString(R.string.loan_second_kzcard_id_date_start_hint);
		mItemEnd.setHint(hint);
		mItemEnd.setEditTxtBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String endDate = mItemEnd.getInputTxt();
				showDateDialog(SRC_ID_END,endDate);
			}
		});
		
		mItemAddr= (LoanItemView)findViewById(R.id.item_addr);
		mItemAddr.setEditAble(true);
		title = this.getResources().getString(R.string.loan_id_addr);
		mItemAddr.setTitle(title);
		mItemAddr.setLeftTxtWidthType(3);
		hint = this.getResources().getString(R.string.loan_id_hint_tips_addr);
		mItemAddr.setHint(hint);
		
		mRelaPic = (RelativeLayout) findViewById(R.id.rela_pic);
		imgID = (LoanBindCardPhotoView) findViewById(R.id.img_id_front);
		imgIDBack= (LoanBindCardPhotoView) findViewById(R.id.img_id_back);
		imgID.updateType(5);
		// Tag 2 clears the shown photo; tags 1 and 3 open the picker with this side's request code
		// so the result can be routed back to it.
		imgID.setIItemListener(new IDialogButtonListener() {
			@Override
			public void btnOk(Object obj,int tag) {
				if(tag==2){
					imgID.updateBitmap(null, true);
				}else if(tag==1 || tag==3){//重拍和编辑按钮
					showPicSelectDialog(REQ_CODE_IDCARD);
				}
			}
		});
		imgIDBack.updateType(5);
		imgIDBack.setIItemListener(new IDialogButtonListener() {
			@Override
			public void btnOk(Object obj,int tag) {
				if(tag==2){
					imgIDBack.updateBitmap(null, true);
				}else if(tag==1 || tag==3){//重拍和编辑按钮
					showPicSelectDialog(REQ_CODE_IDCARD_BACK);
				}
			}
		});
		
		mTvAuthResult = (TextView)findViewById(R.id.tv_auth_result);
		btnOk = (Button)findViewById(R.id.btn_okay);
		// Coming from the data-check screen the button says submit, and getResponse finishes after
		// a successful submit instead of loading bank cards.
		if(mRequestCode == LoanDataCheckActivity.DATA_CHECK_REQUEST){
			btnOk.setText(getResources().getString(R.string.submit));
		}else{
			btnOk.setText(getResources().getString(R.string.next));
		}
		btnOk.setOnClickListener(this);
		mEmptyView = (BlankEmptyView)findViewById(R.id.emptyview);
	}
	
	
	//=============================EMPTYVIEW==============================================
	private void initErrorStatus(String errorTips){
		// The refresh button only retries the config request, not the user-info request.
		mEmptyView.showErrorState();
		mEmptyView.setErrorTips(errorTips);
		mEmptyView.setBlankListener(new BlankEmptyView.BlackBtnListener() {
			@Override
			public void btnRefresh() {
				mEmptyView.showLoadingState(); 
				requestUserCfg();
			}
		});
	}
	
	//接口获取到order   请求 idpics显示结果
	private void requestIdPic(String order){
		// order comes from the verification config and names the server job whose card pictures
		// are being generated; the reply is handled in the ID_PIC_REQ_NO branch of getResponse.
		LoanReqIDCardPicEntity params = new LoanReqIDCardPicEntity();
		params.order = order;
		HttpRequestManager.getInstance().request(ReqNoCommon.ID_PIC_REQ_NO,this, params, this);
	}

	private void fillBitmap(Bitmap bitmap,LoanPicEntity lpe){
		// Ends the loading dialog started by getBackPic; the key decides which side's URL and
		// upload path are stored in mCashPicEntity and which view shows the bitmap.
		hideLoadingDialog();
		if(lpe.key.equals("idcard_information_pic")){//front
			mCashPicEntity.idcard_information_pic_url = lpe.mNetPath;
			mCashPicEntity.idcard_information_pic = lpe.upLoadPath;
			imgID.updateBitmap(bitmap, lpe.mNetPath,true);
		}else{//back
			mCashPicEntity.idcard_national_pic_url = lpe.mNetPath;
			mCashPicEntity.idcard_national_pic = lpe.upLoadPath;
			imgIDBack.updateBitmap(bitmap, lpe.mNetPath,true);
		}
	}
	
	private void initParmas(LoanAuthFaceResultEntity aliEntity) {
		initParmas(aliEntity, true);
	}
	
	/**
	 * 用用户信息回填身份证信息及正反面图片
	 */
	private void initReFill(LoanPUserInfoEntity paramEntity){
		// A null entity leaves the form as it is; otherwise every text field is overwritten, even
		// with null values.
		if(paramEntity!=null){
			String full_name = paramEntity.full_name;
			String identity_number = paramEntity.identity_number;
			String nationality = paramEntity.nationality;
			String issuing_authority = paramEntity.issuing_authority;
			String address = paramEntity.address;
			String start_date = paramEntity.start_date;
			String end_date = paramEntity.end_date;
			String pic1 = paramEntity.idcard_information_pic_url;
			String pic2 = paramEntity.idcard_national_pic_url;
			
			mItemNation.setEditTxt(nationality);
			mItemName.setEditTxt(full_name);
			mItemIDNo.setEditTxt(identity_number);
			mItemNation.setEditTxt(nationality);
			mItemOrganization.setEditTxt(issuing_authority);
			mItemAddr.setEditTxt(address);
			mItemStart.setEditTxt(start_date);
			mItemEnd.setEditTxt(end_date);
			
			mRelaPic.setVisibility(View.VISIBLE);
			imgID.updatePicInfo(this, pic1,true);
			imgIDBack.updatePicInfo(this, pic2,true);
			mTvAuthResult.setText(getResources().getString(R.string.cash_id_auth_passed));
			// Copying both URLs and upload paths here lets a later submit send the existing
			// pictures without uploading again.
			mCashPicEntity.idcard_information_pic_url = paramEntity.idcard_information_pic_url;
			mCashPicEntity.idcard_national_pic_url = paramEntity.idcard_national_pic_url;
			mCashPicEntity.idcard_information_pic = paramEntity.idcard_information_pic;
			mCashPicEntity.idcard_national_pic = paramEntity.idcard_national_pic;
		}
	}
	
	private void initParmas(LoanAuthFaceResultEntity aliEntity, boolean mEnabled) {
		// Only non-empty values overwrite a field, so text the user already typed is kept;
		// mEnabled picks black text for editable values and grey for locked ones.
		int black = getResources().getColor(R.color.color_333333);
		int grey = getResources().getColor(R.color.color_999999);
		// 姓名 身份证 国籍 签发机关
		if(aliEntity!=null){
			String id_card_name = aliEntity.id_name;
			String nation = aliEntity.state_id;
			String otherUnit = aliEntity.branch_issued;
			
			if (!TextUtils.isEmpty(nation)) {
				mItemNation.setEditTxt(nation);
				if (mEnabled) {
					mItemNation.setEditTextColor(black);
				} else {
					mItemNation.setEditTextColor(grey);
				}
			}
			if (!TextUtils.isEmpty(id_card_name)) {
				mItemName.setEditTxt(id_card_name);
				if (mEnabled) {
					mItemName.setEditTextColor(black);
				} else {
					mItemName.setEditTextColor(grey);
				}
			}
			if (!TextUtils.isEmpty(otherUnit)) {
				mItemOrganization.setEditTxt(otherUnit);
				if (mEnabled) {
					mItemOrganization.setEditTextColor(black);
				} else {
					mItemOrganization.setEditTextColor(grey);
				}
			}
		}
		
		//id_no
		if(aliEntity!=null){
			String id_number = aliEntity.id_no;
			if (!TextUtils.isEmpty(id_number)) {
				mItemIDNo.setEditTxt(id_number);
				if (mEnabled) {
					mItemIDNo.setEditTextColor(black);
				} else {
					mItemIDNo.setEditTextColor(grey);
				}
			}
		}
		//date
		if(aliEntity!=null){
			// Dates are written even when empty, so they replace any earlier dates.
			String startStr = aliEntity.getIDCardStartTime();
			String endStr = aliEntity.getIDCardEndTime();
			mItemStart.setEditTxt(startStr);
			mItemEnd.setEditTxt(endStr);
		}
		//addr_card
		if(aliEntity!=null){
			String addr_card = aliEntity.addr_card;
			if(!TextUtils.isEmpty(addr_card)){
				mItemAddr.setEditTxt(addr_card);
				mItemAddr.setEditTextColor(black);
			}
		}
		//pics
		if (aliEntity!=null && !TextUtils.isEmpty(aliEntity.idcard_pic)&&!TextUtils.isEmpty(aliEntity.idcard_pic_back)) {
			// 正反面 路径
			mRelaPic.setVisibility(View.VISIBLE);
			// Both paths must be present for this branch; with one or none, the else branch runs
			// instead.
			imgID.updatePicInfo(this, aliEntity.idcard_pic,true);
			imgIDBack.updatePicInfo(this, aliEntity.idcard_pic_back,true);
		}else{
			// Empty placeholders are loaded only into views with no URL yet, so a photo the user
			// has already taken is not wiped.
			mRelaPic.setVisibility(View.VISIBLE);
			if(TextUtils.isEmpty(imgID.getUrl())){
				imgID.updatePicInfo(this, null,true);
			}
			if(TextUtils.isEmpty(imgIDBack.getUrl())){
				imgIDBack.updatePicInfo(this, null,true);
			}
		}
		
		// Date text is always black, whatever mEnabled says.
		mItemStart.setEditTextColor(black);
		mItemEnd.setEditTextColor(black);
	}
	
	/**
	 * 唤醒人脸识别
	 */
	public void openFaceAuth(final LoanPUserCfgEntity mEntity) {
		// Starts the RPSDK check with the server-issued token; the listener decides what happens
		// after the user finishes or cancels.
		Logger.d("获取AliToken  = %s",mEntity.VerifyToken, TAG);
		RPSDK.start(mEntity.VerifyToken, this,
				new RPSDK.RPCompletedListener() {
					@Override
					public void onAuditResult(RPSDK.AUDIT audit, String msg) {
						// On a pass the bizId is kept for the submit and user info is fetched
						// again with it, so reqInfo can refill the form from the verified record.
						if (audit == RPSDK.AUDIT.AUDIT_PASS) {// 认证通过 请求对网络
							showToast("认证通过");
							LoanReqUserInfoEntity req = new LoanReqUserInfoEntity();
							req.part = 1;
							req.bizId = mEntity.bizId;
							bizId = mEntity.bizId;
							HttpRequestManager.getInstance().request(ReqNoCommon.USER_INFO_REQ_NO,
									LoanIDActivity.this, req, LoanIDActivity.this);
						} else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {// 认证不通过  显示前边页面
							showToast("认证不通过");
						} else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
							showToast("取消认证");
						}
						// Runs for every outcome, including fail and cancel, so the user is back
						// on the form each time.
						mEmptyView.loadSucc();
						mScrollView.setVisibility(View.VISIBLE);
						
					}
				});
	}
	
	/**
	 * 返回真实认证 检查各个字段
	 */
	protected void handleUserAuthRsp(final String aliResult, final int flagAuth,final int flagToast) {
		// An empty result string is ignored with no message.
		if(TextUtils.isEmpty(aliResult)){
			return;
		}
		
		// Parsing happens in a Runnable; all UI work is handed to mHandler as messages rather than
		// done directly.
		Global.postDelay(new Runnable() {
			@Override
			public void run() {
				LoanAuthFaceResultEntity entity = new Gson().fromJson(aliResult, LoanAuthFaceResultEntity.class);
				String fail = getResources().getString(R.string.face_auth_sdk_error);
				String msg = null;
				// A reply is accepted only when its result_auth is "T" or its result_status is 1,
				// and its classify is "2"; any other successful reply yields a failure toast
				// formatted with the classify value.
				if(entity!=null && entity.isSucc() ){
					mIsUd = true;
					if(!TextUtils.isEmpty(entity.result_auth)){// 实名认证有结果了,并且成功 开始渲染页面
						if(entity.result_auth.equals("T") || entity.result_status == 1){
							// On acceptance the entity is saved in LoanController, the form is
							// filled through flagAuth, and FLAG_REQ_PIC starts fetching the card
							// pictures; the return skips the failure toast below.
							if(entity.classify.equals("2")){
								entity.getAge();
								LoanController.getInstance().setLoanAuthFaceEntity(entity);
								Message message = Message.obtain();
								message.what = flagAuth;
								message.obj = entity;
								mHandler.sendMessage(message);
								
								Message msgReq = Message.obtain();
								msgReq.what = FLAG_REQ_PIC;
								mHandler.sendMessage(msgReq);
								return;
							}
						}
						msg = getResources().getString(R.string.face_auth_failure);
						msg = String.format(msg, entity.classify);
						
					}else{
						msg = getResources().getString(R.string.face_auth_failure);
					}
					
					Message message = Message.obtain();
					message.what = flagToast;
					message.obj = msg;
					mHandler.sendMessage(message);
				}else{
					// Uses the server's ret_msg when there is one, otherwise the generic SDK error
					// text.
					msg = entity!=null && !TextUtils.isEmpty(entity.ret_msg)?entity.ret_msg:fail;
					Message message = Message.obtain();
					message.what = flagToast;
					message.obj = msg;
					mHandler.sendMessage(message);
				}
			}
		});
	}
	
	
	//==========================
	//提交身份信息
	private void btnCompleteClick() {
		// Required fields are checked only when the loaded user info has user_real 2; in every
		// other case buildAuthFaceResultEntity(false) returns isSucc true with whatever the form
		// holds.
		boolean isReDentify = mParamEntity!=null && mParamEntity.user_real == 2;
		if (mCashPicEntity!=null) {//可能获取地址失败
			LoanAuthFaceResultEntity mEntity = buildAuthFaceResultEntity(isReDentify);
			if (mEntity.isSucc) {
				// A bizId from a passing face check replaces the config order set in isUd by
				// buildAuthFaceResultEntity.
				if(!TextUtils.isEmpty(bizId)){
					mEntity.isUd = bizId;
				}
				requestIdSupply(mEntity);
			}else{
				showToast(mEntity.ret_msg);
			}
		} else {
			String msg = getResources().getString(R.string.cash_id_pic_collect_failure);
			showToast(msg);
		}
	}
	
	private void requestIdSupply(LoanAuthFaceResultEntity mEntity){
		// The loading dialog started here is closed at the start of getResponse or getException.
		showLoading(getResources().getString(R.string.loan_common_req),false);
		ReqIdCardSupply params = new ReqIdCardSupply();
		params.mEntity = mEntity;
		HttpRequestManager.getInstance().request(ReqNoCommon.ID_SUPPLY_REQ_NO,this, params, this);
	}
	
	@Override
	public void onClick(View v) {
		if(v==btnOk){
			btnCompleteClick();
		}else if (v==mTvReIdentity){
			onReIDentifyBtnClick();
		}
	}
	
	/**
	 * 进入重新识别逻辑
	 */
	private void onReIDentifyBtnClick(){
		// When the form is not editable the user must confirm first; otherwise the config request
		// is sent at once.
		if(!mEditable){
			showDialogReIDentify();
		}else{
			reIdentify();
		}
	}
	
	private void showDialogReIDentify() {
		// Any earlier dialog is dismissed first, so only one is ever open.
		hideDialogReIDentify();
		mDialogCfgReIdentify = new LoanDialogConfirm(this, R.style.MyDialogBg);
		mDialogCfgReIdentify.show();
		mDialogCfgReIdentify
				.updateType(LoanDialogConfirm.TYPE_RE_IDENTIFY);
		mDialogCfgReIdentify.setIBtnListener(new IDialogButtonListener() {
			@Override
			public void btnOk(Object object, int index) {
				reIdentify();
			}
			@Override
			public void btnCancle() {
				hideDialogReIDentify();
			}
		});
	}

	private void hideDialogReIDentify() {
		if (null != mDialogCfgReIdentify) {
			mDialogCfgReIdentify.dismiss();
			mDialogCfgReIdentify = null;
		}
	}
	
	/**
	 * 根据输入内容构造请求实体对象，needCheck 为 true 时校验必填项
	 */
	private LoanAuthFaceResultEntity buildAuthFaceResultEntity(boolean needCheck){
		// Checks run in form order and stop at the first gap, leaving ret_msg set and isSucc
		// unchanged; nation and issuing authority are never checked.
		LoanAuthFaceResultEntity entity = new LoanAuthFaceResultEntity();
		// isUd starts as the config order, or "" when there is no config.
		if(mCashPEntity!=null){
			entity.isUd = mCashPEntity.order;
		}else{
			entity.isUd = "";
		}
		
		String name = mItemName.getInputTxt();
		entity.id_name = name;
		if(needCheck && TextUtils.isEmpty(name)){
			entity.ret_msg = getResources().getString(R.string.loan_name_err);
			return entity;
		}
		
		String cardId = mItemIDNo.getInputTxt();
		entity.id_no = cardId;
		if(needCheck && TextUtils.isEmpty(cardId)){
			entity.ret_msg = getResources().getString(R.string.loan_ID_card_err);
			return entity;
		}
		
		String start =  mItemStart.getInputTxt();
		entity.str_start = start;
		if(needCheck && TextUtils.isEmpty(start)){
			entity.ret_msg = getResources().getString(R.string.loan_second_kzcard_id_date_start_tips);
			return entity;
		}
		
		String end =  mItemEnd.getInputTxt();
		entity.str_period = end;
		if(needCheck && TextUtils.isEmpty(end)){
			entity.ret_msg = getResources().getString(R.string.loan_ID_card_date_err);
			return entity;
		}
		
		String nation =  mItemNation.getInputTxt();
		entity.state_id = nation;
		
		String org =  mItemOrganization.getInputTxt();
		entity.branch_issued = org;
		
		String addr =  mItemAddr.getInputTxt();
		entity.addr_card = addr;
		if(needCheck && TextUtils.isEmpty(addr)){
			entity.ret_msg = getResources().getString(R.string.loan_id_hint_tips_addr);
			return entity;
		}
		
		// The check uses the URL shown in the view, but the request carries the upload path from
		// mCashPicEntity.
		String front = imgID.getUrl();
		if(mCashPicEntity!=null){
			entity.idcard_pic = mCashPicEntity.idcard_information_pic;
		}
		if(needCheck && TextUtils.isEmpty(front)){
			entity.ret_msg = getResources().getString(R.string.loan_id_hint_tips_idpic);
			return entity;
		}
		
		String back = imgIDBack.getUrl();
		if(mCashPicEntity!=null){
			entity.idcard_pic_back = mCashPicEntity.idcard_national_pic;
		}
		if(needCheck && TextUtils.isEmpty(back)){
			entity.ret_msg = getResources().getString(R.string.loan_id_hint_tips_idpic_back);
			return entity;
		}
		// Reached only when every check passed, or when needCheck is false.
		entity.isSucc = true;
		return entity;
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		hidePicSelectDialog();
		hideDialogReIDentify();
		hideDateDialog();
		// Drops pending handler messages, such as a delayed FLAG_REQ_PIC poll, so they don't run
		// after the screen is gone.
		mHandler.removeCallbacksAndMessages(null);
	}
	
	//=======================DIALOG============================================

	private void showPicSelectDialog(final int requestCode) {
		// Type 1 shows the front-side prompt and type 11 the back-side one; the requestCode is
		// captured so the picked image returns to the right side.
		hidePicSelectDialog();
		mDialogPic = new LoanDialog(this, R.style.MyDialogBg);

		if (requestCode == REQ_CODE_IDCARD) {
			mDialogPic.updateType(1);
		} else if (requestCode == REQ_CODE_IDCARD_BACK) {
			mDialogPic.updateType(11);
		}

		mDialogPic.show();
		mDialogPic.setListener(new LoanDialog.DialogClickListener() {
			@Override
			public void ItemTopClick() {
				// The path is stored before the camera starts because onActivityResult needs it to
				// find the captured file.
				String path = LoanFileUtil.getCammeraImgPath();
				mCammerImgPath = path;
				IntentUtils.startSysCammera(LoanIDActivity.this,
						requestCode, path);
			}

			@Override
			public void ItemMiddleClick() {
				IntentUtils.startSysGallery(LoanIDActivity.this,
						requestCode, 1, null);
			}

			@Override
			public void ItemBottomClick() {

			}
		});
	}
	
	private void hidePicSelectDialog(){
		if(mDialogPic!=null){
			mDialogPic.dismiss();
			mDialogPic = null;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode first: photo codes upload on OK and are ignored on cancel,
		// while other codes finish this activity on OK, on cancel and on any other result.
		switch (resultCode) {
		case RESULT_OK:
			if (requestCode == REQ_CODE_IDCARD 
					|| requestCode == REQ_CODE_IDCARD_BACK) {
				// The path is resolved from the returned Intent or from the camera path saved
				// before the camera was started.
				String path = Utils.onPicCammerResult(this, data, mCammerImgPath).path;
				if (requestCode == REQ_CODE_IDCARD){
					// The picture entity is built with this side's apply type and then uploaded
					// with its own request number; the reply goes to the ID_CARD branch of
					// getResponse, which reuses mPicEntity.
					mPicEntity = LoanPicEntity.buildPicEntityByApplyType(path,109);
					if(mPicEntity!=null && !TextUtils.isEmpty(mPicEntity.path)){
						showLoading(this.getResources().getString(R.string.loan_modify_pic_loading),true);
						HttpRequestManager.getInstance().request(ReqNoCommon.ID_CARD_INFORMATION_REQ_NO,this, mPicEntity, this);
					}
				}else if(requestCode == REQ_CODE_IDCARD_BACK){
					mPicEntity = LoanPicEntity.buildPicEntityByApplyType(path,110);
					if(mPicEntity!=null && !TextUtils.isEmpty(mPicEntity.path)){
						showLoading(this.getResources().getString(R.string.loan_modify_pic_loading),true);
						HttpRequestManager.getInstance().request(ReqNoCommon.ID_CARD_NATION_REQ_NO, this, mPicEntity, this);
					}
				}
			} else if (requestCode == ID_REQUEST) {
				finish();
			}
			break;
		case RESULT_CANCELED:
			if (requestCode == REQ_CODE_IDCARD || requestCode == REQ_CODE_IDCARD_BACK) {
				
			} else {
				finish();
			}
			break;
		default:
			finish();
			break;
		}
	}
	
	/**
	 * 弹出日期选择框
	 */
	private void showDateDialog(final int src,String dateStr) {
		// The picker is dismissed and rebuilt on every tap, so there is only ever one.
		hideDateDialog();
		mDialogDate = new LoanMDateSelectorDialog(this, R.style.MyDialogBg);
		mDialogDate.show();
		// Start and birth dates use type 3 and the end date uses type 1; a birth pick writes
		// nothing.
		if(src == SRC_ID_START || src == SRC_BIRTH){
			mDialogDate
					.updateType(3);
		}else{
			mDialogDate
					.updateType(1);
		}
		
		mDialogDate.setIDatePickerListener(new LoanIDatePickerListener() {
			@Override
			public void onPickerClick(LoanVDateEntity vde) {
				String dateStr = vde.getDate();
				if (src == SRC_ID_START) {
					mItemStart.setEditTxt(dateStr);
				} else if (src == SRC_BIRTH) {
				} else {//SRC_END
					mItemEnd.setEditTxt(dateStr);
				}
			}

			@Override
			public void onPickCancle() {

			}
		});
		// When the row already holds a parseable date, the picker opens on it; otherwise it keeps
		// its own default.
		if(!TextUtils.isEmpty(dateStr)){
			LoanVDateEntity vde = LoanDateUtil.parseVDateEntitiy(dateStr);
			if(vde!=null){
				mDialogDate.setPos(vde.year, vde.month,vde.date);
			}
		}
	}
	
	private void hideDateDialog(){
		if(mDialogDate!=null){
			mDialogDate.dismiss();
			mDialogDate = null;
		}
	}
	
	/**
	 * 	应用被Android系统Purged（如用户按Home键退出）或者手机屏幕方向变化都会调用此方法
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Built without checks so a half-filled form can still be saved.
		LoanAuthFaceResultEntity mEntity = buildAuthFaceResultEntity(false);
		// init loads the saved pictures by address, so the shown URLs replace the upload paths.
		mEntity.idcard_pic = imgID.getUrl();
		mEntity.idcard_pic_back = imgIDBack.getUrl();
		outState.putSerializable(KEY_DATA, mEntity);
		if(mCashPEntity!=null){
			outState.putSerializable(KEY_RSP, mCashPEntity);
		}
		// mCashPicEntity 把IDfront 和IDBack合并了
		if(mCashPicEntity!=null){
			outState.putSerializable(KEY_PIC, mCashPicEntity);
		}
	}
	
	private void getBackPic(LoanPicEntity lpe){
		showLoading();
		if(lpe!=null && !TextUtils.isEmpty(lpe.path)){
			if (new File(lpe.path).exists()) {
				Bitmap bitmap = LoanFileUtil.getThumbBitmap(lpe.path);
				if(bitmap!=null){
					fillBitmap(bitmap, lpe);
				}
			}
		}
	}
	
	/**
	 * Created on the activity's thread, so messages sent from handleUserAuthRsp and from the poll
	 * delay are handled there and can touch views.
	 */
	private Handler mHandler = new Handler(){
		/**
		 * 订阅消息处理方法
		 * @param msg
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case FLAG_VERIFY_ERROR:{
				String errorTips = (String) msg.obj;
				if(!TextUtils.isEmpty(errorTips)){
					showToast(errorTips);
				}
				// Shows the form and adds empty photo placeholders only where none are shown yet.
				mScrollView.setVisibility(View.VISIBLE);
				mEmptyView.loadSucc();
				initParmas(null, true);
				break;
			}
			case FLAG_AUTH:
				LoanAuthFaceResultEntity aliEntity = (LoanAuthFaceResultEntity) msg.obj;
				if(aliEntity!=null){
					mTvAuthResult.setText(getResources().getString(R.string.cash_id_auth_passed));
					initParmas(aliEntity);
					mScrollView.setVisibility(View.VISIBLE);
					mEmptyView.loadSucc();
				}
				break;
			case FLAG_REFILL:
				aliEntity = (LoanAuthFaceResultEntity) msg.obj;
				// arg1 equal to 1 shows the values as editable (black); any other value shows them
				// grey.
				boolean mEnabled = msg.arg1==1?true:false;
				if(aliEntity!=null){
					initParmas(aliEntity, mEnabled);
				}
				break;
				
			case FLAG_REQ_PIC:{//解析成功则请求 获取idpics
				String msgPic2 = getResources().getString(R.string.cash_id_pic_request);
				if(!TextUtils.isEmpty(msgPic2)){
					showLoading(msgPic2,true);
				}
				// The poll can run only while mCashPEntity holds an order; without one it toasts
				// and stops instead of sending a request.
				if(mCashPEntity!=null&&!TextUtils.isEmpty(mCashPEntity.order)){
					requestIdPic(mCashPEntity.order);//自动请求地址
				}else{
					showToast("获取图片配置order失败~");
				}
				break;
			}
			case FLAG_SET_LOADING:{
				String loadingText = (String) msg.obj;
				if(!TextUtils.isEmpty(loadingText)){
					showLoading(loadingText);
				}else{
					showLoading(loadingText);
				}
				break;
			}
			case FLAG_SHOW_TOAST:{
				String text = (String) msg.obj;
				if(!TextUtils.isEmpty(text)){
					showToast(text);
				}
				break;
			}
			case FLAG_HIDE_LOADING:{
				hideLoadingDialog();
				break;
			}
			case FLAG_FILL_BITMAP:{
				showLoading();
				Bitmap bitmap = (Bitmap) msg.obj;
				// arg1 1 means the front side and 2 the back, and the same value picks the
				// uploaded item from LoanUploadPicController.
				int status = msg.arg1;
				LoanPicEntity uploadedPic = LoanUploadPicController.getInstance()
						.getItemBySuccList(status);
				
				if(uploadedPic.key.equals("idcard_information_pic")){//front
					mCashPicEntity.idcard_information_pic_url = uploadedPic.mNetPath;
					mCashPicEntity.idcard_information_pic = uploadedPic.upLoadPath;
				}else{//back
					mCashPicEntity.idcard_national_pic_url = uploadedPic.mNetPath;
					mCashPicEntity.idcard_national_pic = uploadedPic.upLoadPath;
				}
						
				// With a status other than 1 or 2 the picture state is stored but no view is
				// updated and the loading dialog stays up.
				if (status == 1) {// 正面
					hideLoadingDialog();
					imgID.updateBitmap(
							bitmap,
							uploadedPic.mNetPath, true);
				} else if (status == 2) {// 反面
					hideLoadingDialog();
					imgIDBack.updateBitmap(
							bitmap,
							uploadedPic.mNetPath, true);
				
				}
				
				}
			default:
				break;
			}
		}
		
	};

	@Override
	public void getResponse(int reqNo, JSONObject jsonObj) {
		// Every reply first closes any loading dialog; branches that keep waiting reopen it.
		hideLoadingDialog();
		if(reqNo == ReqNoCommon.ID_CARD_INFORMATION_REQ_NO
				|| reqNo == ReqNoCommon.ID_CARD_NATION_REQ_NO){
			// Upload replies for either side are parsed the same way; each item's type decides
			// whether it is treated as front or back.
			RspPicEntity rspPic = new RspPicEntity(jsonObj, reqNo);
			if(rspPic.isSucc){
				List<PicEntity> mList = rspPic.mList;
				if (mList!=null&&mList.size()>0) {
					for(int i=0;i<mList.size();i++){
						PicEntity item = mList.get(i);
						if(item!=null){
							// All items write into the single mPicEntity from onActivityResult, so
							// its local path still points at the photo just taken.
							mPicEntity.mNetPath = item.url;
							mPicEntity.upLoadPath = item.path;
							if(item.type.equals("idcard_information_pic")){
								mPicEntity.mType = 1;
								mPicEntity.key = item.type;
								// getBackPic shows the local thumbnail and stores the returned URL
								// and upload path through fillBitmap.
								getBackPic(mPicEntity);
							}else if(item.type.equals("idcard_national_pic")){
								mPicEntity.mType = 2;
								mPicEntity.key = item.type;
								getBackPic(mPicEntity);
							}
						}
					}
				}
			}else{
				showToast(rspPic.msg);
			}
		} else if(reqNo == ReqNoCommon.ID_PIC_REQ_NO){
			LoanRspIDCardEntity rspIDCardEntity = new LoanRspIDCardEntity(jsonObj, reqNo);
			boolean needPoll = true;
			if(rspIDCardEntity.isSucc && rspIDCardEntity.mEntity!=null){
				hideLoadingDialog();
				// The reply replaces mCashPicEntity entirely, so earlier upload paths are dropped.
				mCashPicEntity = rspIDCardEntity.mEntity;
				if(TextUtils.isEmpty(mCashPicEntity.idcard_information_pic_url)
						&& TextUtils.isEmpty(mCashPicEntity.idcard_national_pic_url)){
					//两个都为空，代表还未生成 继续轮训
					tryCnt++;
					// Empty results count toward the limit; with MAX_TRY_CNT 20, the 21st empty
					// reply makes tryCnt 21 and polling stops.
					if(tryCnt>MAX_TRY_CNT){
						needPoll = false;
					}
				}else{
					btnOk.setEnabled(true);
					needPoll = false;
					mRelaPic.setVisibility(View.VISIBLE);
					String url1 = mCashPicEntity.idcard_information_pic_url;
					String url2 = mCashPicEntity.idcard_national_pic_url;
					if(!TextUtils.isEmpty(url1)){
						imgID.updatePicInfo(this, url1,true);
						mRelaPic.setVisibility(View.VISIBLE);
					}
					if(!TextUtils.isEmpty(url2)){
						imgIDBack.updatePicInfo(this, url2,true);
						mRelaPic.setVisibility(View.VISIBLE);
					}
				}
			}else{//访问失败继续 去访问网络
				// Failures keep polling while tryCnt is at most 20: from 0, failures 1 to 21 each
				// add one, and the 22nd, seeing 21, shows the error and stops.
				if(tryCnt<=MAX_TRY_CNT){
					tryCnt++;
				}else{
					hideLoadingDialog();
					String failureMsg = getResources().getString(R.string.cash_id_pic_request_failure);
					showToast(TextUtils.isEmpty(rspIDCardEntity.msg)?failureMsg:rspIDCardEntity.msg);
					needPoll = false;
				}
			}
			// Each retry is sent 1.5 seconds later through FLAG_REQ_PIC, and the loading text
			// shows the current count, for example "[3次]".
			if(needPoll){
				String msgPic2 = getResources().getString(R.string.cash_id_pic_request);
				showLoading(msgPic2+"["+tryCnt+"次]",false);
				Message msg = Message.obtain();
				msg.what = FLAG_REQ_PIC;
				mHandler.sendMessageDelayed(msg, 1500L);
			}else{
				hideLoadingDialog();
			}
		}else if (reqNo == ReqNoCommon.USER_INFO_REQ_NO) {
			LoanRspUserInfoEntity rspUserInfoEntity = new LoanRspUserInfoEntity(jsonObj, reqNo);
			if(rspUserInfoEntity.isSucc && rspUserInfoEntity.mEntity!=null){
				Logger.d(" 用户信息请求成功回来了(有数据)  object = %s", jsonObj, TAG);
				mParamEntity = rspUserInfoEntity.mEntity;
				// reqInfo decides between refilling the form and starting the face check.
				reqInfo(mParamEntity);
			}else{
				String tipsNoData = LoanStrUtil.getErrorTips(rspUserInfoEntity, rspUserInfoEntity.code);
				Logger.d(" 用户信息请求失败回来了（无数据）  tips = %s",tipsNoData, TAG);
				// A failed user-info request shows a dialog with tips derived from the reply's
				// code rather than the retry view.
				showCFDialogExist(tipsNoData);
			}
		} else if(reqNo == ReqNoCommon.USER_CFG_REQ_NO){//首次认证
			LoanRspUserCfgEntity rspEntity = new LoanRspUserCfgEntity(jsonObj,reqNo);
			Logger.d("rspEntity = %s ",rspEntity.toString(), TAG);
			if(rspEntity.isSucc && rspEntity.mEntity!=null){
				Logger.d("成功  重新识别   reqNo = %s   object = %s",reqNo,rspEntity.mEntity.toString(), TAG);
				// Only code 0 starts the face check; a successful reply with another code shows
				// the message and leaves the screen in its loading state.
				if(rspEntity.code == 0){
					openFaceAuth(rspEntity.mEntity);
					return;
				}else{
					showToast(rspEntity.msg);
				}
			}else{
				String tips = LoanStrUtil.getErrorTipsByCode(rspEntity.code);
				Logger.d("失败  重新识别  tips = %s   ",tips, TAG);
				// Config failures show the error view, whose refresh button retries the config
				// request.
				initErrorStatus(tips);
			}
		}else if(reqNo == ReqNoCommon.ID_SUPPLY_REQ_NO){//提交成功则 请求银行卡列表
			LoanRspUserSupplyEntity ls = new LoanRspUserSupplyEntity(jsonObj,reqNo);
			if(ls.isSucc){
				// From the data-check screen a successful submit just closes; otherwise the
				// bank-card list decides the next screen.
				if(mRequestCode == LoanDataCheckActivity.DATA_CHECK_REQUEST){
					finish();
				}else{
					LoanReqBankCardManagerListEntity entity = new LoanReqBankCardManagerListEntity();
					HttpRequestManager.getInstance().request(ReqNoCommon.BANK_CARD_LIST_REQ_NO,this, entity, this);
				}
			}else{
				String failureMsg = LoanStrUtil.getErrorTipsByCode(ls.code);
				showToast(TextUtils.isEmpty(ls.msg)?failureMsg:ls.msg);
			}
		}else if(reqNo == ReqNoCommon.BANK_CARD_LIST_REQ_NO){
			LoanRspBankCardManagerEntity bk = new LoanRspBankCardManagerEntity(jsonObj,reqNo);
			if(!bk.isSucc || bk.mEntity == null){
				showToast(bk.msg);
				return;
			}
			
			// With no cards the user is sent to add one, otherwise to the card manager, each time
			// with the verified full name; both use ID_REQUEST so their OK result finishes this
			// activity.
			if(bk.mEntity.banks == null || bk.mEntity.banks.size() <=0){
				IntentUtils.startAddBankCardActivity(cid,mResource,this,
						bk.mEntity.user_real.full_name,ID_REQUEST); 
			}else{
				try{
					IntentUtils.startLoanBankCardManagerActivity(
							cid,mResource,this,
							bk.mEntity.user_real.full_name,0,ID_REQUEST);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void getException(int reqNo, String msg) {
		// Network errors of every request type end the loading dialog and only show the message,
		// so polling and pending flows stop here.
		hideLoadingDialog();
		showToast(msg);
	}
}
