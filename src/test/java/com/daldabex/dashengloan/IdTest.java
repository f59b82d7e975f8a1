/*
 * Drives the identity step under Robolectric against the test backend. After logging in, each test
 * starts the screen with an empty loan id and waits for the backend's real-name state to reach 2
 * and the form to appear. The first test then fills the text fields and both dates, supplies the
 * front photo through a camera intent and the back photo through a gallery pick, and submits. It
 * checks what the backend stored and that the add-card screen follows. The second test checks that
 * both photo addresses survive an activity recreate. The static helpers at the bottom type text,
 * read the app's toasts and write a small PNG.
 */
package com.daldabex.dashengloan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.daldabex.dashengloan.activity.LoanAddBankCardActivity;
import com.daldabex.dashengloan.activity.LoanIDActivity;
import com.daldabex.dashengloan.component.LoanBindCardPhotoView;
import com.daldabex.dashengloan.component.LoanItemView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The identity step: face verification, the form, the two ID photos, and on to the card step. */
public class IdTest extends AppTest {

    @Test
    public void verifiesFillsPhotographsAndSubmits() throws Exception {
        backend.User u = loginAs("13860060001");
        // Both tests start the screen with the same idStep intent, so the activity always sees an
        // empty loan id and request code -1.
        LoanIDActivity a = start(LoanIDActivity.class, idStep());
        View ok = a.findViewById(R.id.btn_okay);
        // user info (not verified) -> uconfig part 1 -> RPSDK -> user info again with the bizId
        waitFor(() -> u.realState == 2 && ok.isEnabled() && a.findViewById(R.id.scrollview).isShown());

        // Pressing submit before anything is typed must show the name error toast, so the name is
        // the first field the form checks.
        ok.performClick();
        assertEquals(a.getString(R.string.loan_name_err), toast());

        type(a, R.id.item_name, "张三");
        type(a, R.id.item_idnumber, "11010519491231002X");
        type(a, R.id.item_nation, "汉");
        type(a, R.id.item_organization, "北京市公安局朝阳分局");
        type(a, R.id.item_addr, "北京市朝阳区建国路1号");
        // Each date field opens a picker dialog, and confirming it unchanged accepts whatever date
        // the dialog shows, so the test checks only the shape of the stored text.
        for (int item : new int[]{R.id.item_start, R.id.item_end}) {
            a.findViewById(item).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.loan_date_ok).performClick();
        }
        String from = ((LoanItemView) a.findViewById(R.id.item_start)).getInputTxt();
        // The pattern wants four digits, any non-digit, a one- or two-digit month, any non-digit,
        // then a one- or two-digit day and anything after, so it passes whatever the current date
        // or separator.
        assertEquals(true, from.matches("\\d{4}\\D\\d{1,2}\\D\\d{1,2}.*"));

