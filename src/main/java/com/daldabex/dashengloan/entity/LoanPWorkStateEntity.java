/*
 * Holds only the display name of one work state.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * One work state offered by the work-state picker.
 */
public class LoanPWorkStateEntity implements Serializable {
    public String name;
}
