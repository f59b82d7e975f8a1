/*
 * An institution with its identifier, name and address as text.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 描述：机构
 */
public class OrganizationItemEntity implements Serializable{
	
	public String id;
	public String name;
	public String address;

}
