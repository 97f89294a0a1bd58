package standin.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the device's contacts provider (authority {@code com.android.contacts}; Robolectric has none): the
 * contacts added with {@link #add}, each with its phone numbers and e-mail addresses, answered to queries of
 * Contacts (and one contact's URI), Phone and Email data. A selection argument picks one contact by its id.
 * The app's hidden column names reach it as "" (its decoders hand back what they are given): "" named in a projection
 * is the row's contact id; in a full row (no projection) it is the row's value: the name, phone number or address.
 * Registered by test code with {@code Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY)}.
 */
public final class ContactsStandIn extends ContentProvider {
    private static final List<Object[]> CONTACTS = new ArrayList<>();

    /** Adds a contact; its id is its place in the list, from 1. */
    public static synchronized long add(String name, List<String> phones, List<String> emails) {
        CONTACTS.add(new Object[] {name, phones, emails});
        return CONTACTS.size();
    }

    public static synchronized void clear() {
        CONTACTS.clear();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        boolean data = "data".equals(segments.get(0));
        int list = !data ? 0 : "phones".equals(segments.get(1)) ? 1 : 2;
        String[] columns = projection != null ? projection : data
                ? new String[] {"_id", "contact_id", "display_name", "data1", ""}
                : new String[] {"_id", "display_name", ""};
        long only = !data && segments.size() > 1 ? Long.parseLong(segments.get(1))
                : selectionArgs != null && selectionArgs.length > 0 ? Long.parseLong(selectionArgs[0]) : 0;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (int i = 0; i < CONTACTS.size(); i++) {
            long id = i + 1;
            if (only != 0 && only != id) {
                continue;
            }
            Object[] contact = CONTACTS.get(i);
            List<String> values = list == 0 ? Arrays.asList((String) null) : (List<String>) contact[list];
            for (String value : values) {
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    switch (columns[c]) {
                        case "_id": case "contact_id": row[c] = id; break;
                        case "display_name": row[c] = contact[0]; break;
                        case "data1": row[c] = value; break;
                        case "": row[c] = projection != null ? id : list == 0 ? contact[0] : value; break;
                        default: row[c] = null;
                    }
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return ContactsContract.Contacts.CONTENT_ITEM_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
