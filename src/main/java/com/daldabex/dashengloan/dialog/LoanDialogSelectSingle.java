/*
 * Shows a dialog anchored to the bottom of the screen with one wheel, from which the user picks a
 * single value out of one of twelve kinds of list (loan type, bank, work state and several string
 * lists), and returns it through an IDialogButtonListener. Views exist only after onCreate, so
 * updateType and the setInfo methods need show() or create() first. updateType stores the kind in
 * mType, a setInfo method fills the wheel, and setSelectInfo can preselect a row. mType then
 * routes onClick and setSelectInfo to one stored adapter; four kinds share the adapter that
 * setInfoRela fills. Ok reports the item under the wheel, cancel calls btnCancle, and both then
 * dismiss.
 */
package com.daldabex.dashengloan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.daldabex.common.util.DeviceUtil;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.component.datepicker.adapter.LoanBankAdapter;
import com.daldabex.dashengloan.component.datepicker.adapter.LoanStrAdapter;
import com.daldabex.dashengloan.component.datepicker.adapter.LoanTypeAdapter;
import com.daldabex.dashengloan.component.datepicker.adapter.LoanWorkStateAdapter;
import com.daldabex.dashengloan.component.datepicker.view.LoanWheelView;
import com.daldabex.dashengloan.entity.LoanPBankEntity;
import com.daldabex.dashengloan.entity.LoanPLoanTypeEntity;
import com.daldabex.dashengloan.entity.LoanPWorkStateEntity;
import com.daldabex.dashengloan.entity.LoanVTypeEntity;
import com.daldabex.dashengloan.listener.IDialogButtonListener;

import java.util.List;

public class LoanDialogSelectSingle extends Dialog implements View.OnClickListener {
    private final String TAG = "DialogSelectSingle";

    /**
     * Each kind selects a title in updateType and an adapter in onClick and setSelectInfo. The
     * values 110 and 111 also appear in LoanDialogSelectCourse, but only this class's mType reads
     * these constants.
     */
    public static final int TYPE_LOANTYPE = 100;
    public static final int TYPE_BANKTYPE = 101;
    public static final int TYPE_WORKSTATE = 102;
    public static final int TYPE_DEGRESS = 103;
    public static final int TYPE_OCC = 104;
    public static final int TYPE_RELA = 105;
    public static final int TYPE_HOUSESTATUS = 106;
    public static final int TYPE_POS = 107;
    public static final int TYPE_MARRIAGE = 108;
    public static final int TYPE_SCHOOL_LENGTH = 109;

    /**
     * 融资方
     */
    public static final int TYPE_FUND_PARTY = 110;

    /**
     * 订单状态
     */
    public static final int TYPE_ORDER_STATE = 111;

    private LoanWheelView mWheel;
    /**
     * Returned as btnOk's second argument only for TYPE_RELA, TYPE_SCHOOL_LENGTH,
     * TYPE_HOUSESTATUS, TYPE_POS, TYPE_MARRIAGE, TYPE_FUND_PARTY and TYPE_ORDER_STATE. The other
     * five kinds always pass -1. It is 0 unless setTag was called.
     */
    private int tag;

    private LoanTypeAdapter mAdapterLoanType;

    private LoanBankAdapter mAdapterBank;

    private LoanWorkStateAdapter mAdapterWorkState;

    private LoanStrAdapter mAdapterDegress;

    private LoanStrAdapter mAdapterWorkDes;

    /**
     * Read for TYPE_RELA, TYPE_SCHOOL_LENGTH, TYPE_HOUSESTATUS and TYPE_MARRIAGE. For any of these
     * four kinds, the list must be given through setInfoRela, not through another setInfo method.
     */
    private LoanStrAdapter mAdapterRela;

    private LoanStrAdapter mAdapterPos;

    private LoanStrAdapter mAdapterFund;

    private LoanStrAdapter mAdapterState;

    private IDialogButtonListener mListener;
    private TextView txtTitle;
    private TextView btnOk;//TextView
    private TextView txtCancel;//TextView
    /**
     * Stays 0 until updateType runs. A value matching no case makes ok dismiss without calling
     * btnOk and keeps setSelectInfo from moving the wheel.
     */
    private int mType;

