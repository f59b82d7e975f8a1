/*
 * Serializable data holder for one course offered by a school. It holds codes for type and
 * visibility, counters, tuition figures held as long, media paths, categories and timing.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 学校对应课程实体类
 */
public class PSchoolDetailCourseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * type 课程类型0=正常课程、1=外教、2=考研、3=考公务员、5=高升专、6=助学金、10=出国英语、
	 * 11=申请留学、12=入学辅导、15=自考、16=中职、17=高职、18=其他职业课程、30=初中高考补习、 31=小升初体系
	 */
	public int type;
	/** status 可见状态 1=正常，9=删 */
	public int status;
	public int can_loan;
	public int num_focus;
	public int num_try;
	public String id;
	public String sid;
	public String name;
	public String remark;
	public long tuition;
	public long tuition_secret;
	public int areaid;
	public String logo;
	/**
	 * photos and small_photos are single strings here, not lists as in the question entities, so
	 * any splitting is up to the code that reads them.
	 */
	public String photos;
	public String small_photos;
	public long o_tuition;
	public int num_order;
	public int cate1;
	public int cate2;
	public String cid2;
	public String bid;
	public int hour;
	public String time_begin;
	public String ctime;
}
