/*
 * Lists the user's own questions in a paged MsgPage list, opens a question's detail on tap, and
 * deletes a question after a confirm dialog. getResponse wraps each reply in a response entity and
 * hands it to handleReceiveMsg, under code 249 for the list or 250 for deletes. That method posts
 * the entity to mHandler, which changes the views. For each request number, mMap records whether
 * the pending list request refreshes page 1 or loads more, and that choice picks the handler
 * branch. Failures take the same path with a null JSON object.
 */
package com.daldabex.dashengloan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.daldabex.common.common.ReqNoCommon;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.adapter.AdapterMyQa;
import com.daldabex.dashengloan.base.BaseNormalActivity;
import com.daldabex.dashengloan.component.BlankEmptyView;
import com.daldabex.dashengloan.component.DaShengHeaderView;
import com.daldabex.dashengloan.dialog.DialogExist;
import com.daldabex.dashengloan.entity.PMyQaItemEntity;
import com.daldabex.dashengloan.entity.PPageEntity;
import com.daldabex.dashengloan.http.HttpRequestManager;
import com.daldabex.dashengloan.http.listener.IResponseCallBack;
import com.daldabex.dashengloan.http.req.ReqMyQaDelEntity;
import com.daldabex.dashengloan.http.req.ReqQaEntity;
import com.daldabex.dashengloan.http.rsp.RspMyQaDelEntity;
import com.daldabex.dashengloan.http.rsp.RspMyQaEntity;
import com.daldabex.dashengloan.listener.IAnimatorListener;
import com.daldabex.dashengloan.listener.IMyQaListener;
import com.daldabex.dashengloan.msglist.MsgPage;
import com.daldabex.dashengloan.msglist.NLPullRefreshView;
import com.daldabex.dashengloan.msglist.PageAction;
import com.daldabex.dashengloan.msglist.PageType;
import com.daldabex.dashengloan.msglist.base.BaseListAdapter;
import com.daldabex.dashengloan.msglist.listener.IRefreshListener;
import com.daldabex.dashengloan.util.AnimationUtil;
import com.daldabex.dashengloan.util.IntentUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/***
 *
 * 我的提问
 *
 */
public class MyQaActivity extends BaseNormalActivity implements IResponseCallBack {

    private DaShengHeaderView mHeader;
    private MsgPage mMsgPage;
    private AdapterMyQa mAdapter;
    private BlankEmptyView mEmptyView;
    /**
     * Holds one entry per request number, so a newer list request overwrites the action of an
     * older one that is still pending.
     */
    private Map<Integer, PageAction> mMap = new HashMap<Integer, PageAction>();

    /**
     * These are the what codes for mHandler messages, and only handleReceiveMsg sets them.
     */
    private final int FLAG_SET_LIST = 0X100;
    private final int FLAG_APPENDLIST = 0X101;

