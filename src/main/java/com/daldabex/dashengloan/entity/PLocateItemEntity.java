/*
 * A located city's area id and name, plus the py and jpy text fields.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 描述：城市定位-城市字段
 */
public class PLocateItemEntity implements Serializable {

    public String areaid;
    public String name;
    public String py;
    public String jpy;

}
