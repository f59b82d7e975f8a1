/*
 * Callbacks for the course start time picker dialog and the review time picker dialog.
 */
package com.daldabex.dashengloan.listener;

public interface LoanIApplyStuItemListener {

    /**
     * 课程开课时间，选择器弹窗
     */
    void courseOpenTimeClick();

    /**
     * 准备+复习时间选择器弹窗
     */
    void reviewTimeClick();

}
