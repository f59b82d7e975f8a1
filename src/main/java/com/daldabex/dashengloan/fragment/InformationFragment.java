package com.daldabex.dashengloan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.daldabex.common.common.ReqNoCommon;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.adapter.InformationAdapter;
import com.daldabex.dashengloan.component.BlankEmptyView;
import com.daldabex.dashengloan.component.MLoadingDialog;
import com.daldabex.dashengloan.entity.PNewsInfoEntity;
import com.daldabex.dashengloan.entity.PNewsItemEntity;
import com.daldabex.dashengloan.http.HttpRequestManager;
import com.daldabex.dashengloan.http.listener.IResponseCallBack;
import com.daldabex.dashengloan.http.req.ReqInformationEntity;
import com.daldabex.dashengloan.http.rsp.RspInformationEntity;
import com.daldabex.dashengloan.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Shows a paged list of news items from the server, ten per page. Pulling down reloads page 1 and
 * pulling up loads the next page. Requests go out through HttpRequestManager.requestUrl, and the
 * replies come back to getResponse or getException on this fragment. mRequestPending gates every
 * request: requestInformation sends only while the fragment is visible to the user and a request
 * is pending, then clears the flag. PAGENO and mOldPage together decide whether a successful reply
 * replaces the list, is appended or is dropped. One static instance is reused until onDestroy
 * clears it.
 */
public class InformationFragment extends Fragment implements IResponseCallBack {
    private PullToRefreshListView mPtrListView;
    private InformationAdapter mAdapter;

    /**
     * The 1-based page asked for by the latest request; pull down resets it to 1, pull up adds one
     * and a failure takes one back.
     */
    private int PAGENO = 1;
    private int PAGESIZE = 10;
    private int mOldPage = 0;//上一次请求的页码
    private boolean mRequestPending = false;//是否需要重新请求网络

    public static final String POSITION = "information_position";
    private BlankEmptyView mBlanView;
    private MLoadingDialog mLoadingDialog;

    /**
     * One instance is shared until it is destroyed with its activity, so its fields survive between
     * uses of that activity.
     */
    private static InformationFragment mFragment;

    /**
     * Creates the shared instance on the first call, or on the first call after onDestroy has
     * cleared it.
     */
    public static InformationFragment getFragmentInstance() {
        if (mFragment == null) {
            mFragment = new InformationFragment();
        }
        return mFragment;
    }

