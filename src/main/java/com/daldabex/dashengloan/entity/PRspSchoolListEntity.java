/*
 * Holds a school list response: paging data, the schools, a list of PDisPriScor entries and an int
 * vPage.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 学校列表
 */
public class PRspSchoolListEntity implements Serializable {
	private static final long serialVersionUID = 8307075189028117077L;
	public PPageEntity page;
	public ArrayList<PHomeSchoolEntity> result;
	public ArrayList<PDisPriScor> dist;
	public int vPage;
}
