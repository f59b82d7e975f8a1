/*
 * A course category with id, parent id, trade id, logos, status, type, sort order and a list of
 * child categories.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PCatCourseEntity implements Serializable {
	
	private static final long serialVersionUID = 8161937569164119277L;
	/**
	 * 编号
	 */
	public int id;
	/**
	 * 名称
	 */
	public String name;
	/**
	 * 父级
	 */
	public int pid;
	/**
	 * 行业id
	 */
	public int tradeid;
	/**
	 * logo
	 */
	public String logo;
	/**
	 * 小logo
	 */
	public String s_logo;
	/**
	 * 状态
	 */
	public int status;
	/**
	 * 类型，0课程，1赛事
	 */
	public int type;
	/**
	 * 排序
	 */
	public int seq;
	/**
	 * 子级课程
	 */
	public ArrayList<PChildEntity> child;
	
	/**
	 * Fixed negative values, -100 and -101, for hot and other categories; they are constants, not
	 * fields filled from data.
	 */
	public final static int CAT_HOT = -100;
	public final static int CAT_OTHER = -101;
	
}
