/*
 * Builds its views in onCreate, so they exist only after the first show, and pins the sheet to the
 * bottom of the screen. All four items share one onClick, which finds the tapped item by comparing
 * the view with the stored fields and then always dismisses. Without a listener, every item just
 * closes the sheet.
 */
package com.daldabex.dashengloan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldabex.common.util.DeviceUtil;
import com.daldabex.dashengloan.R;

/**
 * Bottom sheet listing the report reasons: the top, middle and bottom items each call their own
 * ItemClickListener method, cancel only closes it.
 */
public class ReportDialog extends Dialog implements View.OnClickListener {

    private TextView txtTop;
    private TextView txtMiddle;
    private TextView txtBottom;
    private TextView txtCancel;

    private ItemClickListener mListener;

    /**
     * Set in the constructor because the window exists before onCreate builds the content.
     */
    public ReportDialog(Context context, int themeResId) {
        super(context, themeResId);
        getWindow().setGravity(Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_report, null);
        txtTop = (TextView) view.findViewById(R.id.txt_report_top);
        txtMiddle = (TextView) view.findViewById(R.id.txt_report_middle);
        txtBottom = (TextView) view.findViewById(R.id.txt_report_bottom);
        txtCancel = (TextView) view.findViewById(R.id.txt_report_cancel);
        txtTop.setOnClickListener(this);
        txtMiddle.setOnClickListener(this);
        txtBottom.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        // Width comes from DeviceUtil.mWidth; the height wraps the four items.
        setContentView(view, new ViewGroup.LayoutParams(DeviceUtil.mWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setClickLisetener(ItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // txtCancel matches none of the branches, so cancel only reaches dismiss. Every tap, on an
        // item or on cancel, closes the sheet after its callback.
        if (mListener != null) {
            if (v == txtTop) {
                mListener.ItemTopClick();
            } else if (v == txtMiddle) {
                mListener.ItemMiddleClick();
            } else if (v == txtBottom) {
                mListener.ItemBottomClick();
            }
        }
        dismiss();
    }

    /**
     * Empty defaults, so callers override only the items they handle.
     */
    public static abstract class ItemClickListener {
        public void ItemTopClick() {
        }

        public void ItemMiddleClick() {
        }

        public void ItemBottomClick() {
        }
    }
}
