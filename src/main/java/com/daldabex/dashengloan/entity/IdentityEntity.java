/*
 * Five int step states plus one boolean lock. Any step value other than 2 means that step is not
 * done.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * State of each profile step (/app/v1/user/userstatus). For the int fields 2 means done.
 */
public class IdentityEntity implements Serializable {
    public int user_real;
    public int user_bank;
    public int user_contact;
    public int user_work;
    public int user_phonebook;
    /**
     * A loan is in progress, so no step may be edited.
     */
    public boolean user_loaning;
}
