/*
 * Shows a dialog anchored to the bottom of the screen with one wheel, from which the user picks
 * either a course or a product, and reports the pick through an IDialogButtonListener. The views
 * exist only after onCreate has run, which Android does on the first show() or create(). So
 * updateType, setCourse or setProduct, and setSelectInfo must come after that. The type stored by
 * updateType decides which adapter onClick reads. Ok sends the item under the wheel with -1 as the
 * second argument, cancel calls btnCancle, and both then dismiss.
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
import com.daldabex.dashengloan.component.datepicker.adapter.LoanCourseAdapter;
import com.daldabex.dashengloan.component.datepicker.adapter.LoanProductAdapter;
import com.daldabex.dashengloan.component.datepicker.view.LoanWheelView;
import com.daldabex.dashengloan.entity.LoanPLoanPreInfoCourseEntity;
import com.daldabex.dashengloan.entity.LoanPLoanTypeEntity;
import com.daldabex.dashengloan.entity.LoanVTypeEntity;
import com.daldabex.dashengloan.listener.IDialogButtonListener;

import java.util.ArrayList;

public class LoanDialogSelectCourse extends Dialog implements View.OnClickListener {
    private final String TAG = "DialogSelectSingle";

    /**
     * 申请课程
     */
    public static final int TYPE_APPLY_COURSE = 110;
    /**
     * 申请产品
     */
    public static final int TYPE_APPLY_PRODUCT = 111;


    private LoanWheelView mWheel;
    private int tag;

    private LoanCourseAdapter mAdapterCourse;

    private LoanProductAdapter mAdapterProduct;

    private IDialogButtonListener mListener;
    private TextView txtTitle;
    private TextView btnOk;//TextView
    private TextView txtCancel;//TextView
    /**
     * Set only by updateType and 0 until then, which matches neither constant. In that state ok
     * just dismisses and setSelectInfo leaves the wheel alone.
     */
    private int mType;

    public LoanDialogSelectCourse(Context context) {
        super(context);
        init();
    }

    public LoanDialogSelectCourse(Context context, int theme) {
        super(context, theme);
        init();
    }

    /**
     * Runs from both constructors, before onCreate, so it touches only the window: bottom gravity,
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
     * Writes to txtTitle, which is null until onCreate has run. A type other than the two
     * constants is still stored, but it leaves mTitle empty, so the title text is not changed.
     */
    public void updateType(int type){
        mType = type;
        String mTitle = "";
        switch (mType){
            case LoanDialogSelectCourse.TYPE_APPLY_COURSE:
                mTitle = getContext().getResources().getString(R.string.loan_apply_course_title);
                break;
            case LoanDialogSelectCourse.TYPE_APPLY_PRODUCT:
                mTitle = getContext().getResources().getString(R.string.loan_apply_product_title);
                break;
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
        // Inflated with no parent, so the root's own layout size attributes are dropped; the
        // explicit width and height given to setContentView below take their place.
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.loan_single_select_dialog,null);
        btnOk = (TextView)view.findViewById(R.id.text_ok);
        btnOk.setOnClickListener(this);

        txtTitle = (TextView)view.findViewById(R.id.text_title);
        txtCancel = (TextView)view.findViewById(R.id.text_cancel);
        txtCancel.setOnClickListener(this);

        mWheel = (LoanWheelView) view.findViewById(R.id.wheel_first);

        mWheel.setDrawShadows(true);

        // The float dimension is cut to whole pixels by the cast; for example, 216.7 becomes 216.
        int mWidth = DeviceUtil.mWidth;
        int mHeight = (int) getContext().getResources().getDimension(R.dimen.loan_datepicker_height);

        ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(mWidth, mHeight);
        setContentView(view, mParams);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setCourse(ArrayList<LoanPLoanPreInfoCourseEntity> mList){
        mAdapterCourse = new LoanCourseAdapter(getContext(), mList);
        mWheel.setViewAdapter(mAdapterCourse);
    }

    public void setProduct(ArrayList<LoanPLoanTypeEntity> mList){
        mAdapterProduct = new LoanProductAdapter(getContext(), mList);
        mWheel.setViewAdapter(mAdapterProduct);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, both buttons do nothing and the dialog stays open.
        if(mListener!=null) {
            if (v == btnOk) {
                Object mEntity = null;
                switch (mType){
                    case TYPE_APPLY_COURSE:
                        // Sends the adapter's item at the wheel's current index, or null if
                        // setCourse was never called; the product branch does the same with
                        // setProduct's adapter. A type matching neither branch sends nothing.
                        mEntity = mAdapterCourse != null ? mAdapterCourse.getItemByPos(mWheel.getCurrentItem()) : null;
                        mListener.btnOk(mEntity, -1);
                        break;
                    case TYPE_APPLY_PRODUCT:
                        mEntity = mAdapterProduct != null ? mAdapterProduct.getItemByPos(mWheel.getCurrentItem()) : null;
                        mListener.btnOk(mEntity, -1);
                        break;

                }

            } else if (v == txtCancel) {
                mListener.btnCancle();
            }
            // Reached after either button once a listener exists, so the caller does not close the
            // dialog itself.
            dismiss();
        }
    }

    private LoanVTypeEntity buildVEntity(LoanPLoanTypeEntity mEntity){
        LoanVTypeEntity mResult = new LoanVTypeEntity();
        mResult.loanType = mEntity;
        return mResult;
    }

    /**
     * The wheel moves to a matching index, position 0 included; no match (-1) leaves it where it
     * is. The product type never moves it.
     */
    public void setSelectInfo(String info){
        int mResult = -1;
        switch (mType){
            case LoanDialogSelectCourse.TYPE_APPLY_COURSE:
                mResult = mAdapterCourse != null ? mAdapterCourse.getIndexByInfo(info) : -1;
                break;
            case LoanDialogSelectCourse.TYPE_APPLY_PRODUCT:
                break;
        }


        if(mResult>=0){
            mWheel.setCurrentItem(mResult);
        }
    }
}
