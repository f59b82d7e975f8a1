/*
 * One scheduled session of a class: class, teacher, outline and room ids, start and end times,
 * status and update time, all as text.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class PBarCodeCourseEntity implements Serializable {
	
	
	public String id;
	public String class_id;//教室id
	public String teacher_id;//讲师id
	public String outline_id;//课程id
	public String stime;//开始日期
	public String etime;
	public String status;
	public String sid;
	public String room_id;
	public String utime;
	
}
