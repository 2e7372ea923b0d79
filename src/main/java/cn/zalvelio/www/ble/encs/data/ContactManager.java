/*
 * Keeps an in-memory map from contact display names to their normalized phone numbers, filled from
 * the contacts provider, and uses it to resolve a number to a name. loadContacts builds the map,
 * on a ContactsLoadTask thread when started through loadContactsAsync, and findContactName reads
 * it; both are synchronized on the shared instance. The remaining methods query the call log,
 * contacts and SMS providers directly and return their results without touching the map.
 */
package cn.zalvelio.www.ble.encs.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import cn.zalvelio.www.ble.encs.entity.CallLogEntry;

import com.cyrorio.lib.base.utils.EZLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactManager {

    /**
     * Keyed by display name, so two contacts with the same name share one number list.
     */
    private HashMap<String, ArrayList<String>> phoneNumbersByName = new HashMap<String, ArrayList<String>>();

    private static ContactManager instance;

    private ContactManager() { }

    public static ContactManager getInstance() {
        if (instance == null) {
            instance = new ContactManager();
        }
        return instance;
    }

    /**
     * Runs under the instance lock. If the contacts query returns null, the previous map is kept;
     * otherwise the map is rebuilt from scratch. Contacts without a phone number get no entry.
     */
    final synchronized void loadContacts(Context context) {
        Cursor cursor = context.getContentResolver().query(
                ContactsContract.Contacts.CONTENT_URI,
                null, null, null,
                ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
        if (cursor != null) {
            phoneNumbersByName.clear();
            if (cursor.moveToFirst()) {
                int idIndex     = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                int nameIndex   = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                do {
                    String id = cursor.getString(idIndex);
                    String name = cursor.getString(nameIndex);
                    int hasPhone = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    if (hasPhone > 0) {
                        ArrayList<String> numbers = phoneNumbersByName.get(name);
                        if (numbers == null) {
                            numbers = new ArrayList<>();
                            phoneNumbersByName.put(name, numbers);
                        }
                        // A second query per contact, selecting the phone rows whose CONTACT_ID
                        // equals this contact's _ID.
                        Cursor phoneCursor = context.getContentResolver().query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                        if (phoneCursor != null) {
                            if (phoneCursor.moveToFirst()) {
                                int phoneIndex = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                                do {
                                    String phone = phoneCursor.getString(phoneIndex);
                                    // Strips dashes, plus signs and spaces so the stored form is
                                    // comparable; for example "+1 555-0100" is stored as
                                    // "15550100".
                                    phone = phone.replace("-","");
                                    phone = phone.replace("+","");
                                    phone = phone.replace(" ","");
                                    // 去重
                                    if (!numbers.contains(phone)) {
                                        numbers.add(phone);
                                    }
                                } while (phoneCursor.moveToNext());
                            }
                            phoneCursor.close();
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    /**
     * Scans names in the map's hash order, not alphabetically, and returns the first name whose
     * list holds a number that PhoneNumberUtils.compare treats as equal. Returns an empty string
     * when nothing matches or the map has not been loaded.
     */
    public synchronized String findContactName(String numberNeedToBeMatched) {
        EZLog.d("getPeopleFromContacts  contacts: " + phoneNumbersByName +
                ",  numberNeedToBeMatched  :" + numberNeedToBeMatched);

        for (String name : phoneNumbersByName.keySet()) {
            for (String number : phoneNumbersByName.get(name)) {
                if (PhoneNumberUtils.compare(number, numberNeedToBeMatched)) {
                    return name;
                }
            }
        }

        return "";
    }

    /**
     * Returns the live map itself, read without the lock, so callers see later reloads, and
     * changes made through it alter the table findContactName searches.
     */
    public HashMap<String, ArrayList<String>> getPhoneNumbersByName() {
        return phoneNumbersByName;
    }

    /**
     * Reads the whole call log, newest first, into a new list. Any exception is printed and the
     * entries gathered so far are returned, so the result is never null and may be empty.
     */
    public List<CallLogEntry> getCallLogs(Context context) {
        ContentResolver cr = context.getContentResolver();
        List<CallLogEntry> allEntries = new ArrayList<>();
        Cursor cs = null;
        try {
            Uri callLogUri = Uri.parse("content://call_log/calls");
            cs = cr.query(callLogUri,
                    null,
                    null,
                    null,
                    "date desc");
            if (cs !=  null) {
                while (cs.moveToNext()) {
                    CallLogEntry entry = new CallLogEntry();
                    entry.setName(cs.getString(cs.getColumnIndex(CallLog.Calls.CACHED_NAME)));
                    entry.setNumber(cs.getString(cs.getColumnIndex(CallLog.Calls.NUMBER)));
                    entry.setType(cs.getInt(cs.getColumnIndex(CallLog.Calls.TYPE)));
                    entry.setDate(cs.getLong(cs.getColumnIndex(CallLog.Calls.DATE)));
                    entry.setDuration(cs.getLong(cs.getColumnIndex(CallLog.Calls.DURATION)));
                    entry.setNewFlag(cs.getInt(cs.getColumnIndex(CallLog.Calls.NEW)));
                    EZLog.d("4Test", entry.toString());
                    allEntries.add(entry);
                }
            }
        }catch (Exception e){

            e.printStackTrace();
        } finally {
            if (cs != null) {
                // Closed in finally whether the loop finishes or throws.
                cs.close();
            }
        }
        return allEntries;
    }

    /**
     * True only when the contacts provider returns more than one row; a null cursor or an
     * exception yields false.
     */
    public boolean hasMultipleContacts(Context context) {
        boolean hasMulitpleContacts = false;
        try {
            String[] projection = { ContactsContract.Contacts.DISPLAY_NAME };
            Cursor cursor = context.getContentResolver().query(
                    ContactsContract.Contacts.CONTENT_URI,
                    projection, null, null,
                    ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
            if (cursor != null) {
                if (cursor.getCount() > 1) {
                    hasMulitpleContacts = true;
                }
                cursor.close();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return hasMulitpleContacts;
    }

    /**
     * Starts a ContactsLoadTask thread that fills the map using the application context.
     */
    public void loadContactsAsync() {
        ContactsLoadTask contactsLoadTask = new ContactsLoadTask(this);
        contactsLoadTask.start();
    }

    /**
     * True when the SMS provider returns at least one row; a null cursor or any exception gives
     * false.
     */
    public boolean hasSms(Context context) {
        boolean hasSms = false;
        try {
            Uri STATUS_URI = Uri.parse("content://sms/");
            String[] projection = new String[] {"_id", "address", "person", "body", "date", "type" };
            Cursor cursor;
            cursor = context.getContentResolver().query(STATUS_URI, projection, null, null, "date desc");
            if (cursor != null) {
                hasSms = cursor.getCount() > 0;
                cursor.close();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return hasSms;
    }

}