    private final int FLAG_DEL = 0X102;
    private DialogExist mDialogDel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qa);

        initLayout();

        // 249 and 250 are the same codes that getResponse passes to handleReceiveMsg.
        registMsgRecevier(249);
        registMsgRecevier(250);
        // The first page is fetched once here. Later refreshes come from the pull listener.
        requestQaList(1);
    }

    private void initLayout() {

        mHeader = (DaShengHeaderView) findViewById(R.id.header_myQa);
        mHeader.setTitle(R.string.myQa_title);
        mHeader.updateType(1);
        mHeader.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                super.btnLeftClick();
                finish();
            }
        });

        mMsgPage = (MsgPage) findViewById(R.id.mMsgPage);
        mMsgPage.setAutoLoadMore(true);
        mMsgPage.setListViewScrollBar(true);
        mMsgPage.setRefreshListener(mRefreshListener);


        mMsgPage.setEmpty(BaseListAdapter.TYPE_END);
        mEmptyView = (BlankEmptyView) findViewById(R.id.blankempty);

        // Until the first list reply arrives, the list is hidden and the empty view shows its
        // loading state. FLAG_SET_LIST swaps them on success.
        mMsgPage.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.showLoadingState();

        mMsgPage.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the list view has header or footer views, its adapter is a
                // HeaderViewListAdapter, so the wrapped AdapterMyQa is taken out. position is then
                // passed unchanged to its getItem.
                ListAdapter adapter = (ListAdapter) parent.getAdapter();
                if (adapter instanceof HeaderViewListAdapter) {
                    adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                }
                if (adapter != null) {
                    AdapterMyQa my = (AdapterMyQa) adapter;
                    PMyQaItemEntity mEntity = (PMyQaItemEntity) my.getItem(position);
                    if (mEntity != null) {
                        //跳到问题详情
                        if (mEntity.mType == 2) {
                            // An entry of type 2 opens the detail by its question_id and type 1 by
                            // its own id. Any other type opens nothing.
                            IntentUtils.startQuestionDetailActivity(MyQaActivity.this, mEntity.question_id);
                        } else if (mEntity.mType == 1) {
                            IntentUtils.startQuestionDetailActivity(MyQaActivity.this, mEntity.id);
                        }

                    }

                }
            }
        });

    }

    private void requestQaList(int page) {
        ReqQaEntity mReq = new ReqQaEntity();
        mReq.p = page;
        // Page 1 marks the reply as a refresh, and any other page marks it as load more.
        // handleReceiveMsg reads this back to choose FLAG_SET_LIST or FLAG_APPENDLIST.
        mMap.put(ReqNoCommon.QA_REQ_NO, page == 1 ? PageAction.TYPE_REFRESH : PageAction.TYPE_LOAD_MORE);
        HttpRequestManager.getInstance().requestUrl(ReqNoCommon.QA_REQ_NO, this, mReq, this);
    }

    @Override
    public void getResponse(int requestNO, JSONObject response) {
        if (requestNO == ReqNoCommon.QA_REQ_NO) {
            handleReceiveMsg(249, requestNO, new RspMyQaEntity(response, requestNO));
        } else if (requestNO == ReqNoCommon.DEL_MY_QA_REQ_NO) {
            handleReceiveMsg(250, requestNO, new RspMyQaDelEntity(response, requestNO));
        }
    }


    @Override
    public void getException(int requestNO, String errorMsg) {
        // A failure is fed back through getResponse with a null JSON object. The reply entity
        // built there, and its isSucc, then decide what the handler shows, and errorMsg itself is
        // not displayed.
        getResponse(requestNO, null);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case FLAG_SET_LIST:
                    // loadSucc runs before the success check, and completeRefresh below runs on
                    // every refresh reply. The pull header therefore closes even when the reply
                    // failed.
                    mEmptyView.loadSucc();

                    RspMyQaEntity mRspEntity = (RspMyQaEntity) msg.obj;
                    if (mRspEntity != null && mRspEntity.isSucc) {
                        mEmptyView.setVisibility(View.GONE);
                        mMsgPage.setVisibility(View.VISIBLE);
                        // The first successful reply creates the adapter and attaches it. Later
                        // refreshes keep that adapter and replace its rows and page flag.
                        if (mAdapter == null) {
                            mAdapter = new AdapterMyQa(mRspEntity.mEntity.list);
                            mAdapter.setClickListener(mQaClickListener);
                            PPageEntity mPageEntity = mRspEntity.mEntity.page;
                            mAdapter.updatePageFlag(mPageEntity);
                            mMsgPage.setListAdapter(mAdapter);
                        } else {
                            mAdapter.updatePageFlag(mRspEntity.mEntity.page);
                            mAdapter.reSetList(mRspEntity.mEntity.list);
                        }
                        // A page of 8 rows or fewer marks the list as ended. For example, 8 rows
                        // set TYPE_END and 9 rows set TYPE_MORE.
                        if (mRspEntity != null && mRspEntity.mEntity != null && mRspEntity.mEntity.list.size() <= 8) {
                            mAdapter.setType(BaseListAdapter.TYPE_END);

                        } else {
                            mAdapter.setType(BaseListAdapter.TYPE_MORE);
                        }
                    }
                    mMsgPage.completeRefresh(true);

                    break;
                case FLAG_APPENDLIST:
                    RspMyQaEntity mRspEntityAppend = (RspMyQaEntity) msg.obj;
                    if (mRspEntityAppend != null && mRspEntityAppend.isSucc) {
                        // Load-more rows are appended to the adapter. A failed reply leaves the
                        // rows as they are and sets the footer to the failed state, or to no
                        // network when there is no reply entity.
                        PPageEntity mPageEntity = mRspEntityAppend.mEntity.page;
                        mAdapter.appendList(mRspEntityAppend.mEntity.list);
                        mAdapter.updatePageFlag(mPageEntity);
                        if (mRspEntityAppend != null && mRspEntityAppend.mEntity != null && mRspEntityAppend.mEntity.list.size() <= 8) {
                            mAdapter.setType(BaseListAdapter.TYPE_END);
                        } else {
                            mAdapter.setType(BaseListAdapter.TYPE_MORE);

                        }
                    } else {
                        if (mRspEntityAppend != null) {
                            mMsgPage.updateState(MsgPage.STATE_FAILED);
                        } else {
                            mMsgPage.updateState(MsgPage.STATE_NO_NET);
                        }
                    }


                    break;

                case FLAG_DEL:
                    // Hides a loading dialog and tells the user how the delete went. The row
                    // itself is removed by the animation in showDialogDel, not here.
                    hideLoadingDialog();

                    RspMyQaDelEntity mDelEntity = (RspMyQaDelEntity) msg.obj;
                    if (mDelEntity != null && mDelEntity.isSucc) {

                        showToast("已删除！");
                    } else {
                        if (mDelEntity != null) {
                            showToast(mDelEntity.msg);
                        } else {
                            showToast("网络错误，请检查您的网络！");
                        }

                    }

                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Pull down always reloads page 1. bottomClick shows loading in the footer and asks for the
     * page that PageType.getNextPage derives from the adapter's current page flag.
     */
    private IRefreshListener mRefreshListener = new IRefreshListener() {
        @Override
        public void onRefresh(NLPullRefreshView view) {

            requestQaList(1);

        }

        @Override
        public void bottomClick(int position) {

            mMsgPage.updateState(MsgPage.STATE_LOADING);
            PPageEntity mEntity = mAdapter.getPageFlag();
            int mPage = PageType.getNextPage(mEntity);
            requestQaList(mPage);
        }

    };
    /**
     * A row's delete button calls delQa with the row view, the question id and the entity. A null
     * entity opens no dialog, and doUp does nothing.
     */
    private IMyQaListener mQaClickListener = new IMyQaListener() {
        @Override
        public void delQa(View mTranslateView, String id, PMyQaItemEntity mEntity) {

            if (mEntity != null) {
                showDialogDel(mTranslateView, id, mEntity);
            }
        }

        @Override
        public void doUp() {

        }
    };

    /**
     * getResponse passes list replies (249) and delete replies (250) here. They are passed
     * through mHandler so the views are changed on the thread that created the handler.
     */
    @Override
    public void handleReceiveMsg(int what, int reqNo, java.lang.Object extras) {
        // A reply number with no mMap entry gives null, which falls to the load-more branch.
        if (what == 249 && extras instanceof RspMyQaEntity) {
            PageAction mType = mMap.get(reqNo);
            RspMyQaEntity mRspEntity = (RspMyQaEntity) extras;
            Message msg = Message.obtain();
            if (mType == PageAction.TYPE_REFRESH) {
                msg.what = FLAG_SET_LIST;
            } else {
                msg.what = FLAG_APPENDLIST;
            }
            msg.obj = mRspEntity;
            mHandler.sendMessage(msg);
        }

        if (what == 250 && extras instanceof RspMyQaDelEntity) {
            RspMyQaDelEntity mDelRspEntity = (RspMyQaDelEntity) extras;
            Message msg = Message.obtain();
            msg.what = FLAG_DEL;
            msg.obj = mDelRspEntity;
            mHandler.sendMessage(msg);
        }

    }

    /**
     * The reply comes back as DEL_MY_QA_REQ_NO and reaches FLAG_DEL through code 250.
     */
    private void requestDel(String id) {
        ReqMyQaDelEntity mDelEntity = new ReqMyQaDelEntity();
        mDelEntity.id = id;
        HttpRequestManager.getInstance().requestUrl(ReqNoCommon.DEL_MY_QA_REQ_NO, this, mDelEntity, this);
    }

    /**
     * Opens one confirm dialog at a time, closing any earlier one first. On confirm, the delete
     * request is sent and the row view starts animating out at once. When the animation ends, the
     * entity is removed from the adapter without waiting for the delete reply.
     */
    private void showDialogDel(final View mTranslateView, final String id, final PMyQaItemEntity mEntity) {
        hideDialogDel();
        mDialogDel = new DialogExist(this, R.style.MyDialogBg);
        mDialogDel.setExistBtnListener(new DialogExist.ExistBtnListener() {
            @Override
            public void btnExisit() {
                requestDel(id);
                final AnimationUtil util = new AnimationUtil();
                util.setListener(new IAnimatorListener() {
                    @Override
                    public void onFinish() {
                        mAdapter.removeItem(mEntity);
                        // A count of 1 or less sets the list's empty type to TYPE_END, as
                        // initLayout does at start.
                        if (mAdapter.getCount() <= 1) {
                            mMsgPage.setEmpty(BaseListAdapter.TYPE_END);
                        }
                        util.recyle();
                    }
                });
                util.onItemViewDismiss(mTranslateView);
            }
        });

        mDialogDel.show();
        // The dialog type is set after show(), not before it.
        mDialogDel.updateType(DialogExist.TYPE_DEL);

    }

    /**
     * Dismisses and cancels the current dialog, then drops the reference so the next showDialogDel
     * starts with no dialog open.
     */
    private void hideDialogDel() {

        if (mDialogDel != null) {
            mDialogDel.dismiss();
            mDialogDel.cancel();
            mDialogDel = null;
        }
    }


}
