/*
 * Holds the current weather code, text and temperature, all as strings.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 天气数据实体类
 */
public class WeatherNowEntity  implements Serializable{
	public String code;
	public String text;
	public String temperature;
}
