/*
 * Holds a cookie header name, a cookie key and the raw kz_vp cookie text, and extracts that
 * cookie's value.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * Description : http header
 */

public class PHttpHeader implements Serializable {
    public String key = "Set-Cookie";
    public String key_kz_vp = "kz_vp";
    public String kz_vp;

    public String parseVal() {
        String strBack = "";
        // Limit 2 splits only at the first '=', so "kz_vp=a=b" yields "a=b", and text without '='
        // yields an empty string; kz_vp must be set before calling.
        String[] arrSplit = kz_vp.split("=", 2);
        if (arrSplit != null && arrSplit.length > 1) {
            strBack = arrSplit[1];
        }
        return strBack;
    }

}
