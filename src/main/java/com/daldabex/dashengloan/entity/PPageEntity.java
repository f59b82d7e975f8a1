/*
 * Paging data from a response: total, begin and end, a hasnext flag held as an int, and p and ps.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 分页数据
 */
public class PPageEntity implements Serializable {
	
	public int total;
	public int end;
	public int hasnext;
	public int p;
	public long begin;
	public int ps;

}
