/*
 * Inflates cash_datacheck_itemview_layout and acts as its own click listener. updateType stores
 * the step type and sets the matching title, and updateTailContent switches the tail text and
 * colour. A tap passes the view and the stored type to the IDialogButtonListener, so one listener
 * can serve several rows and tell them apart by the tag.
 */
package com.daldabex.dashengloan.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.interfaces.NoConfusion;
import com.daldabex.dashengloan.listener.IDialogButtonListener;

/**
 * One row of the profile checklist: the step's title and whether it is done. A tap on the row is
 * reported to the listener as btnOk(this, type).
 */
public class CashDataCheckItemView extends LinearLayout implements View.OnClickListener, NoConfusion {

    /**
     * Step types; the same number is the tag passed to btnOk.
     */
    public static final int TYPE_IDENTITY = 1;
    public static final int TYPE_BANKCARD = 3;
    public static final int TYPE_CONTACT = 4;
    public static final int TYPE_DEGREE = 5;
    public static final int TYPE_PHONEBOOK = 6;
    public static final int TYPE_LOCATION = 8;

    private TextView mTxtTitle;
    private TextView mTxtTail;
    private IDialogButtonListener mListener;
    private int mType;

    public CashDataCheckItemView(Context context) {
        super(context);
        init();
    }

    public CashDataCheckItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.cash_datacheck_itemview_layout, this, true);
        mTxtTitle = (TextView) findViewById(R.id.txt_datacheck_title);
        mTxtTail = (TextView) findViewById(R.id.txt_datacheck_tail);
        setOnClickListener(this);
    }

    public void updateType(int type) {
        // Stored even for an unmatched type, so a tap still reports it.
        mType = type;
        int title = 0;
        switch (type) {
            case TYPE_IDENTITY:
                title = R.string.cash_data_check_identity;
                break;
            case TYPE_BANKCARD:
                title = R.string.cash_data_check_bankcard;
                break;
            case TYPE_CONTACT:
                title = R.string.cash_data_check_contact;
                break;
            case TYPE_DEGREE:
                title = R.string.cash_data_check_degree;
                break;
            case TYPE_PHONEBOOK:
                title = R.string.cash_data_check_phonebook;
                break;
            case TYPE_LOCATION:
                title = R.string.cash_data_check_loc_title;
                break;
        }
        // 0 marks an unmatched type, since valid resource ids are never 0. An unlisted type such
        // as 2 therefore leaves the current title in place.
        if (title != 0) {
            mTxtTitle.setText(title);
        }
    }

    public void setIItemListener(IDialogButtonListener listener) {
        mListener = listener;
    }

    /**
     * Shows whether the step is complete.
     */
    public void updateTailContent(boolean done) {
        if (done) {
            mTxtTail.setText(R.string.cash_data_check_done);
            mTxtTail.setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            mTxtTail.setText(R.string.cash_data_check_undone);
            mTxtTail.setTextColor(getResources().getColor(R.color.color_ea4934));
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // Taps before setIItemListener are ignored; before updateType, the reported tag is 0.
            mListener.btnOk(this, mType);
        }
    }
}
