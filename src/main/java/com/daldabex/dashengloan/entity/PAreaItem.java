/*
 * A region record linked to its parent by parentid, with display name, joined name and sort order.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 描述：省实体
 */
public class PAreaItem implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public int parentid;
	public int areaid;
	public String name;
	public String joinname;
	public int vieworder;

}
