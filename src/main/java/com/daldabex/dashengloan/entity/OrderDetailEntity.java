/*
 * Full detail of one loan order: amounts, bank account, applicant, product, lender, status,
 * contract and repayment fields.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述：订单详情数据
 */
public class OrderDetailEntity implements Serializable{
	
	/**
	 * Numeric order id, separate from the text loan id lid.
	 */
	public int oid;
	public String lid;//借款id
	public String bank_account;
	public String bank_name;
	public String borrow_money;//借款金额
	public String create_time;
	public String phone;
	public String full_name;//用户名称
	public String loan_product;
	public String org_name;
	public String status;//状态
	public String status_desp;
	public String contract;//代签合同
	public String repay_need;//待还
	public String installment;//分期
	public String repay_now;//当前能还
	/**
	 * Repayment description lines, kept as a list of text.
	 */
	public ArrayList<String> repay_desp;
	public int resource;//代表来源于借款机构 1 代表来源于本平台
	public String resource_company;
	public String contract_button;//签合同
	public String contract_op;
	public String audit_opinion;//审核失败
	
}
