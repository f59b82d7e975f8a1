/*
 * The form state that LoanSharePreApply saves; pics always starts as five null slots, one for each
 * photo slot, and each is filled as its picture is uploaded.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * The loan apply form as the user filled it: course, product, amount and the uploaded picture of
 * each photo slot (indexed as LoanApplyActivity's PIC_* slots).
 */
public class LoanVApplyEntity implements Serializable {
    public LoanPLoanPreInfoCourseEntity course;
    public LoanPLoanTypeEntity product;
    public String money;
    public LoanPicEntity[] pics = new LoanPicEntity[5];
}
