/*
 * Runs a loan-application form through three server requests, and all their answers come back to
 * getResponse. The pre-info answer fills the form and decides which photo slots appear. Any change
 * of course, product or amount asks for a repayment calculation, and the submit request sends the
 * form. The form lives in mVEntity, which the LoanNewController singleton shares along with the
 * pre-info, so a recreated activity redraws from both instead of asking again. A photo goes from
 * the pick dialog to the camera or gallery, back through onActivityResult to the upload
 * controller, and its listener puts the uploaded picture into its slot.
 */
package com.daldabex.dashengloan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daldabex.common.common.ReqNoCommon;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.base.LoanBaseLoanNewActivity;
import com.daldabex.dashengloan.component.BlankEmptyView;
import com.daldabex.dashengloan.component.DaShengHeaderView;
import com.daldabex.dashengloan.component.LoanApplyImgItemView;
import com.daldabex.dashengloan.component.LoanApplyResultLinearInfo;
import com.daldabex.dashengloan.component.LoanItemView;
import com.daldabex.dashengloan.controller.LoanNewController;
import com.daldabex.dashengloan.controller.LoanUploadPicController;
import com.daldabex.dashengloan.dialog.LoanDialog;
import com.daldabex.dashengloan.dialog.LoanDialogSelectCourse;
import com.daldabex.dashengloan.entity.LoanCalCulatorEntity;
import com.daldabex.dashengloan.entity.LoanCalculateContentEntity;
import com.daldabex.dashengloan.entity.LoanPApplyEntity;
import com.daldabex.dashengloan.entity.LoanPLoanPreInfoCourseEntity;
import com.daldabex.dashengloan.entity.LoanPLoanPreInfoEntityV2;
import com.daldabex.dashengloan.entity.LoanPLoanTypeEntity;
import com.daldabex.dashengloan.entity.LoanPicEntity;
import com.daldabex.dashengloan.entity.LoanVApplyEntity;
import com.daldabex.dashengloan.entity.LoanVApplyResultEntity;
import com.daldabex.dashengloan.http.HttpRequestManager;
import com.daldabex.dashengloan.http.listener.IResponseCallBack;
import com.daldabex.dashengloan.http.req.LoanReqApplyCheckSubEntity;
import com.daldabex.dashengloan.http.req.LoanReqCalcuteEntity;
import com.daldabex.dashengloan.http.req.LoanReqLoanPreInfoNewEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspApplySubEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspCalculateEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspPreInfoEntity;
import com.daldabex.dashengloan.listener.IDialogButtonListener;
import com.daldabex.dashengloan.listener.LoanIApplyLinearListener;
import com.daldabex.dashengloan.listener.LoanIUploadListener;
import com.daldabex.dashengloan.util.IntentUtils;
import com.daldabex.dashengloan.util.LoanFileUtil;
import com.daldabex.dashengloan.util.LoanStrUtil;
import com.daldabex.dashengloan.util.Utils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Loan application, the last step of the chain: the user picks a course, a product and an
 * amount, sees the repayment, adds the photos the organisation asks for and submits. Extras:
 * key_lid (organisation id), resource, key_request_code. A successful submit opens the result
 * screen and closes the chain (RESULT_OK with key_result_flag 512).
 */
public class LoanApplyActivity extends LoanBaseLoanNewActivity implements View.OnClickListener, IResponseCallBack {

    /**
     * class_type of K12 courses, lower-case (LoanReqApplyCheckSubEntity compares it so).
     */
    public static final String CLASS_K12_NAME = "k12";

