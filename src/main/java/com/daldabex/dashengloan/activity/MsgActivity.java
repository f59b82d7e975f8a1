/*
 * Shows the user's message list as a paged pull-to-refresh list, and marks a message read when it
 * is tapped. Every request goes through HttpRequestManager with this activity as the callback.
 * getResponse and getException tell the replies apart by request number. PAGENO is the page
 * counter that every path shares: onResume, pull down and a successful read mark set it to 1, and
 * pull up raises it. The reply handlers move it back when a page fails or comes back empty. mList
 * holds every row loaded since the last page-1 reply.
 */
package com.daldabex.dashengloan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.daldabex.common.common.ReqNoCommon;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.adapter.MsgListAdapter;
import com.daldabex.dashengloan.base.BaseActivity;
import com.daldabex.dashengloan.component.BlankEmptyView;
import com.daldabex.dashengloan.component.DaShengHeaderView;
import com.daldabex.dashengloan.entity.MsgEntity;
import com.daldabex.dashengloan.entity.MsgListEntity;
import com.daldabex.dashengloan.http.HttpRequestManager;
import com.daldabex.dashengloan.http.listener.IResponseCallBack;
import com.daldabex.dashengloan.http.req.ReqMsgListEntity;
import com.daldabex.dashengloan.http.req.ReqReadMsgEntity;
import com.daldabex.dashengloan.http.rsp.RspEntitySimple;
import com.daldabex.dashengloan.http.rsp.RspMsgListEntity;
import com.daldabex.dashengloan.util.IntentUtils;
import com.daldabex.dashengloan.util.Logger;

import java.util.ArrayList;

import org.json.JSONObject;

public class MsgActivity extends BaseActivity implements IResponseCallBack {


    private DaShengHeaderView mHeader;
    private PullToRefreshListView mPtrListView;
    private MsgListAdapter mAdapter;
    private BlankEmptyView mBlankView;


    /**
     * handlerListData treats page 1 as a full replacement of mList. PAGESIZE is sent as the page
     * size of every request, and getException also uses it to count the pages already shown.
     */
    private int PAGENO = 1;
    private int PAGESIZE = 10;