    public LoanDialogSelectSingle(Context context) {
        super(context);
        init();
    }

    public LoanDialogSelectSingle(Context context, int theme) {
        super(context, theme);
        init();
    }

    /**
     * Runs from both constructors, before onCreate, so it sets up only the window: bottom gravity,
     * the loan_popwin_animation style, and closing on back or an outside touch.
     */
    private void init(){
        Window mWindow=getWindow();
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.loan_popwin_animation);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setTag(int tag){
        this.tag = tag;
    }

    /**
     * Needs onCreate to have run, because the title is written to txtTitle. A type that matches no
     * case is still stored, but it leaves the current title text as it was.
     */
    public void updateType(int type){

        mType = type;
        String mTitle = "";
        switch (mType){
            case LoanDialogSelectSingle.TYPE_LOANTYPE:
                mTitle = getContext().getResources().getString(R.string.loan_first_dialog_loantype_title);
                break;
            case LoanDialogSelectSingle.TYPE_BANKTYPE:
                mTitle = getContext().getResources().getString(R.string.loan_second_dialog_banktype_title);
                break;
            case LoanDialogSelectSingle.TYPE_WORKSTATE:
                mTitle = getContext().getResources().getString(R.string.loan_second_dialog_workstate_title);
                break;
            case LoanDialogSelectSingle.TYPE_DEGRESS:
                mTitle = getContext().getResources().getString(R.string.loan_second_dialog_degress_title);
                break;
            case LoanDialogSelectSingle.TYPE_SCHOOL_LENGTH:
                mTitle = getContext().getResources().getString(R.string.loan_second_work_desc_school_length_title);
                break;
            case LoanDialogSelectSingle.TYPE_OCC:
                mTitle = getContext().getResources().getString(R.string.loan_second_workType);
                break;
            case LoanDialogSelectSingle.TYPE_RELA:
                mTitle = getContext().getResources().getString(R.string.loan_relationship);
                break;
            case LoanDialogSelectSingle.TYPE_HOUSESTATUS:
                mTitle = getContext().getResources().getString(R.string.loan_kezhancard_tips_house_status);
                break;
            case LoanDialogSelectSingle.TYPE_POS:
                mTitle = getContext().getResources().getString(R.string.loan_kezhancard_tips_pos);
                break;
            case LoanDialogSelectSingle.TYPE_MARRIAGE:
                mTitle = getContext().getResources().getString(R.string.loan_kezhancard_tips_marital_status);
                break;
            case LoanDialogSelectSingle.TYPE_FUND_PARTY:
                mTitle = getContext().getResources().getString(R.string.loan_dialog_fund_party_title);
                break;
            case LoanDialogSelectSingle.TYPE_ORDER_STATE:
                mTitle = getContext().getResources().getString(R.string.loan_dialog_order_state_title);
        }
        if(!TextUtils.isEmpty(mTitle)) {
            txtTitle.setText(mTitle);
        }
    }

    public void setBtnListener(IDialogButtonListener mListener){
        this.mListener = mListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root's layout size attributes are ignored; the width and
        // height passed to setContentView below set the size instead.
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.loan_single_select_dialog,null);
        btnOk = (TextView)view.findViewById(R.id.text_ok);
        btnOk.setOnClickListener(this);

        txtTitle = (TextView)view.findViewById(R.id.text_title);
        txtCancel = (TextView)view.findViewById(R.id.text_cancel);
        txtCancel.setOnClickListener(this);

        mWheel = (LoanWheelView) view.findViewById(R.id.wheel_first);

        mWheel.setDrawShadows(true);

        // Full device width from DeviceUtil.mWidth, with the height taken from the
        // loan_datepicker_height dimension and cut to whole pixels by the cast.
        int mWidth = DeviceUtil.mWidth;
        int mHeight = (int) getContext().getResources().getDimension(R.dimen.loan_datepicker_height);

        ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(mWidth, mHeight);
        setContentView(view, mParams);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Each setInfo method builds a new adapter and puts it on the wheel, replacing whatever list
     * was shown. The adapter is also kept in its own field, and onClick and setSelectInfo use that
     * field only when mType names its kind. For example, setInfoPos only pairs with TYPE_POS.
     */
    public void setInfoLoanType(List<LoanPLoanTypeEntity> mList){
        mAdapterLoanType = new LoanTypeAdapter(getContext(), mList);
        mWheel.setViewAdapter(mAdapterLoanType);
    }

