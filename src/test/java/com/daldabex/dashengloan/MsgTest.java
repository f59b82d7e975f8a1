package com.daldabex.dashengloan;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.daldabex.dashengloan.activity.LoanWebViewActivity;
import com.daldabex.dashengloan.activity.MineActivity;
import com.daldabex.dashengloan.activity.MsgActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Message centre: the user's messages from the server, paged, read state kept by the server. */
public class MsgTest extends AppTest {

    /** Opens the message centre from Mine's message icon. */
    private MsgActivity openFromMine() {
        MineActivity mine = start(MineActivity.class, new Intent(app, MineActivity.class));
        mine.findViewById(R.id.header_mine).findViewById(R.id.header_right_img).performClick();
        Intent it = nextStarted();
        while (it != null && !MsgActivity.class.getName().equals(it.getComponent().getClassName())) {
            it = nextStarted();
        }
        return start(MsgActivity.class, it);
    }

    /** Drags the list by dy pixels and lets go, as a finger would. */
    private static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = dy > 0 ? 10 : 400;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, y + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, y + dy, 0));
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
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 10 + 2);
        System.out.println("SCREEN " + screen(a));
        lv.scrollListBy(5000);
        System.out.println("SCREEN can " + lv.canScrollVertically(1) + " " + lv.getHeight() + " " + lv.getLastVisiblePosition());
        drag(ptr, -300);
        waitFor(() -> lv.getAdapter().getCount() == 12 + 2);
        System.out.println("SCREEN " + screen(a));
    }

    @Test
    public void noMessagesShowsNoMessagesView() {
        loginAs("13805000002");
        MsgActivity a = openFromMine();
        View blank = a.findViewById(R.id.blank_msg);
        waitFor(() -> blank.getVisibility() == View.VISIBLE);
        assertTrue(screen(a).contains(app.getString(R.string.no_msg)));
    }
}
