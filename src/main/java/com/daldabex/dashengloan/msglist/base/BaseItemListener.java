/*
 * A single-method interface whose int is the row type the entity picks for itself.
 */
package com.daldabex.dashengloan.msglist.base;

/**
 * A list row entity that tells its adapter which row layout it needs.
 */
public interface BaseItemListener {

    int getType();
}
