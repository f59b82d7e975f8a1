/*
 * Only two constants; the enum carries no fields or behaviour of its own.
 */
package com.daldabex.dashengloan.msglist;

/**
 * What a paged request was sent for: replacing the list (page 1) or appending the next page.
 */
public enum PageAction {
    TYPE_REFRESH,
    TYPE_LOAD_MORE
}
