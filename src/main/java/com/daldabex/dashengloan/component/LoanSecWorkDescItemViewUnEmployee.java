/*
 * Collects and checks the not-employed applicant's details. The training contact and the income
 * are typed in, and the only tap handed to the shared listener is the proof picture, reported as
 * type 3. The picture is kept in mPicEntity, set by setStuIDCardInfo or restored by setInfoV.
 * getVResult reads it and the two fields into a LoanVResultUnEmployeeEntity, and setInfoV writes
 * them back.
 */
package com.daldabex.dashengloan.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.emotion.LoanEmojiUtil;
import com.daldabex.dashengloan.entity.LoanPicEntity;
import com.daldabex.dashengloan.entity.LoanVResultEntity;
import com.daldabex.dashengloan.entity.LoanVResultUnEmployeeEntity;
import com.daldabex.dashengloan.interfaces.NoConfusion;
import com.daldabex.dashengloan.listener.IDialogButtonListener;
import com.daldabex.dashengloan.listener.ITextListener;
import com.daldabex.dashengloan.listener.LoanIWorkListener;

/**
 * Not-employed variant of the work form: the training school's contact, monthly income and an
 * optional proof picture.
 */
public class LoanSecWorkDescItemViewUnEmployee extends LinearLayout implements NoConfusion, LoanIWorkListener, ITextListener {

    private LoanItemView mItemTrainContact;
    private LoanItemView mItemIncome;
    private LoanApplyImgItemView mItemPic;

    /**
     * Null, or an entity without a network path, means no picture, and getVResult accepts that.
     */
    private LoanPicEntity mPicEntity;
    private LoanSecWorkDescItemView.LoanIWorkDescListener mListener;

    public LoanSecWorkDescItemViewUnEmployee(Context context) {
        super(context);
        init();
    }

    public LoanSecWorkDescItemViewUnEmployee(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.loan_sec_workdesc_unemployee_itemview_layout, this, true);

        mItemTrainContact = (LoanItemView) findViewById(R.id.second_unemployee_train_contact);
        mItemIncome = (LoanItemView) findViewById(R.id.second_unemployee_income);
        mItemPic = (LoanApplyImgItemView) findViewById(R.id.second_unemployee_pic);

        mItemTrainContact.setTitle(getResources().getString(R.string.loan_degree_title_train_contact));
        mItemTrainContact.setHint(getResources().getString(R.string.loan_second_unemployee_train_contact_hint));
        // Uses the same input filter as the employed phone, but getVResult only checks that the
        // text is non-empty, with no StrUtil.isTel step.
        mItemTrainContact.setEditFilter(LoanEmojiUtil.telNumber());
        mItemTrainContact.setLeftTxtWidthType(3);

        mItemIncome.setTitle(getResources().getString(R.string.loan_degree_title_income));
        mItemIncome.setHint(getResources().getString(R.string.loan_degree_hint_income));
        mItemIncome.setType(5);
        mItemIncome.setTxtTail(getResources().getString(R.string.loan_yuan));
        mItemIncome.setInputTypeNumber(1);
        mItemIncome.setMaxCntInput(7);
        mItemIncome.setLeftTxtWidthType(3);
        // Registers this view as the income item's text listener, which drives onTxtState below.
        mItemIncome.setITxtChangeListener(this);

        mItemPic.setIItemListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object obj, int type) {
                if (mListener != null) {
                    // Type 3 tells the screen which form's picture to set; the employed form sends
                    // 1.
                    mListener.onStuIDCardPicClick(3);
                }
            }
        });
    }

    @Override
    public void setIListener(LoanSecWorkDescItemView.LoanIWorkDescListener listener) {
        mListener = listener;
    }

    /**
     * Income is reported when its field is left.
     */
    @Override
    public void onTxtState(boolean isActive) {
        if (!isActive && mListener != null) {
            // The raw text is passed on unchecked and may be empty.
            mListener.onIncomeTxtChanged(mItemIncome.getInputTxt());
        }
    }

    /**
     * The training contact and the income are required, the picture is optional.
     */
    public LoanVResultEntity getVResult() {
        // Follows the same first-failure order as the employed form. For example, with the contact
        // filled in but the income empty, the result carries the income hint as tips and no
        // entity.
        LoanVResultEntity result = new LoanVResultEntity();
        LoanVResultUnEmployeeEntity entity = new LoanVResultUnEmployeeEntity();

        entity.train_contact = mItemTrainContact.getInputTxt();
        if (TextUtils.isEmpty(entity.train_contact)) {
            result.tips = getResources().getString(R.string.loan_second_unemployee_train_contact_hint);
            return result;
        }

        entity.mStrIncome = mItemIncome.getInputTxt();
        if (TextUtils.isEmpty(entity.mStrIncome)) {
            result.tips = getResources().getString(R.string.loan_degree_hint_income);
            return result;
        }

        if (mPicEntity != null && !TextUtils.isEmpty(mPicEntity.mNetPath)) {
            entity.mStrStuIDCard = mPicEntity.mNetPath;
            // Copied as it is, even when empty or null, whereas the employed form copies it only
            // when non-empty.
            entity.mStrStuUpload = mPicEntity.upLoadPath;
        }

        result.isSucc = true;
        result.mEntityUnEmployee = entity;
        return result;
    }

    /**
     * Returns early when there is no not-employed part, leaving the fields as they were. Values
     * are shown without any check.
     */
    public void setInfoV(LoanVResultEntity result) {
        LoanVResultUnEmployeeEntity entity = result.mEntityUnEmployee;
        if (entity == null) {
            return;
        }
        mItemTrainContact.setEditTxt(entity.train_contact);
        mItemIncome.setEditTxt(entity.mStrIncome);
        // Rebuilding the picture entity from both paths lets a later getVResult return them
        // without a new pick.
        if (!TextUtils.isEmpty(entity.mStrStuIDCard)) {
            LoanPicEntity pic = new LoanPicEntity();
            pic.mNetPath = entity.mStrStuIDCard;
            pic.upLoadPath = entity.mStrStuUpload;
            mPicEntity = pic;
            mItemPic.setUrl(entity.mStrStuIDCard);
        }
    }

    public void clearIncomeTxt() {
        mItemIncome.setEditTxt("");
    }

    /**
     * Sets the proof picture.
     */
    @Override
    public void setStuIDCardInfo(Bitmap bitmap, LoanPicEntity picEntity) {
        // Replaces both the stored paths and the shown bitmap. A null picEntity drops the picture
        // from the next result.
        mPicEntity = picEntity;
        mItemPic.updateBitmap(bitmap);
    }

    @Override
    public void showStar(boolean flag) {
        // Only the two typed fields get stars, and the income item uses its second star style.
        if (flag) {
            mItemTrainContact.showStar();
            mItemIncome.showStartV2();
        } else {
            mItemTrainContact.hideStar();
            mItemIncome.hideStarV2();
        }
    }
}
