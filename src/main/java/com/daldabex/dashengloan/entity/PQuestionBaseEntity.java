/*
 * Serializable data holder for the main body of a question. Unlike PQAEntity, its id, category,
 * order, status and award score are strings, and it adds a share url, ip and an isFocus flag.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PQuestionBaseEntity implements Serializable {
	private static final long serialVersionUID = 8307075189028117071L;

	public String id;
	public String cateid;
	public String title;
	public String content;
	public String uid;
	public String username;
	public String head_pic;
	public int num_view;
	public int num_note;
	public int num_reply;
	public int num_focus;
	public String share_url;
	public String ctime;
	public String list_order;
	public String status;
	public String award_score;
	public int is_hot;
	public String ip;
	public ArrayList<String> pic;
	public ArrayList<String> small_pic;
	public boolean isFocus;

}
