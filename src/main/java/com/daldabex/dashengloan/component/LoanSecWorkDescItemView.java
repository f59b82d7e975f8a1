/*
 * Hosts the three work-status forms behind a row of tabs and passes each call from the enclosing
 * screen to the right form. Tab taps and setIndex keep mIndex, the tab selection and the visible
 * form in step. getResultEntity and clearIncomeTxt act only on the form that mIndex names, while
 * setIListener, setLatestVersion and initInfoFromDegree reach all three. The screen's listener is
 * shared by the forms, which call back for pickers, the proof picture and income changes, and
 * picked values come back through the setters here. Construction ends by selecting the employed
 * tab, so mIndex is never -1 afterwards.
 */
package com.daldabex.dashengloan.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.entity.LoanPSelectAddressItemEntity;
import com.daldabex.dashengloan.entity.LoanPicEntity;
import com.daldabex.dashengloan.entity.LoanVResultEntity;
import com.daldabex.dashengloan.interfaces.NoConfusion;
import com.daldabex.dashengloan.util.LoanStrUtil;

/**
 * The work-status block of the education/work step: three tabs (0 employed, 1 student,
 * 2 not employed), each with its own form. Only the form of the selected tab is shown and
 * checked.
 */
public class LoanSecWorkDescItemView extends LinearLayout implements NoConfusion, View.OnClickListener {

    /**
     * Tab positions, matching the order of mTabs, so a tab's array position is its constant. The
     * picture callback numbers its types from 1 instead of 0.
     */
    public static final int INDEX_JOB = 0;
    public static final int INDEX_STU = 1;
    public static final int INDEX_UNEMPLOYEE = 2;

    /**
     * What the three forms ask of the screen that holds them.
     */
    public interface LoanIWorkDescListener {
        void onJobCpLocListener();

        void onJobCurLocListener();

        void onJobPosListener();

        void onJobEntryDate();

        void onStuSchAddrListener();

        void onStuEnrollListener();

        void onIncomeTxtChanged(String income);

        void onStuSchLengthTxtChanged();

        /**
         * @param type 1 employed, 2 student, 3 not employed
         */
        void onStuIDCardPicClick(int type);
    }

    private TextView mTxtTips;
    private TextView[] mTabs;
    private LoanSecWorkDescItemViewJob mViewJob;
    private LoanSecWorkDescItemViewStu mViewStu;
    private LoanSecWorkDescItemViewUnEmployee mViewUnEmployee;
    /**
     * Stays -1 only until init runs setIndex(INDEX_JOB). After that it stays in 0..2, because
     * setIndex rejects any other value.
     */
    private int mIndex = -1;

    public LoanSecWorkDescItemView(Context context) {
        super(context);
        init();
    }

