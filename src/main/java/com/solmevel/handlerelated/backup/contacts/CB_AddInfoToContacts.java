/*
 * Reads contacts from a vcf file one card per parseVCard call and writes the card read last into
 * the phone's contacts with addContact. parseVCard clears the per-card fields, gathers each
 * property line (joining folded and quoted-printable continuation lines) and hands it to
 * parseProperty, which fills in the name, the phone numbers with their types and the e-mail
 * addresses. addContact reads those same fields, so it only makes sense after a parseVCard call
 * that returned a count rather than -1. The line counter is the only state kept across calls.
 */
package com.solmevel.handlerelated.backup.contacts;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads one vCard at a time from a vcf file and adds it to the phone's contacts: the name, the
 * phone numbers and the e-mail addresses.
 */
public class CB_AddInfoToContacts {
    /**
     * Lines read from the file so far, over all parseVCard calls.
     */
    private int curFileLines = 0;

    /**
     * These fields hold the card from the latest parseVCard; it clears them first, so addContact
     * never mixes two cards.
     */
    private String mFullName;
    private String mGivenName;
    private String mFamilyName;
    /**
     * mPhones and mPhoneTypes are only added to together in parseProperty, so a number and its
     * type share an index.
     */
    private List<String> mPhones = new ArrayList<String>();
    private List<Integer> mPhoneTypes = new ArrayList<Integer>();
    private List<String> mEmails = new ArrayList<String>();

    public CB_AddInfoToContacts() {

    }

    /**
     * Reads up to the next END:VCARD. Returns the number of fields read (0 or more) for a card,
     * or -1 when the file ends first.
     */
    public int parseVCard(BufferedReader reader) throws IOException {
        mFullName = null;
        mGivenName = null;
        mFamilyName = null;
        mPhones.clear();
        mPhoneTypes.clear();
        mEmails.clear();

        boolean inCard = false;
        String property = null;
        String line;
        while ((line = reader.readLine()) != null) {
            curFileLines++;
            // A pending property is kept back until a line shows it is complete, because the next
            // line may still belong to it.
            if (property != null && (line.startsWith(" ") || line.startsWith("\t"))) {
                // vCard 3.0 folds long lines; the continuation starts with a blank.
                property = property + line.substring(1);
                continue;
            }
            // Folded lines are checked first; a quoted-printable value may then run on over a line
            // ending in "=", which is dropped before the next line is appended whole.
            if (property != null && property.endsWith("=")
                    && property.toUpperCase(Locale.US).contains("QUOTED-PRINTABLE")) {
                // A quoted-printable soft line break: the value goes on in this line.
                property = property.substring(0, property.length() - 1) + line;
                continue;
            }
            // The pending property is parsed before the current line is looked at, so a property
            // directly before END:VCARD is still read before the card is counted.
            if (property != null) {
                parseProperty(property);
                property = null;
            }
            // Lines before BEGIN:VCARD are ignored, and an END:VCARD with no BEGIN before it is
            // skipped.
            if (line.trim().equalsIgnoreCase("BEGIN:VCARD")) {
                inCard = true;
            } else if (line.trim().equalsIgnoreCase("END:VCARD")) {
                if (inCard) {
                    return countFields();
                }
            } else if (inCard) {
                property = line;
            }
        }
        // A card whose END:VCARD never arrives is not counted; fields it set stay in the members.
        return -1;
    }

    /**
     * One per phone, one per e-mail and one for a name: FN plus two TEL lines gives 3.
     */
    private int countFields() {
        int count = mPhones.size() + mEmails.size();
        if (getDisplayName() != null) {
            count++;
        }
        return count;
    }

