/*
 * A class record with type, class and course names, certificate number, student info and the list
 * of scheduled sessions.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述：我的课程高级班
 */
public class PBarCodeEntity implements Serializable {

	public int type;//课程的班型
	public String classname;//班级名称
	public String coursename;//课程名称
	public String courseid;//证书编号
	public PStuInfoEntity stuinfo;//学生信息
	public ArrayList<PBarCodeCourseEntity> schedules;//课表信息
	
}
