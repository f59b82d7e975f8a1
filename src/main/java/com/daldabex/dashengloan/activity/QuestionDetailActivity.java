/*
 * Shows one question with a paged list of its answers, and lets a logged-in user reply, report the
 * question or an answer, copy an answer, or delete their own answer. Every network call goes
 * through HttpRequestManager with the activity as callback. getResponse wraps each JSON reply in a
 * response entity and posts it to mHandler under a FLAG_ code, and handleMessage then updates the
 * views. Detail requests record in mMap whether they refresh or load more, and that record picks
 * FLAG_SETLIST or FLAG_APPENDLIST when the reply comes back. mAnswer mirrors the answers the
 * adapter holds, so addItem can rebuild the list with a new reply on top.
 */
package com.daldabex.dashengloan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldabex.common.common.ReqNoCommon;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.adapter.AdapterQuestionDetail;
import com.daldabex.dashengloan.base.BaseNormalActivity;
import com.daldabex.dashengloan.component.BlankEmptyView;
import com.daldabex.dashengloan.component.DaShengHeaderView;
import com.daldabex.dashengloan.component.HeaderViewQuestionDetail;
import com.daldabex.dashengloan.controller.LoginController;
import com.daldabex.dashengloan.dialog.DialogExist;
import com.daldabex.dashengloan.dialog.DialogQAItem;
import com.daldabex.dashengloan.dialog.ReportDialog;
import com.daldabex.dashengloan.entity.PPageEntity;
import com.daldabex.dashengloan.entity.PQuestionAnswerEntity;
import com.daldabex.dashengloan.entity.PQuestionBaseEntity;
import com.daldabex.dashengloan.http.HttpRequestManager;
import com.daldabex.dashengloan.http.listener.IResponseCallBack;
import com.daldabex.dashengloan.http.req.ReqMyQaDelEntity;
import com.daldabex.dashengloan.http.req.ReqQuestionDetailEntity;
import com.daldabex.dashengloan.http.req.ReqQuestionReplyEntity;
import com.daldabex.dashengloan.http.req.ReqReportEntity;
import com.daldabex.dashengloan.http.rsp.RspQuestionCollectEntity;
import com.daldabex.dashengloan.http.rsp.RspQuestionDetailEntity;
import com.daldabex.dashengloan.http.rsp.RspQuestionReplyEntity;
import com.daldabex.dashengloan.http.rsp.RspReplyUpEntity;
import com.daldabex.dashengloan.http.rsp.RspReportEntity;
import com.daldabex.dashengloan.listener.IDialogButtonListener;
import com.daldabex.dashengloan.listener.IQuestionDetailHeaderListener;
import com.daldabex.dashengloan.listener.IQuestionDetailItemListener;
import com.daldabex.dashengloan.msglist.MsgPage;
import com.daldabex.dashengloan.msglist.NLPullRefreshView;
import com.daldabex.dashengloan.msglist.PageAction;
import com.daldabex.dashengloan.msglist.PageType;
import com.daldabex.dashengloan.msglist.base.BaseListAdapter;
import com.daldabex.dashengloan.msglist.listener.IRefreshListener;
import com.daldabex.dashengloan.util.IntentUtils;
import com.daldabex.dashengloan.util.KeyBoardUtils;
import com.daldabex.dashengloan.util.MyLog;
import com.daldabex.dashengloan.util.ReflectUtils;
import com.daldabex.dashengloan.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as the click listener for the reply button and as the response callback for every request
 * it sends, so getResponse and getException tell requests apart only by their request number.
 */
public class QuestionDetailActivity extends BaseNormalActivity implements View.OnClickListener, IResponseCallBack {

    private DaShengHeaderView mHeader;
    private MsgPage mMsgPage;
    private HeaderViewQuestionDetail mHeaderView;
    private AdapterQuestionDetail mAdapter;
    private BlankEmptyView mEmptyView;

    /**
     * Second report dialog, which offers the report reasons; it opens only after the confirmation
     * in mReportDialog.
     */
    private ReportDialog mReportDetial;
    /**
     * First report dialog, opened from the header's right button.
     */
    private DialogExist mReportDialog;

