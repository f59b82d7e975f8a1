/*
 * A stateless helper with one static method that turns the paging info of the last page into the
 * page number to request.
 */
package com.daldabex.dashengloan.msglist;

import com.daldabex.dashengloan.entity.PPageEntity;

/**
 * Page arithmetic for paged lists.
 */
public class PageType {

    /**
     * The page after the one described by page; 1 when nothing was loaded yet.
     */
    public static int getNextPage(PPageEntity page) {
        // Example: p = 3 gives 4, while p = 0 or a missing page gives 1, so a refresh or a first
        // load asks for page 1.
        if (page == null || page.p < 1) {
            return 1;
        }
        return page.p + 1;
    }
}
