/*
 * Robolectric tests of audit mode, where the main screen has three tabs: the news list, Q&A, and a
 * tab holding the collection entry. Each test sets server.audit to "1" through auditTab, starts
 * MainActivity and works inside the tab's child activity. normalMode restores the flag and any
 * replaced news route after each test, because the backend is shared. Helpers find list rows by
 * building them from the adapter, tap them, drag the pull-to-refresh view, read the custom toast,
 * and call server routes directly through ask to set up data or check what was stored.
 */
package com.daldabex.dashengloan;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daldabex.dashengloan.activity.CollectionActivity;
import com.daldabex.dashengloan.activity.LoanWebViewActivity;
import com.daldabex.dashengloan.activity.LoginAndRegisterActivity;
import com.daldabex.dashengloan.activity.LoginActivity;
import com.daldabex.dashengloan.activity.MainActivity;
import com.daldabex.dashengloan.activity.MyQaActivity;
import com.daldabex.dashengloan.activity.QuestionDetailActivity;
import com.daldabex.dashengloan.controller.LoginController;
import com.daldabex.dashengloan.dialog.DialogExist;
import com.daldabex.dashengloan.dialog.DialogQAItem;
import com.daldabex.dashengloan.dialog.ReportDialog;
import com.daldabex.dashengloan.entity.PNewsItemEntity;
import com.daldabex.dashengloan.file.ShareCollectionList;
import com.daldabex.dashengloan.msglist.MsgPage;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Audit mode: the Information tab with the collection, and the Q&A tab with its question screens. */
@Config(shadows = {MainTest.RealTabHost.class, MainTest.RealTabSpec.class, MainTest.RealTabActivity.class,
        MainTest.NoSandbox.class})
public class AuditTest extends AppTest {

    // Path of the news list route; tests replace it and normalMode restores it.
    private static final String NEWS = "/app/apiv20/information";
    private static final String REPAY = "可以在还款日之前还款吗？";
    private static final String REPAY_ANSWER =
            "打开该笔借款的还款计划，用您的任意一张银行卡支付下一期即可。";

    // The original news route, saved before a test replaces it so that normalMode can put it back.
    private backend.Backend.Route news;
    // The main activity from the latest auditTab call; tests reach its other tabs through it.
    private MainActivity main;

    @After
    public void normalMode() {
        // Reset even when the test fails, because the audit flag lives on the shared server.
        server.audit = "0";
        if (news != null) {
            server.route(NEWS, news);
        }
    }

    /** The main screen in audit mode, on tab index. */
    private Activity auditTab(int index) {
        server.audit = "1";
        main = start(MainActivity.class, new Intent(app, MainActivity.class));
        // Waits until the tab host holds the three audit-mode tabs before switching.
        waitFor(() -> main.getTabHost().getTabWidget().getTabCount() == 3);
        main.getTabHost().setCurrentTab(index);
        // Each tab is a child activity hosted through LocalActivityManager, and the current one is
        // what the test drives.
        return main.getLocalActivityManager().getCurrentActivity();
    }

