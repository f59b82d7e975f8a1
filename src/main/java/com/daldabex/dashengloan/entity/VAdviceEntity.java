/*
 * Holds an icon, a message and whether the message is the user's own.
 */
package com.daldabex.dashengloan.entity;

public class VAdviceEntity {
    public String icon;
    public String msg;
    public boolean isSelf;
}
