/*
 * Shows the signed-in user's order list and routes taps on its rows to other screens. On every
 * resume it asks HttpRequestManager for the list, with this activity as both context and callback.
 * getResponse either stores the returned entries in mData and shows them through setView, or shows
 * the blank view with a styled hint. clickListener reads the tapped row from mData by position and
 * uses the entry's url to open a contract page, video capture or the order detail screen. Until a
 * non-empty list first arrives, the swipe list stays hidden and pull-to-refresh is not registered.
 */
package com.daldabex.dashengloan.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daldabex.common.common.ReqNoCommon;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.adapter.OrderAdapter;
import com.daldabex.dashengloan.base.BaseActivity;
import com.daldabex.dashengloan.component.BlankEmptyView;
import com.daldabex.dashengloan.component.DaShengHeaderView;
import com.daldabex.dashengloan.component.MySwipeRefreshLayout;
import com.daldabex.dashengloan.component.OrderItemDecoration;
import com.daldabex.dashengloan.entity.OrderEntity;
import com.daldabex.dashengloan.http.HttpRequestManager;
import com.daldabex.dashengloan.http.listener.IResponseCallBack;
import com.daldabex.dashengloan.http.req.ReqOrderList;
import com.daldabex.dashengloan.http.rsp.RspOrderListEntity;
import com.daldabex.dashengloan.listener.RecyclerViewItemClickListener;
import com.daldabex.dashengloan.util.DisplayUtils;
import com.daldabex.dashengloan.util.IntentUtils;
import com.daldabex.dashengloan.util.StrUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 订单列表页面
 */
public class OrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewItemClickListener, IResponseCallBack {

    /**
     * Request codes passed to the activities started from this screen: search from the blank view,
     * the contract web page and video capture.
     */
    public static final int ORDER_REQUEST_SEARCH = 10011;
    public static final int ORDER_REQUEST_CONTRACT = 10012;
    public static final int ORDER_REQUEST_VIDEO = 10013;


    private BlankEmptyView mBlankView;
    private RecyclerView mRecyclerView;
    private MySwipeRefreshLayout mSwipeRoot;

