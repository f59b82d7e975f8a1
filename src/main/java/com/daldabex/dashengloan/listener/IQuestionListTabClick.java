/*
 * Tab click callback passing the tab position and a type.
 */
package com.daldabex.dashengloan.listener;

public interface IQuestionListTabClick {
    void tabClick(int positon, int type);
}
