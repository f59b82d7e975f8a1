/*
 * A hot city entry with area id, name, alpha and py text, and a vIsFirst flag.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 描述：热门城市
 */
public class PHotCityEntity implements Serializable{
	
	public boolean vIsFirst;
	public String alpha;
	public String areaid;
	public String name;
	public String py;

}
