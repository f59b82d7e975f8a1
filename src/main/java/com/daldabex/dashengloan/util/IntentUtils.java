/*
 * Builds Intents for the app's screens and launches them through start(). start() picks
 * startActivityForResult, a plain startActivity or a new task depending on the context and the
 * request code. Most screen methods put the loan id under key_lid and the request code under
 * key_request_code; stepIntent does this for the loan application steps. getIntentByUrl turns a
 * server link into an Intent without starting it: web links go to the web view, and scheme links
 * go through getIntentByPage. System screens (camera, gallery, contacts, browser, dialler, mail)
 * are started directly, and a missing app is reported by a toast or a false return.
 */
package com.daldabex.dashengloan.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.daldabex.common.common.NetCommon;
import com.daldabex.dashengloan.R;
import com.daldabex.dashengloan.activity.BarCodeActivity;
import com.daldabex.dashengloan.activity.CameraActivity;
import com.daldabex.dashengloan.activity.CollectionActivity;
import com.daldabex.dashengloan.activity.HomeActivity;
import com.daldabex.dashengloan.activity.HomeBannerDetailsActivity;
import com.daldabex.dashengloan.activity.LoanAddBankCardActivity;
import com.daldabex.dashengloan.activity.LoanApplyActivity;
import com.daldabex.dashengloan.activity.LoanApplyTranferAvtivity;
import com.daldabex.dashengloan.activity.LoanBankCardManagerActivity;
import com.daldabex.dashengloan.activity.LoanContactWayActivity;
import com.daldabex.dashengloan.activity.LoanDataCheckActivity;
import com.daldabex.dashengloan.activity.LoanDegreeActivity;
import com.daldabex.dashengloan.activity.LoanEPayRechargeActivity;
import com.daldabex.dashengloan.activity.LoanIDActivity;
import com.daldabex.dashengloan.activity.LoanLocationActivity;
import com.daldabex.dashengloan.activity.LoanPlanActivity;
import com.daldabex.dashengloan.activity.LoanWebViewActivity;
import com.daldabex.dashengloan.activity.LoginActivity;
import com.daldabex.dashengloan.activity.LoginAndRegisterActivity;
import com.daldabex.dashengloan.activity.MainActivity;
import com.daldabex.dashengloan.activity.ModifyPwdActivity;
import com.daldabex.dashengloan.activity.MsgActivity;
import com.daldabex.dashengloan.activity.MyQaActivity;
import com.daldabex.dashengloan.activity.OrderDetailActivity;
import com.daldabex.dashengloan.activity.QuestionDetailActivity;
import com.daldabex.dashengloan.activity.SearchCityActivity;
import com.daldabex.dashengloan.activity.SupplyContactActivity;
import com.daldabex.dashengloan.base.LoanBaseTaskActivity;
import com.daldabex.dashengloan.controller.LBSController;
import com.daldabex.dashengloan.entity.BPushInfoEntity;
import com.daldabex.dashengloan.entity.HomeBannerEntity;
import com.daldabex.dashengloan.entity.LoanEPayRechargeParaEntity;
import com.daldabex.dashengloan.entity.LoanPBankEntity;
import com.daldabex.dashengloan.entity.PNewsItemEntity;
import com.daldabex.dashengloan.file.SharePreCookie;
import com.daldabex.dashengloan.file.SharePreLBS;
import com.daldabex.dashengloan.jpush.MyReceiver;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

/**
 * Starts every screen of the app with the extras its getIntent() code reads.
 * <ul>
 * <li>Activity forms with a request code of 0 or more use startActivityForResult; -1 starts
 * plainly.</li>
 * <li>Context forms do the same when the context is an activity; any other context (a receiver's)
 * starts the screen in a new task.</li>
 * </ul>
 */
public class IntentUtils {

    /** Scheme of the in-app links sent by the server (home buttons, messages, pushes). */
    private static final String SCHEME = "daldabex";