    public void setInfoBankType(List<LoanPBankEntity> mList){
        mAdapterBank = new LoanBankAdapter(getContext(), mList);
        mWheel.setViewAdapter(mAdapterBank);
    }

    public void setInfoWorkState(List<LoanPWorkStateEntity> mList){
        mAdapterWorkState = new LoanWorkStateAdapter(getContext(), mList);
        mWheel.setViewAdapter(mAdapterWorkState);
    }

    public void setInfoDegress(List<String> mList){
        mAdapterDegress = new LoanStrAdapter(getContext(), mList);
        mWheel.setViewAdapter(mAdapterDegress);
    }

    public void setInfoWorkDes(List<String> mList){
        mAdapterWorkDes = new LoanStrAdapter(getContext(), mList);
        mWheel.setViewAdapter(mAdapterWorkDes);
    }

    public void setInfoRela(List<String> mList){
        mAdapterRela = new LoanStrAdapter(getContext(), mList);
        mWheel.setViewAdapter(mAdapterRela);
    }

    public void setInfoPos(List<String> mList){
        mAdapterPos = new LoanStrAdapter(getContext(), mList);
        mWheel.setViewAdapter(mAdapterPos);
    }

    public void setInfoFundParty(List<String> mList){
        mAdapterFund = new LoanStrAdapter(getContext(), mList);
        mWheel.setViewAdapter(mAdapterFund);
    }

    public void setInfoOrderState(List<String> mList) {
        mAdapterState = new LoanStrAdapter(getContext(), mList);
        mWheel.setViewAdapter(mAdapterState);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks on ok or cancel do nothing and the dialog stays open.
        if(mListener!=null) {
            if (v == btnOk) {
                Object mEntity = null;
                switch (mType){
                    // The loan-type pick is wrapped by buildVEntity before it is sent, so the
                    // listener gets a LoanVTypeEntity and not the raw entity. With no adapter, the
                    // cast of null passes and the wrapper's loanType is null.
                    case LoanDialogSelectSingle.TYPE_LOANTYPE:
                        mEntity = mAdapterLoanType != null ? mAdapterLoanType.getItemByPos(mWheel.getCurrentItem()) : null;
                        mEntity = buildVEntity((LoanPLoanTypeEntity)mEntity);
                        mListener.btnOk(mEntity, -1);
                        break;
                    case LoanDialogSelectSingle.TYPE_BANKTYPE:
                        mEntity = mAdapterBank != null ? mAdapterBank.getItemByPos(mWheel.getCurrentItem()) : null;
                        mListener.btnOk(mEntity, -1);
                        break;
                    case LoanDialogSelectSingle.TYPE_WORKSTATE:
                        mEntity = mAdapterWorkState != null ? mAdapterWorkState.getItemByPos(mWheel.getCurrentItem()) : null;
                        mListener.btnOk(mEntity, -1);
                        break;
                    // From this branch on, the lists are strings, and a missing adapter sends an
                    // empty string instead of null.
                    case LoanDialogSelectSingle.TYPE_DEGRESS:
                        mEntity = mAdapterDegress != null ? mAdapterDegress.getItemByPos(mWheel.getCurrentItem()) : "";
                        mListener.btnOk(mEntity, -1);
                        break;
                    case LoanDialogSelectSingle.TYPE_OCC:
                        mEntity = mAdapterWorkDes != null ? mAdapterWorkDes.getItemByPos(mWheel.getCurrentItem()) : "";
                        mListener.btnOk(mEntity, -1);
                        break;
                    // These two kinds share one branch and read mAdapterRela; the house status and
                    // marriage branches below read the same adapter. From here to the end, the tag
                    // is returned instead of -1.
                    case LoanDialogSelectSingle.TYPE_RELA:
                    case LoanDialogSelectSingle.TYPE_SCHOOL_LENGTH:
                        mEntity = mAdapterRela != null ? mAdapterRela.getItemByPos(mWheel.getCurrentItem()) : "";
                        mListener.btnOk(mEntity, tag);
                        break;
                    case LoanDialogSelectSingle.TYPE_HOUSESTATUS:
                        mEntity =  mAdapterRela != null ? mAdapterRela.getItemByPos(mWheel.getCurrentItem()) : "";
                        mListener.btnOk(mEntity, tag);
                        break;
                    case LoanDialogSelectSingle.TYPE_POS:
                        mEntity = mAdapterPos != null ? mAdapterPos.getItemByPos(mWheel.getCurrentItem()) : "";
                        mListener.btnOk(mEntity, tag);
                        break;
                    case LoanDialogSelectSingle.TYPE_MARRIAGE:
                        mEntity = mAdapterRela != null ? mAdapterRela.getItemByPos(mWheel.getCurrentItem()) : "";
                        mListener.btnOk(mEntity, tag);
                        break;
                    case LoanDialogSelectSingle.TYPE_FUND_PARTY:
                        mEntity = mAdapterFund != null ? mAdapterFund.getItemByPos(mWheel.getCurrentItem()) : "";
                        mListener.btnOk(mEntity, tag);
                        break;
                    case LoanDialogSelectSingle.TYPE_ORDER_STATE:
                        mEntity = mAdapterState != null ? mAdapterState.getItemByPos(mWheel.getCurrentItem()) : "";
                        mListener.btnOk(mEntity, tag);
                        break;

                }

            } else if (v == txtCancel) {
                mListener.btnCancle();
            }
            // Runs after either button whenever a listener is set, including when mType matched no
            // case.
            dismiss();
        }
    }

