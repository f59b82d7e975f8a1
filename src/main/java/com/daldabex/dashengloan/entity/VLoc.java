package com.daldabex.dashengloan.entity;

/** 教育地图中获取当前地址的临时存储类 */
public class VLoc {
    /** la 纬度 */
    public String la;
    /** lo 经度 */
    public String lo;
}
