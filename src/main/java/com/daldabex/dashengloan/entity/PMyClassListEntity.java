/*
 * One page of the user's classes: the class list plus paging data.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述：我的课程列表
 */
public class PMyClassListEntity implements Serializable {

	public ArrayList<PMyClassEntity> classes;
	public PPageEntity page;
	
}