    /**
     * Extra names that the started screens read back under the same strings. KEY_RESOURCE and
     * KEY_BANK_ID have no key_ prefix, and changing any of these texts changes what the receiving
     * side must look up.
     */
    private static final String KEY_LID = "key_lid";
    private static final String KEY_RESOURCE = "resource";
    private static final String KEY_REQUEST_CODE = "key_request_code";
    private static final String KEY_PAGEINFO = "key_pageinfo";
    private static final String KEY_EDITBANK = "key_editbank";
    private static final String KEY_WEBURL = "key_weburl";
    private static final String KEY_TITLE = "key_title";
    private static final String KEY_JS_INJECT = "key_js_inject";
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_DATA = "key_data";
    private static final String KEY_SRC = "key_src";
    private static final String KEY_BANK_ID = "bank_id";
    private static final String KEY_PUSH_INFO = "key_push_info";

    /** Login routes (LoginAndRegisterActivity) that continue to the page of an in-app link. */
    private static final int REQ_LOGIN_ORDER = MyReceiver.PUSH_REQUEST;
    /**
     * Consecutive codes after REQ_LOGIN_ORDER, so the three login routes get distinct request
     * codes.
     */
    private static final int REQ_LOGIN_BANKLIST = MyReceiver.PUSH_REQUEST + 1;
    private static final int REQ_LOGIN_EDITBANK = MyReceiver.PUSH_REQUEST + 2;

