package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 描述：我的课程/高级班
 */
public class PMyClassEntity implements Serializable {

	public String id;//课程id
	public String ctime;//创建时间
	public String course_id;//培训部门id
	public String name;//课程名称
	/**
	 * signbtn and unsign are int flags, while stime and etime stay strings.
	 */
	public int signbtn;//显示签到按钮
	public int unsign;//是否要签到
	public String stime;//上课日期
	public String etime;
	public String open;//班级代号
	public String student_num;//学生人数
	public int status;//状态
	public String arrange;//排班
	public String desc;//介绍
	public String qrcode;//二维码
	public String leader_id;//班长id
	public String sid;//商户id
	public String utime;//最近更新时间
	
}
