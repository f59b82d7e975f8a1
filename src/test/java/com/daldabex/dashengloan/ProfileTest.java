/*
 * Walks the loan-application profile steps (contact details, education and work, location, phone
 * book, and the hub that lists them) against the fake backend and a fake contacts provider. step()
 * builds the intent the app passes between steps: an id under key_lid and a request code. Forms
 * are filled through LoanItemView rows, the wheel dialog (pick) and the area dialog (pickArea).
 * After a save, each test checks both the next screen started and the values the backend stored on
 * the user. The offline and bad-data tests check that every step leaves its loading state and
 * shows its form or a retry.
 */
package com.daldabex.dashengloan;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daldabex.dashengloan.activity.LoanApplyActivity;
import com.daldabex.dashengloan.activity.LoanContactWayActivity;
import com.daldabex.dashengloan.activity.LoanDataCheckActivity;
import com.daldabex.dashengloan.activity.LoanDegreeActivity;
import com.daldabex.dashengloan.activity.LoanLocationActivity;
import com.daldabex.dashengloan.activity.SupplyContactActivity;
import com.daldabex.dashengloan.component.LoanItemView;
import com.daldabex.dashengloan.component.datepicker.view.LoanWheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile steps: contact details, education/work, location, phone book, and the "my info" hub. */
public class ProfileTest extends AppTest {

    @Test
    public void contactStepSavesPickedDetailsAndOpensTheNextStep() {
        User u = loginAs("13807000001");
        // Registers the Contacts provider under the contacts authority, so the app's contact
        // queries reach it once the permission is granted.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        LoanContactWayActivity a = start(LoanContactWayActivity.class, step(LoanContactWayActivity.class, "3", -1));
        // The form shows only after the user-config request, so the pickers have their choices.
        waitFor(() -> a.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE
                && server.received.contains("/app/v1/user/uconfig"));
        item(a, R.id.loan_apply_contactway_house_status).performClick();
        pick(1);
        item(a, R.id.loan_apply_contactway_marriage).performClick();
        pick(1);
        // Choosing marriage row 1 also fills the contact person's relation.
        assertEquals("配偶", item(a, R.id.loan_apply_contactway_relation).getInputTxt());
        item(a, R.id.loan_apply_contactway_loc_select).performClick();
        // Taps row 0 for province, row 0 for city and row 1 for area.
        pickArea(0, 0, 1);
        assertEquals("北京市北京市海淀区", item(a, R.id.loan_apply_contactway_loc_select).getInputTxt().replace(" ", ""));
        // The phone item's image opens the system contact picker.
        item(a, R.id.loan_apply_contactway_phone).findViewById(R.id.loan_item_img).performClick();
        Intent picker = nextStarted();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // Contacts.query answers a path ending in /7 with its first row only, so the form fills
        // that contact's phone and name.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "7")));
        waitFor(() -> "13912345678".equals(item(a, R.id.loan_apply_contactway_phone).getInputTxt()));
        assertEquals("Zhang San", item(a, R.id.loan_apply_contactway_name).getInputTxt());
        item(a, R.id.loan_apply_contactway_loc_addr).setEditTxt("27 Zhongguancun St");
        item(a, R.id.loan_apply_contactway_mail).setEditTxt("me@example.com");
        a.findViewById(R.id.btn_ok).performClick();
        // Waits for both the save request and the next screen, since saving is asynchronous.
        waitFor(() -> server.received.contains("/app/v1/loan/uc") && shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoanApplyActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("租房", u.contact.get("house_status"));
        // The area is stored as the code of the picked area, not its text.
        assertEquals("110108", u.contact.get("home_area"));
        assertEquals("13912345678", u.contact.get("contact_person_phone"));
        assertEquals("配偶", u.contact.get("contact_person_relation"));
    }

    @Test
    public void locationStepSendsTheFixAndShowsTheDistance() {
        User u = loginAs("13807000002");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9800);
        fix.setLongitude(116.3100);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A last known fix lets the step show a location without waiting for an update.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        LoanLocationActivity a = start(LoanLocationActivity.class, step(LoanLocationActivity.class, "3", -1));
        waitFor(() -> a.findViewById(R.id.ll_location).getVisibility() == View.VISIBLE);
        String s = screen(a);
        // The screen shows the coordinates to four decimals, the region and a nearby school.
        assertTrue(s, s.contains("39.9800, 116.3100") && s.contains("北京市-北京市") && s.contains("北京海淀设计学校"));
        // The distance shown is the one the backend stored for this user.
        assertTrue(s, s.contains(u.location.get("distance")));
    }