    public LoanSecWorkDescItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.loan_sec_workdesc_itemview_layout, this, true);
        mTxtTips = (TextView) findViewById(R.id.txt_work_desc_tips);
        // The array order must follow INDEX_JOB, INDEX_STU, INDEX_UNEMPLOYEE, because onClick
        // passes the array position straight to setIndex.
        mTabs = new TextView[]{
                (TextView) findViewById(R.id.tab_work_job),
                (TextView) findViewById(R.id.tab_work_stu),
                (TextView) findViewById(R.id.tab_work_unemployee)};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        mViewJob = (LoanSecWorkDescItemViewJob) findViewById(R.id.work_desc_job);
        mViewStu = (LoanSecWorkDescItemViewStu) findViewById(R.id.work_desc_stu);
        mViewUnEmployee = (LoanSecWorkDescItemViewUnEmployee) findViewById(R.id.work_desc_unemployee);
        // Must run after the three forms are found, because setIndex changes their visibility.
        setIndex(INDEX_JOB);
    }

    @Override
    public void onClick(View v) {
        // Matches the tapped view against each tab by identity. The tabs are distinct views, so at
        // most one position matches; for example, a tap on the student tab calls setIndex(1).
        for (int i = 0; i < mTabs.length; i++) {
            if (v == mTabs[i]) {
                setIndex(i);
            }
        }
    }

    /**
     * The one listener is handed to all three forms. Until this is called, their taps and income
     * changes go nowhere, because each form checks the listener for null.
     */
    public void setIListener(LoanIWorkDescListener listener) {
        mViewJob.setIListener(listener);
        mViewStu.setIListener(listener);
        mViewUnEmployee.setIListener(listener);
    }

    public void hideTxtTips() {
        mTxtTips.setVisibility(GONE);
    }

    /**
     * The current version marks the required fields of every form with a star.
     */
    public void setLatestVersion(boolean latest) {
        mViewJob.showStar(latest);
        mViewStu.showStar(latest);
        mViewUnEmployee.showStar(latest);
    }

    /**
     * Selects a tab; values outside 0..2 are ignored.
     */
    public void setIndex(int index) {
        if (index < INDEX_JOB || index > INDEX_UNEMPLOYEE) {
            return;
        }
        // Selection state and visibility are set together, so exactly one tab looks selected and
        // exactly one form is shown.
        mIndex = index;
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == index);
        }
        mViewJob.setVisibility(index == INDEX_JOB ? VISIBLE : GONE);
        mViewStu.setVisibility(index == INDEX_STU ? VISIBLE : GONE);
        mViewUnEmployee.setVisibility(index == INDEX_UNEMPLOYEE ? VISIBLE : GONE);
    }

    /**
     * Checks the form of the selected tab. mIndex of the result is that tab (0-based).
     */
    public LoanVResultEntity getResultEntity() {
        LoanVResultEntity result;
        // An mIndex of INDEX_JOB falls to the else branch. The hidden forms are not checked at
        // all, so a half-filled hidden form never blocks the result.
        if (mIndex == INDEX_STU) {
            result = mViewStu.getVResult();
        } else if (mIndex == INDEX_UNEMPLOYEE) {
            result = mViewUnEmployee.getVResult();
        } else {
            result = mViewJob.getVResult();
        }
        // Set even when the check failed, so the caller always learns which tab produced the tips.
        result.mIndex = mIndex;
        return result;
    }

    /**
     * Fills each form from its part of the entity and selects the tab of entity.mIndex (0-based).
     */
    public void initInfoFromDegree(LoanVResultEntity entity) {
        // Each form returns early when its own part of the entity is null, leaving its fields as
        // they were. If entity.mIndex is outside 0..2, setIndex ignores it and the current tab
        // stays selected.
        mViewJob.setInfoV(entity);
        mViewStu.setInfoV(entity);
        mViewUnEmployee.setInfoV(entity);
        setIndex(entity.mIndex);
    }

    // Employed form
    public LoanPSelectAddressItemEntity getLocJobCpPro() {
        return mViewJob.getLocPro();
    }

    public LoanPSelectAddressItemEntity getLocJobCpCity() {
        return mViewJob.getLocCity();
    }

    public LoanPSelectAddressItemEntity getLocJobCpArea() {
        return mViewJob.getLocArea();
    }

    public void setLocCp(LoanPSelectAddressItemEntity pro, LoanPSelectAddressItemEntity city, LoanPSelectAddressItemEntity area) {
        // The shown text is built here from the three parts, and the form keeps the parts
        // themselves for the region check in getVResult.
        mViewJob.setLocInfo(LoanStrUtil.getLocShowStr(pro, city, area), pro, city, area);
    }

    public String getJobPos() {
        return mViewJob.getPos();
    }

    public void setJobPos(String pos) {
        mViewJob.setPos(pos);
    }

    public String getJobEntryDate() {
        return mViewJob.getEntryDate();
    }

    public void setJobEntryDate(String date) {
        mViewJob.setEntryDate(date);
    }

    public void setJobStuIDCardInfo(Bitmap bitmap, LoanPicEntity entity) {
        mViewJob.setStuIDCardInfo(bitmap, entity);
    }

    // Student form
    public LoanPSelectAddressItemEntity getLocSchPro() {
        return mViewStu.getSchPro();
    }

    public LoanPSelectAddressItemEntity getLocSchCity() {
        return mViewStu.getSchCity();
    }

    public LoanPSelectAddressItemEntity getLocSchArea() {
        return mViewStu.getSchArea();
    }

    public void setLocSch(LoanPSelectAddressItemEntity pro, LoanPSelectAddressItemEntity city, LoanPSelectAddressItemEntity area) {
        mViewStu.setLocSchInfo(LoanStrUtil.getLocShowStr(pro, city, area), pro, city, area);
    }

    public String getStuMajor() {
        return mViewStu.getSchMajor();
    }

    public void setStuMajor(String major) {
        mViewStu.setSchMajor(major);
    }

    public String getStuSchoolLength() {
        return mViewStu.getSchLength();
    }

    public void setStuSchLength(String length) {
        mViewStu.setSchLength(length);
    }

    public String getTimeInRoll() {
        return mViewStu.getTimeInRoll();
    }

    public void setTimeYearInRoll(String year) {
        mViewStu.setTimeYearInRoll(year);
    }

    public void setStuIDCardInfo(Bitmap bitmap, LoanPicEntity entity) {
        mViewStu.setStuIDCardInfo(bitmap, entity);
    }

    // Not-employed form
    public void setOccStuIDCardInfo(Bitmap bitmap, LoanPicEntity entity) {
        // Goes to the not-employed form whichever tab is selected; the employed and student forms
        // have their own setters above.
        mViewUnEmployee.setStuIDCardInfo(bitmap, entity);
    }

    /**
     * Clears the income of the selected tab's form.
     */
    public void clearIncomeTxt() {
        // Uses the same dispatch as getResultEntity, so only the income of the visible form is
        // cleared.
        if (mIndex == INDEX_STU) {
            mViewStu.clearIncomeTxt();
        } else if (mIndex == INDEX_UNEMPLOYEE) {
            mViewUnEmployee.clearIncomeTxt();
        } else {
            mViewJob.clearIncomeTxt();
        }
    }
}
