/*
 * Runs the screen where the user gives an education level, an occupation and a work-status section
 * (employed, student or not employed) with a certificate photo, then submits them and moves to the
 * next step. On a fresh start onCreate asks the server for the option lists (user config) and for
 * the user's saved degree data. Both replies come back through getResponse, which dispatches on
 * the request number: the config reply wires the pickers in fillInVal, and the degree reply
 * prefills the views in fillView. Submitting validates the inputs in onSubmitData and sends them
 * through supplyDegree; a photo picked in onActivityResult is uploaded first, and the upload reply
 * is drawn back into the section. mRspEntity, mPicEntity and mCammerImgPath carry state between
 * these steps, and saved state is applied once in onCreate and again 1300 ms later through
 * mHandler.
 */
package com.daldabex.dashengloan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.daldabex.common.common.ReqNoCommon;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.base.LoanBaseLoanNewActivity;
import com.daldabex.dashengloan.common.MConfiger;
import com.daldabex.dashengloan.component.BlankEmptyView;
import com.daldabex.dashengloan.component.DaShengHeaderView;
import com.daldabex.dashengloan.component.LoanItemView;
import com.daldabex.dashengloan.component.LoanSecWorkDescItemView;
import com.daldabex.dashengloan.controller.LoanUploadPicController;
import com.daldabex.dashengloan.dialog.LoanDialog;
import com.daldabex.dashengloan.dialog.LoanDialogLocation;
import com.daldabex.dashengloan.dialog.LoanDialogSelectSingle;
import com.daldabex.dashengloan.dialog.LoanMDateSelectorDialog;
import com.daldabex.dashengloan.entity.LoanDegreeEntity;
import com.daldabex.dashengloan.entity.LoanPSelectAddressItemEntity;
import com.daldabex.dashengloan.entity.LoanPUserCfgEntity;
import com.daldabex.dashengloan.entity.LoanPicEntity;
import com.daldabex.dashengloan.entity.LoanVDateEntity;
import com.daldabex.dashengloan.entity.LoanVResultEntity;
import com.daldabex.dashengloan.entity.LoanVResultJobEntity;
import com.daldabex.dashengloan.entity.LoanVResultStuEntity;
import com.daldabex.dashengloan.entity.LoanVResultUnEmployeeEntity;
import com.daldabex.dashengloan.entity.PicEntity;
import com.daldabex.dashengloan.http.HttpRequestManager;
import com.daldabex.dashengloan.http.listener.IResponseCallBack;
import com.daldabex.dashengloan.http.req.LoanReqDegree;
import com.daldabex.dashengloan.http.req.LoanReqSupplyDegree;
import com.daldabex.dashengloan.http.req.LoanReqUserCfgEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspDegree;
import com.daldabex.dashengloan.http.rsp.LoanRspUserCfgEntity;
import com.daldabex.dashengloan.http.rsp.LoanRspUserSupplyEntity;
import com.daldabex.dashengloan.http.rsp.RspPicEntity;
import com.daldabex.dashengloan.listener.IDialogButtonListener;
import com.daldabex.dashengloan.listener.LoanIDatePickerListener;
import com.daldabex.dashengloan.util.IntentUtils;
import com.daldabex.dashengloan.util.LoanDateUtil;
import com.daldabex.dashengloan.util.LoanFileUtil;
import com.daldabex.dashengloan.util.LoanStrUtil;
import com.daldabex.dashengloan.util.MyLog;
import com.daldabex.dashengloan.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the click listener for the submit button and the HTTP callback, so every request this
 * screen sends reports back to getResponse or getException, keyed by its request number.
 */
