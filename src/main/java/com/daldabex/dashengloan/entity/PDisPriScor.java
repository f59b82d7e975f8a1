/*
 * One filter option for price, distance or satisfaction, with condition, title, key and begin and
 * end bounds as text.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 找课-筛选-价格/距离/满意度
 */
public class PDisPriScor implements Serializable {
	
	private static final long serialVersionUID = 7831196229253578956L;
	/**
	 * 条件
	 */
	public String condition;
	/**
	 * 标题
	 */
	public String title;
	/**
	 * 位移
	 */
	public String key;
	public String begin;
	public String end;

}
