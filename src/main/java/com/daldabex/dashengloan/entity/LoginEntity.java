package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 描述：登录返回数据
 */
public class LoginEntity implements Serializable {

	/**
	 * Changing this UID breaks reading instances serialized with the current value.
	 */
	private static final long serialVersionUID = -3954675525219545777L;
	
	public int uid;//用户id
	public String name;//用户名
	public String phone;//用户手机号
	public int has_password;//是否有密码 0 没有密码 1 是有密码
	public boolean isLogin;//是否已经登录
	public int user_type;
	
}
