/*
 * Collects and checks the employed applicant's details. Free-text items are typed in directly,
 * while region, position and entry date are read-only items whose taps go to the shared listener;
 * the screen answers through setLocInfo, setPos and setEntryDate. The picked region is held as
 * three address entities rather than read back from the shown text, and the picture is held in
 * mPicEntity, set by setStuIDCardInfo or restored by setInfoV. getVResult reads all of this into a
 * LoanVResultJobEntity, and setInfoV does the reverse.
 */
package com.daldabex.dashengloan.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.emotion.LoanEmojiUtil;
import com.daldabex.dashengloan.entity.LoanPSelectAddressItemEntity;
import com.daldabex.dashengloan.entity.LoanPicEntity;
import com.daldabex.dashengloan.entity.LoanVResultEntity;
import com.daldabex.dashengloan.entity.LoanVResultJobEntity;
import com.daldabex.dashengloan.interfaces.NoConfusion;
import com.daldabex.dashengloan.listener.IDialogButtonListener;
import com.daldabex.dashengloan.listener.ITextListener;
import com.daldabex.dashengloan.listener.LoanIWorkListener;
import com.daldabex.dashengloan.util.LoanStrUtil;
import com.daldabex.dashengloan.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Employed variant of the work form: company name, region, address, phone, position, entry date,
 * monthly income and an optional work proof picture.
 */
public class LoanSecWorkDescItemViewJob extends LinearLayout implements NoConfusion, View.OnClickListener, LoanIWorkListener, ITextListener {

    private LoanItemView mItemCpName;
    private LoanItemView mItemCpAddr;
    private LoanItemView mItemCpAddrNo;
    private LoanItemView mItemCpTel;
    private LoanItemView mItemPos;
    private LoanItemView mItemEntry;
    private LoanItemView mItemIncome;
    private LoanApplyImgItemView mItemPic;

    /**
     * Holds the items that get the plain star in showStar. Income uses its own star call and the
     * picture gets none, so neither is listed.
     */
    private List<LoanItemView> mList = new ArrayList<>();

    /**
     * Only mNetPath and upLoadPath are read from it. Null means no picture, which getVResult
     * accepts.
     */
    private LoanPicEntity mPicEntity;
    private LoanSecWorkDescItemView.LoanIWorkDescListener mListener;

    /**
     * The region parts are set only through setLocInfo. getVResult needs all three to be non-null;
     * the shown text alone does not count.
     */
    private LoanPSelectAddressItemEntity mEntityPro;
    private LoanPSelectAddressItemEntity mEntityCity;
    private LoanPSelectAddressItemEntity mEntityArea;

    public LoanSecWorkDescItemViewJob(Context context) {
        super(context);
        init();
    }

    public LoanSecWorkDescItemViewJob(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.loan_sec_workdesc_job_itemview_layout, this, true);

        mItemCpName = (LoanItemView) findViewById(R.id.second_job_cp_name);
        mItemCpAddr = (LoanItemView) findViewById(R.id.second_job_cp_addr);
        mItemCpAddrNo = (LoanItemView) findViewById(R.id.second_job_cp_addr_no);
        mItemCpTel = (LoanItemView) findViewById(R.id.second_job_cp_tel);
        mItemPos = (LoanItemView) findViewById(R.id.second_job_pos);
        mItemEntry = (LoanItemView) findViewById(R.id.second_job_entry);
        mItemIncome = (LoanItemView) findViewById(R.id.second_job_income);
        mItemPic = (LoanApplyImgItemView) findViewById(R.id.second_job_pic);

        mList.add(mItemCpName);
        mList.add(mItemCpAddr);
        mList.add(mItemCpAddrNo);
        mList.add(mItemCpTel);
        mList.add(mItemPos);
        mList.add(mItemEntry);

        // Each hint string here also serves as the tip that getVResult returns when that field is
        // empty, so changing a hint changes the tip too.
        mItemCpName.setTitle(getResources().getString(R.string.loan_degree_title_cpname));
        mItemCpName.setHint(getResources().getString(R.string.loan_second_job_cpname_hint));
        mItemCpName.setLeftTxtWidthType(3);

        // Region, position and entry date are picked, not typed: a tap asks the listener.
        mItemCpAddr.setTitle(getResources().getString(R.string.loan_degree_title_cpaddr));
        mItemCpAddr.setHint(getResources().getString(R.string.loan_second_job_cpaddr_hint));
        mItemCpAddr.setEditAble(false);
        mItemCpAddr.showArrow();
        mItemCpAddr.setEditTxtBtnListener(this);
        mItemCpAddr.setLeftTxtWidthType(3);

