/*
 * Holds a pair of first- and second-level category ids for a course filter.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 找课程-分类数据item
 */
public class PCatEntity implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public int cate1id;
	public int cate2id;

}
