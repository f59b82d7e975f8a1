/*
 * Holds a student name, a class name and two time strings from a scan result.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/** 二维码扫描返回的数据解析 */
public class PSignInEntity implements Serializable {
    public String stuname;
    public String classname;
    public String etime;
    public String stime;
}
