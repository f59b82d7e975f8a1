/*
 * Pairs paging data with a list of PQAEntity questions for the question list.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 问答列表
 */
public class PQuestionHomeListEntity implements Serializable {
	private static final long serialVersionUID = 8307075189028117079L;

	public PPageEntity page;
	public ArrayList<PQAEntity> list;
}
