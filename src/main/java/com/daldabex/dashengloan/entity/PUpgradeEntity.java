/*
 * Serializable holder for an upgrade notice whose fields, including the forced-upgrade flag, are
 * all strings, so callers compare them as text.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

public class PUpgradeEntity implements Serializable {

    private static final long serialVersionUID = -6580037718524540148L;

    public String update;
    public String version;
    public String title;
    /** 是否强制升级 */
    public String force_update;
    public String content;
    public String url;

}
