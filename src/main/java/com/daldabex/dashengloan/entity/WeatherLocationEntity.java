/*
 * Holds a weather location's id, name, pathl, country, timezone and timezone offset, all as
 * strings.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 天气数据实体类
 */
public class WeatherLocationEntity implements Serializable {

	public String id;
	public String name;
	public String pathl;
	public String country;
	public String timezone;
	public String timezone_offset;
}
