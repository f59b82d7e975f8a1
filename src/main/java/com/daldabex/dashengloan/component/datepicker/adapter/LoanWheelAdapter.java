/*
 * Holds one list and turns positions into text through the subclass's itemToText. It gives the
 * empty string for positions outside the list, null entries and null text, so LoanWheelView always
 * gets something drawable. getIndexByInfo goes the other way, from shown text back to the first
 * matching position.
 */
package com.daldabex.dashengloan.component.datepicker.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of a LoanWheelView: a list whose entries the wheel shows as text.
 */
public abstract class LoanWheelAdapter<T> {

    private final List<T> mList;

    /**
     * context is the one the wheel runs in; the items are drawn by the wheel itself.
     */
    protected LoanWheelAdapter(Context context, List<T> list) {
        // A null list becomes an empty one, so the count is 0 instead of a NullPointerException. A
        // given list is held, not copied, so later changes to it show on the wheel.
        mList = list != null ? list : new ArrayList<T>();
    }

    /**
     * Text shown for one item.
     */
    protected abstract String itemToText(T item);

    public int getItemsCount() {
        return mList.size();
    }

    /**
     * Text of the item at index, "" outside the list.
     */
    public String getItemText(int index) {
        T item = getItemByPos(index);
        if (item == null) {
            return "";
        }
        String text = itemToText(item);
        return text != null ? text : "";
    }

    /**
     * The item at pos, or null outside the list.
     */
    public T getItemByPos(int pos) {
        if (pos < 0 || pos >= mList.size()) {
            return null;
        }
        return mList.get(pos);
    }

    /**
     * Index of the first item shown as info, -1 if none.
     */
    public int getIndexByInfo(String info) {
        if (info == null) {
            return -1;
        }
        for (int i = 0; i < mList.size(); i++) {
            if (info.equals(getItemText(i))) {
                return i;
            }
        }
        return -1;
    }
}
