/*
 * Step four item callbacks: one for the flag image and one for the text.
 */
package com.daldabex.dashengloan.listener;

/**
 * @descript : 第四步 开销紧急联系人等的点击事件接口
 */
public interface LoanILoanForthItemListener {

    void onImgFlagClick();

    void onTxtClick();
}