    /**
     * Rows behind the adapter. A non-empty page-1 reply clears it first, and every non-empty reply
     * appends to it.
     */
    private ArrayList<MsgEntity> mList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The list is requested from page 1 every time the screen comes to the front, not only on
        // creation.
        PAGENO = 1;
        requestData();
    }

    private void initView() {

        mHeader = (DaShengHeaderView) findViewById(R.id.header_msg);
        mHeader.updateType(1);
        String msgTitle = getResources().getString(R.string.mine_msg);
        mHeader.setTitle(msgTitle);
        mHeader.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                super.btnLeftClick();
                finish();
            }
        });


        mPtrListView = (PullToRefreshListView) findViewById(R.id.lv_msg);
        mBlankView = (BlankEmptyView) findViewById(R.id.blank_msg);
        mBlankView.setErrorTips(getResources().getString(R.string.no_msg));
    }

    private void requestData() {

        // The loading indicator shown here is hidden at the top of getResponse and getException,
        // whichever request number answers.
        showLoading();

        ReqMsgListEntity req = new ReqMsgListEntity();
        req.page = PAGENO;
        req.pageSize = PAGESIZE;

        // The request number decides which branch of getResponse, or which call to getException,
        // handles the reply.
        HttpRequestManager.getInstance().request(ReqNoCommon.MSG_LIST_REQ_NO, this, req, this);

    }


    @Override
    public void getResponse(int requestNo, JSONObject response) {

        hideLoadingDialog();

        if (requestNo == ReqNoCommon.MSG_LIST_REQ_NO) {

            // Ends the pull gesture whether the list call succeeded or not.
            mPtrListView.onRefreshComplete();
            RspMsgListEntity entity = new RspMsgListEntity(response, ReqNoCommon.MSG_LIST_REQ_NO);

            if (entity.isSucc) {
                handlerListData(entity.mEntity);
            } else {
                Logger.d("  消息列表请求回来了  MSG_LIST_REQ_NO      entity.msg  = %s", entity.msg, TAG);
                showToast(entity.msg);
            }


        } else if (requestNo == ReqNoCommon.MSG_LIST_READED_REQ_NO) {

            RspEntitySimple entity = new RspEntitySimple(response, ReqNoCommon.MSG_LIST_READED_REQ_NO);

            if (entity.isSucc) {

                // Once a message is marked read, page 1 is fetched again so the list shows its
                // new state.
                PAGENO = 1;
                requestData();

            } else {
                Logger.d("  消息列表请求回来了  MSG_LIST_READED_REQ_NO      entity.msg  = %s", entity.msg, TAG);
                showToast(entity.msg);
            }


        }
    }

    @Override
    public void getException(int requestNo, String errorMsg) {

        hideLoadingDialog();
        // The pull ends, and the counter goes back to the pages the list shows, so the next pull
        // up asks for the page after them.
        mPtrListView.onRefreshComplete();
        // Example: with 25 rows loaded and PAGESIZE 10, (25 + 9) / 10 gives 3. With no rows it
        // gives 0, which Math.max lifts to 1.
        PAGENO = Math.max(1, (mList.size() + PAGESIZE - 1) / PAGESIZE);
        showToast(errorMsg);
    }


    /**
     * Merges one page into mList and rebuilds the list view around it. A non-empty page 1 replaces
     * the rows and a later page appends to them. An empty page 1 shows the blank view, while an
     * empty later page keeps the rows and lowers PAGENO.
     */
    private void handlerListData(final MsgListEntity entity) {

        if (entity.list != null && entity.list.size() > 0) {

            if (PAGENO == 1) {
                mList.clear();
            }


            mList.addAll(entity.list);

            if (mList.size() > 0) {

                mBlankView.setVisibility(View.GONE);
                // A new adapter and new listeners are set on every non-empty reply, each over the
                // same mList. Pull mode BOTH is therefore switched on only once some rows have
                // loaded.
                mAdapter = new MsgListAdapter(mList, this);
                mPtrListView.setAdapter(mAdapter);
                mPtrListView.setMode(PullToRefreshBase.Mode.BOTH);
                // Set a listener to be invoked when the list should be refreshed.
                mPtrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        PAGENO = 1;
                        requestData();


                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                        PAGENO += 1;
                        requestData();
                    }
                });

                // Item positions here are one past the mList indices: position 1 reads
                // mList.get(0).
                mPtrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        //标为已读
                        readMsg(position);
                        //跳转
                        String url = mList.get(position - 1).url;
                        // A row with an empty url opens nothing. A null intent from IntentUtils is
                        // also skipped, but the read mark has already been sent either way.
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = IntentUtils.getIntentByUrl(MsgActivity.this, url, false);
                            if (intent != null) {
                                startActivity(intent);
                            }
                        }


                    }
                });

                mAdapter.notifyDataSetChanged();
            } else {

                mBlankView.setVisibility(View.VISIBLE);
            }

        } else {
            //暂无数据
            if (PAGENO > 1) {

                mBlankView.setVisibility(View.GONE);
                // An empty page takes the counter back to the last page shown, so the next pull
                // up asks for this page again. Rows already shown stay in mList.
                PAGENO -= 1;

            } else {

                mBlankView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends the read mark for the row at the clicked position, using the same one-off index as the
     * click handler. Its reply lands in the MSG_LIST_READED_REQ_NO branch of getResponse.
     */
    private void readMsg(int position) {

        mBlankView.setVisibility(View.GONE);
        ReqReadMsgEntity req = new ReqReadMsgEntity();
        req.id = mList.get(position - 1).id;

        HttpRequestManager.getInstance().request(ReqNoCommon.MSG_LIST_READED_REQ_NO, this, req, this);

    }

}
