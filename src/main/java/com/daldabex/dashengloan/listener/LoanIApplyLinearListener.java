package com.daldabex.dashengloan.listener;

/**
 * The values do not follow line order: LINE_ONE is 2 and LINE_TWO is 1, so compare by constant
 * name rather than number.
 */
public interface LoanIApplyLinearListener {
    //查看借款流程后续页面显示类型----start---

    //显示第一行
    int TYPE_SHOW_LINE_ONE = 2;
    //显示第二行
    int TYPE_SHOW_LINE_TWO = 1;
    //显示第一行，
    // 并且显示零息广播 和 签ky学生证题字广告
    int TYPE_SHOW_LINE_ONE_KZCARD_ZERONLOAN = 3;
    //显示第一行，
    // 并且显示0息 和 签ky卡题字广告
    int TYPE_SHOW_LINE_ONE_KZCARD_RATIONLOAN = 4;


    void setShowType(int userShowType);

    void setShowTipsType(int show, int c2Show, int donotShow);

    void setMoneyInfo(float partInterest, float fee, float amt);
}
