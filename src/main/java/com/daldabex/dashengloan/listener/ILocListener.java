/*
 * Location callbacks with empty defaults for success, a differing location, an error, a successful
 * hot-city load and no service; subclasses override only the cases they handle.
 */
package com.daldabex.dashengloan.listener;

import com.daldabex.dashengloan.entity.PHotCityEntity;
import com.daldabex.dashengloan.entity.PLocateItemEntity;

/**
 * 定位回调
 */
public abstract class ILocListener {

    public void onLocSucc(PLocateItemEntity entity) {

    }

    public void onLocDiffer(PLocateItemEntity entity) {

    }

    public void onLocError(PLocateItemEntity entity) {

    }

    public void onLoadSucc(PHotCityEntity entity) {

    }

    public void onNotService() {

    }
}
