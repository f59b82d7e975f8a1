/*
 * Hosts a three-tab main screen whose tab set depends on a server audit reply. onCreate sends an
 * audit request and an upgrade request through HttpRequestManager, and both answers come back
 * through getResponse or getException. A usable audit reply sets the static ISAUDIT flag, builds
 * the tabs with initTab and may show a privacy dialog; an unusable one shows a blank view whose
 * refresh button repeats the request. The bottom buttons call setIndex, which recolors labels,
 * marks icons selected and switches the TabHost, and mIndex is saved and restored with the
 * instance state. Push data from the launching intent, location results and the back and menu keys
 * are handled alongside.
 */
package com.daldabex.dashengloan.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.daldabex.common.common.ReqNoCommon;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.component.BlankEmptyView;
import com.daldabex.dashengloan.controller.CatController;
import com.daldabex.dashengloan.controller.EventController;
import com.daldabex.dashengloan.controller.LBSController;
import com.daldabex.dashengloan.controller.ResourceController;
import com.daldabex.dashengloan.dialog.DialogExist;
import com.daldabex.dashengloan.dialog.DialogPrivateContent;
import com.daldabex.dashengloan.dialog.DialogUpgrade;
import com.daldabex.dashengloan.entity.AuditEntity;
import com.daldabex.dashengloan.entity.BPushInfoEntity;
import com.daldabex.dashengloan.entity.RspRedEntity;
import com.daldabex.dashengloan.entity.VLoc;
import com.daldabex.dashengloan.file.SharePreLBS;
import com.daldabex.dashengloan.file.SharePrePrivateFlag;
import com.daldabex.dashengloan.http.HttpRequestManager;
import com.daldabex.dashengloan.http.listener.IResponseCallBack;
import com.daldabex.dashengloan.http.req.ReqAuditEntity;
import com.daldabex.dashengloan.http.req.ReqUpgradeEntity;
import com.daldabex.dashengloan.http.rsp.RspAuditEntity;
import com.daldabex.dashengloan.http.rsp.RspUpgradeEntity;
import com.daldabex.dashengloan.listener.IDialogButtonListener;
import com.daldabex.dashengloan.listener.IEventReciever;
import com.daldabex.dashengloan.listener.LoanILocListener;
import com.daldabex.dashengloan.util.IntentUtils;
import com.daldabex.dashengloan.util.Logger;
import com.daldabex.dashengloan.util.MyLog;
import com.daldabex.dashengloan.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends TabActivity implements View.OnClickListener, IResponseCallBack {
    private final String TAG = "MainActivity";
    /**
     * Static, so it is shared across instances and outlives this one; it stays false until an
     * audit reply arrives, and initTab, setIndex and onResume all read it.
     */
    public static boolean ISAUDIT = false;
    private RelativeLayout relaFirst;
    private RelativeLayout relaSecond;
    private RelativeLayout relaThird;
    /**
     * Filled by initTab in tab order, so position i in both arrays is tab i; both are null before
     * the tabs are built, which is why setIndex checks them.
     */
    private TextView[] txtArray;
    private ImageView[] imgArray;

    private final String TAB_1 = "tab_1";
    private final String TAB_2 = "tab_2";
    private final String TAB_3 = "tab_3";
    private SharePrePrivateFlag sharePrePrivateFlag;
    private DialogUpgrade mUpgradeDialog;
    private DialogPrivateContent dialogPrivateContent;
    private final int FLAG_DIALOG_UPGRADE = 1 << 8;

    /**
     * The shift binds tighter than the bitwise or, so these are 257 and 258, distinct from the 256
     * of FLAG_DIALOG_UPGRADE; uiHandler switches on them as message codes.
     */
    private final int FLAG_GET_RED = 1 << 8 | 1;
    private final int FLAG_PUSH_INFO = 1 << 8 | 2;
    /**
     * Request numbers that mReceiver removes when a matching event arrives.
     */
    private List<Integer> mList = new ArrayList<Integer>();
    /**
     * Time of the last back-key press in milliseconds; 0 means no press has been counted yet.
     */
    private long preTime;
    /**
     * Currently selected tab position, 0 to 2, defaulting to the first tab.
     */
    private int mIndex;
    private DialogExist mDialog;
    /**
     * onActivityResult logs successful results for the city-select and user-guide codes.
     */
    private final int REQUEST_CODE_CITYSELECT = 1536;
    private final int REQUEST_CODE_USERGUIDE = 1537;
    private final int REQUEST_CODE_LOAN = 1538;
    private final int REQUEST_CODE_LOAN_SDK_APPLY = 1539;
    private final int REQUEST_CODE_LOAN_ORDER_DETAIL = 1540;
    int count = 0;
    /**
     * Counter written to SharePrePrivateFlag: 0 until the privacy dialog is accepted, then
     * incremented, so the saved value becomes 1 after the first acceptance.
     */
    private int privatePageFlag = 0;

    /**
     * Makes onResume set up location only on its first run.
     */
    private boolean isFirst = true;


    private void initLayout() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //需要在setContentView之前调用，下方的输入框随着键盘变化，显示会被键盘遮住
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(LayoutInflater.from(this).inflate(R.layout.activity_main, null));
        // Both requests are asynchronous, so the tabs are not built here but only once getResponse
        // handles the audit reply.
        this.requestAudit();
        this.requestUpGrade();
        //初始化布局
        initLayout();

        initExtras();
    }

    /**
     * Sends the upgrade check with os set to "android"; this activity is both the context and the
     * callback, so the reply lands in getResponse under UPGRADE_REQ_NO.
     */
    private void requestUpGrade() {
        ReqUpgradeEntity mEntity = new ReqUpgradeEntity();
        mEntity.os = "android";
        HttpRequestManager.getInstance().request(ReqNoCommon.UPGRADE_REQ_NO, this, mEntity, this);
    }

    /**
     * The audit request carries an empty entity; its reply decides ISAUDIT and triggers tab
     * building.
     */
    private void requestAudit() {
        ReqAuditEntity mEntity = new ReqAuditEntity();
        HttpRequestManager.getInstance().request(ReqNoCommon.AUDIT_REQ_NO, this, mEntity, this);
    }

    /**
     * A push entity passed as a serializable "key_push_info" extra is queued as FLAG_PUSH_INFO
     * 2000 ms later. uiHandler drops it if the activity is finishing by then, and onDestroy
     * removes it if it is still pending.
     */
    private void initExtras() {
        Intent extras = getIntent();
        if (extras.hasExtra("key_push_info")) {
            BPushInfoEntity pushInfo = (BPushInfoEntity) extras.getSerializableExtra("key_push_info");
            if (pushInfo != null) {
                Message msg = Message.obtain();
                msg.what = FLAG_PUSH_INFO;
                msg.obj = pushInfo;
                uiHandler.sendMessageDelayed(msg, 2000);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs 800 ms after each resume. On every run the category list is requested when ISAUDIT
        // is true, which depends on the audit reply having already arrived.
        Global.postDelay(new Runnable() {
            @Override
            public void run() {
                if (isFirst) {
                    LBSController.getInstance().setILocListener(mLocListener);
                    LBSController.getInstance().initLocationOption();
                }
                // Cleared after the first run, so later resumes keep the existing location
                // listener and options.
                isFirst = false;
                if (ISAUDIT) {
                    CatController.getInstance().reqOldCatList(MainActivity.this);
                }
            }
        }, 800L);

    }

    /**
     * On a location fix, saves latitude and longitude to SharePreLBS through Global.postDelay; a
     * failure only calls the parent handler.
     */
    LoanILocListener mLocListener = new LoanILocListener() {
        @Override
        public void onLocSucc(final VLoc entity) {
            super.onLocSucc(entity);
            Global.postDelay(new Runnable() {
                @Override
                public void run() {
                    SharePreLBS mSharePreLBS = new SharePreLBS();
                    mSharePreLBS.saveLBSInfo(entity.la, entity.lo);

                }
            });
        }

        @Override
        public void onLocFailure(int cd, String msg) {
            super.onLocFailure(cd, msg);

        }

    };

    protected IEventReciever mReceiver = new IEventReciever() {

        @Override
        public void onReceiveMsg(int msgType, int reqNo, Object msg) {
            switch (msgType) {
                case 223:
                    // Integer.valueOf forces List.remove(Object), so the request number is removed
                    // as a value instead of being taken as an index.
                    mList.remove(Integer.valueOf(reqNo));
                    break;
                case 226:
                    // Event 226 is acted on only for request numbers still in mList, and each is
                    // removed on its first match.
                    if (mList.contains(reqNo)) {
                        mList.remove(Integer.valueOf(reqNo));
                        RspRedEntity redEntity = (RspRedEntity) msg;
                    }
                    break;
            }
        }
    };

    /**
     * Bound to the main looper, so messages are handled on the UI thread whoever posts them.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            int flag = msg.what;

            // Pending messages arriving while the activity finishes are discarded instead of
            // starting pages.
            if (isFinishing()) {//界面已经销毁
                return;
            }

            switch (flag) {
                case FLAG_GET_RED:
                    RspRedEntity tempRsp = (RspRedEntity) msg.obj;
                    addRedDot(tempRsp);
                    break;
                case FLAG_PUSH_INFO:
                    BPushInfoEntity pushInfo = (BPushInfoEntity) msg.obj;
                    if (pushInfo != null) {
                        // The push entity is handed to IntentUtils.startPushPage, which opens the
                        // matching page from this activity.
                        IntentUtils.startPushPage(MainActivity.this, pushInfo);
                    }
                    break;
            }
        }
    };

    /**
     * Hides the blank view, then builds three tabs whose activities depend on ISAUDIT. Audit mode
     * uses InformationActivity and QuestionListActivity; otherwise HomeActivity and OrderActivity
     * are used. The third tab is MineActivity with the mine label either way, and only its icon
     * drawable differs.
     */
    private void initTab() {
        this.showBlankView(false, 0);
        TabHost tabHost = getTabHost();
        // Indicators are just the tag strings; the visible tab buttons are the custom views in
        // linear_btn_group wired below.
        TabHost.TabSpec tSpecFirst = tabHost.newTabSpec(TAB_1).setIndicator(TAB_1);
        TabHost.TabSpec tSpecSecond = tabHost.newTabSpec(TAB_2).setIndicator(TAB_2);
        TabHost.TabSpec tSpecThird = tabHost.newTabSpec(TAB_3).setIndicator(TAB_3);

        String mineString = getResources().getString(R.string.tab_btn_str_mine);
        String firstTxt;
        String secondTxt;
        Drawable draFirst;
        Drawable draSecond;
        Drawable draThird;
        Intent intentFirst;
        Intent intentSecond;
        Intent intentThird;
        if (ISAUDIT) {
            intentFirst = new Intent(MainActivity.this, InformationActivity.class);
            intentSecond = new Intent(MainActivity.this, QuestionListActivity.class);
            intentThird = new Intent(MainActivity.this, MineActivity.class);
            firstTxt = getResources().getString(R.string.tab_btn_str_information);
            secondTxt = getResources().getString(R.string.tab_btn_str_qa);
            draFirst = getResources().getDrawable(R.drawable.tab_btn_information_selector);
            draSecond = getResources().getDrawable(R.drawable.tab_btn_qa_selector);
            draThird = getResources().getDrawable(R.drawable.tab_btn_third_selector_audit);
        } else {
            intentFirst = new Intent(MainActivity.this, HomeActivity.class);
            intentSecond = new Intent(MainActivity.this, OrderActivity.class);
            intentThird = new Intent(MainActivity.this, MineActivity.class);
            firstTxt = getResources().getString(R.string.tab_btn_str_first);
            secondTxt = getResources().getString(R.string.tab_btn_str_order);
            draFirst = getResources().getDrawable(R.drawable.tab_btn_first_selector);
            draSecond = getResources().getDrawable(R.drawable.tab_btn_second_selector);
            draThird = getResources().getDrawable(R.drawable.tab_btn_third_selector);
        }

        tSpecFirst.setContent(intentFirst);
        // Each addTab has its own try block, so a failure in one is logged and the remaining tabs
        // are still added.
        try {
            tabHost.addTab(tSpecFirst);
        } catch (Exception e) {
            MyLog.error(TAG, e);
        }

        tSpecSecond.setContent(intentSecond);
        try {
            tabHost.addTab(tSpecSecond);
        } catch (Exception e) {
            MyLog.error(TAG, e);
        }

        tSpecThird.setContent(intentThird);
        try {
            tabHost.addTab(tSpecThird);
        } catch (Exception e) {
            MyLog.error(TAG, e);
        }

        LinearLayout llBtns = (LinearLayout) findViewById(R.id.linear_btn_group);
        // The button group is made visible here, once the tabs exist.
        llBtns.setVisibility(View.VISIBLE);
        //按钮切换
        relaFirst = (RelativeLayout) findViewById(R.id.relativeLayout_btn_first);
        relaFirst.setOnClickListener(this);
        relaSecond = (RelativeLayout) findViewById(R.id.relativeLayout_btn_second);
        relaSecond.setOnClickListener(this);
        relaThird = (RelativeLayout) findViewById(R.id.relativeLayout_btn_third);
        relaThird.setOnClickListener(this);

        TextView firstTxtView = (TextView) relaFirst.findViewById(R.id.btn_txt_first);
        firstTxtView.setText(firstTxt);
        TextView secondTxtView = (TextView) relaSecond.findViewById(R.id.btn_txt_second);
        secondTxtView.setText(secondTxt);
        TextView thridTxtView = (TextView) relaThird.findViewById(R.id.btn_txt_third);
        thridTxtView.setText(mineString);

        ImageView img1 = (ImageView) relaFirst.findViewById(R.id.btn_img_first);
        img1.setImageDrawable(draFirst);
        ImageView img2 = (ImageView) relaSecond.findViewById(R.id.btn_img_second);
        img2.setImageDrawable(draSecond);
        ImageView img3 = (ImageView) relaThird.findViewById(R.id.btn_img_third);
        img3.setImageDrawable(draThird);


        // Array order matches tab order, which setIndex relies on when it compares each position
        // with the index.
        txtArray = new TextView[] {firstTxtView, secondTxtView, thridTxtView};
        imgArray = new ImageView[] {img1, img2, img3};

        // Starts on the tab onRestoreInstanceState kept in mIndex, else on the first tab.
        setIndex(mIndex);
    }

    /**
     * Stores the index, then updates the labels and icons before switching the TabHost. In audit
     * mode the selected label stays gray, so only the icon's selected state marks it. For example,
     * setIndex(1) outside audit mode turns label 1 red, labels 0 and 2 gray, and selects img2
     * alone.
     */
    private void setIndex(int index) {
        mIndex = index;
        int gray = getResources().getColor(R.color.tab_btn_str_color);
        int red = getResources().getColor(R.color.tab_txt_color_red);
        //txt颜色
        if (txtArray != null && txtArray.length > 0) {
            for (int i = 0; i < txtArray.length; i++) {
                TextView txt = txtArray[i];
                if (i == index) {
                    if (ISAUDIT) {
                        txt.setTextColor(gray);
                    } else {
                        txt.setTextColor(red);
                    }

                } else {
                    txt.setTextColor(gray);
                }
            }
        }

        if (imgArray != null && imgArray.length > 0) {
            for (int i = 0; i < imgArray.length; i++) {
                ImageView img = imgArray[i];
                if (i == index) {
                    img.setSelected(true);
                } else {
                    img.setSelected(false);
                }
            }
        }

        //切换
        TabHost tabHost = getTabHost();
        // Skips setCurrentTab when the requested tab is already showing.
        if (tabHost.getCurrentTab() == index) {
            return;
        }

        tabHost.setCurrentTab(index);
    }

    @Override
    public void onClick(View v) {

        // Buttons are matched by identity against the views stored in initTab and map to tabs 0, 1
        // and 2.
        if (v == relaFirst) {
            Logger.d("1count = %s", count, TAG);
            setIndex(0);
        } else if (v == relaSecond) {
            setIndex(1);
        } else if (v == relaThird) {
            setIndex(2);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed on ACTION_DOWN as a double-press exit; its ACTION_UP falls through to
        // the parent dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (preTime == 0) {
                    preTime = System.currentTimeMillis();
                    Utils.toast(getResources().getString(R.string.main_tab_tips_exist), false, true);
                } else {
                    long curTime = System.currentTimeMillis();
                    long interval = curTime - preTime;
                    // For example, a first press at time t shows the toast. A press at t+1200
                    // gives 1200 ≤ 1600 and exits, while a press at t+2000 shows the toast again.
                    if (interval <= 1600) {//退出
                        totalExist();
                    } else {
                        Utils.toast(getResources().getString(R.string.main_tab_tips_exist), false, true);
                    }

                    // preTime moves to every later press, so the 1600 ms window is always measured
                    // from the previous press.
                    preTime = curTime;
                }
                return true;
            }

        } else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            // The menu key opens the exit dialog once per press; auto-repeated events pass to the
            // parent.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {//弹出框
                showExistDialog();
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Dismisses any earlier dialog, then shows one only when the reply carries a non-empty
     * download url. OK starts the download of that url, and cancel dismisses the dialog.
     */
    private void showUpgradeDialog(final RspUpgradeEntity rsp) {
        hideUpgradeDialog();
        if (rsp.mEntity != null && !TextUtils.isEmpty(rsp.mEntity.url)) {
            mUpgradeDialog = new DialogUpgrade(this, R.style.MyDialogBg);
            mUpgradeDialog.show();
            mUpgradeDialog.setInfo(rsp);
            mUpgradeDialog.setBtnListener(new IDialogButtonListener() {
                @Override
                public void btnOk(Object obj, int pos) {
                    String downLoad = rsp.mEntity.url;
                    IntentUtils.startDownLoadApk(MainActivity.this, downLoad);
                }

                @Override
                public void btnCancle() {
                    hideUpgradeDialog();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown dismisses the dialogs and unregisters mReceiver. It clears all uiHandler
        // messages so a delayed push cannot open a page afterwards, and it clears the location
        // listener so LBSController stops calling into this activity.
        super.onDestroy();
        hideExistDialog();
        hideUpgradeDialog();
        hideDialogDebug();
        EventController controller = EventController.getInstance();
        controller.unRegisterReceiver(mReceiver);
        uiHandler.removeCallbacksAndMessages(null);
        LBSController.getInstance().setILocListener(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // These PersistableBundle overloads add nothing beyond the parent call; the tab index
        // travels through the one-argument overloads further down.
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("key")) {

            }
        }
    }

    /**
     * 弹出框
     */
    private void showExistDialog() {
        // Replaces any open exit dialog. Its exit button runs totalExist, and its cancel button
        // calls showDialogDebug only when debug logging is enabled.
        hideExistDialog();
        mDialog = new DialogExist(this, R.style.MyDialogBg);
        mDialog.show();
        mDialog.setExistBtnListener(new DialogExist.ExistBtnListener() {
            @Override
            public void btnExisit() {
                totalExist();
            }

            @Override
            public void btnCancle() {
                if (MyLog.isDebugable()) {
                    showDialogDebug();
                }
            }
        });
    }

    /**
     * 关闭所有界面,退出应用
     */
    private void totalExist() {
        // Asks ResourceController to close the other screens, then finishes this activity as well.
        ResourceController controller = ResourceController.getInstance();
        controller.totalExit();
        finish();
    }

    private void hideExistDialog() {
        // The dialog is dismissed, cancelled and dropped, so a later call does nothing.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog.cancel();
            mDialog = null;
        }
    }

    private void hideUpgradeDialog() {
        if (mUpgradeDialog != null) {
            // Only dismisses; the reference is kept, and showUpgradeDialog dismisses it again
            // before creating a new one.
            mUpgradeDialog.dismiss();
        }
    }

    private void showDialogDebug() {
        hideDialogDebug();

    }

    private void hideDialogDebug() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the selected tab under "mIndex" for the matching restore below.
        outState.putInt("mIndex", mIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Defaults to tab 0 when the key is absent. Going through setIndex records mIndex even
        // while the button arrays are still null.
        int idx = savedInstanceState.getInt("mIndex", 0);
        setIndex(idx);
    }

    private void addRedDot(RspRedEntity entity) {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are looked at, and the two handled codes are just logged when
        // debug logging is on.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CITYSELECT:
                    if (MyLog.isDebugable()) {
                        MyLog.debug(TAG, "[onActivityResult] result okay...");
                    }
                    break;
                case REQUEST_CODE_USERGUIDE:
                    if (MyLog.isDebugable()) {
                        MyLog.debug(TAG, "[onResume] activty result okay...");
                    }
                    break;
            }
        }
    }

    @Override
    public void getResponse(int requestNo, JSONObject response) {
        // The blank view follows the audit request only: initTab hides it, and an unusable audit
        // reply shows it. The upgrade check never touches it, so it cannot hide built tabs.
        if (requestNo == ReqNoCommon.UPGRADE_REQ_NO) {
            // An upgrade dialog is shown only for a successful reply with an entity whose update
            // field is exactly "1".
            RspUpgradeEntity rspEntity = new RspUpgradeEntity(response, ReqNoCommon.UPGRADE_REQ_NO);
            if (rspEntity.isSucc) {
                if (rspEntity.mEntity != null) {
                    if ("1".equals(rspEntity.mEntity.update)) {
                        showUpgradeDialog(rspEntity);
                    }
                }
            }
        } else if (requestNo == ReqNoCommon.AUDIT_REQ_NO) {
            RspAuditEntity rspEntity = new RspAuditEntity(response, ReqNoCommon.AUDIT_REQ_NO);
            if (rspEntity.isSucc) {
                AuditEntity mEntity = rspEntity.mEntity;
                if (mEntity != null) {
                    Logger.d("mEntity.audit  =  %s", mEntity.audit, TAG);
                    if (!TextUtils.isEmpty(mEntity.audit)) {
                        // Only the exact string "0" selects the normal tabs. For example, "1", any
                        // other text, an empty string or a null value all set ISAUDIT to true and
                        // build the audit tabs.
                        if (mEntity.audit.equals("0")) {
                            ISAUDIT = false;
                        } else {
                            ISAUDIT = true;
                        }
                    } else {
                        ISAUDIT = true;
                    }
                    // initTab must run before showPrivatePage, which posts through relaFirst and
                    // would find it null if the tabs were not built yet.
                    this.initTab();
                    this.showPrivatePage();
                } else {
                    this.showBlankView(true, requestNo);
                }
            } else {
                this.showBlankView(true, requestNo);
            }
        }
    }

    /**
     * home隐私声明框
     */
    private void showPrivatePage() {
        // When the stored flag is below 1, writes the current counter (0 on first use) and shows
        // the privacy dialog 1000 ms later. Accepting saves the incremented counter, which stops
        // the dialog on later launches. Closing ends the process with System.exit(0), so the flag
        // stays below 1 and the dialog returns next time.
        sharePrePrivateFlag = new SharePrePrivateFlag();
        if (sharePrePrivateFlag.getPrivateFlag() < 1) {
            sharePrePrivateFlag.savePrivateFlag(privatePageFlag);
            relaFirst.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialogPrivateContent = new DialogPrivateContent(relaFirst.getContext(), R.style.MyDialogBg);
                    dialogPrivateContent.show();
                    dialogPrivateContent.setOnClickListener(new DialogPrivateContent.OnPrivateClickListener() {
                        @Override
                        public void enter() {
                            dialogPrivateContent.dismiss();
                            privatePageFlag++;
                            sharePrePrivateFlag.savePrivateFlag(privatePageFlag);
                        }

                        @Override
                        public void cloes() {
                            System.exit(0);
                        }
                    });
                }
            }, 1000);
        }
    }

    @Override
    public void getException(int requestNo, String errorInfo) {
        // A failed audit request shows the blank view with its retry; a failed upgrade check is
        // dropped.
        if (requestNo == ReqNoCommon.AUDIT_REQ_NO) {
            this.showBlankView(true, requestNo);
        }
        // Any failed request dismisses an open upgrade dialog, whichever request number failed.
        this.hideUpgradeDialog();
    }

    /**
     * Swaps the blank view and the main container. The refresh button re-sends the upgrade check
     * when requestNo is UPGRADE_REQ_NO and the audit request for any other number. Hiding, as
     * initTab does with 0, ignores requestNo.
     */
    private void showBlankView(boolean isShow, final int requestNo) {
        BlankEmptyView blank = (BlankEmptyView) findViewById(R.id.blank_main);
        View relaMain = findViewById(R.id.relativeLayout_main);
        if (isShow) {
            blank.setVisibility(View.VISIBLE);
            relaMain.setVisibility(View.GONE);
            blank.setBlankListener(new BlankEmptyView.BlackBtnListener() {
                @Override
                public void btnRefresh() {
                    super.btnRefresh();
                    if (requestNo == ReqNoCommon.UPGRADE_REQ_NO) {
                        requestUpGrade();
                    } else {
                        requestAudit();
                    }
                }
            });
        } else {
            blank.setVisibility(View.GONE);
            relaMain.setVisibility(View.VISIBLE);
        }
    }
}