    private EditText editReply;
    private TextView imgReply;

    /**
     * Question id from the launching intent; every detail, reply and report request sends it.
     */
    private String questionId;
    /**
     * Passed only with page-1 requests from onCreate and pull-to-refresh; load-more and the
     * empty-view retry send null instead.
     */
    private String oid;
    private String mTitle;


    /**
     * Refresh result, with page 1 replacing the list.
     */
    private final int FLAG_SETLIST = 0x100;

    /**
     * Load-more result, appended below the current answers.
     */
    private final int FLAG_APPENDLIST = 0x101;

    /**
     * Outcome of a reply request.
     */
    private final int FLAG_REPLY = 0x102;

    /**
     * Outcome of an answer up-vote.
     */
    private final int FLAG_DO_UP =0x103;

    /**
     * Outcome of a collect/focus request.
     */
    private final int FLAG_COLLECT=0x104;

    /**
     * Opens the report reason dialog after the user confirms.
     */
    private final int FLAG_SHOW_DIALOG = 0x105;

    /**
     * Outcome of a report request.
     */
    private final int FLAG_REPORT = 0x106;

    /**
     * Keyed by request number, so it holds one PageAction per request kind; whichever
     * requestQuestionDetail call ran last decides how the next detail response is routed.
     */
    private Map<Integer, PageAction> mMap = new HashMap<Integer, PageAction>();

    /**
     * Last detail response handled by either list branch of mHandler, whether or not it succeeded.
     */
    private RspQuestionDetailEntity mRsp;

    /**
     * Question data from the last successful refresh; the share button checks it for null.
     */
    private PQuestionBaseEntity mBase;

    /**
     * Kept in the same order as the adapter's list: page 1 replaces it, later pages are appended,
     * and new replies are inserted at index 0.
     */
    private ArrayList<PQuestionAnswerEntity> mAnswer;

    private DialogQAItem mDialogQAItem;
    /**
     * Reply target ids sent with each reply; "0" is the default, and both go back to "0" after a
     * successful reply or a back press while isReply is set.
     */
    private String mReplyId = "0";
    private String mAnswerId = "0";
    /**
     * Holds the logged-in user's name if a login existed when the screen was created; otherwise it
     * stays empty.
     */
    private String mReplyName = "";