        // front from the camera (the host writes the photo where the app asked), back from the gallery
        LoanBindCardPhotoView front = a.findViewById(R.id.img_id_front);
        LoanBindCardPhotoView back = a.findViewById(R.id.img_id_back);
        // Tapping the photo opens a chooser dialog, and its top entry starts the camera.
        front.findViewById(R.id.loan_photo_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.loan_dialog_top).performClick();
        Intent cam = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
        // No camera app runs here, so the test writes the PNG to the path the app put in
        // EXTRA_OUTPUT and then delivers RESULT_OK with no data, as a camera app that honours
        // EXTRA_OUTPUT does.
        photo(new File(((Uri) cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(a).receiveResult(cam, Activity.RESULT_OK, null);
        // Waiting until the slot has a URL keeps the next photo from starting while this one is
        // still being handled.
        waitFor(() -> front.getUrl() != null);

        back.findViewById(R.id.loan_photo_img).performClick();
        // The middle entry of the same chooser starts a gallery pick, whose result carries the
        // chosen file's Uri as its data.
        ShadowDialog.getLatestDialog().findViewById(R.id.loan_dialog_middle).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked file lives in the app's cache directory, which the app can read in the test
        // sandbox.
        File f = new File(app.getCacheDir(), "back.png");
        photo(f);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        waitFor(() -> back.getUrl() != null);

        // With every field and both photos set, submitting goes through, and the test treats
        // backend state 3 as the finished identity.
        ok.performClick();
        waitFor(() -> u.realState == 3);
        assertEquals("11010519491231002X", u.real.get("identity_number"));
        // The picture addresses saved with the identity must equal the ones the backend recorded
        // in idPics when the photos were uploaded.
        assertEquals(u.idPics.get("idcard_information_pic"), u.real.get("idcard_information_pic"));
        assertEquals(u.idPics.get("idcard_national_pic"), u.real.get("idcard_national_pic"));
        // no card yet: the add-card screen, with the holder's name
        Intent[] next = new Intent[1];
        // nextStarted may return null until the app starts its next screen, so the one-element
        // array lets the lambda keep the intent it found.
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(LoanAddBankCardActivity.class.getName(), next[0].getComponent().getClassName());
        // The add-card screen receives the name typed in the form through the "sname" extra.
        assertEquals("张三", next[0].getStringExtra("sname"));
    }

    @Test
    public void recreatedScreenLoadsTheTakenPhotosByTheirAddress() throws Exception {
        backend.User u = loginAs("13860060002");
        // An ActivityController is used instead of start so the same screen can be recreated later
        // in the test.
        org.robolectric.android.controller.ActivityController<LoanIDActivity> c =
                org.robolectric.Robolectric.buildActivity(LoanIDActivity.class, idStep()).setup();
        LoanIDActivity a = c.get();
        waitFor(() -> u.realState == 2 && a.findViewById(R.id.scrollview).isShown());
        String[] urls = new String[2];
        int[] slots = {R.id.img_id_front, R.id.img_id_back};
        // Both slots are filled from the gallery, each from its own file, and the address each one
        // ends up with is kept for the comparison after recreate.
        for (int i = 0; i < 2; i++) {
            LoanBindCardPhotoView slot = a.findViewById(slots[i]);
            slot.findViewById(R.id.loan_photo_img).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.loan_dialog_middle).performClick();
            Intent pick = nextStarted();
            File f = new File(app.getCacheDir(), "id" + i + ".png");
            photo(f);
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
            waitFor(() -> slot.getUrl() != null);
            urls[i] = slot.getUrl();
        }
        // recreate destroys the activity and builds a new one from its saved instance state, so
        // the new photo views have addresses only if the screen saved and restored them.
        c.recreate();
        for (int i = 0; i < 2; i++) {
            // c.get() now returns the recreated activity, whose slots must show the same two
            // addresses as before.
            assertEquals(urls[i], ((LoanBindCardPhotoView) c.get().findViewById(slots[i])).getUrl());
        }
    }

    /** The identity step as the apply chain starts it, with no loan yet. */
    private Intent idStep() {
        // Both extras are always present, so the activity never reads a missing key_lid or
        // key_request_code.
        return new Intent(app, LoanIDActivity.class).putExtra("key_lid", "").putExtra("key_request_code", -1);
    }

    /** The app's own toasts carry their text in a custom view. */
    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown yet, so waitFor conditions can compare the
        // result without throwing.
        return t == null ? null : ((android.widget.TextView) t.getView().findViewById(R.id.text)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((LoanItemView) a.findViewById(id)).getEditTxt().setText(text);
    }

    /** A tiny PNG, as a camera or gallery would hand back. */
    static void photo(File f) throws Exception {
        // Creates the parent folder first, because the camera output path the app chose may not
        // exist yet.
        f.getParentFile().mkdirs();
        // An 8 by 6 bitmap is enough to decode as a real image while keeping the file tiny; PNG is
        // lossless, so the quality argument of 100 has no effect.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 6, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
