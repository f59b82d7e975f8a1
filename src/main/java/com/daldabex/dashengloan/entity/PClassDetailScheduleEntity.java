/*
 * One page of a class timetable: the schedule items plus paging data.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description :  班级详情-课表 数据
 */

public class PClassDetailScheduleEntity implements Serializable{
	public ArrayList<PClassDetailScheduleItemEntity> schedule;
	public PPageEntity page;
	
}