public class LoanDegreeActivity extends LoanBaseLoanNewActivity implements View.OnClickListener,
        IResponseCallBack{
    /**
     * Request code for starting the location step after a successful submit; its result reaches
     * the default branches of onActivityResult.
     */
    public static final int DEGREE_REQUEST=1006;
    private Button btnOk;
    private ScrollView mScrollView;
    private LoanItemView mItemViewDegree;
    private LoanItemView mItemViewOcc;
    private LoanSecWorkDescItemView mItemViewWorkDesc;
    private BlankEmptyView mEmptyView;
    private List<Integer> mReqList=new ArrayList<>();
    private String cid;
    private String mResource;
    private String loanType;
    /**
     * Read from the "key_request_code" extra and -1 when that extra is absent. Equal to
     * LoanDataCheckActivity.DATA_CHECK_REQUEST, it labels the button "submit" and makes a
     * successful submit just close this screen.
     */
    private int mRequestCode;

    /**
     * Tells showDialogLoc which section should receive the picked province, city and area.
     */
    private final int LOC_TYPE_CP = 1; // 目前职位 所在公司地址
    private final int LOC_TYPE_CUR = 2; // 当前居住地址
    /**
     * Routes a picked address to the student's school location through setLocSch.
     */
    private final int LOC_TYPE_SCH = 3;

    /**
     * The test is strictly greater-than, so 100000 is accepted while 100001 raises the toast and
     * clears the field.
     */
    private final int MAX_INCOME =100000; // 目前收入不能大于10w

    private LoanDialogSelectSingle mLoanDialog;
    private LoanDialogLocation mDialogLoc;
    /**
     * Only one date dialog exists at a time; showDialogTime dismisses the old one before building
     * a new one.
     */
    private LoanMDateSelectorDialog mDialogTime;
    private final int SRC_DIALOG_TIME_INROLL = 1; // 入学时间
    private final int SRC_DIALOG_TIME_JOBENTRY = 2; // 入职时间

    /**
     * Built in onActivityResult for the chosen photo, tagged with the request code in src, filled
     * with the upload reply's key and paths in getResponse, then routed by src in fillBitmap.
     */
    private LoanPicEntity mPicEntity;
    private String mCammerImgPath; // 系统相机后缓存地址


    /**
     * These three codes go both to the camera or gallery intent and into mPicEntity.src, so the
     * returned photo lands in the section that asked for it.
     */
    private final int REQ_CODE_PIC_JOB = 9;
    private final int REQ_CODE_PIC_STU = 16;
    private final int REQ_CODE_PIC_UMEMPLOYEE = 17;

    // 用户配置接口的返回结果
    private LoanRspUserCfgEntity mRspEntity;



    // handler meesage what
    private final int FLAG_SET_LOADING = 100;
    /**
     * Message codes for mHandler; the switch there handles each of them.
     */
    private final int FLAG_SHOW_TOAST = 103;
    /**
     * Carries the saved Bundle in obj so the saved entries can be applied again after a delay.
     */
    private final int FALG_RESET = 104;
    /**
     * Carries the work-status index in arg1; the handler ignores negative values.
     */
    private final int FLAG_SET_INDEX = 105;


    // bundle key
    private String KEY_RSP = "key_rsp";
    /**
     * Bundle keys written in onSaveInstanceState and read in initLayout(Bundle). Degree and
     * occupation are stored only when they are non-empty, so a missing key restores as empty text.
     */
    private String KEY_DEGREE = "key_degree";
    private String KEY_OCC = "key_occ";
    private String KEY_INFO = "key_info";

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which Android does on the main thread, so these view updates run there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case FLAG_SET_LOADING:
                    String str = (String) msg.obj;
                    if (!TextUtils.isEmpty(str)){
                        showLoading(str);
                    }else {
                        showLoading(str);
                    }
                    break;
                // An empty or null tip shows nothing.
                case FLAG_SHOW_TOAST:
                    String tips = (String) msg.obj;
                    if (!TextUtils.isEmpty(tips)){
                        showToast(tips);
                    }
                    break;
                // Re-runs initLayout(Bundle) with the saved state 1300 ms after onCreate. Whatever
                // changed the views in between is overwritten again by the user's saved entries.
                case FALG_RESET:
                    if (msg.obj!=null && msg.obj instanceof Bundle){
                        Bundle bundle = (Bundle) msg.obj;
                        initLayout(bundle);
                    }
                    break;
                // This is the last case, so having no break has no effect. A negative index, such
                // as one for an occupation getSelectIndex did not match, leaves the section
                // unchanged.
                case FLAG_SET_INDEX:
                    int index = msg.arg1;
                    if (index>=0)
                        mItemViewWorkDesc.setIndex(index);
            }
        }
    };

    /**
     * Fallback value for edu_pic in supplyDegree, used when the chosen section holds no uploaded
     * picture value of its own.
     */
    private String mPath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_activity_degree_layout);
        // Must run before initLayout(), because that method reads mRequestCode to choose the
        // button text.
        initExtras();
        initLayout();

        // 有保存的状态时直接恢复，并延迟再恢复一次
        if (savedInstanceState==null){
            // A fresh start asks for config part 4 and the stored degree data; the two replies may
            // arrive in either order and are handled separately in getResponse.
            requestUserCfg(4);
            requestUserDegree();
        }else {
            // Also sets mRspEntity from the bundle, so the null check below sees the saved config.
            // Calling fillInVal before this line would find no config.
            initLayout(savedInstanceState);
            // The saved config reply wires the selectors again; without one it is asked for anew.
            if (mRspEntity != null){
                fillInVal(mRspEntity.mEntity);
            }else {
                requestUserCfg(4);
            }
            // Schedules the second application of the saved state; the message carries the same
            // bundle to FALG_RESET.
            Message message = Message.obtain();
            message.what = FALG_RESET;
            message.obj = savedInstanceState;
            mHandler.sendMessageDelayed(message,1300);
        }
    }

    /**
     * The reply arrives under DEGREE_INFO_REQ_NO, and getResponse passes a successful one to
     * fillView.
     */
    private void requestUserDegree(){
        LoanReqDegree entity = new LoanReqDegree();
        HttpRequestManager.getInstance().request(ReqNoCommon.DEGREE_INFO_REQ_NO,this,entity,this);
    }

    /**
     * working_status is a 1-based string, and the section uses a 0-based index. For example, "2"
     * gives mIndex 1 and a student entity, and supplyDegree later adds 1 back to send 2. An empty
     * status leaves isSucc false and builds no section, yet the entity is still handed to the
     * section view.
     */
    private void fillView(LoanDegreeEntity info){
        String degree = info.highest_education;
        if (!TextUtils.isEmpty(degree)){
            mItemViewDegree.setEditTxt(degree);
        }
        String occ = info.profession;
        if (!TextUtils.isEmpty(occ)){
            mItemViewOcc.setEditTxt(occ);
        }

        LoanVResultEntity entity = new LoanVResultEntity();
        if (!TextUtils.isEmpty(info.working_status)){
            entity.isSucc = true;
            try {
                // A non-numeric status prints the stack trace and leaves mIndex at its default,
                // while isSucc stays true.
                entity.mIndex = Integer.parseInt(info.working_status) - 1;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Parsed a second time for the view's own index; a failure here is likewise only
            // logged.
            try {
                mItemViewWorkDesc.setIndex(Integer.parseInt(info.working_status)-1);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Only the exact strings "1", "2" and "3" build a section entity; any other value
            // passes an entity with no section filled.
            if (info.working_status.equals("3")) {
                entity.mEntityUnEmployee = new LoanVResultUnEmployeeEntity();
                entity.mEntityUnEmployee.mStrIncome = info.monthly_income;
                entity.mEntityUnEmployee.mStrStuIDCard = info.edu_pic_url;
                entity.mEntityUnEmployee.mStrStuUpload = info.edu_pic;
                entity.mEntityUnEmployee.train_contact = info.train_contact;
            }else if (info.working_status.equals("1")){
                entity.mEntityJob = new LoanVResultJobEntity();
                entity.mEntityJob.mStrCpName = info.work_name;
                entity.mEntityJob.mStrStuIDCard = info.edu_pic_url;
                entity.mEntityJob.mStrStuUpload = info.edu_pic;
                entity.mEntityJob.mStrIncome = info.monthly_income;
                entity.mEntityJob.mStrPosName = info.work_profession;
                entity.mEntityJob.mStrCpTel = info.work_contact;
                entity.mEntityJob.mStrCpEntryDate = info.work_entry_time;
                entity.mEntityJob.mStrCpAddr = info.work_address;
                // The address is rebuilt as name and areaid pairs so that the location dialog can
                // preselect it and supplyDegree can send the areaids.
                entity.mEntityJob.mLocCpProvince = new LoanPSelectAddressItemEntity();
                entity.mEntityJob.mLocCpProvince.name = info.work_province_name;
                entity.mEntityJob.mLocCpProvince.areaid = info.work_province;

                entity.mEntityJob.mLocCpCity = new LoanPSelectAddressItemEntity();
                entity.mEntityJob.mLocCpCity.name = info.work_city_name;
                entity.mEntityJob.mLocCpCity.areaid = info.work_city;

                entity.mEntityJob.mLocCpArea = new LoanPSelectAddressItemEntity();
                entity.mEntityJob.mLocCpArea.name = info.work_area_name;
                entity.mEntityJob.mLocCpArea.areaid = info.work_area;
            }else if (info.working_status.equals("2")){
                entity.mEntityStu = new LoanVResultStuEntity();
                entity.mEntityStu.mStrSchName = info.school_name;
                entity.mEntityStu.mStrSchAddr = info.school_address;
                entity.mEntityStu.mStrSchTel = info.school_contact;
                entity.mEntityStu.mStrMajor = info.school_major;
                entity.mEntityStu.mStrInRollYear = info.entrance_time;
                entity.mEntityStu.mStrSchLength = info.education_system;
                entity.mEntityStu.mStrSchIncome = info.monthly_income;
                entity.mEntityStu.mStrStuIDCard = info.edu_pic_url;
                entity.mEntityStu.mStrStuUpLoad = info.edu_pic;
                entity.mEntityStu.mEntityPro = new LoanPSelectAddressItemEntity();
                entity.mEntityStu.mEntityCity = new LoanPSelectAddressItemEntity();
                entity.mEntityStu.mEntityArea = new LoanPSelectAddressItemEntity();
                entity.mEntityStu.mEntityPro.name = info.school_province_name;
                entity.mEntityStu.mEntityPro.areaid = info.school_province;
                entity.mEntityStu.mEntityCity.name = info.school_city_name;
                entity.mEntityStu.mEntityCity.areaid = info.school_city;
                entity.mEntityStu.mEntityArea.name = info.school_area_name;
                entity.mEntityStu.mEntityArea.areaid = info.school_area;
            }
        }

        // Runs on every path, so the section is reset from this entity even when no status came
        // back.
        mItemViewWorkDesc.initInfoFromDegree(entity);
    }

    /**
     * Wires the selectors to the option lists of this config response. It runs only after a
     * successful user-config reply or with the one restored from saved state, so the pickers open
     * with those lists.
     */
    private void fillInVal(final LoanPUserCfgEntity mEntity) {
        // The dialog opens preselected on whatever the field currently shows and lists the
        // config's highest_education options.
        mItemViewDegree.setEditTxtBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String curInfo = mItemViewDegree.getInputTxt();
                showDialogSelect(LoanDialogSelectSingle.TYPE_DEGRESS,mEntity.highest_education,curInfo);
            }
        });

        mItemViewOcc.setEditTxtBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String curOccu = mItemViewOcc.getInputTxt();
                showDialogSelect(LoanDialogSelectSingle.TYPE_OCC,mEntity.profession,curOccu);
            }
        });

        // One listener serves every picker and text check inside the work-status section, and each
        // callback opens the matching dialog with the current value preselected.
        mItemViewWorkDesc.setIListener(new LoanSecWorkDescItemView.LoanIWorkDescListener() {
            // 入职所在公司地址点击
            @Override
            public void onJobCpLocListener() {
                LoanPSelectAddressItemEntity entityPro = mItemViewWorkDesc.getLocJobCpPro();
                LoanPSelectAddressItemEntity entityCity = mItemViewWorkDesc.getLocJobCpCity();
                LoanPSelectAddressItemEntity entityArea = mItemViewWorkDesc.getLocJobCpArea();
                showDialogLoc(LOC_TYPE_CP,entityPro,entityCity,entityArea);
            }

            @Override
            public void onJobCurLocListener() {

            }

            @Override
            public void onJobPosListener() {
                String curPos = mItemViewWorkDesc.getJobPos();
                showDialogSelect(LoanDialogSelectSingle.TYPE_POS,mEntity.work_profession,curPos);
            }

            @Override
            public void onJobEntryDate() {
                String time = mItemViewWorkDesc.getJobEntryDate();
                showDialogTime(SRC_DIALOG_TIME_JOBENTRY,time);
            }

            // 学历所在学校地址点击
            @Override
            public void onStuSchAddrListener() {
                LoanPSelectAddressItemEntity entityPro = mItemViewWorkDesc.getLocSchPro();
                LoanPSelectAddressItemEntity entityCity = mItemViewWorkDesc.getLocSchCity();
                LoanPSelectAddressItemEntity entityArea = mItemViewWorkDesc.getLocSchArea();
                showDialogLoc(LOC_TYPE_SCH,entityPro,entityCity,entityArea);
            }

            @Override
            public void onStuEnrollListener() {
                String time = mItemViewWorkDesc.getTimeInRoll();
                showDialogTime(SRC_DIALOG_TIME_INROLL,time);
            }

            // 收入限制
            @Override
            public void onIncomeTxtChanged(String inCome) {
                // Integer.valueOf throws on text such as "12a" or on values beyond int range; that
                // is only logged and the text stays. For example, "150000" parses, exceeds
                // MAX_INCOME, and so raises the toast and clears the field.
                if (!TextUtils.isEmpty(inCome)){
                    try{
                        int income = Integer.valueOf(inCome);
                        if (income>MAX_INCOME){
                            String tips = getResources().getString(R.string.loan_second_income_not_legal_tips);
                            showToast(tips);
                            mItemViewWorkDesc.clearIncomeTxt();
                        }
                    }catch (Exception exception){
                        MyLog.debug(TAG,exception.getMessage());
                    }
                }
            }

            @Override
            public void onStuSchLengthTxtChanged() {
                // isDigitsOnly keeps signs and letters away from valueOf. The bound itself lives
                // in Utils.isSchLenOutBounds, and a value out of bounds is cleared after the
                // toast.
                String schLen = mItemViewWorkDesc.getStuSchoolLength();
                if (!TextUtils.isEmpty(schLen)){
                    if (TextUtils.isDigitsOnly(schLen)){ // 是纯数字
                        boolean isBounds = Utils.isSchLenOutBounds(Integer.valueOf(schLen));
                        if (isBounds){
                            String tips = getResources().getString(R.string.loan_second_work_desc_school_length_large);
                            showToast(tips);
                            mItemViewWorkDesc.setStuSchLength("");
                        }
                    }
                }
            }

            @Override
            public void onStuIDCardPicClick(int type) {
                // Maps the section's type to a request code: 1 is employed, 2 is student and 3 is
                // not employed. Any other type falls back to the student code.
                int reqCode = REQ_CODE_PIC_STU;
                switch (type){
                    case 2:
                        reqCode = REQ_CODE_PIC_STU;
                        break;
                    case 1:
                        reqCode = REQ_CODE_PIC_JOB;
                        break;
                    case 3:
                        reqCode = REQ_CODE_PIC_UMEMPLOYEE;
                        break;
                }
                showPicSelectDialog(reqCode);
            }
        });
    }

    /**
     * Each string field stays null when its extra is missing; cid and mResource are only passed on
     * to the next screen after a successful submit.
     */
    private void initExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            cid = intent.getStringExtra("key_lid");
            mResource = intent.getStringExtra("resource");
            loanType = intent.getStringExtra("key_type");
            mRequestCode = intent.getIntExtra("key_request_code",-1);
        }
    }

    /**
     * Shows the form at once and marks the empty view as loaded. A missing or empty degree or
     * occupation clears the field instead of keeping older text.
     */
    private void initLayout(Bundle bundle){
        mScrollView.setVisibility(View.VISIBLE);
        mEmptyView.loadSucc();

        // getSerializable returns null when no config was saved, so mRspEntity is reset to null in
        // that case.
        mRspEntity = (LoanRspUserCfgEntity) bundle.getSerializable(KEY_RSP);
        String degree = bundle.getString(KEY_DEGREE);
        if (!TextUtils.isEmpty(degree)){
            mItemViewDegree.setEditTxt(degree);
        }else {
            mItemViewDegree.setEditTxt("");
        }

        String occ = bundle.getString(KEY_OCC);
        if (!TextUtils.isEmpty(occ)){
            mItemViewOcc.setEditTxt(occ);
        } else {
            mItemViewOcc.setEditTxt("");
        }

        // The section is restored only when an entity was saved and can be read back.
        if (bundle.containsKey(KEY_INFO)){
            LoanVResultEntity entity = (LoanVResultEntity) bundle.getSerializable(KEY_INFO);
            if (entity != null){
                mItemViewWorkDesc.initInfoFromDegree(entity);
            }
        }
    }


    /**
     * Checks run in order (degree, occupation, then the section's own validation), and the first
     * failure shows its toast and stops the submit.
     */
    private void onSubmitData(){

        String strDegree = mItemViewDegree.getInputTxt();
        if (TextUtils.isEmpty(strDegree)) {
            String tips = getResources().getString(R.string.loan_second_kzcard_degree_hint);
            showToast(tips);
            return;
        }

        String strOcc = mItemViewOcc.getInputTxt();
        if (TextUtils.isEmpty(strOcc)) {
            String tips = getResources().getString(R.string.loan_workType_err);
            showToast(tips);
            return;
        }

        // The section reports its own validity in isSucc and its message in tips.
        LoanVResultEntity entity = mItemViewWorkDesc.getResultEntity();
        if (!entity.isSucc){
            showToast(entity.tips);
            return;
        }

        supplyDegree(mPath,strDegree,strOcc,entity.mIndex,entity.mEntityJob,entity.mEntityStu,entity.mEntityUnEmployee);

    }

    /**
     * workingType is the section's 0-based index and picks which entity supplies the fields. Any
     * value outside 0 to 2 sends only degree, profession and status. The address entities are read
     * without null checks, so the section must have filled them.
     */
    private void supplyDegree(String paths,String degree,String occuption,int workingType,LoanVResultJobEntity jobEntity,
                              LoanVResultStuEntity stuEntity,LoanVResultUnEmployeeEntity unEmployeeEntity){
        // The loading dialog is closed in getResponse or getException when the reply arrives.
        showLoading(getResources().getString(R.string.loan_common_req));
        LoanReqSupplyDegree req = new LoanReqSupplyDegree();
        req.highest_education = degree;
        req.profession = occuption;
        req.working_status = workingType+1; // 接口的工作状态从1开始

        switch (workingType){
            case 0: // 职员
                // A picture value already held by the section, for example one prefilled from the
                // server's edu_pic, wins over the fallback paths.
                if (TextUtils.isEmpty(jobEntity.mStrStuUpload)){
                    req.edu_pic = paths;
                }else {
                    req.edu_pic = jobEntity.mStrStuUpload;
                }
                req.monthly_income = jobEntity.mStrIncome;
                req.work_province = jobEntity.mLocCpProvince.areaid;
                req.work_city = jobEntity.mLocCpCity.areaid;
                req.work_area = jobEntity.mLocCpArea.areaid;
                req.work_address = jobEntity.mStrCpAddr;
                req.work_entry_time = jobEntity.mStrCpEntryDate;
                req.work_contact = jobEntity.mStrCpTel;
                req.work_profession = jobEntity.mStrPosName;
                req.work_name = jobEntity.mStrCpName;
                break;
            case 1: // 学生
                if (TextUtils.isEmpty(stuEntity.mStrStuUpLoad)){
                    req.edu_pic = paths;
                }else {
                    req.edu_pic = stuEntity.mStrStuUpLoad;
                }
                req.monthly_income = stuEntity.mStrSchIncome;
                req.school_name = stuEntity.mStrSchName;
                req.school_province = stuEntity.mEntityPro.areaid;
                req.school_city = stuEntity.mEntityCity.areaid;
                req.school_area = stuEntity.mEntityArea.areaid;
                req.school_address = stuEntity.mStrSchAddr;
                req.school_contact = stuEntity.mStrSchTel;
                req.school_major = stuEntity.mStrMajor;
                req.education_system = stuEntity.mStrSchLength;
                req.entrance_time = stuEntity.mStrInRollYear;
                break;
            case 2: // 未就业
                if (TextUtils.isEmpty(unEmployeeEntity.mStrStuUpload)){
                    req.edu_pic = paths;
                }else {
                    req.edu_pic = unEmployeeEntity.mStrStuUpload;
                }
                req.train_contact  = unEmployeeEntity.train_contact;
                req.monthly_income = unEmployeeEntity.mStrIncome;
                break;
        }
        HttpRequestManager.getInstance().request(ReqNoCommon.SUPPLY_DEGREE_REQ_NO,this,req,this);
    }


    /**
     * Finds and configures every view. The form stays hidden behind a loading state until a config
     * reply or a restore calls loadSucc and shows the scroll view.
     */
    private void initLayout() {
        DaShengHeaderView header = (DaShengHeaderView) findViewById(R.id.header);
        header.updateType(1);
        header.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                finish();
            }
        });
        String title = getResources().getString(R.string.loan_degree_title);
        header.setTitle(title);

        mScrollView = (ScrollView) findViewById(R.id.scrollview);
        mItemViewDegree = (LoanItemView) findViewById(R.id.item_degree);
        String degree = getResources().getString(R.string.loan_second_kzcard_degree);
        mItemViewDegree.setTitle(degree);
        // Both fields are read-only and get their values only from the selection dialogs wired in
        // fillInVal.
        mItemViewDegree.setEditAble(false);
        String degreeHint=getResources().getString(R.string.loan_second_kzcard_degree_hint);
        mItemViewDegree.setHint(degreeHint);
        mItemViewDegree.showArrow();
        mItemViewDegree.setLeftTxtWidthType(3);

        mItemViewOcc = (LoanItemView) findViewById(R.id.item_occupation);
        String occu = getResources().getString(R.string.loan_degree_occu);
        mItemViewOcc.setTitle(occu);
        String occuHint = getResources().getString(R.string.loan_degree_occu_hint);
        mItemViewOcc.setHint(occuHint);
        mItemViewOcc.setEditAble(false);
        mItemViewOcc.showArrow();
        mItemViewOcc.setLeftTxtWidthType(3);

        mItemViewWorkDesc = (LoanSecWorkDescItemView) findViewById(R.id.item_work_desc);
        mItemViewWorkDesc.hideTxtTips();
        mItemViewWorkDesc.setLatestVersion(true);

        btnOk = (Button) findViewById(R.id.btn_ok);
        // When opened from the data-check screen the button submits and closes; otherwise it reads
        // "next" and leads to the following step.
        if (mRequestCode == LoanDataCheckActivity.DATA_CHECK_REQUEST){
            btnOk.setText(getResources().getString(R.string.submit));
        }else {
            btnOk.setText(getResources().getString(R.string.next));
        }
        btnOk.setOnClickListener(this);

        mEmptyView = (BlankEmptyView) findViewById(R.id.emptyview);

        mScrollView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.showLoadingState();
    }


    private LoanDialog mDialogPic;
    /**
     * 显示拍照选择框
     */
    private void showPicSelectDialog(final int reqCode) {
        // Any previous photo dialog is dismissed first, so only one is open at a time.
        hidePicSelectDialog();

        mDialogPic = new LoanDialog(this, R.style.MyDialogBg);
        mDialogPic.updateType(15);
        mDialogPic.show();

        mDialogPic.setListener(new LoanDialog.DialogClickListener(){

            @Override
            public void ItemTopClick() {
                // 拍照
                String strFile = LoanFileUtil.getCammeraImgPath();
                // The camera output path is kept in a field because onActivityResult later hands
                // it to Utils.onPicCammerResult.
                mCammerImgPath = strFile;
                IntentUtils.startSysCammera(LoanDegreeActivity.this, reqCode, strFile);

            }

            @Override
            public void ItemMiddleClick() {
                // 从相册中选择
                IntentUtils.startSysGallery(LoanDegreeActivity.this, reqCode, 1, null);
            }

            @Override
            public void ItemBottomClick() {

            }
        });

    }

    /**
     * 隐藏拍照选择框
     */
    private void hidePicSelectDialog() {
        if (mDialogPic != null) {
            mDialogPic.dismiss();
            mDialogPic = null;
        }
    }
    /**
     * The retry button shows the loading state again and asks for config part 5; a new listener
     * replaces the old one each time this runs.
     */
    private void initErrorStatus(String msg){
        mEmptyView.setErrorTips(msg);
        mEmptyView.showErrorState();

        mEmptyView.setBlankListener(new BlankEmptyView.BlackBtnListener() {
            @Override
            public void btnRefresh() {
                mEmptyView.showLoadingState();
                requestUserCfg(5);
            }
        });
    }


    /**
     * 用户配置信息
     */
    private void requestUserCfg(int part) {

        // The caller's part value (4 on start, 5 on retry) is sent as is; the reply comes back
        // under USER_CFG_REQ_NO.
        LoanReqUserCfgEntity entity = new LoanReqUserCfgEntity();
        entity.part = part;

        HttpRequestManager.getInstance().request(ReqNoCommon.USER_CFG_REQ_NO, this, entity, this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses every open dialog and clears the upload listener on the shared
        // LoanUploadPicController instance when the screen goes away.
        super.onDestroy();
        hideDialogSelect();
        hideDialogLoc();
        hideDialogTime();
        hidePicSelectDialog();
        LoanUploadPicController.getInstance().setUploadListener(null);
    }

    /**
     *
     * @param selectInfo configed cooresponse selected object in selected more item view
     */
    private void showDialogSelect(final int mType,List<String> infos,String selectInfo){
        // Only one selector is kept: a new request dismisses the previous dialog before building
        // its own.
        hideDialogSelect();

        mLoanDialog = new LoanDialogSelectSingle(this, R.style.MyDialogBg);
        mLoanDialog.show();

        // The type selects which setter loads the option list; a type not listed here opens the
        // dialog with no list set.
        mLoanDialog.updateType(mType);
        if (mType == LoanDialogSelectSingle.TYPE_DEGRESS){
            mLoanDialog.setInfoDegress(infos);
        }else if (mType == LoanDialogSelectSingle.TYPE_POS){
            mLoanDialog.setInfoPos(infos);
        }else if (mType == LoanDialogSelectSingle.TYPE_OCC){
            mLoanDialog.setInfoWorkDes(infos);
        }else if (mType == LoanDialogSelectSingle.TYPE_HOUSESTATUS){
            mLoanDialog.setInfoRela(infos);
        }else if (mType == LoanDialogSelectSingle.TYPE_SCHOOL_LENGTH){
            mLoanDialog.setInfoRela(infos);
        }

        mLoanDialog.setBtnListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object o, int index) {
                String strValue = "";
                if (o instanceof String){
                    strValue = (String) o;
                }
                // A non-String selection falls back to an empty value.
                if (mType == LoanDialogSelectSingle.TYPE_DEGRESS){
                    mItemViewDegree.setEditTxt(strValue);
                    // 设置学历同时设置专业
                    if (!TextUtils.isEmpty(strValue)){
                        // For degrees that Utils.isNoneMajorByDegree flags, the degree text itself
                        // fills the major. Picking any other degree clears the major only if it
                        // still holds such a degree text, so a major the user typed is kept.
                        boolean isNoneMajor = Utils.isNoneMajorByDegree(strValue);

                        //如果选择的大学以下则设置专业
                        if (isNoneMajor){
                            mItemViewWorkDesc.setStuMajor(strValue);
                        }else {
                            //清除之前设置的专业
                            boolean isNoneMajorBefore = Utils.isNoneMajorByDegree(mItemViewWorkDesc.getStuMajor());
                            if (isNoneMajorBefore){
                                mItemViewWorkDesc.setStuMajor("");
                            }
                        }
                    }
                }else if (mType == LoanDialogSelectSingle.TYPE_POS){
                    mItemViewWorkDesc.setJobPos(strValue);
                }else if (mType == LoanDialogSelectSingle.TYPE_OCC){
                    mItemViewOcc.setEditTxt(strValue);
                    // The occupation's index is posted through mHandler instead of being set
                    // directly; FLAG_SET_INDEX drops negative results.
                    int selectIndex = LoanStrUtil.getSelectIndex(strValue);
                    Message message = Message.obtain();
                    message.what =FLAG_SET_INDEX;
                    message.arg1 = selectIndex;

                    mHandler.sendMessage(message);
                }
            }
        });

        // Preselects the field's current value; an empty field opens the dialog with no choice
        // preselected.
        if (!TextUtils.isEmpty(selectInfo)){
            mLoanDialog.setSelectInfo(selectInfo);
        }

    }
    private void hideDialogSelect(){
        if (mLoanDialog!=null){
            mLoanDialog.dismiss();
            mLoanDialog = null;
        }
    }


    /**
     * A selection is applied only when LoanStrUtil builds a non-empty display string from it;
     * types other than LOC_TYPE_CP and LOC_TYPE_SCH are ignored.
     */
    private void showDialogLoc(final int mType, LoanPSelectAddressItemEntity pro, LoanPSelectAddressItemEntity city, LoanPSelectAddressItemEntity area){

        hideDialogLoc();

        mDialogLoc = new LoanDialogLocation(this, R.style.MyDialogBg);
        mDialogLoc.show();

        mDialogLoc.setIListener(new LoanDialogLocation.LoanIDialogLocListener() {
            @Override
            public void onLocSelect(LoanPSelectAddressItemEntity entityPro, LoanPSelectAddressItemEntity entityCity, LoanPSelectAddressItemEntity entityArea) {
                if (!TextUtils.isEmpty(LoanStrUtil.getLocShowStr(entityPro,entityCity,entityArea))){
                    if (mType == LOC_TYPE_CP){
                        //目前职位所在地址
                        mItemViewWorkDesc.setLocCp(entityPro,entityCity,entityArea);
                    }else if (mType == LOC_TYPE_SCH){
                        // 学生所在大学地址
                        mItemViewWorkDesc.setLocSch(entityPro,entityCity,entityArea);
                    }
                }

            }
        });
        // 设置原有选择的信息
        if (pro != null && city != null && area != null){
            // Preselection needs all three levels; if any of them is null the dialog opens with no
            // selection.
            mDialogLoc.setSelectInfo(pro,city,area);
        }
    }

    private void hideDialogLoc(){
        if (mDialogLoc!=null){
            mDialogLoc.dismiss();
            mDialogLoc = null;
        }
    }

    private void hideDialogTime(){
        if (mDialogTime!=null){
            mDialogTime.dismiss();
            mDialogTime = null;
        }
    }

    /**
     * Enrollment uses mode 5 and keeps only the year; job entry uses mode 3 with today preselected
     * and rejects dates that are not in the past.
     */
    private void showDialogTime(final int src,String curSelectInfo){
        hideDialogTime();

        mDialogTime = new LoanMDateSelectorDialog(this, R.style.MyDialogBg);
        mDialogTime.show();

        if (src == SRC_DIALOG_TIME_INROLL){
            mDialogTime.updateType(5);
        }else if (src == SRC_DIALOG_TIME_JOBENTRY){
            mDialogTime.updateType(3);
            mDialogTime.setCurDaySelected();
        }

        mDialogTime.setIDatePickerListener(new LoanIDatePickerListener() {
            @Override
            public void onPickerClick(LoanVDateEntity entity) {
                if (src == SRC_DIALOG_TIME_INROLL){
                    String strYear = ""+entity.year;
                    if (!TextUtils.isEmpty(strYear)){
                        mItemViewWorkDesc.setTimeYearInRoll(strYear);
                    }
                }else if (src == SRC_DIALOG_TIME_JOBENTRY){
                    // Compares against server time when the config reply held a positive time, and
                    // against the phone clock otherwise. Only a time strictly earlier is accepted,
                    // so a pick equal to now is rejected with the toast.
                    long selectTimeInMillis = entity.getTimeInMillis();
                    long curTimeInMills = System.currentTimeMillis();

                    long curSvrTime = curTimeInMills;// 默认使用手机时间
                    // 先判断选择的时间是不是超过当前时间,没有超出则更改为选择时间 反之返回Toast
                    if (mRspEntity!=null && mRspEntity.time>0){
                        // 如果获取到了服务器时间则使用服务器时间来进行比较而不是使用手机时间
                        curSvrTime = Utils.getServerTime(mRspEntity.time);
                    }

                    if (selectTimeInMillis < curSvrTime){
                        String strTime = entity.getDate();
                        mItemViewWorkDesc.setJobEntryDate(strTime);
                    }else {
                        String tips = getResources().getString(R.string.loan_degree_job_entry_over_tips);
                        showToast(tips);
                    }
                }
            }
        });
        // A value that LoanDateUtil cannot parse returns null, and the dialog keeps its default
        // position.
        if (!TextUtils.isEmpty(curSelectInfo)){
            LoanVDateEntity dateEntity = LoanDateUtil.parseVDateEntitiy(curSelectInfo);
            if (dateEntity != null){
                mDialogTime.setPos(dateEntity.year,dateEntity.month,dateEntity.date);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Branches first on resultCode and then on requestCode. Photo codes start an upload, while
        // the codes of the following steps either pass the result on or close this screen.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQ_CODE_PIC_STU:
                    case REQ_CODE_PIC_JOB:
                    case REQ_CODE_PIC_UMEMPLOYEE:
                        // 相机，相册与裁剪后处理到这里
                        String strPath = Utils.onPicCammerResult(this, data, mCammerImgPath).path;
                        mPicEntity = LoanPicEntity.buildPicEntityByApplyType(strPath, 108);
                        // 有了选择的图片（是否被裁剪），准备上传
                        if (mPicEntity != null && !TextUtils.isEmpty(strPath)) {
                            // Stores the request code so the upload reply can be drawn into the
                            // matching section by fillBitmap.
                            mPicEntity.src = requestCode;
                            // 上传图片
                            String tips = getResources().getString(R.string.loan_modify_pic_loading);
                            showLoading(tips,false);
                            // The upload reply arrives under DEGREE_REQ_NO and is handled at the
                            // top of getResponse.
                            HttpRequestManager.getInstance().request(ReqNoCommon.DEGREE_REQ_NO,this,mPicEntity,this);
                        } else {
                            showToast(getResources().getString(R.string.loan_common_find_pic_error));
                        }
                        break;
                    default:
                        // A later step that completed the chain (flag 512) closes this one too.
                        if (data != null) {
                            onCheck2FinishPage(data);
                        }
                        break;
                }
                break;
            // A cancelled camera or gallery leaves the screen as it was, but cancelling a
            // following step closes this screen.
            case RESULT_CANCELED:
                switch (requestCode) {
                    case REQ_CODE_PIC_STU:
                    case REQ_CODE_PIC_JOB:
                    case REQ_CODE_PIC_UMEMPLOYEE:
                        // 相机，相册选择失败与裁剪失败处理到这里
                        break;
                    default:
                        finish();
                        break;
                }
                break;

            // Any other result code from any request also closes this screen.
            default:
                finish();
                break;
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the config reply, the two picked texts and the section's current result, including
        // one that has not passed validation, so that onCreate can restore all of them.
        super.onSaveInstanceState(outState);
        if (mRspEntity!=null){
            outState.putSerializable(KEY_RSP,mRspEntity); // 存储用户配置的信息
        }

        String degree = mItemViewDegree.getInputTxt();
        if (!TextUtils.isEmpty(degree)){
            outState.putString(KEY_DEGREE,degree);
        }

        String occu = mItemViewOcc.getInputTxt();
        if (!TextUtils.isEmpty(occu)){
            outState.putString(KEY_OCC,occu);
        }

        LoanVResultEntity entity = mItemViewWorkDesc.getResultEntity();
        if (entity!=null){
            outState.putSerializable(KEY_INFO,entity);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener.
        if (v == btnOk){
            onSubmitData();
        }
    }


    /**
     * Draws a thumbnail only when the local file still exists; a missing file or a failed decode
     * leaves the section unchanged.
     */
    private void getBackImage(LoanPicEntity pic){
        if (pic!=null && !TextUtils.isEmpty(pic.path)){
            if (new File(pic.path).exists()){
                final Bitmap bmpResult = LoanFileUtil.getThumbBitmap(pic.path);
                if (bmpResult != null){
                    fillBitmap(bmpResult,pic);
                }
            }
        }
    }

    private void fillBitmap(Bitmap bitmap,LoanPicEntity entity){

        // A recycled bitmap or a null entity is skipped, and an unknown src matches no case.
        if (bitmap!=null && !bitmap.isRecycled() && entity!=null){

            int index = entity.src;
            switch (index){
                case REQ_CODE_PIC_JOB:
                    //职员
                    mItemViewWorkDesc.setJobStuIDCardInfo(bitmap,entity);
                    break;
                case REQ_CODE_PIC_STU:
                    //学生证
                    mItemViewWorkDesc.setStuIDCardInfo(bitmap,entity);
                    break;
                case REQ_CODE_PIC_UMEMPLOYEE:
                    //未就业
                    mItemViewWorkDesc.setOccStuIDCardInfo(bitmap,entity);
                    break;
            }
        }
    }


    /**
     * The loading dialog is closed first for every reply, whatever its request number.
     */
    @Override
    public void getResponse(int reqNo, JSONObject jsonObject) {
        hideLoadingDialog();
        if (reqNo == ReqNoCommon.DEGREE_REQ_NO){
            RspPicEntity entity = new RspPicEntity(jsonObject,reqNo);
            if (entity.isSucc){

                List<PicEntity> list = entity.mList;

                // Each returned picture overwrites the same mPicEntity fields and redraws the
                // thumbnail, so with several entries the last one wins.
                if (list!=null && list.size()>0){
                    for (int i = 0;i<list.size();i++){
                        PicEntity pic = list.get(i);
                        mPicEntity.key = pic.type;
                        mPicEntity.upLoadPath = pic.path;
                        mPicEntity.mNetPath = pic.url;
                        getBackImage(mPicEntity);
                    }
                }
            }else {
                showToast(entity.msg);
            }
        }else if (reqNo == ReqNoCommon.USER_CFG_REQ_NO){
            // A reply counts as success only with a non-null entity. It is stored for saved state
            // and for the server time check, reveals the form, and wires the pickers.
            LoanRspUserCfgEntity entity = new LoanRspUserCfgEntity(jsonObject,reqNo);
            if (entity.isSucc && entity.mEntity != null){
                mRspEntity = entity;

                mScrollView.setVisibility(View.VISIBLE);
                mEmptyView.loadSucc();

                fillInVal(entity.mEntity);
            }else {
                initErrorStatus(entity.msg);
            }
        }else if (reqNo == ReqNoCommon.DEGREE_INFO_REQ_NO){
            LoanRspDegree entity = new LoanRspDegree(jsonObject,reqNo);
            if (entity.isSucc){
                fillView(entity.mEntity);
            }else {
                // The server's own message, when present, replaces the text looked up from the
                // error code.
                String tips = LoanStrUtil.getErrorTipsByCode(entity.code);
                if (!TextUtils.isEmpty(entity.msg)) tips = entity.msg;

                showToast(tips);
            }
        }else if (reqNo == ReqNoCommon.SUPPLY_DEGREE_REQ_NO){
            LoanRspUserSupplyEntity entity = new LoanRspUserSupplyEntity(jsonObject,reqNo);

            if (entity.isSucc){
                // Request codes 1007 and 1008 and DEGREE_REQUEST return to the default branches of
                // onActivityResult, where the outcome of the following step decides whether this
                // screen closes.
                if (mRequestCode == LoanDataCheckActivity.DATA_CHECK_REQUEST){
                    finish();
                } else if (MConfiger.SHOW_LOCATION){
                    // 去位置认证
                    IntentUtils.startLocationActivity(cid,mResource,this, DEGREE_REQUEST);
                }else {
                    if (MConfiger.SHOW_PHONEBOOK){
                        IntentUtils.startSupplyContactActivity(cid,mResource,this,1007);
                    }else {
                        IntentUtils.startLoanApplyActivity(cid,mResource,this, 1008);
                    }
                }
            }else {
                // Same error-text rule as for the degree data: the server's message wins over the
                // code lookup.
                String tips = LoanStrUtil.getErrorTipsByCode(entity.code);
                if (!TextUtils.isEmpty(entity.msg)) tips=entity.msg;
                showToast(tips);
            }
        }
    }

    @Override
    public void getException(int reqNo, String msg) {
        // A failed request gets a toast; a failed config request also shows the error view with
        // its retry, as a failed config reply does.
        hideLoadingDialog();
        if (reqNo == ReqNoCommon.USER_CFG_REQ_NO){
            initErrorStatus(msg);
        }
        showToast(msg);
    }
}
