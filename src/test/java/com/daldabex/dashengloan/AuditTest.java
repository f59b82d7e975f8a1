package com.daldabex.dashengloan;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daldabex.dashengloan.activity.CollectionActivity;
import com.daldabex.dashengloan.activity.LoanWebViewActivity;
import com.daldabex.dashengloan.activity.LoginAndRegisterActivity;
import com.daldabex.dashengloan.activity.MainActivity;
import com.daldabex.dashengloan.activity.MyQaActivity;
import com.daldabex.dashengloan.activity.QuestionDetailActivity;
import com.daldabex.dashengloan.dialog.DialogExist;
import com.daldabex.dashengloan.dialog.DialogQAItem;
import com.daldabex.dashengloan.dialog.ReportDialog;
import com.daldabex.dashengloan.entity.PNewsItemEntity;
import com.daldabex.dashengloan.file.ShareCollectionList;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Audit mode: the Information tab with the collection, and the Q&A tab with its question screens. */
@Config(shadows = {MainTest.RealTabHost.class, MainTest.RealTabSpec.class, MainTest.RealTabActivity.class,
        MainTest.NoSandbox.class})
public class AuditTest extends AppTest {

    private static final String NEWS = "/app/apiv20/information";
    private backend.Backend.Route news;
    private MainActivity main;

    @After
    public void normalMode() {
        server.audit = "0";
        if (news != null) {
            server.route(NEWS, news);
        }
    }

    /** The main screen in audit mode, on tab index. */
    private Activity auditTab(int index) {
        server.audit = "1";
        main = start(MainActivity.class, new Intent(app, MainActivity.class));
        waitFor(() -> main.getTabHost().getTabWidget().getTabCount() == 3);
        main.getTabHost().setCurrentTab(index);
        return main.getLocalActivityManager().getCurrentActivity();
    }

    /** Taps the list row showing text, once it is shown. */
    private static void tapRow(ListView list, String text) {
        waitFor(() -> row(list, text) != null);
        View row = row(list, text);
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Titles of the news list. */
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

    private static Object ask(String path, backend.User u, String... kv) throws Exception {
        backend.Backend.Call c = new backend.Backend.Call();
        c.user = u;
        for (int i = 0; i < kv.length; i += 2) {
            c.form.put(kv[i], kv[i + 1]);
        }
        return server.routes.get(path).handle(c);
    }

    @Test
    public void informationTabPagesRefreshesAndShowsEmptyView() {
        news = server.routes.get(NEWS);
        // Four a page, so the six articles the server holds take two pages.
        server.route(NEWS, c -> {
            c.form.put("ps", "4");
            return news.handle(c);
        });
        Activity info = auditTab(0);
        waitFor(() -> info.findViewById(R.id.ptr_information) != null);
        PullToRefreshListView ptr = info.findViewById(R.id.ptr_information);
        ListView list = ptr.getRefreshableView();
        waitFor(() -> titles(list).size() == 4);
        assertEquals("Protect your personal data", titles(list).get(0));

        // Scrolled to the end, a pull up asks for the next page.
        list.scrollListBy(1000);
        drag(ptr, -300);
        waitFor(() -> titles(list).size() == 6);
        assertEquals("How installments work", titles(list).get(5));
        list.scrollListBy(-1000);
        drag(ptr, 300);
        waitFor(() -> titles(list).size() == 4);

        server.route(NEWS, c -> {
            throw new backend.Backend.Refuse(1, "down");
        });
        drag(ptr, 300);
        View blank = info.findViewById(R.id.blank_information);
        waitFor(() -> blank.getVisibility() == View.VISIBLE);
        assertTrue(texts(blank).contains("No news yet"));
    }

    @Test
    public void newsPageCollectsAndMyCollectionListsNewestFirst() {
        // Nothing is stored yet: removing does nothing.
        ShareCollectionList.newInstance().removeCollection(0, true, false);
        loginAs("13812000001");
        Activity info = auditTab(0);
        waitFor(() -> info.findViewById(R.id.ptr_information) != null);
        ListView list = ((PullToRefreshListView) info.findViewById(R.id.ptr_information)).getRefreshableView();
        for (String title : new String[]{"Protect your personal data", "Why repaying on time matters"}) {
            tapRow(list, title);
            LoanWebViewActivity page = start(LoanWebViewActivity.class, nextStarted());
            assertTrue(screen(page), screen(page).contains(title));
            TextView collect = page.findViewById(R.id.header_right_txt);
            assertEquals("Collect", collect.getText().toString());
            collect.performClick();
            assertEquals("Uncollect", collect.getText().toString());
        }

        main.getTabHost().setCurrentTab(2);
        main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.tv_my_collection).performClick();
        Intent intent = nextStarted();
        assertEquals(CollectionActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CollectionActivity> c = Robolectric.buildActivity(CollectionActivity.class, intent).setup();
        // Re-created by the system (e.g. after rotation), it still shows the list.
        c.recreate();
        ListView saved = ((PullToRefreshListView) c.get().findViewById(R.id.ptr_information)).getRefreshableView();
        waitFor(() -> titles(saved).size() == 2);
        assertEquals("Why repaying on time matters", titles(saved).get(0));

        tapRow(saved, "Why repaying on time matters");
        LoanWebViewActivity page = start(LoanWebViewActivity.class, nextStarted());
        TextView collect = page.findViewById(R.id.header_right_txt);
        assertEquals("Uncollect", collect.getText().toString());
        collect.performClick();
        assertEquals("Collect", collect.getText().toString());
        List<PNewsItemEntity> left = ShareCollectionList.newInstance().loadCollectionList();
        assertEquals(1, left.size());
        assertEquals("Protect your personal data", left.get(0).title);
    }
}