    @Test
    public void phonebookStepUploadsTheContacts() {
        User u = loginAs("13807000003");
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        SupplyContactActivity a = start(SupplyContactActivity.class, step(SupplyContactActivity.class, "2", 1007));
        // The provider holds two contacts, and the count appears before upload.
        waitFor(() -> screen(a).contains(app.getString(R.string.loan_supply_contact_count, 2)));
        a.findViewById(R.id.btn_ok).performClick();
        // Contacts are uploaded in the provider's row order.
        waitFor(() -> u.phonebook.size() == 2);
        assertEquals("Zhang San", u.phonebook.get(0).get("name"));
        assertEquals(LoanApplyActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anUnreadableProvinceListOffersARetry() {
        loginAs("13807000005");
        String path = "/app/v1/area/province";
        // Keeps the real route so the finally block can restore it for later tests on the same
        // backend.
        backend.Backend.Route old = server.routes.get(path);
        // The replacement answers with a bare list the dialog cannot read as provinces.
        server.route(path, c -> Arrays.asList("北京市"));
        try {
            LoanContactWayActivity a = start(LoanContactWayActivity.class, step(LoanContactWayActivity.class, "3", -1));
            waitFor(() -> a.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
            item(a, R.id.loan_apply_contactway_loc_select).performClick();
            TextView state = ShadowDialog.getLatestDialog().findViewById(R.id.txt_loc_state);
            // The area dialog must show its failure text instead of staying on loading.
            waitFor(() -> state.getVisibility() == View.VISIBLE
                    && app.getString(R.string.loan_dialog_loc_failure).equals(state.getText().toString()));
        } finally {
            server.route(path, old);
        }
    }

    /** The hub shows what is done, opens a step in edit mode, and shows it done once saved. */
    @Test
    public void hubOpensAStepToEditAndShowsItDone() {
        User u = loginAs("13807000004");
        u.contact.put("email", "x@example.com");
        LoanDataCheckActivity hub = start(LoanDataCheckActivity.class, step(LoanDataCheckActivity.class, "2", 1));
        waitFor(() -> server.received.contains("/app/v1/user/userstatus")
                && hub.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        // With this user, the friends item reads done and the degree item undone.
        assertTrue(texts(hub.findViewById(R.id.cash_datacheck_item_friends)).contains(app.getString(R.string.cash_data_check_done)));
        assertTrue(texts(hub.findViewById(R.id.cash_datacheck_item_degree)).contains(app.getString(R.string.cash_data_check_undone)));
        hub.findViewById(R.id.cash_datacheck_item_degree).performClick();
        Intent edit = nextStarted();
        assertEquals(LoanDegreeActivity.class.getName(), edit.getComponent().getClassName());
        // The edit intent carries the hub's id and DATA_CHECK_REQUEST, so on save the step
        // finishes back to the hub.
        assertEquals("2", edit.getStringExtra("key_lid"));
        assertEquals(LoanDataCheckActivity.DATA_CHECK_REQUEST, edit.getIntExtra("key_request_code", 0));

        LoanDegreeActivity d = start(LoanDegreeActivity.class, edit);
        waitFor(() -> d.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        item(d, R.id.item_degree).performClick();
        pick(4);
        item(d, R.id.item_occupation).performClick();
        pick(2);
        d.findViewById(R.id.tab_work_unemployee).performClick();
        item(d, R.id.second_unemployee_train_contact).setEditTxt("13912340000");
        item(d, R.id.second_unemployee_income).setEditTxt("3000");
        d.findViewById(R.id.btn_ok).performClick();
        // Saving in edit mode finishes the step instead of opening another screen.
        waitFor(d::isFinishing);
        // Wheel row 4 is stored as the education value checked here, and the unemployed tab as
        // working status "3".
        assertEquals("本科", u.work.get("highest_education"));
        assertEquals("3", u.work.get("working_status"));

        // Delivers the step's result to the hub by hand; the hub then reloads and marks the step
        // done.
        shadowOf(hub).receiveResult(edit, Activity.RESULT_OK, null);
        waitFor(() -> texts(hub.findViewById(R.id.cash_datacheck_item_degree)).contains(app.getString(R.string.cash_data_check_done)));
    }

    /** Backing out of the contact picker, or a pick without a number, keeps the form as it is. */
    @Test
    public void contactPickBackedOutOrEmptyKeepsTheForm() {
        loginAs("13807000005");
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        LoanContactWayActivity a = start(LoanContactWayActivity.class, step(LoanContactWayActivity.class, "3", -1));
        LoanItemView phone = item(a, R.id.loan_apply_contactway_phone);
        // Three picker results in turn: cancelled, OK with no data, and OK with contact row 7.
        // Only the last may fill the phone.
        Intent[] picks = {null, new Intent(), new Intent().setData(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "7"))};
        for (Intent result : picks) {
            phone.findViewById(R.id.loan_item_img).performClick();
            shadowOf(a).receiveResult(nextStarted(), result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        }
        waitFor(() -> "13912345678".equals(phone.getInputTxt()));
        // None of the empty results may close the form.
        assertFalse(a.isFinishing());
    }

    /** With the network lost no step stays loading: each shows its form, or its error with a retry. */
    @Test
    public void lostNetworkLeavesNoStepLoading() throws Exception {
        User u = loginAs("13807000006");
        // Key/value pairs that fill the whole contact form, so a save can be attempted offline.
        String[] kv = {"house_status", "租房", "home_province", "110000", "home_city", "110100", "home_area", "110108",
                "home_address", "27 Zhongguancun St", "email", "me@example.com"};
        for (int i = 0; i < kv.length; i += 2) {
            u.contact.put(kv[i], kv[i + 1]);
        }
        LoanContactWayActivity c = start(LoanContactWayActivity.class, step(LoanContactWayActivity.class, "3", -1));
        waitFor(() -> "me@example.com".equals(item(c, R.id.loan_apply_contactway_mail).getInputTxt()));
        offline();
        c.findViewById(R.id.btn_ok).performClick();
        // The failed save must dismiss its loading dialog.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        LoanContactWayActivity c2 = start(LoanContactWayActivity.class, step(LoanContactWayActivity.class, "3", -1));
        // A step opened offline shows its form together with a retry button.
        waitFor(() -> c2.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE
                && c2.findViewById(R.id.blank_btn).getVisibility() == View.VISIBLE);
        LoanDataCheckActivity hub = start(LoanDataCheckActivity.class, step(LoanDataCheckActivity.class, "2", 1));
        // The hub shows its empty view with a retry and leaves no loading dialog open.
        waitFor(() -> hub.findViewById(R.id.emptyveiw).getVisibility() == View.VISIBLE
                && !ShadowDialog.getLatestDialog().isShowing());
        LoanLocationActivity l = start(LoanLocationActivity.class, step(LoanLocationActivity.class, "3", -1));
        waitFor(() -> l.findViewById(R.id.blank_btn).getVisibility() == View.VISIBLE);
        LoanDegreeActivity d = start(LoanDegreeActivity.class, step(LoanDegreeActivity.class, "3", -1));
        waitFor(() -> d.findViewById(R.id.blank_btn).getVisibility() == View.VISIBLE);
    }

    /** The degree form rebuilt from saved state keeps its pickers; a student must give the school's name and region. */
    @Test
    public void degreeFormRebuiltChecksTheStudentSchool() {
        loginAs("13807000007");
        ActivityController<LoanDegreeActivity> ctl = Robolectric.buildActivity(LoanDegreeActivity.class,
                step(LoanDegreeActivity.class, "3", -1)).setup();
        waitFor(() -> ctl.get().findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        // recreate() destroys the activity and rebuilds it from saved state; the pickers must
        // still work on the new instance.
        LoanDegreeActivity d = ctl.recreate().get();
        item(d, R.id.item_degree).performClick();
        pick(4);
        item(d, R.id.item_occupation).performClick();
        // Occupation row 1 shows the student fields.
        pick(1);
        waitFor(() -> d.findViewById(R.id.second_stu_school_name).isShown());
        item(d, R.id.second_stu_school_name).setEditTxt("北京海淀设计学校");
        d.findViewById(R.id.btn_ok).performClick();
        // A school name without a region is rejected with the region hint.
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains(app.getString(R.string.loan_second_stu_sch_addr_hint)));
        item(d, R.id.second_stu_school_name).setEditTxt("");
        item(d, R.id.second_stu_school_addr).performClick();
        pickArea(0, 0, 1);
        d.findViewById(R.id.btn_ok).performClick();
        // A region without a school name is rejected with the name hint, so both are required.
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains(app.getString(R.string.loan_second_stu_name_hint)));
    }

    static Intent step(Class<?> cls, String oid, int reqCode) {
        // Addresses the screen by class name under the app's package, with the id and request code
        // every step reads.
        return new Intent().setClassName("com.daldabex.dashengloan", cls.getName())
                .putExtra("key_lid", oid).putExtra("key_request_code", reqCode);
    }

    static LoanItemView item(Activity a, int id) {
        return (LoanItemView) a.findViewById(id);
    }

    /** Turns the open wheel dialog to the index and confirms. */
    static void pick(int index) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((LoanWheelView) d.findViewById(R.id.wheel_first)).setCurrentItem(index);
        d.findViewById(R.id.text_ok).performClick();
    }

    /** Taps province, city and area in the open location dialog as each list loads. */
    static void pickArea(int... rows) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d.findViewById(R.id.list_loc);
        for (int row : rows) {
            // Each list loads after the tap before it, so this waits until the wanted row exists.
            waitFor(() -> list.getAdapter().getCount() > row);
            // Passes the row as both position and id.
            list.performItemClick(null, row, row);
        }
    }

    /** The phone's contacts: Zhang San (picked as row 7) and Li Si. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's projection, so any column set the app asks for can be
            // answered.
            MatrixCursor c = new MatrixCursor(projection);
            // Email queries always come back empty.
            if (uri.getPath().contains("emails")) {
                return c;
            }
            String[][] rows = {{"1", "Zhang San", "13912345678"}, {"2", "Li Si", "13987654321"}};
            for (String[] r : rows) {
                // && binds tighter than ||, so a row is skipped when its id differs from the first
                // selection arg, or when the path ends in /7 and the row is not id 1. A query with
                // no args and a plain path gets both rows.
                if (args != null && !args[0].equals(r[0]) || uri.getPath().endsWith("/7") && !r[0].equals("1")) {
                    continue;
                }
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String col = projection[i];
                    // Any column other than contact id and display name gets the phone number.
                    row[i] = col.equals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID) ? r[0]
                            : col.equals(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME) ? r[1] : r[2];
                }
                c.addRow(row);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
