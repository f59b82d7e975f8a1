/*
 * Filled field by field by the uploader; until then isSucc is false and every string is null, so
 * an unfilled result never reads as a success.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * The outcome of one LoanUploadFileUtil upload. From the reply's data item: key is its first field name
 * and url that field's value, sUrl its "url" (where the file is shown from) and path its "path" (what
 * later requests send).
 */
public class LoanPUploadEntity implements Serializable {

    public boolean isSucc;
    public String msg;
    public String key;
    public String url;
    public String sUrl;
    public String path;
}