        mItemCpAddrNo.setTitle("");
        mItemCpAddrNo.setHint(getResources().getString(R.string.loan_second_job_cpaddr_no_hint));
        mItemCpAddrNo.setLeftTxtWidthType(3);

        mItemCpTel.setTitle(getResources().getString(R.string.loan_degree_title_cptel));
        mItemCpTel.setHint(getResources().getString(R.string.loan_second_job_cptel_hint));
        // The phone item gets an input filter from LoanEmojiUtil, and getVResult still checks the
        // text with StrUtil.isTel.
        mItemCpTel.setEditFilter(LoanEmojiUtil.telNumber());
        mItemCpTel.setLeftTxtWidthType(3);

        mItemPos.setTitle(getResources().getString(R.string.loan_kezhancard_tips_pos));
        mItemPos.setHint(getResources().getString(R.string.loan_second_job_pos_hint));
        mItemPos.setEditAble(false);
        mItemPos.showArrow();
        mItemPos.setEditTxtBtnListener(this);
        mItemPos.setLeftTxtWidthType(3);

        mItemEntry.setTitle(getResources().getString(R.string.loan_degree_title_entry));
        mItemEntry.setHint(getResources().getString(R.string.loan_second_job_entry_hint));
        mItemEntry.setEditAble(false);
        mItemEntry.showArrow();
        mItemEntry.setEditTxtBtnListener(this);
        mItemEntry.setLeftTxtWidthType(3);

        mItemIncome.setTitle(getResources().getString(R.string.loan_degree_title_income));
        mItemIncome.setHint(getResources().getString(R.string.loan_degree_hint_income));
        mItemIncome.setType(5);
        mItemIncome.setTxtTail(getResources().getString(R.string.loan_yuan));
        mItemIncome.setInputTypeNumber(1);
        mItemIncome.setMaxCntInput(7);
        mItemIncome.setLeftTxtWidthType(3);
        // Registers this view as the income item's text listener, which drives onTxtState below.
        mItemIncome.setITxtChangeListener(this);

