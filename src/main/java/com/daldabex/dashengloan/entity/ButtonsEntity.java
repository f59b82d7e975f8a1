/*
 * All fields are strings, so style codes such as "1" are compared as text, not as numbers.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * One button of the home loan card. style "1" is the apply button, "2" the scan button; url is
 * the app link the button opens.
 */
public class ButtonsEntity implements Serializable {
    public String name;
    public String style;
    public String url;
}
