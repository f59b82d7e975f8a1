/*
 * Holds only the serial number string from that step.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * 短信签约第一步结果实体
 */
public class LoanPSignSmsEntity implements Serializable {

    public String serialnumber;
}