    private void parseProperty(String property) {
        int colon = property.indexOf(':');
        if (colon < 0) {
            return;
        }
        // For "item1.TEL;TYPE=CELL:555" params[0] is "item1.TEL", which the group step below turns
        // into "TEL".
        String[] params = property.substring(0, colon).split(";");
        String value = property.substring(colon + 1);
        String name = params[0].toUpperCase(Locale.US);
        // Grouped properties look like "item1.TEL".
        if (name.contains(".")) {
            name = name.substring(name.lastIndexOf('.') + 1);
        }
        // The whole part before the colon, including the name, is searched for the encoding and
        // phone type words.
        String upperParams = property.substring(0, colon).toUpperCase(Locale.US);
        if (upperParams.contains("QUOTED-PRINTABLE")) {
            value = decodeQuotedPrintable(value);
        }

        if (name.equals("FN")) {
            mFullName = value.trim();
        } else if (name.equals("N")) {
            // The limit -1 keeps empty parts: "Doe;John;;;" gives family "Doe" and given "John";
            // "Doe" alone gives given "". Either way N leaves mGivenName non-null.
            String[] parts = value.split(";", -1);
            mFamilyName = parts[0].trim();
            mGivenName = parts.length > 1 ? parts[1].trim() : "";
        } else if (name.equals("TEL")) {
            mPhones.add(value.trim());
            mPhoneTypes.add(getPhoneType(upperParams));
        } else if (name.equals("EMAIL")) {
            mEmails.add(value.trim());
        }
    }

    /**
     * Checked in this order, so "TYPE=HOME;TYPE=CELL" gives TYPE_MOBILE; a TEL with none of the
     * words is TYPE_OTHER.
     */
    private int getPhoneType(String upperParams) {
        if (upperParams.contains("CELL")) {
            return ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
        } else if (upperParams.contains("HOME")) {
            return ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
        } else if (upperParams.contains("WORK")) {
            return ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
        }
        return ContactsContract.CommonDataKinds.Phone.TYPE_OTHER;
    }

    private String decodeQuotedPrintable(String value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // An "=" needs two more characters after it; "=41=42" writes the bytes 0x41 and 0x42
            // and yields "AB".
            if (c == '=' && i + 2 < value.length()) {
                try {
                    out.write(Integer.parseInt(value.substring(i + 1, i + 3), 16));
                    i += 2;
                    continue;
                } catch (NumberFormatException e) {
                    // not an escape, keep the '='
                }
            }
            // Plain characters are written as their UTF-8 bytes so they survive the UTF-8 decoding
            // of the whole buffer below.
            byte[] bytes = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
            out.write(bytes, 0, bytes.length);
        }
        try {
            return out.toString("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * A non-empty FN wins; otherwise given and family are joined and trimmed, so given "John" with
     * family "" gives "John", and both empty gives null.
     */
    private String getDisplayName() {
        if (mFullName != null && !mFullName.equals("")) {
            return mFullName;
        }
        String name = ((mGivenName == null ? "" : mGivenName) + " " + (mFamilyName == null ? "" : mFamilyName)).trim();
        return name.equals("") ? null : name;
    }

    /**
     * Adds the card read last. With isExist false a new raw contact is made under the account
     * {name, type}; with true the fields go to the raw contact rawContactId.
     */
    public void addContact(Context context, int rawContactId, boolean isExist, String[] account) {
        ContentResolver resolver = context.getContentResolver();
        long contactId = rawContactId;
        // The new raw contact's id is read from the Uri the insert returns and used for every data
        // row below.
        if (!isExist) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.RawContacts.ACCOUNT_NAME, account[0]);
            values.put(ContactsContract.RawContacts.ACCOUNT_TYPE, account[1]);
            Uri rawContactUri = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values);
            contactId = ContentUris.parseId(rawContactUri);
        }

        String displayName = getDisplayName();
        if (displayName != null) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, contactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, displayName);
            // Given and family names are only written when an N property set them.
            if (mGivenName != null) {
                values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, mGivenName);
                values.put(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, mFamilyName);
            }
            resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        }
        for (int i = 0; i < mPhones.size(); i++) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, contactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, mPhones.get(i));
            values.put(ContactsContract.CommonDataKinds.Phone.TYPE, mPhoneTypes.get(i));
            resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        }
        for (int i = 0; i < mEmails.size(); i++) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, contactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Email.ADDRESS, mEmails.get(i));
            // Every address is stored with TYPE_OTHER; the vCard's e-mail type parameters are not
            // read.
            values.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_OTHER);
            resolver.insert(ContactsContract.Data.CONTENT_URI, values);
        }
    }

    public int getCurFileLines() {
        return curFileLines;
    }
}
