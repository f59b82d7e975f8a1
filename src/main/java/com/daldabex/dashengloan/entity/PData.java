/*
 * Common envelope of a response: a result code, a timestamp and a login flag.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 描述：网络请求返回数据
 */
public class PData implements Serializable {

	private static final long serialVersionUID = 4823567414487927344L;
	/**
	 * 结果，0失败，1成功，2错误
	 */
	public int result;
	/**
	 * 时间戳 
	 */
	public long time;
	/**
	 * 是否有登录
	 */
	public boolean isLogin;
}
