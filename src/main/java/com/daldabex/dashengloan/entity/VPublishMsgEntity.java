/*
 * Serializable holder for a message being published: its text, a list of Bitmaps, a list of
 * strings and a question score.
 */
package com.daldabex.dashengloan.entity;

import android.graphics.Bitmap;

import com.daldabex.dashengloan.interfaces.NoConfusion;

import java.io.Serializable;
import java.util.ArrayList;

public class VPublishMsgEntity implements NoConfusion, Serializable {
	private static final long serialVersionUID = -9039487391612357950L;
	public String content;
	public ArrayList<Bitmap> mListBitmap;
	public ArrayList<String> mList;
	public int score;// 提问分数
}
