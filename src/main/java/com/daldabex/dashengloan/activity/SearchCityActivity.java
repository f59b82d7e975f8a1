/*
 * Lets the user search by keyword for organizations and lists the results ten at a time, with more
 * loaded from the bottom row. Each request also sends the current latitude and longitude. Typing,
 * the keyboard's search key and the search icon all lead into search(), which resets paging and
 * calls requestWord; the pull-to-refresh and bottom-row listeners call requestWord directly.
 * Replies come back through getResponse or getException, which add to the shared mData list and
 * switch between the list and the blank view. The static PAGENO is shared by all of these and must
 * move in step with each request. Tapping a result opens its detail screen, or the login screen
 * first when signed out.
 */
package com.daldabex.dashengloan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.daldabex.common.common.ReqNoCommon;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.adapter.AdapterOrganization;
import com.daldabex.dashengloan.base.BaseActivity;
import com.daldabex.dashengloan.component.ExtendEditText;
import com.daldabex.dashengloan.controller.LBSController;
import com.daldabex.dashengloan.controller.LoginController;
import com.daldabex.dashengloan.entity.OrganizationCityEntity;
import com.daldabex.dashengloan.entity.OrganizationItemEntity;
import com.daldabex.dashengloan.http.HttpRequestManager;
import com.daldabex.dashengloan.http.listener.IResponseCallBack;
import com.daldabex.dashengloan.http.req.ReqHotWordsEntity;
import com.daldabex.dashengloan.http.rsp.RspOrganizationCity;
import com.daldabex.dashengloan.listener.ICityListener;
import com.daldabex.dashengloan.listener.ITextListener;
import com.daldabex.dashengloan.msglist.MsgPage;
import com.daldabex.dashengloan.msglist.NLPullRefreshView;
import com.daldabex.dashengloan.msglist.base.BaseListAdapter;
import com.daldabex.dashengloan.msglist.listener.IRefreshListener;
import com.daldabex.dashengloan.util.IntentUtils;
import com.daldabex.dashengloan.util.KeyBoardUtils;
import com.daldabex.dashengloan.util.MyLog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Description:城市搜索界面。
 */
