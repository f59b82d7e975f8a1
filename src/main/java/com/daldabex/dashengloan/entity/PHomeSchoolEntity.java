package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class PHomeSchoolEntity implements Serializable {

    /**
     * 获取学校列表字段
     */
    private static final long serialVersionUID = -8828699125139674998L;
    public String id;//商户id
    public String index_name;//学校简称
    public String name;//学校简称
    public String banner;//学校banner图
    public String logo;//学校logo图
    public String desp;//学校简介
    /**
     * lat and lng are strings here, while PCourseDetailCourseEntity stores them as doubles.
     */
    public String lat;//纬度
    public String lng;//经度
    /**
     * areaid is a long here, while most other entities keep area ids as strings.
     */
    public long areaid;//地址l
    public String phone;//电话
    public String address;//详细地址
    /**
     * Comma-separated list in a single string; split on commas before use.
     */
    public String cid2;//机构所属分类列表，逗号分割
    public int can_loan;//是否推荐贷款 1是 0否
    public int status;
    public String distance;//距离
    public String score;
    public int num_course;//课程数量
    public int num_teacher;//教师数量
    public int isFocus;//0 没有关注  1 已经关注
    public String shop_name;//只有在搜索下面显示
    public int num_focus;
    /**
     * Page number held on the item itself, not sent as school data.
     */
    public int vPage;//页数
}
