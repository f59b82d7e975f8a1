/*
 * Serializable holder with a single string field, my, and no behaviour.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class PRedEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public String my;
}
