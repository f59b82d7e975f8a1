/*
 * Tests the organisation search opened from Home's header. Typing a keyword loads result pages
 * into the MsgPage list, scrolling to the end asks for the next page, and tapping a row opens the
 * loan application for that organisation. The helpers find the list, count rows without the bottom
 * status row, type into the ExtendEditText, scroll, and tap. The tests cover three cases: a new
 * keyword or the search icon starting over at page 1, a failed page offered again from the bottom
 * row, and a logged-out tap that goes through SMS login before continuing to the application.
 */
package com.daldabex.dashengloan;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.daldabex.dashengloan.activity.HomeActivity;
import com.daldabex.dashengloan.activity.LoanIDActivity;
import com.daldabex.dashengloan.activity.LoginAndRegisterActivity;
import com.daldabex.dashengloan.activity.SearchCityActivity;
import com.daldabex.dashengloan.component.ExtendEditText;
import com.daldabex.dashengloan.controller.LoginController;
import com.daldabex.dashengloan.entity.OrganizationItemEntity;
import com.daldabex.dashengloan.msglist.MsgPage;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Organisation search: keyword, pages of name and address, and a tap that starts the application. */
public class SearchTest extends AppTest {

    /** Opens the search from Home's header. */
    private SearchCityActivity openFromHome() {
        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        home.findViewById(R.id.home_header_search).performClick();
        return start(SearchCityActivity.class, nextStarted());
    }

    private static ListView list(SearchCityActivity a) {
        return ((MsgPage) a.findViewById(R.id.lv_search)).getListView();
    }

    /** Result rows shown (less the bottom row). */
    private static int rows(ListView lv) {
        // Gives -1 before any adapter is set, so a wait for a row count cannot pass before the
        // first page arrives. With a bottom row present, 11 adapter items mean 10 results.
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - 1;
    }

    private static void type(SearchCityActivity a, String keyword) {
        ((ExtendEditText) a.findViewById(R.id.edit_search_find)).getEditTxt().setText(keyword);
    }

    /** Scrolls to the end of the list, where the next page is asked for. */
    private static void scrollToEnd(ListView lv) {
        // Scrolls one list height at a time and stops as soon as the list cannot go further down.
        // The cap of 20 keeps the loop finite if it never reaches the end.
        for (int i = 0; i < 20 && lv.canScrollVertically(1); i++) {
            lv.scrollListBy(lv.getHeight());
        }
    }

    /** Taps the first result row on screen and returns its organisation. */
    private static OrganizationItemEntity tapFirstShown(ListView lv) {
        // The item at the first visible position is the one shown by child 0, because getChildAt
        // counts from the first visible row.
        OrganizationItemEntity org = (OrganizationItemEntity) lv.getItemAtPosition(lv.getFirstVisiblePosition());
        lv.getChildAt(0).performClick();
        return org;
    }

    @Test
    public void pagesOfTheKeywordANewSearchStartsOverAndTapAppliesThere() {
        loginAs("13806000001");
        SearchCityActivity a = openFromHome();
        ListView lv = list(a);
        type(a, "烹饪");
        // The first page shows 10 rows; scrolling to the end then brings this keyword's remaining
        // 2, for 12.
        waitFor(() -> rows(lv) == 10);
        OrganizationItemEntity first = (OrganizationItemEntity) lv.getItemAtPosition(0);
        assertTrue(screen(a).contains(first.name + " | " + first.address));
        scrollToEnd(lv);
        waitFor(() -> rows(lv) == 12);
        // a new keyword: page 1 of it, and its next page is page 2
        type(a, "蓉城路");
        waitFor(() -> rows(lv) == 10);
        scrollToEnd(lv);
        waitFor(() -> rows(lv) == 12);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 12; i++) {
            names.add(((OrganizationItemEntity) lv.getItemAtPosition(i)).name);
        }
        // Twelve different names show that page 2 of the new keyword did not repeat page 1, and
        // did not continue the old keyword's pages.
        assertEquals(12, names.size());
        // With all results loaded, the bottom row shows the end text.
        assertTrue(screen(a).contains(app.getString(R.string.msglist_bottom_end)));

        OrganizationItemEntity org = tapFirstShown(lv);
        Intent it = nextStarted();
        assertEquals(LoanIDActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(org.id, it.getStringExtra("key_lid"));
    }

    @Test
    public void searchAgainStartsOverAndAFailedPageIsAskedAgain() throws Exception {
        SearchCityActivity a = openFromHome();
        ListView lv = list(a);
        type(a, "烹饪");
        waitFor(() -> rows(lv) == 10);
        scrollToEnd(lv);
        waitFor(() -> rows(lv) == 12);
        // the search icon again: page 1 alone
        a.findViewById(R.id.img_search_ic_find).performClick();
        waitFor(() -> rows(lv) == 10);
        // page 2 fails: the bottom row offers it again
        offline();
        // Scrolls again on every poll, because the request for page 2 may start only once a scroll
        // lands at the end. The wait ends when the bottom row shows the retry text.
        waitFor(() -> {
            scrollToEnd(lv);
            return screen(a).contains(app.getString(R.string.msglist_bottom_retry));
        });
        pointAtServer();
        // With the server back, tapping the last child (the bottom row) asks for the failed page
        // again.
        lv.getChildAt(lv.getChildCount() - 1).performClick();
        waitFor(() -> rows(lv) == 12);
    }

    @Test
    public void loggedOutTapLogsInThenApplies() {
        LoginController.getInstance().clearLoginInfo();
        SearchCityActivity a = openFromHome();
        ListView lv = list(a);
        type(a, "武侯");
        // This keyword matches exactly one organisation.
        waitFor(() -> rows(lv) == 1);
        OrganizationItemEntity org = tapFirstShown(lv);
        // Logged out, the tap starts login instead of the application.
        LoginAndRegisterActivity login = start(LoginAndRegisterActivity.class, nextStarted());
        String phone = "13806000002";
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        login.findViewById(R.id.tv_smsCode_send).performClick();
        // The test reads the code the server issued for this phone from server.sms, as the user
        // would from the SMS.
        waitFor(() -> server.sms.containsKey(phone));
        ((EditText) login.findViewById(R.id.et_login_smsCode)).setText(server.sms.get(phone));
        login.findViewById(R.id.btn_login_register).performClick();
        // After login finishes, it must go on to the application for the organisation tapped
        // before login.
        waitFor(login::isFinishing);
        Intent it = nextStarted();
        assertEquals(LoanIDActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(org.id, it.getStringExtra("key_lid"));
    }
}