    private ArrayList<PNewsItemEntity> mList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information, container, false);
        initView(view);
        // If the fragment is not yet visible, requestInformation sends nothing and the pending
        // flag waits for setUserVisibleHint(true).
        mRequestPending = true;
        requestInformation();
        setView();
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The else branch runs when the fragment becomes hidden, and also when it becomes visible
        // with no request pending.
        if (isVisibleToUser && mRequestPending) {
            requestInformation();
        } else {
            // Recording the current page here stops a later reply for that same page from being
            // appended twice. A page still loading (its dialog open) is not recorded, so its reply
            // is appended.
            if (mLoadingDialog == null) {
                mOldPage = PAGENO;
            }
            mRequestPending = false;
        }
    }


    /**
     * Returns the position argument, or -1 when there are no arguments or the key is absent; it is
     * sent to the server with each page request.
     */
    private int initData() {
        int position = -1;
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt(POSITION, -1);
        }
        return position;
    }

    private void initView(View view) {
        mPtrListView = (PullToRefreshListView) view.findViewById(R.id.ptr_information);
        mBlanView = (BlankEmptyView) view.findViewById(R.id.blank_information);
        mBlanView.setErrorTips(getResources().getString(R.string.no_information));
        // The list is hidden behind this view after a failed reply, so its button asks for page 1 again.
        mBlanView.setBlankListener(new BlankEmptyView.BlackBtnListener() {
            @Override
            public void btnRefresh() {
                PAGENO = 1;
                mOldPage = PAGENO;
                mRequestPending = true;
                requestInformation();
            }
        });

    }

    private void setView() {
        // The adapter is built over mList itself, so getResponse changes mList and then only calls
        // notifyDataSetChanged.
        mAdapter = new InformationAdapter(mList, getActivity());
        mPtrListView.setAdapter(mAdapter);
        mPtrListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                PAGENO = 1;
                mOldPage = PAGENO;
                mRequestPending = true;
                requestInformation();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number moves up before the reply arrives; getException moves it back.
                PAGENO++;
                mRequestPending = true;
                requestInformation();
            }
        });
        mPtrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list header takes position 0, so the tapped item is at position - 1 in
                // mList.
                IntentUtils.startWebViewActivity(getContext(), mList.get(position - 1).url, mList.get(position - 1), position - 1);
            }
        });
    }


    private void requestInformation() {
        if (getUserVisibleHint() && mRequestPending) {
            // The dialog opens before the request goes out; both getResponse and getException
            // close it.
            showLoading();
            int position = initData();
            ReqInformationEntity reqEntity = new ReqInformationEntity();
            reqEntity.position = position;
            reqEntity.pageNo = PAGENO;
            reqEntity.pageSize = PAGESIZE;
            HttpRequestManager.getInstance().requestUrl(ReqNoCommon.ARTICLE_REQ_NO, getActivity(), reqEntity, this);
            // Cleared after sending, so a later visibility change does not send the same page
            // again.
            mRequestPending = false;
        }
    }


    @Override
    public void getResponse(int reqNo, JSONObject response) {
        if (reqNo == ReqNoCommon.ARTICLE_REQ_NO) {
            RspInformationEntity rsp = new RspInformationEntity(response, reqNo);
            PNewsInfoEntity mEntity = rsp.mEntity;
            // Ends the pull animation whether the reply succeeded or not.
            mPtrListView.onRefreshComplete();
            if (rsp.isSucc && mEntity != null) {
                mBlanView.setVisibility(View.GONE);
                mPtrListView.setVisibility(View.VISIBLE);
                List<PNewsItemEntity> itemEntity = mEntity.result;
                // Page 1 replaces the list. For example, a pull down sets PAGENO and mOldPage to
                // 1, so the list is cleared and the new items are added.
                if (PAGENO == 1) {
                    mList.clear();
                }
                // After a pull down mOldPage stays 1, so pages 2, 3 and on are appended. If
                // setUserVisibleHint recorded mOldPage = 3 while PAGENO is 3, a reply for page 3
                // is dropped.
                if (mOldPage == 1 || mOldPage != PAGENO) {
                    mList.addAll(itemEntity);
                }
                mAdapter.notifyDataSetChanged();
                hideLoadingDialog();
            } else {
                // A failed reply or a missing body hides the list behind the blank view, whose
                // button asks for page 1 again.
                mBlanView.setVisibility(View.VISIBLE);
                mPtrListView.setVisibility(View.GONE);
                hideLoadingDialog();
            }

        }
    }

    @Override
    public void getException(int reqNo, String e) {
        hideLoadingDialog();
        Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
        mPtrListView.onRefreshComplete();
        // The next pull up asks for the page that failed again.
        if (PAGENO > 1) {
            // Page 1 is never stepped below; a failed pull up from page 2 returns PAGENO to 1.
            PAGENO--;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared instance goes with its activity, so no later use gets its views or pages.
        if (mFragment == this) {
            mFragment = null;
        }
    }

    /**
     * 开启加载框
     */
    private void showLoading() {
        // Closing any open dialog first leaves mLoadingDialog null, so the check below always
        // passes and each call shows a new dialog.
        hideLoadingDialog();
        if (mLoadingDialog == null) {
            mLoadingDialog = new MLoadingDialog(getContext(), R.style.MyDialogBg);
            // Cancelling by touch or back does not set mLoadingDialog to null, so
            // setUserVisibleHint still reads it as a page that is loading.
            mLoadingDialog.setCanceledOnTouchOutside(true);
            mLoadingDialog.setCancelable(true);
            mLoadingDialog.show();

            String text = getResources().getString(R.string.loan_msgitem_bottom_loading);
            if (mLoadingDialog != null) {
                mLoadingDialog.setMyTips(text);
            }
        }
    }


    /**
     * 隐藏加载框
     */
    private void hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Null means no load is in progress; setUserVisibleHint relies on this.
            mLoadingDialog = null;
        }
    }
}
