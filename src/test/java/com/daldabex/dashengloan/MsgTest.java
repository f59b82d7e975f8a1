/*
 * Drives the message centre end to end against the fake backend. Each test logs a user in, seeds
 * messages on that backend user, opens the screen the way Mine does, and waits for the list to
 * settle. Paging is checked by counting adapter rows after synthetic pull gestures. Read state is
 * checked both in the row's unread mark and on the backend's message records. The row helpers
 * assume the pull-to-refresh list wraps its data in one extra row above and one below.
 */
package com.daldabex.dashengloan;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.daldabex.dashengloan.activity.LoanWebViewActivity;
import com.daldabex.dashengloan.activity.MineActivity;
import com.daldabex.dashengloan.activity.MsgActivity;
import com.daldabex.dashengloan.entity.MsgEntity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Message centre: the user's messages from the server, paged, read state kept by the server. */
public class MsgTest extends AppTest {

    /** Opens the message centre from Mine's message icon. */
    private MsgActivity openFromMine() {
        // Going through Mine's header icon means the intent under test is the one the app builds;
        // the assertion fails if the icon opens any other screen.
        MineActivity mine = start(MineActivity.class, new Intent(app, MineActivity.class));
        mine.findViewById(R.id.header_mine).findViewById(R.id.header_right_img).performClick();
        Intent it = nextStarted();
        assertEquals(MsgActivity.class.getName(), it.getComponent().getClassName());
        return start(MsgActivity.class, it);
    }

    /** Drags the list by dy pixels and lets go, as a finger would (dy < 0: at the bottom, up). */
    private static void drag(PullToRefreshListView ptr, float dy) {
        ListView lv = ptr.getRefreshableView();
        // An upward pull only pulls once the list sits at its end, otherwise the gesture just
        // scrolls. Each pass scrolls one screen height, and the cap of 20 stops a list that never
        // reports its end from looping forever.
        for (int i = 0; i < 20 && dy < 0 && lv.canScrollVertically(1); i++) {
            lv.scrollListBy(lv.getHeight());
        }
        long t = SystemClock.uptimeMillis();
        // A downward pull starts near the top and an upward one lower down, so the finger stays
        // inside the view.
        float y = dy > 0 ? 10 : 400;
        for (int i = 0; i < 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Sends down, two moves and up; Math.min caps the step at 2. For dy = -300 from 400
            // the y values are 400, 250, 100 and 100: half the drag, then all of it, then release.
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 50, y + dy * Math.min(i, 2) / 2, 0));
        }
    }

    /** Rows of the list (less the pull rows above and below). */
    private static int rows(ListView lv) {
        // Returns -1 while no adapter is set, so waitFor keeps polling. With 10 messages loaded
        // the adapter counts 12.
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - 2;
    }

    /** Whether row i (from 1) shows the unread mark. */
    private static boolean unread(ListView lv, int i) {
        // Builds a fresh row through the adapter instead of reading on-screen children, so it also
        // works for rows scrolled out of view. Position 0 is the extra top row, so i = 1 is the
        // first message.
        return lv.getAdapter().getView(i, null, lv).findViewById(R.id.view_msg_unread).getVisibility() == View.VISIBLE;
    }

    @Test
    public void pagedUnreadMarkedReadOnTapAndOpensUrl() {
        backend.User u = loginAs("13805000001");
        for (int i = 1; i <= 12; i++) {
            u.addMsg(2, "Notice " + i, "Text " + i, i == 12 ? "http://example.com/notice12" : "");
        }
        MsgActivity a = openFromMine();
        PullToRefreshListView ptr = a.findViewById(R.id.lv_msg);
        ListView lv = ptr.getRefreshableView();
        // Pages hold 10, so twelve messages give ten rows first.
        waitFor(() -> rows(lv) == 10);
        assertTrue(screen(a).contains("Notice 12 | "));
        assertTrue(unread(lv, 1) && unread(lv, 10));
        // pull up: page 2 is appended; pull down: page 1 alone again; back to the front: page 1
        drag(ptr, -300);
        waitFor(() -> rows(lv) == 12);
        // Position 12 is the last message row; the list is newest first, so the oldest ends it.
        assertEquals("Notice 1", ((MsgEntity) lv.getAdapter().getItem(12)).title);
        drag(ptr, 300);
        waitFor(() -> rows(lv) == 10);
        drag(ptr, -300);
        waitFor(() -> rows(lv) == 12);
        // A pause and resume reloads from page 1 and drops the appended page.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        waitFor(() -> rows(lv) == 10);
        // tapping the newest: the server marks it read, its page opens, the list shows the new state
        drag(ptr, -300);
        waitFor(() -> rows(lv) == 12);
        // Position 1 is the newest message, the only one seeded with a URL.
        lv.performItemClick(null, 1, 0);
        Intent web = nextStarted();
        assertEquals(LoanWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getExtras().toString().contains("http://example.com/notice12"));
        waitFor(() -> u.msgs.get(0).read && rows(lv) == 10 && !unread(lv, 1));
        // Lets time run on to show that no later reload or mark changes the list or the second
        // message.
        advance(1000);
        assertEquals(10, rows(lv));
        assertTrue(unread(lv, 2));
        assertFalse(u.msgs.get(1).read);
    }

    @Test
    public void failedPullsAndTheEndSkipOrRepeatNoPage() throws Exception {
        backend.User u = loginAs("13805000003");
        for (int i = 1; i <= 12; i++) {
            u.addMsg(2, "Notice " + i, "Text " + i, "");
        }
        MsgActivity a = openFromMine();
        PullToRefreshListView ptr = a.findViewById(R.id.lv_msg);
        ListView lv = ptr.getRefreshableView();
        waitFor(() -> rows(lv) == 10);
        // pull up, then pull down, without network: each pull ends, the next pull up asks the right page
        offline();
        drag(ptr, -300);
        waitFor(() -> !ptr.isRefreshing());
        pointAtServer();
        drag(ptr, -300);
        waitFor(() -> rows(lv) == 12);
        offline();
        drag(ptr, 300);
        waitFor(() -> !ptr.isRefreshing());
        pointAtServer();
        // past the end twice: page 3 is empty both times
        for (int i = 0; i < 2; i++) {
            drag(ptr, -300);
            waitFor(() -> !ptr.isRefreshing());
        }
        assertEquals(12, rows(lv));
    }

    @Test
    public void noMessagesShowsNoMessagesView() {
        loginAs("13805000002");
        MsgActivity a = openFromMine();
        View blank = a.findViewById(R.id.blank_msg);
        // With no messages the blank view, not the list, shows the no-message text.
        waitFor(() -> blank.getVisibility() == View.VISIBLE);
        assertTrue(screen(a).contains(app.getString(R.string.no_msg)));
    }
}
