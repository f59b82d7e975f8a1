/*
 * Serializable data holder for one question in a question-and-answer list. Its public fields carry
 * the text, author, view and reply counters, picture lists, hot flag and status, and it has no
 * behaviour.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PQAEntity implements Serializable {
	private static final long serialVersionUID = -8079379912587088930L;
	public long id;
	public int cateid;
	public String title;
	public String content;
	public String uid;
	public int num_view;
	public int num_note;
	public int num_reply;
	public int num_focus;
	public int is_hot;
	public String ctime;
	public int status;
	public int list_order;
	public ArrayList<String> pic;
	public ArrayList<String> small_pic;
	public int award_score;
	public String username;
	public String head_pic;
}
