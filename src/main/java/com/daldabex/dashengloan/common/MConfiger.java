package com.daldabex.dashengloan.common;

/**
 * Which optional steps the loan application shows. The server's payment configuration (PayEasyEntity)
 * sets them; each step page reads them to choose the next step.
 */
public class MConfiger {

    /** The education step. */
    public static boolean SHOW_DEGREE = true;

    /** The phonebook upload step. */
    public static boolean SHOW_PHONEBOOK = true;

    /** The location step. */
    public static boolean SHOW_LOCATION = true;
}
