package com.daldabex.dashengloan.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.entity.PQuestionAnswerEntity;
import com.daldabex.dashengloan.listener.IQuestionDetailItemListener;
import com.daldabex.dashengloan.msglist.base.BaseListAdapter;

import java.util.ArrayList;

/**
 * Answers of a question: author (and whom it replies to), text and time. A long press on a row
 * goes to IQuestionDetailItemListener.onItemLongClick.
 */
public class AdapterQuestionDetail extends BaseListAdapter<PQuestionAnswerEntity> {

    private Activity mActivity;
    private IQuestionDetailItemListener mListener;

    public AdapterQuestionDetail(ArrayList<PQuestionAnswerEntity> list) {
        super(list);
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setClickListener(IQuestionDetailItemListener listener) {
        this.mListener = listener;
    }

    /**
     * Removes the answer with this id from the shown rows.
     */
    public void deleteById(String id) {
        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(mList.get(i).id, id)) {
                mList.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected View getRowView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity != null ? mActivity : parent.getContext())
                    .inflate(R.layout.item_question_detail, parent, false);
        }
        final PQuestionAnswerEntity entity = mList.get(position);
        String name = entity.username == null ? "" : entity.username;
        if (!TextUtils.isEmpty(entity.reply_name)) {
            name = convertView.getContext().getString(R.string.qa_reply_to, name, entity.reply_name);
        }
        ((TextView) convertView.findViewById(R.id.txt_answer_user)).setText(name);
        ((TextView) convertView.findViewById(R.id.txt_answer_content)).setText(entity.content);
        ((TextView) convertView.findViewById(R.id.txt_answer_time)).setText(entity.ctime);
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onItemLongClick(entity);
                }
                return true;
            }
        });
        return convertView;
    }
}
