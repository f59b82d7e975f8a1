/*
 * Search box data: a keyword, a target url and a picture url.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 搜索返回
 * 
 */
public class PFindSearchEntity implements Serializable {
	
	public String keyword;
	public String url;
	public String pic_url;

}
