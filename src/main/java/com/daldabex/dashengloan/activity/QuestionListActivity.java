package com.daldabex.dashengloan.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldabex.common.common.ReqNoCommon;
import com.daldabex.common.util.DeviceUtil;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.base.BaseActivity;
import com.daldabex.dashengloan.component.BlankEmptyView;
import com.daldabex.dashengloan.component.DaShengHeaderView;
import com.daldabex.dashengloan.controller.CatController;
import com.daldabex.dashengloan.controller.LoginController;
import com.daldabex.dashengloan.entity.PCatCourseEntity;
import com.daldabex.dashengloan.entity.PPageEntity;
import com.daldabex.dashengloan.entity.PQAEntity;
import com.daldabex.dashengloan.http.HttpRequestManager;
import com.daldabex.dashengloan.http.listener.IResponseCallBack;
import com.daldabex.dashengloan.http.req.ReqOldCatListEntity;
import com.daldabex.dashengloan.http.req.ReqPublishQuestionEntity;
import com.daldabex.dashengloan.http.req.ReqQuestionListEntity;
import com.daldabex.dashengloan.http.rsp.RspOldCatListEntity;
import com.daldabex.dashengloan.http.rsp.RspPublishQuestionEntity;
import com.daldabex.dashengloan.http.rsp.RspQuestionListEntity;
import com.daldabex.dashengloan.msglist.MsgPage;
import com.daldabex.dashengloan.msglist.NLPullRefreshView;
import com.daldabex.dashengloan.msglist.PageType;
import com.daldabex.dashengloan.msglist.base.BaseListAdapter;
import com.daldabex.dashengloan.msglist.listener.IRefreshListener;
import com.daldabex.dashengloan.util.IntentUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * Audit-mode tab 2: questions of the chosen category, page by page. A tap opens the question;
 * asking a question and "my questions" need a login.
 */
public class QuestionListActivity extends BaseActivity implements View.OnClickListener, IResponseCallBack {

    private LinearLayout mCatLayout;
    private MsgPage mMsgPage;
    private BlankEmptyView mEmptyView;
    private QuestionAdapter mAdapter;
    private Dialog mAskDialog;

