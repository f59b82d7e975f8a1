/*
 * Address record with a name, phone, street and three region selections, which buildStrInfo joins
 * into one line.
 */
package com.daldabex.dashengloan.entity;

import com.daldabex.dashengloan.util.StrUtil;

import java.io.Serializable;

/**
 * 地址实体
 */
public class LoanPAddrEnity implements Serializable {

    public String name;
    public String tel;
    public String address;

    public LoanPSelectAddressItemEntity mProEntity;
    public LoanPSelectAddressItemEntity mCityEntity;
    public LoanPSelectAddressItemEntity mAreaEntity;

    /**
     * Starts with the province joinname, then appends a space and the city name, then a space and
     * the area name passed through StrUtil.trimAll. A null level is skipped, so with no province
     * the result starts with a space, e.g. " B C".
     */
    public String buildStrInfo() {
        String vStrInfo = "";
        if (null != this.mProEntity) {
            vStrInfo = this.mProEntity.joinname;
        }

        if (null != this.mCityEntity) {
            vStrInfo += " " + this.mCityEntity.name;
        }

        if (null != this.mAreaEntity) {
            vStrInfo += " " + StrUtil.trimAll(this.mAreaEntity.name);
        }

        return vStrInfo;
    }
}
