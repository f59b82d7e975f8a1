/*
 * A phone-book contact: a first and last name plus lists of numbers and email addresses, with
 * getPhones joining the numbers into one line.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoanPhoneUserEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The defaults are empty rather than null, so getPhones and readers of the names need no null
     * check on a new instance.
     */
    public String FirstName = "";
    public String LastName = "";
    public List<String> Phones = new ArrayList<String>();
    public List<String> Email = new ArrayList<String>();

    /**
     * Adds a space after every number: ["1","2"] gives "1 2 ", and an empty list gives "".
     */
    public String getPhones() {
        String result = "";
        for (int i = 0; i < Phones.size(); i++) {
            result += Phones.get(i) + " ";
        }
        return result;
    }
}
