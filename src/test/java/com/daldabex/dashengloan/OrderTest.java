/*
 * Exercises the orders tab and what it opens: the order list, a loan's detail, its repayment plan,
 * the pay sheet and the in-app web view, all against the fake backend. Most tests seed a loan with
 * loan(), so every screen reads the same numbers: three bills of 100000 principal plus 1500 fee in
 * hundredths, shown as 1015.00 each, and 300000 shown as 3000.00 in all. Clicks drive the screens.
 * Each started intent is checked with assertStarted or nextStarted and then started by hand, and
 * waitFor polls until the backend's replies reach the screen.
 */
package com.daldabex.dashengloan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daldabex.dashengloan.activity.CameraActivity;
import com.daldabex.dashengloan.activity.LoanAddBankCardActivity;
import com.daldabex.dashengloan.activity.LoanEPayRechargeActivity;
import com.daldabex.dashengloan.activity.LoanPayResultActivity;
import com.daldabex.dashengloan.activity.LoanPlanActivity;
import com.daldabex.dashengloan.activity.LoanWebViewActivity;
import com.daldabex.dashengloan.activity.MineActivity;
import com.daldabex.dashengloan.activity.OrderActivity;
import com.daldabex.dashengloan.activity.OrderDetailActivity;
import com.daldabex.dashengloan.activity.SearchCityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;

import backend.Backend;
import backend.Card;
import backend.Loan;
import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders tab: the list, a loan's detail, its repayment plan, repaying a bill, and the web pages. */
public class OrderTest extends AppTest {

    @Test
    public void orderListOpensEachLoanTheWayItsRowSays() throws Exception {
        User u = loginAs("13809000001");
        // Loans are added in this order and the list shows the latest first, so row 0 is toRecord,
        // row 1 toSign and row 2 repaying.
        Loan repaying = loan(u, Loan.REPAYING);
        Loan toSign = loan(u, Loan.TO_SIGN);
        Loan toRecord = loan(u, Loan.TO_RECORD);
        OrderActivity orders = openOrders();
        String s = screen(orders);
        // The first row joins its status label, school, total and review text; 3000.00 is the
        // loan's 300000 in hundredths.
        assertTrue(s, s.contains("待录制确认视频 | Tianhe Coding School | ¥3000.00 | 审核通过，待签署合同"));
        assertTrue(s, s.contains("还款中"));

        // A repaying loan opens its detail with the loan id as a string extra.
        tapRow(orders, R.id.rv_order, 2);
        assertStarted(OrderDetailActivity.class, "key_lid", repaying.lid);
        tapRow(orders, R.id.rv_order, 1);
        // A loan waiting to be signed opens its contract page instead of the detail. No lid extra
        // is checked because the id travels in the URL.
        Intent web = assertStarted(LoanWebViewActivity.class, "key_lid", null);
        assertEquals(server.base() + "/app/txt/jcfc?lid=" + toSign.lid, web.getStringExtra("key_weburl"));
        tapRow(orders, R.id.rv_order, 0);
        // A loan waiting for its video opens the camera screen.
        assertStarted(CameraActivity.class, "key_lid", toRecord.lid);

        // pull to refresh shows a loan the server added meanwhile
        loan(u, Loan.PAID_OFF);
        // SwipeRefreshLayout has no public call that fires its listener, so refreshListener reads
        // it by reflection and the test calls onRefresh directly.
        refreshListener(orders.findViewById(R.id.swipe_root)).onRefresh();
        // The newly added paid-off loan must now be the first row, right after the screen title.
        waitFor(() -> screen(orders).startsWith(app.getString(R.string.order) + " | Tianhe Coding School | ¥3000.00 | 已结清"));
    }

