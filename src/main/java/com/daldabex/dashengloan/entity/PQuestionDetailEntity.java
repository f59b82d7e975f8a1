/*
 * Groups a question's base data with a page object and its list of first-level replies.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 问题详情实体类
 */
public class PQuestionDetailEntity implements Serializable {
	private static final long serialVersionUID = 8307075189028117076L;
	public PQuestionBaseEntity base;
	public PPageEntity page;
	public ArrayList<PQuestionAnswerEntity> answer;

}
