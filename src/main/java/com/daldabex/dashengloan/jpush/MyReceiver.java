/*
 * Receives push broadcasts from the JPush SDK and acts on two of them. A registration broadcast
 * stores the new registration id in Global.JPUSH_ID and then persists it through SharePreJPush. A
 * notification-opened broadcast parses the notification's extra JSON and turns its "link" into an
 * Intent via IntentUtils. It then routes on that intent's "key_pageinfo" value to a screen, and
 * sends users who are not logged in to the login screen with a request code built from
 * PUSH_REQUEST. Routing depends on shared state held in LoginController, LBSController and
 * Global.isFromSplash.
 */
package com.daldabex.dashengloan.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.daldabex.common.common.NetCommon;
import com.daldabex.dashengloan.common.Global;
import com.daldabex.dashengloan.controller.LBSController;
import com.daldabex.dashengloan.controller.LoginController;
import com.daldabex.dashengloan.entity.BPushInfoEntity;
import com.daldabex.dashengloan.entity.LoanEPayRechargeParaEntity;
import com.daldabex.dashengloan.file.SharePreJPush;
import com.daldabex.dashengloan.util.IntentUtils;
import com.daldabex.dashengloan.util.MyLog;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

    /**
     * Tag passed to every MyLog call in this receiver.
     */
    private final String TAG = "MyReceiver";
    /**
     * Base request code for screens opened from a push; bank list logins use 10016 (PUSH_REQUEST +
     * 1) and bank edit logins use 10017 (PUSH_REQUEST + 2).
     */
    public static final int PUSH_REQUEST = 10015;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a context no screen can be started, so a missing intent or context ends
        // processing silently.
        if (intent == null || context == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        // Every branch reads its data from the extras, so a broadcast without extras is dropped
        // before its action is even checked.
        if (bundle == null) {
            return;
        }

        // Actions are matched against the JPush SDK's broadcast action strings; any action not
        // listed falls through without effect.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            final String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");

            // A null or empty id leaves the previously stored Global.JPUSH_ID untouched.
            if (!TextUtils.isEmpty(regId)) {
                // The global is set at once, so in-memory readers see the id before it is
                // persisted.
                Global.JPUSH_ID = regId;
                Global.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable reads Global.JPUSH_ID when it runs instead of capturing
                        // regId, so if a second registration lands before it runs, the newer id is
                        // the one saved.
                        new SharePreJPush().saveJPushID(Global.JPUSH_ID);
                    }
                });
            }

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            // The notification's extra payload is a JSON string, and only its "link" field drives
            // navigation here.
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            try {
                if (extra != null && !TextUtils.isEmpty(extra)) {
                    JSONObject obj = new JSONObject(extra);
                    // getString throws JSONException when "link" is absent, which skips all
                    // routing; the catch below logs it.
                    String link = obj.getString(JPushCommon.JPUSH_LINK);

                    // Read up front but used only by the "apply" branch, where it is copied into
                    // the entity handed to the main screen.
                    String cookie = LoginController.getInstance().getLoanCookie();
                    if (!TextUtils.isEmpty(link)) {
                        // Current latitude and longitude are likewise only forwarded in the
                        // "apply" branch.
                        String la = LBSController.getInstance().getLa();
                        String lo = LBSController.getInstance().getLo();
                        // IntentUtils resolves the link to an Intent; when it returns null,
                        // nothing is started.
                        Intent pageIntent = IntentUtils.getIntentByUrl(context, link, true);
                        if (pageIntent != null) {
                            // A receiver's context is not an Activity, so Android requires
                            // FLAG_ACTIVITY_NEW_TASK to start an activity from it; the flag is set
                            // only on pageIntent, which is started directly in the fallback branch
                            // below.
                            pageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // When the resolved intent carries a page name, the screen is opened
                            // through a dedicated IntentUtils starter rather than by starting
                            // pageIntent itself.
                            String page = pageIntent.getStringExtra("key_pageinfo");
                            if (!TextUtils.isEmpty(page)) {
                                // Loan detail needs a non-empty loan id, and without one nothing
                                // happens; with one, a logged-in user goes to the order detail and
                                // anyone else goes to login with the id and request code 10015.
                                if (page.equals("loandetail")) {
                                    String lid = pageIntent.getStringExtra("key_lid");
                                    if (!TextUtils.isEmpty(lid)) {
                                        if (LoginController.getInstance().isLogin()) {
                                            // A failure while starting the detail screen is logged
                                            // and swallowed, so onReceive still returns normally.
                                            try {
                                                IntentUtils.startOrderDetailActivity(context, lid);
                                            } catch (Exception e) {
                                                MyLog.error(TAG, e);
                                            }
                                        } else {
                                            IntentUtils.startLoginAndRegisterActivity(context, lid, PUSH_REQUEST);
                                        }
                                    }
                                } else if (page.equals("apply")) {
                                    // Apply pushes are ignored unless the user is logged in.
                                    if (LoginController.getInstance().isLogin()) {
                                        final String lid = pageIntent.getStringExtra("key_lid");
                                        // If isFromSplash is already true, the loan screen opens
                                        // directly with the id. Otherwise the page, id, location
                                        // and cookie are packed into a BPushInfoEntity for the
                                        // main screen and the flag is set to true first, so the
                                        // next apply push takes the direct path.
                                        if (Global.isFromSplash) {
                                            try {
                                                IntentUtils.startLoanIDActivity(context, lid);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            BPushInfoEntity bEntity = new BPushInfoEntity();
                                            bEntity.pageInfo = "apply";
                                            bEntity.lid = lid;
                                            bEntity.la = la;
                                            bEntity.lo = lo;
                                            bEntity.loanCookie = cookie;
                                            Global.isFromSplash = true;
                                            IntentUtils.startMainActivity(context, bEntity);
                                        }
                                    }
                                } else if (page.equals("loanconfirm")) {
                                    String lid = pageIntent.getStringExtra("key_lid");
                                    if (LoginController.getInstance().isLogin()) {
                                        // Logged-in users open the contract web page whose URL
                                        // NetCommon.getContractUrl builds from the loan id, shown
                                        // under a fixed page title.
                                        IntentUtils.startContractWebViewActivity(context, NetCommon.getContractUrl(lid), "合同确认页", lid, -1);
                                    } else {
                                        IntentUtils.startLoginAndRegisterActivity(context, lid, PUSH_REQUEST);
                                    }
                                } else if (page.equals("repaylist")) {
                                    String lid = pageIntent.getStringExtra("key_lid");
                                    if (LoginController.getInstance().isLogin()) {
                                        // Logged-in users see the repayment plan for the loan id;
                                        // other users go to login with request code 10015.
                                        IntentUtils.startLoanPlanActivity(context, lid);
                                    } else {
                                        IntentUtils.startLoginAndRegisterActivity(context, lid, PUSH_REQUEST);
                                    }
                                } else if (page.equals("qrapply")) {
                                    // QR apply opens the barcode screen with no login check and no
                                    // loan id.
                                    IntentUtils.startBarCodeActivity(context);
                                } else if (page.equals("repay")) {
                                    String lid = pageIntent.getStringExtra("key_lid");
                                    if (LoginController.getInstance().isLogin()) {
                                        // Only the loan id is filled in on the recharge parameters
                                        // before the payment screen starts.
                                        LoanEPayRechargeParaEntity para = new LoanEPayRechargeParaEntity();
                                        para.lid = lid;
                                        IntentUtils.startLoanEPayRechargeActivity(para, context);
                                    } else {
                                        IntentUtils.startLoginAndRegisterActivity(context, lid, PUSH_REQUEST);
                                    }
                                } else if (page.equals("video_contract")) {
                                    String lid = pageIntent.getStringExtra("key_lid");
                                    if (LoginController.getInstance().isLogin()) {
                                        // The camera screen gets the loan id and request code
                                        // 10015; the login path uses the same code.
                                        IntentUtils.startCameraActivity(context, lid, PUSH_REQUEST);
                                    } else {
                                        IntentUtils.startLoginAndRegisterActivity(context, lid, PUSH_REQUEST);
                                    }
                                } else if (page.equals("editbank")) {
                                    // Bank edit is keyed by the "key_editbank" extra rather than
                                    // by a loan id.
                                    String bankId = pageIntent.getStringExtra("key_editbank");
                                    pageIntent.getStringExtra("key_lid");
                                    if (LoginController.getInstance().isLogin()) {
                                        // The bank id is parsed with Integer.valueOf, so it must
                                        // be a decimal integer string; logged-in users open the
                                        // transfer screen with code 10015, while the login path
                                        // passes the raw bank id and uses 10017.
                                        IntentUtils.startLoanApplyTranferActivity(context, Integer.valueOf(bankId), PUSH_REQUEST);
                                    } else {
                                        IntentUtils.startLoginAndRegisterActivity(context, bankId, PUSH_REQUEST + 2);
                                    }
                                } else if (page.equals("banklist")) {
                                    if (LoginController.getInstance().isLogin()) {
                                        // Bank list needs no id: logged-in users open the card
                                        // manager with 0 and code 10016, and others go to login
                                        // with an empty id and the same code.
                                        IntentUtils.startLoanBankCardManagerActivity(context, 0, PUSH_REQUEST + 1);
                                    } else {
                                        IntentUtils.startLoginAndRegisterActivity(context, "", PUSH_REQUEST + 1);
                                    }
                                }
                            } else {
                                // With no page name, the resolved intent is started as is, which
                                // is why the NEW_TASK flag was added to it above.
                                context.startActivity(pageIntent);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // Malformed extra JSON or a missing "link" ends up here; the error is logged and
                // the notification is dropped.
                MyLog.error(TAG, e);
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
        }
    }

    /**
     * Builds a readable dump of every extra, with one "\nkey:K, value:V" line per key, then logs
     * it and returns it; the notification id is read as an int, the connection change as a
     * boolean, and the extra as JSON.
     */
    private String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            MyLog.debug(TAG, "[MyReceiver], key:" + key);
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty extra logs an error and adds nothing for that key.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    MyLog.error(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    // Each field of the extra JSON becomes its own line; for example, extra
                    // {"link":"a"} gives "\nkey:cn.jpush.android.EXTRA, value: [link - a]".
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // On malformed JSON the constructor throws before anything is appended, so the
                    // extra contributes no lines.
                    MyLog.error(TAG, "Get message extra JSON error!");
                }

            } else {
                // Bundle.getString returns null for a value that is not a String, so such keys
                // print "value:null".
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        MyLog.debug(TAG, "[MyReceiver], bundle:" + sb.toString());
        return sb.toString();
    }

}