    /**
     * The screen behind a link, or null when the link names no known screen.
     * <ul>
     * <li>http(s) links open the web page.</li>
     * <li>{@code daldabex://<page>?lid=..} links open the page: loandetail, apply, loanconfirm
     * (param url, URL-encoded, else the contract of lid), repaylist, qrapply, repay,
     * video_contract, editbank (param bank_id, required), banklist. "oid" stands in for a missing
     * "lid".</li>
     * </ul>
     * Extras: key_pageinfo (the page), key_lid, key_editbank (the bank id as text) and
     * key_request_code: -1 when the page needs no login, otherwise the login route that leads back
     * to it (41 apply, 48 contract, 49 video contract, ...). fromPush adds FLAG_ACTIVITY_NEW_TASK,
     * since a push starts it outside any activity.
     */
    public static Intent getIntentByUrl(Context context, String url, boolean fromPush) {
        // A null context or a null or empty url gives null rather than an Intent, so callers must
        // check the result before starting it.
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        // Trimmed so leading or trailing spaces in a server link don't stop the prefix from
        // matching.
        String link = url.trim();
        Intent intent;
        if (link.regionMatches(true, 0, "http://", 0, 7) || link.regionMatches(true, 0, "https://", 0, 8)) {
            intent = new Intent(context, LoanWebViewActivity.class);
            intent.putExtra(KEY_WEBURL, link);
            intent.putExtra(KEY_TITLE, "");
            // -1 marks the web page as needing no login, and the page gets an empty title.
            intent.putExtra(KEY_REQUEST_CODE, -1);
        } else {
            // getIntentByPage returns null for an unknown page, and that null passes through to
            // the caller.
            intent = getIntentByPage(context, StrUtil.parsePageInfo(SCHEME, link), StrUtil.parseParas(link));
        }
        // The new-task flag is added only to an Intent that was built; a null result stays null.
        if (intent != null && fromPush) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static Intent getIntentByPage(Context context, String page, Map<String, Object> paras) {
        // getPara returns an empty string for a missing key, so lid is never null here. A link
        // with neither lid nor oid carries an empty key_lid.
        String lid = getPara(paras, "lid");
        if (TextUtils.isEmpty(lid)) {
            lid = getPara(paras, "oid");
        }
        Intent intent;
        int reqCode;
        // Each case sets the target screen and reqCode, the login route that leads back to it.
        // Cases that can't build a valid Intent return null before the common extras below are
        // added.
        switch (page) {
            case "apply":
                intent = new Intent(context, LoanIDActivity.class);
                reqCode = HomeActivity.REQ_CODE_FACE_VERIFY;
                break;
            case "video_contract":
                intent = new Intent(context, CameraActivity.class);
                reqCode = HomeActivity.REQ_CODE_VIDEO;
                break;
            case "loanconfirm": {
                String contractUrl = getPara(paras, "url");
                // An explicit url parameter wins and is URL-decoded as UTF-8. Without one, the
                // contract address is built from lid.
                contractUrl = TextUtils.isEmpty(contractUrl) ? NetCommon.getContractUrl(lid) : decode(contractUrl);
                intent = new Intent(context, LoanWebViewActivity.class);
                intent.putExtra(KEY_WEBURL, contractUrl);
                intent.putExtra(KEY_TITLE, "");
                // JS injection is switched on here, as in startContractWebViewActivity.
                intent.putExtra(KEY_JS_INJECT, true);
                reqCode = HomeActivity.REQ_CODE_CONTRACT;
                break;
            }
            case "loandetail":
                intent = new Intent(context, OrderDetailActivity.class);
                reqCode = REQ_LOGIN_ORDER;
                break;
            case "repaylist":
                intent = new Intent(context, LoanPlanActivity.class);
                reqCode = REQ_LOGIN_ORDER;
                break;
            case "repay": {
                // The repay screen gets only lid inside its parameter entity. The cookie and
                // location are read now from the stored values, not from the link.
                LoanEPayRechargeParaEntity para = new LoanEPayRechargeParaEntity();
                para.lid = lid;
                intent = new Intent(context, LoanEPayRechargeActivity.class);
                putEPayExtras(intent, -1, para, new SharePreCookie().loadCookie(),
                        LBSController.getInstance().getLa(), LBSController.getInstance().getLo());
                reqCode = REQ_LOGIN_ORDER;
                break;
            }
            case "qrapply":
                intent = new Intent(context, BarCodeActivity.class);
                // -1: the scanner needs no login route.
                reqCode = -1;
                break;
            case "editbank": {
                String bankId = getPara(paras, "bank_id");
                // bank_id must be 1 to 9 digits. The cap keeps Integer.parseInt inside int range:
                // 999999999 fits below 2147483647, while a 10-digit id such as 9999999999 would
                // throw NumberFormatException. Values like 12a, or an empty value, give null.
                if (bankId.length() == 0 || bankId.length() > 9 || !TextUtils.isDigitsOnly(bankId)) {
                    return null;
                }
                intent = new Intent(context, LoanApplyTranferAvtivity.class);
                // The bank id goes out twice: as text under key_editbank and as an int under
                // bank_id.
                intent.putExtra(KEY_EDITBANK, bankId);
                intent.putExtra(KEY_BANK_ID, Integer.parseInt(bankId));
                reqCode = REQ_LOGIN_EDITBANK;
                break;
            }
            case "banklist":
                intent = new Intent(context, LoanBankCardManagerActivity.class);
                reqCode = REQ_LOGIN_BANKLIST;
                break;
            default:
                return null;
        }
        // Common extras for every recognised page; pages that returned null above never reach
        // here.
        intent.putExtra(KEY_PAGEINFO, page);
        intent.putExtra(KEY_LID, lid);
        intent.putExtra(KEY_REQUEST_CODE, reqCode);
        return intent;
    }

    private static String getPara(Map<String, Object> paras, String key) {
        // Values are turned into text with toString, so a non-string value from the parsed link
        // still comes back in its text form.
        Object value = paras.get(key);
        return value == null ? "" : value.toString();
    }

    private static String decode(String str) {
        try {
            // Decoding turns %2F into / and + into a space. A malformed escape such as %zz makes
            // decode throw, and the raw text is returned instead.
            return URLDecoder.decode(str, "UTF-8");
        } catch (Exception e) {
            return str;
        }
    }

    /**
     * Starts intent from context: for a result when context is an activity and reqCode is 0 or
     * more, plainly for -1, and in a new task from any other context.
     */
    private static void start(Context context, Intent intent, int reqCode) {
        // Only an Activity can receive a result, so reqCode matters only on this path; from a
        // receiver or application context the code is dropped.
        if (context instanceof Activity) {
            // 0 is a valid request code; any negative value starts without a result.
            if (reqCode >= 0) {
                ((Activity) context).startActivityForResult(intent, reqCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            // Android refuses to start an activity from a non-activity context without
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    // ------------------------------------------------------------------ main and push

    public static void startMainActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /**
     * backHome brings the existing main screen back to the front, closing every screen above it.
     */
    public static void startMainActivity(Activity activity, boolean backHome) {
        Intent intent = new Intent(activity, MainActivity.class);
        if (backHome) {
            // With CLEAR_TOP and SINGLE_TOP, an existing main screen is kept and receives this
            // Intent through onNewIntent instead of being recreated. When none exists, a new one
            // starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        activity.startActivity(intent);
    }

    /**
     * Starts the app's main screen from a push; it opens the pushed page (startPushPage) once up.
     */
    public static void startMainActivity(Context context, BPushInfoEntity pushInfo) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(KEY_PUSH_INFO, pushInfo);
        // CLEAR_TOP closes the screens above an existing main screen. start() adds the new-task
        // flag when context is not an activity, as when a receiver handles the push.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start(context, intent, -1);
    }

    /**
     * Opens the page of a push handed over by startMainActivity(Context, BPushInfoEntity). For
     * "apply" the login cookie and location captured when the push arrived are stored again, then
     * the loan identity step opens for the pushed lid.
     */
    public static void startPushPage(Activity activity, BPushInfoEntity pushInfo) {
        // Only the apply page is handled; a null push or any other page leaves the main screen as
        // it is.
        if (pushInfo == null || !"apply".equals(pushInfo.pageInfo)) {
            return;
        }
        // The cookie is stored before the identity step starts, so that screen runs with the login
        // from the push. An empty cookie keeps the stored one.
        if (!TextUtils.isEmpty(pushInfo.loanCookie)) {
            new SharePreCookie().saveCookie(pushInfo.loanCookie);
        }
        // Location is stored only as a pair: if either coordinate is missing, the stored location
        // stays unchanged.
        if (!TextUtils.isEmpty(pushInfo.la) && !TextUtils.isEmpty(pushInfo.lo)) {
            new SharePreLBS().saveLBSInfo(pushInfo.la, pushInfo.lo);
        }
        // -1: the identity step starts without a result.
        startLoanIDActivity(activity, pushInfo.lid, -1);
    }

    // ------------------------------------------------------------------ login

    public static void startLoginAndRegisterActivity(Context context, String lid, int reqCode) {
        // The login screen gets lid and the request code as extras, and the same code decides how
        // start() launches it.
        Intent intent = new Intent(context, LoginAndRegisterActivity.class);
        intent.putExtra(KEY_LID, lid);
        intent.putExtra(KEY_REQUEST_CODE, reqCode);
        start(context, intent, reqCode);
    }

    public static void startLoginAndRegisterActivity(Activity activity, int reqCode) {
        // Passes no lid, so the key_lid extra is null.
        startLoginAndRegisterActivity(activity, null, reqCode);
    }

    public static void startLoginActivity(Activity activity, String lid, int reqCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(KEY_LID, lid);
        intent.putExtra(KEY_REQUEST_CODE, reqCode);
        start(activity, intent, reqCode);
    }

    public static void startLoginActivity(Activity activity, int reqCode) {
        startLoginActivity(activity, null, reqCode);
    }

    public static void startModifyPwdActivity(Activity activity, int reqCode) {
        start(activity, new Intent(activity, ModifyPwdActivity.class), reqCode);
    }

    // ------------------------------------------------------------------ mine, messages, Q&A

    public static void startCollectionActivity(Activity activity, int reqCode) {
        start(activity, new Intent(activity, CollectionActivity.class), reqCode);
    }

    public static void startMsgActivity(Context context) {
        start(context, new Intent(context, MsgActivity.class), -1);
    }

    public static void startQuestionDetailActivity(Activity activity, String questionId) {
        Intent intent = new Intent(activity, QuestionDetailActivity.class);
        intent.putExtra("question_id", questionId);
        start(activity, intent, -1);
    }

    /**
     * The user's own questions and answers (audit-mode Q&A tab).
     */
    public static void startMyQaActivity(Activity activity) {
        start(activity, new Intent(activity, MyQaActivity.class), -1);
    }

    public static void startHomeBannerDetailsActivity(Activity activity, HomeBannerEntity bannerEntity) {
        Intent intent = new Intent(activity, HomeBannerDetailsActivity.class);
        intent.putExtra("bannerEntity", bannerEntity);
        start(activity, intent, -1);
    }

    /**
     * The organisation search. The keyword is not handed over: the search screen starts empty.
     */
    public static void startSearchActivity(Activity activity, String keyword, int reqCode) {
        Intent intent = new Intent(activity, SearchCityActivity.class);
        intent.putExtra(KEY_REQUEST_CODE, reqCode);
        start(activity, intent, reqCode);
    }

    // ------------------------------------------------------------------ loan application steps

    public static void startLoanIDActivity(Context context, String lid) {
        startLoanIDActivity(context, lid, -1);
    }

    /**
     * The shorter overload ends here too with -1. The code is stored as key_request_code as well
     * as used to start.
     */
    public static void startLoanIDActivity(Context context, String lid, int reqCode) {
        Intent intent = new Intent(context, LoanIDActivity.class);
        intent.putExtra(KEY_LID, lid);
        intent.putExtra(KEY_REQUEST_CODE, reqCode);
        start(context, intent, reqCode);
    }

    public static void startLoanDataCheckActivity(Activity activity, String lid, String resource, int reqCode) {
        start(activity, stepIntent(activity, LoanDataCheckActivity.class, lid, resource, reqCode), reqCode);
    }

    /**
     * "My information" from the Mine tab. Profile data is edited on the data hub
     * (LoanDataCheckActivity), which loads everything itself; of the arguments only cid and
     * resource are handed over, the others are what the caller knows of the user and are not
     * needed there.
     *
     * @throws Exception when activity is null
     */
    public static void startLoanDataModifyActivity(String cid, String resource, String name, String phone,
                                                   boolean fromMine, Activity activity, Object userInfo,
                                                   int reqCode) throws Exception {
        // Checked first so a null activity fails with this message instead of deeper inside
        // stepIntent.
        if (activity == null) {
            throw new IllegalArgumentException("no activity to start the data page from");
        }
        // cid goes under key_lid through stepIntent.
        start(activity, stepIntent(activity, LoanDataCheckActivity.class, cid, resource, reqCode), reqCode);
    }

    public static void startContactActivity(String cid, Activity activity, int reqCode) {
        // Passes a null resource, so the resource extra is null.
        startContactActivity(cid, null, activity, reqCode);
    }

    public static void startContactActivity(String cid, String resource, Activity activity, int reqCode) {
        start(activity, stepIntent(activity, LoanContactWayActivity.class, cid, resource, reqCode), reqCode);
    }

    public static void startLoanDegreeActivity(String cid, String resource, Activity activity, int reqCode) {
        start(activity, stepIntent(activity, LoanDegreeActivity.class, cid, resource, reqCode), reqCode);
    }

    public static void startLocationActivity(String cid, String resource, Activity activity, int reqCode) {
        start(activity, stepIntent(activity, LoanLocationActivity.class, cid, resource, reqCode), reqCode);
    }

    /**
     * The phone-book step (upload of the contacts list).
     */
    public static void startSupplyContactActivity(String cid, String resource, Activity activity, int reqCode) {
        start(activity, stepIntent(activity, SupplyContactActivity.class, cid, resource, reqCode), reqCode);
    }

    public static void startLoanApplyActivity(String cid, String resource, Activity activity, int reqCode) {
        start(activity, stepIntent(activity, LoanApplyActivity.class, cid, resource, reqCode), reqCode);
    }

    /**
     * Shared by the application steps. cid goes under key_lid, resource under resource (null when
     * the caller has none), and reqCode under key_request_code, while the caller also passes
     * reqCode to start().
     */
    private static Intent stepIntent(Context context, Class<?> cls, String cid, String resource, int reqCode) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(KEY_LID, cid);
        intent.putExtra(KEY_RESOURCE, resource);
        intent.putExtra(KEY_REQUEST_CODE, reqCode);
        return intent;
    }

    // ------------------------------------------------------------------ bank cards

    /**
     * The card list, opened for a bank id (0 for none).
     */
    public static void startLoanBankCardManagerActivity(Context context, int bankId, int reqCode) {
        // Unlike the overload below, this one sets no lid, resource or src.
        Intent intent = new Intent(context, LoanBankCardManagerActivity.class);
        intent.putExtra(KEY_BANK_ID, bankId);
        intent.putExtra(KEY_REQUEST_CODE, reqCode);
        start(context, intent, reqCode);
    }

    /**
     * The card list within the apply flow or from the wallet. src is -1 from the wallet (Mine tab)
     * and 0 or more from the apply flow: a card added from the apply flow ends the list too, from
     * the wallet the list reloads. The holder name is not needed there: the list asks the server.
     */
    public static void startLoanBankCardManagerActivity(String cid, String resource, Activity activity, String name,
                                                        int src, int reqCode) {
        Intent intent = stepIntent(activity, LoanBankCardManagerActivity.class, cid, resource, reqCode);
        // Example: src -1 from the wallet gives SRC_FINANCE_PAGE, while src 0 or 3 from the apply
        // flow gives SRC_APPLY_PAGE.
        intent.putExtra(KEY_SRC, src < 0 ? LoanBankCardManagerActivity.SRC_FINANCE_PAGE
                : LoanBankCardManagerActivity.SRC_APPLY_PAGE);
        start(activity, intent, reqCode);
    }

    /**
     * The page that edits the card a loan pays out to.
     */
    public static void startLoanApplyTranferActivity(Context context, Integer bankId, int reqCode) {
        Intent intent = new Intent(context, LoanApplyTranferAvtivity.class);
        // A null bankId is sent as 0. The conditional unboxes bankId only when it is not null, so
        // no NullPointerException occurs.
        intent.putExtra(KEY_BANK_ID, bankId == null ? 0 : bankId);
        intent.putExtra(KEY_REQUEST_CODE, reqCode);
        start(context, intent, reqCode);
    }

    /**
     * Adds a card for the holder name.
     */
    public static void startAddBankCardActivity(String cid, String resource, Activity activity, String name,
                                                int reqCode) {
        Intent intent = stepIntent(activity, LoanAddBankCardActivity.class, cid, resource, reqCode);
        // sname is left out for a null name, so hasExtra("sname") is false on the card screen.
        if (name != null) {
            intent.putExtra("sname", name);
        }
        start(activity, intent, reqCode);
    }

    /**
     * Changes the card alter, or adds a card when alter is null.
     */
    public static void startAddBankCardActivity(Activity activity, String cid, String resource, String name,
                                                LoanPBankEntity alter, int reqCode) {
        Intent intent = stepIntent(activity, LoanAddBankCardActivity.class, cid, resource, reqCode);
        if (name != null) {
            intent.putExtra("sname", name);
        }
        if (alter != null) {
            // Without a card to change, the screen gets no key_loan_bank_alter extra and adds a
            // new card.
            intent.putExtra("key_loan_bank_alter", alter);
        }
        start(activity, intent, reqCode);
    }

    // ------------------------------------------------------------------ orders and repayment

    public static void startOrderDetailActivity(Activity activity, String lid, int reqCode) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        // Only lid is sent here; unlike the step screens, there is no key_request_code extra.
        intent.putExtra(KEY_LID, lid);
        start(activity, intent, reqCode);
    }

    /**
     * @throws Exception when lid is empty
     */
    public static void startOrderDetailActivity(Context context, String lid) throws Exception {
        if (TextUtils.isEmpty(lid)) {
            throw new IllegalArgumentException("no lid for the order detail");
        }
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(KEY_LID, lid);
        // -1: started without a result, and in a new task when context is not an activity.
        start(context, intent, -1);
    }

    public static void startLoanPlanActivity(Context context, String lid) {
        Intent intent = new Intent(context, LoanPlanActivity.class);
        intent.putExtra(KEY_LID, lid);
        start(context, intent, -1);
    }

    /**
     * Quick repayment of the loan in para. cookie, la and lo are the caller's login cookie and
     * location, which the payment screen applies before its requests.
     *
     * @throws Exception with a message for the user when para carries no lid
     */
    public static void startLoanEPayRechargeActivity(int type, LoanEPayRechargeParaEntity para, Activity activity,
                                                     String cookie, String la, String lo, int reqCode)
            throws Exception {
        // The message comes from activity's resources, so activity must not be null even on this
        // failure path.
        if (para == null || TextUtils.isEmpty(para.lid)) {
            throw new Exception(activity.getString(R.string.loan_epay_recharge_lid_error_tips));
        }
        Intent intent = new Intent(activity, LoanEPayRechargeActivity.class);
        putEPayExtras(intent, type, para, cookie, la, lo);
        start(activity, intent, reqCode);
    }

    /**
     * Quick repayment of the loan in para, from a push.
     */
    public static void startLoanEPayRechargeActivity(LoanEPayRechargeParaEntity para, Context context) {
        Intent intent = new Intent(context, LoanEPayRechargeActivity.class);
        // There is no lid check, the type is -1, and cookie and location are null, so the payment
        // screen gets only what para carries.
        putEPayExtras(intent, -1, para, null, null, null);
        start(context, intent, -1);
    }

    private static void putEPayExtras(Intent intent, int type, LoanEPayRechargeParaEntity para, String cookie,
                                      String la, String lo) {
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_DATA, para);
        // Cookie and location use the key constants defined in LoanBaseTaskActivity, not this
        // class's keys.
        intent.putExtra(LoanBaseTaskActivity.KEY_COOKIE, cookie);
        intent.putExtra(LoanBaseTaskActivity.KEY_LA, la);
        intent.putExtra(LoanBaseTaskActivity.KEY_LO, lo);
    }

    /**
     * The video contract of loan lid; its result carries "pay_result".
     */
    public static void startCameraActivity(Context context, String lid, int reqCode) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(KEY_LID, lid);
        // With reqCode -1, or from a non-activity context, no pay_result comes back to the caller.
        start(context, intent, reqCode);
    }

    // ------------------------------------------------------------------ QR scan

    public static void startBarCodeActivity(Context context) {
        start(context, new Intent(context, BarCodeActivity.class), -1);
    }

    public static void startBarCodeActivity(Activity activity, int type, int reqCode) {
        Intent intent = new Intent(activity, BarCodeActivity.class);
        // The scan type goes under key_type, the same key the payment extras use for their type.
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_REQUEST_CODE, reqCode);
        start(activity, intent, reqCode);
    }

