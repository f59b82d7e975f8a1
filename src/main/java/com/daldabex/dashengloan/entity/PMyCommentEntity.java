package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 描述：我的评论
 */
public class PMyCommentEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;
	public String oid;//评论对象id
	public boolean down;//是否已经踩
	public boolean up;//是否点赞
	public String user_name;//用户名称
	public String user_pic;//用户头像
	public int otype;//类型，1学校，2课程，3套餐...
	public int ostatus;
	public String uid;//约课用户id
	public String content;//评论内容
	public String ctime;//评论时间
	public String reply_num;//回复数
	public int num_up;//点赞数
	public int num_down;//踩数
	/**
	 * small_pic and pic are arrays here but ArrayLists in PMyQaItemEntity.
	 */
	public String[] small_pic;//文章小图
	public String[] pic;//文章大图
	public String otitle;//文章标题
	public int upanddown;
	public int status;
	/**
	 * A float, so star ratings can be fractional.
	 */
	public float score;//星级
	
}
