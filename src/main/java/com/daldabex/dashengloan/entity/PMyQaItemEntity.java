/*
 * A question or answer item shown in a list, whose view type for the adapter comes from mType
 * through getType.
 */
package com.daldabex.dashengloan.entity;

import com.daldabex.dashengloan.msglist.base.BaseItemListener;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述：我的问答字段
 */
public class PMyQaItemEntity implements BaseItemListener,Serializable{

	private static final long serialVersionUID = -2089991148585313432L;
	
	
	public String id;
	public String uid;
	public String cateid;
	public String ctime;
	public String title;
	public String content;
	public int num_view;
	public int num_reply;
	public int num_focus;
	public String ip;
	public String award_score;
	public String status;
	public int num_down;
	public int num_up;
	public int num_note;
	/**
	 * These ids tie a reply to the replying user, the reply itself and its question.
	 */
	public String reply_uid;
	public String reply_id;
	public String question_id;
	/**
	 * Has no initial value, so an item is type 0 unless mType is set, unlike PFindListItem which
	 * starts at 1.
	 */
	public int mType;
	public int otype;
	public String reply_name;
	/**
	 * Picture links held as lists, in full and small sizes.
	 */
	public ArrayList<String> pic;
	public ArrayList<String> small_pic;
	
	@Override
	public int getType() {
		return mType;
	}

}
