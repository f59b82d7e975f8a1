package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 描述：我的借款数据
 */
public class OrderEntity implements Serializable{
	
	public String lid;//借款Id
	/**
	 * Codes 1 to 8 plus 99; match exact values, not ranges.
	 */
	public int status;//类型  1 正在处理中  2 审核不通过 3待审核 4待确认 5借款中 6待还款 7 费用 8费用待缴  99 逾期
	public String status_desp;//状态描述
	public String url;
	public String borrow_money;//借款金额
	public String org_name;//借款机构名称
	
}
