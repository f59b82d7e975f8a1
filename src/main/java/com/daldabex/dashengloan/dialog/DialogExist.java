/*
 * Bottom-anchored, animated two-button confirmation sheet that spans the full screen width.
 * updateType labels the action button as delete, save, OK or report, with a cancel label beside
 * it. onClick forwards the tap to an optional ExistBtnListener and then always dismisses. The
 * buttons are bound in onCreate, so updateType works only after the dialog has been shown once.
 */
package com.daldabex.dashengloan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.daldabex.common.util.DeviceUtil;
import com.daldabex.dashengloan.R;

/**
 * 删除 弹出框
 */
public class DialogExist extends Dialog implements View.OnClickListener{

    /**
     * Type codes accepted by updateType; values outside 10 to 13 leave both labels as the layout
     * defines them.
     */
    public static final int TYPE_DEL = 10;
    public static final int TYPE_SAVE = 11;
    public static final int TYPE_CONFIRM = 12;
    public static final int TYPE_REPORT = 13;
    

    private Button btnExist;
    private Button btnCancle;

    private int mType;
    //constructor
    public DialogExist(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    public DialogExist(Context context) {
        super(context);
        init();
    }

    private void init(){
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwin_animation);
        //set the dialog, enable dialog be cancelled by click back button
        setCancelable(true);
        //should allow dismiss the dialog when touch outside of the dialog area
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.confirm_dialog_layout,null);
        btnExist = (Button) view.findViewById(R.id.btn_exist);
        btnCancle = (Button) view.findViewById(R.id.btn_cancle);
        btnExist.setOnClickListener(this);
        btnCancle.setOnClickListener(this);

        // Full DeviceUtil.mWidth, so the sheet covers the whole width of the bottom edge.
        int nDialogWidth = DeviceUtil.mWidth;
        setContentView(view,new ViewGroup.LayoutParams(nDialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private ExistBtnListener mListener;

    public void setExistBtnListener(ExistBtnListener listener){
        this.mListener = listener;
    }

    /**
     * Reads btnExist and btnCancle, which stay null until onCreate has run, so call this after
     * show(). Every known type sets the same cancel string on the second button; only the action
     * label differs.
     */
    public void updateType(int type){
        this.mType = type;
        switch (type){
            case TYPE_DEL:{
                String str = getContext().getString(R.string.del);
                btnExist.setText(str);
                str = getContext().getString(R.string.cancel);
                btnCancle.setText(str);
            }
                break;
            case TYPE_SAVE:{
                String str = getContext().getString(R.string.save);
                btnExist.setText(str);
                str = getContext().getString(R.string.cancel);
                btnCancle.setText(str);
            }
                break;
            case TYPE_CONFIRM:{
                String str = getContext().getString(R.string.ok);
                btnExist.setText(str);
                str = getContext().getString(R.string.cancel);
                btnCancle.setText(str);
            }
                break;
            case TYPE_REPORT:{
                String str = getContext().getString(R.string.report);
                btnExist.setText(str);
                str = getContext().getString(R.string.cancel);
                btnCancle.setText(str);
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap is still consumed and the dialog still closes.
        if(mListener != null){
            if(v == btnExist){
                mListener.btnExisit();
            }else if(v == btnCancle){
                mListener.btnCancle();
            }
        }
        // Dismissal follows the callback for both buttons, so listeners need not close the dialog
        // themselves.
        dismiss();
    }

    /**
     * Both callbacks have empty bodies, so a subclass overrides only the button it cares about.
     */
    public static abstract class ExistBtnListener{
        public  void btnExisit(){};
        public void btnCancle(){};
    }
}
