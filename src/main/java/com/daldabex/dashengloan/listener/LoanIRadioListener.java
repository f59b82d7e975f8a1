package com.daldabex.dashengloan.listener;

/**
 * 选项卡 item选择接口
 */
public interface LoanIRadioListener {
    /**
     * 选择item返回
     *
     * @param isLeft 是否选中左边的item
     */
    void onItemSelect(boolean isLeft);
}