    /** Position of the list's row showing text, -1 if none. */
    private static int position(ListView list, String text) {
        // Each row is rebuilt from the adapter with no convertView and its visible texts are
        // compared, so rows not laid out on screen still match. The adapter is checked for null on
        // every step.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** The row showing text (as the adapter builds it, with its listeners), once there. */
    private static View row(ListView list, String text) {
        waitFor(() -> position(list, text) >= 0);
        // Built afresh by the adapter, so listeners on the row's children work even though this
        // view is not attached to the list.
        return list.getAdapter().getView(position(list, text), null, list);
    }

    private static void tapRow(ListView list, String text) {
        // The row view built by row is passed as the clicked view, with id 0.
        list.performItemClick(row(list, text), position(list, text), 0);
    }

    // Only PNewsItemEntity items count, so any other entries the adapter holds do not shift the
    // titles.
    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof PNewsItemEntity) {
                out.add(((PNewsItemEntity) o).title);
            }
        }
        return out;
    }

    /** A finger dragging the view by dy and letting go. */
    private static void drag(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], x, y + dy * Math.min(i, 2) / 2f, 0));
        }
    }

    /** The text of the latest toast (the app's toasts have their own view). */
    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown, and reads R.id.text because Utils.toast puts
        // the message in that view.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.text)).getText().toString();
    }

    /** What the server answers to this call of the user (to set up or read what it holds). */
    private static String ask(String path, backend.User u, String... kv) {
        backend.Backend.Call c = new backend.Backend.Call();
        c.user = u;
        for (int i = 0; i < kv.length; i += 2) {
            c.form.put(kv[i], kv[i + 1]);
        }
        try {
            return String.valueOf(server.routes.get(path).handle(c));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void informationTabPagesRefreshesAndShowsEmptyView() throws Exception {
        news = server.routes.get(NEWS);
        // Four a page, so the six articles the server holds take two pages.
        server.route(NEWS, c -> {
            // Overrides whatever page size the app sent, then hands the call to the saved route.
            c.form.put("ps", "4");
            return news.handle(c);
        });
        Activity info = auditTab(0);
        waitFor(() -> info.findViewById(R.id.ptr_information) != null);
        PullToRefreshListView ptr = info.findViewById(R.id.ptr_information);
        ListView list = ptr.getRefreshableView();
        waitFor(() -> titles(list).size() == 4);
        assertEquals("保护好您的个人信息", titles(list).get(0));

        // Scrolled to the end, a pull up asks for the next page, again after it failed.
        list.scrollListBy(1000);
        // With the app offline, the pull up must fail and show the network error toast; the test
        // then comes back online and repeats the scroll and pull.
        offline();
        drag(ptr, -300);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(app.getString(R.string.network_error)));
        // Undoes offline(): the proxy port and the server address point at the shared backend
        // again.
        pointAtServer();
        list.scrollListBy(1000);
        drag(ptr, -300);
        waitFor(() -> titles(list).size() == 6);
        assertEquals("分期还款怎么算", titles(list).get(5));
        list.scrollListBy(-1000);
        // A pull down reloads from the first page, so the list shrinks back to four titles.
        drag(ptr, 300);
        waitFor(() -> titles(list).size() == 4);

        server.route(NEWS, c -> {
            // Every news call now fails with a refusal, so the refresh has nothing to show and the
            // empty view appears.
            throw new backend.Backend.Refuse(1, "down");
        });
        drag(ptr, 300);
        View blank = info.findViewById(R.id.blank_information);
        waitFor(() -> blank.getVisibility() == View.VISIBLE);
        assertTrue(texts(blank).contains(app.getString(R.string.no_information)));
        server.route(NEWS, news);
        // The empty view's button reloads the list. With the original route, which no longer
        // forces four items a page, the reload brings all six titles and hides the empty view.
        blank.findViewById(R.id.blank_btn).performClick();
        waitFor(() -> ptr.getVisibility() == View.VISIBLE && titles(list).size() == 6);
        assertEquals(View.GONE, blank.getVisibility());
    }

    @Test
    public void newsPageCollectsAndMyCollectionListsNewestFirst() {
        // Nothing is stored yet: removing does nothing.
        ShareCollectionList.newInstance().removeCollection(0, true, false);
        loginAs("13812000001");
        Activity info = auditTab(0);
        waitFor(() -> info.findViewById(R.id.ptr_information) != null);
        ListView list = ((PullToRefreshListView) info.findViewById(R.id.ptr_information)).getRefreshableView();
        // Collects two articles in this order; each page's header text toggles between the collect
        // and uncollect strings.
        for (String title : new String[]{"保护好您的个人信息", "为什么要按时还款"}) {
            tapRow(list, title);
            LoanWebViewActivity page = start(LoanWebViewActivity.class, nextStarted());
            assertTrue(screen(page), screen(page).contains(title));
            TextView collect = page.findViewById(R.id.header_right_txt);
            assertEquals(app.getString(R.string.news_collect), collect.getText().toString());
            collect.performClick();
            assertEquals(app.getString(R.string.news_uncollect), collect.getText().toString());
        }

        main.getTabHost().setCurrentTab(2);
        main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.tv_my_collection).performClick();
        Intent intent = nextStarted();
        assertEquals(CollectionActivity.class.getName(), intent.getComponent().getClassName());
        // Built with a controller rather than start, so the activity can be recreated below.
        ActivityController<CollectionActivity> c = Robolectric.buildActivity(CollectionActivity.class, intent).setup();
        // Re-created by the system (e.g. after rotation), it still shows the list.
        c.recreate();
        ListView saved = ((PullToRefreshListView) c.get().findViewById(R.id.ptr_information)).getRefreshableView();
        waitFor(() -> titles(saved).size() == 2);
        // The article collected last is listed first.
        assertEquals("为什么要按时还款", titles(saved).get(0));

        tapRow(saved, "为什么要按时还款");
        LoanWebViewActivity page = start(LoanWebViewActivity.class, nextStarted());
        TextView collect = page.findViewById(R.id.header_right_txt);
        assertEquals(app.getString(R.string.news_uncollect), collect.getText().toString());
        // Uncollecting from the collection screen removes the article from the stored list,
        // leaving only the first one.
        collect.performClick();
        assertEquals(app.getString(R.string.news_collect), collect.getText().toString());
        // Reads ShareCollectionList directly to check what was stored, not only what the screen
        // shows.
        List<PNewsItemEntity> left = ShareCollectionList.newInstance().loadCollectionList();
        assertEquals(1, left.size());
        assertEquals("保护好您的个人信息", left.get(0).title);
    }

    /** The Q&A tab showing the questions of the category tab cat (0 = all). */
    private ListView qaList(int cat) {
        Activity qa = auditTab(1);
        ViewGroup cats = qa.findViewById(R.id.ll_question_cat);
        // Four children in the category bar, all plus three categories, show that the categories
        // have loaded.
        waitFor(() -> cats.getChildCount() == 4);
        return showCat(qa, cat);
    }

    private static ListView showCat(Activity qa, int cat) {
        ((ViewGroup) qa.findViewById(R.id.ll_question_cat)).getChildAt(cat).performClick();
        // After the category click, the question page is waited on until it is visible before its
        // list is returned.
        View page = qa.findViewById(R.id.msgPage_question);
        waitFor(() -> page.getVisibility() == View.VISIBLE);
        return ((MsgPage) page).getListView();
    }

    @Test
    public void qaTabFiltersByCategoryAndAsksAfterLogin() {
        // Logged out first, so pressing ask must lead to the login screen.
        LoginController.getInstance().clearLoginInfo();
        ListView list = qaList(0);
        Activity qa = main.getLocalActivityManager().getCurrentActivity();
        assertEquals("[" + app.getString(R.string.qa_all) + ", 借款申请, 还款问题, 课程咨询]", texts(qa.findViewById(R.id.ll_question_cat)).toString());
        qa.findViewById(R.id.txt_question_ask).performClick();
        assertEquals(LoginAndRegisterActivity.class.getName(), nextStarted().getComponent().getClassName());

        backend.User u = loginAs("13812000002");
        showCat(qa, 2);
        // Category tab 2 holds only repayment questions: the application question is absent and
        // REPAY is present.
        assertEquals(-1, position(list, "申请借款需要准备哪些材料？"));
        assertTrue(position(list, REPAY) >= 0);

        qa.findViewById(R.id.txt_question_ask).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.edit_ask_title)).setText("Can I change the due date?");
        ((EditText) ask.findViewById(R.id.edit_ask_content)).setText("Payday moved.");
        ask.findViewById(R.id.txt_ask_ok).performClick();
        // The question just asked must appear at the top of the list.
        waitFor(() -> position(list, "Can I change the due date?") == 0);
        assertEquals(app.getString(R.string.qa_ask_succ), toast());
        assertFalse(ask.isShowing());
        // The body text is checked on the server, through category 2's question list.
        assertTrue(ask("/app/apiv20/question", u, "cid", "2").contains("Payday moved."));

        qa.findViewById(R.id.txt_question_mine).performClick();
        // nextStarted removes this intent, so the intent read after tapRow is the detail screen's.
        assertEquals(MyQaActivity.class.getName(), nextStarted().getComponent().getClassName());
        tapRow(list, "Can I change the due date?");
        Intent detail = nextStarted();
        assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The question_id extra must point at the question just asked.
        assertTrue(ask("/app/apiv20/questiondetail", u, "id", detail.getStringExtra("question_id"))
                .contains("Can I change the due date?"));
    }

    // Set by question() to the id of the detail it opened, for later server lookups.
    private String qid;

    /** The detail of the question with this title in category tab cat, opened from the Q&A tab. */
    private QuestionDetailActivity question(int cat, String title) {
        tapRow(qaList(cat), title);
        Intent intent = nextStarted();
        qid = intent.getStringExtra("question_id");
        QuestionDetailActivity d = start(QuestionDetailActivity.class, intent);
        waitFor(() -> d.findViewById(R.id.msgPage).getVisibility() == View.VISIBLE);
        return d;
    }

    private static ListView answers(Activity d) {
        return ((MsgPage) d.findViewById(R.id.msgPage)).getListView();
    }

    @Test
    public void questionDetailPagesAnswersAndRepliesAfterLogin() {
        backend.User other = server.userOf("13812000006");
        // The question and its 21 answers are created on the server as another user before the
        // screen opens. The id is the makequestion reply with every non-digit removed, so that
        // reply must contain no other digit.
        String id = ask("/app/apiv20/makequestion", other, "title", "Paged question", "cateid", "3").replaceAll("\\D", "");
        for (int i = 1; i <= 21; i++) {
            ask("/app/apiv20/questionreply", other, "question_id", id, "content", "Answer " + i);
        }
        LoginController.getInstance().clearLoginInfo();
        QuestionDetailActivity d = question(3, "Paged question");
        // The newest answer comes first, at position 1 of the list.
        assertEquals(1, position(answers(d), "Answer 21"));
        // 20 answers a page: scrolled to the end, the next page comes by itself.
        waitFor(() -> {
            answers(d).scrollListBy(400);
            return position(answers(d), "Answer 1") == 21;
        });

        TextView num = d.findViewById(R.id.txt_question_num);
        // The count shows all 21 answers even though the first page holds only 20.
        assertEquals(app.getString(R.string.qa_answer_num, 21), num.getText().toString());
        EditText edit = d.findViewById(R.id.edit_reply);
        edit.setText("Does early repayment cost a fee?");
        d.findViewById(R.id.img_reply).performClick();
        // Replying while logged out opens the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        backend.User u = loginAs("13812000003");
        // Nothing is typed again: the reply sends the text left in the field before the login.
        d.findViewById(R.id.img_reply).performClick();
        waitFor(() -> position(answers(d), "Does early repayment cost a fee?") == 1);
        assertEquals(app.getString(R.string.qa_detail_reply_succ), toast());
        assertEquals(app.getString(R.string.qa_answer_num, 22), num.getText().toString());
        assertEquals("", edit.getText().toString());
        // Stored as a direct answer to the question: it responds to no answer or reply.
        String stored = ask("/app/apiv20/questiondetail", u, "id", qid);
        assertTrue(stored, stored.contains("answer_id=, reply_id=, reply_uid=, reply_name=, uid=" + u.uid));
    }

    @Test
    public void questionDetailReportsAndAnswerMenuDeletesReportsOrCopies() {
        backend.User u = loginAs("13812000004");
        QuestionDetailActivity d = question(2, REPAY);
        // Report calls are counted first, so the later check sees exactly the two that this test
        // makes.
        int reports = Collections.frequency(server.received, "/app/apiv20/questionreport");

        d.findViewById(R.id.header_right_img).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(more instanceof DialogExist);
        // The header menu's btn_exist opens the report dialog, and its top option sends one
        // report.
        more.findViewById(R.id.btn_exist).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReportDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_report_top).performClick();
        waitFor(() -> app.getString(R.string.qa_detail_report_succ).equals(toast()));

        // Another's answer: copy or report.
        row(answers(d), REPAY_ANSWER).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof DialogQAItem);
        assertEquals("[" + app.getString(R.string.report) + ", " + app.getString(R.string.copy) + "]", texts(menu.getWindow().getDecorView()).toString());
        // In this menu, clicking txt_report copies the answer and clicking txt_del reports it, as
        // the checks below show.
        menu.findViewById(R.id.txt_report).performClick();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(REPAY_ANSWER, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.qa_detail_copy_succ), toast());
        row(answers(d), REPAY_ANSWER).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_del).performClick();
        // Two reports in all: the question from the header and the answer from the menu.
        waitFor(() -> Collections.frequency(server.received, "/app/apiv20/questionreport") == reports + 2);

        // One's own answer: delete.
        ((EditText) d.findViewById(R.id.edit_reply)).setText("Mine to delete");
        // Sent as the logged-in user, so this answer is the user's own.
        d.findViewById(R.id.img_reply).performClick();
        row(answers(d), "Mine to delete").performLongClick();
        menu = ShadowDialog.getLatestDialog();
        assertEquals("[" + app.getString(R.string.del) + ", " + app.getString(R.string.copy) + "]", texts(menu.getWindow().getDecorView()).toString());
        menu.findViewById(R.id.txt_del).performClick();
        // The answer is gone from the list at once; the server copy is removed later, hence the
        // wait below.
        assertEquals(-1, position(answers(d), "Mine to delete"));
        waitFor(() -> !ask("/app/apiv20/questiondetail", u, "id", qid).contains("Mine to delete"));
        ((EditText) d.findViewById(R.id.edit_reply)).setText("After the delete");
        d.findViewById(R.id.img_reply).performClick();
        waitFor(() -> position(answers(d), "After the delete") == 1);
        // A later reply must not bring the deleted answer back.
        assertEquals(-1, position(answers(d), "Mine to delete"));
    }

    @Test
    public void questionDetailFailedLoadRetriesAndKeepsAReplySentMeanwhile() throws Exception {
        backend.User u = loginAs("13812000007");
        String id = ask("/app/apiv20/makequestion", u, "title", "Asked offline", "cateid", "3").replaceAll("\\D", "");
        // Offline before the screen opens, so the first load fails and shows the empty view's
        // retry button.
        offline();
        QuestionDetailActivity d = start(QuestionDetailActivity.class,
                new Intent(app, QuestionDetailActivity.class).putExtra("question_id", id));
        View retry = d.findViewById(R.id.emptyview_question).findViewById(R.id.blank_btn);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        pointAtServer();
        ((EditText) d.findViewById(R.id.edit_reply)).setText("Sent before the list");
        // Sent before the list has loaded; the success toast shows the server accepted it.
        d.findViewById(R.id.img_reply).performClick();
        waitFor(() -> app.getString(R.string.qa_detail_reply_succ).equals(toast()));
        retry.performClick();
        // The load triggered by retry includes the reply sent earlier.
        waitFor(() -> position(answers(d), "Sent before the list") == 1);
        int rows = answers(d).getAdapter().getCount();
        ((EditText) d.findViewById(R.id.edit_reply)).setText("Sent after");
        d.findViewById(R.id.img_reply).performClick();
        waitFor(() -> position(answers(d), "Sent after") == 1);
        // Exactly one row more: a reply sent after the load is added once and not listed twice.
        assertEquals(rows + 1, answers(d).getAdapter().getCount());
    }

    @Test
    public void myQuestionsPageDeleteWithSlideOutAndOpenTheDetail() {
        backend.User u = loginAs("13812000005");
        String first = null;
        for (int i = 1; i <= 11; i++) {
            String q = ask("/app/apiv20/makequestion", u, "title", "My question " + i, "cateid", "3");
            // Only the first question's id is kept, for the answer below and the final check.
            first = first == null ? q.replaceAll("\\D", "") : first;
        }
        ask("/app/apiv20/questionreply", u, "question_id", first, "content", "My own answer");
        qaList(0);
        main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.txt_question_mine).performClick();
        MyQaActivity my = start(MyQaActivity.class, nextStarted());
        ListView list = ((MsgPage) my.findViewById(R.id.mMsgPage)).getListView();
        // Waits for the first page; the user's answer is listed first, ahead of the questions.
        row(list, "My own answer");
        assertEquals(0, position(list, "My own answer"));
        assertEquals(11, list.getAdapter().getCount());
        // Scrolled to the end, the next page comes by itself.
        waitFor(() -> {
            list.scrollListBy(400);
            // Scrolling repeats each round until the second page has been appended and the count
            // reaches 13.
            return list.getAdapter().getCount() == 13;
        });
        // The oldest question ends up at position 11, after the second page.
        assertEquals(11, position(list, "My question 1"));

        // Presses the delete button inside the row built by row, then confirms through the
        // dialog's btn_exist.
        row(list, "My question 11").findViewById(R.id.txt_my_qa_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exist).performClick();
        // Still listed right after confirming; it leaves only once 500 ms of main looper time have
        // run.
        assertEquals(1, position(list, "My question 11"));
        advance(500);
        assertEquals(-1, position(list, "My question 11"));
        // The removal toast follows, and the server no longer lists the question for the user.
        waitFor(() -> "已删除！".equals(toast()));
        assertFalse(ask("/app/apiv20/myquestion", u).contains("My question 11"));

        tapRow(list, "My question 10");
        Intent detail = nextStarted();
        assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(ask("/app/apiv20/questiondetail", u, "id", detail.getStringExtra("question_id"))
                .contains("My question 10"));
        // An answer opens the question it answers.
        tapRow(list, "My own answer");
        // Tapping the answer opens the question it answers, which is the first one asked.
        assertEquals(first, nextStarted().getStringExtra("question_id"));
    }
}
