/*
 * Drives the bank-card screens under Robolectric against the backend model. Each test seeds a
 * logged-in user with realUser and card, then starts an activity with an intent built like a step
 * screen's. It clicks through views and dialogs and checks both the screen and the user's card
 * list. Activities launched by the code under test are never run on their own: started or
 * nextStarted takes their intent, and the test passes it to start itself. A test that calls
 * offline must call pointAtServer before later requests can succeed.
 */
package com.daldabex.dashengloan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldabex.dashengloan.activity.LoanAddBankCardActivity;
import com.daldabex.dashengloan.activity.LoanApplyTranferAvtivity;
import com.daldabex.dashengloan.activity.LoanBankCardManagerActivity;
import com.daldabex.dashengloan.activity.LoanContactWayActivity;
import com.daldabex.dashengloan.activity.LoanDataCheckActivity;
import com.daldabex.dashengloan.activity.LoanIDActivity;
import com.daldabex.dashengloan.activity.MineActivity;
import com.daldabex.dashengloan.component.LoanDialogBankList;
import com.daldabex.dashengloan.component.LoanItemView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bank cards: binding one, the card manager, and the payout card page. */
public class BankTest extends AppTest {

    @Test
    public void bindsACardReadFromItsPhoto() throws Exception {
        backend.User u = realUser("13860070001");
        // The sname extra is the name the add screen shows, which the assertion after this checks.
        LoanAddBankCardActivity a = start(LoanAddBankCardActivity.class, step(LoanAddBankCardActivity.class, LoanIDActivity.ID_REQUEST)
                .putExtra("sname", "李四"));
        assertTrue(screen(a).contains("李四"));
        // banks from uconfig part 2, picked from the list
        waitFor(() -> {
            // The click sits inside the polled condition, so it is repeated until the bank list
            // has loaded and tapping opens the list dialog.
            a.findViewById(R.id.itemview_bankcard).performClick();
            return ShadowDialog.getLatestDialog() instanceof LoanDialogBankList;
        });
        Dialog banks = ShadowDialog.getLatestDialog();
        ListView list = banks.findViewById(R.id.loan_banklist_list);
        // Five banks come back; tapping row 1 picks the second, and its name must then fill the
        // bank field.
        assertEquals(5, list.getAdapter().getCount());
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("中国建设银行", item(a, R.id.itemview_bankcard).getInputTxt());

        // the number read from a card photo picked in the gallery; the bank follows it
        item(a, R.id.itemview_bankcardno).findViewById(R.id.loan_item_img).performClick();
        // The dialog's middle button opens the gallery; nextStarted hands back that pick intent so
        // a result can be fed to it.
        ShadowDialog.getLatestDialog().findViewById(R.id.loan_dialog_middle).performClick();
        Intent pick = nextStarted();
        // The number awaited below is the same digits that are embedded in this file name.
        File f = new File(app.getCacheDir(), "card_6222021234560006.png");
        IdTest.photo(f);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        waitFor(() -> "6222021234560006".equals(item(a, R.id.itemview_bankcardno).getInputTxt()));
        // Reading the number also resets the bank field, replacing the bank picked from the list a
        // moment earlier.
        assertEquals("中国工商银行", item(a, R.id.itemview_bankcard).getInputTxt());

        item(a, R.id.loanitem_phone).getEditTxt().setText("13860070009");
        TextView send = item(a, R.id.loanitem_phone_verifycode).findViewById(R.id.loan_item_btn);
        send.performClick();
        // The send button turns off on the click itself, before the code reaches the server.
        assertFalse(send.isEnabled());
        waitFor(() -> server.sms.containsKey("13860070009"));
        advance(1000);
        // One simulated second later the button shows a countdown, so its text must hold digits.
        assertTrue(send.getText().toString().matches(".*\\d+.*"));

        item(a, R.id.loanitem_phone_verifycode).getEditTxt().setText("x1");
        a.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "验证码错误或已过期".equals(IdTest.toast()));
        // A wrong code shows the toast and stores no card.
        assertTrue(u.cards.isEmpty());
        item(a, R.id.loanitem_phone_verifycode).getEditTxt().setText(server.sms.get("13860070009"));
        a.findViewById(R.id.btn_ok).performClick();
        // Only the code the server recorded for this phone lets the save through. The stored card
        // keeps the phone typed here, not the default phone that card() sets.
        waitFor(() -> u.cards.size() == 1);
        assertEquals("13860070009", u.cards.get(0).phone);
        // A successful bind moves on to the contact-way step.
        assertEquals(LoanContactWayActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void cardManagerListsEditsSetsMainAndGoesOn() {
        backend.User u = realUser("13860070002");
        // In these cards, type 1 marks the main card and type 2 a secondary one, as the swap
        // checked below shows.
        backend.Card first = card(u, "ICBC", "中国工商银行", "6222021234560006", 1);
        backend.Card second = card(u, "CCB", "中国建设银行", "6217009876540003", 2);
        // as Mine opens it
        Intent in = step(LoanBankCardManagerActivity.class, MineActivity.MINE_REQUEST)
                .putExtra("key_src", LoanBankCardManagerActivity.SRC_FINANCE_PAGE);
        // The MINE_REQUEST code plus SRC_FINANCE_PAGE reproduce how the Mine page opens the
        // manager.
        LoanBankCardManagerActivity a = start(LoanBankCardManagerActivity.class, in);
        waitFor(() -> screen(a).contains("中国建设银行"));
        // The holder shown comes from card(), which copies the full name that realUser set.
        assertTrue(screen(a).contains("李四"));
        ListView list = a.findViewById(R.id.lv_bank_manager);

        // set the second card as main
        list.getAdapter().getView(1, null, list).performClick();
        // The row dialog's middle option asks to make the card main, and a confirm dialog follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bank_manager_middle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.loan_confirm_ok).performClick();
        // Setting a main card swaps the types: the chosen card becomes 1 and the previous main
        // card becomes 2.
        waitFor(() -> second.type == 1 && first.type == 2);

        // edit the first: the add screen opens locked on it
        list.getAdapter().getView(0, null, list).performClick();
        // The top option edits the card, opening the add screen with that card's data.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bank_manager_top).performClick();
        Intent edit = started();
        LoanAddBankCardActivity e = start(LoanAddBankCardActivity.class, edit);
        assertEquals("6222021234560006", item(e, R.id.itemview_bankcardno).getInputTxt());
        // In edit mode the number field takes no focus, and tapping the bank field opens no bank
        // list.
        assertFalse(item(e, R.id.itemview_bankcardno).getEditTxt().isFocusable());
        e.findViewById(R.id.itemview_bankcard).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoanDialogBankList);

        a.findViewById(R.id.btn_okay_bank_manager).performClick();
        // The manager's continue button leads to the contact-way step.
        assertEquals(LoanContactWayActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void payoutCardPageOpensTheCardToEdit() {
        backend.User u = realUser("13860070003");
        backend.Card c = card(u, "ABC", "中国农业银行", "6228480000000000000", 1);
        // bank_id selects the seeded card.
        Intent in = new Intent(app, LoanApplyTranferAvtivity.class).putExtra("bank_id", c.id)
                .putExtra("key_request_code", 10);
        start(LoanApplyTranferAvtivity.class, in);
        // The payout page opens the add screen for that card straight away, with no tap needed.
        Intent edit = started();
        assertEquals(LoanAddBankCardActivity.class.getName(), edit.getComponent().getClassName());
        LoanAddBankCardActivity e = start(LoanAddBankCardActivity.class, edit);
        assertEquals("中国农业银行", item(e, R.id.itemview_bankcard).getInputTxt());
        assertEquals("6228480000000000000", item(e, R.id.itemview_bankcardno).getInputTxt());
    }

    @Test
    public void lostNetworkEndsTheLoadingAndLetsTheUserRetry() throws Exception {
        backend.User u = realUser("13860070004");
        card(u, "ICBC", "中国工商银行", "6222021234560006", 1);
        // the payout card page tells the failure and closes
        offline();
        LoanApplyTranferAvtivity t = start(LoanApplyTranferAvtivity.class, new Intent(app, LoanApplyTranferAvtivity.class)
                .putExtra("bank_id", u.cards.get(0).id).putExtra("key_request_code", 10));
        // The loading dialog must close on the failure; after another 2.5 s the page finishes.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        advance(2500);
        assertTrue(t.isFinishing());

        // the card list offers a retry, which loads it once back online
        LoanBankCardManagerActivity m = start(LoanBankCardManagerActivity.class, step(LoanBankCardManagerActivity.class, MineActivity.MINE_REQUEST)
                .putExtra("key_src", LoanBankCardManagerActivity.SRC_FINANCE_PAGE));
        // With no data the list shows a blank view, and its retry button is polled until visible.
        View retry = m.findViewById(R.id.blank_btn);
        waitFor(retry::isShown);
        // The server is reachable again before the retry, so that one request succeeds.
        pointAtServer();
        retry.performClick();
        waitFor(() -> screen(m).contains("中国工商银行"));
        ListView list = m.findViewById(R.id.lv_bank_manager);
        list.getAdapter().getView(0, null, list).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bank_manager_top).performClick();
        // The edit intent is taken while online, so it carries the card and can still be started
        // after the network drops.
        Intent edit = started();

        // offline, the card's info and the add screen's code request end their loading
        offline();
        list.getAdapter().getView(0, null, list).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bank_manager_top).performClick();
        // Offline, tapping edit again ends the card-info loading instead of leaving its dialog up.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        LoanAddBankCardActivity e = start(LoanAddBankCardActivity.class, edit);
        TextView send = item(e, R.id.loanitem_phone_verifycode).findViewById(R.id.loan_item_btn);
        send.performClick();
        // A failed code request turns the send button back on with no countdown and closes the
        // sending dialog.
        waitFor(() -> send.isEnabled() && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void applyCardListGoesOnOnlyOnceACardIsAdded() {
        backend.User u = realUser("13860070005");
        card(u, "ICBC", "中国工商银行", "6222021234560006", 1);
        LoanBankCardManagerActivity m = start(LoanBankCardManagerActivity.class,
                step(LoanBankCardManagerActivity.class, LoanDataCheckActivity.DATA_CHECK_REQUEST));
        waitFor(() -> screen(m).contains("中国工商银行"));
        m.findViewById(R.id.header_right_img).performClick();
        Intent add = started();
        // A cancelled add leaves the list open.
        shadowOf(m).receiveResult(add, Activity.RESULT_CANCELED, null);
        assertFalse(m.isFinishing());

        LoanAddBankCardActivity e = start(LoanAddBankCardActivity.class, add);
        waitFor(() -> {
            e.findViewById(R.id.itemview_bankcard).performClick();
            return ShadowDialog.getLatestDialog() instanceof LoanDialogBankList;
        });
        ListView banks = ShadowDialog.getLatestDialog().findViewById(R.id.loan_banklist_list);
        banks.getAdapter().getView(1, null, banks).performClick();
        item(e, R.id.itemview_bankcardno).getEditTxt().setText("6217009876540003");
        item(e, R.id.loanitem_phone).getEditTxt().setText("13860070019");
        item(e, R.id.loanitem_phone_verifycode).findViewById(R.id.loan_item_btn).performClick();
        // The sending dialog is held here so the wait below watches this same dialog, not whatever
        // opens later.
        Dialog sending = ShadowDialog.getLatestDialog();
        waitFor(() -> !sending.isShowing());
        item(e, R.id.loanitem_phone_verifycode).getEditTxt().setText(server.sms.get("13860070019"));
        e.findViewById(R.id.btn_ok).performClick();
        // Saving a second card finishes the add screen.
        waitFor(() -> u.cards.size() == 2 && e.isFinishing());
        // The add screen's own result code is passed back; with it the step list finishes and the
        // flow goes on.
        shadowOf(m).receiveResult(add, shadowOf(e).getResultCode(), null);
        assertTrue(m.isFinishing());
    }

    /**
     * Sets realState to 3 and a full name, which the screens here treat as a verified user. card()
     * reuses that name as the holder.
     */
    private backend.User realUser(String phone) {
        backend.User u = loginAs(phone);
        u.realState = 3;
        u.real.put("full_name", "李四");
        return u;
    }

    /**
     * Adds the card to the user's list so list screens load it, with a fixed phone that differs
     * from any phone the tests type.
     */
    private static backend.Card card(backend.User u, String code, String name, String account, int type) {
        backend.Card c = new backend.Card();
        c.bankCode = code;
        c.bankName = name;
        c.account = account;
        c.phone = "13860079999";
        c.holder = u.real.get("full_name");
        c.type = type;
        u.cards.add(c);
        return c;
    }

    /** A step screen's intent as IntentUtils builds it. */
    private Intent step(Class<?> cls, int reqCode) {
        // key_lid is empty because these flows run with no loan chosen yet.
        return new Intent(app, cls).putExtra("key_lid", "").putExtra("key_request_code", reqCode);
    }

    private Intent started() {
        // A one-slot array lets the lambda store the intent it polled, since a lambda can't assign
        // a local variable. The wait ends at the first non-null intent.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    private static LoanItemView item(Activity a, int id) {
        // findViewById is generic, so the return type makes it cast to LoanItemView.
        return a.findViewById(id);
    }
}
