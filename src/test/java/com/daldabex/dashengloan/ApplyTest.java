/*
 * Drives the loan apply flow against the shared backend. readyUser puts a user straight into the
 * state the apply step needs on the server. Each test then starts a screen with an intent from
 * ProfileTest.step and checks both what the screen shows and what the server received or stored.
 * One test swaps a server route and restores it in finally, because the backend is shared with
 * later tests.
 */
package com.daldabex.dashengloan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.daldabex.dashengloan.activity.LoanApplyActivity;
import com.daldabex.dashengloan.activity.LoanApplyResultActivity;
import com.daldabex.dashengloan.activity.LoanContactWayActivity;
import com.daldabex.dashengloan.activity.OrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Card;
import backend.User;

import static com.daldabex.dashengloan.ProfileTest.item;
import static com.daldabex.dashengloan.ProfileTest.pick;
import static com.daldabex.dashengloan.ProfileTest.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The apply screen, from the contact step's "next" (organisation 3 needs no other step) to the result. */
public class ApplyTest extends AppTest {

    @Test
    public void contactNextLeadsToTheAppliedLoan() {
        User u = readyUser("13807100001");
        LoanContactWayActivity contact = start(LoanContactWayActivity.class, step(LoanContactWayActivity.class, "3", -1));
        // The mail field showing the email seeded by readyUser means the contact details have
        // loaded before next is pressed.
        waitFor(() -> "me@example.com".equals(item(contact, R.id.loan_apply_contactway_mail).getInputTxt()));
        contact.findViewById(R.id.btn_ok).performClick();
        LoanApplyActivity a = openApply();

        item(a, R.id.item_apply_course).performClick();
        pick(0);
        item(a, R.id.item_apply_product).performClick();
        pick(1);
        // Waits for the calculation block before the amount and the period text are read.
        waitFor(() -> a.findViewById(R.id.ll_apply_calc).getVisibility() == View.VISIBLE);
        assertEquals("15800", item(a, R.id.item_apply_money).getInputTxt());
        assertTrue(screen(a), screen(a).contains("第1-3期（仅付手续费）"));
        a.findViewById(R.id.btn_ok).performClick();
        // Uses peek rather than nextStarted, so the intent stays queued for nextStarted below.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent done = nextStarted();
        assertEquals(LoanApplyResultActivity.class.getName(), done.getComponent().getClassName());
        String s = screen(start(LoanApplyResultActivity.class, done));
        // The card number must appear masked, with the first four and last four digits and eight
        // stars between them, and never in full.
        assertTrue(s, s.contains("6222********1234") && !s.contains("6222020000001234") && s.contains("15800"));
        assertEquals(1, u.loans.size());
        // Checks the server side as well as the screen: exactly one loan was created for the user.
        assertEquals("P3_9", u.loans.get(0).productId);

        OrderActivity orders = start(OrderActivity.class, new Intent(app, OrderActivity.class));
        // The new loan appears in the order list, found by its school name.
        waitFor(() -> screen(orders).contains("北京海淀设计学校"));
    }

    @Test
    public void missingPickIsRefusedBeforeSending() {
        readyUser("13807100002");
        LoanApplyActivity a = start(LoanApplyActivity.class, step(LoanApplyActivity.class, "3", 1008));
        waitFor(() -> a.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        item(a, R.id.item_apply_course).performClick();
        pick(0);
        // server.received lists request paths in order, so only entries after this count come from
        // the button press.
        int sent = server.received.size();
        a.findViewById(R.id.btn_ok).performClick();
        // The app's toasts use their own layout, so the text is read from the toast's view tree.
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains(app.getString(R.string.loan_apply_product_hint)));
        assertFalse(server.received.subList(sent, server.received.size()).contains("/app/v1/loan/submit"));
    }

    @Test
    public void uploadRefusalShowsTheServersChineseMessage() throws Exception {
        loginAs("13807100003");
        String path = "/app/v1/upload/pic", msg = "图片不清晰，请重新上传";
        backend.Backend.Route old = server.routes.get(path);
        // The route answers with code 1 and a Chinese msg encoded as UTF-8, to check that the app
        // shows the server's own text.
        server.route(path, c -> new backend.Backend.Raw("application/json",
                ("{\"code\":1,\"msg\":\"" + msg + "\",\"data\":[]}").getBytes(StandardCharsets.UTF_8)));
        try {
            LoanApplyActivity a = start(LoanApplyActivity.class, step(LoanApplyActivity.class, "1", 1008));
            waitFor(() -> a.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
            // Tapping the scene picture opens a dialog whose middle option starts an activity; the
            // result is fed back below.
            a.findViewById(R.id.img_apply_scene).findViewById(R.id.imgView).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.loan_dialog_middle).performClick();
            // A three-byte file returned as a file Uri, which Utils.onPicCammerResult uses as its
            // path without copying.
            File f = File.createTempFile("scene", ".jpg");
            Files.write(f.toPath(), new byte[]{1, 2, 3});
            org.robolectric.Shadows.shadowOf(a).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
            waitFor(() -> ShadowToast.getLatestToast() != null && texts(ShadowToast.getLatestToast().getView()).contains(msg));
        } finally {
            // Restores the original route even when the test fails, because the server is shared
            // by later tests.
            server.route(path, old);
        }
    }

    /** Real name done, a main card bound and the contact details saved, straight on the server. */
    private User readyUser(String phone) {
        User u = loginAs(phone);
        u.realState = 3;
        u.real.put("full_name", "Wang Wu");
        u.real.put("identity_number", "11010519900307451X");
        Card c = new Card();
        c.bankCode = "ICBC";
        c.bankName = "中国工商银行";
        c.account = "6222020000001234";
        c.type = 1;
        u.cards.add(c);
        // Key-value pairs in one flat array, read two at a time; the email here is the value the
        // contact test waits for.
        String[] kv = {"house_status", "租房", "home_province", "110000", "home_city", "110100", "home_area", "110108",
                "home_address", "27 Zhongguancun St", "email", "me@example.com"};
        for (int i = 0; i < kv.length; i += 2) {
            u.contact.put(kv[i], kv[i + 1]);
        }
        return u;
    }

    private LoanApplyActivity openApply() {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent i = nextStarted();
        assertEquals(LoanApplyActivity.class.getName(), i.getComponent().getClassName());
        // The apply screen must be opened for organisation "3", the same lid the contact step was
        // started with.
        assertEquals("3", i.getStringExtra("key_lid"));
        LoanApplyActivity a = start(LoanApplyActivity.class, i);
        waitFor(() -> a.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        return a;
    }

    private static org.robolectric.shadows.ShadowApplication shadowOf(android.app.Application app) {
        return org.robolectric.Shadows.shadowOf(app);
    }
}
