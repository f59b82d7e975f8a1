/*
 * Callback that hands the chosen OrganizationItemEntity to the listener on click.
 */
package com.daldabex.dashengloan.listener;

import com.daldabex.dashengloan.entity.OrganizationItemEntity;

/**
 * 城市选择
 */
public interface ICityListener {

    void onItemClick(OrganizationItemEntity entity);

}
