/*
 * One province, city or area option with its id, parent id, full and short names, and sort order.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 地址公用实体
 */
public class LoanPSelectAddressItemEntity implements Serializable {

    public static final int TYPE_PROVINCE = 1;
    public static final int TYPE_CITY = 2;
    public static final int TYPE_AREA = 3;

    public String areaid;// 地区id
    public String joinname;// 全称描述
    public String parentid;// (id)父级id
    public String name;// 区域名
    /**
     * The sort order is a string, so comparing it as text puts "10" before "9".
     */
    public String vieworder;// 用于排序
    public boolean isCity;
    public boolean isArea;
    public boolean isArrow;

    public boolean vIsSelect;

}
