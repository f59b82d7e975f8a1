/*
 * Inflates the question header layout in its constructor and fills its four text views from a
 * PQuestionBaseEntity in setData, keeping the entity for getData. A listener can be stored with
 * setClickListener.
 */
package com.daldabex.dashengloan.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.entity.PQuestionBaseEntity;
import com.daldabex.dashengloan.listener.IQuestionDetailHeaderListener;

/**
 * List header of the question detail: title, text, asker, time and the number of answers.
 */
public class HeaderViewQuestionDetail extends LinearLayout {

    private TextView txtTitle;
    private TextView txtContent;
    private TextView txtUser;
    private TextView txtNum;

    private PQuestionBaseEntity mData;
    private IQuestionDetailHeaderListener mListener;

    public HeaderViewQuestionDetail(Context context) {
        super(context);
        // Vertical orientation is set before inflating so the inflated children stack top to
        // bottom.
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.header_question_detail, this, true);
        txtTitle = (TextView) findViewById(R.id.txt_question_title);
        txtContent = (TextView) findViewById(R.id.txt_question_content);
        txtUser = (TextView) findViewById(R.id.txt_question_user);
        txtNum = (TextView) findViewById(R.id.txt_question_num);
    }

    public void setData(PQuestionBaseEntity entity) {
        // The entity is stored before the null check, so setData(null) makes getData return null
        // while the last texts stay on screen.
        this.mData = entity;
        if (entity == null) {
            return;
        }
        txtTitle.setText(entity.title);
        txtContent.setText(entity.content);
        // A null username or time becomes an empty string so the format does not show the text
        // "null"; for example, username "a" with a null ctime fills the format with "a" and "".
        txtUser.setText(getContext().getString(R.string.qa_user_time, entity.username == null ? "" : entity.username,
                entity.ctime == null ? "" : entity.ctime));
        // num_note goes straight into the answer-count format string.
        txtNum.setText(getContext().getString(R.string.qa_answer_num, entity.num_note));
    }

    public PQuestionBaseEntity getData() {
        return mData;
    }

    public void setClickListener(IQuestionDetailHeaderListener listener) {
        this.mListener = listener;
    }
}
