/*
 * Holds one picture slot with its Bitmap, local path and add-slot flag.
 */
package com.daldabex.dashengloan.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

public class VQAFileEntity implements Serializable {
	public Bitmap mBitmap;
	public String filePath;// 本地路径
	public boolean isAddPic;// 是否加好号

}
