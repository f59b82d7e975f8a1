/*
 * The single field is a string, so the check against "0" is a text comparison, not a numeric one.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * The /app/audit reply: "0" when the app is not under store review (normal tabs), anything else for the
 * review tabs.
 */
public class AuditEntity implements Serializable {

    public String audit;
}
