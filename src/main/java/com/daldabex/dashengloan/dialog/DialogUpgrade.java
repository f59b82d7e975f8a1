/*
 * Centred upgrade prompt that cannot be cancelled, filled from an RspUpgradeEntity. setInfo sets
 * the title and body text. When force_update is "1" it hides the cancel button and its divider, so
 * only the confirm action remains. Taps are forwarded to an IDialogButtonListener; the dialog
 * never dismisses itself, so it stays up until the listener's owner closes it.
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
import com.daldabex.dashengloan.http.rsp.RspUpgradeEntity;
import com.daldabex.dashengloan.listener.IDialogButtonListener;

public class DialogUpgrade extends Dialog implements View.OnClickListener{

    private TextView mTvTitle;
    private TextView mTvContent;
    private View mViewDivide;
    private TextView txtBtnCancle;
    private TextView txtBtnOk;
    //constructor
    public DialogUpgrade(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    public DialogUpgrade(Context context) {
        super(context);
        init();
    }

    private void init(){
        getWindow().setGravity(Gravity.CENTER);
        //set the dialog, disable cancelling the dialog by click back button
        setCancelable(false);
        //do not dismiss the dialog when touch outside of the dialog area
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.update_dialog_item,null);
        mTvTitle = (TextView) view.findViewById(R.id.update_title);
        mTvContent = (TextView) view.findViewById(R.id.update_content);
        txtBtnCancle = (TextView) view.findViewById(R.id.update_cancel);
        txtBtnCancle.setOnClickListener(this);
        txtBtnOk = (TextView) view.findViewById(R.id.update_confirm);
        txtBtnOk.setOnClickListener(this);
        mViewDivide = view.findViewById(R.id.update_divider);
        // Subtracts a single dialog_exist_margin_lr from the screen width, truncated to int.
        int nDialogWidth = DeviceUtil.mWidth -(int)getContext().getResources().getDimension(R.dimen.dialog_exist_margin_lr);
        setContentView(view,new ViewGroup.LayoutParams(nDialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Uses views assigned in onCreate, so call it after show(). A null mEntity leaves the dialog
     * unchanged; any force_update value other than "1" restores the cancel button and divider.
     */
    public void setInfo(RspUpgradeEntity entity){
        if(entity.mEntity!=null){
            if(entity.mEntity.force_update.equals("1")){
                mViewDivide.setVisibility(View.GONE);
                txtBtnCancle.setVisibility(View.GONE);
            }else {
                mViewDivide.setVisibility(View.VISIBLE);
                txtBtnCancle.setVisibility(View.VISIBLE);
            }
            mTvTitle.setText(entity.mEntity.title);
            mTvContent.setText(entity.mEntity.content);
        }
    }


    @Override
    public void onClick(View v) {
        // Without a listener, both taps are ignored.
        if(null != mListener){
            if(v== txtBtnCancle){
                mListener.btnCancle();
            }else if( v == txtBtnOk){
                // Confirm passes null and -1 to btnOk, while cancel goes to btnCancle, which takes
                // no arguments.
                mListener.btnOk(null,-1);
            }
        }
    }

    private IDialogButtonListener mListener;

    public void setBtnListener(IDialogButtonListener listener){
        this.mListener = listener;
    }
}
