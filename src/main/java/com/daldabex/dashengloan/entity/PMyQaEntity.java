/*
 * One page of the user's questions and answers: paging data plus the item list.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述：我的问答列表
 */
public class PMyQaEntity implements Serializable{

	private static final long serialVersionUID = -2089991148585313436L;
	
	public PPageEntity page;
	public ArrayList<PMyQaItemEntity> list;

}