public class SearchCityActivity extends BaseActivity implements
        View.OnClickListener, TextWatcher, IResponseCallBack {

    private ArrayList<Integer> mReqList = new ArrayList<Integer>();

    /**
     * Holds every item received since the last new search or refresh. Each page is appended, and
     * the adapter is handed this same list.
     */
    private ArrayList<OrganizationItemEntity> mData = new ArrayList<OrganizationItemEntity>();

    /**
     * Read once from LBSController in initData and sent with every request. They are not refreshed
     * while the screen is open.
     */
    private String mLa = "";
    private String mLo = "";

    private AdapterOrganization mAdapter;

    private ExtendEditText mEtSearch;
    private ImageView mIvSearch;
    private TextView mTvSearchCancel;

    private MsgPage mListView;

    /**
     * Row to select when the next page arrives. It is 0 for a first page, then the last row of the
     * previous page, so the list stays near where the user was.
     */
    private int mPosition = 0;

    /**
     * Number of items asked for in each request.
     */
    private static int PAGESIZE = 10;

    /**
     * This is static, so it outlives this activity. onRefresh and search() reset it to 1.
     */
    private static int PAGENO = 1;

    /**
     * Request code for the organization detail screen, opened from a result when logged in.
     */
    public static final int SEARCH_REQUEST = 1002;

    private String mLid;

    /**
     * Request code for the login screen, opened from a result when logged out.
     */
    public static final int SEARCH_LOGIN = 0x1;

    private RelativeLayout mBlankView;

    private RelativeLayout mRelativeLayoutSearch;

    /**
     * The code the caller launched this screen with, read from the "key_request_code" extra, or -1
     * when that extra is absent. onActivityResult decides by this value rather than by the child's
     * code.
     */
    private int mRequestCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_city_layout);
        // Keeps the keyboard hidden when the window opens. initLayout then focuses the field and
        // asks KeyBoardUtils to show the keyboard later.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // initData runs first so the coordinates are set before any search runs.
        initData();
        initLayout();
    }

    private void initData() {
        Intent it = getIntent();
        if (it != null) {
           mRequestCode = it.getIntExtra("key_request_code", -1);
        }
        mLa = LBSController.getInstance().getLa();
        mLo = LBSController.getInstance().getLo();
    }

    private void initLayout() {
        mRelativeLayoutSearch = (RelativeLayout) findViewById(R.id.rela_search_edit);
        mRelativeLayoutSearch.setOnClickListener(this);
        mIvSearch = (ImageView) findViewById(R.id.img_search_ic_find);
        mIvSearch.setOnClickListener(this);
        mEtSearch = (ExtendEditText) findViewById(R.id.edit_search_find);
        mEtSearch.setHint(getResources().getString(R.string.search_hint));
        mEtSearch.setTxtChangeListener(new ITextListener() {

            @Override
            public void onTxtState(boolean state) {
                // A true state hides the results and disables the search icon. A false state
                // clears the old results and searches the field's current text at once.
                if (state == true) {
                    mIvSearch.setClickable(false);
                    mBlankView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                } else {
                    if (mData != null && mData.size() > 0) {
                        mData.clear();
                    }
                    mIvSearch.setClickable(true);
                    String s = mEtSearch.getText();
                    search(s);
                }
            }
        });
        mEtSearch
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                            KeyEvent event) {
                        // Only the keyboard's search action is consumed. Returning false lets
                        // other actions keep their default handling.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            final String s = mEtSearch.getText();
                            search(s);
                            return true;
                        }
                        return false;
                    }
                });

        mEtSearch.setOnClickListener(this);
        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtSearch.getEditTxt().requestFocus();
        KeyBoardUtils.showKeyBoardLater(this, mEtSearch.getEditTxt());
        mTvSearchCancel = (TextView) findViewById(R.id.tv_search_cancel);
        mTvSearchCancel.setOnClickListener(this);
        mListView = (MsgPage) findViewById(R.id.lv_search);
        mListView.setAutoLoadMore(true);
        mListView.setListViewScrollBar(true);
        mListView.setRefreshListener(mRefreshListener);
        mListView.setVisibility(View.VISIBLE);
        mBlankView = (RelativeLayout) findViewById(R.id.search_blank);
        // The list starts shown and the blank view hidden, until a reply or empty text changes
        // them.
        mBlankView.setVisibility(View.GONE);
    }

    /**
     * Empty or null text shows the blank view and sends nothing. The request uses the field's
     * current text rather than s. A new search starts again from page 1 with an empty list.
     */
    private void search(String s) {
        if (TextUtils.isEmpty(s)) {
            mBlankView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            mData.clear();
            mPosition = 0;
            PAGENO = 1;
            requestWord(mEtSearch.getText(), mLa, mLo, PAGENO, PAGESIZE);
        }
    }

    // 发起请求
    private void requestWord(String keyword, String lat, String lng,
            int page, int pagesize) {
        ReqHotWordsEntity reqEntity = new ReqHotWordsEntity();
        reqEntity.keyword = keyword;
        reqEntity.lat = lat;
        reqEntity.lng = lng;
        reqEntity.page = page;
        reqEntity.pagesize = pagesize;
        // Sends the search under ReqNoCommon.SEARCH_REQ_NO with this activity as the callback, so
        // the reply lands in getResponse or getException with that number.
        HttpRequestManager.getInstance().request(ReqNoCommon.SEARCH_REQ_NO,
                this, reqEntity, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is only created by the first non-empty reply, so it may still be null here.
        if (mAdapter != null) {
            mAdapter.recyle();
        }
        if (mListView != null) {
            mListView.recyle();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the bottom exit animation on every finish path, including the cancel button and
        // onActivityResult.
        overridePendingTransition(0, R.anim.activity_bottom_out);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the search icon and the cancel text act here. Other views that send clicks to this
        // listener fall through.
        if (id == R.id.img_search_ic_find) {
            final String s = mEtSearch.getText();
            search(s);
        } else if (id == R.id.tv_search_cancel) {
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit re-runs a full search from page 1 on the whole text, so each change drops the
        // shown results.
        search(s.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            // This switch checks the code this screen was launched with, not requestCode. When
            // this screen was opened from the order or home search entry, a cancelled child closes
            // this screen too.
            switch (mRequestCode) {
                case OrderActivity.ORDER_REQUEST_SEARCH: case HomeActivity.REQUEST_SEARCHE:
                    finish();
                    break;
            }
        }

    }

    @Override
    public void getResponse(int no, JSONObject jsonObject) {
        // The loading dialog is hidden for any reply number, though only the search reply is
        // handled.
        hideLoadingDialog();
        if (no == ReqNoCommon.SEARCH_REQ_NO) {
            // 热点搜索
            RspOrganizationCity rsp = new RspOrganizationCity(jsonObject, no);
            if (rsp.isSucc && rsp.mEntity != null) {
                OrganizationCityEntity entity = rsp.mEntity;
                // A total of 0 shows the blank view. A positive total with an empty page, as at
                // the end of paging, only updates the page flag and ends the pull.
                if (entity.total > 0) {

                    mListView.setVisibility(View.VISIBLE);
                    mBlankView.setVisibility(View.GONE);
                    if (entity.list != null && entity.list.size() > 0) {
                        // New items are appended, so mData keeps all pages from the current
                        // search.
                        mData.addAll(entity.list);
                        if (mAdapter == null) {
                            mAdapter = new AdapterOrganization(mData);
                            mAdapter.setType(BaseListAdapter.TYPE_MORE);
                            mAdapter.updatePageFlag(entity.pageEntity);
                            mAdapter.setICityListener(mCityListener);
                            mListView.setListAdapter(mAdapter);
                        } else {
                            mAdapter.updatePageFlag(entity.pageEntity);
                            mAdapter.reSetList(mData);
                            mAdapter.setType(BaseListAdapter.TYPE_MORE);
                            mListView.setListAdapter(mAdapter);
                        }
                        // Scrolls to the row saved by the last reply, then saves the new last row.
                        // For example, if the adapter counts 10 rows after page 1, the selection
                        // goes to 0 and mPosition becomes 9, so page 2 opens at row 9.
                        mListView.getListView().setSelection(mPosition);
                        mPosition = mAdapter.getCount() - 1;
                        mListView.completeRefresh(true);
                    } else {
                        mAdapter.updatePageFlag(entity.pageEntity);
                        mListView.completeRefresh(true);
                    }
                } else {
                    mListView.setVisibility(View.GONE);
                    mBlankView.setVisibility(View.VISIBLE);
                }
            } else {
                mListView.setVisibility(View.GONE);
                mBlankView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getException(int no, String exMessage) {
        // The list and blank view keep their current state. The pull ends, and a failed next page
        // is taken back so a tap on the bottom row asks for it again.
        mListView.completeRefresh(false);
        if (PAGENO > 1) {
            --PAGENO;
            mListView.updateState(MsgPage.STATE_FAILED);
        }
        showToast(exMessage);
    }

    private ICityListener mCityListener = new ICityListener() {

        @Override
        public void onItemClick(OrganizationItemEntity org) {
            if (org != null) {
                // The id goes to whichever screen opens: the detail screen with SEARCH_REQUEST, or
                // login with SEARCH_LOGIN.
                mLid = org.id;
                if (LoginController.getInstance().isLogin()) {
                    IntentUtils.startLoanIDActivity(SearchCityActivity.this,
                            org.id, SEARCH_REQUEST);
                } else {
                    IntentUtils.startLoginAndRegisterActivity(SearchCityActivity.this, mLid, SEARCH_LOGIN);
                }
            }
        }

    };

    private IRefreshListener mRefreshListener = new IRefreshListener() {

        @Override
        public void onRefresh(NLPullRefreshView refreshView) {
            MyLog.debug(TAG, "[onRefresh]...");
            // Unlike search(), refresh does not check for empty text. It sends the request with
            // whatever the field holds, starting over at page 1.
            if (mData.size() > 0) {
                mData.clear();
            }
            mPosition = 0;
            PAGENO = 1;
            requestWord(mEtSearch.getText(), mLa, mLo, PAGENO, PAGESIZE);
        }

        @Override
        public void bottomClick(int refreshState) {
            // The page number rises before the request; getException lowers it again. After a
            // refresh, the first bottom click asks for page 2.
            mListView.updateState(1);
            ++PAGENO;
            requestWord(mEtSearch.getText(), mLa, mLo, PAGENO, PAGESIZE);
        }
    };
}
