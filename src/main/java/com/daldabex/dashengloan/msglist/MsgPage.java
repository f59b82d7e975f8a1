/*
 * Builds its own view tree in init: a pull-refresh container that holds a ListView, added to this
 * FrameLayout. The paging state lives in the BaseListAdapter given to setListAdapter; MsgPage
 * reads its state and hasMore to decide when to ask the IRefreshListener for more, and switches it
 * to loading before asking. The listener reports back through completeRefresh, updateState and
 * setEmpty, and recyle drops the links to both listener and adapter.
 */
package com.daldabex.dashengloan.msglist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.daldabex.dashengloan.msglist.base.BaseListAdapter;
import com.daldabex.dashengloan.msglist.listener.IRefreshListener;
import com.daldabex.dashengloan.util.MyLog;

/**
 * A paged list: a ListView inside a pull-down-to-refresh container. Pulling down asks the
 * listener for page 1 (onRefresh); the adapter's bottom row (see BaseListAdapter) asks for the next
 * page (bottomClick) when tapped, or by itself when auto load is on and it scrolls into view.
 */
public class MsgPage extends FrameLayout {
    private static final String TAG = "MsgPage";

    /** Bottom row states for updateState. */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_NO_NET = 5;

    private NLPullRefreshView mRefreshView;
    private ListView mListView;
    private IRefreshListener mListener;
    /**
     * Set only when the adapter is a BaseListAdapter; while it is null, all paging and bottom-row
     * handling is off.
     */
    private BaseListAdapter<?> mPageAdapter;
    /**
     * False by default, so pages load only on a bottom-row tap until setAutoLoadMore(true) is
     * called.
     */
    private boolean isAutoLoadMore;

    public MsgPage(Context context) {
        super(context);
        init();
    }

    public MsgPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mRefreshView = new NLPullRefreshView(getContext());
        mListView = new ListView(getContext());
        mRefreshView.addView(mListView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mRefreshView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRefreshView.setOnRefreshListener(new NLPullRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (MyLog.isNLRefreshDebugable()) {
                    MyLog.debug(TAG, "[onRefresh]");
                }
                // With no listener there is nothing to reload, so the indicator is stopped at once
                // rather than left running.
                if (mListener != null) {
                    mListener.onRefresh(mRefreshView);
                } else {
                    mRefreshView.setRefreshing(false);
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // totalItemCount > 0 keeps an empty list, where 0 + 0 >= 0 holds, from asking for a
            // page.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The bottom row is the last item: once it is on screen the next page is asked for,
                // after the list's current layout pass.
                if (isAutoLoadMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && canAutoLoad()) {
                    // onScroll fires many times while the bottom row is visible, so several
                    // runnables can be queued. The check is repeated when each one runs, and the
                    // first loadMore sets STATE_LOADING, so the rest do nothing.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (canAutoLoad()) {
                                loadMore();
                            }
                        }
                    });
                }
            }
        });
    }

    private boolean canAutoLoad() {
        // For example, STATE_FAILED or STATE_NO_NET stops auto loading, so after a failure a page
        // is asked for again only by tapping the bottom row, since loadMore does not check the
        // state.
        return mPageAdapter != null && mPageAdapter.getState() == STATE_NORMAL && mPageAdapter.hasMore();
    }

    private void loadMore() {
        if (mListener == null || mPageAdapter == null) {
            return;
        }
        // The state before the switch is passed on, so the listener can tell a normal next page
        // (STATE_NORMAL) from a retry after STATE_FAILED or STATE_NO_NET.
        int state = mPageAdapter.getState();
        // Set to loading before the callback, so auto loading does not ask again while this page
        // is being fetched.
        mPageAdapter.setState(STATE_LOADING);
        mListener.bottomClick(state);
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        isAutoLoadMore = autoLoadMore;
    }

    public void setListViewScrollBar(boolean show) {
        mListView.setVerticalScrollBarEnabled(show);
    }

    public void setRefreshListener(IRefreshListener listener) {
        mListener = listener;
    }

    public void setListAdapter(ListAdapter adapter) {
        // Only a BaseListAdapter gets the bottom-row listener. Any other adapter clears
        // mPageAdapter, so updateState, setEmpty and auto loading then do nothing.
        if (adapter instanceof BaseListAdapter) {
            mPageAdapter = (BaseListAdapter<?>) adapter;
            mPageAdapter.setBottomListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadMore();
                }
            });
        } else {
            mPageAdapter = null;
        }
        mListView.setAdapter(adapter);
    }

    public ListView getListView() {
        return mListView;
    }

    public void addHeaderView(View view) {
        mListView.addHeaderView(view);
    }

    /**
     * Ends the pull-down indicator, whatever the outcome of the reload.
     */
    public void completeRefresh(boolean isSucc) {
        mRefreshView.setRefreshing(false);
    }

    /**
     * Shows state (STATE_LOADING, STATE_FAILED, STATE_NO_NET or STATE_NORMAL) in the bottom row.
     */
    public void updateState(int state) {
        if (mPageAdapter != null) {
            mPageAdapter.setState(state);
        }
    }

    /**
     * Marks the list as complete (BaseListAdapter.TYPE_END): the bottom row shows "no data" or
     * "no more" and stops offering pages.
     */
    public void setEmpty(int type) {
        if (mPageAdapter != null) {
            mPageAdapter.setType(type);
        }
    }

    public void recyle() {
        // Drops both links, and the bottom row no longer calls back into this page; the ListView
        // itself keeps its adapter.
        mListener = null;
        if (mPageAdapter != null) {
            mPageAdapter.setBottomListener(null);
            mPageAdapter = null;
        }
    }
}
