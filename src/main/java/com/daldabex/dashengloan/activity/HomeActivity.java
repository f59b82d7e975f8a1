/*
 * Shows a home tab that asks the server for home data and then fills a banner, up to two action
 * buttons and a center panel whose layout depends on the loan status. onCreate builds the views,
 * sends the request and then attaches listeners, and the same request is sent again on
 * pull-to-refresh and after some child screens return. Replies come back through getResponse or
 * getException, which end the refresh spinner and loading dialog before handlerHomeData applies
 * the data. Button clicks go through handleClick, which either sends the user to login or starts
 * the target screen for a result, and onActivityResult then decides whether to reload.
 */
package com.daldabex.dashengloan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.daldabex.common.common.ReqNoCommon;
import com.daldabex.common.ui.PullToRefreshScrollViewImpl;
import com.daldabex.dashengloan.DaShengApplication;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.base.BaseTabActivity;
import com.daldabex.dashengloan.component.HeaderHome;
import com.daldabex.dashengloan.component.HeaderViewHome;
import com.daldabex.dashengloan.controller.LoginController;
import com.daldabex.dashengloan.entity.ButtonsEntity;
import com.daldabex.dashengloan.entity.HomeBannerEntity;
import com.daldabex.dashengloan.entity.HomeEntity;
import com.daldabex.dashengloan.entity.LoanEntity;
import com.daldabex.dashengloan.http.HttpRequestManager;
import com.daldabex.dashengloan.http.listener.IResponseCallBack;
import com.daldabex.dashengloan.http.req.ReqMyHomeEntity;
import com.daldabex.dashengloan.http.rsp.RspHomeEntity;
import com.daldabex.dashengloan.listener.IHeaderHomeListener;
import com.daldabex.dashengloan.util.DisplayUtils;
import com.daldabex.dashengloan.util.IntentUtils;
import com.daldabex.dashengloan.util.Logger;
import com.daldabex.dashengloan.util.StrUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeActivity extends BaseTabActivity implements View.OnClickListener,
        IHeaderHomeListener, PullToRefreshBase.OnRefreshListener, IResponseCallBack {


    /**
     * handleClick starts this code's target for a result and keeps its key_lid, and
     * onActivityResult reloads the home data when it returns.
     */
    public static final int REQ_CODE_VIDEO = 49;

    /**
     * When it returns OK, the scanner is opened again under REQUEST_CODE_SCAN_LOGIN if the user is
     * now logged in.
     */
    public static final int REQUEST_CODE_SCAN_UNLOGIN = 2049;
    /**
     * Search results are received under this code but ignored.
     */
    public static final int REQUEST_SEARCHE = 2051;

    /**
     * 合同
     */
    public static final int REQ_CODE_CONTRACT = 48;
    /**
     * 面部识别
     * */
    public static final int REQ_CODE_FACE_VERIFY = 41;
    /**
     * Only read in onActivityResult, where an OK result shows the pay_result toast and reloads,
     * like the video and contract codes.
     */
    private final int REQUEST_CODE_CITY_SELECT = 2048;
    /**
     * Used by the header scan icon and by the relaunch after a scan that ran while logged out.
     */
    private final int REQUEST_CODE_SCAN_LOGIN = 2050;
    private final int REQ_CODE_PAY_BAOFOO = 36;
    /**
     * Set from the key_lid extra when a REQ_CODE_VIDEO target is launched.
     */
    private String mLid;
    /**
     * Filled with email from customer_service in each reply; both stay null until a reply carries
     * customer_service, and the phone dialog gets them as they are.
     */
    private String mPhone;
    private String email;
    /**
     * Pull-to-refresh container whose spinner getResponse and getException stop.
     */
    private PullToRefreshScrollViewImpl mHomeRootPtrfSv;
    /**
     * 首页顶部工具栏
     */
    private HeaderHome mHeader;
    /**
     * 首页广告栏
     */
    private FrameLayout mBanner;
    /**
     * Created lazily on the first successful reply and added to mBanner only then, so it is null
     * until data arrives.
     */
    private HeaderViewHome mHeaderView;
    private TextView mRecommendTitle;
    /**
     * center view
     */
    private ImageView mCenterImage;
    private TextView mDetailTitle;
    private TextView mNoLocationHint1;
    private TextView mNoLocationHint2;
    private TextView mTvSearch;
    private TextView mTvApply;
    private TextView mTvScan;
    private TextView mTvRepayTitle;
    private TextView mTvRepayMoney;
    private TextView mTvRepayHint;
    /**
     * Holds the oid parameter of the last button URL that had one; it is passed to login when a
     * protected button is tapped while logged out.
     */
    private String mOid;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView looks up views, and the views must exist before a
        // reply can reach handlerHomeData.
        setContentView(R.layout.activity_home);
        // Shows any message held by the application once, when this screen is created.
        if (!TextUtils.isEmpty(DaShengApplication.getMsg())) {
            showToast(DaShengApplication.getMsg());
        }
        initView();
        requestData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the banner turning that onPause stopped.
        if (mHeaderView != null) {
            // Before the first reply mHeaderView is null, so no timer starts on the first resume.
            mHeaderView.startTimer();
        }
    }

    private void requestData() {
        // The request carries no fields; the reply is matched by HOME_REQ_NO in getResponse or
        // getException, with this activity as both context and callback.
        ReqMyHomeEntity reqMyHomeEntity = new ReqMyHomeEntity();
        HttpRequestManager.getInstance().request(ReqNoCommon.HOME_REQ_NO, this, reqMyHomeEntity,
                this);

    }

    private void initView() {
        // Each cast needs the layout view with this id to have that type, or a ClassCastException
        // is thrown here.
        mHomeRootPtrfSv = (PullToRefreshScrollViewImpl) findViewById(R.id.home_root_ptrf_sv);
        mHeader = (HeaderHome) findViewById(R.id.home_header_view);
        mBanner = (FrameLayout) findViewById(R.id.home_banner);
        mRecommendTitle = (TextView) findViewById(R.id.tv_recommend_title);
        mCenterImage = (ImageView) findViewById(R.id.iv_center_img);
        mDetailTitle = (TextView) findViewById(R.id.tv_detail_title);
        mNoLocationHint1 = (TextView) findViewById(R.id.tv_no_location_hint);
        mNoLocationHint2 = (TextView) findViewById(R.id.tv_no_location_hint2);
        mTvSearch = (TextView) findViewById(R.id.tv_home_search);
        mTvApply = (TextView) findViewById(R.id.tv_home_apply);
        mTvScan = (TextView) findViewById(R.id.tv_home_scan);
        mTvRepayTitle = (TextView) findViewById(R.id.tv_repay_text);
        mTvRepayMoney = (TextView) findViewById(R.id.tv_repay_money);
        mTvRepayHint = (TextView) findViewById(R.id.tv_repay_hint);
    }

    private void setListener() {
        // Only the search link gets this activity as click listener; the apply and scan buttons
        // get their listeners per reply in handlerHomeData.
        mHomeRootPtrfSv.setOnRefreshListener(this);
        mHeader.setIHomeListener(this);
        mTvSearch.setOnClickListener(this);
    }

    /**
     * Applies a successful home reply: contact data, banner, loan buttons and the status panel.
     * Fields the reply leaves empty mostly keep whatever an earlier reply set, because branches
     * skip the setter rather than clearing.
     */
    private void handlerHomeData(HomeEntity homeEntity) {
        if (homeEntity.customer_service != null) {
            mPhone = homeEntity.customer_service.phone;
            email = homeEntity.customer_service.email;
        }
        if (mHeaderView == null) {
            // Made once and reused on later refreshes so the banner view is not added to the frame
            // twice.
            mHeaderView = new HeaderViewHome(this);
            mBanner.addView(mHeaderView);
        }
        ArrayList<HomeBannerEntity> bannerList = homeEntity.banner;

        // An empty or missing banner list leaves the banner showing the earlier data.
        if (bannerList != null && bannerList.size() > 0) {
            mHeaderView.setMsg(homeEntity, false);
        }
        LoanEntity loan = homeEntity.loan;

        // With no loan object, buttons and the status panel keep their earlier state.
        if (loan != null) {

            List<ButtonsEntity> buttons = loan.buttons;
            if (buttons != null && buttons.size() > 0) {
                for (int i = 0; i < buttons.size(); i++) {
                    final String style = buttons.get(i).style;
                    String url = buttons.get(i).url;
                    // Each button URL is parsed for its target and its query parameters; the
                    // intent built from it is captured in the click listener for that button.
                    final String navUrl = StrUtil.parseUrl(url);
                    StrUtil.parsePageInfo("daldabex", navUrl);
                    Map<String, Object> params = StrUtil.parseParas(url);
                    // Later buttons overwrite mOid, so with two buttons carrying oid the second
                    // one wins.
                    if (params.containsKey("oid")) {
                        mOid = (String) params.get("oid");
                    }
                    Logger.d(" 请求的Url 为:   url  = %s", url, TAG);
                    final Intent intentByUrl = IntentUtils.getIntentByUrl(HomeActivity.this, url,
                            false);


                    // With two or more buttons both views show; style "1" binds to apply, style
                    // "2" to scan, and other styles bind nothing. For buttons [style "2", style
                    // "1"] the first goes to scan and the second to apply.
                    if (buttons.size() > 1) {
                        mTvApply.setVisibility(View.VISIBLE);
                        mTvScan.setVisibility(View.VISIBLE);
                        if (style.equals("1")) {
                            mTvApply.setText(buttons.get(i).name);
                            mTvApply.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    handleClick(intentByUrl);
                                }
                            });
                        } else if (style.equals("2")) {
                            mTvScan.setText(buttons.get(i).name);
                            Logger.d(" IF  首页 右边Button状态 = %s", mTvScan.getText().toString()
                                    , TAG);
                            mTvScan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    handleClick(intentByUrl);
                                }
                            });
                        }
                    } else {
                        // With exactly one button, style "1" shows only apply and any other style
                        // shows only scan.
                        if (style.equals("1")) {
                            mTvApply.setVisibility(View.VISIBLE);
                            mTvApply.setText(buttons.get(i).name);
                            mTvScan.setVisibility(View.GONE);
                            mTvApply.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    handleClick(intentByUrl);
                                }
                            });
                        } else {
                            mTvApply.setVisibility(View.GONE);
                            mTvScan.setVisibility(View.VISIBLE);
                            mTvScan.setText(buttons.get(i).name);
                            Logger.d("else 首页 右边Button状态 = %s",
                                    mTvScan.getText().toString(), TAG);
                            mTvScan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    handleClick(intentByUrl);
                                }
                            });
                        }
                    }
                }
            }
            //贷款状态	0=展示借款中心	1=展示审核结果	2=展示还款页面
            if (loan.status.equals("0")) {
                // Status "0" shows the loan center: image, location hints and the search link,
                // with the repay views hidden.
                mTvRepayTitle.setVisibility(View.GONE);
                mTvRepayHint.setVisibility(View.GONE);
                mTvRepayMoney.setVisibility(View.GONE);
                mCenterImage.setVisibility(View.VISIBLE);
                mNoLocationHint1.setVisibility(View.VISIBLE);
                mNoLocationHint1.setText(getResources().getString(R.string.location_hint1));
                mNoLocationHint2.setVisibility(View.VISIBLE);
                mNoLocationHint2.setText(getResources().getString(R.string.location_hint2));
                mTvSearch.setVisibility(View.VISIBLE);

                // setFlags replaces every paint flag with the underline flag alone, so flags set
                // before are cleared.
                mTvSearch.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线

                // A screen density value of 240 or less loads the 2x image, any larger value the
                // 3x image; an empty URL leaves the image that was loaded before.
                if (DisplayUtils.getScreenDensity() <= 240) {
                    if (!TextUtils.isEmpty(loan.status_img_2x)) {
                        Glide.with(this).load(loan.status_img_2x).into(mCenterImage);
                    }
                } else {
                    if (!TextUtils.isEmpty(loan.status_img_3x)) {
                        Glide.with(this).load(loan.status_img_3x).into(mCenterImage);
                    }
                }
                mRecommendTitle.setText(getResources().getString(R.string.home_recommend_title));

                // The school name is shown under the title when present, otherwise the line is
                // hidden.
                if (!TextUtils.isEmpty(loan.school_name)) {
                    mDetailTitle.setVisibility(View.VISIBLE);
                    mDetailTitle.setText(loan.school_name);
                } else {
                    mDetailTitle.setVisibility(View.GONE);
                }

            } else if (loan.status.equals("2")) {
                // Status "2" swaps the center panel for the repayment views.
                mCenterImage.setVisibility(View.GONE);
                mNoLocationHint1.setVisibility(View.GONE);
                mNoLocationHint2.setVisibility(View.GONE);
                mTvSearch.setVisibility(View.GONE);
                mDetailTitle.setVisibility(View.GONE);
                mTvRepayTitle.setVisibility(View.VISIBLE);
                mTvRepayHint.setVisibility(View.VISIBLE);
                mTvRepayMoney.setVisibility(View.VISIBLE);
                // The title shows the due date through the repay_format_date format, or the
                // reviewed title when no date is given.
                if (!TextUtils.isEmpty(loan.repay_date)) {
                    String date = String.format(getResources().getString(R.string
                            .repay_format_date), loan.repay_date);
                    mRecommendTitle.setText(date);
                } else {
                    mRecommendTitle.setText(getResources().getString(R.string.loan_reviewed_title));
                }
                // is_overdue "0" uses the dark color and "1" the red one; any other value keeps
                // the current color.
                if (!TextUtils.isEmpty(loan.is_overdue)) {
                    if (loan.is_overdue.equals("0")) {
                        mTvRepayMoney.setTextColor(getResources().getColor(R.color.color_333333));
                        mTvRepayHint.setTextColor(getResources().getColor(R.color.color_333333));
                    } else if (loan.is_overdue.equals("1")) {
                        mTvRepayMoney.setTextColor(getResources().getColor(R.color.color_ea4934));
                        mTvRepayHint.setTextColor(getResources().getColor(R.color.color_ea4934));
                    }
                }
                // An empty amount leaves the earlier amount text in place.
                if (!TextUtils.isEmpty(loan.repay_money)) {
                    mTvRepayMoney.setText(loan.repay_money);
                }

                // Without a remark the hint line is hidden.
                if (!TextUtils.isEmpty(loan.remark)) {
                    mTvRepayHint.setText(loan.remark);
                } else {
                    mTvRepayHint.setVisibility(View.GONE);
                }

            } else {
                // Every status other than "0" and "2" shows the review result: status image,
                // remark and status description.
                mTvRepayTitle.setVisibility(View.GONE);
                mTvRepayHint.setVisibility(View.GONE);
                mTvRepayMoney.setVisibility(View.GONE);
                mDetailTitle.setVisibility(View.VISIBLE);
                mCenterImage.setVisibility(View.VISIBLE);
                mNoLocationHint1.setVisibility(View.VISIBLE);
                mNoLocationHint2.setVisibility(View.GONE);
                mTvSearch.setVisibility(View.GONE);
                mRecommendTitle.setText(getResources().getString(R.string.loan_reviewed_title));
                if (!TextUtils.isEmpty(loan.remark)) {
                    mNoLocationHint1.setText(loan.remark);
                } else {
                    mNoLocationHint1.setVisibility(View.GONE);
                }
                // An empty description leaves the earlier text in the title view, which is still
                // visible.
                if (!TextUtils.isEmpty(loan.status_desp)) {
                    mDetailTitle.setText(loan.status_desp);
                }
                // Same density choice between 2x and 3x images as in the loan center branch.
                if (DisplayUtils.getScreenDensity() <= 240) {
                    if (!TextUtils.isEmpty(loan.status_img_2x)) {
                        Glide.with(this).load(loan.status_img_2x).into(mCenterImage);
                    }
                } else {
                    if (!TextUtils.isEmpty(loan.status_img_3x)) {
                        Glide.with(this).load(loan.status_img_3x).into(mCenterImage);
                    }
                }
            }
        }
    }

    /**
     * Reads key_request_code from the intent, with -1 meaning none. A code with no login goes to
     * login with mOid and that code. Otherwise code 49 is launched as REQ_CODE_VIDEO after keeping
     * key_lid, and every other code, including -1, is launched as REQ_CODE_CONTRACT. A null intent
     * is ignored.
     */
    private void handleClick(Intent intent) {

        if (intent != null) {
            int requestCode = intent.getIntExtra("key_request_code", -1);
            Logger.d("handleClick     requestCode  =  %s", requestCode, TAG);
            if (requestCode != -1 && (!LoginController.getInstance().isLogin())) {
                IntentUtils.startLoginAndRegisterActivity(this, mOid, requestCode);
            } else {
                if (requestCode == REQ_CODE_VIDEO) {
                    mLid = intent.getStringExtra("key_lid");
                    startActivityForResult(intent, REQ_CODE_VIDEO);
                } else {
                    startActivityForResult(intent, REQ_CODE_CONTRACT);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mHeaderView != null) {
            // Stops the banner timer that onResume restarts.
            mHeaderView.stopTimer();
        }

    }

    @Override
    public void onClick(View v) {
        // Only the search link is handled here; it opens search with an empty school.
        if (v.getId() == R.id.tv_home_search) {
            IntentUtils.startSearchActivity(HomeActivity.this, "", REQUEST_SEARCHE);

        }
    }

    @Override
    public void onSearchClick(String school) {
        // Called by the header with the school text it holds.
        IntentUtils.startSearchActivity(HomeActivity.this, school, REQUEST_SEARCHE);
    }

    @Override
    public void onImgScanClick() {
        // The header scan icon always uses the logged-in scan code, whose result only checks
        // login.
        IntentUtils.startBarCodeActivity(this, 1, REQUEST_CODE_SCAN_LOGIN);
    }

    @Override
    public void onImgPhoneClick() {
        // mPhone and email are null until a reply with customer_service has arrived.
        showKFTelDialog(mPhone, email);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results get per-code handling; other results are handled after the switch.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SEARCHE:
                    break;
                case REQUEST_CODE_SCAN_LOGIN:
                    // A scan that returns while still logged out only shows the login hint.
                    if (!LoginController.getInstance().isLogin()) {
                        showToast(getResources().getString(R.string.login_hint_please));
                    }
                    break;
                case REQUEST_CODE_SCAN_UNLOGIN:
                    if (LoginController.getInstance().isLogin()) {
                        IntentUtils.startBarCodeActivity(this, 1, REQUEST_CODE_SCAN_LOGIN);
                    } else {
                        showToast(getResources().getString(R.string.login_hint_please));
                    }
                    break;
                case REQUEST_CODE_CITY_SELECT:
                case REQ_CODE_VIDEO:
                case REQ_CODE_CONTRACT:
                    // These codes show the pay_result extra, when result data exists, and then
                    // reload so the status panel shows the new state.
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        showToast(extras.getString("pay_result"));
                    }
                    requestData();
                    break;
                default:
                    break;
            }
        } else {

            // Result code 10 from a contract screen is shown as a canceled payment.
            if (resultCode == 10 && requestCode == REQ_CODE_CONTRACT) {
                showToast(getResources().getString(R.string.pay_cancel));
            }

            // Contract and video screens reload the home data whatever their result, so the status
            // is read again.
            if (requestCode == REQ_CODE_CONTRACT || requestCode == REQ_CODE_VIDEO) {
                requestData();
            }

        }

    }

    @Override
    public void getResponse(int reqNo, JSONObject jObj) {
        // Ends the spinner only during a pull-to-refresh; the loading dialog is hidden in every
        // case.
        if (mHomeRootPtrfSv.isRefreshing()) {
            onRefreshComplete();
        }
        hideLoadingDialog();
        // Replies with any other request number are ignored after the spinner and dialog are
        // cleared.
        if (reqNo == ReqNoCommon.HOME_REQ_NO) {
            RspHomeEntity homeRsp = new RspHomeEntity(jObj, ReqNoCommon.HOME_REQ_NO);
            if (homeRsp.isSucc) {
                handlerHomeData(homeRsp.mEntity);
            } else {
                showToast(homeRsp.msg);
            }
        }
    }

    @Override
    public void getException(int reqNo, String throwStr) {
        // Ends the refresh unconditionally; onRefreshComplete skips the call when the view is
        // null.
        onRefreshComplete();
        hideLoadingDialog();
        showToast(throwStr);
    }

    /**
     * The spinner is ended in getResponse or getException when the request ends.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        requestData();
    }

    void onRefreshComplete() {
        if (mHomeRootPtrfSv != null) {
            mHomeRootPtrfSv.onRefreshComplete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
