/*
 * Holds the second step of a loan application: contact details, education, bank card, job, study
 * and training data, plus ten address selections for school, current residence and company. Three
 * fill methods copy a sub-form's result into the matching fields. Each returns early on null and
 * leaves the fields unchanged. None of them clears fields written by another, so calling several
 * keeps every value written. The location fields point to the same item objects as the source;
 * they are not copies.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class LoanCLoanSecondEntity implements Serializable {

    /**
     * A fixed serial version lets serialized instances still be read after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = -5206623153080539153L;
    public LoanPSelectAddressItemEntity mEntitySchPro;
    public LoanPSelectAddressItemEntity mEntitySchCity;
    public LoanPSelectAddressItemEntity mEntitySchSch;
    public LoanPSelectAddressItemEntity mLocCurProvince;
    public LoanPSelectAddressItemEntity mLocCurCity;
    public LoanPSelectAddressItemEntity mLocCurArea;
    public LoanPSelectAddressItemEntity mLocCpProvince;
    public LoanPSelectAddressItemEntity mLocCpCity;
    public LoanPSelectAddressItemEntity mLocCpArea;
    public LoanPSelectAddressItemEntity mEntitySchArea;
    public String id;
    public String name;
    public String tel;
    public String home_address;
    public String qq;
    public String email;
    public String wechat;
    /**
     * 1  在职 2  在读 3  待业
     */
    public static final int WORK_TYPE_JOB = 1;
    public static final int WORK_TYPE_STU = 2;
    public static final int WORK_TYPE_UNEMPLOYEE = 3;
    /**
     * Meant to hold WORK_TYPE_JOB, WORK_TYPE_STU or WORK_TYPE_UNEMPLOYEE. The fill methods neither
     * read nor set it, so callers must keep it in step with whichever fill they used.
     */
    public int work_type;
    /**
     * 最高学历
     */
    public String degree;
    public String bankCard;
    public String bankType;
    /**
     * 婚姻状态
     */
    public String marriageState;
    public String housestatus;

    /**
     * 　职业信息
     */
    public String cpName;
    public String cpTel;
    public String cpAddress;

    /**
     * 职位
     */
    public String position;
    /**
     * 月收入
     */
    public String monthly_income;

    public String cpEntryDate;


    /**
     * 身份证有效期start
     */
    public String mIDVaildeDataStart;

    /**
     * 身份证有效期
     */
    public String idcard_expire;

    public String second_idcard_start;
    public String second_idcard_name;
    public String second_idcard;
    public String second_idcard_expire;
    public String jd_id;
    public String tmall_id;

    public String train;
    public String train_address;

    public String work_desc;
    public String train_contact;


    /**
     * 课程开课时间
     */
    public String course_open_time;

    /**
     * 入学时间
     */
    public String entrance_time;

    /**
     * 课程分期周期
     */
    public String course_period;

    /**
     * 学校名字
     */
    public String university;
    /**
     * 专业
     */
    public String clazz;
    /**
     * 学校地址
     */
    public String university_address;
    /**
     * 学校联系人
     */
    public String university_contact;


    public String stuIdCardPic;
    public String stuMajor;
    public String stuSchLength;

    /**
     * 验证码
     */
    public String vcode;
    public String verfyCode;


    /**
     * Copies nine job fields: company name, phone and address, the three company location items,
     * position, income and entry date. For example, a job result with income "5000" sets
     * monthly_income to "5000".
     */
    public void fillJobEntity(final LoanVResultJobEntity vJobTmp) {
        if (null == vJobTmp) {
            return;
        }
        this.cpName = vJobTmp.mStrCpName;
        this.cpTel = vJobTmp.mStrCpTel;
        this.mLocCpProvince = vJobTmp.mLocCpProvince;
        this.mLocCpCity = vJobTmp.mLocCpCity;
        this.mLocCpArea = vJobTmp.mLocCpArea;
        this.cpAddress = vJobTmp.mStrCpAddr;
        this.position = vJobTmp.mStrPosName;
        this.monthly_income = vJobTmp.mStrIncome;
        this.cpEntryDate = vJobTmp.mStrCpEntryDate;
    }

    /**
     * The school phone goes into university_contact and the enrolment year into entrance_time.
     * Major, study length and mStrStuIDCard go to the stu-prefixed fields.
     */
    public void fillStuEntity(final LoanVResultStuEntity vStuTmp) {
        if (null == vStuTmp) {
            return;
        }

        this.university = vStuTmp.mStrSchName;
        this.mEntitySchPro = vStuTmp.mEntityPro;
        this.mEntitySchCity = vStuTmp.mEntityCity;
        this.mEntitySchArea = vStuTmp.mEntityArea;
        this.university_address = vStuTmp.mStrSchAddr;
        this.university_contact = vStuTmp.mStrSchTel;
        this.entrance_time = vStuTmp.mStrInRollYear;
        this.stuMajor = vStuTmp.mStrMajor;
        this.stuSchLength = vStuTmp.mStrSchLength;
        this.stuIdCardPic = vStuTmp.mStrStuIDCard;

    }

    /**
     * Copies only the three training fields; work_desc and all other fields keep their values.
     */
    public void fillUnEmployeeEntity(LoanVResultUnEmployeeEntity vUEmployeeTmp) {

        if (null == vUEmployeeTmp) {
            return;
        }

        this.train = vUEmployeeTmp.train;
        this.train_address = vUEmployeeTmp.train_address;
        this.train_contact = vUEmployeeTmp.train_contact;
    }
}
