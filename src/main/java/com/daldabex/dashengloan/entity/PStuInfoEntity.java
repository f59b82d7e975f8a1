/*
 * Holds a student's id, name and class id as strings.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/** 可能关联的学生列表 */
public class PStuInfoEntity implements Serializable {
    public String id;
    public String name;
    public String class_id;
}
