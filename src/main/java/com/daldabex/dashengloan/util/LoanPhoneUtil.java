package com.daldabex.dashengloan.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.daldabex.dashengloan.entity.LoanPhoneUserEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone's contacts. Both methods run on a worker thread (Global.postDelay). A contact's
 * display name goes into FirstName as a whole, with LastName left "", because callers join the
 * two without a separator and a name split in parts would come out in the wrong order for Chinese
 * names.
 */
public class LoanPhoneUtil {

    private static final String TAG = "LoanPhoneUtil";

    /**
     * The contact picked with IntentUtils.startContactListActivity, which offers phone numbers:
     * the picked number comes first in Phones, followed by the contact's other numbers, then its
     * e-mail addresses in Email. The picked row is readable through the picker's grant; the rest
     * needs READ_CONTACTS and is left out without it. Null when data carries no picked row.
     */
    public static LoanPhoneUserEntity getPhonesByDetetail(Intent data, Context context) {
        Uri uri = data != null ? data.getData() : null;
        if (uri == null || context == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        LoanPhoneUserEntity entity = null;
        String contactId = null;
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                entity = new LoanPhoneUserEntity();
                addPhone(entity, cursor.getString(0));
                entity.FirstName = nonNull(cursor.getString(1));
                contactId = cursor.getString(2);
            }
        } catch (Exception e) {
            MyLog.error(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (entity != null && !TextUtils.isEmpty(contactId)) {
            readOtherDetails(resolver, contactId, entity);
        }
        return entity;
    }

    /**
     * Every contact that has at least one phone number, in the order of the contacts list, each
     * with all its numbers. Empty without READ_CONTACTS, never null.
     */
    public static List<LoanPhoneUserEntity> listAllPhoneUserV2(Context context) {
        Map<String, LoanPhoneUserEntity> users = new LinkedHashMap<String, LoanPhoneUserEntity>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
            while (cursor != null && cursor.moveToNext()) {
                String id = cursor.getString(0);
                LoanPhoneUserEntity user = users.get(id);
                if (user == null) {
                    user = new LoanPhoneUserEntity();
                    user.FirstName = nonNull(cursor.getString(1));
                    users.put(id, user);
                }
                addPhone(user, cursor.getString(2));
            }
        } catch (Exception e) {
            MyLog.error(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        List<LoanPhoneUserEntity> list = new ArrayList<LoanPhoneUserEntity>();
        for (LoanPhoneUserEntity user : users.values()) {
            if (!user.Phones.isEmpty()) {
                list.add(user);
            }
        }
        return list;
    }

    private static void readOtherDetails(ContentResolver resolver, String contactId, LoanPhoneUserEntity entity) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);
            while (cursor != null && cursor.moveToNext()) {
                addPhone(entity, cursor.getString(0));
            }
            if (cursor != null) {
                cursor.close();
            }
            cursor = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Email.ADDRESS},
                    ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?", new String[]{contactId}, null);
            while (cursor != null && cursor.moveToNext()) {
                String email = cursor.getString(0);
                if (!TextUtils.isEmpty(email) && !entity.Email.contains(email)) {
                    entity.Email.add(email);
                }
            }
        } catch (Exception e) {
            // No READ_CONTACTS: only the picked number is known.
            MyLog.error(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static void addPhone(LoanPhoneUserEntity entity, String number) {
        if (!TextUtils.isEmpty(number) && !entity.Phones.contains(number)) {
            entity.Phones.add(number);
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