    // Photo slots, the index into LoanVApplyEntity.pics
    private static final int PIC_SCENE = 0;
    private static final int PIC_STATEMENT = 1;
    private static final int PIC_PERSON = 2;
    /**
     * The contract view has two images, so PIC_CONTRACT_FIRST and PIC_CONTRACT_END both map to
     * mSlotContract. They share the train_contract_pic key and are submitted together in one list.
     */
    private static final int PIC_CONTRACT_FIRST = 3;
    private static final int PIC_CONTRACT_END = 4;
    /**
     * The field each slot's picture is uploaded and submitted under.
     */
    private static final String[] PIC_KEYS = {"scene_pic", "train_statement_pic", "person_pic",
            "train_contract_pic", "train_contract_pic"};
    /**
     * Indexed by slot like PIC_KEYS, so both arrays must stay in slot order. They supply the photo
     * name in the missing-photo toast of onSubmit.
     */
    private static final int[] PIC_TITLES = {R.string.loan_apply_pic_title_scene, R.string.loan_apply_pic_title_statement,
            R.string.cash_data_check_personal_hold_title, R.string.loan_forth_train_pro_first, R.string.loan_forth_train_pro_end};
    /**
     * Camera and gallery request codes are REQ_CODE_PIC + slot.
     */
    private static final int REQ_CODE_PIC = 20;

    /**
     * Read from key_lid and sent as cid in the pre-info request. The course's own cid is what the
     * submit sends.
     */
    private String mCid;
    private String mResource;

    private ScrollView mScrollView;
    private BlankEmptyView mEmptyView;
    private LoanItemView mItemCourse;
    private LoanItemView mItemProduct;
    private LoanItemView mItemMoney;
    private View mLlCalc;
    private TextView mTxtCalcTitle;
    private LoanApplyResultLinearInfo mCalcInfo;
    private LoanApplyImgItemView mSlotScene;
    private View mLlStatement;
    private LoanApplyImgItemView mSlotStatement;
    private LoanApplyImgItemView mSlotPerson;
    private LoanApplyImgItemView mSlotContract;
    private Button btnOk;

    private LoanDialogSelectCourse mDialogSelect;
    private LoanDialog mDialogPic;
    /**
     * Set to a fresh path each time the camera is chosen. onActivityResult hands it to
     * Utils.onPicCammerResult so the taken picture can be found.
     */
    private String mCammerImgPath;

