package com.daldabex.dashengloan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.entity.PMyQaItemEntity;
import com.daldabex.dashengloan.listener.IMyQaListener;
import com.daldabex.dashengloan.msglist.base.BaseListAdapter;

import java.util.List;

/**
 * The user's own questions (mType 1, shown by title) and answers (mType 2, shown by text), each
 * with a delete button that hands the row view to IMyQaListener.delQa.
 */
public class AdapterMyQa extends BaseListAdapter<PMyQaItemEntity> {

    private IMyQaListener mListener;

    public AdapterMyQa(List<PMyQaItemEntity> list) {
        super(list);
    }

    public void setClickListener(IMyQaListener listener) {
        this.mListener = listener;
    }

    public void removeItem(PMyQaItemEntity entity) {
        mList.remove(entity);
        notifyDataSetChanged();
    }

    @Override
    protected View getRowView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_qa, parent, false);
        }
        final View row = convertView;
        final PMyQaItemEntity entity = mList.get(position);
        TextView txtType = (TextView) row.findViewById(R.id.txt_my_qa_type);
        TextView txtText = (TextView) row.findViewById(R.id.txt_my_qa_text);
        if (entity.mType == 2) {
            txtType.setText(R.string.my_qa_answer);
            txtText.setText(entity.content);
        } else {
            txtType.setText(R.string.my_qa_question);
            txtText.setText(entity.title);
        }
        ((TextView) row.findViewById(R.id.txt_my_qa_time)).setText(entity.ctime);
        row.findViewById(R.id.txt_my_qa_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.delQa(row, entity.id, entity);
                }
            }
        });
        return row;
    }
}
