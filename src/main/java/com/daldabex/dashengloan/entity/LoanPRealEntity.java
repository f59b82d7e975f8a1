/*
 * Real-name record holding only the full name.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class LoanPRealEntity implements Serializable {
    public String full_name;
}