    // ------------------------------------------------------------------ web pages

    public static void startWebViewActivity(Context context, String url, String title) {
        // webIntent stores no request code, so these pages start without a result.
        start(context, webIntent(context, url, title), -1);
    }

    /**
     * A news headline from the home page. Sharing is not offered, so contents, picUrl and isShare
     * are not handed over.
     */
    public static void startWebViewActivity(Context context, String url, String title, String contents,
                                            String picUrl, boolean isShare) {
        start(context, webIntent(context, url, title), -1);
    }

    /**
     * An article of the information list at position pos; the page lets the user collect it.
     */
    public static void startWebViewActivity(Context context, String url, PNewsItemEntity news, int pos) {
        startWebViewActivity(context, url, news, false, pos);
    }

    /**
     * An article at position pos; collected is true when it is opened from the collection list.
     */
    public static void startWebViewActivity(Context context, String url, PNewsItemEntity news, boolean collected,
                                            int pos) {
        // A null news opens with an empty title, but a null key_news extra is still put.
        Intent intent = webIntent(context, url, news != null ? news.title : "");
        intent.putExtra("key_news", news);
        intent.putExtra("key_pos", pos);
        intent.putExtra("key_collected", collected);
        start(context, intent, -1);
    }

    /**
     * A contract page to confirm. The page calls back through the injected JS bridge when it is
     * done. lid is part of the url already.
     */
    public static void startContractWebViewActivity(Context context, String url, String title, String lid,
                                                    int reqCode) {
        Intent intent = webIntent(context, url, title);
        // The same flag as the loanconfirm link route in getIntentByPage.
        intent.putExtra(KEY_JS_INJECT, true);
        start(context, intent, reqCode);
    }

