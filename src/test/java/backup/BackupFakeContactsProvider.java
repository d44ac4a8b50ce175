/*
 * A ContentProvider keeps all of its state in static collections, so tests fill CONTACTS before
 * the app runs and read the inserted rows afterwards. reset must run between tests. query ignores
 * its arguments and lists every lookup key in insertion order. openAssetFile turns the last path
 * segment back into that key's vCard. insert files rows by path, and getType, delete and update do
 * nothing.
 */
package backup;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part: a phone's contacts provider (authority com.android.contacts), which Robolectric
 * does not have. It serves the contacts list with lookup keys, each contact as a vCard, and keeps
 * what is inserted.
 */
public class BackupFakeContactsProvider extends ContentProvider {
    /** lookup key -> vCard */
    static final Map<String, String> CONTACTS = new LinkedHashMap<>();
    /**
     * Rows inserted under a path starting with /raw_contacts.
     */
    static final List<ContentValues> RAW_CONTACTS = new ArrayList<>();
    /**
     * Every other inserted row, for example the phone and email data rows.
     */
    static final List<ContentValues> DATA = new ArrayList<>();

    static void reset() {
        CONTACTS.clear();
        RAW_CONTACTS.clear();
        DATA.clear();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Only the id and lookup columns exist, whatever projection is asked for.
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "lookup"});
        // Ids start at 1 and follow the map's insertion order, so two contacts get 1 and 2.
        int id = 1;
        for (String lookup : CONTACTS.keySet()) {
            cursor.addRow(new Object[] {id++, lookup});
        }
        return cursor;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String vcard = CONTACTS.get(uri.getLastPathSegment());
        // A missing key and a key mapped to null both end up here, which is how a test makes one
        // contact fail to export.
        if (vcard == null) {
            throw new FileNotFoundException(uri.toString());
        }
        try {
            // Each call writes a fresh temporary file holding the card's UTF-8 bytes, and the
            // descriptor opens it read-only.
            File file = File.createTempFile("contact", ".vcf");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(vcard.getBytes(StandardCharsets.UTF_8));
            }
            return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0,
                    file.length());
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Any path that does not start with /raw_contacts, including the data table, goes to DATA.
        List<ContentValues> table = uri.getPath().startsWith("/raw_contacts") ? RAW_CONTACTS : DATA;
        table.add(values);
        // The returned id is the list size after the add, so the first raw contact gets id 1 and
        // the second id 2.
        return ContentUris.withAppendedId(uri, table.size());
    }

    @Override
    public String getType(Uri uri) {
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
