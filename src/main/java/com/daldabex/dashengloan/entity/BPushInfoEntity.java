/*
 * Serializable, and every field is a plain string, so any numeric value in it arrives as text.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * A push to open once the main screen is up: the page it names, its loan, and the location and cookie
 * of when it arrived.
 */
public class BPushInfoEntity implements Serializable {

    public String pageInfo;
    public String lid;
    public String la;
    public String lo;
    public String loanCookie;
}