    private static Intent webIntent(Context context, String url, String title) {
        // Sets only url and title; callers add any further extras before starting it.
        Intent intent = new Intent(context, LoanWebViewActivity.class);
        intent.putExtra(KEY_WEBURL, url);
        intent.putExtra(KEY_TITLE, title);
        return intent;
    }

    // ------------------------------------------------------------------ system screens

    /**
     * The system camera, saving the photo to outPath (a file:// Uri, allowed because the app
     * resets the StrictMode VM policy). Utils.onPicCammerResult reads it back.
     */
    public static void startSysCammera(Activity activity, int reqCode, String outPath) {
        // The parent folder is created first so the camera app can write the photo there. A path
        // without a parent folder skips this step.
        File file = new File(outPath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        try {
            // A device without a camera app gets a toast instead of a crash.
            activity.startActivityForResult(intent, reqCode);
        } catch (ActivityNotFoundException e) {
            Utils.toast(activity.getString(R.string.util_no_app), false);
        }
    }

    /**
     * The system picture picker. It returns one picture, which is what callers ask for (count 1);
     * it takes no preselection, so selected is not handed over.
     */
    public static void startSysGallery(Activity activity, int reqCode, int count, List<String> selected) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Picks from the shared image store, limited to image types.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            activity.startActivityForResult(intent, reqCode);
        } catch (ActivityNotFoundException e) {
            Utils.toast(activity.getString(R.string.util_no_app), false);
        }
    }

    /**
     * The system contacts picker, offering phone numbers (LoanPhoneUtil.getPhonesByDetetail reads
     * the pick). False when the device has no picker.
     */
    public static boolean startContactListActivity(Activity activity, int reqCode) {
        // Phone.CONTENT_URI makes the picker return a phone-number row rather than a whole
        // contact.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        try {
            activity.startActivityForResult(intent, reqCode);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the download address of a new version in the browser, which downloads the apk.
     */
    public static void startDownLoadApk(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // Trimmed before parsing so stray spaces from the server don't end up in the Uri. If
            // no browser can open it, a toast is shown.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())));
        } catch (ActivityNotFoundException e) {
            Utils.toast(activity.getString(R.string.util_no_app), false);
        }
    }

    /**
     * The dialler with tel filled in; the user places the call.
     */
    public static void startCall(Activity activity, String tel) {
        if (TextUtils.isEmpty(tel)) {
            return;
        }
        try {
            // ACTION_DIAL only fills in the number, so it needs no call permission.
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel.trim())));
        } catch (ActivityNotFoundException e) {
            Utils.toast(activity.getString(R.string.util_no_app), false);
        }
    }

    /**
     * A new mail to email; false when there is no address or no mail app.
     */
    public static boolean startEmailActivity(Activity activity, String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        try {
            // ACTION_SENDTO with a mailto: Uri limits the choice to mail apps.
            activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email.trim())));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
