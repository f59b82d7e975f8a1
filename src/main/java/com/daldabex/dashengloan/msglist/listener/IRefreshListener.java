package com.daldabex.dashengloan.msglist.listener;

import com.daldabex.dashengloan.msglist.NLPullRefreshView;

/**
 * Callbacks of a MsgPage. Both are no-ops here, so a screen overrides only what it needs.
 */
public abstract class IRefreshListener {

    /**
     * The list was pulled down: reload page 1. view is null when a screen calls this itself.
     */
    public void onRefresh(NLPullRefreshView view) {
    }

    /**
     * The bottom row was tapped, or reached with auto load on: load the next page. state is the
     * bottom row's state before the tap (MsgPage.STATE_*).
     */
    public void bottomClick(int state) {
    }
}
