/*
 * Centred list picker, half the screen tall, that reports a chosen VSelectClassEntity's name, id
 * and status to an IDialogSelecClassItemClickListner. In class mode one tap reports the item and
 * closes the dialog. In course mode a tap marks the row in the adapter and enables a confirm
 * button, which then reports the marked item. The mode must be set with upDateType before the
 * first show, because onCreate reads it once to show or hide that button. setData needs the list
 * view that onCreate creates.
 */
package com.daldabex.dashengloan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldabex.common.util.DeviceUtil;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.adapter.AdapterSelectClass;
import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.component.NoScrollListView;
import com.daldabex.dashengloan.entity.VSelectClassEntity;
import com.daldabex.dashengloan.listener.IDialogSelecClassItemClickListner;
import com.daldabex.dashengloan.msglist.base.BaseListAdapter;

import java.util.ArrayList;

/**
 * 选择下拉框
 */
public class DialogSelectClass extends Dialog implements View.OnClickListener{

    /**
     * Mode codes; any other value leaves the confirm button in its layout state and makes row taps
     * do nothing.
     */
    public static final int TYPE_CLASS = 1;
    public static final int TYPE_COURSE = 2;


    //constructor
    public DialogSelectClass(Context context, int themeResId) {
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

    private TextView txtTitle;
    private TextView txtBtn;
    private ImageView imgBack;
    private NoScrollListView mListView;
    private AdapterSelectClass mAdapter;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_select_class,null);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtBtn = (TextView) view.findViewById(R.id.txt_btn);
        // The button starts disabled so course mode cannot confirm before a row has been tapped;
        // the item click handler enables it.
        txtBtn.setEnabled(false);
        txtBtn.setOnClickListener(this);
        if(mType == TYPE_CLASS){
            txtBtn.setVisibility(View.GONE);
            // Both modes set the same title string; only the button's visibility differs.
            txtTitle.setText(Global.mContext.getString(R.string.login_86));
        }else if(mType == TYPE_COURSE){
            txtBtn.setVisibility(View.VISIBLE);
            txtTitle.setText(Global.mContext.getString(R.string.login_86));
        }

        imgBack = (ImageView) view.findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);


        mListView = (NoScrollListView) view.findViewById(R.id.mListView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mAdapter != null){
                    VSelectClassEntity item = mAdapter.getItem(position);
                    if(item != null){
                        if(mType == TYPE_CLASS){
                            // Without a listener, a tap in class mode is ignored and the dialog
                            // stays open.
                            if(mListener != null){
                                mListener.itemClick(item.name,item.id,item.status);
                                dismiss();
                            }
                        }else if(mType == TYPE_COURSE){
                            // Course mode never closes on a row tap; the selection waits for the
                            // confirm button.
                            mAdapter.selectItem(item);
                            txtBtn.setEnabled(true);
                        }
                    }
                }
            }
        });

        // The width is the screen width minus 7 times home_search_height, truncated before the
        // multiplication. The height is integer half of mHeight, so 1921 becomes 960.
        int nDialogWidth = DeviceUtil.mWidth -(int)getContext().getResources().getDimension(R.dimen.home_search_height)*7;
        int height = DeviceUtil.mHeight/2;
        setContentView(view,new ViewGroup.LayoutParams(nDialogWidth,height));
    }

    /**
     * Changing the mode after onCreate alters how row taps are handled but not the button's
     * visibility.
     */
    public void upDateType(int type){
        this.mType = type;

    }

    /**
     * The first call creates the adapter in TYPE_END mode and binds it; later calls pass the new
     * list to reSetList and keep the same adapter.
     */
    public void setData(ArrayList<VSelectClassEntity> list){
        if(this.mAdapter == null){
            this.mAdapter = new AdapterSelectClass(list);
            this.mAdapter.setType(BaseListAdapter.TYPE_END);
            mListView.setAdapter(mAdapter);
        }else{
            mAdapter.reSetList(list);
        }
    }

    //listener
    private IDialogSelecClassItemClickListner mListener;
    public void setOnItemClickListener(IDialogSelecClassItemClickListner listener){
        this.mListener = listener;
    }


    @Override
    public void onClick(View v) {
        if(v== txtBtn){
            // If no row is selected or no listener is set, nothing happens and the dialog stays
            // open.
            VSelectClassEntity item = mAdapter.getSelectItem();
            if(null!= mListener && null!= item){
                mListener.itemClick(item.name,item.id,item.status);
                dismiss();
            }
        }else if(v== imgBack){
            dismiss();
        }
    }
}
