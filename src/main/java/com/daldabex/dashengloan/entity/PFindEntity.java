/*
 * Data for the find section: a search entry, a hot list of items and a list of news articles.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：找版块-字段模型
 */
public class PFindEntity implements Serializable{
	
	public PFindSearchEntity search;
	public List<PFindListItem> hotlist;
	public List<PNewsItemEntity> articles;

}