    /**
     * Sets only loanType, which refers to the same object the adapter holds; no fields are copied
     * out of it.
     */
    private LoanVTypeEntity buildVEntity(LoanPLoanTypeEntity mEntity){
        LoanVTypeEntity mResult = new LoanVTypeEntity();
        mResult.loanType = mEntity;
        return mResult;
    }

    /**
     * Looks info up in the adapter that mType routes to, and gets -1 when that adapter is missing.
     * Only a result above 0 moves the wheel, so a match at index 0 and a miss both leave it where
     * it is. For example, a result of 3 moves the wheel to the fourth row.
     */
    public void setSelectInfo(String info){
        int mResult = -1;
        switch (mType){
            case LoanDialogSelectSingle.TYPE_LOANTYPE:
                mResult = mAdapterLoanType != null ? mAdapterLoanType.getIndexByInfo(info) : -1;
                break;
            case LoanDialogSelectSingle.TYPE_BANKTYPE:
                mResult = mAdapterBank != null ? mAdapterBank.getIndexByInfo(info) : -1;
                break;
            case LoanDialogSelectSingle.TYPE_WORKSTATE:
                mResult = mAdapterWorkState != null ? mAdapterWorkState.getIndexByInfo(info) : -1;
                break;
            case LoanDialogSelectSingle.TYPE_DEGRESS:
                mResult = mAdapterDegress != null ? mAdapterDegress.getIndexByInfo(info) : -1;
                break;
            case LoanDialogSelectSingle.TYPE_OCC:
                mResult = mAdapterWorkDes != null ? mAdapterWorkDes.getIndexByInfo(info) : -1;
                break;


            // These four kinds search mAdapterRela, the same adapter that onClick reads for them.
            case LoanDialogSelectSingle.TYPE_HOUSESTATUS:  //有些特殊
            case LoanDialogSelectSingle.TYPE_SCHOOL_LENGTH:
            case LoanDialogSelectSingle.TYPE_RELA:
            case LoanDialogSelectSingle.TYPE_MARRIAGE:
                mResult = mAdapterRela != null ? mAdapterRela.getIndexByInfo(info) : -1;
                break;
            case LoanDialogSelectSingle.TYPE_POS:
                mResult = mAdapterPos != null ? mAdapterPos.getIndexByInfo(info) : -1;
                break;
            case LoanDialogSelectSingle.TYPE_FUND_PARTY:
                mResult = mAdapterFund != null ? mAdapterFund.getIndexByInfo(info) : -1;
                break;
            case LoanDialogSelectSingle.TYPE_ORDER_STATE:
                mResult = mAdapterState != null ? mAdapterState.getIndexByInfo(info) : -1;
                break;
        }


        if(mResult>0){
            mWheel.setCurrentItem(mResult);
        }
    }
}