    /**
     * Stays null until the pre-info arrives or onCreate restores it. onClick and
     * onRestoreInstanceState check it because the dialogs, slot checks and submit all read it.
     */
    private LoanPLoanPreInfoEntityV2 mPreInfo;
    /**
     * The form; also held by LoanNewController, so the base class keeps it over a recreation.
     */
    private LoanVApplyEntity mVEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_activity_apply_layout);
        Intent intent = getIntent();
        mCid = intent.getStringExtra("key_lid");
        mResource = intent.getStringExtra("resource");
        initLayout();
        // The controller is a singleton, so this listener is detached again in onDestroy. That
        // stops uploads from reaching a finished activity.
        LoanUploadPicController.getInstance().setUploadListener(mUploadListener);

        LoanNewController controller = LoanNewController.getInstance();
        // Both the form and the pre-info must still be in the controller. If either is missing,
        // even after a recreation, the screen starts over with an empty form and a new pre-info
        // request.
        if (savedInstanceState != null && controller.getVLoanApplyEntity() != null && controller.getLoanRspInfo() != null) {
            // Recreated, e.g. behind the camera: the base class has put the form back.
            mVEntity = controller.getVLoanApplyEntity();
            showForm(controller.getLoanRspInfo());
        } else {
            mVEntity = new LoanVApplyEntity();
            controller.setVLoanApplyEntity(mVEntity, false);
            requestConfig();
        }
    }

    /**
     * The rows put back their own saved texts after onCreate; the form held by the controller
     * wins over them.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Redraws only when onCreate took the recreated branch, because that branch alone has set
        // mPreInfo by now. A fresh start draws the form later from getResponse.
        if (mPreInfo != null) {
            showForm(mPreInfo);
        }
    }

    private void initLayout() {
        DaShengHeaderView header = (DaShengHeaderView) findViewById(R.id.header);
        header.updateType(1);
        header.setTitle(getResources().getString(R.string.loan_apply_title));
        header.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                finish();
            }
        });
        mScrollView = (ScrollView) findViewById(R.id.scrollview);
        mEmptyView = (BlankEmptyView) findViewById(R.id.emptyview);

        mItemCourse = (LoanItemView) findViewById(R.id.item_apply_course);
        mItemCourse.setTitle(getResources().getString(R.string.loan_apply_course_title));
        mItemCourse.setHint(getResources().getString(R.string.loan_apply_course_hint));
        mItemCourse.setEditAble(false);
        mItemCourse.showArrow();
        mItemCourse.setLeftTxtWidthType(3);
        mItemCourse.setEditTxtBtnListener(this);

        mItemProduct = (LoanItemView) findViewById(R.id.item_apply_product);
        mItemProduct.setTitle(getResources().getString(R.string.loan_apply_product_title));
        mItemProduct.setHint(getResources().getString(R.string.loan_apply_product_hint));
        mItemProduct.setEditAble(false);
        mItemProduct.showArrow();
        mItemProduct.setLeftTxtWidthType(3);
        mItemProduct.setEditTxtBtnListener(this);

        mItemMoney = (LoanItemView) findViewById(R.id.item_apply_money);
        mItemMoney.setTitle(getResources().getString(R.string.loan_apply_money_title));
        mItemMoney.setHint(getResources().getString(R.string.loan_apply_money_hint));
        mItemMoney.setType(5);
        mItemMoney.setTxtTail(getResources().getString(R.string.loan_yuan));
        mItemMoney.setInputTypeNumber(1);
        // At most 7 digits, so the largest value is 9999999, which Integer.parseInt in getMoney
        // always handles.
        mItemMoney.setMaxCntInput(7);
        mItemMoney.setLeftTxtWidthType(3);
        mItemMoney.getEditTxt().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each text change, whether typed or set in code, stores the trimmed text in the
                // form and asks again for the repayment. requestCalc itself drops amounts that are
                // not usable.
                mVEntity.money = s.toString().trim();
                requestCalc();
            }
        });

        mLlCalc = findViewById(R.id.ll_apply_calc);
        mTxtCalcTitle = (TextView) findViewById(R.id.txt_apply_calc_title);
        mCalcInfo = (LoanApplyResultLinearInfo) findViewById(R.id.apply_calc_info);

        mSlotScene = initSlot(R.id.img_apply_scene, LoanApplyImgItemView.TYPE_IMG_SITUATION, PIC_SCENE);
        mLlStatement = findViewById(R.id.ll_apply_statement);
        mSlotStatement = initSlot(R.id.img_apply_statement, LoanApplyImgItemView.TYPE_IMG_STATEMENT, PIC_STATEMENT);
        mSlotPerson = initSlot(R.id.img_apply_person, LoanApplyImgItemView.TYPE_IMG_PERSONAL_HOLD, PIC_PERSON);
        mSlotContract = initSlot(R.id.img_apply_contract, LoanApplyImgItemView.TYPE_IMG_PRO_APPLY, PIC_CONTRACT_FIRST);

        btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);

        // The form stays hidden behind the loading state until showForm reveals it or
        // initErrorStatus replaces the loading with an error.
        mScrollView.setVisibility(View.GONE);
        mEmptyView.showLoadingState();
    }

    /**
     * A tap on the slot's first image picks the picture of slot, on its second image (the
     * contract's) the one of the next slot.
     */
    private LoanApplyImgItemView initSlot(int id, int type, final int slot) {
        LoanApplyImgItemView view = (LoanApplyImgItemView) findViewById(id);
        view.updateType(type);
        view.showStar(true);
        view.setIItemListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object data, int tag) {
                // For the contract view, built with slot 3, a tap reporting tag 2 picks slot 4
                // (PIC_CONTRACT_END). Every other tag keeps slot 3.
                showPicSelectDialog(tag == 2 ? slot + 1 : slot);
            }
        });
        return view;
    }

    private void requestConfig() {
        LoanReqLoanPreInfoNewEntity req = new LoanReqLoanPreInfoNewEntity();
        req.cid = mCid;
        req.resource = mResource;
        // The answer arrives in getResponse under PRE_INFO_REQ_NO, which either calls showForm or
        // shows the error state.
        HttpRequestManager.getInstance().request(ReqNoCommon.PRE_INFO_REQ_NO, this, req, this);
    }

    /**
     * Shows the photo slots the organisation asks for and puts back what the form holds.
     */
    private void showForm(LoanPLoanPreInfoEntityV2 preInfo) {
        mPreInfo = preInfo;
        // Kept in the controller next to the form so that a recreated activity can skip
        // requestConfig.
        LoanNewController.getInstance().setLoanRspInfo(preInfo);
        mSlotScene.setVisibility(isSlotShown(PIC_SCENE) ? View.VISIBLE : View.GONE);
        mLlStatement.setVisibility(isSlotShown(PIC_STATEMENT) ? View.VISIBLE : View.GONE);
        mSlotPerson.setVisibility(isSlotShown(PIC_PERSON) ? View.VISIBLE : View.GONE);
        // isSlotShown falls to the train flag for the contract, so both contract images follow
        // that one switch.
        mSlotContract.setVisibility(isSlotShown(PIC_CONTRACT_FIRST) ? View.VISIBLE : View.GONE);

        mItemCourse.setEditTxt(mVEntity.course != null ? mVEntity.course.class_name : "");
        mItemProduct.setEditTxt(mVEntity.product != null ? mVEntity.product.name : "");
        // Putting the amount back fires the money watcher, so a restored form also requests its
        // repayment again.
        mItemMoney.setEditTxt(mVEntity.money);
        // pics is indexed by slot, and empty slots are left as the layout draws them.
        for (int i = 0; i < mVEntity.pics.length; i++) {
            if (mVEntity.pics[i] != null) {
                showPic(i, mVEntity.pics[i]);
            }
        }
        mScrollView.setVisibility(View.VISIBLE);
        mEmptyView.loadSucc();
    }

    /**
     * The default branch answers for both contract slots. mPreInfo must be set before any call.
     */
    private boolean isSlotShown(int slot) {
        switch (slot) {
            case PIC_SCENE:
                return mPreInfo.school_pic_switch;
            case PIC_STATEMENT:
                return mPreInfo.statement_pic;
            case PIC_PERSON:
                return mPreInfo.idcard_person_pic_switch;
            default:
                return mPreInfo.train;
        }
    }

    private void initErrorStatus(String tips) {
        mEmptyView.setErrorTips(tips);
        mEmptyView.showErrorState();
        // The retry button returns to the loading state and repeats the pre-info request. Its
        // answer goes through getResponse again.
        mEmptyView.setBlankListener(new BlankEmptyView.BlackBtnListener() {
            @Override
            public void btnRefresh() {
                mEmptyView.showLoadingState();
                requestConfig();
            }
        });
    }

    /**
     * The amount typed, or -1 when it is not a number.
     */
    private int getMoney() {
        // Null, empty, decimal or too-long text all throw NumberFormatException and give -1.
        try {
            return Integer.parseInt(mVEntity.money);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private boolean isMoneyInRange(int money) {
        LoanPLoanPreInfoCourseEntity course = mVEntity.course;
        // Both bounds are inclusive: with a minimum of 1000 and a maximum of 50000, the amount
        // 50000 passes and 50001 fails. The course must not be null, which every caller checks
        // first.
        return money >= course.money_apply_min && money <= course.money_apply_max;
    }

    /**
     * Asks for the repayment once course, product and an amount in the course's range are set;
     * until then no repayment is shown.
     */
    private void requestCalc() {
        // The old repayment is hidden first, so a stale figure never stays on screen while a new
        // request runs or after the inputs become incomplete.
        mLlCalc.setVisibility(View.GONE);
        // The null checks come before isMoneyInRange, which reads the course's limits.
        if (mVEntity.course == null || mVEntity.product == null || !isMoneyInRange(getMoney())) {
            return;
        }
        LoanReqCalcuteEntity req = new LoanReqCalcuteEntity();
        req.loan_product = mVEntity.product.loan_product;
        req.borrow_money = getMoney();
        HttpRequestManager.getInstance().request(ReqNoCommon.CALCUTE_REQ_NO, this, req, this);
    }

    private void showCalc(LoanCalCulatorEntity entity) {
        LoanCalculateContentEntity one = entity.content_one;
        LoanCalculateContentEntity two = entity.content_two;
        // Without a first line the section stays hidden, as requestCalc left it.
        if (one == null) {
            return;
        }
        mTxtCalcTitle.setText(entity.title);
        // A second line is drawn only when content_two exists and has text. Otherwise only the
        // first content and money are shown.
        if (two == null || TextUtils.isEmpty(two.content)) {
            mCalcInfo.setShowType(LoanIApplyLinearListener.TYPE_SHOW_LINE_ONE);
            mCalcInfo.setTxtTitle(one.content, "", "");
            mCalcInfo.setMoneyInfo(one.money, "");
        } else {
            mCalcInfo.setShowType(LoanIApplyLinearListener.TYPE_SHOW_LINE_TWO);
            mCalcInfo.setTxtTitle(one.content, two.content, "");
            mCalcInfo.setMoneyInfo(one.money, two.money);
        }
        mLlCalc.setVisibility(View.VISIBLE);
    }

    private void showDialogSelect(final int type) {
        // The same dialog class lists either the courses or the loan products of the pre-info,
        // chosen by type.
        ArrayList<?> list = type == LoanDialogSelectCourse.TYPE_APPLY_COURSE ? mPreInfo.course : mPreInfo.loanProducts;
        if (list == null || list.isEmpty()) {
            showToast(getResources().getString(R.string.loan_apply_tips_no_choice));
            return;
        }
        // Any open pick dialog is dismissed first, so mDialogSelect only ever holds the one on
        // screen.
        hideDialogSelect();
        mDialogSelect = new LoanDialogSelectCourse(this, R.style.MyDialogBg);
        mDialogSelect.show();
        mDialogSelect.updateType(type);
        if (type == LoanDialogSelectCourse.TYPE_APPLY_COURSE) {
            mDialogSelect.setCourse(mPreInfo.course);
        } else {
            mDialogSelect.setProduct(mPreInfo.loanProducts);
        }
        mDialogSelect.setBtnListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object data, int tag) {
                if (data instanceof LoanPLoanPreInfoCourseEntity) {
                    LoanPLoanPreInfoCourseEntity course = (LoanPLoanPreInfoCourseEntity) data;
                    mVEntity.course = course;
                    mItemCourse.setEditTxt(course.class_name);
                    // The amount starts at the most the course allows; this also asks for the
                    // repayment.
                    mItemMoney.setEditTxt(String.valueOf(course.money_apply_max));
                } else if (data instanceof LoanPLoanTypeEntity) {
                    LoanPLoanTypeEntity product = (LoanPLoanTypeEntity) data;
                    mVEntity.product = product;
                    mItemProduct.setEditTxt(product.name);
                    // Picking a product requests the repayment directly, because the amount text
                    // does not change here.
                    requestCalc();
                }
            }
        });
        // The row's current text marks the present choice in the dialog. An empty row leaves
        // nothing selected.
        String current = type == LoanDialogSelectCourse.TYPE_APPLY_COURSE ? mItemCourse.getInputTxt() : mItemProduct.getInputTxt();
        if (!TextUtils.isEmpty(current)) {
            mDialogSelect.setSelectInfo(current);
        }
    }

    private void hideDialogSelect() {
        if (mDialogSelect != null) {
            mDialogSelect.dismiss();
            mDialogSelect = null;
        }
    }

    /**
     * Camera or gallery for one photo slot.
     */
    private void showPicSelectDialog(final int slot) {
        // An earlier photo dialog is dismissed before a new one is made, as with the pick dialog.
        hidePicSelectDialog();
        mDialogPic = new LoanDialog(this, R.style.MyDialogBg);
        mDialogPic.show();
        mDialogPic.setListener(new LoanDialog.DialogClickListener() {
            @Override
            public void ItemTopClick() {
                mCammerImgPath = LoanFileUtil.getCammeraImgPath();
                // The request code carries the slot: slot 2 launches with 22, and onActivityResult
                // subtracts 20 again. The gallery uses the same code.
                IntentUtils.startSysCammera(LoanApplyActivity.this, REQ_CODE_PIC + slot, mCammerImgPath);
            }

            @Override
            public void ItemMiddleClick() {
                IntentUtils.startSysGallery(LoanApplyActivity.this, REQ_CODE_PIC + slot, 1, null);
            }

            @Override
            public void ItemBottomClick() {
            }
        });
    }

    private void hidePicSelectDialog() {
        if (mDialogPic != null) {
            mDialogPic.dismiss();
            mDialogPic = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, request code 24 gives slot 4 and is handled. Code 25 gives 5 and codes
        // below 20 give negative slots, so both are ignored, as is any result other than
        // RESULT_OK.
        int slot = requestCode - REQ_CODE_PIC;
        if (slot < PIC_SCENE || slot > PIC_CONTRACT_END || resultCode != RESULT_OK) {
            return;
        }
        // Finds the picture from the returned data (gallery) or from the saved camera path. An
        // empty path means the image could not be found.
        String path = Utils.onPicCammerResult(this, data, mCammerImgPath).path;
        if (TextUtils.isEmpty(path)) {
            showToast(getResources().getString(R.string.loan_common_find_pic_error));
            return;
        }
        LoanPicEntity pic = new LoanPicEntity();
        // The slot picks the field name, and the slot itself is stored in both mType and src.
        pic.key = PIC_KEYS[slot];
        pic.path = path;
        pic.mType = slot;
        pic.src = slot;
        uploadPic(pic);
    }

    /**
     * Uploads the picture of a slot; mUploadListener hears when it is on the server.
     */
    private void uploadPic(LoanPicEntity pic) {
        showLoading(getResources().getString(R.string.loan_modify_pic_loading), false);
        LoanUploadPicController.getInstance().uploadPic(pic);
    }

    /**
     * An uploaded picture (index is its slot) goes into the form and shows in its slot.
     */
    private LoanIUploadListener mUploadListener = new LoanIUploadListener() {
        @Override
        public void upload(long currentSize, long totalSize, String filePath, int code) {
        }

        @Override
        public void uploadItemSucc(int index, String path, String filePath) {
            hideLoadingDialog();
            // The finished picture is read from the controller's success list. It is used only
            // when it exists and its index is a valid slot.
            LoanPicEntity done = LoanUploadPicController.getInstance().getItemBySuccList(index);
            if (done != null && index >= PIC_SCENE && index <= PIC_CONTRACT_END) {
                // Storing it in the form is what lets onSubmit and picPaths see the upload. The
                // controller keeps the same form across a recreation.
                mVEntity.pics[index] = done;
                showPic(index, done);
            }
        }

        @Override
        public void uploadError(int index, String errCode, String errMsg) {
            hideLoadingDialog();
            // An upload failure leaves the slot as it was and shows the server's message as it
            // comes.
            showToast(errMsg);
        }
    };

    /**
     * Shows the local picture when it is still there, else the uploaded one.
     */
    private void showPic(int slot, LoanPicEntity pic) {
        LoanApplyImgItemView view = slotView(slot);
        Bitmap bitmap = null;
        // The local file is preferred while it still exists. Otherwise the picture falls back to
        // its network path, mNetPath.
        if (!TextUtils.isEmpty(pic.path) && new File(pic.path).exists()) {
            bitmap = LoanFileUtil.getThumbBitmap(pic.path);
        }
        // The contract's second image is drawn only from a local file. Without one, it keeps what
        // it showed.
        if (slot == PIC_CONTRACT_END) {
            if (bitmap != null) {
                view.updateBitmapSecond(bitmap);
            }
        } else if (bitmap != null) {
            view.updateBitmap(bitmap);
        } else {
            view.setUrl(pic.mNetPath);
        }
    }

    private LoanApplyImgItemView slotView(int slot) {
        switch (slot) {
            case PIC_SCENE:
                return mSlotScene;
            case PIC_STATEMENT:
                return mSlotStatement;
            case PIC_PERSON:
                return mSlotPerson;
            default:
                return mSlotContract;
        }
    }

    @Override
    public void onClick(View v) {
        // Until the pre-info arrives, every tap is ignored, because the dialogs and checks below
        // need mPreInfo.
        if (mPreInfo == null) {
            return;
        }
        // The rows registered this activity through setEditTxtBtnListener, so a tap arrives with
        // the row's edit text as the view.
        if (v == mItemCourse.getEditTxt()) {
            showDialogSelect(LoanDialogSelectCourse.TYPE_APPLY_COURSE);
        } else if (v == mItemProduct.getEditTxt()) {
            showDialogSelect(LoanDialogSelectCourse.TYPE_APPLY_PRODUCT);
        } else if (v == btnOk) {
            onSubmit();
        }
    }

    /**
     * Refuses, with its message, the first pick or photo that is missing; otherwise submits.
     */
    private void onSubmit() {
        // The checks run in order (course, product, amount, range, photos). The first one that
        // fails shows its toast and stops the submit.
        LoanPLoanPreInfoCourseEntity course = mVEntity.course;
        if (course == null) {
            showToast(getResources().getString(R.string.loan_apply_course_hint));
            return;
        }
        if (mVEntity.product == null) {
            showToast(getResources().getString(R.string.loan_apply_product_hint));
            return;
        }
        if (TextUtils.isEmpty(mVEntity.money)) {
            showToast(getResources().getString(R.string.loan_apply_money_hint));
            return;
        }
        int money = getMoney();
        if (!isMoneyInRange(money)) {
            // The message is formatted with the course's minimum and maximum, the same bounds
            // isMoneyInRange tests.
            showToast(getResources().getString(R.string.loan_apply_tips_money_range, course.money_apply_min, course.money_apply_max));
            return;
        }
        for (int i = PIC_SCENE; i <= PIC_CONTRACT_END; i++) {
            // A shown slot counts as done only when its upload returned a server path. With train
            // set and only the first contract image uploaded, the toast names the slot 4 title.
            if (isSlotShown(i) && (mVEntity.pics[i] == null || TextUtils.isEmpty(mVEntity.pics[i].upLoadPath))) {
                showToast(getResources().getString(R.string.loan_apply_tips_pic_missing, getResources().getString(PIC_TITLES[i])));
                return;
            }
        }

        LoanReqApplyCheckSubEntity req = new LoanReqApplyCheckSubEntity();
        // With no organisation in the pre-info, oid is sent as 0.
        req.oid = mPreInfo.org != null ? mPreInfo.org.oid : 0;
        req.cid = String.valueOf(course.cid);
        req.class_type = course.class_type;
        req.loan_product = mVEntity.product.loan_product;
        req.borrow_money = String.valueOf(money);
        req.class_start_date = mPreInfo.courseOpenDefaultTime;
        req.scene_pic = picPaths(PIC_SCENE);
        req.train_statement_pic = picPaths(PIC_STATEMENT);
        req.person_pic = picPaths(PIC_PERSON);
        // Both contract slots go into one list, first image then end image. When train is off the
        // list is empty.
        req.train_contract_pic = picPaths(PIC_CONTRACT_FIRST, PIC_CONTRACT_END);
        req.relation_pic = new ArrayList<>();
        showLoading(getResources().getString(R.string.loan_common_req));
        HttpRequestManager.getInstance().request(ReqNoCommon.APPLY_REQ_NO, this, req, this);
    }

    /**
     * Server paths of the shown slots among slots.
     */
    private ArrayList<String> picPaths(int... slots) {
        ArrayList<String> list = new ArrayList<>();
        for (int slot : slots) {
            // A hidden slot is left out even when a picture is stored for it.
            if (isSlotShown(slot) && mVEntity.pics[slot] != null) {
                list.add(mVEntity.pics[slot].upLoadPath);
            }
        }
        return list;
    }

    /**
     * Opens the result screen and ends the apply chain.
     */
    private void onApplySucc(LoanPApplyEntity entity) {
        LoanVApplyResultEntity result = new LoanVApplyResultEntity();
        result.money = mVEntity.money;
        result.loanProduct = mVEntity.product.name;
        // The order id shown on the result screen is the server's lid from the apply answer.
        result.orderId = String.valueOf(entity.lid);
        result.vEntity = entity;

        Intent intent = new Intent(this, LoanApplyResultActivity.class);
        intent.putExtra("key_data", result);
        // The result screen starts before this activity finishes. The caller then gets RESULT_OK
        // with flag 512 and the same result under key_public.
        startActivity(intent);

        Intent back = new Intent();
        back.putExtra("key_result_flag", 512);
        back.putExtra("key_public", result);
        setResult(RESULT_OK, back);
        finish();
    }

    @Override
    public void getResponse(int reqNo, JSONObject resp) {
        // Every answer hides the loading dialog, including those of requests that never showed
        // one.
        hideLoadingDialog();
        if (reqNo == ReqNoCommon.PRE_INFO_REQ_NO) {
            LoanRspPreInfoEntity rsp = new LoanRspPreInfoEntity(resp, reqNo);
            // The form is shown only when the answer succeeded and carries the parsed entity.
            // Anything else turns the screen into the error state with a retry button.
            if (rsp.isSucc && rsp.mEntityNew != null) {
                showForm(rsp.mEntityNew);
            } else {
                initErrorStatus(errorTips(rsp.code, rsp.msg));
            }
        } else if (reqNo == ReqNoCommon.CALCUTE_REQ_NO) {
            LoanRspCalculateEntity rsp = new LoanRspCalculateEntity(resp, reqNo);
            // A failed calculation is dropped silently, and the repayment section stays hidden, as
            // requestCalc left it.
            if (rsp.isSucc && rsp.mEntity != null) {
                showCalc(rsp.mEntity);
            }
        } else if (reqNo == ReqNoCommon.APPLY_REQ_NO) {
            LoanRspApplySubEntity rsp = new LoanRspApplySubEntity(resp, reqNo);
            if (rsp.isSucc && rsp.mEntity != null) {
                onApplySucc(rsp.mEntity);
            } else {
                // A failed submit keeps the form as it is, so the user can correct it and press
                // the button again.
                showToast(errorTips(rsp.code, rsp.msg));
            }
        }
    }

    /**
     * The server's message, else the tip for the code.
     */
    private String errorTips(int code, String msg) {
        // A null or empty server message falls back to the tip that LoanStrUtil gives for the
        // code.
        return TextUtils.isEmpty(msg) ? LoanStrUtil.getErrorTipsByCode(code) : msg;
    }

    @Override
    public void getException(int reqNo, String msg) {
        // Failures of all three requests end here and only show msg as a toast.
        hideLoadingDialog();
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Open dialogs are dismissed and the upload listener is detached, so neither outlives the
        // activity.
        hideDialogSelect();
        hidePicSelectDialog();
        LoanUploadPicController.getInstance().setUploadListener(null);
    }
}
