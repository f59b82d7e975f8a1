/*
 * Shows a centred picker that switches HttpEngine between environment index 1 (dev) and 0
 * (official). A tap on either option sets the index, posts a task through Global.postDelay that
 * clears the login info and calls LBSController.initLocationOption, and then dismisses the dialog.
 * show() builds the title from the index read from SharePreDev at the moment the dialog opens.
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
import android.widget.TextView;

import com.daldabex.common.http.HttpEngine;
import com.daldabex.common.util.DeviceUtil;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.controller.LBSController;
import com.daldabex.dashengloan.controller.LoginController;
import com.daldabex.dashengloan.file.SharePreDev;

public class DialogDevSelect extends Dialog implements View.OnClickListener{
    private final String TAG = "DialogDevSelect";
    //constructor
    public DialogDevSelect(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    public DialogDevSelect(Context context) {
        super(context);
        init();
    }

    private TextView txtOff,txtDev,txtTitle;

    private void init(){
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        //set the dialog, enable dialog be cancelled by click back button
        setCancelable(true);
        //should allow dismiss the dialog when touch outside of the dialog area
        setCanceledOnTouchOutside(true);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_dev_select,null);
        txtOff = (TextView) view.findViewById(R.id.txt_offical);
        txtOff.setOnClickListener(this);
        txtDev = (TextView) view.findViewById(R.id.txt_dev);
        txtDev.setOnClickListener(this);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        // DeviceUtil.mWidth minus 20 raw pixels, not dp; on a screen 1080 pixels wide the dialog
        // is 1060 pixels wide.
        int nDialogWidth = DeviceUtil.mWidth - 20;
        setContentView(view,new ViewGroup.LayoutParams(nDialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {
        // 1 = dev environment, 0 = official environment
        if(v == txtDev){
            HttpEngine.getInstance().changeDev(1);
        }else {
            HttpEngine.getInstance().changeDev(0);
        }
        // The login reset and location setup run as a posted task after changeDev has already been
        // called; dismiss() below does not wait for them.
        Global.postDelay(new Runnable() {
            @Override
            public void run() {
                LoginController.getInstance().clearLoginInfo();
                LBSController.getInstance().initLocationOption();
            }
        });
        dismiss();
    }

    @Override
    public void show() {
        // super.show() must come first because it triggers onCreate on the first show, and
        // txtTitle is only assigned there; setting the text before this call would reach a null
        // field.
        super.show();
        int index = new SharePreDev().getDevIndex();
        String str = getContext().getResources().getString(R.string.dialog_devselect_title);
        // Index 0 appends the official label; every other value, not just 1, appends the dev
        // label.
        if(0== index){
            str+= getContext().getResources().getString(R.string.dialog_devselect_offical);
        }else{
            str+= getContext().getResources().getString(R.string.dialog_devselect_dev);
        }
        txtTitle.setText(str);
    }
}
