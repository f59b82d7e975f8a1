/*
 * Top-level weather data that combines current conditions, location, last update time and a quote
 * string.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 天气数据实体类
 */
public class WeatherEntity implements Serializable {

	public WeatherNowEntity now;
	public WeatherLocationEntity location;
	public String last_update;
	public String quote;
}
