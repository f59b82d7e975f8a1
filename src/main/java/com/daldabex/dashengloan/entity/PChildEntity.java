/*
 * A child category under a course category, using long ids for itself and its parent, plus type,
 * logos, trade id, status and sort order.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class PChildEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 编号
	 */
	public long id;
	/**
	 * 名称
	 */
	public String name;
	/**
	 * 父类
	 */
	public long pid;
	/**
	 * 类型
	 */
	public int type;
	/**
	 * logo
	 */
	public String logo;
	/**
	 * 小logo
	 */
	public String s_logo;
	/**
	 * 行业id
	 */
	public int tradeid;
	/**
	 * 状态
	 */
	public int status;
	/**
	 * 排序id
	 */
	public int seq;
}