    @Test
    public void noOrdersOffersTheSearch() {
        loginAs("13809000002");
        OrderActivity orders = start(OrderActivity.class, new Intent(app, OrderActivity.class));
        // Waits for both the list request and the empty hint, so the hint comes from a real empty
        // reply.
        waitFor(() -> server.received.contains("/app/v1/loan/list") && screen(orders).contains(app.getString(R.string.order_no_data_hint)));
        // the action word, and only it, is underlined
        android.text.Spanned hint = (android.text.Spanned) ((TextView) orders.findViewById(R.id.blank_tips)).getText();
        // Takes the first underline span; the next assertion pins its range to exactly the action
        // word.
        android.text.style.UnderlineSpan line = hint.getSpans(0, hint.length(), android.text.style.UnderlineSpan.class)[0];
        assertEquals("借款", hint.subSequence(hint.getSpanStart(line), hint.getSpanEnd(line)).toString());
        orders.findViewById(R.id.blank_btn).performClick();
        assertEquals(SearchCityActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void orderDetailShowsTheLoanAndItsOverdueBills() {
        User u = loginAs("13809000003");
        Loan l = loan(u, Loan.REPAYING);
        // Moving the first bill's due date three days into the past makes the loan overdue.
        l.bills.get(0).due = LocalDate.now().minusDays(3);
        OrderDetailActivity detail = openDetail(l);
        String s = screen(detail);
        // Checks the overdue label, the order id, the totals, the masked card number with its
        // bank, the creation time, the lender, the review text and the contract link.
        for (String part : new String[]{"已逾期", String.valueOf(l.lid), "Tianhe Coding School", "¥3000.00",
                "3 installments", "Li Lei", u.phone, "6222***********0001  ICBC", l.created, "Dasheng Finance",
                "Approved", "查看合同"}) {
            assertTrue(part + " in " + s, s.contains(part));
        }

        detail.findViewById(R.id.tv_borrow_protocol).performClick();
        Intent web = assertStarted(LoanWebViewActivity.class, "key_weburl", server.base() + "/app/txt/jcfc?lid=" + l.lid);
        // The contract page opened from the detail is loaded without the JS-inject flag; the
        // extra's default is false.
        assertFalse(web.getBooleanExtra("key_js_inject", false));

        detail.findViewById(R.id.tv_overdue_repay).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String d = String.join(" | ", texts(dialog.getWindow().getDecorView()));
        // 1015.00 is the first bill's 100000 principal plus 1500 fee, in hundredths; the dialog
        // also names its due date.
        assertTrue(d, d.contains("第1期应还1015.00元，已于" + l.bills.get(0).due));
        dialog.findViewById(R.id.dialog_normal_ok).performClick();
        assertStarted(LoanPlanActivity.class, "key_lid", l.lid);
        // Confirming both opens the plan for this loan and dismisses the dialog.
        assertFalse(dialog.isShowing());

        detail.findViewById(R.id.layout_repay_plan).performClick();
        assertStarted(LoanPlanActivity.class, "key_lid", l.lid);
    }

    @Test
    public void planShowsTheBillsAndPaysTheOneDue() {
        User u = loginAs("13809000004");
        Loan l = loan(u, Loan.REPAYING);
        LoanPlanActivity plan = openPlan(l).get();
        String s = screen(plan);
        // The pay button follows the first bill's row, before the second bill starts.
        assertTrue(s, s.contains("1/3 | ¥1015.00 | " + l.bills.get(0).due + " | 待还款 | " + app.getString(R.string.loan_plan_pay) + " | 2/3 | ¥1015.00"));
        // The second bill's row has no pay button, so only the earliest unpaid bill can be paid
        // from the plan.
        assertFalse(s, s.contains(" | " + app.getString(R.string.loan_plan_pay) + " | 3/3"));

        // Tapping a row opens a dialog with that bill's number, amount and due date.
        tapRow(plan, R.id.rv_loan_plan, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String d = String.join(" | ", texts(dialog.getWindow().getDecorView()));
        assertTrue(d, d.startsWith("2/3 | " + app.getString(R.string.loan_plan_should_content, "1015.00", l.bills.get(1).due)));

        row(plan, R.id.rv_loan_plan, 0).findViewById(R.id.btn_loan_plan_pay).performClick();
        Intent pay = nextStarted();
        assertEquals(LoanEPayRechargeActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets the loan id as a string inside a serializable entity, not as a plain
        // extra.
        assertEquals(String.valueOf(l.lid), ((com.daldabex.dashengloan.entity.LoanEPayRechargeParaEntity)
                pay.getSerializableExtra("key_data")).lid);
    }

    @Test
    public void repayWithAnAddedCardMarksTheBillPaid() {
        User u = loginAs("13809000005");
        Loan l = loan(u, Loan.REPAYING);
        ActivityController<LoanPlanActivity> pc = openPlan(l);
        row(pc.get(), R.id.rv_loan_plan, 0).findViewById(R.id.btn_loan_plan_pay).performClick();
        Intent payIntent = nextStarted();
        // Pauses the plan as leaving for the pay screen would, so the resume at the end can be
        // seen to refresh the bills.
        pc.pause();
        LoanEPayRechargeActivity pay = start(LoanEPayRechargeActivity.class, payIntent);
        ListView cards = sheetCards();
        String s = String.join(" | ", texts(cards.getRootView()));
        // The sheet lists the amount due, then the one seeded card.
        assertTrue(s, s.contains(app.getString(R.string.loan_banklist_money, "1015.00") + " | ICBC | 6222***********0001"));

        // add a card: the add-card screen binds it; back here the sheet shows it
        cards.getChildAt(cards.getChildCount() - 1).performClick();
        Intent add = nextStarted();
        assertEquals(LoanAddBankCardActivity.class.getName(), add.getComponent().getClassName());
        // Binds the second card on the backend user, then reports RESULT_OK as the add-card screen
        // would. The sheet reloads with three rows: two cards and the add entry.
        Card second = card(u, "6217000000000000002", "CCB");
        shadowOf(pay).receiveResult(add, Activity.RESULT_OK, null);
        ListView again = sheetCards();
        waitFor(() -> again.getChildCount() == 3);
        // Row 1 is the new card, which the backend must then record on the paid bill.
        again.getChildAt(1).performClick();
        again.getRootView().findViewById(R.id.loan_banklist_pay).performClick();
        // A successful payment finishes the pay screen.
        waitFor(() -> pay.isFinishing());

        Loan.Bill bill = l.bills.get(0);
        assertNotNull(bill.paid);
        assertEquals(second.id, bill.cardId);
        Intent result = shadowOf(pay).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // The result text gives the amount and which bill of how many was paid.
        assertEquals("已还款1015.00元（第1期，共3期）", result.getStringExtra("pay_result"));
        // Besides returning a result, the pay screen also starts the result screen.
        LoanPayResultActivity done = start(LoanPayResultActivity.class, nextStarted());
        assertTrue(screen(done), screen(done).contains(app.getString(R.string.loan_payresult_succ) + " | " + app.getString(R.string.loan_payresult_label_money) + " | ¥1015.00 "));

        // Hands the pay result to the plan by hand, since these activities are not on a real back
        // stack. The plan toasts the message it carries.
        shadowOf(pc.get()).receiveResult(payIntent, Activity.RESULT_OK, result);
        assertEquals("已还款1015.00元（第1期，共3期）", toastText());
        pc.resume();
        // After the resume the first bill shows paid, and the pay button moves to the second bill,
        // before 3/3.
        waitFor(() -> screen(pc.get()).contains("1/3 | ¥1015.00 | " + bill.due + " | 已还款 | 2/3"));
        assertTrue(screen(pc.get()).contains("待还款 | " + app.getString(R.string.loan_plan_pay) + " | 3/3"));
    }

    @Test
    public void lostNetworkStopsTheSpinnerAndTheLoading() throws Exception {
        Loan l = loan(loginAs("13809000007"), Loan.REPAYING);
        OrderDetailActivity detail = openDetail(l);
        // Going offline after the detail has loaded makes only the refresh fail.
        offline();
        SwipeRefreshLayout swipe = detail.findViewById(R.id.swipe_root_detail);
        // Turns the spinner on as a user's pull would, so the test can see the failure turn it
        // off.
        swipe.setRefreshing(true);
        refreshListener(swipe).onRefresh();
        // One toast is the failed refresh; the pay screen below must add a second.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertFalse(swipe.isRefreshing());

        // the pay sheet's amount request fails: its loading dialog goes
        com.daldabex.dashengloan.entity.LoanEPayRechargeParaEntity para = new com.daldabex.dashengloan.entity.LoanEPayRechargeParaEntity();
        para.lid = String.valueOf(l.lid);
        // Starts the pay screen with only a lid, so its first request is the amount, which fails
        // offline.
        start(LoanEPayRechargeActivity.class, new Intent(app, LoanEPayRechargeActivity.class).putExtra("key_data", para));
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void contractPageCarriesTheLoginAndGoesBackThroughItsHistory() {
        User u = loginAs("13809000006");
        Loan l = loan(u, Loan.TO_SIGN);
        OrderDetailActivity detail = openDetail(l);
        assertTrue(screen(detail).contains("签署合同"));
        detail.findViewById(R.id.tv_borrow_protocol).performClick();
        String url = server.base() + "/app/txt/jcfc?lid=" + l.lid;
        Intent intent = assertStarted(LoanWebViewActivity.class, "key_weburl", url);
        LoanWebViewActivity web = start(LoanWebViewActivity.class, intent);
        WebView view = web.findViewById(R.id.webview);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // the page's agree button posts to the server with the login cookie
        String cookie = CookieManager.getInstance().getCookie(url);
        // The login cookie must be set for the page's URL, so the page's own requests carry the
        // session.
        assertTrue(cookie, cookie != null && cookie.contains(Backend.COOKIE + "="));
        // The page calls back into the app through the interface registered as Android.
        assertNotNull(shadowOf(view).getJavascriptInterface("Android"));

        // The page title reported by the engine replaces the screen's title.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "Loan contract");
        assertTrue(screen(web).contains("Loan contract"));
        // a link on the page opens in the view; the engine keeps both pages in its history
        String next = server.base() + "/app/v1/loan/surecontract";
        // The client loads a link inside the same view instead of handing it elsewhere.
        view.getWebViewClient().shouldOverrideUrlLoading(view, next);
        assertEquals(next, shadowOf(view).getLastLoadedUrl());
        // Gives the view two history entries: the first back goes back a page, and the second,
        // with one entry left, finishes the screen.
        shadowOf(view).pushEntryToHistory(url);
        shadowOf(view).pushEntryToHistory(next);
        back(web);
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        back(web);
        assertTrue(web.isFinishing());
        // A back-out result goes back under key_public as RESULT_BACK.
        assertEquals(LoanWebViewActivity.RESULT_BACK, shadowOf(web).getResultIntent().getIntExtra("key_public", 0));
    }

    @Test
    public void plainWebViewShowsProgressAndRetriesAfterAnError() {
        MineActivity mine = start(MineActivity.class, new Intent(app, MineActivity.class));
        // The FAQ entry in Mine opens the plain web view with its own title.
        mine.findViewById(R.id.tv_normal_qa).performClick();
        LoanWebViewActivity web = start(LoanWebViewActivity.class, nextStarted());
        WebView view = web.findViewById(R.id.webview);
        String url = shadowOf(view).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/web/app/question.html"));
        assertTrue(screen(web).contains(app.getString(R.string.mine_normal_qa)));

        ProgressBar bar = web.findViewById(R.id.progressbar);
        // Progress under 100 shows the bar with that value, and 100 hides it.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, bar.getVisibility());

        // The error hides the web view and shows the error code in brackets on the error page.
        view.getWebViewClient().onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        waitFor(() -> view.getVisibility() == View.GONE);
        assertTrue(screen(web), screen(web).contains("[-2]"));
        // Retry shows the view again and reloads the same URL.
        web.findViewById(R.id.blank_btn).performClick();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }

    // ------------------------------------------------------------------ helpers

    private OrderActivity openOrders() {
        OrderActivity orders = start(OrderActivity.class, new Intent(app, OrderActivity.class));
        RecyclerView rv = orders.findViewById(R.id.rv_order);
        // Waits until every adapter item has a laid-out child, so row() finds a view holder at
        // each position.
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() == rv.getAdapter().getItemCount());
        return orders;
    }

    /** The detail as the order list's row opens it, once loaded. */
    private OrderDetailActivity openDetail(Loan l) {
        OrderDetailActivity detail = start(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("key_lid", String.valueOf(l.lid)));
        // The order number text only fills once the detail reply has arrived.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_order_detail_no)).getText().length() > 0);
        return detail;
    }

    /** The plan as the detail's plan row opens it, once its bills show. */
    private ActivityController<LoanPlanActivity> openPlan(Loan l) {
        OrderDetailActivity detail = openDetail(l);
        detail.findViewById(R.id.layout_repay_plan).performClick();
        // Built through a controller rather than start(), so callers can pause and resume the plan
        // later.
        ActivityController<LoanPlanActivity> c = Robolectric.buildActivity(LoanPlanActivity.class, nextStarted()).setup();
        RecyclerView rv = c.get().findViewById(R.id.rv_loan_plan);
        // One row per bill means all of the plan has loaded.
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() == l.bills.size());
        return c;
    }

    /** The card rows of the pay sheet once it shows. */
    private static ListView sheetCards() {
        // The latest dialog must be the showing pay sheet with its card list, not an earlier
        // loading dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.loan_banklist_list) != null);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.loan_banklist_list);
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    private static View row(Activity a, int rvId, int pos) {
        RecyclerView rv = a.findViewById(rvId);
        // findViewHolderForAdapterPosition returns null for a position not laid out, so this
        // throws if the row isn't on screen yet.
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void tapRow(Activity a, int rvId, int pos) {
        row(a, rvId, pos).performClick();
    }

    /** The text of the latest toast (the app's toasts have their own view). */
    private static String toastText() {
        // Reads the text view inside the app's own toast layout.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    private static void back(Activity a) {
        // Only the key-down event is sent, and that is what the back handling checked here reacts
        // to.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** The next started intent, checked for its screen and an extra (null: not checked). */
    private Intent assertStarted(Class<?> cls, String extra, Object value) {
        Intent i = nextStarted();
        assertNotNull("nothing started", i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        if (value != null) {
            // The extra is compared as a string, so a numeric id passes through String.valueOf to
            // match.
            assertEquals(String.valueOf(value), i.getStringExtra(extra));
        }
        return i;
    }

    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout s) throws Exception {
        // Reads the layout's private listener field by its name in the library, so the lookup
        // fails if the library renames it.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) f.get(s);
    }

    private static Card card(User u, String account, String bank) {
        Card c = new Card();
        c.bankCode = bank;
        c.bankName = bank;
        c.account = account;
        c.phone = u.phone;
        c.holder = "Li Lei";
        // The user's first card gets type 1 and every later card type 2.
        c.type = u.cards.isEmpty() ? 1 : 2;
        u.cards.add(c);
        return c;
    }

    /** A loan of the user at the Guangzhou school (video confirmation required): 3 bills, repaying from today. */
    static Loan loan(User u, String status) {
        // Real-name fields are set so screens showing the holder have a name to show.
        u.real.put("full_name", "Li Lei");
        u.real.put("identity_number", "11010519900307451X");
        // Reuses the user's first card when one exists, so several loans share the same card.
        if (u.cards.isEmpty()) {
            card(u, "6222020000000000001", "ICBC");
        }
        Loan l = new Loan(u);
        l.oid = 2;
        l.orgName = "Tianhe Coding School";
        l.courseName = "Java";
        l.productName = "3 installments";
        l.company = "Dasheng Finance";
        l.resource = 1;
        // Amounts are in hundredths: 300000 shows as ¥3000.00.
        l.amount = 300000;
        l.cardId = u.cards.get(0).id;
        l.status = status;
        l.opinion = "Approved";
        // Three bills, due one, two and three months from today, each 100000 + 1500 = 101500,
        // shown as 1015.00.
        for (int i = 1; i <= 3; i++) {
            Loan.Bill b = new Loan.Bill();
            b.no = i;
            b.principal = 100000;
            b.fee = 1500;
            b.due = LocalDate.now().plusMonths(i);
            l.bills.add(b);
        }
        // Only a repaying loan gets start() called; other statuses are stored as set.
        if (Loan.REPAYING.equals(status)) {
            l.start();
        }
        u.loans.add(l);
        return l;
    }
}
