/*
 * Callback that delivers the address item entity the user selected from a list.
 */
package com.daldabex.dashengloan.listener;

import com.daldabex.dashengloan.entity.LoanPSelectAddressItemEntity;

/**
 * 选择地址点击条目
 */
public interface LoanISelectAddressItemClickListener {
    void selectAddressItemClick(LoanPSelectAddressItemEntity itemEntity);
}
