/*
 * Result of locating a city from coordinates: the matched city and a boxed unservice flag that may
 * be null.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 描述：城市定位
 */
public class PLocateCityEntity implements Serializable {
    public PLocateItemEntity byLngAndLat;
    public Boolean unservice;

}
