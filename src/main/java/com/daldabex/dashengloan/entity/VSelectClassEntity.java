/*
 * Holds a class's id, name and status, with an isSelect flag for selection.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 选择班级列表
 */
public class VSelectClassEntity implements Serializable {
    public String id;
    public String name;
    public int status;
    public boolean isSelect;
}
