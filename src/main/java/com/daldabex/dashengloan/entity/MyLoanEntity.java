package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 描述：我的借款数据
 */
public class MyLoanEntity implements Serializable{
	
	public int bill_id;//账单Id
	public String lid;//借款ID
	/**
	 * bill_id is an int while lid is a string; keep both types when copying.
	 */
	public int resource;//0 代表来源于第三方 1 代表来源于本平台
	public String repaid;//已还
	public String repay_need;//待还
	public String repay_way;//还款方式
	public String repay_date;//下一次还款日期
	public String should_repay_date;//合同还款日期
	public String repay_bank_name;//银行名称
	public String repay_bank_account;//银行卡号码
	/**
	 * Codes run 1 to 8, then jump to 99, so match exact values rather than ranges.
	 */
	public int status;//类型  1 正在处理中  2 审核不通过 3待审核 4待确认 5借款中 6待还款 7 待提现 8费用待缴  99 已逾期
	public int uid;//用户id
	public int repay_button;//  0 代表没有按钮 1 代表有按钮
	public String installment;//分期
	public String status_desp;
	
}
