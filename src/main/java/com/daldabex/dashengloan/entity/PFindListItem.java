/*
 * An article list item that also feeds a list adapter through BaseItemListener, reporting its view
 * type from mType.
 */
package com.daldabex.dashengloan.entity;

import com.daldabex.dashengloan.msglist.base.BaseItemListener;

import java.io.Serializable;

/**
 * 文章列表Data字段
 */
public class PFindListItem implements Serializable, BaseItemListener {
	public String id;
	public String uid;
	public String cateid;
	public String ctime;
	public String title;
	public String content;
	public int num_view;
	public int num_reply;
	public int num_focus;
	public String pic;
	public String small_pic;
	public String ip;
	public String list_order;
	public int award_score;
	public int status;
	public String catename;

	public boolean vIsFirst;
	/**
	 * Defaults to 1, so getType returns 1 unless this field is changed.
	 */
	public int mType = 1;

	@Override
	public int getType() {
		return mType;
	}
}
