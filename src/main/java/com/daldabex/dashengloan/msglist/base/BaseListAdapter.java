/*
 * The adapter keeps its own copy of the rows in mList. It also keeps three pieces of paging state:
 * mType, mState and mPageFlag, which together choose the text and clickability of the bottom row.
 * Every mutator calls notifyDataSetChanged so the ListView redraws, and each one except setState
 * also resets mState to STATE_NORMAL, so any new data ends a loading or failure display. Subclass
 * rows use view types 0 to getRowTypeCount() - 1, and the bottom row takes the next number.
 */
package com.daldabex.dashengloan.msglist.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.entity.PPageEntity;
import com.daldabex.dashengloan.msglist.MsgPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a paged list shown in a MsgPage. Below the data rows it always has one bottom row
 * (so getCount() is the number of rows plus one, and getItem() of the bottom row is null) that
 * tells whether more pages can be loaded, shows loading and failure states set through
 * MsgPage.updateState, and asks the MsgPage for the next page when tapped.
 * Subclasses supply the data rows through getRowView (and getRowTypeCount/getRowType when they
 * use several row layouts).
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * setType: more pages may follow (as far as the page flag tells), the bottom row offers them.
     */
    public static final int TYPE_MORE = 10;
    /**
     * setType: the list is complete, the bottom row says so.
     */
    public static final int TYPE_END = 11;

    protected final ArrayList<T> mList = new ArrayList<T>();
    /**
     * Starts as TYPE_MORE, so a fresh list offers more until setType(TYPE_END) is called or a page
     * flag arrives with a hasnext other than 1.
     */
    private int mType = TYPE_MORE;
    private int mState = MsgPage.STATE_NORMAL;
    /**
     * Null until the first updatePageFlag; hasMore counts null as more to come.
     */
    private PPageEntity mPageFlag;
    private View.OnClickListener mBottomListener;

    /**
     * The rows are copied, so the caller may keep changing its own list and hand it back through
     * reSetList.
     */
    public BaseListAdapter(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
    }

    protected abstract View getRowView(int position, View convertView, ViewGroup parent);

    protected int getRowTypeCount() {
        return 1;
    }

    protected int getRowType(int position) {
        return 0;
    }

    public void setType(int type) {
        mType = type;
        // Changing the type also ends any loading or failure text on the bottom row.
        mState = MsgPage.STATE_NORMAL;
        notifyDataSetChanged();
    }

    /**
     * The paging of the last page received; a reply ends the bottom row's loading state.
     */
    public void updatePageFlag(PPageEntity page) {
        mPageFlag = page;
        mState = MsgPage.STATE_NORMAL;
        notifyDataSetChanged();
    }

    public PPageEntity getPageFlag() {
        return mPageFlag;
    }

    public void reSetList(List<T> list) {
        // Clearing first means a null list empties the adapter rather than keeping the old rows.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mState = MsgPage.STATE_NORMAL;
        notifyDataSetChanged();
    }

    public void appendList(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        mState = MsgPage.STATE_NORMAL;
        notifyDataSetChanged();
    }

    /**
     * True when the bottom row offers another page: type TYPE_MORE and a page flag that is
     * missing or says hasnext = 1.
     */
    public boolean hasMore() {
        // Example: TYPE_MORE with hasnext 0 gives false, so the bottom row shows the end or empty
        // text. TYPE_END gives false whatever the flag says.
        return mType == TYPE_MORE && (mPageFlag == null || mPageFlag.hasnext == 1);
    }

    public int getState() {
        return mState;
    }

    /**
     * Called by MsgPage.updateState.
     */
    public void setState(int state) {
        mState = state;
        notifyDataSetChanged();
    }

    /**
     * Called by MsgPage.setListAdapter: a tap on the bottom row goes to this listener while the
     * row offers a page or a retry.
     */
    public void setBottomListener(View.OnClickListener listener) {
        mBottomListener = listener;
    }

    public void recyle() {
        mBottomListener = null;
        // After this, getCount is 1: only the bottom row is left.
        mList.clear();
    }

    @Override
    public int getCount() {
        // The extra one is the bottom row, so an empty list still has one row.
        return mList.size() + 1;
    }

    @Override
    public T getItem(int position) {
        // Negative positions and the bottom position give null, so callers must check the item
        // before using it.
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Example: with two row types the rows use 0 and 1 and the bottom row uses 2, giving 3 in
        // all. ListView needs every type to be below this count.
        return getRowTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to mList.size() is the bottom row.
        if (position < mList.size()) {
            return getRowType(position);
        }
        return getRowTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < mList.size()) {
            return getRowView(position, convertView, parent);
        }
        return getBottomView(convertView, parent);
    }

    private View getBottomView(View convertView, ViewGroup parent) {
        // ListView recycles views by item type, so a convertView here always comes from an earlier
        // bottom row.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.msglist_bottom_item, parent, false);
        }
        TextView txt = (TextView) view.findViewById(R.id.msglist_bottom_txt);
        int textId;
        boolean clickable = false;
        // States take priority over paging: loading or failure text shows even while more pages
        // exist. The empty or end text shows only once nothing more is offered.
        if (mState == MsgPage.STATE_LOADING) {
            textId = R.string.loan_msgitem_bottom_loading;
        } else if (mState == MsgPage.STATE_FAILED) {
            textId = R.string.msglist_bottom_retry;
            clickable = true;
        } else if (mState == MsgPage.STATE_NO_NET) {
            textId = R.string.msglist_bottom_network;
            clickable = true;
        } else if (hasMore()) {
            textId = R.string.msglist_bottom_more;
            clickable = true;
        } else if (mList.isEmpty()) {
            textId = R.string.msglist_bottom_empty;
        } else {
            textId = R.string.msglist_bottom_end;
        }
        txt.setText(textId);
        if (clickable) {
            // The click reads mBottomListener when it happens, so a later setBottomListener or
            // recyle takes effect without rebinding. A null listener makes the tap do nothing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBottomListener != null) {
                        mBottomListener.onClick(v);
                    }
                }
            });
        } else {
            // setOnClickListener makes a view clickable even when it is given null, so
            // clickability is switched off afterwards to stop press feedback on the loading, empty
            // and end rows.
            view.setOnClickListener(null);
            view.setClickable(false);
        }
        return view;
    }
}
