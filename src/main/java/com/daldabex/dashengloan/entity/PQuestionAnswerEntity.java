/*
 * Serializable data holder for one reply to a question. It carries the ids of the question, the
 * reply target and its author, the replier's name and avatar, the text, vote counts and state.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 问题回复实体类（一级评论实体类）
 */
public class PQuestionAnswerEntity implements Serializable {
	private static final long serialVersionUID = 8307075189028117072L;

	public String id;
	public String question_id;
	public String reply_id;
	public String reply_uid;
	public String reply_name;
	public String uid;
	public String username;
	public String head_pic;
	public String content;
	public int num_up;
	public int num_down;
	public int num_reply;
	public boolean is_up;
	public String status;
	public String ctime;
	public String answer_id;
	public String ip;

}