    /**
     * Holds the list from the last successful response. clickListener indexes it by adapter
     * position, so it must keep the same order and size as the list given to the adapter.
     */
    private ArrayList<OrderEntity> mData = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        initView();
    }

    /**
     * Requesting here reloads the list each time the screen returns to the foreground, including
     * after a started activity closes, so changed order states show without a manual refresh.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        requestLoanBill();
    }

    private void requestLoanBill() {
        ReqOrderList req = new ReqOrderList();
        // ORDER_LIST_REQ_NO is the tag that getResponse checks before handling the reply.
        HttpRequestManager.getInstance().request(ReqNoCommon.ORDER_LIST_REQ_NO, this, req, this);
    }

    private void initView() {
        mBlankView = findViewById(R.id.blank_view_order);
        DaShengHeaderView headerView = findViewById(R.id.header_order);
        headerView.updateType(8);
        headerView.setTitle(getResources().getString(R.string.order));
        mSwipeRoot = findViewById(R.id.swipe_root);
        mRecyclerView = findViewById(R.id.rv_order);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Spacing values of 15dp and 20dp are converted to pixels for the current screen before
        // being handed to the decoration.
        mRecyclerView.addItemDecoration(new
                OrderItemDecoration(DisplayUtils.dip2px(this, 15), DisplayUtils.dip2px(this, 20)));

        // Spans use fixed character offsets: 0–10 grey, 10–13 bold, underlined and dark, 13–14
        // grey. The hint string must be at least 14 characters long, or setSpan throws
        // IndexOutOfBoundsException.
        SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.order_no_data_hint));
        builder.setSpan(new StyleSpan(Typeface.BOLD), 10, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(), 10, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 10, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 13, 14, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Only densities strictly between 420 and 560 use a fixed 45 px size. For example, 480
        // gets 45 px, while 420 or 560 fall through to the dimension resource.
        int scrennDensity = DisplayUtils.getScreenDensity();
        if (scrennDensity > 420 && scrennDensity < 560) {
            builder.setSpan(new AbsoluteSizeSpan(45), 0, 14, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            builder.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.no_data_text_size)), 0, 14, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // The screen starts in the empty state, and only a successful non-empty response makes the
        // list visible.
        mBlankView.showNoState(builder);
        mSwipeRoot.setVisibility(View.GONE);
        // The blank view's button opens search with an empty query instead of reloading the list.
        mBlankView.setBlankListener(new BlankEmptyView.BlackBtnListener(){
            @Override
            public void btnRefresh() {
                super.btnRefresh();
                IntentUtils.startSearchActivity(OrderActivity.this, "", ORDER_REQUEST_SEARCH);
            }
        });
    }

    /**
     * Copies mData into a fresh list and builds a new adapter on each call, and setAdapter
     * replaces any earlier one. In the shown caller it is only reached with a non-empty mData, so
     * the else branch does not run from there.
     */
    private void setView(){
        ArrayList<OrderEntity> list = new ArrayList<>();
        if (mData.size() > 0){
            //数据
            list.addAll(mData);
            OrderAdapter adapter = new OrderAdapter(list, this, this);
            adapter.notifyDataSetChanged();
            mRecyclerView.setAdapter(adapter);

        } else {
            //空状态
            mBlankView.setVisibility(View.VISIBLE);
            mSwipeRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Called after each successful load, so pull-to-refresh only becomes active once the list has
     * been shown.
     */
    private void setLisenter(){
        mSwipeRoot.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        requestLoanBill();
    }

    @Override
    public void clickListener(View v, int position) {
        OrderEntity entity = mData.get(position);
        if (entity != null){
            if (!TextUtils.isEmpty(entity.url)){
                // A non-empty url is routed by its daldabex host. For "loanconfirm", the real
                // page address is URL-decoded from the "url" parameter. Any other host does
                // nothing on tap.
                String host = StrUtil.parsePageInfo("daldabex", entity.url);
                if (host.equals("loanconfirm")){
                    Map map = StrUtil.parseParas(entity.url);
                    // The one-argument URLDecoder.decode uses the platform default charset.
                    String src = URLDecoder.decode((String) map.get("url"));
                    IntentUtils.startContractWebViewActivity(this, src, "", entity.lid, ORDER_REQUEST_CONTRACT);

                } else if (host.equals("video_contract")){
                    IntentUtils.startCameraActivity(this, entity.lid, ORDER_REQUEST_VIDEO);
                }
            } else {
                // With no url, the tap opens the order detail for this entry, passing -1 as the
                // request code.
                IntentUtils.startOrderDetailActivity(this, entity.lid, -1);
            }

        }
    }

    @Override
    public void getResponse(int reqTag, JSONObject object) {
        hideLoadingDialog();
        if (reqTag == ReqNoCommon.ORDER_LIST_REQ_NO) {
            mSwipeRoot.setRefreshing(false);
            RspOrderListEntity entity = new RspOrderListEntity(object, ReqNoCommon.ORDER_LIST_REQ_NO);
            // An empty list counts the same as a failure. For example, a successful reply with 0
            // entries shows the blank hint.
            if (entity.isSucc && entity.mList != null &&entity.mList.list.size()>0) {
                // The response's list is kept by reference and not copied.
                mData = entity.mList.list;
                mBlankView.loadSucc();
                mSwipeRoot.setVisibility(View.VISIBLE);
                setView();
                setLisenter();
            } else {
                mBlankView.setVisibility(View.VISIBLE);
                // This rebuild of the hint uses resource colours and spans 10–12 and 0–13. It
                // applies a doubled RelativeSizeSpan instead of the density-based absolute size
                // used in initView.
                SpannableString builder = new SpannableString(getResources().getString(R.string.order_no_data_hint));
                builder.setSpan(new StyleSpan(Typeface.BOLD), 10, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new UnderlineSpan(), 10, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)), 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_333333)), 10, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)), 13, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new RelativeSizeSpan(2f),0,13,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mBlankView.showNoState(builder);
                mBlankView.setVisibility(View.VISIBLE);
                mSwipeRoot.setVisibility(View.GONE);
            }
        }

    }

    /**
     * On a network error only the spinner and loading dialog are cleared and a toast is shown.
     * Whatever list or blank state was on screen stays.
     */
    @Override
    public void getException(int reqNo, String msg) {
        hideLoadingDialog();
        mSwipeRoot.setRefreshing(false);
        showToast(msg);
    }


}
