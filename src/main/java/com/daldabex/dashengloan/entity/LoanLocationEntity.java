/*
 * One location record: organisation, creation time, user, address, distance, channel, IP address,
 * location text and oid.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class LoanLocationEntity implements Serializable {
    /**
     * 对应的机构名称。
     */
    public String org_name;
    /**
     * 数据创建时间。
     */
    public String create_time;
    public String uid;
    public String address;
    public String distance;
    public String channel;
    public String ip_address;
    public String location;
    public String oid;
}
