/*
 * Centred two-option menu: the first option is labelled delete or report and the second is
 * labelled copy. A tap on either option reports its position to an IDialogButtonListener as
 * btnOk(null, 0) or btnOk(null, 1), and then the dialog closes. setType relabels the options and
 * needs the views created in onCreate, so it belongs after show().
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
import com.daldabex.dashengloan.listener.IDialogButtonListener;

public class DialogQAItem extends Dialog implements View.OnClickListener{
    private final String TAG="DialogQAItem";
    /**
     * Type codes for setType; other values leave the layout's own labels.
     */
    public static final int TYPE_DEL = 1;
    public static final int TYPE_REPORT = 2;
    //constructor
    public DialogQAItem(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init(){
        getWindow().setGravity(Gravity.CENTER);
        //set the dialog, enable dialog be cancelled by click back button
        setCancelable(true);
        //should allow dismiss the dialog when touch outside of the dialog area
        setCanceledOnTouchOutside(true);
    }

    private TextView txtFirst;
    private TextView txtSecond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater)getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_qa_item_layout,null);
        txtFirst = (TextView) view.findViewById(R.id.txt_del);
        txtFirst.setOnClickListener(this);
        txtSecond = (TextView) view.findViewById(R.id.txt_report);
        txtSecond.setOnClickListener(this);
        // The dimension is truncated to int before the multiplication by 7; a margin of 15.5
        // pixels becomes 15, so 105 pixels are taken off the screen width.
        int nDialogWidth = DeviceUtil.mWidth -(int)getContext().getResources().getDimension(R.dimen.dialog_exist_margin_lr)*7;
        setContentView(view,new ViewGroup.LayoutParams(nDialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {
        if(null != mListener){
            if(v == txtFirst){
                // Position 0 is sent whether the option reads delete or report, so the listener
                // must know which type it set.
                mListener.btnOk(null,0);
            }else if(v == txtSecond){
                mListener.btnOk(null,1);
            }
        }
        // The dialog closes on every tap, with or without a listener.
        dismiss();
    }

    private IDialogButtonListener mListener;
    public void setIBtnListener(IDialogButtonListener listener){
        this.mListener = listener;
    }


    private int mType;

    /**
     * The second option reads copy for both types; only the first one changes.
     */
    public void setType(int type){
        this.mType = type;
        switch (type){
            case TYPE_DEL:{
                String str = getContext().getString(R.string.del);
                txtFirst.setText(str);
                str = getContext().getString(R.string.copy);
                txtSecond.setText(str);
            }
            break;
            case TYPE_REPORT:{
                String str = getContext().getString(R.string.report);
                txtFirst.setText(str);
                str = getContext().getString(R.string.copy);
                txtSecond.setText(str);
            }
                break;
        }
    }
}