    /** Category id of the selected tab; null for all categories. */
    private String mCid;
    /** Page of the last list request. */
    private int mPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list);
        DaShengHeaderView header = (DaShengHeaderView) findViewById(R.id.header_question_list);
        header.updateType(8);
        header.setTitle(R.string.tab_btn_str_qa);
        findViewById(R.id.txt_question_ask).setOnClickListener(this);
        findViewById(R.id.txt_question_mine).setOnClickListener(this);
        mCatLayout = (LinearLayout) findViewById(R.id.ll_question_cat);

        mMsgPage = (MsgPage) findViewById(R.id.msgPage_question);
        mMsgPage.setAutoLoadMore(true);
        mMsgPage.setRefreshListener(new IRefreshListener() {
            @Override
            public void onRefresh(NLPullRefreshView view) {
                requestList(1);
            }

            @Override
            public void bottomClick(int state) {
                requestList(PageType.getNextPage(mAdapter.getPageFlag()));
            }
        });
        mAdapter = new QuestionAdapter();
        mMsgPage.setListAdapter(mAdapter);
        mMsgPage.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PQAEntity entity = mAdapter.getItem(position);
                if (entity != null) {
                    IntentUtils.startQuestionDetailActivity(QuestionListActivity.this, String.valueOf(entity.id));
                }
            }
        });

        mEmptyView = (BlankEmptyView) findViewById(R.id.blank_question);
        mEmptyView.setErrorTips(getString(R.string.qa_load_err));
        mEmptyView.setBlankListener(new BlankEmptyView.BlackBtnListener() {
            @Override
            public void btnRefresh() {
                mEmptyView.showLoadingState();
                requestList(1);
            }
        });
        mMsgPage.setVisibility(View.GONE);
        mEmptyView.showLoadingState();
        // The categories CatController loaded at start-up, else asked for here.
        if (!showCats(CatController.getInstance().getCatList())) {
            HttpRequestManager.getInstance().requestUrl(ReqNoCommon.OLD_QA_LIST_REQ_NO, this, new ReqOldCatListEntity(), this);
        }
        requestList(1);
    }

    /**
     * Builds the category tabs, "all" first; false when there are no categories.
     */
    private boolean showCats(List<PCatCourseEntity> cats) {
        if (cats == null || cats.isEmpty()) {
            return false;
        }
        addCatTab(getString(R.string.qa_all), null);
        for (PCatCourseEntity cat : cats) {
            addCatTab(cat.name, String.valueOf(cat.id));
        }
        return true;
    }

    private void addCatTab(String name, String cid) {
        TextView tab = (TextView) LayoutInflater.from(this).inflate(R.layout.item_question_cat, mCatLayout, false);
        tab.setText(name);
        tab.setTag(cid);
        tab.setSelected(TextUtils.equals(cid, mCid));
        tab.setOnClickListener(mCatClickListener);
        mCatLayout.addView(tab);
    }

    private View.OnClickListener mCatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < mCatLayout.getChildCount(); i++) {
                mCatLayout.getChildAt(i).setSelected(mCatLayout.getChildAt(i) == v);
            }
            mCid = (String) v.getTag();
            mMsgPage.setVisibility(View.GONE);
            mEmptyView.showLoadingState();
            requestList(1);
        }
    };

    private void requestList(int page) {
        mPage = page;
        ReqQuestionListEntity req = new ReqQuestionListEntity();
        req.cid = mCid;
        req.p = page;
        HttpRequestManager.getInstance().requestUrl(ReqNoCommon.QA_LIST_REQ_NO, this, req, this);
    }

    @Override
    public void onClick(View v) {
        if (!LoginController.getInstance().isLogin()) {
            IntentUtils.startLoginAndRegisterActivity(this, -1);
        } else if (v.getId() == R.id.txt_question_ask) {
            showAskDialog();
        } else if (v.getId() == R.id.txt_question_mine) {
            IntentUtils.startMyQaActivity(this);
        }
    }

    private void showAskDialog() {
        hideAskDialog();
        mAskDialog = new Dialog(this, R.style.MyDialogBg);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_ask_question, null);
        mAskDialog.setContentView(view, new ViewGroup.LayoutParams(DeviceUtil.mWidth * 9 / 10,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final EditText editTitle = (EditText) view.findViewById(R.id.edit_ask_title);
        final EditText editContent = (EditText) view.findViewById(R.id.edit_ask_content);
        view.findViewById(R.id.txt_ask_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAskDialog();
            }
        });
        view.findViewById(R.id.txt_ask_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = editTitle.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    showToast(getString(R.string.qa_ask_empty));
                    return;
                }
                // A question goes to the category of the selected tab.
                if (mCid == null) {
                    showToast(getString(R.string.qa_ask_no_cat));
                    return;
                }
                ReqPublishQuestionEntity req = new ReqPublishQuestionEntity();
                req.title = title;
                req.content = editContent.getText().toString().trim();
                req.cateid = mCid;
                showLoading();
                HttpRequestManager.getInstance().requestUrl(ReqNoCommon.QA_ASK_REQ_NO,
                        QuestionListActivity.this, req, QuestionListActivity.this);
            }
        });
        mAskDialog.show();
    }

    private void hideAskDialog() {
        if (mAskDialog != null) {
            mAskDialog.dismiss();
            mAskDialog = null;
        }
    }

    @Override
    public void getResponse(int reqNo, JSONObject response) {
        if (reqNo == ReqNoCommon.QA_LIST_REQ_NO) {
            RspQuestionListEntity rsp = new RspQuestionListEntity(response, reqNo);
            mMsgPage.completeRefresh(rsp.isSucc);
            if (rsp.isSucc && rsp.mEntity != null) {
                mEmptyView.loadSucc();
                mMsgPage.setVisibility(View.VISIBLE);
                if (mPage == 1) {
                    mAdapter.reSetList(rsp.mEntity.list);
                } else {
                    mAdapter.appendList(rsp.mEntity.list);
                }
                PPageEntity page = rsp.mEntity.page;
                mAdapter.updatePageFlag(page);
                mAdapter.setType(page != null && page.hasnext == 1 ? BaseListAdapter.TYPE_MORE : BaseListAdapter.TYPE_END);
            } else if (mPage == 1) {
                mMsgPage.setVisibility(View.GONE);
                mEmptyView.showErrorState();
            } else {
                mMsgPage.updateState(MsgPage.STATE_FAILED);
            }
        } else if (reqNo == ReqNoCommon.OLD_QA_LIST_REQ_NO) {
            showCats(new RspOldCatListEntity(response, reqNo).mList);
        } else if (reqNo == ReqNoCommon.QA_ASK_REQ_NO) {
            hideLoadingDialog();
            RspPublishQuestionEntity rsp = new RspPublishQuestionEntity(response, reqNo);
            if (rsp.isSucc) {
                showToast(getString(R.string.qa_ask_succ));
                hideAskDialog();
                requestList(1);
            } else {
                showToast(TextUtils.isEmpty(rsp.msg) ? getString(R.string.qa_ask_err) : rsp.msg);
            }
        }
    }

    @Override
    public void getException(int reqNo, String e) {
        getResponse(reqNo, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideAskDialog();
    }

    /**
     * Question rows: title, start of the text, asker and number of answers.
     */
    private static class QuestionAdapter extends BaseListAdapter<PQAEntity> {

        QuestionAdapter() {
            super(null);
        }

        @Override
        protected View getRowView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_list, parent, false);
            }
            PQAEntity entity = mList.get(position);
            ((TextView) convertView.findViewById(R.id.txt_question_item_title)).setText(entity.title);
            ((TextView) convertView.findViewById(R.id.txt_question_item_content)).setText(entity.content);
            ((TextView) convertView.findViewById(R.id.txt_question_item_info)).setText(convertView.getContext()
                    .getString(R.string.qa_list_info, entity.username == null ? "" : entity.username, entity.num_note));
            return convertView;
        }
    }
}
