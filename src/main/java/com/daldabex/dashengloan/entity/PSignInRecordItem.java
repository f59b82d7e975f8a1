/*
 * Serializable data holder for one sign-in record, with ids, a status code, times, a display type
 * and two view flags.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class PSignInRecordItem implements Serializable {
    public String id;
    public String name;
    /** status 1签到成功 0签到失败 -1未签到 */
    public String status;
    public String ctime;
    public String csid;
    public String stuid;
    public String fdate;
    /** type 0 多个,1单个显示 */
    public int type;
    public boolean visFirst;
    public boolean visNext;
}
