/*
 * Three flags, each false when the reply leaves it out, so a missing flag marks that step as not
 * needed.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * Which profile steps the loan needs (/app/v1/loan/uc).
 */
public class PayEasyEntity implements Serializable {
    public boolean need_user_work;
    public boolean need_user_phonebook;
    public boolean need_user_location;
}
