/*
 * One page of institutions, with total count, page number, page size and a nested paging record.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：机构
 */
public class OrganizationCityEntity implements Serializable{
	
	public int total;//记录数
	public List<OrganizationItemEntity> list;
	public int page;
	public int pagesize;
	public PPageEntity pageEntity;

}
