/*
 * Serializable data holder for one institution entry that can also act as a list item through
 * BaseItemListener. Most ids, codes and coordinates are strings, while the counts are ints and
 * score is a float.
 */
package com.daldabex.dashengloan.entity;

import com.daldabex.dashengloan.msglist.base.BaseItemListener;

import java.io.Serializable;

/**
 * 教育地图中小标列表的信息
 */
public class PSchoolOtherEntity implements BaseItemListener, Serializable {
	private static final long serialVersionUID = -2089991148585313437L;

	public String id;
	/** type 机构类型0=推荐类型、1=幼儿园、2=小学、3=初中、4=高中、5=中职、6=高职、7=大学 */
	public int type;
	/** status 可见状态 0=隐藏，1=正常，9=恢复删除 */
	public String status;
	public String busi_id;
	public String name;
	public String logo;
	/** areaid 所属区域 */
	public String areaid;
	/** business_area_id 商圈 */
	public String business_area_id;
	public String address;
	public String phone;
	public String banner;
	/** feature_service 特色服务（’,’分隔） */
	public String feature_service;
	/** business_hours营业时间 */
	public String business_hours;
	/** establish_date 成立时间 */
	public String establish_date;
	public String ctime;
	public String bid;
	public String cate1;
	public String cate2;
	public String cid2;
	public float score;
	public String can_loan;
	public String add_user;
	public int num_course;
	public int num_teacher;
	public String sbid;
	public String sbname;
	public int num_focus;
	/**
	 * Latitude and longitude are kept as strings, so they must be parsed before any numeric use.
	 */
	public String lat;
	public String lng;
	public String subareaid;

	/**
	 * getType always returns 0, so every instance reports the same item type; the type field above
	 * is not consulted.
	 */
	@Override
	public int getType() {
		return 0;
	}

}
