/*
 * A LinearLayout form for a student's school details: the school name, the school's region and
 * street address, a phone number, the major, the enrollment year, years of study, monthly income
 * and a student ID card picture. Taps on the region, enrollment year and study length rows, a tap
 * on the picture row, and income edits are all passed to the LoanIWorkDescListener given through
 * setIListener; with no listener set they do nothing. The chosen province, city and area and the
 * picture entity are kept in fields. setSchInfo, setLocSchInfo, setStuIDCardInfo, setInfoV and
 * setUserInfo fill that state, and getVResult reads it when it checks the form. setInfoV, setInfo
 * and setUserInfo each refill the rows from a different saved entity, and each follows its own
 * rules for empty values.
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
import com.daldabex.dashengloan.entity.LoanCLoanSecondEntity;
import com.daldabex.dashengloan.entity.LoanPSchProItemEntity;
import com.daldabex.dashengloan.entity.LoanPSelectAddressItemEntity;
import com.daldabex.dashengloan.entity.LoanPUserInfoEntity;
import com.daldabex.dashengloan.entity.LoanPicEntity;
import com.daldabex.dashengloan.entity.LoanVResultEntity;
import com.daldabex.dashengloan.entity.LoanVResultStuEntity;
import com.daldabex.dashengloan.interfaces.NoConfusion;
import com.daldabex.dashengloan.listener.IDialogButtonListener;
import com.daldabex.dashengloan.listener.ITextListener;
import com.daldabex.dashengloan.listener.LoanIWorkListener;
import com.daldabex.dashengloan.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

public class LoanSecWorkDescItemViewStu extends LinearLayout implements NoConfusion, View.OnClickListener, LoanIWorkListener, ITextListener {

    private LoanItemView mItemSchName;
    private LoanItemView mItemSchAddr;
    private LoanItemView mItemSchAddrNo;
    private LoanItemView mItemSchTel;
    private LoanItemView mItemSchMajor;
    private LoanItemView mItemSchEnRollYear;
    private LoanItemView mItemSchLength;
    private LoanItemView mItemSchIncome;
    private LoanApplyImgItemView mItemStuIdCard;

    /**
     * Rows whose required star showStar turns on and off through showStar()/hideStar(). The income
     * and picture rows are not in this list, because they use other star methods.
     */
    private List<LoanItemView> mList = new ArrayList<>();

    /**
     * The last bitmap passed to setStuIDCardInfo, which is also the one shown on the picture row.
     */
    private Bitmap mBitmap;
    /**
     * Picture state that getVResult requires: it must be non-null and have a non-empty mNetPath
     * for the form to pass.
     */
    private LoanPicEntity mPicEntity;
    private LoanSecWorkDescItemView.LoanIWorkDescListener mListener;
    private String strName;

    /**
     * Province, city and area of the school. getVResult needs the province and city to be
     * non-null, while the area may stay null.
     */
    private LoanPSelectAddressItemEntity mEntityPro;
    private LoanPSelectAddressItemEntity mEntityCity;
    private LoanPSelectAddressItemEntity mEntityArea;
    /**
     * Only stored and returned here: setInitFlag and setUserInfo write it, and getInitFlag reads
     * it.
     */
    private boolean isInit;

    public LoanSecWorkDescItemViewStu(Context context) {
        super(context);
        init();
    }

    public LoanSecWorkDescItemViewStu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs from both constructors. The mTxtChangedListener field initializer has already run at
     * that point, because instance initializers execute before the constructor body, so the length
     * row gets a non-null listener.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the inflated rows become children of this layout, so the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.loan_sec_workdesc_stu_itemview_layout, this, true);

        mItemSchName = (LoanItemView) findViewById(R.id.second_stu_school_name);
        mItemSchAddr = (LoanItemView) findViewById(R.id.second_stu_school_addr);
        mItemSchAddrNo = (LoanItemView) findViewById(R.id.second_stu_school_addr_no);
        mItemSchTel = (LoanItemView) findViewById(R.id.second_stu_school_tel);
        mItemSchMajor = (LoanItemView) findViewById(R.id.second_stu_school_major);
        mItemSchEnRollYear = (LoanItemView) findViewById(R.id.second_stu_school_enroll_year);
        mItemSchLength = (LoanItemView) findViewById(R.id.second_stu_school_length);
        mItemSchIncome = (LoanItemView) findViewById(R.id.second_stu_school_income);
        // Income edits go to this class's onTxtState, which reports the income text to the
        // listener.
        mItemSchIncome.setITxtChangeListener(this);
        mItemStuIdCard = (LoanApplyImgItemView) findViewById(R.id.second_stu_stuidcard);
        mItemStuIdCard.updateType(LoanApplyImgItemView.TYPE_STU_STUIDCARD);

        // Seven rows are added here; income and the ID card are left out on purpose, as showStar
        // handles them separately.
        mList.add(mItemSchName);
        mList.add(mItemSchAddr);
        mList.add(mItemSchAddrNo);
        mList.add(mItemSchTel);
        mList.add(mItemSchMajor);
        mList.add(mItemSchEnRollYear);
        mList.add(mItemSchLength);

        String schNameTitle = getResources().getString(R.string.loan_degree_title_schname);
        mItemSchName.setTitle(schNameTitle);
        String schNameHint = getResources().getString(R.string.loan_second_stu_name_hint);
        mItemSchName.setHint(schNameHint);
        mItemSchName.setEditAble(true);
        mItemSchName.setLeftTxtWidthType(3);

        String schAddrTitle = getResources().getString(R.string.loan_degree_title_schaddr);
        mItemSchAddr.setTitle(schAddrTitle);
        String schAddrHint = getResources().getString(R.string.loan_second_stu_sch_addr_hint);
        mItemSchAddr.setHint(schAddrHint);
        // The region cannot be typed. A tap on it is routed through onClick to
        // onStuSchAddrListener, and the chosen region comes back through setSchInfo or
        // setLocSchInfo.
        mItemSchAddr.setEditAble(false);
        mItemSchAddr.showArrow();
        mItemSchAddr.setEditTxtBtnListener(this);
        mItemSchAddr.setLeftTxtWidthType(3);

        // The empty title makes this row the street detail line under the region row. Its text
        // becomes mStrSchAddr in getVResult.
        mItemSchAddrNo.setTitle("");
        mItemSchAddrNo.setHint(getResources().getString(R.string.loan_second_stu_sch_addr_no_hint));
        mItemSchAddrNo.setLeftTxtWidthType(3);

        String schTelTitle = getResources().getString(R.string.loan_degree_title_schtel);
        mItemSchTel.setTitle(schTelTitle);
        String schTelHint = getResources().getString(R.string.loan_second_stu_tel_hint);
        mItemSchTel.setHint(schTelHint);
        mItemSchTel.setEditFilter(LoanEmojiUtil.telNumber());
        mItemSchTel.setLeftTxtWidthType(3);

        String majorTitle = getResources().getString(R.string.loan_second_work_desc_major_title);
        mItemSchMajor.setTitle(majorTitle);
        String majorHint = getResources().getString(R.string.loan_second_work_desc_major_hint);
        mItemSchMajor.setHint(majorHint);
        mItemSchMajor.setLeftTxtWidthType(3);

        String enrollTitle = getResources().getString(R.string.loan_degree_title_enroll);
        mItemSchEnRollYear.setTitle(enrollTitle);
        String enrollHint = getResources().getString(R.string.loan_second_stu_scholl_enroll_hint);
        mItemSchEnRollYear.setHint(enrollHint);
        // The year is not typed in either. A tap asks the listener through onStuEnrollListener,
        // and the value comes back through setTimeYearInRoll.
        mItemSchEnRollYear.setEditAble(false);
        mItemSchEnRollYear.showArrow();
        mItemSchEnRollYear.setEditTxtBtnListener(this);
        mItemSchEnRollYear.setLeftTxtWidthType(3);

        String lengthTitle = getResources().getString(R.string.loan_second_work_desc_school_length_title);
        mItemSchLength.setTitle(lengthTitle);
        mItemSchLength.setType(5);
        mItemSchLength.setInputTypeNumber(1);
        String lengthHint = getResources().getString(R.string.loan_second_work_desc_school_length_hint);
        mItemSchLength.setHint(lengthHint);
        mItemSchLength.setEditAble(true);
        // The study length row reports to the listener both on a tap, through onClick, and on text
        // change, through mTxtChangedListener; both paths call onStuSchLengthTxtChanged.
        mItemSchLength.setEditTxtBtnListener(this);
        mItemSchLength.setTxtTail("年");
        mItemSchLength.setITxtChangeListener(mTxtChangedListener);
        mItemSchLength.setMaxCntInput(1);
        // The study length starts at 3 until setSchLength, setInfoV, setInfo or setUserInfo
        // replaces it.
        mItemSchLength.setEditTxt("3");

        String incomeTitle = getResources().getString(R.string.loan_degree_title_income);
        mItemSchIncome.setTitle(incomeTitle);
        String incomeHint = getResources().getString(R.string.loan_degree_hint_income);
        mItemSchIncome.setHint(incomeHint);
        mItemSchIncome.setType(5);
        String yuan = getResources().getString(R.string.loan_yuan);
        mItemSchIncome.setTxtTail(yuan);
        mItemSchIncome.setInputTypeNumber(1);
        mItemSchIncome.setMaxCntInput(7);
        mItemSchIncome.setLeftTxtWidthType(3);
        // The income starts at 2000. setInfoV and setUserInfo write 2000 again when the saved
        // income is empty.
        mItemSchIncome.setEditTxt("2000");

        // A confirm on the picture row asks the listener for a student ID picture. The result is
        // expected back through setStuIDCardInfo.
        mItemStuIdCard.setIItemListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object obj, int type) {
                if(mListener != null){
                    mListener.onStuIDCardPicClick(2);
                }
            }
        });

    }

    /**
     * Empties only the income row; the other rows keep their values.
     */
    public void clearIncomeTxt() {
        mItemSchIncome.setEditTxt("");
    }

    @Override
    public void setIListener(LoanSecWorkDescItemView.LoanIWorkDescListener listener) {
        mListener = listener;
    }

    /**
     * Finds the tapped row by comparing the click source with each row's edit text view from
     * getEditTxt(). Any other view is ignored.
     */
    @Override
    public void onClick(View v) {
        if (mListener != null) {
            if (v == mItemSchEnRollYear.getEditTxt()) {
                mListener.onStuEnrollListener();
            } else if (v == mItemSchAddr.getEditTxt()) {
                mListener.onStuSchAddrListener();
            } else if (v == mItemSchLength.getEditTxt()) {
                mListener.onStuSchLengthTxtChanged();
            }
        }
    }

    /**
     * 校验并获取学生信息
     *
     * @return
     */
    public LoanVResultEntity getVResult() {
        // Checks the rows in a fixed order and returns at the first failure with that row's hint
        // in tips. Only when every check passes does it set isSucc true and attach the filled
        // entity; on failure the half-filled entity is thrown away.
        LoanVResultEntity result = new LoanVResultEntity();
        LoanVResultStuEntity entity = new LoanVResultStuEntity();
        String nameInput = mItemSchName.getInputTxt();
        entity.mStrSchName = nameInput;
        if (TextUtils.isEmpty(nameInput)) {
            result.tips = getResources().getString(R.string.loan_second_stu_name_hint);
            return result;
        }
        // The region check comes before the address text check, so a region set through
        // setLocSchInfo with a null province or city fails here even if the address text is
        // filled.
        if (mEntityPro == null || mEntityCity == null) {
            result.tips = getResources().getString(R.string.loan_second_stu_sch_addr_hint);
            return result;
        }
        entity.mEntityPro = mEntityPro;
        entity.mEntityCity = mEntityCity;
        entity.mEntityArea = mEntityArea;

        String addrInput = mItemSchAddr.getInputTxt();
        String addrNoInput = mItemSchAddrNo.getInputTxt();
        // The street detail is copied into the result but is not required: an empty detail row
        // still passes.
        entity.mStrSchAddr = addrNoInput;
        if (TextUtils.isEmpty(addrInput)) {
            result.tips = getResources().getString(R.string.loan_second_stu_sch_addr_hint);
            return result;
        }

        String telInput = mItemSchTel.getInputTxt();
        entity.mStrSchTel = telInput;
        if (TextUtils.isEmpty(telInput)) {
            result.tips = getResources().getString(R.string.loan_second_stu_tel_hint);
            return result;
        } else {
            // A non-empty number must also pass StrUtil.isTel. This failure is the only one that
            // sets isSucc false explicitly, and its tip comes from StrUtil.wrongTelStr.
            if (!StrUtil.isTel(telInput)) {
                result.isSucc = false;
                result.tips = StrUtil.wrongTelStr(telInput);
                return result;
            }
        }

        String majorInput = mItemSchMajor.getInputTxt();
        entity.mStrMajor = majorInput;
        if (TextUtils.isEmpty(majorInput)) {
            result.tips = getResources().getString(R.string.loan_second_work_desc_major_hint);
            return result;
        }

        String enrollInput = mItemSchEnRollYear.getInputTxt();
        entity.mStrInRollYear = enrollInput;
        if (TextUtils.isEmpty(enrollInput)) {
            result.tips = getResources().getString(R.string.loan_second_stu_scholl_enroll_hint);
            return result;
        }

        String lengthInput = mItemSchLength.getInputTxt();
        entity.mStrSchLength = lengthInput;
        if (TextUtils.isEmpty(lengthInput)) {
            result.tips = getResources().getString(R.string.loan_second_work_desc_school_length_hint);
            return result;
        }

        String incomeInput = mItemSchIncome.getInputTxt();
        entity.mStrSchIncome = incomeInput;
        if (TextUtils.isEmpty(incomeInput)) {
            result.tips = getResources().getString(R.string.loan_degree_hint_income);
            return result;
        }

        // The picture check comes last. A picture entity with no network path counts as no
        // picture.
        if (mPicEntity == null) {

            result.tips = getResources().getString(R.string.loan_apply_tips_pic_stuidcard);
            return result;
        } else {
            if (TextUtils.isEmpty(mPicEntity.mNetPath)) {
                result.tips = getResources().getString(R.string.loan_apply_tips_pic_stuidcard);
                return result;
            }
            entity.mStrStuIDCard = mPicEntity.mNetPath;
        }

        // mPicEntity cannot be null here, because the null case returned above.
        entity.mStrStuUpLoad = mPicEntity.upLoadPath;
        result.isSucc = true;
        result.mEntityStu = entity;

        return result;
    }

    /**
     * 获取入学年份
     *
     * @return
     */
    public String getTimeInRoll() {
        return mItemSchEnRollYear.getInputTxt();
    }

    /**
     * 设置入学年份
     *
     * @param year
     */
    public void setTimeYearInRoll(String year) {
        mItemSchEnRollYear.setEditTxt(year);
    }

    /**
     * 设置就读年限
     *
     * @param length
     */
    public void setSchLength(String length) {
        mItemSchLength.setEditTxt(length);
    }

    /**
     * 返回就读年限
     *
     * @return
     */
    public String getSchLength() {
        return mItemSchLength.getInputTxt();
    }

    /**
     * 返回就读专业
     *
     * @return
     */
    public String getSchMajor() {
        return mItemSchMajor.getInputTxt();
    }

    /**
     * 设置就读专业
     *
     * @param major
     */
    public void setSchMajor(String major) {
        mItemSchMajor.setEditTxt(major);
    }

    /**
     * 设置学校的具体信息
     *
     * @param pro
     * @param city
     * @param schItem
     * @param area
     * @param schName
     */
    public void setSchInfo(LoanPSelectAddressItemEntity pro, LoanPSelectAddressItemEntity city,
                           LoanPSchProItemEntity schItem, LoanPSelectAddressItemEntity area,
                           String schName) {
        mEntityPro = pro;
        mEntityCity = city;
        mEntityArea = area;

        // An explicit school name wins. Otherwise the name is built from the area's joinname
        // followed by its name; for example joinname "X" and name "Y" give "XY". With a null area,
        // joinName stays null and the name row is left as it was.
        if (!TextUtils.isEmpty(schName))
            mItemSchName.setEditTxt(schName);
        else {
            String joinName = null;
            if (mEntityArea != null) {
                joinName = mEntityArea.joinname == null ? "" : mEntityArea.joinname;
                if (!TextUtils.isEmpty(mEntityArea.name)) {
                    joinName += mEntityArea.name;
                }
            }
            if (!TextUtils.isEmpty(joinName))
                mItemSchName.setEditTxt(joinName);
        }


        // The region text joins the non-empty names with "-". For example province "A", city "B"
        // and area "C" give "A-B-C", and with no area it is "A-B". An empty province name with
        // city "B" gives "-B".
        String txt = "";
        if (mEntityPro != null) {
            if (!TextUtils.isEmpty(mEntityPro.name)) {
                txt += mEntityPro.name;
            }
        }
        if (mEntityCity != null) {
            if (!TextUtils.isEmpty(mEntityCity.name)) {
                txt += "-" + mEntityCity.name;
            }
        }
        if (mEntityArea != null) {
            if (!TextUtils.isEmpty(mEntityArea.name)) {
                txt += "-" + mEntityArea.name;
            }
        }
        mItemSchAddr.setEditTxt(txt);
    }

    /**
     * Unlike setSchInfo, this writes the given text straight into the region row and never touches
     * the school name.
     */
    public void setLocSchInfo(String addr, LoanPSelectAddressItemEntity pro,
                              LoanPSelectAddressItemEntity city,
                              LoanPSelectAddressItemEntity area) {

        mItemSchAddr.setEditTxt(addr);
        mEntityPro = pro;
        mEntityCity = city;
        mEntityArea = area;

    }

    /**
     * Restores the form from an earlier getVResult result. A null mEntityStu changes nothing.
     */
    public void setInfoV(LoanVResultEntity entity) {
        LoanVResultStuEntity stuEntity = entity.mEntityStu;
        if (stuEntity != null) {
            String name = stuEntity.mStrSchName;
            if (!TextUtils.isEmpty(name)) {
                mItemSchName.setEditTxt(name);
            } else {
                mItemSchName.setEditTxt("");
            }
            if (stuEntity.mEntityPro != null && stuEntity.mEntityCity != null) {
                // Here name may be empty, and then setSchInfo may refill the name row from the
                // area that was just cleared above.
                setSchInfo(stuEntity.mEntityPro, stuEntity.mEntityCity, null, stuEntity.mEntityArea, name);
            }

            String addrNo = stuEntity.mStrSchAddr;
            if (!TextUtils.isEmpty(addrNo)) {
                mItemSchAddrNo.setEditTxt(addrNo);
            } else {
                mItemSchAddrNo.setEditTxt("");
            }

            String tel = stuEntity.mStrSchTel;
            if (!TextUtils.isEmpty(tel)) {
                mItemSchTel.setEditTxt(tel);
            } else {
                mItemSchTel.setEditTxt("");
            }

            String enroll = stuEntity.mStrInRollYear;
            if (!TextUtils.isEmpty(enroll)) {
                mItemSchEnRollYear.setEditTxt(enroll);
            } else {
                mItemSchEnRollYear.setEditTxt("");
            }

            String major = stuEntity.mStrMajor;
            if (!TextUtils.isEmpty(major)) {
                mItemSchMajor.setEditTxt(major);
            } else {
                mItemSchMajor.setEditTxt("");
            }

            String incoem = stuEntity.mStrSchIncome;
            if (!TextUtils.isEmpty(incoem)) {
                // Strips only a trailing ".00": "3500.00" becomes "3500", while "3500.5" is kept
                // as it is. An empty income resets to the default 2000.
                if (incoem.endsWith(".00")) {
                    mItemSchIncome.setEditTxt(incoem.substring(0, incoem.indexOf(".")));
                } else {
                    mItemSchIncome.setEditTxt(incoem);
                }

            } else {
                mItemSchIncome.setEditTxt("2000");
            }

            String length = stuEntity.mStrSchLength;
            if (!TextUtils.isEmpty(length)) {
                mItemSchLength.setEditTxt(length);
            } else {
                mItemSchLength.setEditTxt("");
            }

            String url = stuEntity.mStrStuIDCard;
            // Without a saved picture URL, mPicEntity keeps whatever it held before.
            if (!TextUtils.isEmpty(url)) {
                LoanPicEntity pic = new LoanPicEntity();
                pic.mNetPath = url;
                pic.upLoadPath = stuEntity.mStrStuUpLoad;
                mPicEntity = pic;
                mItemStuIdCard.setUrl(url);
            }
        }
    }

    /**
     * Fills the rows from a LoanCLoanSecondEntity. Empty text fields clear their rows, the region
     * is set only when the province and city are both non-null, and the income and picture rows
     * are left alone.
     */
    public void setInfo(LoanCLoanSecondEntity entity) {
        String name = entity.university;
        if (!TextUtils.isEmpty(name)) {
            mItemSchName.setEditTxt(name);
        } else {
            mItemSchName.setEditTxt("");
        }
        if (entity.mEntitySchPro != null && entity.mEntitySchCity != null) {
            setSchInfo(entity.mEntitySchPro, entity.mEntitySchCity, null, entity.mEntitySchArea, name);
        }

        // The address detail goes to its own row, below the region row setSchInfo just filled.
        String addrNo = entity.university_address;
        if (!TextUtils.isEmpty(addrNo)) {
            mItemSchAddrNo.setEditTxt(addrNo);
        } else {
            mItemSchAddrNo.setEditTxt("");
        }

        String tel = entity.university_contact;
        if (!TextUtils.isEmpty(tel)) {
            mItemSchTel.setEditTxt(tel);
        } else {
            mItemSchTel.setEditTxt("");
        }

        String enroll = entity.entrance_time;
        if (!TextUtils.isEmpty(enroll)) {
            mItemSchEnRollYear.setEditTxt(enroll);
        } else {
            mItemSchEnRollYear.setEditTxt("");
        }

        String major = entity.stuMajor;
        if (!TextUtils.isEmpty(major)) {
            mItemSchMajor.setEditTxt(major);
        } else {
            mItemSchMajor.setEditTxt("");
        }
        String length = entity.stuSchLength;
        if (!TextUtils.isEmpty(length)) {
            mItemSchLength.setEditTxt(length);
        } else {
            mItemSchLength.setEditTxt("");
        }
    }

    public LoanPSelectAddressItemEntity getSchPro() {

        return mEntityPro;
    }

    public LoanPSelectAddressItemEntity getSchCity() {

        return mEntityCity;
    }

    public LoanPSelectAddressItemEntity getSchArea() {

        return mEntityArea;
    }

    public void setInitFlag(boolean flag) {

        isInit = flag;
    }

    public boolean getInitFlag() {

        return isInit;
    }

    /**
     * Fills the form from the user's profile and sets isInit from flag. A null entity leaves every
     * row unchanged.
     */
    public void setUserInfo(LoanPUserInfoEntity entity, boolean flag) {
        isInit = flag;
        if (entity != null) {
            String name = entity.university;
            if (!TextUtils.isEmpty(name)) {
                // Builds region entities from the profile: the province carries only
                // university_province as areaid, the city is a fresh entity, and the area is named
                // after the campus. The province and city are non-null, so the region check in
                // getVResult will pass.
                LoanPSelectAddressItemEntity proAddr = new LoanPSelectAddressItemEntity();
                proAddr.areaid = entity.university_province;
                LoanPSelectAddressItemEntity cityAddr = new LoanPSelectAddressItemEntity();
                LoanPSelectAddressItemEntity schAddr = new LoanPSelectAddressItemEntity();
                schAddr.name = entity.university;

                LoanPSelectAddressItemEntity areaAddr = new LoanPSelectAddressItemEntity();
                areaAddr.name = entity.university_campus;

                setSchInfo(proAddr, cityAddr, null, areaAddr, name);
            }

            // A non-empty university_address fills the address detail row; the region row keeps
            // what setSchInfo wrote.
            String addrNo = entity.university_address;
            // Phone, enrollment year and street detail are written only when non-empty, so earlier
            // values survive empty profile fields. The major and study length rows, by contrast,
            // are cleared when empty.
            if (!TextUtils.isEmpty(addrNo)) {
                mItemSchAddrNo.setEditTxt(addrNo);
            }

            String tel = entity.university_contact;
            if (!TextUtils.isEmpty(tel)) {
                mItemSchTel.setEditTxt(tel);
            }

            String enroll = entity.entrance_time;
            if (!TextUtils.isEmpty(enroll)) {
                mItemSchEnRollYear.setEditTxt(enroll);
            }

            String major = entity.major;
            if (!TextUtils.isEmpty(major)) {
                mItemSchMajor.setEditTxt(major);
            } else {
                mItemSchMajor.setEditTxt("");
            }
            String length = entity.education_system;
            if (!TextUtils.isEmpty(length)) {
                mItemSchLength.setEditTxt(length);
            } else {
                mItemSchLength.setEditTxt("");
            }

            String money = entity.monthly_income;
            if (!TextUtils.isEmpty(money)) {
                // The income must parse as a whole int: "2500" is kept, while "2500.00" throws
                // NumberFormatException and the row keeps its previous text. An empty income
                // resets to 2000.
                try {
                    int income = Integer.parseInt(money);
                    mItemSchIncome.setEditTxt(income + "");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                mItemSchIncome.setEditTxt("2000");
            }

            String url = entity.pic_education;
            // Only the network path is restored here, so mStrStuUpLoad in a later getVResult
            // result comes from a picture entity with no upLoadPath set.
            if (!TextUtils.isEmpty(url)) {
                LoanPicEntity pic = new LoanPicEntity();
                pic.mNetPath = url;
                mPicEntity = pic;
                mItemStuIdCard.setUrl(url);
            }
        }

    }

    /**
     * 设置学生证图片
     *
     * @param bitmap
     * @param picEntity
     */
    @Override
    public void setStuIDCardInfo(Bitmap bitmap, LoanPicEntity picEntity) {
        mPicEntity = picEntity;
        mBitmap = bitmap;
        mItemStuIdCard.updateBitmap(mBitmap);
    }

    @Override
    public void showStar(boolean flag) {
        for (int i = 0; i < mList.size(); i++) {
            LoanItemView itemView = mList.get(i);
            if (flag) {
                itemView.showStar();
            } else {
                itemView.hideStar();
            }
        }
        if (flag) {
            mItemStuIdCard.showStar(true);
            mItemSchIncome.showStartV2();
        } else {
            mItemStuIdCard.showStar(false);
            mItemSchIncome.hideStarV2();
        }
    }

    /**
     * Listener for the study length row's text changes. It ignores isActive and notifies the
     * listener every time.
     */
    private ITextListener mTxtChangedListener = new ITextListener() {
        @Override
        public void onTxtState(boolean isActive) {
            if (mListener != null) {
                mListener.onStuSchLengthTxtChanged();
            }
        }
    };


    @Override
    public void onTxtState(boolean isActive) {
        if (!isActive) {
            if (mListener != null) {
                mListener.onIncomeTxtChanged(mItemSchIncome.getInputTxt());
            }
        }
    }
}
