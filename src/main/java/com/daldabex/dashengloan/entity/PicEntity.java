/*
 * Serializable holder for a picture's type, path and url, all strings.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class PicEntity implements Serializable {

	public String type;
	public String path;
	public String url;

}
