/*
 * One row in the province, city, school or school-area lists; mType takes one of the TYPE
 * constants.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 省份、城市、学校 entity
 */
public class LoanPSchProItemEntity implements Serializable {

    public static final int TYPE_PRO = 0;
    public static final int TYPE_CITY = 1;
    public static final int TYPE_SCH = 2;
    public static final int TYPE_SCH_AREA = 3;

    public String id;
    //刷新列表是显示左边的图标还是右边的图标。
    public int mType;
    public String areaId;//城市id
    public String schoolId;//学校id
    public String name;
    public String groupName;
    public String universityName;
    public String areaName;
    public boolean vIsSelected;
    /**
     * The arrow shows by default; set this to false to hide it for a row.
     */
    public boolean vIsShowArrow = true;

}
