/*
 * Banner pager callbacks with empty defaults: the newly selected position, and an item click that
 * carries its HomeBannerEntity.
 */
package com.daldabex.dashengloan.listener;

import com.daldabex.dashengloan.entity.HomeBannerEntity;

/**
 * 首页广告banner
 */
public abstract class IViewPagerListener {
	/**
	 * position当前选中的banner位置
	 *
	 * @param position
	 */
	public void onPageSelect(int position) {

	}

	public void onItemClick(HomeBannerEntity entity) {

	}
}