        // A tap on the picture only reports type 1 (employed) to the listener; the bitmap and
        // paths arrive separately through setStuIDCardInfo.
        mItemPic.setIItemListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object obj, int type) {
                if (mListener != null) {
                    mListener.onStuIDCardPicClick(1);
                }
            }
        });
    }

    @Override
    public void setIListener(LoanSecWorkDescItemView.LoanIWorkDescListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // Matches the tapped view by identity against each item's edit text. Taps on any other
            // view are ignored, as are all taps while no listener is set.
            if (v == mItemCpAddr.getEditTxt()) {
                mListener.onJobCpLocListener();
            } else if (v == mItemPos.getEditTxt()) {
                mListener.onJobPosListener();
            } else if (v == mItemEntry.getEditTxt()) {
                mListener.onJobEntryDate();
            }
        }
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
     * Checks the fields in form order; tips holds the message of the first one missing. The
     * picture is optional.
     */
    public LoanVResultEntity getVResult() {
        // Fills the entity field by field and stops at the first failed check. For example, with a
        // name and a region but an empty street detail, the result carries the street-detail hint
        // as tips, isSucc is not set and mEntityJob is not filled.
        LoanVResultEntity result = new LoanVResultEntity();
        LoanVResultJobEntity entity = new LoanVResultJobEntity();

        entity.mStrCpName = mItemCpName.getInputTxt();
        if (TextUtils.isEmpty(entity.mStrCpName)) {
            result.tips = getResources().getString(R.string.loan_second_job_cpname_hint);
            return result;
        }

        // All three region parts are needed. A region restored by setInfoV from an entity with a
        // null part fails here too.
        if (mEntityPro == null || mEntityCity == null || mEntityArea == null) {
            result.tips = getResources().getString(R.string.loan_second_job_cpaddr_hint);
            return result;
        }
        entity.mLocCpProvince = mEntityPro;
        entity.mLocCpCity = mEntityCity;
        entity.mLocCpArea = mEntityArea;

        entity.mStrCpAddr = mItemCpAddrNo.getInputTxt();
        if (TextUtils.isEmpty(entity.mStrCpAddr)) {
            result.tips = getResources().getString(R.string.loan_second_job_cpaddr_no_hint);
            return result;
        }

        entity.mStrCpTel = mItemCpTel.getInputTxt();
        if (TextUtils.isEmpty(entity.mStrCpTel)) {
            result.tips = getResources().getString(R.string.loan_second_job_cptel_hint);
            return result;
        }
        // Non-empty is not enough: the number must also pass StrUtil.isTel, and the tip then comes
        // from StrUtil.wrongTelStr, built from that number.
        if (!StrUtil.isTel(entity.mStrCpTel)) {
            result.tips = StrUtil.wrongTelStr(entity.mStrCpTel);
            return result;
        }

        entity.mStrPosName = mItemPos.getInputTxt();
        if (TextUtils.isEmpty(entity.mStrPosName)) {
            result.tips = getResources().getString(R.string.loan_second_job_pos_hint);
            return result;
        }

        entity.mStrCpEntryDate = mItemEntry.getInputTxt();
        if (TextUtils.isEmpty(entity.mStrCpEntryDate)) {
            result.tips = getResources().getString(R.string.loan_second_job_entry_hint);
            return result;
        }

        entity.mStrIncome = mItemIncome.getInputTxt();
        if (TextUtils.isEmpty(entity.mStrIncome)) {
            result.tips = getResources().getString(R.string.loan_degree_hint_income);
            return result;
        }

        // The picture counts only when it has a network path. The upload path is copied only when
        // it is also non-empty; otherwise mStrStuUpload keeps whatever the new entity starts with.
        if (mPicEntity != null && !TextUtils.isEmpty(mPicEntity.mNetPath)) {
            entity.mStrStuIDCard = mPicEntity.mNetPath;
            if (!TextUtils.isEmpty(mPicEntity.upLoadPath)) {
                entity.mStrStuUpload = mPicEntity.upLoadPath;
            }
        }

        result.isSucc = true;
        result.mEntityJob = entity;
        return result;
    }

    /**
     * Does the reverse of getVResult and returns without touching anything when there is no
     * employed part. No field is checked, so empty or null values are shown as they are.
     */
    public void setInfoV(LoanVResultEntity result) {
        LoanVResultJobEntity entity = result.mEntityJob;
        if (entity == null) {
            return;
        }
        mItemCpName.setEditTxt(entity.mStrCpName);
        setLocInfo(LoanStrUtil.getLocShowStr(entity.mLocCpProvince, entity.mLocCpCity, entity.mLocCpArea),
                entity.mLocCpProvince, entity.mLocCpCity, entity.mLocCpArea);
        mItemCpAddrNo.setEditTxt(entity.mStrCpAddr);
        mItemCpTel.setEditTxt(entity.mStrCpTel);
        mItemPos.setEditTxt(entity.mStrPosName);
        mItemEntry.setEditTxt(entity.mStrCpEntryDate);
        mItemIncome.setEditTxt(entity.mStrIncome);
        // A stored picture is rebuilt as a LoanPicEntity with the same two paths, so a later
        // getVResult returns them without a new pick. With no stored path, the current picture is
        // kept.
        if (!TextUtils.isEmpty(entity.mStrStuIDCard)) {
            LoanPicEntity pic = new LoanPicEntity();
            pic.mNetPath = entity.mStrStuIDCard;
            pic.upLoadPath = entity.mStrStuUpload;
            mPicEntity = pic;
            mItemPic.setUrl(entity.mStrStuIDCard);
        }
    }

    /**
     * The text is only what is shown; getVResult checks the three parts, so callers must pass the
     * text and the parts together.
     */
    public void setLocInfo(String addr, LoanPSelectAddressItemEntity pro, LoanPSelectAddressItemEntity city,
                           LoanPSelectAddressItemEntity area) {
        mItemCpAddr.setEditTxt(addr);
        mEntityPro = pro;
        mEntityCity = city;
        mEntityArea = area;
    }

    public LoanPSelectAddressItemEntity getLocPro() {
        return mEntityPro;
    }

    public LoanPSelectAddressItemEntity getLocCity() {
        return mEntityCity;
    }

    public LoanPSelectAddressItemEntity getLocArea() {
        return mEntityArea;
    }

    public String getPos() {
        return mItemPos.getInputTxt();
    }

    public void setPos(String pos) {
        mItemPos.setEditTxt(pos);
    }

    public String getEntryDate() {
        return mItemEntry.getInputTxt();
    }

    public void setEntryDate(String date) {
        mItemEntry.setEditTxt(date);
    }

    public void clearIncomeTxt() {
        mItemIncome.setEditTxt("");
    }

    /**
     * Sets the work proof picture.
     */
    @Override
    public void setStuIDCardInfo(Bitmap bitmap, LoanPicEntity picEntity) {
        // Replaces both the stored paths and the shown bitmap. A null picEntity drops the picture
        // from the next getVResult.
        mPicEntity = picEntity;
        mItemPic.updateBitmap(bitmap);
    }

    @Override
    public void showStar(boolean flag) {
        // A true flag shows a star on every listed item plus the income item's second star style;
        // false hides them all.
        for (LoanItemView itemView : mList) {
            if (flag) {
                itemView.showStar();
            } else {
                itemView.hideStar();
            }
        }
        if (flag) {
            mItemIncome.showStartV2();
        } else {
            mItemIncome.hideStarV2();
        }
    }
}
