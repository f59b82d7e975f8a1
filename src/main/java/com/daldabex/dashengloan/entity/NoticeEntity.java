/*
 * A notice holding its content text and a link url.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class NoticeEntity implements Serializable {
	
	 public String url;
	 public String content;

}