    /**
     * Only decides what back does: when set, back clears the reply box and target and stays on the
     * screen.
     */
    private boolean isReply = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        // Extras must be read before the layout and the first request, since both use mTitle,
        // questionId and oid.
        initExtras();
        initLayout();
        requestQuestionDetail(questionId, oid, 1, PageAction.TYPE_REFRESH);
        // Created after the request is sent, yet in time, because the response reaches the list
        // only through a message to mHandler, and the main thread cannot handle that message until
        // onCreate returns.
        mAnswer = new ArrayList<>();
        if (LoginController.getInstance().getLoginInfo() != null) {
            mReplyName = LoginController.getInstance().getLoginInfo().name;
        }
    }

    private void initExtras() {
        Intent _intent = getIntent();
        // Any missing extra comes back null; a null mTitle just keeps the header's default title.
        questionId = _intent.getStringExtra("question_id");
        oid = _intent.getStringExtra("key_public");
        mTitle = _intent.getStringExtra("key_title");
        if (MyLog.isDebugable()) {
            MyLog.debug(TAG, "[initExtras]  questionId:" + questionId + " oid:" + oid);
        }
    }

    private void initLayout() {
        mHeader = (DaShengHeaderView) findViewById(R.id.header);
        // Header style 10 with a right-hand icon that opens the report flow.
        mHeader.updateType(10);
        mHeader.setRightImage(R.drawable.question_more);
        mHeader.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                finish();
            }

            @Override
            public void btnRightClick() {
                showReportDialog();
            }
        });
        // The intent title shows only until the first successful load, which replaces it with the
        // server's question title.
        if (!TextUtils.isEmpty(mTitle)) {
            mHeader.setTitle(mTitle);
        }
        mMsgPage = (MsgPage) findViewById(R.id.msgPage);
        // The list asks for the next page on its own when scrolled to the end, through
        // mRefreshListener.bottomClick.
        mMsgPage.setAutoLoadMore(true);
        mMsgPage.setListViewScrollBar(true);
        mMsgPage.setRefreshListener(mRefreshListener);
        mHeaderView = new HeaderViewQuestionDetail(this);

        // Focus does nothing here, and share only shows an error toast while no question data has
        // loaded.
        mHeaderView.setClickListener(new IQuestionDetailHeaderListener() {
            @Override
            public void noLogin() {
                IntentUtils.startLoginActivity(QuestionDetailActivity.this, 222);
            }

            @Override
            public void btnFocus(String uid) {

            }

            @Override
            public void btnShare() {
                if (mBase == null) {
                    String err_tip = getResources().getString(R.string.qa_share_err);
                    showToast(err_tip);
                }
            }
        });
        // The question header scrolls with the answers as the list's first row.
        mMsgPage.addHeaderView(mHeaderView);
        mEmptyView = (BlankEmptyView) findViewById(R.id.emptyview_question);
        // Until page 1 arrives, the list stays hidden and the empty view shows a loading state.
        mMsgPage.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.showLoadingState();
        editReply = (EditText) findViewById(R.id.edit_reply);
        editReply.setOnClickListener(this);
        imgReply = (TextView) findViewById(R.id.img_reply);
        imgReply.setOnClickListener(this);
        // Sets the reply box cursor color through reflection, since EditText has no plain setter
        // for it here.
        ReflectUtils.setEditCursorColor(editReply, 0);
    }

    /**
     * Forwards up-vote and collect results to mHandler so they are handled on the main thread like
     * network responses; other flags post nothing.
     */
    @Override
    public void handleReceiveMsg(int flag, int ret, Object obj) {
        if (flag == 237) {
            mMap.containsKey(ret);
        } else if (flag != 239) {
            // 246: reply up result, 247: collect result
            if (flag == 246) {
                if (obj instanceof RspReplyUpEntity) {
                    RspReplyUpEntity entity = (RspReplyUpEntity) obj;
                    Message msg = Message.obtain();
                    msg.what = FLAG_DO_UP;
                    msg.obj = entity;
                    mHandler.sendMessage(msg);
                }
            } else if (flag == 247 && obj instanceof RspQuestionCollectEntity) {
                RspQuestionCollectEntity entity = (RspQuestionCollectEntity) obj;
                Message msg = Message.obtain();
                msg.what = FLAG_COLLECT;
                msg.obj = entity;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Runs only after a failed refresh, so the empty view's retry button shows loading again and
     * asks for page 1.
     */
    private void initEmptyView() {
        mEmptyView.setBlankListener(new BlankEmptyView.BlackBtnListener() {

            @Override
            public void btnRefresh() {
                mEmptyView.showLoadingState();
                // The retry passes null for oid, unlike the first request.
                requestQuestionDetail(questionId, null, 1, PageAction.TYPE_REFRESH);
            }
        });
    }

    /**
     * Records the action under the shared detail request number before sending, because
     * getResponse reads that record to choose between replacing and appending the list.
     */
    private void requestQuestionDetail(String id, String oid, int p, PageAction action) {
        mMap.put(ReqNoCommon.QA_DETAIL_REQ_NO, action);
        ReqQuestionDetailEntity entity = new ReqQuestionDetailEntity();
        entity.id = id;
        entity.p = p;
        entity.oid = oid;
        // Asks for 20 answers per page.
        entity.ps = 20;
        HttpRequestManager.getInstance().requestUrl(ReqNoCommon.QA_DETAIL_REQ_NO, this, entity, this);
    }

    /**
     * Pull-to-refresh reloads page 1, and the bottom trigger loads the page after the adapter's
     * current page flag.
     */
    private IRefreshListener mRefreshListener = new IRefreshListener() {

        @Override
        public void onRefresh(NLPullRefreshView view) {
            requestQuestionDetail(questionId, oid, 1, PageAction.TYPE_REFRESH);
        }

        @Override
        public void bottomClick(int type) {
            mMsgPage.updateState(MsgPage.STATE_LOADING);
            PPageEntity page = mAdapter.getPageFlag();
            // Relies on mAdapter existing, which holds once the first refresh has succeeded and
            // the list has become visible.
            requestQuestionDetail(questionId, null, PageType.getNextPage(page), PageAction.TYPE_LOAD_MORE);
        }
    };

    /**
     * Built without a Looper on the main thread during field setup, so it runs handleMessage
     * there; every response path posts here before touching views.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FLAG_APPENDLIST:
                    RspQuestionDetailEntity apLoadMore = (RspQuestionDetailEntity) msg.obj;
                    // On failure, STATE_FAILED is shown if an earlier detail response exists, and
                    // STATE_NO_NET if none has been handled.
                    if (apLoadMore == null || apLoadMore.mEntity == null || !apLoadMore.isSucc) {
                        if (mRsp != null) {
                            mMsgPage.updateState(MsgPage.STATE_FAILED);
                        } else {
                            mMsgPage.updateState(MsgPage.STATE_NO_NET);
                        }
                        return;
                    }
                    // Only a successful page updates mRsp, the adapter's page flag and mAnswer,
                    // which keeps the next load-more asking for the right page.
                    mRsp = apLoadMore;
                    mAdapter.appendList(mRsp.mEntity.answer);
                    mAdapter.updatePageFlag(mRsp.mEntity.page);
                    mAnswer.addAll(mRsp.mEntity.answer);
                    break;
                // A failed collect result ends silently; only success shows a toast.
                case FLAG_COLLECT:
                    RspQuestionCollectEntity collect = (RspQuestionCollectEntity) msg.obj;
                    if (collect == null || !collect.isSucc) {
                        return;
                    }
                    String collect_succ = getResources().getString(R.string.qa_detail_focus_succ);
                    showToast(collect_succ);
                    break;
                // The up-vote result is read but changes no view.
                case FLAG_DO_UP:
                    RspReplyUpEntity upEntity = (RspReplyUpEntity) msg.obj;
                    if (upEntity != null) {
                        boolean isSucc = upEntity.isSucc;
                    }
                    break;
                case FLAG_SETLIST:
                    // Hides any loading dialog first, so it also goes away when the refresh fails.
                    hideLoadingDialog();
                    mRsp = (RspQuestionDetailEntity) msg.obj;
                    if (mRsp != null && mRsp.mEntity != null && mRsp.isSucc) {
                        mBase = mRsp.mEntity.base;
                        mEmptyView.setVisibility(View.GONE);
                        mMsgPage.setVisibility(View.VISIBLE);
                        // The server's title overrides any title from the intent.
                        mHeader.setTitle(mRsp.mEntity.base.title);
                        mHeaderView.setData(mRsp.mEntity.base);
                        // Page 1 replaces what mAnswer held, only once it has arrived, so a failed
                        // refresh keeps the answers still shown.
                        mAnswer.clear();
                        mAnswer.addAll(mRsp.mEntity.answer);
                        // The first success creates the adapter and attaches it to the list; an
                        // empty first page marks the list as ended at once so no load-more fires.
                        if (mAdapter == null) {
                            mAdapter = new AdapterQuestionDetail(mRsp.mEntity.answer);
                            mAdapter.setActivity(QuestionDetailActivity.this);
                            if (mRsp.mEntity.answer == null || mRsp.mEntity.answer.size() <= 0) {
                                mAdapter.setType(BaseListAdapter.TYPE_END);
                            }
                            mAdapter.setClickListener(mItemListener);
                            mMsgPage.setListAdapter(mAdapter);
                            mAdapter.updatePageFlag(mRsp.mEntity.page);
                        } else {
                            mAdapter.updatePageFlag(mRsp.mEntity.page);
                            mAdapter.reSetList(mRsp.mEntity.answer);
                        }

                    } else {
                        //刷新失败
                        mEmptyView.showErrorState();
                        // Attaches the retry listener to the empty view now showing the error
                        // state.
                        initEmptyView();
                    }
                    // Ends the pull-to-refresh in both branches and passes the response's success
                    // flag.
                    mMsgPage.completeRefresh(mRsp.isSucc);
                    break;
                case FLAG_REPLY:
                    RspQuestionReplyEntity replyEntity = (RspQuestionReplyEntity) msg.obj;
                    if (replyEntity == null || replyEntity.mEntity == null || !replyEntity.isSucc) {
                        String _err = getResources().getString(R.string.qa_detail_reply_err);
                        showToast(_err);
                        return;
                    }
                    String _succ = getResources().getString(R.string.qa_detail_reply_succ);
                    showToast(_succ);
                    // On success the new answer goes to the top of the list; the box is cleared
                    // and its hint restored, and the reply target goes back to its "0" defaults.
                    addItem(replyEntity.mEntity);
                    editReply.setText("");
                    String hint = getResources().getString(R.string.qa_detail_editHint);
                    editReply.setHint(hint);
                    mReplyId = "0";
                    mAnswerId = "0";

                    break;
                // Runs from the report confirmation once the user is known to be logged in.
                case FLAG_SHOW_DIALOG:
                    showReportDetial();
                    break;
                case FLAG_REPORT:
                    RspReportEntity reportEntity = (RspReportEntity) msg.obj;
                    if (reportEntity == null || !reportEntity.isSucc) {
                        // A failed report shows the server's message when a response entity
                        // exists, or a stock error string otherwise.
                        if (reportEntity != null) {
                            showToast(reportEntity.msg);
                        } else {
                            String err = getResources().getString(R.string.qa_detail_report_err);
                            showToast(err);
                        }
                        return;
                    } else {
                        String str = getResources().getString(R.string.qa_detail_report_succ);
                        showToast(str);
                    }
                    break;
            }
        }
    };

    /**
     * The reply button needs a login and a non-empty text; the keyboard is hidden before sending,
     * and the loading dialog is hidden again when the reply response arrives.
     */
    @Override
    public void onClick(View v) {

        if (v == imgReply) {
            if (LoginController.getInstance().isLogin()) {
                String con = editReply.getText().toString();
                if (!TextUtils.isEmpty(con)) {
                    KeyBoardUtils.hideSoftKeyBroad(this, editReply);
                    requestReply(questionId, mReplyId, mAnswerId, con, null);
                } else {
                    String empty = getResources().getString(R.string.qa_detail_reply_empty);
                    showToast(empty);
                }
            } else {
                // Without a login the reply is not sent, and the typed text stays in the box.
                IntentUtils.startLoginActivity(this, -1);
            }
        } else if (v == editReply) {

        }
    }


    /**
     * Sends the question id, the current reply target ids and the text; the image list is null
     * from every caller here.
     */
    private void requestReply(String qid, String replyId, String answerid, String content, List<String> list) {

        ReqQuestionReplyEntity entity = new ReqQuestionReplyEntity();
        entity.question_id = qid;
        entity.reply_id = replyId;
        entity.answer_id = answerid;
        entity.content = content;
        entity.picList = list;
        HttpRequestManager.getInstance().requestUrl(ReqNoCommon.QA_REPLY_REQ_NO, this, entity, this);
    }

    /**
     * The report response comes back under QA_ASK_REQ_NO, which getResponse turns into
     * FLAG_REPORT.
     */
    private void requestReport(String id, int type) {
        ReqReportEntity entity = new ReqReportEntity();
        entity.question_id = id;
        entity.type = type;
        HttpRequestManager.getInstance().requestUrl(ReqNoCommon.QA_ASK_REQ_NO, this, entity, this);
    }

    /**
     * Item clicks and up clicks do nothing here; a long press opens the item dialog in delete mode
     * for the user's own answer and report mode for others.
     */
    private IQuestionDetailItemListener mItemListener = new IQuestionDetailItemListener() {
        @Override
        public void itemClick(String position, String rid, String aid, String replyName, String content) {
        }

        @Override
        public void upClick(String type, String answerId) {

        }

        @Override
        public void noLogin() {
            IntentUtils.startLoginActivity(QuestionDetailActivity.this, 333);
        }

        @Override
        public void onItemLongClick(PQuestionAnswerEntity entity) {
            if (entity != null) {
                String uid = entity.uid;
                boolean isSelf = LoginController.getInstance().isSelf(uid);
                showDialogQAItem(isSelf, entity);
            }
        }
    };

    /**
     * Dismisses any earlier confirmation before showing a new one, so at most one stays open.
     */
    private void showReportDialog() {
        hideReportDialog();
        mReportDialog = new DialogExist(this, R.style.MyDialogBg);
        mReportDialog.show();
        mReportDialog.updateType(DialogExist.TYPE_REPORT);
        mReportDialog.setExistBtnListener(new DialogExist.ExistBtnListener() {
            @Override
            public void btnExisit() {
                // Confirming needs a login; the reason dialog is opened through mHandler rather
                // than directly.
                if (LoginController.getInstance().isLogin()) {
                    Message msg = Message.obtain();
                    msg.what = FLAG_SHOW_DIALOG;
                    mHandler.sendMessage(msg);
                } else {
                    IntentUtils.startLoginActivity(QuestionDetailActivity.this, 333);
                }
            }

            @Override
            public void btnCancle() {

            }
        });
    }

    private void hideReportDialog() {
        if (mReportDialog != null) {
            mReportDialog.dismiss();
            mReportDialog = null;
        }
    }

    /**
     * The three choices send report types 1, 2 and 0 for the top, middle and bottom items.
     */
    private void showReportDetial() {
        hideReportDetial();
        mReportDetial = new ReportDialog(this, R.style.MyDialogBg);
        mReportDetial.show();
        mReportDetial.setClickLisetener(new ReportDialog.ItemClickListener() {
            @Override
            public void ItemTopClick() {
                super.ItemTopClick();
                requestReport(questionId, 1);
            }

            @Override
            public void ItemMiddleClick() {
                super.ItemMiddleClick();
                requestReport(questionId, 2);
            }

            @Override
            public void ItemBottomClick() {
                super.ItemBottomClick();
                requestReport(questionId, 0);
            }
        });
    }

    private void hideReportDetial() {
        if (mReportDetial != null) {
            mReportDetial.dismiss();
            mReportDetial = null;
        }
    }

    private void hideDialogQAItem() {
        if (mDialogQAItem != null) {
            mDialogQAItem.dismiss();
            mDialogQAItem = null;
        }
    }

    /**
     * Button type 0 deletes the user's own answer or reports another's answer; type 1 copies the
     * answer text to the clipboard.
     */
    private void showDialogQAItem(boolean isSelf, PQuestionAnswerEntity entity) {
        hideDialogQAItem();
        mDialogQAItem = new DialogQAItem(this, R.style.MyDialogBg);
        mDialogQAItem.show();
        if (isSelf) {
            mDialogQAItem.setType(DialogQAItem.TYPE_DEL);
        } else {
            mDialogQAItem.setType(DialogQAItem.TYPE_REPORT);
        }
        mDialogQAItem.setIBtnListener(new IDialogButtonListener() {

            @Override
            public void btnOk(Object obj, int type) {
                if (type == 0) {
                    if (isSelf) {
                        if (mAdapter != null) {
                            // The answer leaves the adapter and mAnswer before the delete request
                            // is sent, and the delete response is not read.
                            mAdapter.deleteById(entity.id);
                        }
                        mAnswer.remove(entity);
                        requestDel(entity.id);
                    } else {
                        // An answer by another user is reported against the question id with type
                        // 0, the same type as the bottom report choice.
                        requestReport(questionId, 0);
                    }
                } else if (type == 1) {
                    String con = entity.content;
                    // Empty answer text is skipped, with no toast.
                    if (!TextUtils.isEmpty(con)) {
                        if (Utils.copyContentToClipboard(con)) {
                            String _copy_succ = getResources().getString(R.string.qa_detail_copy_succ);
                            showToast(_copy_succ);
                        } else {
                            String _copy_error = getResources().getString(R.string.qa_detail_copy_error);
                            showToast(_copy_error);
                        }
                    }
                }
            }
        });
    }

    /**
     * The reply to this request goes to getResponse's DEL_MY_QA_REQ_NO branch, which does nothing.
     */
    private void requestDel(String id) {
        ReqMyQaDelEntity entity = new ReqMyQaDelEntity();
        entity.id = id;
        HttpRequestManager.getInstance().requestUrl(ReqNoCommon.DEL_MY_QA_REQ_NO, this, entity, this);
    }

    /**
     * Raises the header's answer count by one and puts the new answer at the top of the shown
     * list, ahead of all loaded answers. Before the first successful load nothing is shown; page 1
     * brings the answer then.
     */
    private void addItem(PQuestionAnswerEntity entity) {
        if (mAdapter == null) {
            return;
        }
        // With mAnswer holding three answers [a, b, c] and num_note at 5, adding x gives a shown
        // list [x, a, b, c] and a count of 6.
        PQuestionBaseEntity base = mHeaderView.getData();
        if (base != null) {
            base.num_note++;
            mHeaderView.setData(base);
        }

        ArrayList<PQuestionAnswerEntity> _answer = new ArrayList<>();
        _answer.add(entity);
        _answer.addAll(mAnswer);
        // mAnswer takes the new answer first too, as the shown list has it.
        mAnswer.add(0, entity);
        MyLog.debug(TAG, "[addItem]  answer:" + _answer.size());
        mAdapter.reSetList(_answer);
    }

    /**
     * Back is always consumed on key down, so super's back handling never runs; the screen ends
     * through finish() unless a reply target is being cleared.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(isReply){
                editReply.setText("");
                String hint = getResources().getString(R.string.qa_detail_editHint);
                editReply.setHint(hint);
                mReplyId = "0";
                mAnswerId = "0";
                isReply = false;
            }else{
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dismisses every dialog this screen may have opened, so none is left attached to a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideReportDetial();
        hideReportDialog();
        hideDialogQAItem();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Turns each JSON response into its entity here and leaves all view work to mHandler.
     */
    @Override
    public void getResponse(int flag, JSONObject response) {
        if (flag == ReqNoCommon.QA_DETAIL_REQ_NO) {
            RspQuestionDetailEntity detail = new RspQuestionDetailEntity(response, flag);
            // Any action other than TYPE_REFRESH, including a missing record, is handled as an
            // append.
            PageAction action = mMap.get(flag);
            Message msg = Message.obtain();
            if (action == PageAction.TYPE_REFRESH) {
                msg.what = FLAG_SETLIST;
            } else {
                msg.what = FLAG_APPENDLIST;
            }
            msg.obj = detail;
            mHandler.sendMessage(msg);
        } else if (flag == ReqNoCommon.QA_REPLY_REQ_NO) {
            // Hides the loading dialog as soon as the reply response arrives, before the result is
            // posted.
            hideLoadingDialog();
            RspQuestionReplyEntity entity = new RspQuestionReplyEntity(response, flag);
            Message msg = Message.obtain();
            msg.what = FLAG_REPLY;
            msg.obj = entity;
            mHandler.sendMessage(msg);
        } else if (flag == ReqNoCommon.QA_ASK_REQ_NO) {
            RspReportEntity entity = new RspReportEntity(response, flag);
            Message msg = Message.obtain();
            msg.what = FLAG_REPORT;
            msg.obj = entity;
            mHandler.sendMessage(msg);
        } else if (flag == ReqNoCommon.DEL_MY_QA_REQ_NO) {

        }
    }

    /**
     * Every failed request shows the error text as a toast; only a failed detail request also
     * posts a result to the list.
     */
    @Override
    public void getException(int flag, String msg) {
        showToast(msg);
        // A failed detail request ends its loading state as a failed reply does.
        if (flag == ReqNoCommon.QA_DETAIL_REQ_NO) {
            getResponse(flag, null);
        }
    }
}
