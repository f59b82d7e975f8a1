/*
 * One calculator line: the amount kept as a string, plus descriptive text.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class LoanCalculateContentEntity implements Serializable {

    public String money;
    public String content;
}
