/*
 * Full-width bottom sheet offering three ways to get a picture, with a tip line that depends on
 * which document is wanted. Its views are inflated in the constructor, so updateType may be called
 * before show. Each tap dismisses the sheet first and then reports the chosen item to a
 * DialogClickListener.
 */
package com.daldabex.dashengloan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldabex.dashengloan.R;

/**
 * Bottom sheet to get a picture: take a photo (top), pick one from the gallery (middle) or cancel
 * (bottom). updateType names the picture wanted: 1 ID front, 11 ID back, 15 education proof.
 * Any choice closes the sheet.
 */
public class LoanDialog extends Dialog implements View.OnClickListener {

    /**
     * The only type codes that have a tip; any other code hides the tip line.
     */
    private static final int TYPE_ID_FRONT = 1;
    private static final int TYPE_ID_BACK = 11;
    private static final int TYPE_EDU = 15;

    /**
     * Top, middle and bottom map to the three item views in that order.
     */
    public interface DialogClickListener {
        void ItemTopClick();

        void ItemMiddleClick();

        void ItemBottomClick();
    }

    private TextView mTxtTips;
    private TextView mTxtTop;
    private TextView mTxtMiddle;
    private TextView mTxtBottom;
    private DialogClickListener mListener;

    public LoanDialog(Context context, int theme) {
        super(context, theme);
        View view = LayoutInflater.from(context).inflate(R.layout.loan_dialog_layout, null);
        mTxtTips = (TextView) view.findViewById(R.id.loan_dialog_tips);
        mTxtTop = (TextView) view.findViewById(R.id.loan_dialog_top);
        mTxtMiddle = (TextView) view.findViewById(R.id.loan_dialog_middle);
        mTxtBottom = (TextView) view.findViewById(R.id.loan_dialog_bottom);
        mTxtTop.setOnClickListener(this);
        mTxtMiddle.setOnClickListener(this);
        mTxtBottom.setOnClickListener(this);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Shows what the picture should be; other types show no tip.
     */
    public void updateType(int type) {
        int tips;
        switch (type) {
            case TYPE_ID_FRONT:
                tips = R.string.loan_dialog_tips_id_front;
                break;
            case TYPE_ID_BACK:
                tips = R.string.loan_dialog_tips_id_back;
                break;
            case TYPE_EDU:
                tips = R.string.loan_dialog_tips_edu;
                break;
            default:
                // Hidden rather than left with old text, so a sheet reused for another slot shows
                // no stale tip.
                mTxtTips.setVisibility(View.GONE);
                return;
        }
        // Example: updateType(11) shows the ID back tip and makes the line visible again after an
        // earlier hide.
        mTxtTips.setText(getContext().getString(tips));
        mTxtTips.setVisibility(View.VISIBLE);
    }

    public void setListener(DialogClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the callback, so the listener's action starts with the sheet already
        // closed.
        dismiss();
        if (mListener == null) {
            return;
        }
        if (v == mTxtTop) {
            mListener.ItemTopClick();
        } else if (v == mTxtMiddle) {
            mListener.ItemMiddleClick();
        } else if (v == mTxtBottom) {
            mListener.ItemBottomClick();
        }
    }
}
