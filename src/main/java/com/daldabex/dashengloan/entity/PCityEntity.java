/*
 * A city record with every data field as a string, plus a selection flag vIsSelect that starts
 * false.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 描述：市实体
 */
public class PCityEntity implements Serializable {

	private static final long serialVersionUID = 7293632677115221826L;
	public String parentid;
	public String areaid;
	public String name;
	public String vieworder;
	public String joinname;
	
	public boolean vIsSelect = false;

}
