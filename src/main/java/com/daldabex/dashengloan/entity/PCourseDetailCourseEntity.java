/*
 * Course detail data in one flat record: course identity, categories, hours, pricing, contact, map
 * coordinates, popularity counters and score, followed by fields of the school that offers the
 * course.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 找课-课程详情-课程数据
 */
public class PCourseDetailCourseEntity implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * 编号
	 */
	public String id;
	/**
	 * 名称
	 */
	public String name;
	/**
	 * 培训地址id
	 */
	public String areaid;
	/**
	 * 可贷款字段
	 */
	public int can_loan;
	/**
	 * logo
	 */
	public String logo;
	/**
	 * 状态
	 */
	public int status;
	/**
	 * 课程一级分类
	 */
	public String cate1;
	/**
	 * 课程二级分类
	 */
	public String cate2;
	/**
	 * 课时
	 */
	public String hour;
	/**
	 * 电话
	 */
	public String phone;
	/**
	 * Address text of the training place, alongside the area id above.
	 */
	public String address;
	/**
	 * 价格
	 */
	public String tuition;
	/**
	 * 原价
	 */
	public String o_tuition;
	/**
	 * 图片
	 */
	public String photos;
	/**
	 * 经度
	 */
	public double lng;
	/**
	 * 纬度
	 */
	public double lat;
	/**
	 * 学校id
	 */
	public String sid;
	/**
	 * 关注数
	 */
	public int num_focus;
	/**
	 * 关注数描述
	 */
	public String num_focus_desc;
	/**
	 * 预约数排序
	 */
	public int num_order;
	/**
	 * 预约数描述
	 */
	public String num_order_desc;
	/**
	 * 课程数
	 */
	public int num_course;
	/**
	 * 满意度
	 */
	public String score;
	/**
	 * 教师数
	 */
	public int num_teacher;
	/**
	 * 学校数据
	 */
	public String school_name;
	/**
	 * From here to school_num_focus the fields describe the offering school; those prefixed
	 * school_ would otherwise clash with course fields such as status, can_loan and logo.
	 */
	public String index_name;
	public int school_status;
	public int school_can_loan;
	public String school_logo;
	public String school_ctime;
	public String school_banner;
	public String school_areaid;
	public int school_num_focus;
	public String small_photos;

}
