/*
 * Identifies an organisation by a numeric oid and a name.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 机构实体
 */
public class LoanOrgEntity implements Serializable {

    public int oid;
    public String org_name;

}
